// Stand-in for the configuration host: rows of its new-GUI tables, held in memory.
package pnm.newgui.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewGuiTablesManager implements PnmTablesListener {
    private static final Map<String, List<Map<String, String>>> TABLES = new HashMap<>();

    private final NewGuiDataEventsListener listener;

    public NewGuiTablesManager(NewGuiDataEventsListener listener) {
        this.listener = listener;
    }

    /** Puts a new empty table of that name in the store, in place of any other. */
    public static void createTable(String table) {
        TABLES.put(table, new ArrayList<>());
    }

    /** Sets one cell, adding rows up to that one as needed. */
    public static void putCell(String table, int row, String field, String value) {
        List<Map<String, String>> rows = TABLES.computeIfAbsent(table, t -> new ArrayList<>());
        while (rows.size() <= row) {
            rows.add(new HashMap<>());
        }
        rows.get(row).put(field, value);
    }

    public PnmTablesListener getPnmTablesListener() {
        return this;
    }

    /** The cell's value, or null when the table, row or field is absent. */
    public Object getFieldValueInRow(String table, String field, int row) {
        List<Map<String, String>> rows = TABLES.get(table);
        return rows == null || row < 0 || row >= rows.size() ? null : rows.get(row).get(field);
    }

    /** Sets an existing row's cell; sending now tells the listener at once. */
    public void setFieldValueInRow(String table, String field, int row, String value, boolean sendNow) {
        TABLES.get(table).get(row).put(field, value);
        if (sendNow && listener != null) {
            listener.tableFieldValueSet(table, field, row, value, true, false, true, null);
        }
    }

    /** Index of the first row whose field holds the value, or -1. */
    public int getFirstRowIdxMatchingFieldValue(String table, String field, String value) {
        List<Map<String, String>> rows = TABLES.getOrDefault(table, List.of());
        for (int i = 0; i < rows.size(); i++) {
            if (value.equals(rows.get(i).get(field))) {
                return i;
            }
        }
        return -1;
    }

    /** The table's description, or null when there is no such table. */
    public TableInfo getTableInfo(String table) {
        List<Map<String, String>> rows = TABLES.get(table);
        return rows == null ? null : new TableInfo(rows.size());
    }

    public static class TableInfo {
        private final int numberOfRows;

        TableInfo(int numberOfRows) {
            this.numberOfRows = numberOfRows;
        }

        public int getNumberOfRows() {
            return numberOfRows;
        }
    }
}
