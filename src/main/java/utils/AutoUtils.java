package utils;

/**
 * Text helpers for user input.
 */
public class AutoUtils {

    /**
     * Removes every space, tab, carriage return and line feed; null gives "".
     */
    public static String replaceBlank(String text) {
        return text == null ? "" : text.replaceAll("\\s*|\t|\r|\n", "");
    }
}
