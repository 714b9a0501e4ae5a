/*
 * Updates a follow control after a focus deletion responds, taking what to change from the
 * FollowClickListener that sent the request.
 */
package com.dramerex.focus.ui;

import com.dramerex.data.platform.response.FocusInfoResponse;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;

class FollowResponseCallback extends HttpCallBack<Boolean> {

    /**
     * The source of the fromObserver flag, the observer or orchard bean, the adapter and the view
     * to update.
     */
    private final FollowClickListener clickListener;


    FollowResponseCallback(FollowClickListener followClickListener) {
        this.clickListener = followClickListener;
    }

    /**
     * The same update runs for any Boolean body. The selected FocusInfoResponse is marked as not
     * followed, its id is set to an empty string, and the adapter redraws focusView from it.
     */
    @Override
    public void onResponse(Boolean t, int id) {
        FocusInfoResponse infoResponse;
        if (clickListener.fromObserver) {
            infoResponse = clickListener.observer.getFocusInfoResponse();
        } else {
            infoResponse = clickListener.orchard.getFocusInfoResponse();
        }

        infoResponse.setIsFollow(Boolean.FALSE);
        infoResponse.setId("");

        clickListener.adapter.updateFocusView(clickListener.focusView, infoResponse);
    }
}
