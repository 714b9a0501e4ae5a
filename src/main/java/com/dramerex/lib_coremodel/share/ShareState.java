/*
 * Holds one public counter, starting at zero, that any code can change.
 */
package com.dramerex.lib_coremodel.share;

public class ShareState {
    public static int count=0;
}
