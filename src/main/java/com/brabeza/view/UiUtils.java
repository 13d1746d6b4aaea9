package com.brabeza.view;

import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Shared colours and buttons of the dialogs and charts; sizes come from ScaleFactors.
 */
public class UiUtils {

	/**
	 * Public and not final: whatever is assigned here is what every user draws with.
	 */
	public static Color blueColor = new Color(0, 0, 160);

	/**
	 * A button with the text that calls the listener when pressed.
	 */
	public static JButton createButton(String text, ActionListener listener) {
		JButton button = new JButton(text);
		button.addActionListener(listener);
		return button;
	}
}
