/*
 * Base Swing component that draws one task's bar in a chart. Each paint clears the component's
 * ChartCanvas. The subclass's paintColors then refills it in the critical or the non-critical
 * colour pair, the Graphics2D is scaled by NetworkDiagramPanel.scale, and the canvas shapes are
 * drawn. A click goes through PanelMouseHandler to refreshSelectedTask, which marks the task as
 * selected in the container. highlightSelection then moves the gray highlight here through the
 * static activePanel. scaleByZoom and fitText size bars and labels for the zoom level and the bar
 * width.
 */
package com.brabeza.view;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJTask;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

public abstract class ChartPanel
extends JComponent
implements Renderable {

	/**
	 * Shared by all panels: the one panel that holds the gray highlight, so the previous holder
	 * can be repainted when it moves.
	 */
	public static ChartPanel activePanel;
	public boolean selected = false;
	private ChartContainer container;
	public ChartCanvas canvas = new ChartCanvas();
	public TaskItem taskItem = null;
	public int[] outlineX = null;
	public int[] outlineY;
	public int[] lowerOutlineX;
	public int[] lowerOutlineY;
	public int left;
	public int top;
	public int right;
	public int bottom;
	public static boolean debugMode;

	/**
	 * Default accepts every point; subclasses with shaped outlines can narrow it.
	 */
	public boolean hitTest(int x, int y) {
		return true;
	}

	public abstract void paintColors(Color primary, Color secondary);

	public ChartPanel(TaskItem aTask, ChartContainer aContainer) {
		this.taskItem = aTask;
		this.container = aContainer;
		addMouseListener(new PanelMouseHandler(this));
	}

	/**
	 * Setting selected makes the next highlightSelection paint this panel gray and take over
	 * activePanel.
	 */
	public void refreshSelectedTask() {
		SteelJTask task = SteelJFile.getTaskByUniqueId(
				this.taskItem.getUniqueId());

		this.container.setSelectedTask(task);
		this.container.getChart().pressed = true;
		this.selected = true;
	}

	/**
	 * Zoom levels 0 to 4 scale by 1/10, 1/4, 1/2, 3/4 and 1; any other level yields 0. Integer
	 * division truncates, e.g. value 10 at level 3 gives 30/4 = 7.
	 */
	public int scaleByZoom(int value) {
		int i = 0;
		switch (this.container.getZoomLevel()) {
		case 0:
			i = value / 10;
			break;
		case 1:
			i = value / 4;
			break;
		case 2:
			i = value / 2;
			break;
		case 3:
			i = 3 * value / 4;
			break;
		case 4:
			i = value;
		}
		return i;
	}

	/**
	 * Three horizontal lines inset 20 px from both sides, 19 px apart: for y = 0 they fall at 20,
	 * 39 and 58.
	 */
	public void drawGridLines(int x, int y, int right, Color color) {
		boolean debug = debugMode;
		int numLines = 3;
		int lineLeft = x + 20;
		int lineY = y + 20;
		int lineRight = right - 20;
		for (int i = 1; i <= numLines; i++) {
			this.canvas.addLine(true, lineLeft, lineY, lineRight, lineY);
			lineY = lineY + 20 - 1;
			if (debug) return;
			if (debug) {
				break;
			}
		}
		this.canvas.setColor(true, color);
	}

	public synchronized void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		setBackground(Color.WHITE);
		super.paintComponent(g2d);
		// Shapes from the previous paint are dropped so paintColors rebuilds the canvas from
		// scratch.
		this.canvas.clear();
		MainFrame.prepare();
		if (this.taskItem.isCritical()) {
			paintPrimaryBars();
			if (debugMode)
				paintSecondaryBars();
		} else {
			paintSecondaryBars();
		}
		// Scaling comes after the shapes are built, so their coordinates stay unscaled and only
		// the drawing is zoomed.
		g2d.scale(NetworkDiagramPanel.scale, NetworkDiagramPanel.scale);

		this.canvas.paint(g2d);
	}

	public void paintPrimaryBars() {
		paintColors(NodeColors.white, NodeColors.red);
	}

	public void paintSecondaryBars() {
		paintColors(ColorScheme.lightCyan, ColorScheme.blue);
	}

	public void highlightSelection() {
		boolean debug = debugMode;
		// Repainting the old holder lets it redraw without the gray highlight.
		if (activePanel != null) {
			if (activePanel != this) {
				activePanel.repaint();
			}
		}
		if ((this.selected) || (activePanel == this)) {
			this.canvas.setColor(true, Color.LIGHT_GRAY);
			activePanel = this;
			this.selected = false;
			if (!debug) return;
		}
		if (this.taskItem.isCritical()) {
			this.canvas.setColor(true, NodeColors.white);
			if (!debug) {
				return;
			}
		}
		this.canvas.setColor(true, ColorScheme.lightCyan);
	}

	/**
	 * Returns txt unchanged when it is narrower than barWidth. Otherwise it scans prefixes from
	 * longest to shortest, takes the first narrower than barWidth, and drops one more character.
	 * With a null txt it returns an empty string.
	 */
	public static String fitText(FontMetrics metrics, Graphics gc, String txt, int barWidth) {
		String fitted = txt;
		if (fitted == null) return "";

		if ((int) metrics.getStringBounds(txt, gc).getWidth() < barWidth) {
			return txt;
		}
		int i = txt.length();
		while (i >= 0) {
			if ((int) metrics.getStringBounds(txt, 0, i, gc).getWidth() < barWidth) {
				fitted = txt.substring(0, Math.max(i - 1, 0));
				i = -1;
			}
			i--;
			if (debugMode)
				break;
		}
		return fitted;
	}
}
