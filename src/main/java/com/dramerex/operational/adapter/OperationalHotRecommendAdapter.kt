/*
 * Binds hot-recommendation entries into rows that show a name and an optional identity tag, and
 * opens the channel detail route when a row is tapped. The tag's look is chosen from the identity
 * key at bind time. The constructor's jump data and key are only forwarded as navigation extras.
 */
package com.dramerex.operational.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalHomeResponse
import com.dramerex.module_operationalbible.R

class OperationalHotRecommendAdapter(
        val context: Context,
        private val jumpUrlBean: JumpUrlBean?,
        private val dataList: List<OperationalHomeResponse.HotRecomeInfo>,
        private val operationalKey: String?
) :

        BaseRecyclerAdapter<OperationalHomeResponse.HotRecomeInfo?>
        (context, R.layout.operational_item_home_hotrecomed_content, dataList) {




    override fun convert(holder: ViewHolder?, info: OperationalHomeResponse.HotRecomeInfo?, position: Int) {

        if (holder == null) return

        val lyTag: LinearLayout = holder.getView(R.id.ly_tag)
        val imgTag2: ImageView = holder.getView(R.id.img_tag2)
        val tvName: TextView = holder.getView(R.id.tv_name)
        val tvTag2: TextView = holder.getView(R.id.tv_tag2)


        if (info != null) {
            tvName.text = info.name

            val identity = info.identity

            // When there is no identity, the tag is set to INVISIBLE rather than GONE, so it still
            // takes up its space in the layout.
            if (identity != null) {
                lyTag.visibility = View.VISIBLE

                tvTag2.text = identity.title
                val identifyKey = identity.key
                // "newest" and "hottest" each get their own background, icon and text colour, and
                // any other key, including null, falls back to the third style. Every branch sets
                // all three, so a recycled row does not keep the previous item's tag style.
                if (identifyKey == "newest") {

                    lyTag.setBackgroundResource(R.drawable.shape_c38_cor20)

                    imgTag2.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.sheet_icon_new))
                    tvTag2.setTextColor(ContextCompat.getColor(context, R.color.c1color))

                } else if (identity.key == "hottest") {

                    lyTag.setBackgroundResource(R.drawable.c33_conner20_bg)

                    imgTag2.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.sheet_icon_hot))
                    tvTag2.setTextColor(ContextCompat.getColor(context, R.color.c17color))

                } else {

                    lyTag.setBackgroundResource(R.drawable.c32_conner20_bg)

                    imgTag2.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.sheet_icon_potential))
                    tvTag2.setTextColor(ContextCompat.getColor(context, R.color.c13color))

                }

            } else {
                lyTag.visibility = View.INVISIBLE
            }

                holder.getConvertView().setOnClickListener {

                    // The entry's id is sent as channelId, and the jump data goes under
                    // "filterbean" rather than under "jumpurldata" as in the file and live
                    // adapters.
                    ARouter.getInstance().build("/operational/channel/detail").withInt("channelId", info.id)
                            .withString("operationalKey", operationalKey).withSerializable("filterbean",jumpUrlBean)
                            .navigation(context)


                }




        }
    }
}
