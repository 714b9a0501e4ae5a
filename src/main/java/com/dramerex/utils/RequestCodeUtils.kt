/*
 * Holds one shared integer constant, CODE_SUBSCRIBE, for use as a request code.
 */
package com.dramerex.utils

object RequestCodeUtils {
    const val CODE_SUBSCRIBE = 1101
}
