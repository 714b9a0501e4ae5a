/*
 * Pairs each card kind with its string value; BOSSMEMBER, ACTIVE_CALENDAR_MONTH and
 * ACTIVE_CALENDAR_WEEK differ from their names.
 */
package com.dramerex.thesea.api

enum class CardType private constructor(val value: String) {
    TEMPLATES("TEMPLATES"), IMAGE("IMAGE"), IMAGE_CONTENT("IMAGE_CONTENT"), THEME("THEME"),
    ZHIBO("ZHIBO"), VIDEO("VIDEO"), SUBJECT("SUBJECT"), BOSSMEMBER("BOSS"),
    IMAGE_TEXTS("IMAGE_TEXTS"), ACTIVE_CALENDAR("ACTIVE_CALENDAR"),
    ACTIVE_CALENDAR_MONTH("MONTH"), ACTIVE_CALENDAR_WEEK("WEEK")

}
