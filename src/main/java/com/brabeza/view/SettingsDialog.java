package com.brabeza.view;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A dialog UI for setting preferences.
 */
public class SettingsDialog extends JDialog implements ActionListener,
		ListSelectionListener {
	private static SettingsDialog instance;

	private JList pageList;

	public static int result = 2;

	private static final String cancelText;

	private static final String okText;

	private static final String resetText;

	private static final String shortNoteText;

	private static final String longNoteText;

	private static final String fullNoteText;

	private static JPanel currentPage = null;

	private static JButton dialogCancelButton = null;

	private static JButton dialogOKButton = null;

	private static JButton dialogResetButton = null;

	private static OptionPanel modePage = null;

	private static OptionPanel stylePage = null;

	private static OptionPanel datePage = null;

	private static int currentPageIndex = 0;

	private static SizedTextField numberTextField = null;

	private static JRadioButton everyXButton = null;

	private static JRadioButton everyXtimeButton = null;

	private static SizedTextField minutesTextField = null;

	private static JComboBox minutesComboBox = null;

	private static ButtonGroup modeButtonGroup = null;

	private static JCheckBox monitorCheckBox = null;

	private static JComboBox readComboBox = null;

	private static JCheckBox enabledCheckBox = null;

	private static JLabel noteLabel = null;

	private static JRadioButton styleNoneButton = null;

	private static JRadioButton styleShortButton = null;

	private static JRadioButton styleLongButton = null;

	private static JRadioButton styleFullButton = null;

	private static ButtonGroup styleButtonGroup = null;

	private static JComboBox dateComboBox = null;

	private static JRadioButton dateUseShortButton = null;

	private static JRadioButton dateUseLongButton = null;

	private static ButtonGroup dateButtonGroup = null;

	private static JCheckBox dateNowCheckBox = null;

	private static String mailMode = "";

	private static int mailNumber = 0;

	private static int mailMinutesOnce = 0;

	private static int mailMinutes = 0;

	private static String mailComboString = "";

	private static boolean mailEnabled = false;

	private static boolean mailMonitor = false;

	private static String noteStyle = "";

	private static String dateFormatString = "";

	private static String useShortDate = "";

	private static boolean displayDate = false;

	private static final String dateShortCommand;

	private static final String dateLongCommand;

	// Preference keys, message keys and layout constraints.
	private static String[] strings = {
			xorToString(xorChars("")), xorToString(xorChars("")),
			xorToString(xorChars("")), xorToString(xorChars("")),
			xorToString(xorChars("")), xorToString(xorChars("")),
			xorToString(xorChars("")), xorToString(xorChars("")),
			xorToString(xorChars("")), xorToString(xorChars("")),
			xorToString(xorChars("")), xorToString(xorChars("")),
			xorToString(xorChars("")), xorToString(xorChars("")),
			xorToString(xorChars("")), xorToString(xorChars("")),
			xorToString(xorChars("")), xorToString(xorChars("")),
			xorToString(xorChars("")), xorToString(xorChars("")),
			xorToString(xorChars("")), xorToString(xorChars("")),
			xorToString(xorChars("")), xorToString(xorChars("")),
			xorToString(xorChars("")), xorToString(xorChars("")),
			xorToString(xorChars("")), xorToString(xorChars("")),
			xorToString(xorChars("")), xorToString(xorChars("")),
			xorToString(xorChars("")), xorToString(xorChars("")),
			xorToString(xorChars("")), xorToString(xorChars("")),
			xorToString(xorChars("")), xorToString(xorChars("")),
			xorToString(xorChars("")), xorToString(xorChars("")),
			xorToString(xorChars("")), xorToString(xorChars("")),
			xorToString(xorChars("")), xorToString(xorChars("")),
			xorToString(xorChars("")), xorToString(xorChars("")),
			xorToString(xorChars("")), xorToString(xorChars("")),
			xorToString(xorChars("")), xorToString(xorChars("")) };

	/**
	 * Opens the dialog over the window containing the given component.
	 * 
	 * @param component
	 *            A component of the app window.
	 * @return <code>true</code> if the dialog was shown or is already open,
	 *         otherwise <code>false</code>.
	 */
	public static boolean show(Component component) {
		// Return now if the dialog is already open, otherwise open it.
		if (result == 0) {
			return true;
		} else {
			Frame frame = JOptionPane.getFrameForComponent(component);
			// Load settings into memory.
			if (loadSettings()) {
				// Mark the dialog as open.
				result = 0;
				if (instance == null) {
					instance = new SettingsDialog(frame);
					if (AppSettings.skipFlag)
						refreshControls();
				} else
				// Otherwise update the controls with the loaded settings.
				{
					refreshControls();
				}

				// Show the dialog.
				instance.setLocationRelativeTo(frame);
				instance.setVisible(true);
				// Closing the window is Cancel.
				if (result == 0)
					result = 2;

				return true;
			}

			result = 2;
		}

		return false;
	}

	private SettingsDialog(Frame frame) {
		super(frame, Messages.getMessage(strings[20]), true);
		buildUi();
	}

	/**
	 * Load settings from saved state into memory.
	 */
	private static boolean loadSettings() {
		mailMode = AppSettings.get(strings[10]);
		mailNumber = AppSettings.get(strings[15]).isEmpty() ? 1 : Integer.parseInt(AppSettings.get(strings[15]));
		mailMinutesOnce = AppSettings.get(strings[12]).isEmpty() ? 1 : Integer.parseInt(AppSettings.get(strings[12]));
		mailMinutes = AppSettings.get(strings[9]).isEmpty() ? 1 : Integer.parseInt(AppSettings.get(strings[9]));
		mailComboString = AppSettings.get(strings[13]);
		mailEnabled = AppSettings.get(strings[16]).equals("");
		mailMonitor = AppSettings.get(strings[14]).equals("");
		noteStyle = AppSettings.get(strings[11]);
		dateFormatString = AppSettings.get(strings[7]);
		useShortDate = AppSettings.get(strings[0]);
		displayDate = AppSettings.get(strings[8]).equals("");
		refreshDateFormats();
		return true;
	}

	/**
	 * Save the control values into the stored settings.
	 */
	private static boolean saveSettings() {
		boolean skipFlag = AppSettings.skipFlag;
		mailMode = modeButtonGroup.getSelection().getActionCommand();
		if (everyXtimeButton.isSelected()) {
			String text = minutesTextField.getText();
			// Determine which amount the text field holds from the unit.
			if (minutesComboBox.getSelectedIndex() == 0) {
				mailMinutesOnce = text.length() > 0 ? Integer.parseInt(text)
						: 1;
				mailMode = strings[4];
				if (skipFlag) {
					mailMinutes = text.length() > 0 ? Integer.parseInt(text)
							: 1;
					mailMode = strings[1];
				}

			} else {
				mailMinutes = text.length() > 0 ? Integer.parseInt(text) : 1;
				mailMode = strings[1];
			}

		}
		mailNumber = numberTextField.getText().length() > 0 ? Integer.parseInt(numberTextField.getText()) : 1;
		// Store the selected item of the read selector.
		mailComboString = (String) readComboBox.getSelectedItem();
		mailEnabled = enabledCheckBox.isSelected();
		mailMonitor = monitorCheckBox.isSelected();
		// Store note style value.
		noteStyle = styleButtonGroup.getSelection().getActionCommand();
		// Store date settings.
		useShortDate = dateButtonGroup.getSelection().getActionCommand();
		dateFormatString = DateFormats.getFormat(dateComboBox.getSelectedIndex(),
				dateUseShortButton.isSelected());
		displayDate = dateNowCheckBox.isSelected();

		// Keep the number between 1 and 100.
		if (mailNumber < 1) {
			mailNumber = 1;
		} else if (mailNumber > 100) {
			mailNumber = 100;
		}

		// Keep both amounts positive.
		mailMinutesOnce = mailMinutesOnce < 1 ? 1 : mailMinutesOnce;

		mailMinutes = mailMinutes < 1 ? 1 : mailMinutes;

		// Persist the values.
		AppSettings.set(strings[10], mailMode);
		AppSettings.set(strings[15], Integer.toString(mailNumber));
		AppSettings.set(strings[12], Integer.toString(mailMinutesOnce));
		AppSettings.set(strings[9], Integer.toString(mailMinutes));
		AppSettings.set(strings[13], mailComboString);
		AppSettings.set(strings[16], mailEnabled ? "" : "");
		AppSettings.set(strings[14], mailMonitor ? "" : "");
		AppSettings.set(strings[11], noteStyle);
		AppSettings.set(strings[7], dateFormatString);
		AppSettings.set(strings[0], useShortDate.equals(dateShortCommand) ? ""
				: "");
		AppSettings.set(strings[8], displayDate ? "" : "");

		return true;
	}

	/**
	 * Handle action events.
	 * 
	 * @param e
	 *            The action event object.
	 */
	public void actionPerformed(ActionEvent e) {
		boolean skipFlag = AppSettings.skipFlag;
		dispatch: {
			if (e.getSource() == dialogCancelButton) {
				// Process cancel button action by hiding dialog.
				setVisible(false);
				result = 2;
				if (!skipFlag)
					break dispatch;
			}

			if (e.getSource() == dialogOKButton) {
				// Process OK dialog button action by persisting changes
				// and hiding the dialog.
				saveSettings();
				setVisible(false);
				result = 1;
				if (!skipFlag)
					break dispatch;
			}

			if (e.getSource() == dialogResetButton) {
				// Ask whether to reset all pages or only the current one.
				int i = JOptionPane
						.showConfirmDialog(
								this,
								(new StringBuffer())
										.append(
												Messages
														.getMessage(strings[18]))
										.append(
												Messages
														.getMessage(strings[17]))
										.toString(),
								Messages.getMessage(strings[19]),
								JOptionPane.YES_NO_CANCEL_OPTION);

				switch (i) {
				case JOptionPane.YES_OPTION:
					// Reset all pages to their defaults.
					resetPage(0);
					resetPage(1);
					resetPage(2);
					currentPage.revalidate();
					currentPage.repaint();
					if (skipFlag) {
						resetPage(currentPageIndex);
						currentPage.revalidate();
						currentPage.repaint();
					}
					break;

				case JOptionPane.NO_OPTION:
					// Reset only the current page.
					resetPage(currentPageIndex);
					currentPage.revalidate();
					currentPage.repaint();
					break;

				default:
					break;
				}
			}
		}

		if (MainFrame.toggleFlag) {
			AppSettings.skipFlag = !skipFlag;
		}
	}

	/**
	 * Handle page list selection event.
	 * 
	 * @param e
	 *            The event.
	 */
	public void valueChanged(ListSelectionEvent e) {
		boolean skipFlag = AppSettings.skipFlag;
		// Remove the current page.
		getContentPane().remove(currentPage);
		// Select the page based upon the selected list item index.
		switch (pageList.getSelectedIndex()) {
		case 0:
			currentPage = modePage;
			currentPageIndex = 0;
			if (!skipFlag) {
				// Add the current page.
				getContentPane().add(currentPage, strings[24]);
				currentPage.revalidate();
				currentPage.repaint();
				return;
			}
			MainFrame.toggleFlag = !MainFrame.toggleFlag;
			// fall through

		case 1:
			currentPage = stylePage;
			currentPageIndex = 1;
			if (!skipFlag) {
				// Add the current page.
				getContentPane().add(currentPage, strings[24]);
				currentPage.revalidate();
				currentPage.repaint();
				return;
			}
			// fall through

		case 2:
			currentPage = datePage;
			currentPageIndex = 2;
			break;

		default:
			break;
		}
		// Add the current page.
		getContentPane().add(currentPage, strings[24]);
		currentPage.revalidate();
		currentPage.repaint();
	}

	/**
	 * Reset preferences for the specified page.
	 * 
	 * @param page
	 *            The page index.
	 */
	private void resetPage(int page) {
		boolean skipFlag = AppSettings.skipFlag;
		switch (page) {
		case 0:
			// Reset the values for the mode page.
			AppSettings.setDefault(strings[10]);
			AppSettings.setDefault(strings[15]);
			AppSettings.setDefault(strings[12]);
			AppSettings.setDefault(strings[9]);
			AppSettings.setDefault(strings[13]);
			AppSettings.setDefault(strings[16]);
			AppSettings.setDefault(strings[14]);
			if (!skipFlag) {
				// Flush any changes to preferences.
				// Load the settings, then update the controls with the
				// settings.
				AppSettings.flush();
				loadSettings();
				refreshControls();
				return;
			}
			// fall through

		case 1:
			// Reset the values for the note style page.
			AppSettings.setDefault(strings[11]);
			if (!skipFlag) {
				// Load the settings, then update the controls with the
				// settings.
				AppSettings.flush();
				loadSettings();
				refreshControls();
				return;
			}
			// fall through

		case 2:
			// Reset the values for the date page.
			AppSettings.setDefault(strings[7]);
			AppSettings.setDefault(strings[8]);
			break;

		default:
			break;
		}
		// Flush any changes to preferences.
		AppSettings.flush();
		// Load the settings, then update the controls with the settings.
		loadSettings();
		refreshControls();
	}

	/**
	 * Update all controls with the settings loaded from state.
	 */
	private static void refreshControls() {
		boolean skipFlag = AppSettings.skipFlag;
		// Choose radio button selection based upon the mail mode.
		boolean everyX = mailMode.equals(Messages.getMessage(strings[5]));

		everyXButton.setSelected(everyX);
		everyXtimeButton.setSelected(!everyX);

		numberTextField.setText(Integer.toString(mailNumber));

		// Set minutes field and combo with state.
		if (mailMode.equals(strings[1])) {
			minutesTextField.setText(Integer.toString(mailMinutes));
			minutesComboBox.setSelectedItem(Messages.getMessage(strings[38]));
			if (skipFlag) {
				minutesTextField.setText(Integer.toString(mailMinutesOnce));
				minutesComboBox.setSelectedItem(Messages.getMessage(strings[29]));
			}

		} else {
			minutesTextField.setText(Integer.toString(mailMinutesOnce));
			minutesComboBox.setSelectedItem(Messages.getMessage(strings[29]));
		}

		// Update the remaining mode page controls with values from state.
		readComboBox.setSelectedItem(mailComboString);
		enabledCheckBox.setSelected(mailEnabled);
		monitorCheckBox.setSelected(mailMonitor);

		// Check note style based on returned value from saved state.
		style: {
			if (noteStyle.equals(Messages.getMessage(strings[2]))) {
				styleShortButton.setSelected(true);
				if (!skipFlag)
					break style;
			}
			if (noteStyle.equals(Messages.getMessage(strings[3]))) {
				styleLongButton.setSelected(true);
				if (!skipFlag)
					break style;
			}

			if (noteStyle.equals(Messages.getMessage(strings[6]))) {
				styleFullButton.setSelected(true);
				if (skipFlag)
					styleNoneButton.setSelected(true);
			} else {
				styleNoneButton.setSelected(true);
			}
		}

		// Choose radio button selection based upon the stored short date value.
		boolean shortDate = AppSettings.get(strings[0]).equals("");

		dateUseShortButton.setSelected(shortDate);
		dateUseLongButton.setSelected(!shortDate);

		// Update format combo from loaded state.
		int index = DateFormats.indexOf(AppSettings.get(strings[7]));
		if (index != -1) {
			dateComboBox.setSelectedIndex(index);
			if (skipFlag)
				dateComboBox.setSelectedItem(DateFormats.getDefaultFormat(shortDate));
		} else
		// If no match is found display the default one.
		{
			dateComboBox.setSelectedItem(DateFormats.getDefaultFormat(shortDate));
		}

		// Check display date checkbox value.
		dateNowCheckBox.setSelected(displayDate);
	}

	/**
	 * Create the dialog UI.
	 */
	private void buildUi() {
		setResizable(false);

		setSize((int) ScaleFactors.scaleValue(430.0F),
				(int) ScaleFactors.scaleValue(260.0F));

		// Build list of pages for the navigation list.
		Vector pageVector = new Vector();
		pageVector.add(Messages.getMessage(strings[27]));
		pageVector.add(Messages.getMessage(strings[21]));
		pageVector.add(Messages.getMessage(strings[26]));

		// Build page selection list.
		pageList = new JList(pageVector);
		JScrollPane listScroller = new JScrollPane(pageList);
		// Impose static properties for the list.
		listScroller.setPreferredSize(new Dimension(120, 40));
		listScroller.setAlignmentX(Component.LEFT_ALIGNMENT);

		// Create panel for layout.
		JPanel selectPanel = new JPanel();
		selectPanel.setLayout(new BoxLayout(selectPanel, BoxLayout.PAGE_AXIS));
		// Create and add label describing the list.
		JLabel listLabel = new JLabel(Messages.getMessage(strings[25]));
		listLabel.setLabelFor(pageList);
		selectPanel.add(listLabel);
		selectPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		// Add the page list and set margins.
		selectPanel.add(listScroller);
		selectPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		// Build the pages.
		buildPages();
		currentPage = modePage;

		// Select first list element.
		pageList.setSelectedIndex(0);

		// Define buttons for the dialog bottom.
		JPanel dialogButtonPanel = new JPanel();
		dialogButtonPanel.setLayout(new BoxLayout(dialogButtonPanel,
				BoxLayout.LINE_AXIS));
		dialogButtonPanel.setBorder(BorderFactory
				.createEmptyBorder(0, 10, 10, 10));
		dialogButtonPanel.add(Box.createHorizontalGlue());
		dialogResetButton = createButton(resetText);
		dialogCancelButton = createButton(cancelText);
		dialogOKButton = createButton(okText);
		dialogButtonPanel.add(dialogResetButton);
		dialogButtonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		dialogButtonPanel.add(dialogOKButton);
		dialogButtonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		dialogButtonPanel.add(dialogCancelButton);

		// Add the list, the current page and the buttons.
		Container contentPane = getContentPane();
		// The region names are hidden (blank): fill the list, page and button regions in turn.
		contentPane.setLayout(new BorderLayout() {
			public void addLayoutComponent(Component comp, Object name) {
				super.addLayoutComponent(comp, null == getLayoutComponent(WEST) ? WEST
						: null == getLayoutComponent(CENTER) ? CENTER : SOUTH);
			}
		});
		contentPane.add(selectPanel, strings[22]);
		contentPane.add(currentPage, strings[24]);
		contentPane.add(dialogButtonPanel, strings[23]);

		// Register to handle list events.
		pageList.addListSelectionListener(this);

		// Update the controls with the settings.
		refreshControls();
	}

	/**
	 * Build the mode, note style and date pages.
	 */
	private void buildPages() {
		boolean skipFlag = AppSettings.skipFlag;
		double scaleFactor = MainFrame.isLargeScale() ? 1.3 : 1.0;

		// Row size in accord with scaling factors.
		Dimension dimension = new Dimension((int) (ScaleFactors
				.scaleValue(220.0F) * scaleFactor), 30);

		modePage = createPage();

		// Build the rows of the mode page.
		OptionPanel repeatGroup = new OptionPanel(dimension, BoxLayout.X_AXIS);
		OptionPanel onceGroup = new OptionPanel(dimension, BoxLayout.X_AXIS);
		OptionPanel showCheckGroup = new OptionPanel(dimension, BoxLayout.X_AXIS);
		OptionPanel readGroup = new OptionPanel(dimension, BoxLayout.X_AXIS);
		OptionPanel showReadGroup = new OptionPanel(dimension, BoxLayout.X_AXIS);

		// The first mode radio button.
		everyXButton = repeatGroup.addRadioButton(Messages
				.getMessage(strings[5]), mailMode.equals(Messages
				.getMessage(strings[5])), Messages.getMessage(strings[5]));

		StringBuffer everyXText = new StringBuffer(everyXButton.getText());
		everyXText.append(strings[47]);

		everyXButton.setText(everyXText.toString());

		repeatGroup.addLabel(Messages.getMessage(strings[40]));

		// The number field, limited to 1 to 100.
		numberTextField = repeatGroup.addTextField(Integer.toString(mailNumber), 1, 100, strings[36]);

		repeatGroup.addLabel(Messages.getMessage(strings[32]));

		repeatGroup.setLayout(new BoxLayout(repeatGroup, BoxLayout.X_AXIS));

		// Clear amounts that are not positive.
		if (mailMinutesOnce < 1)
			mailMinutesOnce = 0;
		if (mailMinutes < 1)
			mailMinutes = 0;

		// The second mode radio button.
		everyXtimeButton = onceGroup.addRadioButton(Messages
				.getMessage(strings[28]), mailMode.equals(strings[4]) || mailMode.equals(strings[1]),
				Messages.getMessage(strings[28]));

		StringBuffer everyXtimeText = new StringBuffer(everyXtimeButton.getText());
		everyXtimeText.append(strings[47]);

		everyXtimeButton.setText(everyXtimeText.toString());

		onceGroup.addLabel(Messages.getMessage(strings[35]));

		Vector units = new Vector();
		units.add(Messages.getMessage(strings[29]));
		units.add(Messages.getMessage(strings[38]));

		String numberText;
		String unitText;
		if (mailMode.equals(strings[1])) {
			numberText = Integer.toString(mailMinutes);
			unitText = Messages.getMessage(strings[38]);
		} else {
			numberText = Integer.toString(mailMinutesOnce);
			unitText = Messages.getMessage(strings[29]);
		}

		minutesTextField = onceGroup.addTextField(numberText, 1, 100, "");

		onceGroup.addLabel(" ");

		// Add the unit selection combo.
		minutesComboBox = onceGroup.addComboBox(units, unitText);

		// Listen for unit changes.
		UnitListener unitListener = new UnitListener(this);
		minutesComboBox.addItemListener(unitListener);

		boolean repeatSelected = mailMode.equals(Messages.getMessage(strings[5]));

		everyXButton.setSelected(repeatSelected);
		everyXtimeButton.setSelected(!repeatSelected);

		// Group the mode radio buttons.
		modeButtonGroup = new ButtonGroup();
		modeButtonGroup.add(everyXButton);
		modeButtonGroup.add(everyXtimeButton);

		monitorCheckBox = showCheckGroup.addCheckBox(Messages.getMessage(strings[37]),
				mailMonitor);

		Vector readItems = new Vector();
		readItems.add(Messages.getMessage(strings[43]));
		readItems.add(Messages.getMessage(strings[42]));

		// Add label text before the read selection combo.
		readGroup.addLabel(Messages.getMessage(strings[33]));

		readComboBox = readGroup.addComboBox(readItems, mailComboString);

		// Add label text after the read selection combo.
		readGroup.addLabel(Messages.getMessage(strings[39]));

		enabledCheckBox = showReadGroup.addCheckBox(Messages.getMessage(strings[46]),
				mailEnabled);

		// Add components to the mode page below a title.
		modePage.addComponents(new Component[]{
				createLabel(Messages.getMessage(strings[44])),
				Box.createVerticalStrut(12), repeatGroup, onceGroup,
				showCheckGroup, readGroup, showReadGroup });

		stylePage = createPage();

		// The panel containing the note style controls.
		OptionPanel styleOptionPanel = new OptionPanel(dimension, BoxLayout.X_AXIS);

		String styleNoneText = Messages.getMessage(strings[30]);
		String styleShortText = Messages.getMessage(strings[2]);
		String styleLongText = Messages.getMessage(strings[3]);
		String styleFullText = Messages.getMessage(strings[6]);

		// Choose the preview text for the current style.
		String previewText = "";
		preview: {
			if (noteStyle.equals(styleNoneText)) {
				previewText = "";
				if (!skipFlag)
					break preview;
			}
			if (noteStyle.equals(styleShortText)) {
				previewText = shortNoteText;
				if (!skipFlag)
					break preview;
			}
			if (noteStyle.equals(styleLongText)) {
				previewText = longNoteText;
				if (!skipFlag)
					break preview;
			}
			if (noteStyle.equals(styleFullText))
				previewText = fullNoteText;
		}

		ImageIcon icon = new ImageIcon(MainFrame.getImagePath() + strings[41]);
		noteLabel = styleOptionPanel.addIconLabel(previewText, icon);

		// Add the note style selection radio buttons.
		styleNoneButton = styleOptionPanel.addRadioButton(styleNoneText, noteStyle.equals(styleNoneText), styleNoneText);
		styleShortButton = styleOptionPanel.addRadioButton(styleShortText, noteStyle.equals(styleShortText), styleShortText);
		styleLongButton = styleOptionPanel.addRadioButton(styleLongText, noteStyle.equals(styleLongText), styleLongText);
		styleFullButton = styleOptionPanel.addRadioButton(styleFullText, noteStyle.equals(styleFullText), styleFullText);

		styleButtonGroup = new ButtonGroup();
		styleButtonGroup.add(styleNoneButton);
		styleButtonGroup.add(styleShortButton);
		styleButtonGroup.add(styleLongButton);
		styleButtonGroup.add(styleFullButton);

		// Add handlers to update the preview.
		styleNoneButton.addActionListener(new NoNotePreviewListener(this));
		styleShortButton.addActionListener(new ShortNotePreviewListener(this));
		styleLongButton.addActionListener(new LongNotePreviewListener(this));
		styleFullButton.addActionListener(new FullNotePreviewListener(this));

		// Add components to the style page below a title.
		stylePage.addComponents(new Component[]{
				createLabel(Messages.getMessage(strings[34])),
				Box.createVerticalStrut(12), noteLabel, styleNoneButton,
				styleShortButton, styleLongButton, styleFullButton });

		datePage = createPage();

		// Add the page title.
		datePage.add(createLabel(Messages.getMessage(strings[26])));
		datePage.add(Box.createVerticalStrut(12));

		datePage.addLabel(Messages.getMessage(strings[45]));

		dateUseShortButton = datePage.addRadioButton(dateShortCommand, false,
				dateShortCommand);
		dateUseLongButton = datePage.addRadioButton(dateLongCommand, false, dateLongCommand);

		// Add handler to update date formats based upon whether short or long
		// formats are in use.
		RefreshDatesListener datesListener = new RefreshDatesListener(this);
		dateUseShortButton.addActionListener(datesListener);
		dateUseLongButton.addActionListener(datesListener);

		dateButtonGroup = new ButtonGroup();
		dateButtonGroup.add(dateUseShortButton);
		dateButtonGroup.add(dateUseLongButton);

		// Retrieve the stored date format.
		String format = AppSettings.get(strings[7]);

		// Get the formats for the current date.
		Vector formats = DateFormats.getFormats(Calendar.getInstance().getTime(),
				AppSettings.get(strings[0]).equals(""));

		OptionPanel dateFormatControl = new OptionPanel(dimension, BoxLayout.X_AXIS);

		dateComboBox = dateFormatControl.addComboBox(formats, format);

		datePage.add(dateFormatControl);
		datePage.add(Box.createVerticalStrut(12));

		// The display date checkbox.
		dateNowCheckBox = new OptionPanel(dimension, BoxLayout.X_AXIS)
				.addCheckBox(Messages.getMessage(strings[31]),
						displayDate);

		datePage.add(dateNowCheckBox);
	}

	/**
	 * Creates a page component group with fixed size.
	 * 
	 * @return A page component group with fixed size.
	 */
	private OptionPanel createPage() {
		OptionPanel pg = new OptionPanel(new Dimension(240, 200), BoxLayout.Y_AXIS);
		// Provide page margins.
		pg.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));

		return pg;
	}

	/**
	 * Takes text for a button (for example a dialog button) and creates an
	 * appropriate JButton object.
	 * 
	 * @param text
	 *            The button text.
	 * @return A JButton displaying the desired text.
	 */
	private JButton createButton(String text) {
		// Create button.
		JButton b = new JButton(text);
		// Mark button with its name.
		b.setActionCommand(text);
		// Register this as the button callback.
		b.addActionListener(this);

		return b;
	}

	/**
	 * Takes text for a label and creates an appropriate JLabel object.
	 * 
	 * @param text
	 *            The label text.
	 * @return A JLabel displaying the desired text.
	 */
	private JLabel createLabel(String text) {
		// Create label.
		JLabel l = new JLabel(text);
		// Set the heading font.
		l.setFont(new Font(l.getFont().getName(), Font.BOLD, l.getFont()
				.getSize()));

		return l;
	}

	/**
	 * Refresh the date formats combo box with entries appropriate to the short
	 * date selection.
	 */
	static void refreshDateFormats() {
		boolean skipFlag = AppSettings.skipFlag;
		// Get the state.
		if (null != dateComboBox) {
			boolean useShort = dateUseShortButton.isSelected();
			// Record the current selection.
			int selectedIndex = dateComboBox.getSelectedIndex();
			// Empty the list and refill it.
			dateComboBox.removeAllItems();
			Vector formats = DateFormats.getFormats(Calendar.getInstance()
					.getTime(), useShort);

			fill: {
				// Add the formats to the combo list.
				for (int i = 0; i < formats.size();) {
					dateComboBox.addItem(formats.get(i));
					i++;
					if (skipFlag)
						break fill;
					if (!skipFlag)
						continue;
				}

				// Reselect the position in the list.
				if (selectedIndex != -1) {
					dateComboBox.setSelectedIndex(selectedIndex);
					if (!skipFlag)
						return;
				}
			}

			// Otherwise choose the default for the date display type.
			dateComboBox.setSelectedItem(DateFormats.getDefaultFormat(useShort));
		}
	}

	/**
	 * @return The stored amount for the second unit.
	 */
	static int getSecondAmount() {
		return mailMinutes;
	}

	/**
	 * @return The amount text field.
	 */
	static SizedTextField getAmountField() {
		return minutesTextField;
	}

	/**
	 * @return The stored amount for the first unit.
	 */
	static int getFirstAmount() {
		return mailMinutesOnce;
	}

	/**
	 * @return The note preview label.
	 */
	static JLabel getNoteLabel() {
		return noteLabel;
	}

	/**
	 * @return The short note preview text.
	 */
	static String getShortNoteText() {
		return shortNoteText;
	}

	/**
	 * @return The long note preview text.
	 */
	static String getLongNoteText() {
		return longNoteText;
	}

	/**
	 * @return The full note preview text.
	 */
	static String getFullNoteText() {
		return fullNoteText;
	}

	static {
		cancelText = Messages.getMessage(xorToString(xorChars("")));
		okText = Messages.getMessage(xorToString(xorChars("")));
		resetText = Messages.getMessage(xorToString(xorChars("")));
		shortNoteText = Messages.getMessage(xorToString(xorChars("")));
		longNoteText = Messages.getMessage(xorToString(xorChars("")));
		fullNoteText = Messages.getMessage(xorToString(xorChars("")));
		dateShortCommand = Messages.getMessage(xorToString(xorChars("")));
		dateLongCommand = Messages.getMessage(xorToString(xorChars("")));
	}

	private static char[] xorChars(String message) {
		char[] array;

		array = message.toCharArray();

		for (int i = array.length; i >= 2; i = array.length)
			return array;

		if (array.length != 0)
			array[0] = (char) (array[0] ^ 'Q');
		return array;
	}

	/**
	 * Decodes an obfuscated string.
	 * 
	 * @param array
	 *            The characters to decode.
	 * @return The decoded, interned string.
	 */
	private static String xorToString(char[] array) {
		for (int j = 0; j < array.length; j++) {
			char ch = array[j];
			switch (j % 5) {
			case 0:
				ch = (char) (ch ^ '5');
				break;

			case 1:
				ch = (char) (ch ^ '"');
				break;

			case 2:
				ch = (char) (ch ^ 'J');
				break;

			case 3:
				ch = (char) (ch ^ 'S');
				break;

			default:
				ch = (char) (ch ^ 'Q');
				break;
			}
			array[j] = ch;
		}

		return new String(array).intern();
	}
}
