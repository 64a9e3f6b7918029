package css.metadata.convbr.validation.attribute;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.UnifiedField;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Provides an enumeration for station types and helping functions.
 */
public enum StationType {
    /**
     * The codes are the stored field values; they must be unique and single-digit.
     */
    ASTRO_CAI(1),
    ANALOG(2);

    /**
     * Numerical value of a station type used in PNM field.
     */
    private int code;

    /**
     * Map from station type numerical value to the enumeration value.
     */
    private static final Map<Integer, StationType> codeToEnum;

    /**
     * String used for lookup for station type field in PNM.
     */
    private static final String STATION_TYPE_FIELD_NAME = "brStationType";

    /**
     * String used for lookup for hardware configuration window in PNM.
     */
    private static final String HARDWARE_CONFIGURATION_WINDOW_NAME = "convbr_hardware";

    /**
     * Regexp pattern used for decimal number detection.
     */
    private static final Pattern DECIMAL = Pattern.compile("\\d");
    
    static {
        // Populates code to enum map with the enum values.
        codeToEnum = Arrays.stream(values()).collect(Collectors.toMap(StationType::getCode, Function.identity()));
    }

    /**
     * Initializes enum instance.
     *
     * @param code value of station type as used in PNM.
     */
    StationType(int code) {
        this.code = code;
    }

    /**
     * Provides station type code as used in PNM.
     *
     * @return numerical code.
     */
    public Integer getCode() {
        return code;
    }

    /**
     * Provides station type as enumeration object using specified code.
     *
     * @param code value of station type as used in PNM.
     * @return station type or {@code null} if specified value is not available on the enum class.
     */
    public static StationType getByCode(final int code) {
        // Any code other than 1 or 2 returns null.
        return codeToEnum.get(code);
    }

    /**
     * Provides wrapped field for station type field with automatic conversion from/to enum value.
     *
     * @return wrapped field for station type field with automatic conversion from/to enum value.
     */
    public static UnifiedField<StationType> getField() {
        return UnifiedField.wrap(
                CSSUtilities.getField(HARDWARE_CONFIGURATION_WINDOW_NAME, STATION_TYPE_FIELD_NAME),
                s -> {
                    // A digit with no mapping, for example "0", converts to null.
                    if (s != null && DECIMAL.matcher(s).matches()) {
                        return getByCode(Integer.parseInt(s));
                    }

                    // Empty or other non-digit text throws rather than converting to null.
                    if (s != null) {
                        throw new IllegalArgumentException("Only decimal or null arguments are allowed");
                    }

                    return null;
                },
                type -> type == null ? null : String.valueOf(type.getCode()));
    }
}
