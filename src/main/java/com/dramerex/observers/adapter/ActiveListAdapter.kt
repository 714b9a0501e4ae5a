/*
 * Shows a list of activity entries, each with a title, a subtitle, an optional top tag, an
 * optional cover image and a tap that routes by the entry's link. The base adapter inflates the
 * item layout and calls convert for each row. An empty-state text and icon are registered when the
 * adapter is created.
 */
package com.dramerex.observers.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.observers.response.ObserverCenterResponse.ActiveListBean
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.example.dramerex.R

class ActiveListAdapter(context: Context, datas: List<ActiveListBean>?) : BaseRecyclerAdapter<ActiveListBean>(context, R.layout.item_observercenter_content,datas) {


    val context = context

    init {
      setEmptyView("暂无内容~", com.pelvador.uilibs.R.mipmap.icon_none_gray)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: ActiveListBean?, position: Int) {
        holder?.apply {
            val cardBgImage = convertView.findViewById<CardView>(R.id.cardview);
            val title = convertView.findViewById<TextView>(R.id.tv_title)
            val subTitle = convertView.findViewById<TextView>(R.id.tv_subtitle)
            val toptag = convertView.findViewById<TextView>(R.id.tv_toptag)
            val hottag = convertView.findViewById<TextView>(R.id.tv_hottag)
            val imgContent = convertView.findViewById<ImageView>(R.id.img_content)
            bean?.apply {
                title.text = this.title
                subTitle.text = subtitle
                // Both branches set visibility, so a recycled row never keeps the tag from an
                // earlier entry.
                if (isIsTop){
                    toptag.visibility = View.VISIBLE
                }else{
                    toptag.visibility = View.GONE
                }
                // An empty or null imgUrl hides the whole card around the image; otherwise Glide
                // loads the image center-cropped into it.
                if (!TextUtils.isEmpty(imgUrl)) {
                    cardBgImage.visibility = View.VISIBLE
                    GlideManager.with(context)
                            .load(imgUrl)
                            .centerCrop()
                            .into(imgContent)

                } else {
                    cardBgImage.visibility = View.GONE

                }


                // A new listener is set on every bind, so a tap carries this entry's linkUrl and
                // not one from a row bound earlier into the same view. Routing goes through the
                // filter path using the adapter's context.
                convertView.setOnClickListener {
                    ARouter.getInstance().build("/app/arouter/filter")
                            .withString("linkUrl",linkUrl)
                            .navigation(context)
                }

            }
        }
    }




}
