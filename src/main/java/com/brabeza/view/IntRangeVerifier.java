/*
 * Checks that a Swing text field holds an integer within an inclusive range when focus tries to
 * leave it. verify accepts an empty field. It rejects non-numeric text with an error dialog. For
 * an out-of-range number it writes the nearest bound back into the field, then shows a range
 * error. Returning false keeps focus in the field. The two message keys passed to Messages are
 * built once by the static initializer into a shared array, and class initialization finishes that
 * before any verify call.
 */
package com.brabeza.view;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class IntRangeVerifier extends InputVerifier {
    int minValue;
    int maxValue;
    /**
     * Index 0 is the key for the range error text and index 1 the key for the parse error text;
     * the array is shared by all instances.
     */
    private static String[] messages;

    public IntRangeVerifier(final int minValue, final int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /**
     * The component must be a JTextField, otherwise the cast throws ClassCastException.
     */
    public boolean verify(final JComponent component) {
        final String text = ((JTextField)component).getText();
        // An empty field counts as valid, so the field can be left blank.
        if (text.length() == 0) {
            return true;
        }
        int parsed = 0;
        try {
            // Integer.parseInt accepts a leading sign but no spaces. Text beyond the int range
            // also throws, so it is reported as non-numeric rather than out of range.
            parsed = Integer.parseInt(text);
        }
        catch (NumberFormatException e) {
            Dialogs.showError(Messages.getMessage(IntRangeVerifier.messages[1]));
            return false;
        }
        // With bounds 1 and 10, text "15" is replaced by "10" and "-3" by "1". The range message,
        // built from messages[0] followed by both bounds, is then shown.
        if (parsed < this.minValue || parsed > this.maxValue) {
            final StringBuffer sb = new StringBuffer(Messages.getMessage(IntRangeVerifier.messages[0]));
            sb.append(this.minValue);
            sb.append("");
            sb.append(this.maxValue);
            ((JTextField)component).setText(Integer.toString(parsed < this.minValue ? this.minValue : this.maxValue));
            Dialogs.showError(sb.toString());
            return false;
        }
        return true;
    }

    static {
        // Builds both message keys from literals: each character at position i is XORed with a key
        // chosen by i mod 5, and the converted array is interned into decoded.
        final String[] decoded = new String[2];
        final char[] charArray = "".toCharArray();
        int length = charArray.length;
        int index = 0;
        int limit = length;
        char[] array = charArray;
        int state;
        // A one-character array starts in the converting state; any other starts in the checking
        // state, which hands an unfinished array on to converting.
        if (length == 1) {
            state = 0;
        }
        else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                char[] target = array;
                int position = index;
                while (true) {
                    char c = target[position];
                    int key;
                    switch (index % 5) {
                        case 0: {
                            key = 66;
                            break;
                        }
                        case 1: {
                            key = 81;
                            break;
                        }
                        case 2: {
                            key = 103;
                            break;
                        }
                        case 3: {
                            key = 57;
                            break;
                        }
                        default: {
                            key = 122;
                            break;
                        }
                    }
                    target[position] = (char)(c ^ key);
                    ++index;
                    // Each pass converts one character, then returns to the checking state.
                    if (limit != 0) {
                        break;
                    }
                    target = array;
                    position = limit;
                }
                state = 1;
                continue;
            }
            // Once every character is converted, the first key is stored and the same process runs
            // on the second literal.
            if (limit <= index) {
                decoded[0] = new String(array).intern();
                final char[] charArray2 = "".toCharArray();
                int length2 = charArray2.length;
                int index2 = 0;
                int limit2 = length2;
                char[] array3 = charArray2;
                int state2;
                if (length2 == 1) {
                    state2 = 0;
                }
                else {
                    state2 = 1;
                }
                while (true) {
                    if (state2 == 0) {
                        char[] target2 = array3;
                        int position2 = index2;
                        while (true) {
                            char c2 = target2[position2];
                            int key2;
                            switch (index2 % 5) {
                                case 0: {
                                    key2 = 66;
                                    break;
                                }
                                case 1: {
                                    key2 = 81;
                                    break;
                                }
                                case 2: {
                                    key2 = 103;
                                    break;
                                }
                                case 3: {
                                    key2 = 57;
                                    break;
                                }
                                default: {
                                    key2 = 122;
                                    break;
                                }
                            }
                            target2[position2] = (char)(c2 ^ key2);
                            ++index2;
                            if (limit2 != 0) {
                                break;
                            }
                            target2 = array3;
                            position2 = limit2;
                        }
                        state2 = 1;
                        continue;
                    }
                    if (limit2 <= index2) {
                        decoded[1] = new String(array3).intern();
                        // The array is published only after both keys are ready.
                        IntRangeVerifier.messages = decoded;
                        break;
                    }
                    state2 = 0;
                }
                break;
            }
            state = 0;
        }
    }
}
