/*
 * Payload kinds for a share. ShareMessageBuilder builds WeChat images from PIC, music objects from
 * VIDEO and webpages from anything else.
 */
package com.dramerex.lib_coremodel.share;

public enum MediaType {
    PIC,
    VIDEO,
    PIC_TEXT
}
