// Stand-in for the configuration host: access to its main window.
package pnm.util;

import java.awt.Frame;

public final class EngineUtilities {
    private static Frame mainWindow;

    private EngineUtilities() {
    }

    /** The host's window, or null when none is shown. */
    public static Frame getMainApplicationWindow() {
        return mainWindow;
    }

    public static void setMainApplicationWindow(Frame window) {
        mainWindow = window;
    }
}
