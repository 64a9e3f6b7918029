// Stand-in for the configuration host: field access of its new-GUI screens, and its yes/no box, asked on the console.
package pnm.newgui.common;

import css.core.util.CSSUtilities;

import java.awt.Frame;
import java.io.IOException;

import pnm.config.configwindow.XField;

public final class NewGuiUtilities {
    private NewGuiUtilities() {
    }

    /** The field's current value, or null when the field is absent. */
    public static String getFieldValue(String window, String field) {
        XField xField = CSSUtilities.getField(window, field);
        return xField == null ? null : xField.get_current_value();
    }

    public static void updatePnmFieldValue(String window, String field, String value, boolean notify) {
        XField xField = CSSUtilities.getField(window, field);
        if (xField != null) {
            xField.set_current_value(value, notify);
        }
    }

    /** Asks on standard output and reads one line of standard input: "y" or "yes" answers yes, EOF no. */
    public static boolean showYesNoBox(String text, String title, Frame parent) {
        System.out.println("[" + title + "] " + text + " (yes/no)");
        StringBuilder line = new StringBuilder();
        try {
            for (int c = System.in.read(); c != -1 && c != '\n'; c = System.in.read()) {
                line.append((char) c);
            }
        } catch (IOException e) {
            return false;
        }
        String answer = line.toString().trim();
        System.out.println("> " + answer);
        return answer.equalsIgnoreCase("y") || answer.equalsIgnoreCase("yes");
    }
}
