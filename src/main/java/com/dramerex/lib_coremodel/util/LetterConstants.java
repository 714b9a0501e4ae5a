package com.dramerex.lib_coremodel.util;

/**
 * The letters that name a vote's options, in order: A to Z.
 */
public class LetterConstants {
    public static final String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
}
