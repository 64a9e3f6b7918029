package css.metadata.common_br.wildcard.model;

/**
 * A codeplug file holds something the wildcard parser does not know.
 */
public class CodePlugParseError extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Checked exception, so callers of parseModel must handle unknown codeplug content.
     */
    public CodePlugParseError(String message) {
        super(message);
    }
}
