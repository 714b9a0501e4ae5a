package com.dramerex.lib_coremodel.events;

/**
 * desc   : 引导关注选中事件监听
 */
public interface GuideLockSuccessListener {

    void guideLockSuccess(GuideLockSuccessEvent objevent);

    /**
     * The type Guide lock success event.
     */
    class GuideLockSuccessEvent {
    }
}
