package css.metadata.common.crossplatform.field;

import java.util.function.Function;

import pnm.config.configwindow.XField;

/**
 * Typed view of a host field: every read and write of the wrapped field goes through the given
 * converters.
 *
 * @param <T> type of the field's value
 */
public class UnifiedField<T> {

    private final XField field;

    private final Function<String, T> fromText;

    private final Function<T, String> toText;

    private UnifiedField(XField field, Function<String, T> fromText, Function<T, String> toText) {
        this.field = field;
        this.fromText = fromText;
        this.toText = toText;
    }

    public static <T> UnifiedField<T> wrap(XField field, Function<String, T> fromText, Function<T, String> toText) {
        return new UnifiedField<>(field, fromText, toText);
    }

    public static <T> UnifiedField<T> wrap(XField field, UnifiedWrappers.Wrapper<T> wrapper) {
        return wrap(field, wrapper.fromText, wrapper.toText);
    }

    public T getCurrentValue() {
        // Text from the host goes through fromText. With stringToInteger, a null text gives null
        // and a non-numeric text throws NumberFormatException.
        return fromText.apply(field.get_current_value());
    }

    public void setCurrentValue(T value) {
        // Writes without notifying the screens that show the field.
        setCurrentValue(value, false);
    }

    /**
     * @param notify whether the host tells the screens showing the field
     */
    public void setCurrentValue(T value, boolean notify) {
        // The value goes through toText before the host sees it.
        field.set_current_value(toText.apply(value), notify);
    }

    public boolean isFieldChangedByUser() {
        return field.is_changed_by_user();
    }

    public T getCommitValue() {
        return fromText.apply(field.get_commit_value());
    }

    public T getDefaultValue() {
        return fromText.apply(field.get_default_value());
    }

    /**
     * @return a response holding the field's current value
     */
    public ComputedResponse<T> getResponse() {
        // The response converts with this field's own toText, so its text keeps the field's
        // format. The dependency type and configurable flag keep their defaults.
        return new ComputedResponse<>(toText).setValue(getCurrentValue());
    }
}
