/*
 * Checks that the wildcard fields handler splits a buffer of up to 2048 bytes across the four rows
 * of the wildcards table, and reads it back from the table or from a codeplug tree. Each row's
 * 512-byte part is placed by the row's storage element number, not by row order. Each test starts
 * from a fresh table whose rows hold segments 3, 1, 4, 2 with empty segment text, so a read before
 * any write yields null.
 */
package css.metadata.common_br.wildcard.adapter;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import css.core.cplconverter.cpl.model.TreeItem;
import css.metadata.convbr.wildcard.ConvBRWildCardAdapter;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pnm.newgui.common.NewGuiTablesManager;

/**
 * The wildcard bytes in the four segments of the wildcards table, and in a codeplug tree.
 */
class WildCardFieldsHandlerTest {

    private static final String TABLE = "wildcards_table";
    private static final String SEGMENT = "convBRWildCardTableStorageSegment";
    /**
     * Row order differs from segment order, so a handler that placed parts by row index would fail
     * the round trip and the prefix checks.
     */
    private static final int[] SEGMENT_OF_ROW = { 3, 1, 4, 2 };

    private final WildCardFieldsHandler handler = new ConvBRWildCardAdapter().getFieldsHandler();
    private final NewGuiTablesManager tables = new NewGuiTablesManager(null);

    @BeforeEach
    void createTable() {
        NewGuiTablesManager.createTable(TABLE);
        for (int row = 0; row < SEGMENT_OF_ROW.length; row++) {
            NewGuiTablesManager.putCell(TABLE, row, "convBRWildCardStorageElementNumber", String.valueOf(SEGMENT_OF_ROW[row]));
            NewGuiTablesManager.putCell(TABLE, row, SEGMENT, "");
        }
    }

    private static byte[] pattern(int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            // The i / 512 term adds the segment index, so the 512-byte parts differ even though i
            // * 7 repeats modulo 256.
            bytes[i] = (byte) (i * 7 + i / 512);
        }
        return bytes;
    }

    private String segmentInRow(int row) {
        return (String) tables.getFieldValueInRow(TABLE, SEGMENT, row);
    }

    @Test
    void storesBytesInNumberedSegmentsAndReadsThemBack() {
        byte[] bytes = pattern(2048);
        assertTrue(handler.setPnmWildcardFields(bytes, true));
        assertArrayEquals(bytes, handler.getWildcardsBytes());
        // Row 1 holds segment 1, so its text begins with bytes 0, 1 and 2 as uppercase hex
        // separated by spaces.
        assertTrue(segmentInRow(1).startsWith("00 07 0E"));
        // Row 3 holds segment 2, which starts at byte 512: 512 * 7 + 1 = 3585, whose low byte is
        // 0x01, and 513 * 7 + 1 = 3592, whose low byte is 0x08.
        assertTrue(segmentInRow(3).startsWith("01 08"));

        // A one-byte buffer is accepted and reads back zero-padded to the full 2048 bytes.
        assertTrue(handler.setPnmWildcardFields(new byte[] { 5 }, false));
        byte[] padded = new byte[2048];
        padded[0] = 5;
        assertArrayEquals(padded, handler.getWildcardsBytes());
    }

    @Test
    void refusesBufferLongerThan2048() {
        // One byte over the limit is refused, and row 0 keeps its empty text, so no segment was
        // written.
        assertFalse(handler.setPnmWildcardFields(pattern(2049), true));
        assertEquals("", segmentInRow(0));
    }

    @Test
    void shortOrMissingSegmentReadsNull() {
        assertNull(handler.getWildcardsBytes());
        handler.setPnmWildcardFields(pattern(2048), true);
        // Row 2 holds segment 4; cutting it to two bytes makes the whole read null instead of a
        // partial buffer.
        NewGuiTablesManager.putCell(TABLE, 2, SEGMENT, "00 01");
        assertNull(handler.getWildcardsBytes());

        // Element number 5 is outside 1 to 4, so the write still returns true but leaves row 2
        // untouched, and without a segment 4 the read stays null.
        NewGuiTablesManager.putCell(TABLE, 2, "convBRWildCardStorageElementNumber", "5");
        assertTrue(handler.setPnmWildcardFields(pattern(2048), true));
        assertEquals("00 01", segmentInRow(2));
        assertNull(handler.getWildcardsBytes());
    }

    @Test
    void readsBytesFromCodeplugTree() {
        handler.setPnmWildcardFields(pattern(2048), true);
        TreeItem root = new TreeItem("codeplug", null);
        TreeItem table = root.add(new TreeItem(TABLE, null));
        for (int row = 0; row < SEGMENT_OF_ROW.length; row++) {
            // The tree mirrors the table: a table node, one child per segment number, each with a
            // single segment leaf holding the row's hex text.
            table.add(new TreeItem(String.valueOf(SEGMENT_OF_ROW[row]), null)).add(new TreeItem(SEGMENT, segmentInRow(row)));
        }
        assertArrayEquals(pattern(2048), handler.getWildcardsBytes(root));
        // Adding a second, one-byte segment leaf under segment 4 makes the tree read return null.
        table.find("4").add(new TreeItem(SEGMENT, "00"));
        assertNull(handler.getWildcardsBytes(root));
    }
}
