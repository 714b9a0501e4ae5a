package com.dramerex.customview;

/**
 * Rich text shown in a web view; its listener hears whether a page and its images loaded.
 */
public class RichText {

    public interface ImageLoadingListener {
        void loadSuccess();

        void loadFail();
    }
}
