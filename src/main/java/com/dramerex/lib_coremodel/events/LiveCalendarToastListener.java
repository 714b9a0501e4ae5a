/*
 * A single callback that takes no arguments and no event object.
 */
package com.dramerex.lib_coremodel.events;

public interface LiveCalendarToastListener {

    /**
     * Toast success.
     */
    void toastSuccess();
}
