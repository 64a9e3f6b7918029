/*
 * Drives the conventional base-radio wildcard screen through two helpers, open and event. open
 * registers the screen's fields handler on the wildcard mode field and signals screens ready,
 * after which tables are read from the four storage segments. event feeds one named field change
 * straight into the handler. Setup starts in expanded mode with main/standby, phone patch,
 * repeater access and simulcast options that each add default tables, and with rows holding
 * segments 2, 4, 1, 3, all empty. stored() opens a second screen, so comparing its table names
 * shows what the first screen persisted.
 */
package css.metadata.convbr.wildcard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import css.core.util.CSSUtilities;
import css.metadata.common_br.wildcard.adapter.WildCardAdapter;
import css.metadata.common_br.wildcard.model.WildCardTable;
import css.metadata.common_br.wildcard.model.state.WildcardState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pnm.config.configwindow.XField;
import pnm.newgui.common.NewGuiTablesManager;

/**
 * The wildcard screen opening, loading default tables and following other screens,
 * on the host stand-in's store.
 */
class ConvBRWildCardAdapterTest {

    /**
     * The four tables loadDefaultTables puts first in every case checked here, ahead of the
     * option-specific ones.
     */
    private static final List<String> DEFAULTS = List.of("In-cabinet RPT", "Rx Inhibit", "RD STAT-RX ACT", "Tx Inhibit");

    private ConvBRWildCardAdapter adapter;

    @BeforeEach
    void fillStore() {
        for (String screen : new String[] { "br_options", "br_infrastructure", "convbr_hardware" }) {
            CSSUtilities.createWindow(screen);
        }
        set("br_options", "convBRWildcard", "2");
        set("br_options", "convBRMainStandby", "2");
        set("br_options", "convBRPhonePatch", "1");
        set("br_options", "convBRAnalogRepeaterAccess", "2");
        set("br_options", "convBRSimulcastOpt", "1");
        set("br_infrastructure", "convBRDfsiCapable", "2");
        set("br_infrastructure", "convbr_infrastructure_interface", "5");
        set("br_infrastructure", "convBRComparator", "4");
        set("convbr_hardware", "brStationType", "2");
        NewGuiTablesManager.createTable("wildcards_table");
        int[] segmentOfRow = { 2, 4, 1, 3 };
        for (int row = 0; row < segmentOfRow.length; row++) {
            NewGuiTablesManager.putCell("wildcards_table", row, "convBRWildCardStorageElementNumber", String.valueOf(segmentOfRow[row]));
            NewGuiTablesManager.putCell("wildcards_table", row, "convBRWildCardTableStorageSegment", "");
        }
    }

    static void set(String screen, String field, String value) {
        CSSUtilities.getWindow(screen).field(field).set_current_value(value, false);
    }

    /** Opens the screen as the host does, showing the wildcard mode field as WildcardReadOnly. */
    static ConvBRWildCardAdapter open() {
        ConvBRWildCardAdapter screen = new ConvBRWildCardAdapter();
        // The handler hears mode-field changes under the name WildcardReadOnly, the same name
        // event uses.
        CSSUtilities.getField("br_options", "convBRWildcard").addListener("WildcardReadOnly", screen.getFieldsHandler());
        screen.handleScreensReady();
        return screen;
    }

    static List<String> names(WildCardAdapter screen) {
        return screen.getModel().getTables().stream().map(WildCardTable::getName).collect(Collectors.toList());
    }

    /** The tables a newly opened screen reads from the stored segments. */
    static List<String> stored() {
        return names(open());
    }

    static void flushEvents() {
        // Delivers field-change events still queued, so their effect on the tables shows before
        // the assertions.
        XField.dispatchPendingEvents();
    }

    private void event(String name, String value) {
        adapter.getFieldsHandler().pnmFieldValueSet(name, value, false, false, true, null);
    }

    private static List<String> with(List<String> names, String... more) {
        List<String> all = new ArrayList<>(names);
        all.addAll(Arrays.asList(more));
        return all;
    }

    private boolean inputsTabEnabled() {
        // The tab pane is the first JTabbedPane among the frame's direct children, and its index 1
        // must be the Inputs tab.
        JTabbedPane tabs = (JTabbedPane) Arrays.stream(adapter.getWildCardFrame().getComponents())
                .filter(JTabbedPane.class::isInstance).findFirst().get();
        assertEquals("Inputs", tabs.getTitleAt(1));
        return tabs.isEnabledAt(1);
    }

    @Test
    void opensWithEmptyTableWhenNothingIsStored() {
        set("br_options", "convBRWildcard", "1");
        adapter = open();
        assertFalse(adapter.isExpandedMode());
        assertEquals(List.of("New Table"), names(adapter));
        assertEquals(List.of("New Table"), stored());
        assertFalse(open().getModel().getStates().contains(WildcardState.TIMER_DONE_1));
    }

    @Test
    void opensStoredTablesInModeAndLimitationOfOtherScreens() {
        adapter = open();
        // Reopening brings back the same tables and expanded mode from the segments, while DFSI on
        // removes MICROPHONE_PTT from the states; DFSI off restores it, and interface 2 removes it
        // again.
        adapter.loadDefaultTables(true);
        set("br_infrastructure", "convBRDfsiCapable", "1");
        ConvBRWildCardAdapter reopened = open();
        assertEquals(names(adapter), names(reopened));
        assertTrue(reopened.isExpandedMode());
        assertFalse(reopened.getModel().getStates().contains(WildcardState.MICROPHONE_PTT));

        set("br_infrastructure", "convBRDfsiCapable", "2");
        assertTrue(open().getModel().getStates().contains(WildcardState.MICROPHONE_PTT));
        set("br_infrastructure", "convbr_infrastructure_interface", "2");
        assertFalse(open().getModel().getStates().contains(WildcardState.MICROPHONE_PTT));
    }

    @Test
    void loadDefaultTablesAddsTablesTheOptionsAskFor() {
        adapter = open();
        adapter.loadDefaultTables(true);
        // With comparator 4, each option adds its tables after the defaults in this order, and a
        // new screen reads the same list back.
        List<String> expected = with(DEFAULTS, "Main", "Phone Patch", "Rptr Access", "2-Wire Rptr Access",
                "Simulcast Ext PTT", "TRC Function Tone");
        assertEquals(expected, names(adapter));
        assertEquals(expected, stored());
    }

    @Test
    void loadDefaultTablesFollowsModeComparatorAndLimitation() {
        set("br_infrastructure", "convBRComparator", "3");
        adapter = open();
        adapter.loadDefaultTables(true);
        assertEquals(with(DEFAULTS, "Main", "Phone Patch", "2-Wire Rptr Access", "Simulcast Ext PTT",
                "TRC Function Tone", "TRC Repeater"), names(adapter));

        set("br_options", "convBRWildcard", "1");
        set("br_options", "convBRSimulcastOpt", "2");
        adapter = open();
        adapter.loadDefaultTables(true);
        assertEquals(with(DEFAULTS, "Ext PTT", "TRC Function Tone", "TRC Repeater"), names(adapter));

        set("br_infrastructure", "convBRDfsiCapable", "1");
        adapter = open();
        adapter.loadDefaultTables(true);
        assertEquals(DEFAULTS, names(adapter));
    }

    @Test
    void mainStandbyAndPhonePatchChangesReplaceTheirTables() {
        adapter = open();
        adapter.loadDefaultTables(true);
        // Main/standby 3 swaps Main for Standby at the end, and phone patch 2 removes Phone Patch.
        // Main/standby 1 removes Standby, and phone patch 1 appends Phone Patch last.
        event("convBRMainStandbyReadOnly", "3");
        List<String> standby = with(DEFAULTS, "Phone Patch", "Rptr Access", "2-Wire Rptr Access",
                "Simulcast Ext PTT", "TRC Function Tone", "Standby");
        assertEquals(standby, names(adapter));
        event("convBRPhonePatch_hidden2", "2");
        standby.remove("Phone Patch");
        assertEquals(standby, names(adapter));
        event("convBRMainStandbyReadOnly", "1");
        event("convBRPhonePatch_hidden2", "1");
        standby.set(standby.size() - 1, "Phone Patch");
        assertEquals(standby, names(adapter));
        assertEquals(standby, stored());

        // In basic mode a main/standby change to 2 does not bring Main back.
        event("WildcardReadOnly", "1");
        event("convBRMainStandbyReadOnly", "2");
        assertFalse(names(adapter).contains("Main"));
    }

    @Test
    void simulcastChangesFollowTheLimitation() {
        adapter = open();
        // Simulcast 2 adds Ext PTT, 1 swaps it for Simulcast Ext PTT, and 3 removes both. Under
        // limitation 2, simulcast 1 gives the defaults plus TRC Function Tone and no simulcast
        // table.
        event("convBRSimulcastOpt_onWcScreen", "2");
        assertEquals(List.of("New Table", "Ext PTT"), names(adapter));
        event("convBRSimulcastOpt_onWcScreen", "1");
        assertEquals(List.of("New Table", "Simulcast Ext PTT"), names(adapter));
        event("convBRSimulcastOpt_onWcScreen", "3");
        assertEquals(List.of("New Table"), stored());

        event("limitedCommandsAndStates", "2");
        event("convBRSimulcastOpt_onWcScreen", "1");
        assertEquals(with(DEFAULTS, "TRC Function Tone"), names(adapter));
    }

    @Test
    void repeaterAccessInterfaceStationAndComparatorChanges() {
        adapter = open();
        // Repeater access 2 adds both repeater tables, interface 2 removes the two-wire one, and
        // access 1 removes the other.
        event("convBRAnalogRepeaterAccess_onWcScreen", "2");
        assertEquals(List.of("New Table", "2-Wire Rptr Access", "Rptr Access"), names(adapter));
        event("convbrInfraInter_onWcScreen", "2");
        assertEquals(List.of("New Table", "Rptr Access"), names(adapter));
        event("convBRAnalogRepeaterAccess_onWcScreen", "1");
        assertEquals(List.of("New Table"), names(adapter));

        event("convBRAnalogRepeaterAccess_onWcScreen", "2");
        set("br_infrastructure", "convBRComparator", "3");
        // The comparator event is read together with the screen's comparator 3, adding the TRC
        // tables, which station type 1 later removes.
        event("comparatorType", "3");
        assertEquals(List.of("New Table", "2-Wire Rptr Access", "TRC Function Tone", "TRC Repeater"), names(adapter));
        set("convbr_hardware", "brStationType", "1");
        event("brStationType_hidden4", "1");
        assertEquals(List.of("New Table", "2-Wire Rptr Access"), stored());
    }

    @Test
    void limitationAndModeSetTheSetsAndTheInputsAndOutputsTabs() {
        adapter = open();
        // SAC option 1 enables Inputs. Limitation 2 removes MICROPHONE_PTT and loads the defaults
        // plus TRC Function Tone, and limitation 1 restores the state.
        event("convBRSacCardOption_hidden3", "1");
        assertTrue(inputsTabEnabled());
        event("limitedCommandsAndStates", "2");
        assertFalse(adapter.getModel().getStates().contains(WildcardState.MICROPHONE_PTT));
        assertEquals(with(DEFAULTS, "TRC Function Tone"), names(adapter));
        event("limitedCommandsAndStates", "1");
        assertTrue(adapter.getModel().getStates().contains(WildcardState.MICROPHONE_PTT));
        assertTrue(inputsTabEnabled());

        // Basic mode disables Inputs whatever the limitation, and an _init event of 2 on an open
        // screen leaves the mode basic.
        event("WildcardReadOnly", "1");
        assertFalse(adapter.isExpandedMode());
        assertFalse(inputsTabEnabled());
        event("limitedCommandsAndStates", "2");
        assertFalse(inputsTabEnabled());
        event("WildcardReadOnly_init", "2");
        assertFalse(adapter.isExpandedMode());
    }

    @Test
    void screenOpenedAfterInitEventsWithNothingStoredShowsTheirMode() {
        adapter = new ConvBRWildCardAdapter();
        // Events that arrive before screens ready still decide the mode line and the Inputs tab
        // when nothing is stored.
        adapter.getFieldsHandler().pnmFieldValueSet("WildcardReadOnly_init", "2", true, false, true, null);
        adapter.getFieldsHandler().pnmFieldValueSet("convBRSacCardOption_hidden3", "1", true, false, true, null);
        adapter.handleScreensReady();
        JLabel modeLine = (JLabel) Arrays.stream(adapter.getWildCardFrame().getComponents())
                .filter(JLabel.class::isInstance).findFirst().get();
        assertEquals("Expanded mode", modeLine.getText());
        assertTrue(inputsTabEnabled());
    }

    @Test
    void modeEchoOfSetWildCardsModeFieldKeepsTheTables() {
        adapter = open();
        adapter.loadDefaultTables(true);
        List<String> loaded = names(adapter);
        // Writing the current expanded mode through the handler yields an echo event that leaves
        // the tables as loaded; an explicit WildcardReadOnly 2 event, by contrast, removes Main.
        adapter.getFieldsHandler().setWildCardsModeField(true);
        flushEvents();
        assertEquals(loaded, names(adapter));

        event("WildcardReadOnly", "2");
        assertFalse(names(adapter).contains("Main"));
    }
}
