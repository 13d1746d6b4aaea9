package com.brabeza.view;

import com.brabeza.steelj.SteelJBarStyle;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A drawing kept as a list of commands in two layers and replayed on each paint.
 * Layer true is the back layer: its colours and fonts are added after the shapes they belong to,
 * so it is replayed from its last command to its first. Layer false is the front layer: its colours
 * and fonts come before their shapes and it is replayed in order, over the back layer.
 */
public class ChartCanvas {
	public static boolean flag = false;
	public static boolean flowFlag = false;

	private final List<Object> back = new ArrayList<Object>();
	private final List<Object> front = new ArrayList<Object>();

	public ChartCanvas() {
	}

	public void clear() {
		// Both layers are emptied, so the next paint draws nothing until commands are added again.
		back.clear();
		front.clear();
	}

	/**
	 * Every drawing call goes through here, and a command joins the end of its layer's list.
	 */
	private void add(boolean layer, Object command) {
		(layer ? back : front).add(command);
	}

	public void setColor(boolean layer, Color color) {
		add(layer, color);
	}

	/** The colour of the bar style for the bars that follow; filled or not is the shape's own. */
	public void setBarStyle(boolean layer, SteelJBarStyle style) {
		setColor(layer, style.getColor());
	}

	public void setFont(boolean layer, Font font) {
		add(layer, new FontCommand(this, font));
	}

	public void addLine(boolean layer, float x1, float y1, float x2, float y2) {
		add(layer, new LineShape(this, x1, y1, x2, y2));
	}

	public void addRect(boolean layer, float x, float y, float width, float height) {
		add(layer, new RectShape(this, x, y, width, height));
	}

	public void addFilledRect(boolean layer, float x, float y, float width, float height) {
		// The corners are cut to whole pixels first and the width and height are added after that:
		// x 1.6 and width 2.7 give left 1 and right 3.
		int left = (int) x;
		int top = (int) y;
		int right = left + (int) width;
		int bottom = top + (int) height;
		// A filled rectangle is stored as a four-corner polygon: top left, top right, bottom
		// right, bottom left.
		fillPolygon(layer, new int[] {left, right, right, left}, new int[] {top, top, bottom, bottom}, 4);
	}

	public void fillPolygon(boolean layer, int[] x, int[] y, int count) {
		add(layer, new PolygonShape(this, x, y, count));
	}

	public void drawPolygon(boolean layer, int[] x, int[] y, int count) {
		add(layer, new PolygonOutline(this, x, y, count));
	}

	public void addText(boolean layer, String text, float x, float y) {
		add(layer, new Text(text, x, y));
	}

	/** A filled bar with round ends, as high as given. */
	public void drawCapsule(boolean layer, int x, int y, int width, float height) {
		add(layer, new Rounded(x, y, width, height, true));
	}

	/** The outline of a bar with round ends. */
	public void drawRoundRect(boolean layer, int x, int y, int width, float height) {
		add(layer, new Rounded(x, y, width, height, false));
	}

	public void paint(Graphics2D g) {
		// The commands set colours and fonts on a copy, so the caller's Graphics keeps its own.
		// The copy is disposed even when a command throws.
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			for (int i = back.size() - 1; i >= 0; i--) {
				replay(g2, back.get(i));
			}
			for (int i = 0; i < front.size(); i++) {
				replay(g2, front.get(i));
			}
		} finally {
			g2.dispose();
		}
	}

	/**
	 * A command of any type not listed here is passed over.
	 */
	private static void replay(Graphics2D g, Object command) {
		if (command instanceof Color) {
			g.setColor((Color) command);
		} else if (command instanceof FontCommand) {
			((FontCommand) command).applyFont(g);
		} else if (command instanceof LineShape) {
			((LineShape) command).draw(g);
		} else if (command instanceof RectShape) {
			((RectShape) command).draw(g);
		} else if (command instanceof PolygonOutline) {
			((PolygonOutline) command).draw(g);
		} else if (command instanceof PolygonShape) {
			((PolygonShape) command).fillShape(g);
		} else if (command instanceof Text) {
			Text text = (Text) command;
			// y is the baseline of the text, as Graphics2D.drawString takes it.
			g.drawString(text.text, text.x, text.y);
		} else if (command instanceof Rounded) {
			Rounded r = (Rounded) command;
			if (r.filled) {
				g.fill(r.shape);
			} else {
				g.draw(r.shape);
			}
		}
	}

	private static final class Text {
		final String text;
		final float x;
		final float y;

		Text(String text, float x, float y) {
			this.text = text;
			this.x = x;
			this.y = y;
		}
	}

	private static final class Rounded {
		final RoundRectangle2D shape;
		final boolean filled;

		Rounded(int x, int y, int width, float height, boolean filled) {
			// The arc width and height both equal the bar height, so each end is a half circle:
			// height 8 gives ends of radius 4.
			this.shape = new RoundRectangle2D.Float(x, y, width, height, height, height);
			this.filled = filled;
		}
	}
}
