// Stand-in for the configuration host: listener of the PNM fields a new-GUI screen shows.
package pnm.newgui.common;

import pnm.config.configwindow.XField;

public interface PnmFieldsListener {
    /** The third argument tells an update made while the screen is initialized. */
    void pnmFieldValueSet(String sFldName, String sFldValue, boolean isInitUpdate, boolean isNewObject,
            boolean enable, String menuBarID);

    void pnmFieldAdded(String sFldName, String sFldType, XField pXField);

    void pnmFieldEditableSet(String sFldName, boolean isEditable);

    void pnmFieldFocusRequested(String sFldName, boolean isFocused);

    void pnmFieldIndicatorSet(String sFldName, int iIndicator);
}
