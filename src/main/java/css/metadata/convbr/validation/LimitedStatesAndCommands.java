/*
 * Base class for the limitation computations. It holds the result codes GENERAL (1) and
 * LIMITED_STATES_AND_COMMANDS (2), plus a confirmation helper that shows a yes/no popup only for
 * user changes.
 */
package css.metadata.convbr.validation;

import css.core.util.popup.ConfirmationPopup;

public abstract class LimitedStatesAndCommands {

    public static final String INFO_MSG = "Changing this field will set WildCard tables to default.\nDo you want to continue?";

    public final static Integer GENERAL = 1;

    public final static Integer LIMITED_STATES_AND_COMMANDS = 2;

    /**
     * Show change confirmation popup
     *
     * @param isFieldChangedByUser
     * @return yes/no value from dialog box
     */
    public boolean confirmChanges(boolean isFieldChangedByUser) {
        if (isFieldChangedByUser) {
            ConfirmationPopup dialog = new ConfirmationPopup();
            dialog.display(INFO_MSG);

            return dialog.getStatus();
        } else {
            // Changes made by code need no confirmation and always count as accepted.
            return true;
        }
    }
}
