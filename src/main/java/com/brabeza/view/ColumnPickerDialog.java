/*
 * Shows a modal dialog where the user picks one column name from those the column mapper gives for
 * fields 0 to 192, leaving out any name the caller excludes. show resets the static outcome
 * fields, creates the single shared dialog on first use, refills the combo box and then blocks
 * until the dialog hides. Callers then read result and selectedField. When OK is pressed,
 * actionPerformed maps the chosen name back to a field index by scanning the same range again. All
 * widgets and outcome values are static, so one dialog serves every call and each call overwrites
 * the previous outcome.
 */
package com.brabeza.view;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ColumnPickerDialog extends JDialog implements ActionListener {

    /**
     * The one dialog, created lazily by show and reused afterwards, so buildUi runs only once.
     */
    private static ColumnPickerDialog instance = null;
    /**
     * Outcome code read after show returns: 2 after Cancel or closing the window, and 1 after OK
     * while ChartCanvas.flowFlag is clear.
     */
    public static int result = 2;

    /**
     * Button captions are looked up through Messages once, at class load, from keys produced by
     * the two helper methods at the end of the class.
     */
    private static final String cancelLabel = Messages.getMessage(initializeMessageString(initializeMessageCharArray("")));
    private static final String okLabel = Messages.getMessage(initializeMessageString(initializeMessageCharArray("")));

    /**
     * Keys used by index: 0 for the title, 2 for the prompt label, and 1, 3 and 4 as constraints
     * when components are added to the content pane.
     */
    private static String[] strings = new String[]{
            initializeMessageString(initializeMessageCharArray("")),
            initializeMessageString(initializeMessageCharArray("")),
            initializeMessageString(initializeMessageCharArray("")),
            initializeMessageString(initializeMessageCharArray("")),
            initializeMessageString(initializeMessageCharArray(""))
    };

    private static JPanel panel = null;
    private static JLabel label = null;

    private static JComboBox columnCombo = null;

    private static JButton cancelButton = null;
    private static JButton okButton = null;

    /**
     * Names the caller does not want offered; show sets it and populateChoices reads it.
     */
    private static Vector excludedColumns = null;
    /**
     * Working set used only inside populateChoices, where it drops duplicate names and sorts them;
     * it is cleared and set to null when that method finishes normally.
     */
    private static TreeSet candidates = null;
    /**
     * Field index chosen on OK; 193 is one past the last index the scan checks, so it means no
     * field matched.
     */
    public static int selectedField = 193;



    /**
     * Package-private, so show is the normal way in; buildUi must run before panel is used below.
     */
    ColumnPickerDialog(Frame parent) {
        super(parent);
        setModal(true);
        setResizable(false);

        buildUi();

        // panel was already added by buildUi; adding it again moves it to index 0, so it sits
        // above the button row.
        getContentPane().add(panel, strings[1], 0);

        pack();
        // Keeps the packed height and widens the dialog by 25 pixels.
        setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());
        // Hiding instead of disposing keeps the instance usable by later show calls.
        setDefaultCloseOperation(HIDE_ON_CLOSE);

        setTitle(Messages.getMessage(strings[0]));
    }

    /**
     * The dialog is modal, so setVisible(true) blocks until actionPerformed or the window close
     * hides it; result and selectedField are final when show returns. excludedColumns must not be
     * null, because populateChoices calls contains on it.
     */
    public static void show(Component parent, Vector excludedColumns) {

        ColumnPickerDialog.excludedColumns = excludedColumns;
        // closing the window, as Cancel, chooses nothing
        result = 2;
        selectedField = 193;

        Frame frame = JOptionPane.getFrameForComponent(parent);

        if (instance == null) {
            instance = new ColumnPickerDialog(frame);
        }
        // Choices are rebuilt on every call so that this call's exclusion list takes effect.
        populateChoices();
        instance.setLocationRelativeTo(frame);
        instance.setVisible(true);
    }

    /**
     * Gathers the names for fields 0 through 192 that are not excluded into a TreeSet, so
     * duplicates collapse and the combo lists names in natural String order. For example, if
     * fields 4 and 9 both map to "Cost" and "Cost" is not excluded, the combo shows it once. With
     * ChartCanvas.flowFlag set, only field 0 is looked at and only the first sorted name is added.
     */
    private static void populateChoices() {
        boolean isFlagged = ChartCanvas.flowFlag;

        candidates = new TreeSet();
        columnCombo.removeAllItems();

        for (int i = 0; i < 193; i++) {
            String name = ChartSettings.columnMapper.getColumnNameFromField(i,false);
            if (!excludedColumns.contains(name)) {
                candidates.add(name);
            }
            if (isFlagged) {
                break;
            }
        }

        Object[] nameObjs = candidates.toArray();

        for (int i = 0; i < nameObjs.length; i++) {
            String name = (String) nameObjs[i];
            columnCombo.addItem(name);
            if (isFlagged) {
                return;
            }
            if (isFlagged) {

                break;
            }
        }
        // The set is only working storage, so nothing carries over from one call to the next.
        candidates.clear();
        candidates = null;
    }

    /**
     * Puts the prompt label and combo box in panel, and puts OK and Cancel in a second panel,
     * pushed right by glue. It then stacks both panels vertically in the content pane. Both
     * buttons send their events to this dialog's actionPerformed.
     */
    private void buildUi() {

        columnCombo = new JComboBox();

        cancelButton = UiUtils.createButton(cancelLabel, this);
        okButton = UiUtils.createButton(okLabel, this);

        // panel
        panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        label = new JLabel(Messages.getMessage(strings[2]));
        label.setAlignmentX(Component.LEFT_ALIGNMENT);
        columnCombo.setAlignmentX(Component.LEFT_ALIGNMENT);

        panel.add(label);
        panel.add(Box.createVerticalStrut(5));
        panel.add(columnCombo);
        panel.add(Box.createVerticalStrut(10));

        // button panel
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);

        Container contentPanel = getContentPane();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.add(panel, strings[4]);
        contentPanel.add(buttonPanel, strings[3]);
    }

    /**
     * Cancel resets the outcome to nothing chosen and hides the dialog. OK scans fields 0 to 192
     * for the first one whose mapped name equals the selected combo text; selectedField stays 193
     * if none matches, yet result still becomes 1. With flowFlag set, only field 0 is compared,
     * selectedField is left unchanged, and result is 1 or 0 depending on that one comparison.
     */
    public void actionPerformed(ActionEvent e) {
        boolean isFlagged = ChartCanvas.flowFlag;

        if (e.getSource() == cancelButton) {
            selectedField = 193;
            result = 2;
            if (!isFlagged) {
                setVisible(false);
                return;
            }
        }
        if (e.getSource() == okButton) {
            int selectionFound = 1;

            String selectedName = (String) columnCombo.getSelectedItem();
            Object columnName = null;
            for (int i = 0; i < 193; i++) {
                columnName = ChartSettings.columnMapper.getColumnNameFromField(i,false);
                // An empty combo box yields a null selection, which never matches.
                boolean matches = null != selectedName && selectedName.equals(columnName);
                if (isFlagged) {
                    selectionFound = matches ? 1 : 0;
                    break;
                }
                if (matches) {
                    selectedField = i;
                    break;
                }
            }
            result = selectionFound;
        }
        setVisible(false);
    }



    /**
     * Arrays of length zero or of two or more come back unchanged; a one-character array has that
     * character XORed with 29 first.
     */
    private static char[] initializeMessageCharArray(String initChars) {
        char[] temp = initChars.toCharArray();
        if (temp.length == 0) return temp;
        int length;
        do {
            length = temp.length;
            if (length >= 2) {
                return temp;
            }
        } while (length == 0);
        temp[0] ^= 29;
        return temp;
    }

    /**
     * Rewrites the array in place. Each position is XORed with one of five fixed keys, picked by
     * the position modulo 5, one position per pass of the outer loop until pos reaches the length.
     * The result is then interned and returned. A one-character array is processed on the first
     * pass; longer ones start on the second.
     */
    private static String initializeMessageString(
            char[] temp) {
        int length = temp.length;
        if (length == 0) return "";
        int pos = 0;
        int limit = length;
        char[] buffer = temp;
        boolean decode = length <= 1;
        while (true) {
            if (decode) {
                int at = pos;
                char[] target = buffer;
                while (true) {
                    char ch = target[at];
                    int key;
                    switch (pos % 5) {
                        case 0:
                            key = 97;
                            break;
                        case 1:
                            key = 39;
                            break;
                        case 2:
                            key = 99;
                            break;
                        case 3:
                            key = 67;
                            break;
                        default:
                            key = 29;
                    }
                    target[at] = (char) (ch ^ key);
                    pos++;
                    if ((limit = limit) != 0) {
                        break;
                    }
                    target = buffer;
                    at = limit;
                }
                decode = false;
                continue;
            }
            if ((limit = limit) <= pos) {
                String decoded = new String(buffer).intern();
                int at = limit;
                return decoded;
            }
            decode = true;
        }
    }

}
