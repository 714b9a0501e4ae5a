/*
 * Fills one recommended live-session row with its title, cover image and status label, plus an
 * animated marker when the session is live. A tap tags a bean returned by copyJumpUrl with a fixed
 * origin and this item's resource id, saves that resource with UserManager, and opens the live
 * detail route directly with the session id, without going through the filter route.
 */
package com.dramerex.adapter2

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.message.response.IndexInformationResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.ViewUtils
import com.example.dramerex.R

class LiveItemDelegate(val context: Context, dataList: MutableList<out IndexInformationResponse.LiveBean>, private val curJumpUrlBean: JumpUrlBean) :
    BaseRecyclerAdapter<IndexInformationResponse.LiveBean>(
        context, R.layout.item_live_home_new_delegate, dataList) {

    /**
     * A null holder or bean leaves the row unbound and without a click listener.
     */
    override fun convert(holder: ViewHolder?, bean: IndexInformationResponse.LiveBean?, position: Int) {
        if (holder != null) {
            val img_content = holder.getView<ImageView>(R.id.img_content)
            val iv_live_live = holder.getView<ImageView>(R.id.iv_live)
            val mTvStatusLayout = holder.getView<LinearLayout>(R.id.mTvStatusLayout)
            val tv_title = holder.getView<TextView>(R.id.tv_title)
            val tv_status = holder.getView<TextView>(R.id.tv_status)

            if (bean != null) {
                tv_title.text = bean.title
                GlideManager.with(context).load(bean.imgUrl).centerCrop().into(img_content)
                tv_status.text = bean.statusText
                // mTvStatusLayout is never hidden in this delegate, so the status label shows for
                // every status and its visibility is not reset.
                ViewUtils.setStatusBackground(mTvStatusLayout, bean.statusBgColor)

                // Only status 4 shows and animates iv_live. Any other status hides it, which
                // clears a marker left on a recycled row.
                if (bean.status == 4) {
                    iv_live_live.visibility = View.VISIBLE
                    GlideManager.with(context).asGif().load(R.drawable.ic_live_status).into(iv_live_live)
                } else {
                    iv_live_live.visibility = View.GONE
                }

                holder.getConvertView().setOnClickListener {
                    val jumpUrlBeanCurrent = OriginTracker.copyJumpUrl(curJumpUrlBean)
                    jumpUrlBeanCurrent.origin = "home_zhibo_tuijian"
                    // For example, id 31 gives "rld_t18_i31", the same prefix
                    // BestartingLiveItemDelegate uses.
                    jumpUrlBeanCurrent.origin_resource ="rld_t18_i"+bean.id
                    jumpUrlBeanCurrent.origin_spm = OriginTracker.buildSpmWithResource(jumpUrlBeanCurrent)
                    // The resource is saved after the spm is built and before navigation, so the
                    // stored value matches the one in the passed bean.
                    UserManager.getInstance().saveOriginResource(jumpUrlBeanCurrent.origin_resource)

                    // The bean goes under "jumpurldata" and the session id under "chatroomid". No
                    // linkUrl is passed on this route.
                    ARouter.getInstance().build("/live/video/detail")
                        .withSerializable("jumpurldata", jumpUrlBeanCurrent)
                        .withInt("chatroomid", bean.id)
                        .navigation(context)
                }
            }
        }
    }
}
