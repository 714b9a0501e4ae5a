/*
 * Three data-binding adapters load an image URL into an ImageView through GlideManager. They
 * differ in how they treat an empty URL and in which placeholder and shape they use.
 */
package com.dramerex.lib_coremodel.binding;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_coremodel.R;

public class BindingAdapters {

    @BindingAdapter("defaultImg")
    public static void setDefaultImg(ImageView ivImg, String url) {
        // A null or empty URL returns before any request, so whatever image the view already shows
        // stays.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        GlideManager.with(ivImg.getContext())
                .load(url)
                .into(ivImg);
    }

    @BindingAdapter("headImg")
    public static void setHeadImg(ImageView ivImg, String url) {
        // There is no empty check here, so a request is made even for an empty URL, with the
        // avatar image as both placeholder and error drawable and a circle crop.
        GlideManager.with(ivImg.getContext())
                .load(url)
                .placeholder(R.mipmap.ic_me_touxiang)
                .error(R.mipmap.ic_me_touxiang)
                .circleCrop()
                .into(ivImg);
    }

    @BindingAdapter("img")
    public static void setImg(ImageView ivImg, String url) {
        // Like defaultImg, it skips empty URLs, but a real request shows the default background
        // while loading and on error.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        GlideManager.with(ivImg.getContext())
                .load(url)
                .placeholder(R.mipmap.ic_defauct_bg)
                .error(R.mipmap.ic_defauct_bg)
                .into(ivImg);

    }

}
