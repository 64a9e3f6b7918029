package css.metadata.convbr.validation.attribute;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.UnifiedField;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Provides an enumeration for comparator types and helping functions.
 */
public enum ComparatorType {
    /**
     * The codes are the values stored in the PNM field and must stay unique, or building the
     * lookup map fails.
     */
    ASTRO_TAC_OR_GCM_8000_WITH_MLC_8000(1),
    GCM_8000(2),
    NONE(3),
    ASTRO_TAC_WITH_DIGI_TAC_OR_ASTRO_TAC_WITH_MLC_8000(4),
    DIGI_TAC_OR_MLC_8000(5),
    SPECTRA_TAC(6),
    GRV_8000(7);

    /**
     * Numerical value of a comparator used in PNM field.
     */
    private int code;

    /**
     * Map from comparator numerical value to comparator enumeration value.
     */
    private static final Map<Integer, ComparatorType> codeToEnum;

    /**
     * String used for lookup for Comparator Type field in PNM.
     */
    private static final String COMPARATOR_TYPE_FIELD_NAME = "convBRComparator";

    /**
     * String used for lookup for Infrastructure window in PNM.
     */
    private static final String BR_INFRASTRUCTURE_WINDOW_NAME = "br_infrastructure";

    /**
     * Regexp pattern used for decimal number detection.
     */
    private static final Pattern DECIMAL = Pattern.compile("\\d");
    
    static {
        // Populates code to enum map with the enum values.
        codeToEnum = Arrays.stream(values()).collect(Collectors.toMap(ComparatorType::getCode, Function.identity()));
    }

    /**
     * Initializes enum instance.
     *
     * @param code value of comparator as used in PNM.
     */
    ComparatorType(final int code) {
        this.code = code;
    }

    /**
     * Provides comparator type code as used in PNM.
     *
     * @return numerical code.
     */
    public Integer getCode() {
        return code;
    }

    /**
     * Provides comparator type as enumeration object using specified code.
     *
     * @param code value of comparator as used in PNM.
     * @return comparator type or {@code null} if specified value is not available on the enum class.
     */
    public static ComparatorType getByCode(final int code) {
        // An unknown code such as 0 or 8 gives null rather than an exception.
        return codeToEnum.get(code);
    }

    /**
     * Provides wrapped field for Comparator type field with automatic conversion from/to enum value.
     *
     * @return wrapped field for Comparator type field with automatic conversion from/to enum value.
     */
    public static UnifiedField<ComparatorType> getField() {
        return UnifiedField.wrap(
                CSSUtilities.getField(BR_INFRASTRUCTURE_WINDOW_NAME, COMPARATOR_TYPE_FIELD_NAME),
                s -> {
                    // A single digit with no known code, such as "9", converts to null instead of
                    // throwing.
                    if (s != null && DECIMAL.matcher(s).matches()) {
                        return getByCode(Integer.parseInt(s));
                    }

                    // Empty or non-digit text, or more than one digit, is refused; only null
                    // converts to a null value.
                    if (s != null) {
                        throw new IllegalArgumentException("Only decimal or null arguments are allowed");
                    }

                    return null;
                },
                type -> type == null ? null : String.valueOf(type.getCode()));
    }
}
