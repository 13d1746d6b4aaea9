/*
 * Draws one milestone node of the network diagram as a six-sided outline with a point at each
 * side, holding the name on up to two lines, a start-date line and a number line, and keeps that
 * outline as the shape for mouse hit tests. paintPrimaryBars adds a second outline one pixel lower
 * and paints in white and red through paintColors. paintColors lays out the text, outlines,
 * separators and progress marks on the inherited canvas, in that order. hitTest answers false
 * until a paint has stored an outline.
 */
package com.brabeza.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;
import java.text.DateFormat;
import java.util.Date;

/**
 * class extending ChartPanel, the network diagram's node of a milestone
 */

public class MilestoneBox extends ChartPanel {

	private int titleGap = 10;
	private int lineGap = 5;
	private int dateOffset = 20;

	private int rowHeight = 40;

	private boolean doubleOutline = false;
	private static int defaultWidth = 87;
	/**
	 * 267 pixels: the 180-pixel body plus room for the two 37-pixel points, so the drawn outline
	 * spans x from 0 to 254.
	 */
	public static int panelWidth = defaultWidth + 180;
	public static int panelHeight = 76;
	private Polygon hitArea = null;
	public ChartContainer model = null;
	private boolean visible = true;

	private static String[] labels = { decode(""), decode("") };

	// labels are stored XOR-encoded
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 49;
				break;
			case 1:
				key = 39;
				break;
			case 2:
				key = 100;
				break;
			case 3:
				key = 87;
				break;
			default:
				key = 77;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public int getPanelWidth() {
		return panelWidth;
	}

	public int getPanelHeight() {
		return panelHeight;
	}

	public MilestoneBox(TaskItem item, ChartContainer parent) {
		super(item, parent);
		setPreferredSize(new Dimension(panelWidth, panelHeight));

		// The body runs from x=37 to x=217 and from top to top+74, which puts the left point at
		// x=0 and the right point at x=254.
		left = 37;

		right = left + 180;
		bottom = top + 74;
	}

	public void drawInfo() {
		int firstRowOffset = 10;
		int secondRowOffset = 15;
		int thirdRowOffset = 35;

		int rightOffset = 85;
		String text = taskItem.getName();
		FontMetrics metrics = getFontMetrics(NodeFonts.titleFont);
		String firstLine = "";
		if (text != null) {
			Graphics gc = this.getGraphics();
			// The first line is limited to 220-85 = 135 pixels of title-font width.
			firstLine = fitText(metrics, gc, text, 220
					- rightOffset);
			if (gc != null)
				gc.dispose();
		}
		// Whatever follows the first line's characters becomes the second line, and is then cut to
		// no more characters than the first line holds.
		String secondLine = text == null ? "" : text.substring(firstLine.length(), text.length());
		if (secondLine.length() > firstLine.length())
			secondLine = secondLine.substring(0, firstLine.length());
		// A single line sits at top+27, while two lines go to top+17 and top+32; every line is
		// centred at left+80.
		if (secondLine.length() == 0) {
			canvas.addText(true, firstLine, left + (180 - dateOffset) / 2,
					top + 37 - firstRowOffset);
		}

		if (secondLine.length() != 0 || ChartPanel.debugMode) {
			canvas.addText(true, firstLine, left + (180 - dateOffset) / 2,
					top + 37 - firstRowOffset - titleGap);
			canvas.addText(true, secondLine, left + (180 - dateOffset) / 2,
					top + 37 - firstRowOffset + lineGap);
		}

		canvas.setFont(true, NodeFonts.titleFont);

		// The start value becomes a Date formatted in full style, and only its first three
		// characters are kept.
		String dayOfWeek = DateFormat.getDateInstance(DateFormat.FULL)
				.format(new Date(taskItem.getStart())).substring(0, 3);
		canvas.addText(true, labels[0] + dayOfWeek + " " + taskItem.getStart(),
				left + 90, top + 37 + secondRowOffset);
		canvas.addText(true, labels[1] + taskItem.getNumberAsInt(),
				left + 90, top + 37 + thirdRowOffset);

		canvas.setColor(true, Color.BLACK);
		canvas.setFont(true, NodeFonts.infoFont);

	}

	public void paintPrimaryBars() {
		int pixel = 1;
		doubleOutline = true;
		lowerOutlineX = new int[] { left, right, right + 37, right, left, left - 37 };
		this.lowerOutlineY = new int[] { top + pixel, top + pixel, top + 37 + pixel,
				bottom + pixel, bottom + pixel, top + 37 + pixel };

		paintColors(NodeColors.white, NodeColors.red);
	}

	public void paintColors(Color fillColor, Color lineColor) {
		boolean debug = debugMode;

		int numberOfPoints = 6;

		// Vertices run clockwise on screen from the top-left corner, with the side points at half
		// height, top+37, where the first separator line also lies.
		outlineX = new int[] { left, right, right + 37, right, left, left - 37 };
		outlineY = new int[] { top, top, top + 37, bottom, bottom,
				top + 37 };

		drawInfo();
		canvas.drawPolygon(true, outlineX, outlineY, numberOfPoints);

		hitArea = new Polygon(outlineX, outlineY, numberOfPoints);

		// With the double outline, the lower shape, one pixel down, replaces the hit area.
		if (doubleOutline) {
			canvas.drawPolygon(true, lowerOutlineX, lowerOutlineY, numberOfPoints);

			hitArea = new Polygon(lowerOutlineX, lowerOutlineY,
					numberOfPoints);
		}

		// first separator line
		canvas.addLine(true, left, top + 37, right, top + 37);

		// second separator line, 20px below the first
		canvas.addLine(true, left, 20 + top + 37, right, 20 + top
				+ 37);

		drawProgress();

		canvas.setColor(true, lineColor);
		canvas.fillPolygon(true, outlineX, outlineY, numberOfPoints);

		highlightSelection();

		if (debug) {
			MainFrame.toggled = !MainFrame.toggled;
		}
	}

	public boolean hitTest(int xPos, int yPos) {
		boolean debug = debugMode;

		if (hitArea == null) {
			return false;
		}

		// scale the stored outline to the current zoom before testing
		Polygon scaled = new Polygon(hitArea.xpoints, hitArea.ypoints, 6);
		// Each stored vertex is mapped through scaleByZoom before the inside test, so the stored
		// outline stays unscaled.
		for (int i = 0; i < scaled.xpoints.length; i++) {
			scaled.xpoints[i] = scaleByZoom(scaled.xpoints[i]);
			if (debug) {
				break;
			}
			scaled.ypoints[i] = scaleByZoom(scaled.ypoints[i]);
			if (debug) {
				break;
			}
		}
		return scaled.inside(xPos, yPos);
	}

	/*
	 * assemble two opposite lines, to indicate task is done
	 */
	private void drawProgress() {
		// A progress of exactly 100 crosses the box corner to corner, 1 to 99 draws only the
		// top-left to bottom-right diagonal, and 0 or any value outside 0 to 100 draws nothing.
		if (taskItem.getProgress() == 100) {
			canvas.addLine(true, left, top, right, bottom);
			canvas.addLine(true, left, bottom, right, top);
		}
		if (taskItem.getProgress() > 0 && taskItem.getProgress() < 100) {
			// partially done tasks get a single diagonal
			canvas.addLine(true, left, top, right, bottom);
		}
	}
}
