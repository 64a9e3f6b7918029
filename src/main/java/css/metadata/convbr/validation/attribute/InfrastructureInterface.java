package css.metadata.convbr.validation.attribute;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.UnifiedField;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Provides an enumeration for infrastructure interface types and helping functions.
 */
public enum InfrastructureInterface {
    /**
     * The codes are the values stored in the PNM field; they must stay unique and single-digit to
     * be read back.
     */
    V_24(1),
    ETHERNET(2),
    NONE(3),
    V_24_HYBRIB(4),
    TWO_WIRE(5),
    FOUR_WIRE(6);

    /**
     * Numerical value of a infrastructure interface used in PNM field.
     */
    private int code;

    /**
     * Map from infrastructure interface numerical value to infrastructure interface enumeration value.
     */
    private static final Map<Integer, InfrastructureInterface> codeToEnum;

    /**
     * String used for lookup for Infrastructure Interface field in PNM.
     */
    private static final String INFRASTRUCTURE_INTERFACE_FIELD_NAME = "convbr_infrastructure_interface";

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
        codeToEnum = Arrays.stream(values()).collect(Collectors.toMap(InfrastructureInterface::getCode,
                Function.identity()));
    }

    /**
     * Initializes enum instance.
     *
     * @param code value of infrastructure interface as used in PNM.
     */
    InfrastructureInterface(int code) {
        this.code = code;
    }

    /**
     * Provides infrastructure interface code as used in PNM.
     *
     * @return numerical code.
     */
    public Integer getCode() {
        return code;
    }

    /**
     * Provides infrastructure interface as enumeration object using specified code.
     *
     * @param code value of infrastructure interface as used in PNM.
     * @return infrastructure interface or {@code null} if specified value is not available on the enum class.
     */
    public static InfrastructureInterface getByCode(final int code) {
        // Codes outside 1 to 6 return null.
        return codeToEnum.get(code);
    }

    /**
     * Provides wrapped field for Infrastructure Interface field with automatic conversion from/to enum value.
     *
     * @return wrapped field for Infrastructure Interface field with automatic conversion from/to enum value.
     */
    public static UnifiedField<InfrastructureInterface> getField() {
        return UnifiedField.wrap(
                CSSUtilities.getField(BR_INFRASTRUCTURE_WINDOW_NAME, INFRASTRUCTURE_INTERFACE_FIELD_NAME),
                s -> {
                    // A digit outside 1 to 6, such as "7", converts to null instead of throwing.
                    if (s != null && DECIMAL.matcher(s).matches()) {
                        return getByCode(Integer.parseInt(s));
                    }

                    // Non-digit, empty or multi-digit text throws; callers must expect
                    // IllegalArgumentException on reads.
                    if (s != null) {
                        throw new IllegalArgumentException("Only decimal or null arguments are allowed");
                    }

                    return null;
                },
                ii -> ii == null ? null : String.valueOf(ii.getCode()));
    }
}
