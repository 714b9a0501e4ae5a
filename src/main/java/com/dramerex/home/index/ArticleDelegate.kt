/*
 * Binds an ARTICLE entry of the home information feed: the title with an optional tag, the cover
 * image, an author and time line, and an optional column tag that links to a topic page. The
 * needBg flag switches between two uses. With it, the row gets a background chosen by position and
 * reports nothing to analytics. Without it, the first rows of a gray-themed Main2Activity are
 * grayed, and presentation and clicks are tracked through a SystemAdBean built from the entry's
 * region and index. Row clicks open article.linkUrl through the filter route with the jumpUrlBean
 * given at construction.
 */
package com.dramerex.home.index

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.message.response.IndexInformationResponse.InformationBean
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_coremodel.AppConfig
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.customview.span.RoundTagSpan
import com.dramerex.lib_coremodel.customview.span.TagSpanBuilder
import com.dramerex.lib_coremodel.util.ImageStyles
import com.dramerex.main.controller.Main2Activity
import com.dramerex.module_operationalbible.R
import com.dramerex.utils.GrayManager

/**
 * 资讯
 */
class ArticleDelegate(
    val context: Context,
    private val jumpUrlBean: JumpUrlBean?,
    needBg: Boolean
) : ItemViewDelegate<InformationBean> {
    /**
     * Kept as a property so convert can read it on each bind; it is fixed for each delegate
     * instance.
     */
    val needBg: Boolean = needBg

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.item_indexinformation_article
    }

    @SuppressLint("SetTextI18n", "ResourceType")
    override fun convert(holder: ViewHolder?, item: InformationBean?, position: Int) {
        if (holder == null) {
            return
        }
        val rl_parent = holder.getView(R.id.rl_parent) as RelativeLayout
        val img_messagecontent = holder.getView(com.example.dramerex.R.id.img_messagecontent) as ImageView
        val tv_messagetitle = holder.getView(com.example.dramerex.R.id.tv_messagetitle) as TextView
        val tv_author = holder.getView(com.pelvador.uilibs.R.id.tv_author) as TextView
        val boom_author = holder.getView(com.example.dramerex.R.id.tv_boom_author) as TextView
        val tv_belong = holder.getView(com.example.dramerex.R.id.tv_belong) as TextView
        val ly_column_tag = holder.getView(com.example.dramerex.R.id.ly_column_tag) as LinearLayout
        // Applies only when hosted by Main2Activity with grayShow on and needBg off: positions 0
        // to 4 get the gray theme and later ones get clearColorThemeMode, so a rebound view is set
        // either way.
        if (context is Main2Activity && !needBg && context.grayShow) {
            if (position < 5) {
                GrayManager.setColorThemeMode(rl_parent)
            } else {
                GrayManager.clearColorThemeMode(rl_parent)
            }
        }
        // Only position 1 gets the gradient; every other position is set back to transparent, so a
        // recycled view does not keep it.
        if (needBg) {
            if (position == 1) {
                rl_parent.setBackgroundResource(com.example.dramerex.R.drawable.index_message_top_lineargradient)
            } else {
                rl_parent.setBackgroundResource(com.pelvador.uilibs.R.color.transparency)
            }
        }
        val article = item?.article
        // The background and gray steps above run even when the article is missing; only the
        // content binding is skipped.
        if (item == null || article == null) {
            return
        }
        val belong = article.belong
        // A column title switches the row to the column tag and hides the bottom author line;
        // otherwise the reverse happens. The tag click opens the topic page for belong.key and
        // picks the test host when AppConfig.isTestEnv is set.
        if (belong != null && !TextUtils.isEmpty(belong.title)) {
            ly_column_tag.visibility = View.VISIBLE
            boom_author.visibility = View.GONE
            tv_belong.text = belong.title
            ly_column_tag.setOnClickListener {
                val filterUrl =
                    "https://m.portal.example/topic/${belong.key}"
                ARouter.getInstance()
                    .build("/app/arouter/filter")
                    .withString(
                        "linkUrl",
                        if (AppConfig.isTestEnv) {
                            "https://test.portal.example/topic/${belong.key}"
                        } else {
                            filterUrl
                        }
                    )
                    .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
                    .navigation(context)
            }
        } else {
            boom_author.visibility = View.VISIBLE
            ly_column_tag.visibility = View.GONE
        }
        val labels = article.labels
        // Only the first label is checked. Key top or recommend prepends a rounded 30 by 16 dp tag
        // with 10 dp text, and the two differ only in background and text colour; any other key,
        // or no labels, leaves the plain title.
        if (labels != null && labels.isNotEmpty()) {
            val bean = labels[0]
            if (bean.key == "top") {
                val spanBuilder = RoundTagSpan(context, DensityUtils2.dp2px(context, 30f), DensityUtils2.dp2px(context, 16f))
                spanBuilder.setBackgroundRes(com.pelvador.uilibs.R.drawable.c1_conner20_bg)
                spanBuilder.setTextSize(DensityUtils2.dp2px(context, 10f))
                spanBuilder.setCornerRadius(DensityUtils2.dp2px(context, 10f))
                spanBuilder.setTextColor(Color.parseColor("#ffffff"))
                // Margins are passed as given, unlike the sizes above, which go through dp2px.
                spanBuilder.setLeftMargin(6)
                spanBuilder.setRightMargin(6)

                val textSpan = TagSpanBuilder()
                textSpan.setTagSpan(spanBuilder).append("置顶").applyTagSpan().append(article.title)
                tv_messagetitle.text = textSpan.build()
            } else if (bean.key == "recommend") {

                val spanBuilder = RoundTagSpan(context, DensityUtils2.dp2px(context, 30f), DensityUtils2.dp2px(context, 16f))
                spanBuilder.setBackgroundRes(com.pelvador.uilibs.R.drawable.shape_c1_white_cor40)
                spanBuilder.setTextSize(DensityUtils2.dp2px(context, 10f))
                spanBuilder.setCornerRadius(DensityUtils2.dp2px(context, 10f))
                spanBuilder.setTextColor(Color.parseColor("#ff6600"))
                spanBuilder.setLeftMargin(6)
                spanBuilder.setRightMargin(6)

                val textSpan = TagSpanBuilder()
                textSpan.setTagSpan(spanBuilder).append("推荐").applyTagSpan().append(article.title)
                tv_messagetitle.text = textSpan.build()
            } else {
                tv_messagetitle.text = article.title
            }
        } else {
            tv_messagetitle.text = article.title
        }

        //资讯模块
        GlideManager.with(context)
            .load(ImageStyles.appendOssStyle(article.imgUrl, ImageStyles.articleListStyle))
            .centerCrop()
            .into(img_messagecontent)
        // Both author views get the same text, since the column branch already decided which one
        // is visible. Without observerName a fixed source name is used; for example, name A and
        // time 10:00 give A · 10:00.
        if (!TextUtils.isEmpty(article.observerName)) {
            tv_author.text = article.observerName + " · " + article.publishTimeStr
            boom_author.text = article.observerName + " · " + article.publishTimeStr
        } else {
            tv_author.text = "云帆资讯 · " + article.publishTimeStr
            boom_author.text = "云帆资讯 · " + article.publishTimeStr
        }

        val adBean = SystemAdBean()
        adBean.setBusiness_module("b5")
        adBean.setPage_type("p1")
        adBean.setPage_terms("推荐_信息流")
        adBean.`$title` = "首页_推荐"
        adBean.setItem_type("article")
        adBean.setItem_title(article.title)
        adBean.setItem_id(article.id.toString())
        // For regionIndex 2 and index 5 these read 展示区域_第2区域 and 区域位置_5.
        adBean.setOrigin_medium("展示区域_第" + item.regionIndex + "区域")
        adBean.setOrigin_terms("区域位置_" + item.index)
        // Rows bound with needBg report neither presentation here nor clicks below.
        if (!needBg) {
            AnalyticsTracker.getInstance().trackAdPresent(adBean)
        }
        holder.getConvertView().setOnClickListener {
            ARouter.getInstance()
                .build("/app/arouter/filter")
                .withString("linkUrl", article.linkUrl)
                .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
                .navigation(context)
            if (!needBg) {
                AnalyticsTracker.getInstance().trackAdClick(adBean)
            }
        }
    }

    /**
     * Requires type ARTICLE and a non-null article, the same check convert makes before binding
     * content.
     */
    override fun isForViewType(bean: InformationBean?, position: Int): Boolean {
        return bean != null && "ARTICLE" == bean.type && bean.article != null
    }
}
