/*
 * Checks that loading a WinRSS codeplug text file replaces the wildcard tables and sets the mode,
 * and that a translated codeplug tree yields the wildcard bytes. Setup reuses the adapter test's
 * store and switches to basic mode, so a file needing expanded mode must switch the screen and
 * write "2" to the mode field. A table line holds a name, a state and two command lists separated
 * by semicolons; the first list is the entry commands. Within a list, commands are separated by
 * commas and their arguments by colons.
 */
package css.metadata.convbr.wildcard;

import static css.metadata.convbr.wildcard.ConvBRWildCardAdapterTest.flushEvents;
import static css.metadata.convbr.wildcard.ConvBRWildCardAdapterTest.names;
import static css.metadata.convbr.wildcard.ConvBRWildCardAdapterTest.open;
import static css.metadata.convbr.wildcard.ConvBRWildCardAdapterTest.set;
import static css.metadata.convbr.wildcard.ConvBRWildCardAdapterTest.stored;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import css.core.cplconverter.cpl.model.TreeItem;
import css.core.util.CSSUtilities;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Importing a WinRSS codeplug file, and translating a codeplug tree.
 */
class WinRSSCodeplugImportTest {

    @TempDir
    Path folder;

    @BeforeEach
    void fillStore() {
        // Reuses the other class's setup through a fresh instance, then forces basic mode.
        new ConvBRWildCardAdapterTest().fillStore();
        set("br_options", "convBRWildcard", "1");
    }

    private File codeplug(String... lines) throws Exception {
        // Each call overwrites the same file in the temporary folder.
        return Files.write(folder.resolve("codeplug.txt"), Arrays.asList(lines)).toFile();
    }

    @Test
    void importsTablesAndSwitchesBasicScreenToExpandedMode() throws Exception {
        ConvBRWildCardAdapter adapter = open();
        adapter.loadFromWinRSSCodeplug(codeplug("# tables", "mode=expanded",
                "table=Timer Alarm;TIMER_DONE_1;SET_OUTPUT:3;CLEAR_OUTPUT:3", "table=Wait;INPUT_2;WAIT_MSEC:500:1,TX_INHIBIT;"));
        // The mode change reaches the screen and field through queued events, so they are flushed
        // before checking.
        flushEvents();
        assertEquals(List.of("Timer Alarm", "Wait"), names(adapter));
        // Arguments print separated by spaces and commands by a comma, so
        // "WAIT_MSEC:500:1,TX_INHIBIT" becomes two entries.
        assertEquals("[WAIT_MSEC 500 1, TX_INHIBIT]", adapter.getModel().getTables().get(1).getEntryCommands().toString());
        assertTrue(adapter.isExpandedMode());
        assertEquals("2", CSSUtilities.getField("br_options", "convBRWildcard").get_current_value());
        assertEquals(List.of("Timer Alarm", "Wait"), stored());
    }

    @Test
    void basicFileSwitchesOnlyWhenItUsesExpandedItems() throws Exception {
        ConvBRWildCardAdapter adapter = open();
        // A basic file using only basic items keeps basic mode, while a TIMER_DONE_1 state with
        // empty command lists is enough to switch to expanded.
        adapter.loadFromWinRSSCodeplug(codeplug("mode=basic", "table=Rx Inhibit;INPUT_7;RX_INHIBIT;RX_ENABLE"));
        flushEvents();
        assertEquals(List.of("Rx Inhibit"), names(adapter));
        assertFalse(adapter.isExpandedMode());

        adapter.loadFromWinRSSCodeplug(codeplug("mode=basic", "table=Timer;TIMER_DONE_1;;"));
        flushEvents();
        assertEquals(List.of("Timer"), names(adapter));
        assertTrue(adapter.isExpandedMode());
    }

    @Test
    void unknownNameOrMissingFileLeavesTheTables() throws Exception {
        ConvBRWildCardAdapter adapter = open();
        // Unknown command, too few fields, an unknown mode word and a missing file each leave the
        // tables and mode as they were, and none throws to the caller.
        adapter.loadFromWinRSSCodeplug(codeplug("mode=expanded", "table=Bad;INPUT_2;NO_SUCH_COMMAND;"));
        adapter.loadFromWinRSSCodeplug(codeplug("mode=expanded", "table=Bad;INPUT_2"));
        adapter.loadFromWinRSSCodeplug(codeplug("mode=fancy"));
        adapter.loadFromWinRSSCodeplug(folder.resolve("missing.txt").toFile());
        flushEvents();
        assertEquals(List.of("New Table"), names(adapter));
        assertFalse(adapter.isExpandedMode());
    }

    @Test
    void translatedTreeGivesTheTreesWildcards() {
        ConvBRWildCardAdapter adapter = open();
        TreeItem root = new TreeItem("codeplug", null);
        TreeItem table = root.add(new TreeItem("wildcards_table", null));
        // Segment n holds 512 bytes of value n, so reading one byte at each 512 boundary shows the
        // segment order.
        for (int segment = 1; segment <= 4; segment++) {
            table.add(new TreeItem(String.valueOf(segment), null)).add(new TreeItem("convBRWildCardTableStorageSegment",
                    String.join(" ", Collections.nCopies(512, "0" + segment))));
        }
        // The bytes come from the translated tree, not from the table, and must arrive in segment
        // order 1 to 4.
        byte[] bytes = adapter.getFieldsHandler().getWildcardsBytes(adapter.translate(root));
        assertEquals(2048, bytes.length);
        assertArrayEquals(new byte[] { 1, 2, 3, 4 }, new byte[] { bytes[0], bytes[512], bytes[1024], bytes[1536] });
    }
}
