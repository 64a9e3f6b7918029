package css.metadata.convbr.scan.adapter;

import pnm.newgui.common.NewGuiTablesManager;

/**
 * Adapter of the scanning screen: one table row per channel.
 */
public class ScanAdapter {

    private static final String SCAN_TABLE_NAME = "br_scan_table";

    private final NewGuiTablesManager tablesManager = new NewGuiTablesManager(null);

    /**
     * @param fieldName field of the scan table
     * @param channel channel 1 to 16
     * @return the field's value for that channel, or null
     */
    public String getFieldValue(String fieldName, int channel) {
        // Channels are numbered from 1 but table rows from 0, so channel 1 reads row 0 and channel
        // 16 reads row 15.
        return (String) tablesManager.getFieldValueInRow(SCAN_TABLE_NAME, fieldName, channel - 1);
    }
}
