package com.dramerex.lib_coremodel.share;

/**
 * 分享目的地监听器.
 */
public interface ShareTargetListener {

    /**
     * 选中了目的地.
     *
     * @param target {@link ShareChannel}
     */
    void onTargetSelected(ShareChannel target);
}
