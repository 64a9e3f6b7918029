package css.metadata.common.crossplatform.field;

import java.util.function.Function;

/**
 * Result of a computation, in the form the configuration host applies to the computed field.
 *
 * @param <T> type of the computed value
 */
public class ComputedResponse<T> {

    /**
     * How the host treats the computed field: NORMAL applies the value, ABORT leaves the field as
     * it is.
     */
    public enum DependencyType {
        NORMAL,
        ABORT
    }

    /**
     * Applied only when generateSuitableValue runs, so the value set last is the one converted.
     */
    private final Function<T, String> toText;

    private T value;

    /**
     * A new response applies its value and leaves the field configurable unless told otherwise.
     */
    private DependencyType dependencyType = DependencyType.NORMAL;

    private boolean fieldConfigurable = true;

    /**
     * @param toText converts the value to the field's text
     */
    public ComputedResponse(Function<T, String> toText) {
        this.toText = toText;
    }

    public ComputedResponse<T> setValue(T value) {
        this.value = value;
        return this;
    }

    public ComputedResponse<T> setDependencyType(DependencyType dependencyType) {
        this.dependencyType = dependencyType;
        return this;
    }

    public ComputedResponse<T> setFieldConfigurable(boolean fieldConfigurable) {
        this.fieldConfigurable = fieldConfigurable;
        return this;
    }

    /**
     * @return the value as text, the dependency type and the configurable flag
     */
    public Object[] generateSuitableValue() {
        // The host reads this order: text, then dependency type, then the configurable flag.
        // toText also gets a null value.
        return new Object[] { toText.apply(value), dependencyType, fieldConfigurable };
    }
}
