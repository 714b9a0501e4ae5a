/*
 * Binds a three-slot banner row: a left image and two stacked right images. The slots are filled
 * from the placement list in order, and each tap routes to the filter route with its own url and
 * its own tracking keyword. Index 0 is bound whenever the list is non-null, index 1 only when the
 * list holds at least two entries, and index 2 only when it holds at least three. Every image gets
 * center-crop and 30 px rounded corners. isForViewType claims rows keyed ITEM_AD_THREE.
 */
package com.dramerex.operational.adapter.delegate2

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalHomeResponse
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.module_operationalbible.R
import com.dramerex.operationalbible.data.response.OperationalIndexInfo

/**
 * 运营宝首页
 * 资源位广告位
 */
class OperationalAdThreeItem(val context: Context, private val curJumpUrlBean: JumpUrlBean?) : ItemViewDelegate<OperationalIndexInfo> {
    override fun getLayoutId(): Int {
        return R.layout.operational_item_home_advert_three
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, t: OperationalIndexInfo?, position: Int) {
        holder?.run {
            val imgContent = holder.getView(R.id.img_content) as ImageView
            val imgContent2 = holder.getView(R.id.img_content2) as ImageView
            val imgContent3 = holder.getView(R.id.img_content3) as ImageView
            t?.run {
                // A null list leaves all three slots untouched by this bind.
                val beans = data as List<OperationalHomeResponse.IndexPlacementBean>?
                beans?.run {
                    val bean = get(0)
                    GlideManager.with(context)
                            .load(bean.img).transform(CenterCrop(), RoundedCorners(30))
                            .into(imgContent)
                    imgContent.setOnClickListener {
                        val keyword = "首页资源位_左侧"
                        // Each slot builds its tracker the same way. origin_terms becomes the slot
                        // keyword, and origin_spm becomes the current bean's origin_spm, then .m,
                        // then that keyword. For origin_spm x, the left slot yields x.m followed
                        // by its keyword.
                        val tracker = OriginTracker.copyJumpUrl(curJumpUrlBean)
                        tracker.origin_terms = keyword
                        tracker.origin_spm = "${curJumpUrlBean?.origin_spm}.m${tracker.origin_terms}"
                        ARouter.getInstance().build("/app/arouter/filter")
                                .withSerializable("filterbean", tracker)
                                .withString("linkUrl",bean.url)
                                .navigation(this@OperationalAdThreeItem.context)
                    }

                    // With exactly two entries, the first two slots are bound and this bind does
                    // not touch the third.
                    if (size > 1) {
                        val bean2 = get(1)
                        GlideManager.with(context)
                                .load(bean2.img).transform(CenterCrop(), RoundedCorners(30))
                                .into(imgContent2)
                        // The slot keyword is the only thing that separates this tracker from the
                        // other two.
                        imgContent2.setOnClickListener {
                            val keyword = "首页资源位_右侧上"
                            val tracker = OriginTracker.copyJumpUrl(curJumpUrlBean)
                            tracker.origin_terms = keyword
                            tracker.origin_spm = "${curJumpUrlBean?.origin_spm}.m${tracker.origin_terms}"
                            ARouter.getInstance().build("/app/arouter/filter")
                                    .withSerializable("filterbean", tracker)
                                    .withString("linkUrl",bean2.url)
                                    .navigation(this@OperationalAdThreeItem.context)
                        }


                        // This check is nested inside the size > 1 branch, so the third slot is
                        // reached only after the second. Entries beyond index 2 are ignored.
                        if (size > 2) {
                            val bean3 = get(2)
                            GlideManager.with(context)
                                    .load(bean3.img).transform(CenterCrop(), RoundedCorners(30))
                                    .into(imgContent3)
                            imgContent3.setOnClickListener {
                                val keyword = "首页资源位_右侧下"
                                val tracker = OriginTracker.copyJumpUrl(curJumpUrlBean)
                                tracker.origin_terms = keyword
                                tracker.origin_spm = "${curJumpUrlBean?.origin_spm}.m${tracker.origin_terms}"
                                ARouter.getInstance().build("/app/arouter/filter")
                                        .withSerializable("filterbean", tracker)
                                        .withString("linkUrl",bean3.url)
                                        .navigation(this@OperationalAdThreeItem.context)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun isForViewType(t: OperationalIndexInfo?, position: Int): Boolean {
        return t != null && t.indexDelegateKey == ItemType.ITEM_AD_THREE
    }

}
