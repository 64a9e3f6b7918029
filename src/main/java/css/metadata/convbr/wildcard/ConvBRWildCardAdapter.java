/*
 * Connects the ConvBR wildcard screen to options set on other PNM screens. It chooses which
 * wildcard states and commands the model offers, and it adds or removes predefined wildcard tables
 * when those options change. Two volatile flags, expanded mode and the analog limit, select one of
 * four precomputed state sets and one of four command sets, which the static blocks build from
 * unions and differences. Every change to either flag reloads the model with the new pair. Field
 * changes reported by PNM reach pnmFieldValueSet in the inner fields handler, which looks up an
 * Action constant by field name and calls its handle method on this adapter. Most handlers skip
 * init updates; otherwise they remove tables of one type, append fresh predefined tables and call
 * applyWildcardsChangesFromDependency, while loadDefaultTables rebuilds the whole list from
 * current PNM values.
 */
package css.metadata.convbr.wildcard;

import css.core.cplconverter.cpl.model.TreeItem;
import css.core.util.CssLogger;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.common_br.wildcard.adapter.WildCardAdapter;
import css.metadata.common_br.wildcard.adapter.WildCardFieldsHandler;
import css.metadata.common_br.wildcard.model.CodePlugParseError;
import css.metadata.common_br.wildcard.model.PredefinedTablesStorage;
import css.metadata.common_br.wildcard.model.TabItem;
import css.metadata.common_br.wildcard.model.WcTableData;
import css.metadata.common_br.wildcard.model.WildCardModel;
import css.metadata.common_br.wildcard.model.WildCardTable;
import css.metadata.common_br.wildcard.model.command.CommandModel;
import css.metadata.common_br.wildcard.model.command.WildcardCommand;
import css.metadata.common_br.wildcard.model.state.WildcardState;
import css.metadata.convbr.validation.ConvbrConstants;
import css.metadata.convbr.validation.attribute.ComparatorType;
import css.metadata.convbr.validation.attribute.DfsiCapable;
import css.metadata.convbr.validation.attribute.InfrastructureInterface;
import css.metadata.convbr.validation.attribute.StationType;

import java.awt.Cursor;
import java.io.File;
import java.io.IOException;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import pnm.newgui.common.NewGuiUtilities;

/**
 * ConvBR wildcard adapter. It handles dependencies between other
 * PNM screens and wildcard screen.
 */

public class ConvBRWildCardAdapter extends WildCardAdapter {
    private static final CssLogger LOG = CssLogger.getCssLogger(ConvBRWildCardAdapter.class);

    /**
     * Command sets the model can offer, one for each combination of expanded mode and the analog
     * limit. All four are filled in the static block near the end of the class, and getCommandsSet
     * picks among them.
     */
    private static final Set<? extends CommandModel> BASIC_COMMAND;
    private static final Set<? extends CommandModel> ALL_COMMANDS;
    private static final Set<? extends CommandModel> BASIC_COMMANDS_FOR_ANALOG;
    private static final Set<? extends CommandModel> ALL_COMMANDS_FOR_ANALOG;

    /**
     * State sets that getStatesSet chooses among in the same way as the command sets. They are
     * filled in the last static block.
     */
    private static final Set<? extends WildcardState> BASIC_STATES;
    private static final Set<? extends WildcardState> ALL_STATES;
    private static final Set<? extends WildcardState> BASIC_STATES_FOR_ANALOG;
    private static final Set<? extends WildcardState> ALL_STATES_FOR_ANALOG;

    /**
     * The adapter creates its own handler. Because it is an inner class, it can read and change
     * this adapter's mode fields directly.
     */
    private final ConvBRWildCardsFieldsHandler handler;

    /**
     * Tree item returned by getBaseTreeItem. It stays null after the no-argument constructor until
     * translate stores one.
     */
    private TreeItem baseTreeItem;
    /**
     * The flags are volatile, so a write made on one thread is seen by reads on other threads.
     * They change only through setExpandedMode and setLimitedStatesAndCommands, which keep the
     * model's sets in step with them.
     */
    private volatile boolean isExpandedMode = false;
    private volatile boolean hasLimitedStatesAndCommands = false;

    /**
     * PNM values for the wildcard mode field. The same strings are compared against the simulcast
     * option, where "1" selects the simulcast-enabled table and "2" the simulcast-disabled one.
     */
    private static final String EXPANDED_VALUE = "2";
    private static final String BASIC_VALUE = "1";

    /**
     * Used with matches(), so a station type passes only when it is exactly one digit; for example
     * "12" or an empty string fails.
     */
    private static final Pattern DECIMAL = Pattern.compile("\\d");

    /**
     * Tables that every load of defaults starts with, in this order. The first, second and fourth
     * entries each give one state plus two single-command arrays. The third uses the longer
     * constructor to pair SET_OUTPUT and CLEAR_OUTPUT, each with the number 7.
     */
    private static final WcTableData[] DEFAULT_CONVBR_TABLES = {
            new WcTableData(
                    "In-cabinet RPT",
                    new String[] { WildcardState.INPUT_6.toString() },
                    new String[] { WildcardCommand.IN_CABINET_REPEAT_ON.getName((byte) -1) },
                    new String[] { WildcardCommand.IN_CABINET_REPEAT_OFF.getName((byte) -1) }),
            new WcTableData(
                    "Rx Inhibit",
                    new String[] { WildcardState.INPUT_7.toString() },
                    new String[] { WildcardCommand.RX_INHIBIT.getName((byte) -1) },
                    new String[] { WildcardCommand.RX_ENABLE.getName((byte) -1) }),
            new WcTableData(
                    "RD STAT-RX ACT",
                    new String[] { WildcardState.RX_QUALIFIERS_MET.toString() },
                    null,
                    null,
                    new String[] { WildcardCommand.SET_OUTPUT.getName((byte) -1) },
                    new int[] { 7 },
                    null,
                    new String[] { WildcardCommand.CLEAR_OUTPUT.getName((byte) -1) },
                    new int[] { 7 },
                    null),
            new WcTableData(
                    "Tx Inhibit",
                    new String[] { WildcardState.INPUT_3.toString() },
                    new String[] { WildcardCommand.TX_INHIBIT.getName((byte) -1) },
                    new String[] { WildcardCommand.TX_ENABLE.getName((byte) -1) })
    };

    /**
     * Constructor which creates adapter with default {@link WildCardModel}.
     */
    public ConvBRWildCardAdapter() {
        // The initial model uses the sets of the initial basic mode without limits. The sets
        // change with the first setExpandedMode or setLimitedStatesAndCommands call that changes
        // a flag.
        super(new WildCardModel(BASIC_STATES, BASIC_COMMAND) {
            // Default tables are built from DEFAULT_CONVBR_TABLES with the default table type;
            // loadDefaultTables reads them through getModel().getDefaultTables().
            @Override
            public WildCardTable[] getDefaultTables() {
                return PredefinedTablesStorage.createPredefinedWildcardTables(DEFAULT_CONVBR_TABLES, WildCardTable.Type.DEFAULT_TABLE_TYPE);
            }
        });
        this.handler = new ConvBRWildCardsFieldsHandler();
    }

    /**
     * Constructor which creates adapter with default {@link WildCardModel}.
     *
     * @param item base tree item
     */
    public ConvBRWildCardAdapter(TreeItem item) {
        // Same model setup as the no-argument constructor; the only difference is that the given
        // tree item is kept for getBaseTreeItem.
        super(new WildCardModel(BASIC_STATES, BASIC_COMMAND) {
            @Override
            public WildCardTable[] getDefaultTables() {
                return PredefinedTablesStorage.createPredefinedWildcardTables(DEFAULT_CONVBR_TABLES, WildCardTable.Type.DEFAULT_TABLE_TYPE);
            }
        });
        this.handler = new ConvBRWildCardsFieldsHandler();
        this.baseTreeItem = item;
    }

    @Override
    public WildCardFieldsHandler getFieldsHandler() {
        return handler;
    }

    /**
     * Brings the adapter in line with PNM once the screens exist. The mode comes from the
     * convBRWildcard field. The analog limit is switched on when DFSI is enabled, or when an
     * analog station uses an Ethernet infrastructure interface. Only then are the stored wildcard
     * bytes handled, so they meet the new sets. This method only ever turns the limit on, never
     * off.
     */
    @Override
    public void handleScreensReady() {
        String sWildCardMode = NewGuiUtilities.getFieldValue("br_options", "convBRWildcard");
        // A null value leaves the current mode as it is; any value other than "2" selects basic
        // mode.
        if (sWildCardMode != null) {
            setExpandedMode(sWildCardMode.equals(EXPANDED_VALUE));
        }

        if (DfsiCapable.getField().getCurrentValue() == DfsiCapable.ENABLE ||
                (StationType.getField().getCurrentValue() == StationType.ANALOG &&
                        InfrastructureInterface.getField().getCurrentValue() == InfrastructureInterface.ETHERNET)) {
            setLimitedStatesAndCommands(true);
        }

        handleWildcardFieldsInitialized(getFieldsHandler().getWildcardsBytes(), true);
    }

    /**
     * Rebuilds the table list from scratch. It starts with the four default tables, then adds main
     * or standby, phone patch, repeater access, simulcast and TRC tables according to current PNM
     * values, and finally one empty table if the list is still empty. The wait cursor is shown
     * throughout, and the previous cursor is restored at the end.
     */
    @Override
    public void loadDefaultTables(boolean applyChangesToPnm) {
        Cursor cursor = getWildCardFrame().getCursor();

        Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
        getWildCardFrame().setCursor(waitCursor);

        // Every appendTables call in this method passes false and 0, unlike the dependency
        // handlers further down, which pass true and a computed offset.
        getModel().deleteAllTables();

        appendTables(getModel().getDefaultTables(), false, 0);

        // Expanded-only tables are added only when the caller asks for PNM changes, and never
        // under the analog limit. refreshTables calls this method with false, so a mode switch
        // reloads only the default, simulcast and TRC tables.
        if (applyChangesToPnm && isExpandedMode && !hasLimitedStatesAndCommands) {
            String mainStandbyField = NewGuiUtilities.getFieldValue("br_options", "convBRMainStandby");
            if (mainStandbyField != null) {
                // Value 2 adds the main tables and 3 the standby tables; any other number adds
                // neither.
                switch (Integer.parseInt(mainStandbyField)) {
                    case 2:
                        appendTables(PredefinedTablesStorage.getMainTables(), false, 0);
                        break;
                    case 3:
                        appendTables(PredefinedTablesStorage.getStandbyTables(), false, 0);
                        break;
                }
            }

            String phonePatchField = NewGuiUtilities.getFieldValue("br_options", "convBRPhonePatch");
            if (phonePatchField != null && 1 == Integer.parseInt(phonePatchField)) {
                appendTables(PredefinedTablesStorage.getPhonePatchTables(), false, 0);
            }

            String sRptrAccessVal = NewGuiUtilities.getFieldValue("br_options", "convBRAnalogRepeaterAccess");
            int nRptrAccessVal;
            // A missing or non-numeric repeater access value is treated as 1, which adds no
            // repeater access tables; parseInt also throws NumberFormatException for null.
            try {
                nRptrAccessVal = Integer.parseInt(sRptrAccessVal);
            } catch (NumberFormatException e) {
                LOG.error(new Object[] { "loadDefaultTables - Number format exception while parsing sRptrAccessVal.", sRptrAccessVal });
                nRptrAccessVal = 1;
            }

            // The two repeater access kinds are checked separately, so both, one or neither can be
            // added. The same checks guard handleAnalogRptrAccessChanged.
            if ((1 != nRptrAccessVal) && (isComparatorAndStationTypeValidForRptrAccessTable())) {
                appendTables(PredefinedTablesStorage.getRptrAccTables(), false, 0);
            }

            if ((1 != nRptrAccessVal) && (isInfrastructureInterfaceValidFor2WireRptrAccessTable())) {
                appendTables(PredefinedTablesStorage.get2WireRptrAccTables(), false, 0);
            }
        }

        // Simulcast tables are skipped under the analog limit but are otherwise added in either
        // mode.
        if (!hasLimitedStatesAndCommands) {
            String sSimulcast = NewGuiUtilities.getFieldValue("br_options", "convBRSimulcastOpt");

            if (BASIC_VALUE.equals(sSimulcast)) {
                appendTables(PredefinedTablesStorage.getSimulcastEnabledTable(), false, 0);

            } else if (EXPANDED_VALUE.equals(sSimulcast)) { // 2
                appendTables(PredefinedTablesStorage.getSimulcastDisabledTable(), false, 0);
            }
        }

        // TRC tables need an analog station with DFSI not enabled. The comparator field value is
        // parsed and passed on to choose the TRC table set.
        final String sStationType = NewGuiUtilities.getFieldValue("convbr_hardware", "brStationType");
        if (sStationType != null) {
            if (ConvbrConstants.STATION_TYPE_ANALOG == Integer.parseInt(sStationType) &&
                    DfsiCapable.getField().getCurrentValue() != DfsiCapable.ENABLE) {
                // handle default TRC preset of wildcard
                appendTables(
                        PredefinedTablesStorage.getTRCTables(Integer.parseInt(NewGuiUtilities.getFieldValue("br_infrastructure", "convBRComparator"))),
                        false,
                        0);
            }
        } else {
            LOG.error(
                    "loadDefaultTables - cannot get Station Type field value! screen or field name might have been changed");
        }

        // Keeps the model from being left with zero tables.
        if (getModel().getTablesCount() == 0) {
            getModel().createEmptyTable();
        }
        // PNM is updated even when applyChangesToPnm is false; the flag controls only the expanded
        // extras and the screen rebuild.
        updatePnm(true);

        // refreshTables rebuilds the screen itself after calling this method with false.
        if (applyChangesToPnm) {
            getWildCardFrame().buildScreen(true);
        }

        getWildCardFrame().setCursor(cursor);
    }

    /**
     * With true, default tables are reloaded and the screen is rebuilt. With false, the tables are
     * kept, the screen is rebuilt and the indicators are refreshed. Callers pass the new mode or
     * limit flag, so switching into expanded mode or into the limit reloads defaults, while
     * switching out only redraws.
     */
    @Override
    protected void refreshTables(boolean isLoadDefaultTables) {
        if (isLoadDefaultTables) {
            loadDefaultTables(false);
        }
        getWildCardFrame().buildScreen(true);
        if (!isLoadDefaultTables) {
            refreshIndicators();
        }
    }

    /**
     * Replaces the model with a fresh one holding a single empty table, using whatever sets the
     * flags currently select; PNM is written only when requested.
     */
    @Override
    protected void initModelToDefault(boolean applyChangesToPnm) {
        // The new model is built from the state and command sets of the current mode and limits.
        setModel(createWildCardModel());
        getModel().createEmptyTable();
        if (applyChangesToPnm) {
            updatePnm(false);
        }
    }

    /**
     * Parses a WinRSS codeplug file into a new model built with the current sets, installs it, and
     * may move the adapter into expanded mode. IO and parse errors are logged and leave the
     * current model in place, because setModel runs only after parsing succeeds.
     */
    @Override
    public void loadFromWinRSSCodeplug(File codeplugFile) {
        try {
            m_oWildCardsParser.setWildCardInputFromFile(codeplugFile);
            WildCardModel newWildcardModel = createWildCardModel();

            m_oWildCardsParser.parseModel(newWildcardModel);

            if (null != newWildcardModel) {
                setModel(newWildcardModel);
                // This local variable shadows the field: it holds the file's mode, while
                // this.isExpandedMode below is the adapter's current mode.
                boolean isExpandedMode = m_oWildCardsParser.getExpandedModeFromFile(codeplugFile);

                // switch to expanded mode if any expanded items are defined
                if (false == isExpandedMode && true == getModel().areAnyExpandedItemsDefined()) {
                    isExpandedMode = true;
                }

                // Only a switch into expanded mode is applied, so loading a basic file while
                // expanded leaves the adapter expanded. Writing the PNM field through the handler
                // sets the ignore flag. A following WildcardReadOnly update carrying the same mode
                // is therefore not applied a second time.
                if (this.isExpandedMode != isExpandedMode) {
                    if (isExpandedMode) {
                        setExpandedMode(isExpandedMode);
                        getFieldsHandler().setWildCardsModeField(isExpandedMode);
                    }
                }

                // The model takes the adapter's mode rather than the file's, so it stays expanded
                // in the case above.
                getModel().setExpandedMode(this.isExpandedMode);

                updatePnm(true);
                getWildCardFrame().buildScreen(true);
            } else {
                LOG.error("handleLoadWinRSSCodeplug - couldn't create model.");
            }
        } catch (IOException e) {
            LOG.error("handleLoadWinRSSCodeplug - error while parsing win rss codeplug: " + e);
        } catch (CodePlugParseError e) {
            LOG.error("handleLoadWinRSSCodeplug - error while parsing win rss codeplug: " + e);
        }
    }

    /**
     * Only these three tabs are offered on the ConvBR wildcard screen.
     */
    @Override
    protected Set<TabItem> getTabItemsSet() {
        return EnumSet.of(TabItem.WILDCARD_TABLES, TabItem.WILDCARD_INPUTS, TabItem.WILDCARD_OUTPUTS);
    }

    @Override
    protected TreeItem getBaseTreeItem() {
        return baseTreeItem;
    }

    /**
     * Stores a new base tree item and returns the adapter itself, which the return type requires
     * to be a TreeItem.
     */
    public TreeItem translate(TreeItem baseTreeItem) {
        this.baseTreeItem = baseTreeItem;
        return this;
    }

    /**
     * Each call builds a new model from the sets the two flags currently select, with the same
     * default tables as the constructors' models.
     */
    @Override
    public WildCardModel createWildCardModel() {
        return new WildCardModel(getStatesSet(), getCommandsSet()) {
            @Override
            public WildCardTable[] getDefaultTables() {
                return PredefinedTablesStorage.createPredefinedWildcardTables(DEFAULT_CONVBR_TABLES, WildCardTable.Type.DEFAULT_TABLE_TYPE);
            }
        };
    }

    @Override
    public boolean isExpandedMode() {
        return isExpandedMode;
    }

    /**
     * Does nothing when the mode is unchanged. Otherwise the field is set before the reload, so
     * getStatesSet and getCommandsSet already see the new mode.
     */
    @Override
    public void setExpandedMode(boolean isExpandedMode) {
        if (this.isExpandedMode != isExpandedMode) {
            super.setExpandedMode(isExpandedMode);

            this.isExpandedMode = isExpandedMode;
            getModel().reload(getStatesSet(), getCommandsSet());
        }
    }

    /**
     * Turns the analog limit on or off and reloads the model's sets; passing the current value
     * does nothing.
     */
    public void setLimitedStatesAndCommands(boolean hasLimitedStatesAndCommands) {
        if (this.hasLimitedStatesAndCommands != hasLimitedStatesAndCommands) {
            this.hasLimitedStatesAndCommands = hasLimitedStatesAndCommands;
            getModel().reload(getStatesSet(), getCommandsSet());
        }
    }

    /**
     * The two flags pick one of four sets. For example, limited and basic gives
     * BASIC_STATES_FOR_ANALOG, while unlimited and expanded gives ALL_STATES.
     */
    private Set<? extends WildcardState> getStatesSet() {
        if (hasLimitedStatesAndCommands) {
            return isExpandedMode ? ALL_STATES_FOR_ANALOG : BASIC_STATES_FOR_ANALOG;
        }

        return isExpandedMode ? ALL_STATES : BASIC_STATES;
    }

    /**
     * Makes the same four-way choice as getStatesSet, over the command sets.
     */
    private Set<? extends CommandModel> getCommandsSet() {
        if (hasLimitedStatesAndCommands) {
            return isExpandedMode ? ALL_COMMANDS_FOR_ANALOG : BASIC_COMMANDS_FOR_ANALOG;
        }

        return isExpandedMode ? ALL_COMMANDS : BASIC_COMMAND;
    }

    /**
     * Applies a main/standby option change, and only in expanded mode. Value 1 removes both main
     * and standby tables. Value 2 or 3 replaces both kinds with the main or the standby set. Any
     * other value is logged, and nothing is pushed.
     */
    private void handleMainStandbyModeChanged(int mainStandbyMode) {
        if (isExpandedMode()) {
            int nTablesRemoved = 0;
            boolean isHandled = true;

            switch (mainStandbyMode) {
                case 1: { // no main
                    removeTablesByType(WildCardTable.Type.STANDBY_TABLE_TYPE);
                    removeTablesByType(WildCardTable.Type.MAIN_TABLE_TYPE);
                    break;
                }
                case 2: {
                    nTablesRemoved += removeTablesByType(WildCardTable.Type.STANDBY_TABLE_TYPE);
                    nTablesRemoved += removeTablesByType(WildCardTable.Type.MAIN_TABLE_TYPE);
                    // The offset is the last serialized size less the tables just removed. For
                    // example, with a size of 10 and one standby plus one main table removed, 8 is
                    // passed.
                    appendTables(PredefinedTablesStorage.getMainTables(), true, getModel().getLastSerializedSize() - nTablesRemoved);
                    break;
                }
                case 3: {// standby
                    nTablesRemoved += removeTablesByType(WildCardTable.Type.STANDBY_TABLE_TYPE);
                    nTablesRemoved += removeTablesByType(WildCardTable.Type.MAIN_TABLE_TYPE);
                    appendTables(PredefinedTablesStorage.getStandbyTables(), true, getModel().getLastSerializedSize() - nTablesRemoved);
                    break;
                }
                default: {
                    isHandled = false;
                    LOG.error("handleMainStandbyModeChanged - Invalid Main standby field value: " + mainStandbyMode);
                    break;
                }
            }
            // Changes are pushed only for the three known values; case 1 pushes even when nothing
            // was removed.
            if (isHandled) {
                applyWildcardsChangesFromDependency();
            }
        } else {
            LOG.error("handleMainStandbyModeChanged - Wildcard mode is basic, cannot add any main/standby tables.");
        }
    }

    /**
     * Phone patch value 1 replaces the phone patch tables with fresh predefined ones, and value 2
     * removes them; other values are logged. As with main/standby, nothing happens in basic mode.
     */
    private void handlePhonePatchChanged(int phonePatchMode) {
        if (isExpandedMode()) {
            int nTablesRemoved = 0;
            boolean isHandled = true;

            switch (phonePatchMode) {
                case 1: {
                    nTablesRemoved += removeTablesByType(WildCardTable.Type.PHONEPATCH_TABLE_TYPE);
                    appendTables(PredefinedTablesStorage.getPhonePatchTables(), true,
                            getModel().getLastSerializedSize() - nTablesRemoved);
                    break;
                }
                case 2: {
                    removeTablesByType(WildCardTable.Type.PHONEPATCH_TABLE_TYPE);
                    break;
                }
                default:
                    isHandled = false;
                    LOG.error("handlePhonePatchChanged - Invalid Phone patch field value: " + phonePatchMode);
                    break;
            }
            if (isHandled) {
                applyWildcardsChangesFromDependency();
            }
        } else {
            LOG.error("handleMainStandbyModeChanged - Wildcard mode is basic, cannot add Phone patch tables.");
        }
    }

    /**
     * Handles the analog repeater access option; a non-numeric value is logged and changes
     * nothing.
     */
    private void handleAnalogRptrAccessChanged(String sAnalogRptrAccess) {
        int nAnalogRptrAccess;
        boolean bApplyChangesToBr = false;

        try {
            nAnalogRptrAccess = Integer.parseInt(sAnalogRptrAccess);
        } catch (NumberFormatException e) {
            LOG.error(new Object[] { "handleAnalogRptrAccessChanged - Number format exception.", sAnalogRptrAccess });

            return;
        }

        // Value 1 removes both repeater access kinds and pushes changes only if at least one table
        // was removed. Any other value re-adds each kind that its check permits, and pushes
        // whenever one was re-added.
        if (1 == nAnalogRptrAccess) {
            if (removeTablesByType(WildCardTable.Type.RPTR_ACC_TABLE_TYPE) > 0) {
                bApplyChangesToBr = true;
            }
            if (removeTablesByType(WildCardTable.Type.TWO_WIRE_RPTR_ACC_TABLE_TYPE) > 0) {
                bApplyChangesToBr = true;
            }
        } else {
            if (isComparatorAndStationTypeValidForRptrAccessTable()) {
                int nTablesRemoved = removeTablesByType(WildCardTable.Type.RPTR_ACC_TABLE_TYPE);
                appendTables(PredefinedTablesStorage.getRptrAccTables(), true, getModel().getLastSerializedSize() - nTablesRemoved);
                bApplyChangesToBr = true;
            }

            if (isInfrastructureInterfaceValidFor2WireRptrAccessTable()) {
                int nTablesRemoved = removeTablesByType(WildCardTable.Type.TWO_WIRE_RPTR_ACC_TABLE_TYPE);
                appendTables(PredefinedTablesStorage.get2WireRptrAccTables(), true, getModel().getLastSerializedSize() - nTablesRemoved);
                bApplyChangesToBr = true;
            }
        }

        if (bApplyChangesToBr) {
            applyWildcardsChangesFromDependency();
        }
    }

    /**
     * Reads the station type from the hardware screen and the comparator from the infrastructure
     * screen. For example, ASTRO with comparator 3 passes, while any other station type with
     * comparator 3 does not.
     */
    private boolean isComparatorAndStationTypeValidForRptrAccessTable() {
        String sStationType = NewGuiUtilities.getFieldValue("convbr_hardware", "brStationType");
        String sComparatorType = NewGuiUtilities.getFieldValue("br_infrastructure", "convBRComparator");
        int nStationType;
        int nComparatorType;

        try {
            nStationType = Integer.parseInt(sStationType);
            nComparatorType = Integer.parseInt(sComparatorType);
        } catch (NumberFormatException e) {
            LOG.error(new Object[] { "isComparatorAndStationTypeValidForRptrAccessTable - Number format exception.", sStationType, sComparatorType });

            return false;
        }

        // Repeater access tables are refused only for a non-ASTRO station type combined with
        // comparator type 3. Any unparsable value also refuses them.
        if ((ConvbrConstants.STATION_TYPE_ASTRO != nStationType) && (3 == nComparatorType)) {
            return false;
        }

        return true;
    }

    /**
     * Only interface value 5 allows the two-wire repeater access tables; a non-numeric value is
     * logged and returns false.
     */
    private boolean isInfrastructureInterfaceValidFor2WireRptrAccessTable() {
        String sInfrastructureInterface = NewGuiUtilities.getFieldValue("br_infrastructure", "convbr_infrastructure_interface");
        int nInfrastructureInterface;

        try {
            nInfrastructureInterface = Integer.parseInt(sInfrastructureInterface);
        } catch (NumberFormatException e) {
            LOG.error(new Object[] { "isInfrastructureInterfaceValidFor2WireRptrAccessTable - Number format exception.",
                    sInfrastructureInterface });

            return false;
        }

        if (5 == nInfrastructureInterface) {
            return true;
        }

        return false;
    }

    /**
     * Any interface other than 5 removes the two-wire repeater access tables, and changes are
     * pushed only if some were removed. Switching to 5 adds nothing here; the tables come back
     * through loadDefaultTables or a repeater access change.
     */
    private void handleInfrastructureInterfaceChanged(String sInfrastructureInterface) {
        int nInfrastructureInterface;

        try {
            nInfrastructureInterface = Integer.parseInt(sInfrastructureInterface);
        } catch (NumberFormatException e) {
            LOG.error(new Object[] { "handleInfrastructureInterfaceChanged - Number format exception.", sInfrastructureInterface });

            return;
        }

        if (5 != nInfrastructureInterface) {
            if (removeTablesByType(WildCardTable.Type.TWO_WIRE_RPTR_ACC_TABLE_TYPE) > 0) {
                applyWildcardsChangesFromDependency();
            }
        }
    }

    /**
     * Always removes the external PTT tables first, even under the analog limit. It then adds the
     * simulcast-disabled table for "2" or the simulcast-enabled table for "1".
     */
    private void handleSimulcastOpChanged(String sSimulcastOp) {
      int nTablesRemoved = removeTablesByType(WildCardTable.Type.EXT_PTT_TABLE_TYPE);
      boolean isHandled = true;

      // Under the analog limit nothing is re-added, but isHandled stays true, so changes are
      // pushed regardless.
      if (!hasLimitedStatesAndCommands) {
          if (EXPANDED_VALUE.equals(sSimulcastOp)) {
              appendTables(PredefinedTablesStorage.getSimulcastDisabledTable(), true,
                      getModel().getLastSerializedSize() - nTablesRemoved);
          } else if (BASIC_VALUE.equals(sSimulcastOp)) {
              appendTables(PredefinedTablesStorage.getSimulcastEnabledTable(), true,
                      getModel().getLastSerializedSize() - nTablesRemoved);
          } else {
              // apply only if any tables were removed
              isHandled = (0 != nTablesRemoved);
          }
      }

      if (isHandled) {
          applyWildcardsChangesFromDependency();
      }
    }

    /**
     * Rebuilds the TRC tables after a station type, comparator or limit change. The station type
     * must be a single digit; otherwise an error is logged and the tables are left alone.
     */
    private void changeTRCTables() {
        String sStationType = null;
        if (DECIMAL.matcher(
                sStationType = NewGuiUtilities.getFieldValue("convbr_hardware", "brStationType")).matches()) {

            // TRC tables are removed for every station type. They are re-added only for an analog
            // station, and only when DFSI is disabled (see
            // modifyTablesDependedOnComparatorTypeOrDfsi).
            int nTablesRemoved = removeTablesByType(WildCardTable.Type.TRC_TABLE_TYPE);
            if (Integer.parseInt(sStationType) == ConvbrConstants.STATION_TYPE_ANALOG) {// trc
                modifyTablesDependedOnComparatorTypeOrDfsi(nTablesRemoved);
            }
            // Changes are pushed for non-analog stations too, since the TRC removal above may
            // already have changed the list.
            applyWildcardsChangesFromDependency();
        } else {
            LOG.error("Cannot convert station type to int value [" + sStationType + "]");
        }
    }

    /**
     * Receives the count of TRC tables already removed so the offset accounts for them. For
     * example, 2 TRC tables and 1 repeater access table removed, with a last serialized size of
     * 12, gives an offset of 9.
     */
    private void modifyTablesDependedOnComparatorTypeOrDfsi(int nTablesRemoved) {
        UnifiedField<ComparatorType> field = ComparatorType.getField();
        // With no comparator, the repeater access tables are dropped as well, and their count is
        // added to the removal total.
        if (field.getCurrentValue() == ComparatorType.NONE) {
            nTablesRemoved += removeTablesByType(WildCardTable.Type.RPTR_ACC_TABLE_TYPE);
        }
        // Only DISABLE re-adds TRC tables; any other DFSI value leaves them removed.
        if (DfsiCapable.getField().getCurrentValue() == DfsiCapable.DISABLE) {
            // The getCode() result selects which TRC table set is used.
            appendTables(PredefinedTablesStorage
                    .getTRCTables(field.getCurrentValue().getCode()),
                    true, getModel().getLastSerializedSize()
                            - nTablesRemoved);
        }
    }

    /**
     * Copies s1 into a new HashSet and removes every element of s2; neither argument is changed.
     */
    private static <E> Set<E> difference(Set<? extends E> s1, Set<? extends E> s2) {
        Set<E> diff = new HashSet<>(s1);
        diff.removeAll(s2);

        return diff;
    }

    /**
     * Builds the union in a new HashSet and leaves both arguments unchanged.
     */
    private static <E> Set<E> sum(Set<? extends E> s1, Set<? extends E> s2) {
        Set<E> sum = new HashSet<>(s1);
        sum.addAll(s2);

        return sum;
    }

    /**
     * Maps a PNM field name to the matching reaction on this adapter. Each constant holds the
     * field name it answers to, and fromString falls back to NONE, whose handler only logs.
     */
    private enum Action {
        NONE("Empty") {
            @Override
            void handle(ConvBRWildCardAdapter adapter, String value, boolean isListenerInitUpdate) {
                LOG.error("Cannot find action - unknown field name");
            }
        },
        /**
         * Acts only on init updates, where it sets the mode without rebuilding tables;
         * WILDCARD_MODE_OPTION handles later updates of the same mode.
         */
        WILDCARD_MODE_OPTION_INIT("WildcardReadOnly_init") {
            @Override
            void handle(ConvBRWildCardAdapter adapter, String value, boolean isListenerInitUpdate) {
                if (isListenerInitUpdate) {
                    boolean bMode = value.equals(EXPANDED_VALUE);

                    adapter.setExpandedMode(bMode);
                    adapter.handleBinaryGroupsDependencies(isListenerInitUpdate, bMode, adapter.m_bIsSacCardEnabled);
                }
            }
        },
        WILDCARD_MODE_OPTION("WildcardReadOnly") {
            @Override
            void handle(ConvBRWildCardAdapter adapter, String value, boolean isListenerInitUpdate) {
                if (!isListenerInitUpdate) {
                    final boolean bMode = value.equals(EXPANDED_VALUE);

                    // The change is applied unless the ignore flag is set and the mode already
                    // matches, that is, when the update only repeats a mode this adapter just
                    // wrote. The flag is cleared either way, so it suppresses at most one update.
                    if (!adapter.handler.ignoreModeChange() || (adapter.isExpandedMode != bMode)) {
                        adapter.setExpandedMode(bMode);
                        adapter.getModel().setExpandedMode(bMode);
                        // Passing the mode as the reload flag reloads defaults on entering
                        // expanded mode, and only redraws on leaving it.
                        adapter.refreshTables(bMode);
                    }
                    adapter.handler.setIgnoreModeChange(false);
                    adapter.handleBinaryGroupsDependencies(isListenerInitUpdate, bMode, adapter.m_bIsSacCardEnabled);
                }
            }
        },
        /**
         * Handles both init and later updates. The value "1" marks the transceiver option card as
         * enabled, and the binary group dependencies are then re-evaluated.
         */
        TRANSCEIVER_OPTION_CARD_HARDWARE_CONFIGURATION("convBRSacCardOption_hidden3") {
            @Override
            void handle(ConvBRWildCardAdapter adapter, String value, boolean isListenerInitUpdate) {
                adapter.m_bIsSacCardEnabled = value.equals("1");
                adapter.handleBinaryGroupsDependencies(isListenerInitUpdate, adapter.isExpandedMode, adapter.m_bIsSacCardEnabled);
            }
        },
        /**
         * This handler and the phone patch, repeater access, interface and simulcast handlers
         * react only to updates that are not init updates.
         */
        MAIN_STANDBY_OPTION("convBRMainStandbyReadOnly") {
            @Override
            void handle(ConvBRWildCardAdapter adapter, String value, boolean isListenerInitUpdate) {
                if (!isListenerInitUpdate) {
                    adapter.handleMainStandbyModeChanged(Integer.parseInt(value));
                }
            }
        },
        PHONE_PATCH_INTERFACE_OPTION("convBRPhonePatch_hidden2") {
            @Override
            void handle(ConvBRWildCardAdapter adapter, String value, boolean isListenerInitUpdate) {
                if (!isListenerInitUpdate) {
                    adapter.handlePhonePatchChanged(Integer.parseInt(value));
                }
            }
        },
        /**
         * Station type and comparator type both lead to changeTRCTables, which rereads the fields
         * itself; the passed value is not used.
         */
        STATION_TYPE_HARDWARE_CONFIGURATION("brStationType_hidden4") {
            @Override
            void handle(ConvBRWildCardAdapter adapter, String value, boolean isListenerInitUpdate) {
                if (!isListenerInitUpdate) {
                    adapter.changeTRCTables();
                }
            }
        },
        ANALOG_RPTR_ACCESS_OPTION("convBRAnalogRepeaterAccess_onWcScreen") {
            @Override
            void handle(ConvBRWildCardAdapter adapter, String value, boolean isListenerInitUpdate) {
                if (!isListenerInitUpdate) {
                    adapter.handleAnalogRptrAccessChanged(value);
                }
            }
        },
        INFRASTRUCTURE_INTERFACE("convbrInfraInter_onWcScreen") {
            @Override
            void handle(ConvBRWildCardAdapter adapter, String value, boolean isListenerInitUpdate) {
                if (!isListenerInitUpdate) {
                    adapter.handleInfrastructureInterfaceChanged(value);
                }
            }
        },
        SIMULCAST_OPERATION_OPTION("convBRSimulcastOpt_onWcScreen") {
            @Override
            void handle(ConvBRWildCardAdapter adapter, String value, boolean isListenerInitUpdate) {
                if (!isListenerInitUpdate) {
                    adapter.handleSimulcastOpChanged(value);
                }
            }
        },
        /**
         * The value "2" switches the limit on, and any other value switches it off. On init
         * updates only the screen is rebuilt. Later changes reload defaults when the limit turns
         * on, and then redo the TRC tables.
         */
        LIMITED_STATES_AND_COMMANDS("limitedCommandsAndStates") {
            private final String LIMITED_STATES_AND_COMMANDS_VALUE = "2";

            @Override
            void handle(ConvBRWildCardAdapter adapter, String value, boolean isListenerInitUpdate) {
                boolean bHasLimitedStatesAndCommands = value.equals(LIMITED_STATES_AND_COMMANDS_VALUE);

                adapter.setLimitedStatesAndCommands(bHasLimitedStatesAndCommands);
                if (!isListenerInitUpdate) {
                    adapter.refreshTables(bHasLimitedStatesAndCommands);
                    adapter.changeTRCTables();
                } else {
                    adapter.getWildCardFrame().buildScreen(true);
                }

                // The wildcard mode is passed, as in the other handlers.
                adapter.handleBinaryGroupsDependencies(isListenerInitUpdate, adapter.isExpandedMode, adapter.m_bIsSacCardEnabled);
            }

        },
        COMPARATOR_TYPE("comparatorType") {
            @Override
            void handle(ConvBRWildCardAdapter adapter, String value, boolean isListenerInitUpdate) {
                if (!isListenerInitUpdate) {
                    adapter.changeTRCTables();
                }
            }
        };

        /**
         * Field name used as the lookup key; names must be unique, or a later constant replaces an
         * earlier one in the map.
         */
        private String name;
        private static final Map<String, Action> stringToEnum;

        static {
            // Built once when the enum initializes, after all constants exist, so values() is
            // complete here.
            stringToEnum = new HashMap<>();
            for (Action action : values()) {
                stringToEnum.put(action.name, action);
            }
        }

        Action(String name) {
            this.name = name;
        }

        abstract void handle(ConvBRWildCardAdapter adapter, String value, boolean isListenerInitUpdate);

        /**
         * Unknown names return NONE, and a null name does too, since a HashMap lookup with a null
         * key returns null here.
         */
        static Action fromString(String pnmChangedFieldName) {
            Action result = stringToEnum.get(pnmChangedFieldName);

            return result != null ? result : NONE;
        }
    }

    /**
     * Inner handler that writes the mode field to PNM and routes PNM field changes to Action
     * handlers on the enclosing adapter.
     */
    private class ConvBRWildCardsFieldsHandler extends WildCardFieldsHandler {
        @Override
        public void setWildCardsModeField(boolean isExpandedMode) {
            String value = BASIC_VALUE;
            if (isExpandedMode) {
                value = EXPANDED_VALUE;
            }
            // The flag is set before the PNM write, so WILDCARD_MODE_OPTION skips a following
            // update that carries the same mode.
            bIgnoreNextWcModeChange = true;

            NewGuiUtilities.updatePnmFieldValue("br_options", "convBRWildcard", value, true);
        }

        @Override
        public void pnmFieldValueSet(String pnmChangedFieldName, String value, boolean isInitUpdate,
                boolean isNewObject, boolean enable, String menuBarID) {

            // Every reported field goes through Action; the new-object, enable and menu bar
            // arguments are not used.
            Action.fromString(pnmChangedFieldName).handle(ConvBRWildCardAdapter.this, value, isInitUpdate);
        }

        private boolean ignoreModeChange() {
            return bIgnoreNextWcModeChange;
        }

        private void setIgnoreModeChange(boolean ignoreNextWcModeChange) {
            bIgnoreNextWcModeChange = ignoreNextWcModeChange;
        }
    }

    static {
        // Commands offered in basic mode; expanded mode adds extraCommands to them.
        BASIC_COMMAND = EnumSet.of(
                WildcardCommand.ALARM_NORMAL, WildcardCommand.ALARM_OFF, WildcardCommand.CHANNEL,
                WildcardCommand.CLEAR_OUTPUT, WildcardCommand.DEKEY_FROM_WIDEBAND, WildcardCommand.DEKEY_FROM_WIRELINE,
                WildcardCommand.KEY_FROM_WIDEBAND, WildcardCommand.KEY_FROM_WIRELINE, WildcardCommand.NULL,
                WildcardCommand.RESET, WildcardCommand.REPEATER_KNOCKDOWN, WildcardCommand.REPEATER_SET_UP,
                WildcardCommand.RESTORE_SAVED_CHANNEL, WildcardCommand.RX_ENABLE, WildcardCommand.RX_INHIBIT,
                WildcardCommand.RX_WIRELINE_ENABLE, WildcardCommand.RX_WIRELINE_INHIBIT, WildcardCommand.RX_WIRELINE_MUTE,
                WildcardCommand.RX_PL_DISABLE, WildcardCommand.RX_PL_ENABLE, WildcardCommand.RECEIVE_QUALIFIERS_FORCE,
                WildcardCommand.RECEIVE_QUALIFIERS_NORM, WildcardCommand.SAVE_CURRENT_CHANNEL, WildcardCommand.SCAN_OFF,
                WildcardCommand.SCAN_ON, WildcardCommand.SELECTIVE_ALARM_DISABLE, WildcardCommand.SELECTIVE_ALARM_ENABLE,
                WildcardCommand.SET_OUTPUT, WildcardCommand.IN_CABINET_REPEAT_OFF, WildcardCommand.IN_CABINET_REPEAT_ON,
                WildcardCommand.TX_ENABLE, WildcardCommand.TX_INHIBIT, WildcardCommand.TX_PL_DISABLE,
                WildcardCommand.TX_PL_ENABLE, WildcardCommand.WAIT_MSEC, WildcardCommand.SCAN_RESUME,
                WildcardCommand.SCAN_SUSPEND, WildcardCommand.MONITOR, WildcardCommand.KEY_FROM_IP
        );

        Set<? extends CommandModel> extraCommands = EnumSet.of(
                WildcardCommand.ABORT_TIMER, WildcardCommand.CLEAR_EVENT_FLAG, WildcardCommand.DEKEY_PL, WildcardCommand.HLGT_ON_MSEC,
                WildcardCommand.KEY_WITH_PL, WildcardCommand.LLGT_OFF, WildcardCommand.LLGT_ON, WildcardCommand.MAIN,
                WildcardCommand.PHONE_PATCH_PTT_OFF, WildcardCommand.PHONE_PATCH_PTT_ON, WildcardCommand.MUTE_ANALOG_TX, WildcardCommand.RF_TONE_ON_HZ,
                WildcardCommand.RF_TONE_OFF, WildcardCommand.REPEAT_QUALIFIERS_FORCE, WildcardCommand.REPEAT_QUALIFIERS_NORMAL, WildcardCommand.SET_EVENT_FLAG,
                WildcardCommand.STANDBY, WildcardCommand.START_TIMER, WildcardCommand.TRC_FT, WildcardCommand.UNMUTE_ANALOG_TX,
                WildcardCommand.WIRELINE_TONE_ON_HZ, WildcardCommand.WIRELINE_TONE_OFF, WildcardCommand.AUDIO_ROUTING,
                WildcardCommand.STATUS_TONE_ENABLE, WildcardCommand.STATUS_TONE_DISABLE,
                WildcardCommand.SET_ALM_TONES_ON, WildcardCommand.SET_ALM_TONES_NORMAL,
                WildcardCommand.GATED_ACCESS_OFF, WildcardCommand.GATED_ACCESS_ON, WildcardCommand.REPEATER_ACCESS_ON,
                WildcardCommand.REPEATER_ACCESS_OFF, WildcardCommand.ASTRO_TO_WIRELINE_ON, WildcardCommand.ASTRO_TO_WIRELINE_OFF,
                WildcardCommand.SET_TX_POWER_TO_BATTERY_BACKUP, WildcardCommand.SET_TX_POWER_TO_NORMAL
        );

        // Union of the basic and extra commands, stored as a HashSet.
        ALL_COMMANDS = sum(BASIC_COMMAND, extraCommands);

        // Commands withheld under the analog limit. Subtracting them from both the basic and the
        // full set gives the two limited command sets.
        final Set<? extends CommandModel> COMMANDS_FOR_ANALOG_EXCLUDE = EnumSet.of(
                WildcardCommand.KEY_FROM_WIRELINE, WildcardCommand.DEKEY_FROM_WIRELINE, WildcardCommand.ALARM_NORMAL,
                WildcardCommand.ALARM_OFF, WildcardCommand.SELECTIVE_ALARM_DISABLE, WildcardCommand.SELECTIVE_ALARM_ENABLE,
                WildcardCommand.KEY_WITH_PL, WildcardCommand.DEKEY_PL, WildcardCommand.STATUS_TONE_DISABLE,
                WildcardCommand.STATUS_TONE_ENABLE, WildcardCommand.ASTRO_TO_WIRELINE_OFF,
                WildcardCommand.ASTRO_TO_WIRELINE_ON, WildcardCommand.HLGT_ON_MSEC, WildcardCommand.LLGT_OFF,
                WildcardCommand.KEY_FROM_WIDEBAND, WildcardCommand.LLGT_ON, WildcardCommand.MAIN,
                WildcardCommand.PHONE_PATCH_PTT_ON, WildcardCommand.PHONE_PATCH_PTT_OFF, WildcardCommand.RX_WIRELINE_MUTE,
                WildcardCommand.SCAN_OFF, WildcardCommand.SCAN_ON, WildcardCommand.SCAN_RESUME,
                WildcardCommand.SCAN_SUSPEND, WildcardCommand.STANDBY, WildcardCommand.TRC_FT,
                WildcardCommand.DEKEY_FROM_WIDEBAND, WildcardCommand.RX_WIRELINE_ENABLE, WildcardCommand.RX_WIRELINE_INHIBIT,
                WildcardCommand.WIRELINE_TONE_ON_HZ, WildcardCommand.WIRELINE_TONE_OFF,
                WildcardCommand.SET_ALM_TONES_ON, WildcardCommand.SET_ALM_TONES_NORMAL,
                WildcardCommand.AUDIO_ROUTING
        );

        BASIC_COMMANDS_FOR_ANALOG = difference(BASIC_COMMAND, COMMANDS_FOR_ANALOG_EXCLUDE);
        ALL_COMMANDS_FOR_ANALOG = difference(ALL_COMMANDS, COMMANDS_FOR_ANALOG_EXCLUDE);
    }

    static {
        // States offered in basic mode; ALL_STATES adds extraStates to them.
        BASIC_STATES = EnumSet.of(
                WildcardState.BACKUP_POWER, WildcardState.BATTERY_OVERVOLTAGE_ALARM, WildcardState.COLD_RESET,
                WildcardState.CURRENT_CHANNEL, WildcardState.HLGT_DETECT, WildcardState.INPUT_1,
                WildcardState.INPUT_2, WildcardState.INPUT_3, WildcardState.INPUT_4,
                WildcardState.INPUT_5, WildcardState.INPUT_6, WildcardState.INPUT_7,
                WildcardState.INPUT_8, WildcardState.INPUT_9, WildcardState.INPUT_10,
                WildcardState.INPUT_11, WildcardState.INPUT_12, WildcardState.INTERCOM,
                WildcardState.INFRASTR_PTT, WildcardState.LLGT_DETECT, WildcardState.MICROPHONE_PTT,
                WildcardState.PA_ALARM, WildcardState.REPEATER_PTT, WildcardState.RX_CARRIER_DETECT,
                WildcardState.RX_INHIBITED, WildcardState.RX_SYNTHESIZER_LOCK, WildcardState.RX_PL_DETECT,
                WildcardState.RX_PL_DISABLED, WildcardState.RX_QUALIFIERS_MET, WildcardState.STATION_KEYED,
                WildcardState.TRC_FUNCTION_TONE, WildcardState.TX_INHIBITED, WildcardState.TX_SYNTHESIZER_LOCK,
                WildcardState.TX_PL_DISABLED, WildcardState.WARM_RESET, WildcardState.ANALOG_REPEATER_PTT,
                WildcardState.ANALOG_WIRELINE_PTT, WildcardState.SCAN_ACTIVE, WildcardState.SCAN_SUSPENDED,
                WildcardState.OUTPUT_1, WildcardState.OUTPUT_2, WildcardState.OUTPUT_3, WildcardState.OUTPUT_4,
                WildcardState.OUTPUT_5, WildcardState.OUTPUT_6, WildcardState.OUTPUT_7, WildcardState.OUTPUT_8,
                WildcardState.OUTPUT_9, WildcardState.OUTPUT_10, WildcardState.OUTPUT_11, WildcardState.OUTPUT_12
        );

        Set<? extends WildcardState> extraStates = EnumSet.of(
                WildcardState.EVENT_FLAG_1, WildcardState.EVENT_FLAG_2, WildcardState.EVENT_FLAG_3, WildcardState.EVENT_FLAG_4,
                WildcardState.EVENT_FLAG_5, WildcardState.EVENT_FLAG_6, WildcardState.EVENT_FLAG_7, WildcardState.EVENT_FLAG_8,
                WildcardState.EVENT_FLAG_9, WildcardState.EVENT_FLAG_10, WildcardState.EVENT_FLAG_11, WildcardState.EVENT_FLAG_12,
                WildcardState.EVENT_FLAG_13, WildcardState.EVENT_FLAG_14, WildcardState.EVENT_FLAG_15, WildcardState.EVENT_FLAG_16,
                WildcardState.MAIN_STATE, WildcardState.MULTI_PL_USER, WildcardState.POWER_SUPPLY_ALARM, WildcardState.REFLECTED_POWER_ALARM,
                WildcardState.REPEATER_QUALIFIERS_MET, WildcardState.REPEATER_SET_UP, WildcardState.RX_ALARM, WildcardState.RX_ASTRO_ID,
                WildcardState.TIMER_DONE_1, WildcardState.TIMER_DONE_2, WildcardState.TIMER_DONE_3, WildcardState.TIMER_DONE_4,
                WildcardState.TIMER_DONE_5, WildcardState.TIMER_DONE_6, WildcardState.TIMER_DONE_7, WildcardState.TIMER_DONE_8,
                WildcardState.TIMER_DONE_9, WildcardState.TIMER_DONE_10, WildcardState.TIMER_DONE_11, WildcardState.TIMER_DONE_12,
                WildcardState.TIMER_DONE_13, WildcardState.TIMER_DONE_14, WildcardState.TIMER_DONE_15, WildcardState.ASTRO_LINE_PTT,
                WildcardState.RX_ANALOG, WildcardState.DIGITAL_LINK_ALARM, WildcardState.DTMF_DETECT, WildcardState.MDC_ID,
                WildcardState.SINGLETONE_DETECTED, WildcardState.TRNCVR_OPTION_CARD_ALARM, WildcardState.RX_NAC, WildcardState.RF_CHANNEL_INTERFERENCE,
                WildcardState.MULTI_NAC_USER, WildcardState.GATED_ACCESS, WildcardState.ANALOG_LINK_ALARM, WildcardState.STATION_ALARM, WildcardState.FORWARD_POWER_ALARM,
                WildcardState.PHONE_PATCH_PTT, WildcardState.EXCITER_ALARM, WildcardState.ASTRO_REPEATER_PTT
        );

        ALL_STATES = sum(BASIC_STATES, extraStates);

        // States withheld under the analog limit, removed from both the basic and the full state
        // set.
        final Set<? extends WildcardState> STATES_FOR_ANALOG_EXCLUDE = EnumSet.of(
                WildcardState.ANALOG_LINK_ALARM, WildcardState.PHONE_PATCH_PTT, WildcardState.HLGT_DETECT, WildcardState.INTERCOM,
                WildcardState.LLGT_DETECT, WildcardState.MICROPHONE_PTT, WildcardState.SCAN_SUSPENDED, WildcardState.SCAN_ACTIVE,
                WildcardState.MAIN_STATE, WildcardState.RX_ASTRO_ID, WildcardState.ASTRO_REPEATER_PTT, WildcardState.ASTRO_LINE_PTT,
                WildcardState.RX_NAC, WildcardState.MULTI_NAC_USER
        );

        BASIC_STATES_FOR_ANALOG = difference(BASIC_STATES, STATES_FOR_ANALOG_EXCLUDE);
        ALL_STATES_FOR_ANALOG = difference(ALL_STATES, STATES_FOR_ANALOG_EXCLUDE);
    }
}
