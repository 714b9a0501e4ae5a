/*
 * Shows the first image of a report detail in one ImageView and opens a full image viewer when it
 * is tapped. onCreate reads the detail from the arguments, and onCreateView uses it to build the
 * view. Glide then loads the bitmap and sizes the view so that it is never wider than the screen
 * width minus 50dp. Only the first URL is drawn, but the viewer gets the whole list, starting at
 * index 0.
 */
package com.dramerex.bossreport

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dramerex.data.bossmember.response.IntelliGenceDetailsResponse
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.widgets.ScreenUtils
import com.example.dramerex.R

/**
 * 单张图片展示，宽度超出时按屏幕宽度缩放，点击查看大图
 */
class SingleImageFragment : BaseFragment() {
    /**
     * Read from the arguments; while it is null, the image stays blank and has no click action.
     */
    var detailsResponse: IntelliGenceDetailsResponse? = null
        private set
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            detailsResponse = arguments
                ?.getSerializable("response") as IntelliGenceDetailsResponse?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflate: View = inflater.inflate(R.layout.fragment_oneimage, container, false)
        initView(inflate)
        return inflate
    }

    private fun initView(inflate: View) {
        val img_content = inflate.findViewById<ImageView>(com.dramerex.module.channel.R.id.img_content)
        if (detailsResponse != null) {
            val imgUrls: List<String> = detailsResponse!!.getImgUrls()
            val listUrl: ArrayList<String> =
                ArrayList()
            // The URLs are copied into an ArrayList because the viewer route takes them as a
            // Serializable extra, and ArrayList is serializable.
            listUrl.addAll(imgUrls)
            // The image load starts only while the fragment is attached, but the click listener
            // below is set either way.
            if (isAdded && activity != null) {
                GlideManager.with(this)
                    .asBitmap().load(listUrl[0])
                    .dontAnimate().centerCrop()
                    .into(object : SimpleTarget<Bitmap>() {
                        // Example: on a 1080 px screen at density 3, 50dp is 150 px and the
                        // maximum width is 930. A 1860x1000 bitmap becomes 930x500, keeping its
                        // aspect ratio, while narrower bitmaps keep their pixel size.
                        override fun onResourceReady(
                            bitmap: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            var imgWidth = 0
                            var imgHeight = 0
                            imgWidth = bitmap.width
                            imgHeight = bitmap.height
                            if (imgWidth > ScreenUtils.getScreenWidth() - DensityUtils2.dp2px(
                                    activity,
                                    50f
                                )
                            ) {
                                // The height has to be scaled before imgWidth is overwritten,
                                // because it divides by the original width.
                                imgHeight =
                                    (ScreenUtils.getScreenWidth() - DensityUtils2.dp2px(
                                        activity,
                                        50f
                                    )) * imgHeight / imgWidth
                                imgWidth = ScreenUtils.getScreenWidth() - DensityUtils2.dp2px(
                                    activity,
                                    50f
                                )
                            }
                            // The existing layout params are changed in place to the computed
                            // pixel size before the bitmap is set.
                            val layoutParams =
                                img_content.layoutParams
                            layoutParams.height = imgHeight
                            layoutParams.width = imgWidth
                            img_content.setImageBitmap(bitmap)
                        }
                    })
            }
            // Opens the "/coremodel/imageshow" route with every URL, starting at the first, and
            // marks them as remote images (local set to false).
            img_content.setOnClickListener { view ->
                //阅读原图
                ARouter.getInstance()
                    .build("/coremodel/imageshow")
                    .withInt("image_index", 0)
                    .withSerializable("image_urls", listUrl)
                    .withBoolean("local", false)
                    .navigation(activity)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores the detail under "response", the key that onCreate reads back.
         */
        @JvmStatic
        fun newInstance(navigates: IntelliGenceDetailsResponse): SingleImageFragment {
            val fragment = SingleImageFragment()
            val args = Bundle()
            args.putSerializable("response", navigates)
            fragment.setArguments(args)
            return fragment
        }
    }
}
