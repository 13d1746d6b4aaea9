package com.brabeza.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;

/**
 * The network diagram's node of a task that is neither a summary task nor a milestone: a box with
 * the name on top, then start and number, finish and duration, and the resource names.
 */
public class TaskBox extends ChartPanel {

	// how far the lower corners lie left of the upper ones
	protected int slant = 0;

	public TaskBox(TaskItem item, ChartContainer container) {
		super(item, container);
		right = left + 220;
		// The box is 76 px tall, for the title row, two field rows and the resource row (baselines
		// at top + 15, 34, 53 and 71).
		bottom = top + 76;
	}

	public int getPanelWidth() {
		return right + 2;
	}

	public int getPanelHeight() {
		return bottom + 2;
	}

	// the canvas's back layer takes each colour and font after the shapes it belongs to
	public void paintColors(Color fillColor, Color lineColor) {
		// The lower corners move left by the slant. With slant 0 the box is a rectangle; a summary
		// (left 20, right 240, slant 20) has its bottom edge running from 0 to 220.
		outlineX = new int[] { left, right, right - slant, left - slant };
		outlineY = new int[] { top, top, bottom, bottom };

		drawInfo();
		drawGridLines(left, top, right, lineColor);
		canvas.drawPolygon(true, outlineX, outlineY, 4);
		canvas.setColor(true, lineColor);
		canvas.fillPolygon(true, outlineX, outlineY, 4);

		highlightSelection();
	}

	// the fields, centred in the rows between the grid lines
	private void drawInfo() {
		// The centres allow for the slant at mid-height. With left 0, right 220 and slant 0:
		// middle 110, column centres 55 and 165, width 220. For a summary: middle 120, centres 65
		// and 175, width 200.
		int middle = (left + right - slant) / 2;
		int first = (left + middle - slant / 2) / 2;
		int second = (middle + right - slant / 2) / 2;
		int width = right - left - slant;

		drawText(NodeFonts.titleFont, taskItem.getName(), middle, top + 15, width);
		canvas.setFont(true, NodeFonts.titleFont);
		drawText(NodeFonts.infoFont, taskItem.getStart(), first, top + 34, width / 2);
		drawText(NodeFonts.infoFont, taskItem.getNumber(), second, top + 34, width / 2);
		drawText(NodeFonts.infoFont, taskItem.getFinish(), first, top + 53, width / 2);
		drawText(NodeFonts.infoFont, taskItem.getDurationLabel(), second, top + 53, width / 2);
		drawText(NodeFonts.infoFont, taskItem.getResourceNames(), middle, top + 71, width);
		canvas.setFont(true, NodeFonts.infoFont);
		canvas.setColor(true, Color.BLACK);
	}

	// a text cut to the width, centred on x
	private void drawText(Font font, String text, int x, int y, int width) {
		FontMetrics metrics = getFontMetrics(font);
		// 6 px of the width is kept free as margin.
		String shown = fitText(metrics, null, text, width - 6);
		// Moving the text left by half its fitted width centres it on x.
		canvas.addText(true, shown, x - metrics.stringWidth(shown) / 2, y);
	}
}
