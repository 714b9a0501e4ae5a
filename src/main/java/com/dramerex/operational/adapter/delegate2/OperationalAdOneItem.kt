/*
 * Binds a single-banner row. The first placement in the item's list is loaded with center-crop and
 * 30 px rounded corners. A tap builds a tracker from the current jump bean and routes to the
 * filter route with that placement's url. isForViewType claims rows keyed ITEM_AD_ONE.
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
 * 单个广告位
 */
class OperationalAdOneItem(val context: Context, private val curJumpUrlBean: JumpUrlBean?) : ItemViewDelegate<OperationalIndexInfo> {
    override fun getLayoutId(): Int {
        return R.layout.operational_item_home_advert_one
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, t: OperationalIndexInfo?, position: Int) {
        holder?.run {
            val imgContent = holder.getView(R.id.img_content) as ImageView
            t?.run {
                // The item data is cast to a nullable placement list. A null list skips binding
                // entirely, and only index 0 is ever used.
                val beans = data as List<OperationalHomeResponse.IndexPlacementBean>?
                beans?.run {
                    val bean = get(0)
                    GlideManager.with(context)
                            .load(bean.img).transform(CenterCrop(), RoundedCorners(30))
                            .into(imgContent)
                    // The click reads bean from this bind, so it routes to the url of the
                    // placement that is shown at the time.
                    imgContent.setOnClickListener {
                        val keyword = "首页资源位_1"
                        // The tracker takes the keyword as origin_terms. Its origin_spm is the
                        // current bean's origin_spm, then .m, then that keyword, so for origin_spm
                        // x the result is x.m followed by the keyword.
                        val tracker = OriginTracker.copyJumpUrl(curJumpUrlBean)
                        tracker.origin_terms = keyword
                        tracker.origin_spm = "${curJumpUrlBean?.origin_spm}.m${tracker.origin_terms}"
                        ARouter.getInstance().build("/app/arouter/filter")
                                .withSerializable("filterbean", tracker)
                                .withString("linkUrl",bean.url)
                                .navigation(this@OperationalAdOneItem.context)
                    }
                }
            }
        }
    }

    override fun isForViewType(t: OperationalIndexInfo?, position: Int): Boolean {
        return t != null && t.indexDelegateKey == ItemType.ITEM_AD_ONE
    }

}
