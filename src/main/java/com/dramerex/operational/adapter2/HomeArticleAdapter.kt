/*
 * Binds home article beans into list rows with a cover image styled through ImageStyles, a title,
 * and a byline whose form depends on tabShowTemplateType. The big-shot template shows an author
 * block taken from the observer, or from the bean's own author fields when there is no observer,
 * and tags the title for low positions. The implementation template shows up to two liker avatars
 * with a like count, and any other value shows author and time on one line. Row taps open the web
 * route for the article, and author-block taps open the observer home route.
 */
package com.dramerex.operational.adapter2

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalConfigResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalHomeResponse
import com.dramerex.lib_coremodel.util.CenteredImageSpan
import com.dramerex.lib_coremodel.util.ImageStyles
import com.dramerex.module_operationalbible.R

/**
 * description:运营资料库首页资讯版数据展示
 */
class HomeArticleAdapter(
    val context: Context,
    val dataList: List<OperationalHomeResponse.ArticleBean.DataBean>,
    val jumpUrl: JumpUrlBean?,
    private val operationalKey: String?,
    private val config: OperationalConfigResponse?
) : BaseRecyclerAdapter<OperationalHomeResponse.ArticleBean.DataBean>(
    context, R.layout.operational_item_home_article_content, dataList
) {

    init {
        // Hands the base adapter an empty-state message and icon along with two size values, one
        // of them converted from 90dp to pixels.
        setEmptyView("暂无内容~", R.mipmap.icon_none_gray, 100, DensityUtils2.dp2px(context, 90f))
    }

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun convert(
        holder: ViewHolder?,
        bean: OperationalHomeResponse.ArticleBean.DataBean?,
        position: Int
    ) {
        if (holder == null) return
        val imgmessagecontent = holder.getView(R.id.img_messagecontent) as ImageView
        val tvMessageTitle = holder.getView(R.id.tv_messagetitle) as TextView
        val tvAuthor = holder.getView(R.id.tv_author) as TextView
        val lineView = holder.getView(R.id.linetext) as View

        //大神版
        val lyAuthor = holder.getView(R.id.ly_author) as LinearLayout
        //落地版
        val lyVirtual = holder.getView(R.id.ly_virtual) as LinearLayout
        val imgHead = holder.getView(R.id.img_head) as ImageView
        val tvName = holder.getView(R.id.tv_name) as TextView
        val tvVirtualCount = holder.getView(R.id.tv_virtualcount) as TextView
        val imgVirtual1 = holder.getView(R.id.img_virtual1) as ImageView
        val imgVirtual2 = holder.getView(R.id.img_virtual2) as ImageView

        if (bean != null) {
            GlideManager.with(context)
                .load(ImageStyles.appendOssStyle(bean.coverImage, ImageStyles.articleListStyle))
                .centerCrop().into(imgmessagecontent)
            // The plain title is set on every bind, so a recycled row that carried the tag span
            // loses it unless the big-shot branch adds it again.
            tvMessageTitle.text = bean.title

            val observer = bean.observer

            // Both optional blocks are hidden first and each template branch re-shows only its
            // own, so a recycled view never shows a block from a different template.
            lyAuthor.visibility = View.GONE
            lyVirtual.visibility = View.GONE

            // Template names match only in all-lower or all-upper case; mixed case falls to the
            // else branch.
            when (bean.tabShowTemplateType) {
                "big_shot", "BIG_SHOT" -> {
                    tvAuthor.text = bean.createTimeFormat
                    lyAuthor.visibility = View.VISIBLE
                    if (observer != null) {
                        tvName.text = observer.name
                        GlideManager.with(context).load(observer.coverImage)
                            .circleCrop()
                            .into(imgHead)
                    } else {
                        GlideManager.with(context).load(bean.authorAvatar)
                            .circleCrop()
                            .into(imgHead)
                        tvName.text = bean.author
                    }
                    // Rows bound at positions 0 through 3 get a tag image. The title becomes the
                    // two-character tag text, a space, then the title, and the span over indices 0
                    // to 2 (exclusive) draws the drawable in place of those two characters.
                    if (position < 4) {
                        //添加标签
                        val builder = SpannableString("精选 " + bean.title)
                        val drawable =
                            ContextCompat.getDrawable(
                                context,
                                R.mipmap.operational_icon_article_tag
                            )
                        drawable?.setBounds(
                            0,
                            0,
                            drawable.intrinsicWidth,
                            drawable.intrinsicHeight
                        )
                        val span =
                            CenteredImageSpan(
                                drawable,
                                0,
                                0
                            )
                        builder.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        tvMessageTitle.text = builder
                    }
                }
                "IMPLEMENTATION", "implementation" -> {
                    tvAuthor.text = bean.author
                    val data = bean.virtualUserList
                    //显示点赞信息
                    if (data != null && !data.isEmpty() && bean.likeCount > 0) {
                        lyVirtual.visibility = View.VISIBLE
                        // The second avatar is hidden by default and shown only when likeCount
                        // exceeds 1 and the list holds at least two users. For example, likeCount
                        // 5 with one user shows one avatar, and likeCount 1 with three users also
                        // shows one.
                        imgVirtual2.visibility = View.GONE
                        if (bean.likeCount > 1 && data.size > 1) {
                            val virtualBean = data[1]
                            imgVirtual2.visibility = View.VISIBLE
                            GlideManager.with(context).load(virtualBean.head)
                                .circleCrop()
                                .into(imgVirtual2)
                        }
                        tvVirtualCount.text = bean.likeCount.toString() + "人觉得有用"
                        val virtualBean = data[0]
                        GlideManager.with(context).load(virtualBean.head)
                            .circleCrop()
                            .into(imgVirtual1)
                    } else {
                        lyVirtual.visibility = View.GONE
                    }
                }
                else -> {
                    // The fallback byline joins author and formatted time with a middle dot, so
                    // author A and time T give "A · T".
                    tvAuthor.text = bean.author + " · " + bean.createTimeFormat
                }
            }

            // The listener is attached on every row even when the block is hidden; onObserverClick
            // ignores a null observer or an empty key.
            lyAuthor.setOnClickListener {
                onObserverClick(observer)
            }

            // position is the row's place behind the list's one header, so the last row is at size.
            if (position == dataList.size) {
                lineView.visibility = View.GONE
            } else {
                lineView.visibility = View.VISIBLE
            }

            holder.convertView.setOnClickListener() {
                onArticleClick(bean)
            }
        }
    }

    /**
     * Opens the web route with the article id as a string, plus the operational key, config and
     * jumpUrl as extras.
     */
    private fun onArticleClick(bean: OperationalHomeResponse.ArticleBean.DataBean) {
        ARouter.getInstance().build("/app/web")
            .withString("messageId", bean.id.toString())
            .withString("operationalKey", operationalKey)
            .withSerializable("operationalInfo", config)
            .withSerializable("jumpurldata", jumpUrl)
            .navigation(context)
    }

    private fun onObserverClick(bean: OperationalHomeResponse.ArticleBean.DataBean.ObserverBean?) {
        if (bean != null && !TextUtils.isEmpty(bean.key)) {
            ARouter.getInstance().build("/observers/home")
                .withString("observersKeyorGid", bean.key)
                .withSerializable("filterBean", jumpUrl)
                .navigation(context)
        }
    }
}
