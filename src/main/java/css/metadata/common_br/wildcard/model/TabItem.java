package css.metadata.common_br.wildcard.model;

/**
 * Tabs of the wildcard screen.
 */
public enum TabItem {
    /**
     * buildScreen switches on these constants, so a new constant shows only once it has a case
     * there.
     */
    WILDCARD_TABLES,
    WILDCARD_INPUTS,
    WILDCARD_OUTPUTS
}
