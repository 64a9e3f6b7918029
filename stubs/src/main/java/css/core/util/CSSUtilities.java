// Stand-in for the configuration host: its in-memory store of screens and fields.
package css.core.util;

import java.util.HashMap;
import java.util.Map;

import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;

public final class CSSUtilities {
    private static final Map<String, XWindow> WINDOWS = new HashMap<>();

    private CSSUtilities() {
    }

    /** Puts a new empty screen of that name in the store, in place of any other. */
    public static XWindow createWindow(String name) {
        XWindow window = new XWindow();
        WINDOWS.put(name, window);
        return window;
    }

    /** The screen, or null when absent. */
    public static XWindow getWindow(String name) {
        return WINDOWS.get(name);
    }

    /** The field, or null when the screen or the field is absent. */
    public static XField getField(String window, String field) {
        XWindow xWindow = getWindow(window);
        return xWindow == null ? null : xWindow.getField(field);
    }
}
