/*
 * Pairs each guide home section kind with an identical string value.
 */
package com.dramerex.thesea.api

enum class GuideHomeType private constructor(val value: String) {
    HOT("HOT"), ZHIBO("ZHIBO"), WIDELY("WIDELY"), CLASSIFY("CLASSIFY")
}
