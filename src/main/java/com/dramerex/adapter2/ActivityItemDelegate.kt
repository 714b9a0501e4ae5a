/*
 * Fills one home-feed activity row from an ActivityBean with its title, cover image, formatted
 * start time and an optional address and status badge. A tap builds the tracking bean from the
 * shared curJumpUrlBean and this item's id, then opens the filter route with the item's linkUrl.
 */
package com.dramerex.adapter2

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.message.response.IndexInformationResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.ViewUtils
import com.example.dramerex.R

class ActivityItemDelegate(val context: Context, dataList: MutableList<out IndexInformationResponse.ActivityBean>,private val curJumpUrlBean: JumpUrlBean) :
    BaseRecyclerAdapter<IndexInformationResponse.ActivityBean>(
        context, R.layout.item_home_activity_delegate, dataList){

    /**
     * The base adapter calls this for each row. When the holder or bean is null, nothing is bound
     * and no click listener is set, so the row's views stay as they were.
     */
    override fun convert(holder: ViewHolder?, bean: IndexInformationResponse.ActivityBean?, position: Int) {
        if (holder!=null){
            val img_content = holder.getView<ImageView>(R.id.img_content)
            val tv_title = holder.getView<TextView>(R.id.tv_title)
            val tv_time = holder.getView<TextView>(R.id.tv_time)
            val tv_address = holder.getView<TextView>(R.id.tv_address)
            val mTvStatus = holder.getView<TextView>(R.id.tv_status)

            if (bean!=null){
                tv_title.text = bean.title
                GlideManager.with(context).load(bean.imgUrl).centerCrop().into(img_content)
                tv_time.text = DateUtils.formatDate(bean.startTime)
                // TextUtils.isEmpty counts both null and "" as empty. VISIBLE is set again in the
                // else branch because a reused row may have hidden this view for an earlier item.
                if(TextUtils.isEmpty(bean.address)){
                    tv_address.visibility = View.GONE
                }else{
                    tv_address.visibility = View.VISIBLE
                    tv_address.text = bean.address
                }

                if (TextUtils.isEmpty(bean.statusText)){
                    mTvStatus.visibility = View.GONE
                }else{
                    mTvStatus.visibility = View.VISIBLE
                    mTvStatus.text = bean.statusText
                    // The badge background comes from statusBgColor and is applied only when a
                    // label is shown.
                    ViewUtils.setStatusBackground(mTvStatus, bean.statusBgColor)
                }
                holder.getConvertView().setOnClickListener {
                    // Per-item fields are written to the result of copyJumpUrl, not to
                    // curJumpUrlBean, which every row in this adapter receives.
                    val jumpUrlBeanCurrent = OriginTracker.copyJumpUrl(curJumpUrlBean)
                    // For example, an item with id 57 gives origin_resource "rle_t19_i57".
                    jumpUrlBeanCurrent.origin_resource ="rle_t19_i"+bean.id
                    // This runs after origin_resource is assigned, so the spm is built from the
                    // bean that already holds this item's resource.
                    jumpUrlBeanCurrent.origin_spm = OriginTracker.buildSpmWithResource(jumpUrlBeanCurrent)
                    // mContext is not declared in this class, so it comes from
                    // BaseRecyclerAdapter. The other delegates navigate with context instead.
                    ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", bean.linkUrl)
                        .withSerializable(JumpRouter.filterBeanKey, jumpUrlBeanCurrent)
                        .navigation(mContext)

                }
            }



        }
    }


}
