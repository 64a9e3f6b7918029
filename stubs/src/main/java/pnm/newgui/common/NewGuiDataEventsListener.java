// Stand-in for the configuration host: listener of a new-GUI screen's data.
package pnm.newgui.common;

public interface NewGuiDataEventsListener {
    void nontableFieldValueSet(String sFldName, String sFldValue, boolean isFieldEnabled, boolean userChange,
            boolean isFieldEditable, String sFldType);

    void tableFieldValueSet(String sTableName, String sFldName, int iRowIdx, String sFldValue,
            boolean isFieldEnabled, boolean userChange, boolean isFieldEditable, String sFldType);

    void dynamicTableRowAdded(String sFldName, String sFldType);

    void dynamicTableRowRemoved(String sFldName, String sFldType);

    void fieldAdded(String sFldName);

    void tableAdded(String sTableName);

    boolean isFieldChangeNotificationOn();
}
