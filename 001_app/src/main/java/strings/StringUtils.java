package strings;

/**
 * String building shared by the formatters.
 */
public final class StringUtils {

    /** A builder holding prefix, number and suffix, e.g. "at index " + 3 + ", was". */
    public static StringBuilder newBuilder(int number, String prefix, String suffix) {
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        builder.append(number);
        builder.append(suffix);
        return builder;
    }

    public static String prepend(String prefix, String value) {
        return prefix + value;
    }

    public static String join(String first, String separator, String last) {
        return first + separator + last;
    }

    /** Appends both parts to what the builder holds and returns the whole text. */
    public static String concat(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
