package css.metadata.convbr.validation.attribute;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.UnifiedField;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Provides an enumeration for DFSI capable and helping functions.
 */
public enum DfsiCapable {
    /**
     * The codes are the stored field values; toMap requires them to be unique.
     */
    ENABLE(1),
    DISABLE(2);

    /**
     * Numerical value of a DFSI capable value used in PNM field.
     */
    private int code;

    /**
     * Map from DFSI capable numerical value to the enumeration value.
     */
    private static final Map<Integer, DfsiCapable> codeToEnum;

    /**
     * String used for lookup for DFSI capable field in PNM.
     */
    private static final String DFSI_CAPABLE_FIELD_NAME = "convBRDfsiCapable";

    /**
     * String used for lookup for Infrastructure window in PNM.
     */
    private static final String INFRASTRUCTURE_WINDOW_NAME = "br_infrastructure";

    /**
     * Regexp pattern used for decimal number detection.
     */
    private static final Pattern DECIMAL = Pattern.compile("\\d");
    
    static {
        // Populates code to enum map with the enum values.
        codeToEnum = Arrays.stream(values()).collect(Collectors.toMap(DfsiCapable::getCode, Function.identity()));
    }

    /**
     * Initializes enum instance.
     *
     * @param code value of DFSI capable as used in PNM.
     */
    DfsiCapable(int code) {
        this.code = code;
    }

    /**
     * Provides DFSI capable code as used in PNM.
     *
     * @return numerical code.
     */
    public Integer getCode() {
        return code;
    }

    /**
     * Provides DFSI capable as enumeration object using specified code.
     *
     * @param code value of DFSI capable as used in PNM.
     * @return DFSI capable or {@code null} if specified value is not available on the enum class.
     */
    public static DfsiCapable getByCode(final int code) {
        // Codes other than 1 and 2 return null.
        return codeToEnum.get(code);
    }

    /**
     * Provides wrapped field for DFSI capable field with automatic conversion from/to enum value.
     *
     * @return wrapped field for DFSI capable field with automatic conversion from/to enum value.
     */
    public static UnifiedField<DfsiCapable> getField() {
        return UnifiedField.wrap(
                CSSUtilities.getField(INFRASTRUCTURE_WINDOW_NAME, DFSI_CAPABLE_FIELD_NAME),
                s -> {
                    // A digit with no mapping, such as "3", converts to null rather than failing.
                    if (s != null && DECIMAL.matcher(s).matches()) {
                        return getByCode(Integer.parseInt(s));
                    }

                    // Any other non-null text, including an empty string, is refused with an
                    // exception.
                    if (s != null) {
                        throw new IllegalArgumentException("Only decimal or null arguments are allowed");
                    }

                    return null;
                },
                dfsiCapable -> dfsiCapable == null ? null : String.valueOf(dfsiCapable.getCode()));
    }
}
