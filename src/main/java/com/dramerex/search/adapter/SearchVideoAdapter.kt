/*
 * Binds video search results into item_search_video_content rows that show a cover, the plain
 * title, the creation date and the duration. A row tap opens the /app/arouter/filter route with
 * the video's appUrl. Repeated taps on the same row within one second are dropped, using the
 * last-click time that ClickDebounceUtil keeps for each view.
 */
package com.dramerex.search.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.search.response.SearchContenAllResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.ImageStyles
import com.example.dramerex.R
import customview.click.ClickDebounceUtil
import com.dramerex.lib_common.utils.DensityUtils

class SearchVideoAdapter(
    val context: Context,
    data: List<SearchContenAllResponse.ListBean>,
    private val seaarchtitle: String,
    val curJumpUrlBean: JumpUrlBean?
) : BaseRecyclerAdapter<SearchContenAllResponse.ListBean>(
    context,
    R.layout.item_search_video_content, data
) {

    private var mLimit = 100

    private var mTextSize = DensityUtils.sp2px(context, 17f)

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: SearchContenAllResponse.ListBean?, position: Int) {
        holder?.run {
            val title = getView<TextView>(R.id.tv_title)
            val description = getView<TextView>(R.id.tv_description)
            val vidotime = getView<TextView>(R.id.tv_vidotime)
            val coverImage = getView<ImageView>(R.id.img_content)
            if (bean != null) {
                // The title is set as it is, without the KeywordUtil matching the other search
                // adapters use.
                title.text = bean.title
                GlideManager.with(context)
                    .load(
                        ImageStyles.appendOssStyle(
                            bean.coverImage,
                            ImageStyles.videoListStyle
                        )
                    )
                    .centerCrop()
                    .into(coverImage)
                // createTime is parsed to a long by TimeUtils.parseLong and shown only as a date
                // through DateUtils.formatDate.
                val time = TimeUtils.parseLong(bean.createTime)
                description.text = DateUtils.formatDate(time)
                val bmExtra = bean.extra
                // Without extra, the duration text is cleared.
                if (bmExtra != null) {
                    vidotime.text = DateUtils.formatDuration(bmExtra.duration)
                } else {
                    vidotime.text = ""
                }
                // The row view is captured so the listener checks and records its click time on
                // that same view.
                val clickView = convertView
                clickView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val curClickTime = System.currentTimeMillis()
                        //点击跳转视频
                        if (curClickTime - ClickDebounceUtil.getLastClickTime(clickView) > 1000L || clickView is Checkable) {
                            // The time is recorded only for accepted taps, so ignored taps do not
                            // extend the one-second window.
                            ClickDebounceUtil.setLastClickTime(clickView, curClickTime)
                            ARouter.getInstance().build("/app/arouter/filter")
                                .withSerializable(JumpRouter.filterBeanKey, curJumpUrlBean)
                                .withString("linkUrl", bean.appUrl)
                                .navigation(context)
                        }
                    }
                })
            }
        }
    }
}
