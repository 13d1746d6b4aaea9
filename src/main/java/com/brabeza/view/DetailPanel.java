package com.brabeza.view;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The project window's right panel: the details of its model, a name and a value on each row.
 */
public class DetailPanel extends JPanel {

	public DetailPanel(ProjectModel model) {
		// The grid has any number of rows in two columns, so each detail fills a name cell and
		// then a value cell.
		super(new GridLayout(0, 2, 10, 4));
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		setModel(model);
	}

	public void setModel(ProjectModel model) {
		// The old labels are removed first, so a second call replaces the details instead of
		// appending to them.
		removeAll();
		for (Object item : model.getDetails()) {
			// Each detail is a pair: the name at 0 and the value at 1.
			String[] detail = (String[]) item;
			add(new JLabel(detail[0]));
			add(new JLabel(detail[1]));
		}
		revalidate();
		repaint();
	}
}
