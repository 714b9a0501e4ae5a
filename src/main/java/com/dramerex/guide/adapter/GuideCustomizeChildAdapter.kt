/*
 * Binds one "customize" card: a title, a description that can be expanded, an optional label, a
 * progress bar of selectCount against count, and an action button. The button shows one of three
 * states: "想看", "参与定制" or "已选". Tapping it either opens the login page, opens a form page, or
 * sends a like request through CoreApi. A successful like updates the bean and, when the row still
 * shows that bean, its views. It then shows either a subscribe dialog or a push-permission dialog.
 * State that must survive view recycling, such as isShowLong, isLikeLook and selectCount, is
 * written to the bean, not to the views.
 */
package com.dramerex.guide.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.RouterKeys
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.thesea.OutSeaGuideHomeResponse
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.thesea.activity.TheSeaGuideActivity
import com.example.dramerex.R
import dialog.GuideSubscribeDialog
import dialog.PushPermissionDialog

class GuideCustomizeChildAdapter(
    val context: Context,
    private val childList: List<OutSeaGuideHomeResponse.WidelyBean>,
    val jumpUrl: JumpUrlBean
) : BaseRecyclerAdapter<OutSeaGuideHomeResponse.WidelyBean>(context, R.layout.item_thesea_guide_customize_child, childList) {

    /**
     * Full progress-bar width in pixels. It is first set to the screen width, and init then
     * reduces it by dp18 plus six times dp15.
     */
    var itemWidth = ScreenUtils.getScreenWidth()
        private set

    /**
     * Height in pixels for every progress-bar LayoutParams built below.
     */
    val spacing = context.resources.getDimension(com.pelvador.uilibs.R.dimen.dp10).toInt()

    init {
        itemWidth = ScreenUtils.getScreenWidth() - context.resources.getDimension(com.pelvador.uilibs.R.dimen.dp18)
            .toInt() - (context.resources.getDimension(com.pelvador.uilibs.R.dimen.dp15) * 6).toInt()
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: OutSeaGuideHomeResponse.WidelyBean?, i: Int) {
        holder?.run {

            val tvTitle = getView<TextView>(com.dramerex.lib_common.R.id.tv_title)
            val tvOneDes = getView<TextView>(R.id.tv_one_des)
            val tvFullDes = getView<TextView>(R.id.tv_full_des)
            val tvExpand = getView<TextView>(R.id.tv_expand)

            val tvSelectCount = getView<TextView>(R.id.tv_selectcount)
            val tvAllCount = getView<TextView>(R.id.tv_allcount)
            val tvMenu = getView<TextView>(R.id.tv_menu)

            val tvLabel = getView<TextView>(R.id.tv_tag)

            val viewSeekbar = getView<View>(R.id.view_seekbar)
            val imgThumb = getView<ImageView>(R.id.img_thumb)
            bean?.apply {

                tvTitle.text = title
                tvOneDes.text = description
                tvFullDes.text = description
                tvFullDes.visibility = View.GONE
                tvOneDes.visibility = View.VISIBLE
                // 描述超过16字时才提供展开
                if (!TextUtils.isEmpty(description) && description.length > 16) {
                    // isShowLong lives on the bean, so once a card is expanded it stays expanded
                    // after scrolling away and back.
                    if (isShowLong) {
                        tvExpand.visibility = View.GONE
                        tvFullDes.visibility = View.VISIBLE
                        tvOneDes.visibility = View.GONE
                    } else {
                        tvExpand.visibility = View.VISIBLE
                    }
                    // Expanding only works one way; nothing here collapses the text again.
                    tvExpand.setOnClickListener {
                        tvExpand.visibility = View.GONE
                        tvFullDes.visibility = View.VISIBLE
                        tvOneDes.visibility = View.GONE
                        isShowLong = true
                    }
                } else {
                    tvExpand.visibility = View.GONE
                }

                // Only the first label is shown; null and empty lists both hide the tag view.
                val labels = this.labels
                if (labels == null || labels.isEmpty()) {
                    tvLabel.visibility = View.GONE
                } else {
                    tvLabel.visibility = View.VISIBLE
                    tvLabel.text = labels[0].title
                }

                // The target count goes into the label text, and the current count is shown beside
                // it.
                tvAllCount.text = "目标${count}人"
                tvSelectCount.text = selectCount.toString()
                viewSeekbar.visibility = View.VISIBLE
                // Reaching or passing the target fills the whole bar. Because of this, count == 0
                // always lands here and is never used as a divisor.
                if (selectCount >= count) {
                    viewSeekbar.layoutParams = LinearLayout.LayoutParams(itemWidth, spacing)
                    imgThumb.setImageResource(R.mipmap.icon_seekbar_progress_thumb_over)
                } else {
                    imgThumb.setImageResource(R.mipmap.icon_seekbar_progress_thumb)
                    // Zero progress still draws a 2dp sliver, so the bar is visible at the start.
                    if (selectCount == 0) {
                        viewSeekbar.layoutParams = LinearLayout.LayoutParams(DensityUtils2.dp2px(context, 2f), spacing)
                    } else {
                        // The filled width is proportional to progress. For example, with
                        // selectCount 3, count 10 and itemWidth 600, the width is 3 / 10 * 600 =
                        // 180 px.
                        val progress = (selectCount.toFloat() / count.toFloat() * itemWidth).toInt()
                        viewSeekbar.layoutParams = LinearLayout.LayoutParams(progress, spacing)
                    }
                }


                // If the user has not liked the card, the button reads "想看". If they have liked
                // it, the text depends on formId: a positive id shows "参与定制" in blue, and anything
                // else shows "已选".
                if (isLikeLook) {
                    if (formId > 0){
                        tvMenu.text = "参与定制"
                        tvMenu.setTextColor(Color.parseColor("#2C50FA"))
                        tvMenu.setBackgroundResource(R.drawable.shape_blue_c9_bg)
                    }else {
                        tvMenu.text = "已选"
                        tvMenu.setTextColor(ContextCompat.getColor(context, com.pelvador.uilibs.R.color.c3color))
                        tvMenu.setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_c11_c9_bg)
                    }
                } else {
                    tvMenu.text = "想看"
                    tvMenu.setTextColor(ContextCompat.getColor(context, com.pelvador.uilibs.R.color.c9color))
                    tvMenu.setBackgroundColor(Color.parseColor("#2C50FA"))
                }

                tvMenu.tag = bean
                // Logged-out users are sent to the login route with jumpUrl as "fliterBean". A
                // liked card with a positive formId opens FORM_BASE_URL + formId through the
                // filter route. A liked card without a form does nothing. An unliked card sends
                // the like request.
                tvMenu.setOnClickListener {
                    if (UserManager.getInstance().isLogin()) {
                        if (isLikeLook) {
                            //跳转到表单
                            if (formId > 0) {
                                val s = UrlConfig.FORM_BASE_URL + formId
                                ARouter.getInstance()
                                    .build("/app/arouter/filter")
                                    .withString("linkUrl", s)
                                    .withSerializable(RouterKeys.JUMP_URL_BEAN, jumpUrl)
                                    .navigation(context)
                            }
                        } else {
                            //点赞
                            CoreApi.getInstance().giveLike("widelycategory", id.toString(), "", "LIKE",jumpUrl,object : HttpCallBack<String?>() {
                                // The like is applied to the bean first: it is marked liked and
                                // selectCount goes up by one. A later rebind then draws the new
                                // state even if this row now shows something else.
                                override fun onResponse(response: String?, id: Int) {
                                    isLikeLook = true
                                    //完成进度
                                    selectCount += 1
                                    // The row may have been recycled to another bean while the
                                    // request was running; tvMenu.tag holds the bean last bound,
                                    // so the views are only touched if it is still this one.
                                    if (tvMenu.tag === bean) {
                                    tvSelectCount.text = selectCount.toString()
                                    if (selectCount >= count) {
                                        //进度条覆盖
                                        imgThumb.setImageResource(R.mipmap.icon_seekbar_progress_thumb_over)
                                        viewSeekbar.layoutParams = LinearLayout.LayoutParams(itemWidth, spacing)
                                    } else {
                                        imgThumb.setImageResource(R.mipmap.icon_seekbar_progress_thumb)
                                        val progress = (selectCount.toFloat() / count.toFloat() * itemWidth).toInt()
                                        viewSeekbar.layoutParams = LinearLayout.LayoutParams(progress, spacing)
                                    }
                                    if (formId > 0) {
                                        tvMenu.text = "参与定制"
                                        tvMenu.setTextColor(Color.parseColor("#2C50FA"))
                                        tvMenu.setBackgroundResource(R.drawable.shape_blue_c9_bg)
                                    } else {
                                        tvMenu.text = "已选"
                                        tvMenu.setTextColor(ContextCompat.getColor(context, com.pelvador.uilibs.R.color.c3color))
                                        tvMenu.setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_c11_c9_bg)
                                    }
                                    }
                                    // Both the in-app "OpenPushMessage" preference (default true)
                                    // and system notification permission must be on before the
                                    // subscribe dialog appears. Even then, it only appears when
                                    // the context is a TheSeaGuideActivity, because the dialog
                                    // data comes from that activity. If either setting is off, the
                                    // permission dialog opens and is told which one.
                                    val mbase = UserManager.getInstance().getBoolean("OpenPushMessage", true)
                                    val systeBase = PushNotificationHelper.isNotificationEnabled(context)
                                    if (systeBase && mbase) {
                                        //订阅
                                        if (context is TheSeaGuideActivity) {
                                            GuideSubscribeDialog(context, (context as TheSeaGuideActivity).getSubscribeData(),jumpUrl).show()
                                        }
                                    } else {
                                        //订阅弹窗
                                        PushPermissionDialog(context, systeBase, mbase).show()
                                    }
                                }

                            })
                        }
                    } else {
                        //未登录  跳转登录页
                        ARouter.getInstance()
                            .build("/user/login")
                            //携带参数
                            .withSerializable("fliterBean", jumpUrl)
                            .navigation(context)
                    }
                }
            }
        }
    }

    /**
     * Inside TheSeaGuideActivity, the collapsed view caps the list at five rows (8 items show 5, 3
     * items show 3) until isShowAll() returns true. Any other context always shows the full list.
     */
    override fun getItemCount(): Int {
        return if (context is TheSeaGuideActivity) {
            if ((context as TheSeaGuideActivity).isShowAll()) {
                childList.size
            } else {
                if (childList.size > 5) 5 else childList.size
            }
        } else childList.size
    }
}
