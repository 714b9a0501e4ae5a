package com.dramerex.lib_coremodel.events;

/**
 * desc   :下载图片成功
 */
public interface GetImagePathListener {
    /**
     * Get image path.
     *
     * @param objevent the objevent
     */
    void getImagePath(GetImagePathEvent objevent);

    /**
     * The type Get image path event.
     */
    class GetImagePathEvent {

    }

}
