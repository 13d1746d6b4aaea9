/*
 * A modal Swing dialog collects one line of text, with buttons to paste it from the clipboard,
 * accept it, cancel, or trigger the support and purchase actions. The static show method lazily
 * builds a single shared instance, applies the warning and confirm flags, and blocks until a
 * button hides the dialog. Button clicks go through actionPerformed, which writes the outcome into
 * the static result and enteredText fields for callers to read afterwards. All captions, layout
 * constraints and log texts come from a static string table built by XOR decoding during class
 * initialisation. Because the components and flags are static, every call to show shares one
 * dialog and one set of state.
 */
package com.brabeza.view;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class InputDialog extends JDialog implements ActionListener {

    /**
     * Built on the first show call and reused afterwards, so the components built in buildUi are
     * created only once.
     */
    private static InputDialog instance = null;
    
    /**
     * Not reset by show, so it keeps the last value a button set. Closing the window only hides it
     * (HIDE_ON_CLOSE) and leaves the previous value in place.
     */
    public static int result = JOptionPane.CANCEL_OPTION;
    
    /**
     * Twelve entries, looked up by index: 0 and 1 are message keys for support and purchase, 3 and
     * 6 are layout constraints, 4, 5 and 7 are keys for the prompt, warning and title, and 2 and
     * 8–11 are log texts.
     */
    private static String[] encodedStrings = new String[]{decodeString(decodeChars("")), 
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), 
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")) };
    
    // UI elements titles
    private static final String cancelCommand = Messages.getMessage(decodeString(decodeChars("")));
    /**
     * createButton also uses each caption as the button's action command, but actionPerformed
     * tells buttons apart by event source rather than by command.
     */
    private static final String okCommand = Messages.getMessage(decodeString(decodeChars("")));
    private static final String pasteCommand = Messages.getMessage(decodeString(decodeChars("")));
    private static final String purchaseCommand = Messages.getMessage(decodeString(decodeChars("")));
    private static final String supportCommand = Messages.getMessage(decodeString(decodeChars("")));

    // UI elements
    private static JPanel inputPanel = null;
    private static JTextField inputField = null;
    private static JLabel promptLabel = null;
    private static JLabel warningLabel = null;

    private static JButton pasteButton = null;
    private static JButton supportButton = null;
    private static JButton purchaseButton = null;
    private static JButton cancelButton = null;
    private static JButton okButton = null;

    // entered text
    private static String enteredText = "";
    /**
     * Set by show before the instance is built, because buildUi reads showWarning to decide
     * whether a warning label exists at all.
     */
    private static boolean showWarning = false;
    private static boolean requireConfirm = false;

    public static String getEnteredText() {
        return enteredText;
    }

    private InputDialog(Frame frame) {
        super(frame);
        setModal(true);
        setResizable(false);

        buildUi();

        // Adding inputPanel again first detaches it, which empties CENTER, so the overridden
        // layout puts it back in the centre.
        getContentPane().add(inputPanel, encodedStrings[6]);
        pack();
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        setTitle(Messages.getMessage(encodedStrings[7]));
    }

    public static void show(Component parent, boolean showWarning, boolean requireConfirm) {
        // Read before the modal dialog opens. When counting is enabled, it is written back one
        // higher after the dialog closes.
        int runCount = RunCounter.count;
      
        Frame frame = JOptionPane.getFrameForComponent(parent);
        
        InputDialog.showWarning = showWarning;
        InputDialog.requireConfirm = requireConfirm;
        
        // The flags are assigned above this point so that the first construction sees them.
        if (instance == null) {
            instance = new InputDialog(frame);
        }

        // drop the warning label when it is not wanted
        if (null != warningLabel && !showWarning) {
            // Once removed, the label is gone for good: warningLabel becomes null, and buildUi
            // does not run again on the shared instance, so a later call with showWarning true
            // shows no warning.
            inputPanel.remove(warningLabel);
            instance.pack();
            warningLabel = null;
        }
        
        // set location on center of parent
        instance.setLocationRelativeTo(frame);

        // A modal dialog blocks here until a button or the close box hides it.
        instance.setVisible(true);

        if (ChartSettings.countingEnabled) {
            runCount++;
            RunCounter.count = runCount;
        }
    }

    private void buildUi() {

        cancelButton = createButton(cancelCommand);
        okButton = createButton(okCommand);
        pasteButton = createButton(pasteCommand);
        supportButton = createButton(supportCommand);
        purchaseButton = createButton(purchaseCommand);

        inputField = new JTextField();

        promptLabel = new JLabel(Messages.getMessage(encodedStrings[4]));

        inputPanel = new JPanel();
        inputPanel.setLayout(new BoxLayout(inputPanel, BoxLayout.Y_AXIS));
        inputPanel.setAlignmentX(0);
        inputPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        
        // Only the first show call decides this, since buildUi runs once.
        if (showWarning) {
            warningLabel = new JLabel(Messages.getMessage(encodedStrings[5]));
            inputPanel.add(warningLabel);
        }
        
        inputPanel.add(promptLabel);
        inputPanel.add(inputField);

        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
        buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        buttonPane.add(Box.createHorizontalGlue());
        buttonPane.add(pasteButton);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(supportButton);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(purchaseButton);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(okButton);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(cancelButton);

        Container contentPane = getContentPane();
        // The region names are hidden (blank): the text goes in the centre, the buttons below it.
        contentPane.setLayout(new BorderLayout() {
            // The constraint passed in is ignored. The first component goes to CENTER while that
            // slot is empty, and any later one goes to SOUTH, so inputPanel sits above buttonPane.
            public void addLayoutComponent(Component comp, Object name) {
                super.addLayoutComponent(comp, null == getLayoutComponent(CENTER) ? CENTER : SOUTH);
            }
        });

        contentPane.add(inputPanel, encodedStrings[6]);
        contentPane.add(buttonPane, encodedStrings[3]);
    }

    private JButton createButton(String caption) {
        JButton button = new JButton(caption);
        button.setActionCommand(caption);
        button.addActionListener(this);
        return button;
    }

    public void actionPerformed(ActionEvent e) {
        int runCount = RunCounter.count;
        
        String command = e.getActionCommand();

        // cancel input
        if (e.getSource() == cancelButton) {
            // The cancel log entry is written only when requireConfirm is false. The result is set
            // to cancel either way.
            if (!requireConfirm) {
                Logger.a(20, encodedStrings[2]);
            }
            result = JOptionPane.CANCEL_OPTION;
            setVisible(false);
            // When runCount is non-zero, control falls through to the later checks, but none of
            // them match because the event source is the cancel button.
            if (runCount == 0) {
                return;
            }
        }

        // accept entered text
        if (e.getSource() == okButton) {
            // Leading and trailing whitespace is trimmed, so an input of only spaces is stored as
            // an empty string.
            enteredText = inputField.getText().trim();
            result = 1;
            setVisible(false);
            if (runCount == 0) {
                return;
            }
        }

        // support action
        if (e.getSource() == supportButton) {
            // The support and purchase buttons leave the dialog open and do not touch result or
            // enteredText.
            ChartSettings.c(Messages.getMessage(encodedStrings[0]));
            if (runCount == 0) {
                return;
            }
        }

        // purchase action
        if (e.getSource() == purchaseButton) {
            ChartSettings.c(Messages.getMessage(encodedStrings[1]));
            if (runCount == 0) {
                return;
            }
        }

        // paste text from clipboard
        if (e.getSource() == pasteButton) {
            pasteFromClipboard();
        }
    }

    private void pasteFromClipboard() {
        try {
            // get system clipboard
            Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
            
            // set data flavor
            DataFlavor df = DataFlavor.stringFlavor;
            
            // get string from clipboard
            String clipText = (String) cb.getContents(this).getTransferData(df);

            // Text is trimmed before it goes into the field, but the log line appends the
            // untrimmed clipboard text.
            if (null != clipText) {
                inputField.setText(clipText.trim());
                Logger.a(encodedStrings[11] + clipText);
            }
        } catch (UnsupportedFlavorException e) {
            // Clipboard content that is not text ends up here, and the field keeps its current
            // value.
            Logger.a(20, encodedStrings[9]);
        } catch (IOException e) {
            Logger.b(encodedStrings[8] + e.getMessage());
        } catch (Exception e) {
            // Any other failure while reading the clipboard is logged with its message instead of
            // propagating into the event thread.
            Logger.b(encodedStrings[10] + e.getMessage());
        }
    }

    // decode string functions
    private static char[] decodeChars(String encoded) {
        int KEY = 13;
        char[] chars = encoded.toCharArray();
        // only single-character strings are pre-masked
        if (chars.length == 1) {
            // A one-character input gets an extra XOR with 13 before decodeString XORs it with 117
            // at index 0, so its net mask is 13 ^ 117 = 120.
            chars[0] ^= KEY;
        }
        return chars;
    }

    private static String decodeString(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            // XOR with the cycling key is its own inverse, so applying this mask twice gives back
            // the input. The array passed in is changed in place.
            chars[i] ^= keySequence(i);
        }
        // Interning returns the canonical pooled instance of the decoded text.
        return new String(chars).intern();
    }

    private static int keySequence(int i) {
        // The key repeats every five characters. For example, index 7 gives 7 % 5 = 2 and is
        // masked with 8, and index 9 falls to the default and is masked with 13.
        switch (i % 5) {
        case 0:
            return 117;
        case 1:
            return 96;
        case 2:
            return 8;
        case 3:
            return 101;
        default:
            return 13;
        }
    }
}
