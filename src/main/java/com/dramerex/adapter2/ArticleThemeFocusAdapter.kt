/*
 * Binds each row of the user's followed themes with a title, a cover image, a fixed background and
 * a red dot. The dot shows only when the theme's resource was inserted today and the row has not
 * been tapped yet today. Tapping a row routes to the filter page with the theme's app link and the
 * bean given to the constructor. The tap time is then saved in UserManager under a key built from
 * the theme id, and the row is rebound so the dot hides.
 */
package com.dramerex.adapter2

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.articletheme.response.ArticleThemeListResponse.ArticleThemeInfo
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.DateUtils
import com.example.dramerex.R

class ArticleThemeFocusAdapter(val context: Context,
                               dataList: List<ArticleThemeInfo>,
                               private val curJumpUrlBean: JumpUrlBean?):
    BaseRecyclerAdapter<ArticleThemeInfo>(context, R.layout.item_articletheme_myfocus, dataList) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, infoN: ArticleThemeInfo?, position: Int) {
        holder?.apply {
            val tvArticleThemeTitle = getView(R.id.tv_title) as TextView
            val imgContent = getView(R.id.img_content) as ImageView
            val rlImg = getView(R.id.rl_img) as RelativeLayout
            val viewPoint = getView<View>(R.id.viewPoint)
            if (infoN != null) {
                tvArticleThemeTitle.setText(infoN.title)
                GlideManager.with(context).load(infoN.coverUrl).fitCenter().into(imgContent)

                rlImg.setBackgroundResource(R.drawable.shape_c8_c9_conner4_bg)

                // Dates are compared as the formatted strings DateUtils returns, not as raw
                // timestamps, so only a match on the formatted value counts as today.
                val time = DateUtils.formatDate(infoN.resourceInsertTime)
                //今天之前更新的显示原来的样式
                if(time != DateUtils.getTodayDate()) {
                    viewPoint.visibility = View.INVISIBLE
                } else {
                    //今天更新且点击过后不再显示红点
                    val historyTime = UserManager.getInstance().getLong("subscribeResourceTime${infoN.id}", 0L)
                    // A tap saved on an earlier day formats differently from today's insert time,
                    // so the dot shows again when the theme is updated again.
                    if(historyTime != 0L && time == DateUtils.formatDate(historyTime)) {
                        viewPoint.visibility = View.INVISIBLE
                    } else {
                        viewPoint.visibility = View.VISIBLE
                    }
                }

                convertView.setOnClickListener {
                    ARouter.getInstance().build("/app/arouter/filter")
                            .withString("linkUrl", infoN.appUrl).withSerializable("filterbean", curJumpUrlBean)
                            .navigation(context)
                    // This value is what the next bind of this row reads back, and it hides the
                    // dot.
                    UserManager.getInstance().putLong("subscribeResourceTime${infoN.id}", System.currentTimeMillis())
                    // Uses the position captured when the row was bound, so the redraw depends on
                    // the list not having shifted since.
                    notifyItemChanged(position)
                }
            }
        }
    }

}
