package css.metadata.common_br.wildcard.adapter;

import css.core.cplconverter.cpl.model.TreeItem;
import css.metadata.common_br.wildcard.model.TabItem;
import css.metadata.common_br.wildcard.model.WildCardModel;
import css.metadata.common_br.wildcard.model.WildCardTable;
import css.metadata.common_br.wildcard.model.WildCardsParser;

import java.io.File;
import java.util.Set;

/**
 * Base of the wildcard screen adapters: keeps the wildcard model, its screen and its storage in
 * the PNM wildcard fields. As a tree item it answers from the base tree item of a translated
 * codeplug.
 */
public abstract class WildCardAdapter extends TreeItem {

    /**
     * One parser per adapter. It keeps the lines of the file it read last between calls.
     */
    protected final WildCardsParser m_oWildCardsParser = new WildCardsParser();

    protected boolean m_bIsSacCardEnabled = false;

    private WildCardModel model;

    private WildCardFrame wildCardFrame;

    /**
     * Set only by handleBinaryGroupsDependencies. Until then it is false, so the Inputs and
     * Outputs tabs start disabled.
     */
    private boolean binaryGroupsEnabled = false;

    protected WildCardAdapter(WildCardModel model) {
        this.model = model;
    }

    public abstract WildCardFieldsHandler getFieldsHandler();

    public abstract void handleScreensReady();

    public abstract void loadDefaultTables(boolean applyChangesToPnm);

    protected abstract void refreshTables(boolean isLoadDefaultTables);

    protected abstract void initModelToDefault(boolean applyChangesToPnm);

    public abstract void loadFromWinRSSCodeplug(File codeplugFile);

    protected abstract Set<TabItem> getTabItemsSet();

    protected abstract TreeItem getBaseTreeItem();

    public abstract WildCardModel createWildCardModel();

    public abstract boolean isExpandedMode();

    public void setExpandedMode(boolean isExpandedMode) {
        // Sets the mode on the current model only. The screen is not rebuilt here.
        model.setExpandedMode(isExpandedMode);
    }

    public WildCardModel getModel() {
        return model;
    }

    /**
     * The frame reads the model through getModel on each build, so a replaced model shows at the
     * next buildScreen.
     */
    public void setModel(WildCardModel model) {
        this.model = model;
    }

    public WildCardFrame getWildCardFrame() {
        // Built on first use and reused afterwards, so every rebuild goes to the same panel.
        if (wildCardFrame == null) {
            wildCardFrame = new WildCardFrame(this);
        }
        return wildCardFrame;
    }

    /**
     * @return whether the Inputs and Outputs tabs are enabled
     */
    boolean areBinaryGroupsEnabled() {
        return binaryGroupsEnabled;
    }

    /**
     * Appends the tables at the end, or inserts them at the index.
     */
    protected void appendTables(WildCardTable[] tables, boolean insert, int index) {
        // Inserting puts the tables before the one at index. The index must be within 0..table
        // count, or List.addAll throws IndexOutOfBoundsException.
        if (insert) {
            model.insertTables(tables, index);
        } else {
            model.addTables(tables);
        }
    }

    /**
     * @return how many tables were removed
     */
    protected int removeTablesByType(WildCardTable.Type type) {
        return model.removeTablesByType(type);
    }

    /**
     * Writes the model's bytes to the PNM wildcard fields.
     */
    protected void updatePnm(boolean sendNow) {
        // The whole model goes out as bytes each time. sendNow is passed on to the fields handler
        // unchanged.
        getFieldsHandler().setPnmWildcardFields(model.toBytes(), sendNow);
    }

    /**
     * Applies tables changed by another screen: updates PNM and rebuilds the screen.
     */
    protected void applyWildcardsChangesFromDependency() {
        // Sends at once, unlike refreshIndicators, and then rebuilds the screen from the model.
        updatePnm(true);
        getWildCardFrame().buildScreen(true);
    }

    /**
     * Loads the model from the stored bytes; without bytes the model is reset to its default.
     */
    protected void handleWildcardFieldsInitialized(byte[] wildcardsBytes, boolean applyChangesToPnm) {
        // Null bytes mean the fields hold nothing. The defaults are loaded, and applyChangesToPnm
        // is passed on to initModelToDefault.
        if (wildcardsBytes == null) {
            initModelToDefault(applyChangesToPnm);
        } else {
            // fromBytes replaces every table, so nothing from the previous content remains.
            model.fromBytes(wildcardsBytes);
        }
        getWildCardFrame().buildScreen(true);
    }

    /**
     * Writes the model to the wildcard fields without sending, so that the fields' changed marks
     * match the screen.
     */
    protected void refreshIndicators() {
        updatePnm(false);
    }

    /**
     * The Inputs and Outputs tabs are enabled only in expanded mode with the option card enabled.
     * The screen is rebuilt outside an init update.
     */
    protected void handleBinaryGroupsDependencies(boolean isInitUpdate, boolean isExpandedMode,
            boolean isSacCardEnabled) {
        // Set before any rebuild, so the tabs read the new flag. During an init update the screen
        // is left as it is.
        binaryGroupsEnabled = isExpandedMode && isSacCardEnabled;
        if (!isInitUpdate) {
            getWildCardFrame().buildScreen(true);
        }
    }

    @Override
    public TreeItem find(String name) {
        // Lookups by name go to the base tree item, not to this adapter.
        return getBaseTreeItem().find(name);
    }
}
