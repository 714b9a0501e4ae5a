/*
 * Renders a home-feed "INTELLIGENCE" article row: a title, the source name with its publish time,
 * and a cover image. bind also changes the row's look in one of two ways. When hosted by
 * Main2Activity with grayShow set, it applies a theme to the first five rows. When needBg is true,
 * it sets a background by position. bind also reports an ad impression every time it runs. A tap
 * opens the article's linkUrl through the filter route with a modified copy of jumpUrlBean, and
 * reports the click with the same SystemAdBean.
 */
package com.dramerex.home.index

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.message.response.IndexInformationResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.main.controller.Main2Activity
import com.dramerex.module_operationalbible.R
import com.dramerex.utils.GrayManager
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class IntelligenceDelegate(private val context: Context, private val jumpUrlBean: JumpUrlBean?, private val needBg: Boolean) :
    ItemViewDelegate<IndexInformationResponse.InformationBean> {

    fun getContext(): Context {
        return context
    }
    override fun matches(bean: IndexInformationResponse.InformationBean?, position: Int): Boolean {
        // 校验规则，当前type是INTELLIGENCE并且具有对应数据，满足。
        return null != bean && "INTELLIGENCE" == bean.type && null != bean.intelligence
    }

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.item_indexinformation_article
    }

    @SuppressLint("SetTextI18n", "ResourceType")
    override fun bind(
        holder: ViewHolder?,
        bean: IndexInformationResponse.InformationBean?,
        position: Int
    ) {
        if (null == holder) {
            return
        }

        val parentLayout = holder.getView<RelativeLayout>(R.id.rl_parent)
        val listImg = holder.getView<ImageView>(com.example.dramerex.R.id.img_messagecontent)
        val textTitle = holder.getView<TextView>(com.example.dramerex.R.id.tv_messagetitle)
        val tvSource = holder.getView<TextView>(com.example.dramerex.R.id.tv_boom_author)
        // The theme applies only when the host is Main2Activity and needBg is false. Positions 0
        // to 4 get setColorThemeMode and every later position is cleared, so a row recycled from a
        // top position loses the theme.
        if (getContext() is Main2Activity) {
            if (!needBg && (getContext() as Main2Activity).grayShow) {
                if (position < 5) {
                    GrayManager.setColorThemeMode(parentLayout)
                } else {
                    GrayManager.clearColorThemeMode(parentLayout)
                }
             }
        }

        if (needBg) {
            // With needBg, only position 1 gets the gradient and every other position is reset to
            // transparent, which also undoes state from a recycled row.
            if (position == 1) {
                parentLayout.setBackgroundResource(com.example.dramerex.R.drawable.index_message_top_lineargradient)
            } else {
                parentLayout.setBackgroundResource(com.pelvador.uilibs.R.color.transparency)
            }
        }
        if (null == bean) {
            return
        }
        val intelligence = bean.intelligence
        textTitle.text = intelligence.title
        // Source names longer than 10 characters are cut to their first 10. For example, a
        // 12-character name keeps 10 characters, followed by " · " and publishTimeStr.
        if (intelligence.displaySourceName.length > 10) {
            val displaySourceName = intelligence.displaySourceName.substring(0, 10)
            tvSource.text = "$displaySourceName · ${intelligence.publishTimeStr}"
        } else {
            tvSource.text = "${intelligence.displaySourceName} · ${intelligence.publishTimeStr}"
        }


        GlideManager.with(getContext()).load(intelligence.imgUrl)
            .centerCrop()
            .into(listImg)

        // A new SystemAdBean is built, and trackAdPresent is called, on each bind. A row rebound
        // after scrolling back therefore reports another impression.
        val analyticsAdBean = SystemAdBean()
        analyticsAdBean.business_module = "b5"
        analyticsAdBean.page_type = "p1"
        analyticsAdBean.page_terms = "推荐_信息流"
        analyticsAdBean.`$title` = "首页_推荐"
        analyticsAdBean.item_type = "intelligence_v2"
        analyticsAdBean.item_title = intelligence.title
        analyticsAdBean.item_id = intelligence.id.toString()
        // regionIndex and index are appended as they are; for regionIndex 2 and index 3 the fields
        // read "展示区域_第2区域" and "区域位置_3".
        analyticsAdBean.origin_medium = "展示区域_第" + bean.regionIndex + "区域"
        analyticsAdBean.origin_terms = "区域位置_" + bean.index
        AnalyticsTracker.getInstance().trackAdPresent(analyticsAdBean)

        // 筛选跳转
        holder.getConvertView().setOnClickListener { view -> onArticleClick(intelligence, analyticsAdBean, view) }
    }

    @SensorsDataInstrumented
    private fun onArticleClick(
        intelligence: IndexInformationResponse.ArticleBean,
        analyticsAdBean: SystemAdBean,
        view: View
    ) {
        // The object returned by copyJumpUrl is changed, not the constructor's jumpUrlBean.
        // origin_terms is set before origin_spm is built from that object.
        val newJumpUrl = OriginTracker.copyJumpUrl(jumpUrlBean)
        newJumpUrl.origin_terms = "推荐"
        newJumpUrl.origin_spm = OriginTracker.buildSpmWithResource(newJumpUrl)

        ARouter.getInstance()
            .build("/app/arouter/filter")// 跳转到筛选
            .withString("linkUrl", intelligence.linkUrl)
            .withSerializable(JumpRouter.filterBeanKey, newJumpUrl)
            .navigation(context)
        // 跳转埋点
        AnalyticsTracker.getInstance().trackAdClick(analyticsAdBean)
        // The tap is reported both through trackAdClick, with the bean built at bind time, and
        // through trackViewOnClick.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
