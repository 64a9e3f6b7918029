/*
 * Exercises the conventional base-radio validators, dependent computations, write check and
 * frequency rules against screens filled before each test. The filled screens hold distinct DFSI
 * ports, interface 2, station type 1, power supply 11, site ID 12 in range 1 to 64, and scanning
 * receiver on. The connected radio reports option card, power supply and transceiver values that
 * match the screens. Prompts are answered by feeding "yes" or "no" lines through System.in.
 * Printed messages are captured by redirecting System.out into a buffer that tests search, and the
 * real stream is put back after each test.
 */
package css.metadata.convbr.validation;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import css.core.appservices.cs.ConnectionService;
import css.core.appservices.das.SnmpEngineUtilities;
import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.ComputedResponse.DependencyType;
import css.metadata.convbr.scan.adapter.ScanAdapter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.newgui.common.NewGuiTablesManager;

/**
 * The validators, computations, write check and frequency rules on the host stand-in's store.
 */
class ValidationTest {

    private static final String INFRA = "br_infrastructure";
    private static final String HARDWARE = "convbr_hardware";

    /**
     * Kept so restoreOut can reinstate the real stream; otherwise later tests would keep printing
     * into an old buffer.
     */
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream shown = new ByteArrayOutputStream();

    @BeforeEach
    void fillStore() {
        for (String screen : new String[] { INFRA, HARDWARE, "br_options", "convbr_site" }) {
            CSSUtilities.createWindow(screen);
        }
        // With a ScanAdapter attached, scan states come from br_scan_table rows; row 5 is channel
        // 6 under its channel - 1 mapping, and state 1 counts as enabled for the scanning-receiver
        // check.
        CSSUtilities.createWindow("br_scan").setNewGui(new ScanAdapter());
        NewGuiTablesManager.createTable("br_scan_table");
        NewGuiTablesManager.putCell("br_scan_table", 5, "convBRPersonalityScanState", "1");
        set(INFRA, "convBRDfsiFixedStationControlPort", "50000");
        set(INFRA, "convBRDfsiFixedStationVoiceConveyancePort", "50002");
        set(INFRA, "convBRDfsiCapable", "1");
        set(INFRA, "convbr_infrastructure_interface", "2");
        set(INFRA, "convBRComparator", "3");
        set(INFRA, "convBRSubsiteID", "5");
        set(HARDWARE, "brStationType", "1");
        set(HARDWARE, "brPwrSupplyTypeReq", "11");
        set(HARDWARE, "convBRSacCardOption", "1");
        set(HARDWARE, "brActualTransceiverOptionCardStatus", "1");
        set("convbr_site", "brSiteID", "12").set_range(1, 64);
        set("br_options", "convBRScanningReceiver", "1");
        // Card 1 and power supply 11 match the hardware screen, and with transceiver 5 a plain
        // write passes.
        radio("1", "11", "5");
        // From here on every message printed by validators and computations lands in shown.
        System.setOut(new PrintStream(shown, true));
    }

    @AfterEach
    void restoreOut() {
        System.setOut(stdout);
    }

    private static XField set(String screen, String name, String value) {
        XField field = CSSUtilities.getWindow(screen).field(name);
        field.set_current_value(value, false);
        return field;
    }

    private static void radio(String optionCard, String powerSupply, String transceiver) {
        // The radio's values are keyed by the current connection address, which is where the write
        // check looks them up.
        SnmpEngineUtilities.putRadio(ConnectionService.getIPAddress(), Map.of("brActualTransceiverOptionCardStatus",
                optionCard, "brPwrSupplyTypeAct", powerSupply, "brTransciever", transceiver));
    }

    private static void answer(String answers) {
        // Each prompt consumes one line, so "yes\n" answers exactly one question.
        System.setIn(new ByteArrayInputStream(answers.getBytes()));
    }

    private static Object[] compute(ComputationIfc computation) {
        // Called with an empty dependency vector and no window; the result is read as value,
        // dependency type and a flag.
        return computation.compute(new Vector<>(), null);
    }

    private static boolean write(String operation) {
        // The operation name is the only parameter: "write" compares against the radio, while
        // "save" skips the radio and still checks the screens.
        return new WriteValidator().validate(new Object[] { operation });
    }

    @Test
    void controlPortMustDifferFromVoiceConveyancePort() {
        // Control port 50000 and voice port 50002 differ, so the check passes with no message.
        assertArrayEquals(new Object[] { true, null }, new DFSIStationVoicePort().validate(null, null, null));
        set(INFRA, "convBRDfsiFixedStationControlPort", "50002");
        Object[] result = new DFSIStationVoicePort().validate(null, null, null);
        assertEquals(false, result[0]);
        assertTrue(((String) result[1]).contains("must be \ndifferent"));
        set(INFRA, "convBRDfsiFixedStationControlPort", null);
        // A null control port makes the validator throw instead of returning false.
        assertThrows(NullPointerException.class, () -> new DFSIStationVoicePort().validate(null, null, null));
    }

    @Test
    void voiceConveyancePortMustBeEvenThenDiffer() {
        DFSIStationVoiceConveyancePortEven validator = new DFSIStationVoiceConveyancePortEven();
        set(INFRA, "convBRDfsiFixedStationVoiceConveyancePort", "50001");
        Object[] odd = validator.validate(null, null, null);
        assertEquals(false, odd[0]);
        assertTrue(((String) odd[1]).endsWith("must be even number"));
        set(INFRA, "convBRDfsiFixedStationVoiceConveyancePort", "50000");
        // 50000 is even but equals the control port 50000, so the second rule still refuses it.
        assertEquals(false, validator.validate(null, null, null)[0]);
    }

    @Test
    void keyHoldoffTimeMustBeMultipleOfFive() {
        XWindow window = CSSUtilities.getWindow(INFRA);
        // 27 ms is not a multiple of 5; 25 ms passes.
        XField holdoff = set(INFRA, "gslcTRCKeyHoldoffTime", "27");
        Object[] result = new gslcTRCKeyHoldoffTimeMultipler5().validate(window, holdoff, "user");
        assertEquals(false, result[0]);
        assertTrue(((String) result[1]).contains("multiplicity of 5ms"));
        holdoff.set_current_value("25", false);
        assertArrayEquals(new Object[] { true, null }, new gslcTRCKeyHoldoffTimeMultipler5().validate(window, holdoff, "user"));
    }

    @Test
    void dfsiEnablingLimitsAfterConfirmation() {
        // Without a user change, DFSI capable 1 yields limitation "2", NORMAL, true with no
        // prompt.
        assertArrayEquals(new Object[] { "2", DependencyType.NORMAL, true }, compute(new DfsiTriggeredLimitation()));
        XField dfsi = CSSUtilities.getField(INFRA, "convBRDfsiCapable");
        // Once the user has changed the field, a prompt appears: "yes" keeps limitation "2", while
        // "no" gives "1", sets DFSI capable back to "2" and prints INFO_MSG.
        dfsi.set_changed_by_user(true);
        answer("yes\n");
        assertEquals("2", compute(new DfsiTriggeredLimitation())[0]);
        answer("no\n");
        assertEquals("1", compute(new DfsiTriggeredLimitation())[0]);
        assertEquals("2", dfsi.get_current_value());
        assertTrue(shown.toString().contains(LimitedStatesAndCommands.INFO_MSG));
    }

    @Test
    void dfsiLimitationGeneralForAstroAndAbortOtherwise() {
        set(INFRA, "convBRDfsiCapable", "2");
        // DFSI off on station type 1 gives "1"; on station type 2 the computation aborts; a
        // non-numeric value throws IllegalArgumentException.
        assertEquals("1", compute(new DfsiTriggeredLimitation())[0]);
        set(HARDWARE, "brStationType", "2");
        assertEquals(DependencyType.ABORT, compute(new DfsiTriggeredLimitation())[1]);
        set(INFRA, "convBRDfsiCapable", "x");
        assertThrows(IllegalArgumentException.class, () -> compute(new DfsiTriggeredLimitation()));
    }

    @Test
    void ethernetLimitsWithDfsiOrAnalogStation() {
        answer("yes\n");
        // After "yes", DFSI on gives "2". DFSI off on station type 1 gives "1", station type 2
        // gives "2" again, and interface 1 drops it back to "1".
        assertEquals("2", compute(new EthernetTriggeredLimitation())[0]);
        set(INFRA, "convBRDfsiCapable", "2");
        assertEquals("1", compute(new EthernetTriggeredLimitation())[0]);
        set(HARDWARE, "brStationType", "2");
        assertEquals("2", compute(new EthernetTriggeredLimitation())[0]);
        set(INFRA, "convbr_infrastructure_interface", "1");
        assertEquals("1", compute(new EthernetTriggeredLimitation())[0]);
    }

    @Test
    void ethernetDeclinedRestoresBothFields() {
        set(HARDWARE, "brStationType", "2");
        set(INFRA, "convBRDfsiCapable", "2");
        XField comparator = set(INFRA, "convBRComparator", "5");
        comparator.set_commit_value("4");
        comparator.set_changed_by_user(true);
        set(INFRA, "convbr_infrastructure_interface", "2").set_default_value("3");
        answer("no\n");
        // Declining restores the comparator to its commit value 4 and the interface to its default
        // 3, and the limitation falls to "1".
        assertEquals("1", compute(new EthernetTriggeredLimitation())[0]);
        assertEquals("4", comparator.get_current_value());
        assertEquals("3", CSSUtilities.getField(INFRA, "convbr_infrastructure_interface").get_current_value());
    }

    @Test
    void subsiteIdPinnedForWirelineInterfacesAfterUserChange() {
        XField infra = set(INFRA, "convbr_infrastructure_interface", "5");
        // Interface 5 aborts until the user changes it; then subsite ID is pinned to "1" and
        // written into its field, while interface 2 aborts again.
        assertEquals(DependencyType.ABORT, compute(new SubsiteIDValueComputation())[1]);
        infra.set_changed_by_user(true);
        assertArrayEquals(new Object[] { "1", DependencyType.NORMAL, false }, compute(new SubsiteIDValueComputation()));
        assertEquals("1", CSSUtilities.getField(INFRA, "convBRSubsiteID").get_current_value());
        infra.set_current_value("2", false);
        assertEquals(DependencyType.ABORT, compute(new SubsiteIDValueComputation())[1]);
    }

    @Test
    void subsiteIdDependencyChainComparatorThenStationType() {
        set(INFRA, "convbr_infrastructure_interface", "3");
        set(HARDWARE, "brStationType", "2").set_changed_by_user(true);
        // With interface 3, a user change of station type to 2 pins the subsite to "1", but a
        // later user change of the comparator to 7 makes it abort.
        assertEquals("1", compute(new SubsiteIDValueComputation())[0]);
        set(INFRA, "convBRComparator", "7").set_changed_by_user(true);
        assertEquals(DependencyType.ABORT, compute(new SubsiteIDValueComputation())[1]);
    }

    @Test
    void writeAcceptsValidConfigurationAndSaveSkipsRadio() {
        assertTrue(write("write"));
        SnmpEngineUtilities.putRadio(ConnectionService.getIPAddress(), Map.of());
        // Empty radio data fails a write, yet save passes; an empty requested power supply throws
        // NumberFormatException even on save.
        assertFalse(write("write"));
        assertTrue(write("save"));
        set(HARDWARE, "brPwrSupplyTypeReq", "");
        assertThrows(NumberFormatException.class, () -> write("save"));
    }

    @Test
    void writeRefusesSiteIdOutOfRange() {
        set("convbr_site", "brSiteID", "65");
        // 65 is one above the range 1 to 64 set during setup.
        assertFalse(write("write"));
        assertTrue(shown.toString().contains("Site ID is not in valid range."));
    }

    @Test
    void writeRefusesOptionCardMissingOnRadioAndOffersToSetStatus() {
        radio("2", "11", "5");
        answer("no\n");
        // The radio reports card 2 against the screen's 1, so the write fails either way.
        // Answering "no" leaves the status at 1, "yes" copies the radio's 2 into the field, and
        // SAC option 2 then lets the write pass.
        assertFalse(write("write"));
        assertEquals("1", CSSUtilities.getField(HARDWARE, "brActualTransceiverOptionCardStatus").get_current_value());
        answer("yes\n");
        assertFalse(write("write"));
        assertEquals("2", CSSUtilities.getField(HARDWARE, "brActualTransceiverOptionCardStatus").get_current_value());
        set(HARDWARE, "convBRSacCardOption", "2");
        assertTrue(write("write"));
    }

    @Test
    void writeRefusesEachPowerSupplyConflictKind() {
        // Each pair is the radio's power supply and the requested type; all three mismatches are
        // refused, while matching 12 and 12 passes.
        String[][] conflicts = { { "11", "16" }, { "12", "11" }, { "15", "16" } };
        for (String[] conflict : conflicts) {
            radio("1", conflict[0], "5");
            set(HARDWARE, "brPwrSupplyTypeReq", conflict[1]);
            assertFalse(write("write"), conflict[0] + "/" + conflict[1]);
        }
        assertTrue(shown.toString().contains("Power Supply Type"));
        radio("1", "12", "5");
        set(HARDWARE, "brPwrSupplyTypeReq", "12");
        assertTrue(write("write"));
    }

    @Test
    void writeRefusesSummitOneWithGrv8000() {
        set(INFRA, "convBRComparator", "7");
        // Comparator 7 passes with transceiver 5 but fails once the radio reports transceiver 3.
        assertTrue(write("write"));
        radio("1", "11", "3");
        assertFalse(write("write"));
        assertTrue(shown.toString().contains("does not support GRV 8000"));
    }

    @Test
    void writeNeedsScanChannelForScanningReceiver() {
        NewGuiTablesManager.putCell("br_scan_table", 5, "convBRPersonalityScanState", "2");
        // Turning channel 6 off leaves no scan channel; enabling channel 16 in row 15 is enough,
        // and with scanning receiver 2 even a freshly recreated, empty scan table passes.
        assertFalse(write("write"));
        assertTrue(shown.toString().contains("At least one channel must be enabled for scanning"));
        NewGuiTablesManager.putCell("br_scan_table", 15, "convBRPersonalityScanState", "1");
        assertTrue(write("write"));
        set("br_options", "convBRScanningReceiver", "2");
        NewGuiTablesManager.createTable("br_scan_table");
        assertTrue(write("write"));
    }

    @Test
    void frequencyRules() {
        ConvbrConstants constants = new ConvbrConstants();
        // 173435700 maps to 173310000, while one hertz more gives -1; 851012500 is a splinter
        // frequency and 851025000 is not.
        assertEquals(173310000, constants.getSpecialIdleCalculationFreq(173435700));
        assertEquals(-1, constants.getSpecialIdleCalculationFreq(173435701));
        assertTrue(constants.isSplinterFreqMMG(851012500));
        assertFalse(constants.isSplinterFreqMMG(851025000));
    }
}
