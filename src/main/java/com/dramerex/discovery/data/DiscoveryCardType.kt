package com.dramerex.discovery.data

/**
 * The wire value can differ from the constant name: BOSSMEMBER is sent and matched as
 * "INTELLIGENCE", and IMGSCONTENT as "IMGS_CONTENT". Compare against server data with value, not with name.
 */
enum class DiscoveryCardType(val value: String) {
    ARTICLE("ARTICLE"),

    WELFARE("WELFARE"),

    OBSERVER("OBSERVER"),

    ZHIBO("ZHIBO"),

    PRODUCT("PRODUCT"),

    ACTIVITY("ACTIVITY"),

    VIDEO("VIDEO"),

    CUSTOM("CUSTOM"),

    FAQ("FAQ"),

    ADVISER("ADVISER"),

    YUKE("YUKE"),

    BOSSMEMBER("INTELLIGENCE"),

    IMGSCONTENT("IMGS_CONTENT"),

    NOMOREDATA("NOMOREDATA")
}
