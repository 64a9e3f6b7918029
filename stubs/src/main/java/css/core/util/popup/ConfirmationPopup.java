// Stand-in for the configuration host: its confirmation popup, asked on the console like the yes/no box.
package css.core.util.popup;

import pnm.newgui.common.NewGuiUtilities;

public class ConfirmationPopup {
    private boolean status;

    public void display(String text) {
        status = NewGuiUtilities.showYesNoBox(text, "Confirmation", null);
    }

    public boolean getStatus() {
        return status;
    }
}
