package com.dramerex.lib_coremodel.util;

/**
 * Vote options are letters, "A" for the first: between an option and its index.
 */
public class VoteOptionUtils {
    public static final String[] OPTIONS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J"};

    /** The option of an index, or "" outside the options. */
    public static String indexToOption(int index) {
        return index >= 0 && index < OPTIONS.length ? OPTIONS[index] : "";
    }

    /** The index of an option, or -1 when it is none. */
    public static int optionToIndex(String option) {
        for (int i = 0; i < OPTIONS.length; i++) {
            if (OPTIONS[i].equalsIgnoreCase(option == null ? "" : option.trim())) return i;
        }
        return -1;
    }

    public static String toOption(int index) {
        return indexToOption(index);
    }

    public static int toIndex(String option) {
        return optionToIndex(option);
    }
}
