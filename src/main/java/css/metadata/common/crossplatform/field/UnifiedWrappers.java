package css.metadata.common.crossplatform.field;

import java.util.function.Function;

/**
 * Converter pairs between a field's text and a typed value, for {@link UnifiedField}.
 */
public final class UnifiedWrappers {

    /**
     * Holds only factories and has no instances.
     */
    private UnifiedWrappers() {
    }

    /**
     * A pair of converters: from the field's text to the value and back.
     *
     * @param <T> type of the value
     */
    public static final class Wrapper<T> {
        final Function<String, T> fromText;
        final Function<T, String> toText;

        Wrapper(Function<String, T> fromText, Function<T, String> toText) {
            this.fromText = fromText;
            this.toText = toText;
        }
    }

    /**
     * @return the String/Integer converters; null stays null
     */
    public static Wrapper<Integer> stringToInteger() {
        // Integer.valueOf throws NumberFormatException on text that is not a decimal integer: "-5"
        // gives -5, "12a" throws.
        return new Wrapper<>(s -> s == null ? null : Integer.valueOf(s), i -> i == null ? null : i.toString());
    }
}
