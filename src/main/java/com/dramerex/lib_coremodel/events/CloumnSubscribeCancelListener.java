/*
 * Callback contract for cancelling a column subscription; its event carries no data.
 */
package com.dramerex.lib_coremodel.events;

public interface CloumnSubscribeCancelListener {


    void cancelSubscribe(ColumnSubscribeCancelEvent objevent);

    class ColumnSubscribeCancelEvent {

    }
}
