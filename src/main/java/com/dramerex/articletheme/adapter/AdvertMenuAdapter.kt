/*
 * Shows a row of advert menu items, each with an image and a title, and turns taps into navigation
 * through GeneralClickUtils. Binding sizes each cell so that four fit across the screen, or four
 * and a half when there are more than four items. A tap first checks the item's precondition. When
 * the item requires it, the user must be logged in and subscribed to, or following, the theme of
 * the host activity, so a login route or a subscribe dialog may come first. The JumpUrlBean passed
 * in is kept and changed on each tap, so it carries tracking spm values into the next screen.
 */
package com.dramerex.articletheme.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.activity.api.ActivityApi
import com.dramerex.activity.controller.activity.ActThemeDetailActivity
import com.dramerex.articletheme.controller.activity.ArticleThemeDetailsActivity
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse.AdvertisData.ContentsBean
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.newlive.controller.activity.LiveThemeDetailsActivity
import com.dramerex.utils.GeneralClickUtils
import com.pelvador.uilibs.R
import app.dialog.OpinionDialog

class AdvertMenuAdapter(
    context: Context, type: String, dataList: List<ContentsBean>,
    jumpUrlBean: JumpUrlBean
) : BaseRecyclerAdapter<ContentsBean?>(
    context, R.layout.item_articletheme_menu, dataList
) {
    /**
     * Also tells which detail activity hosts the list, because the click logic casts it to that
     * activity type.
     */
    val context: Context
    private val type: String
    /**
     * Its size decides the cell width in convert.
     */
    val dataList: List<ContentsBean>
    /**
     * This is the same instance the caller passed. Its origin fields are overwritten on every tap,
     * so the caller sees those changes too.
     */
    private val jumpUrlBean: JumpUrlBean
    /**
     * The spm prefix used by performButtonClick. It is seeded from the bean in init, and a tap
     * rebuilds it only when the host is ArticleThemeDetailsActivity.
     */
    private var originSpm = ""
    /**
     * Captured once at construction, so later per-click edits to the bean's spm never build on
     * each other in this base value.
     */
    private val startSpm = jumpUrlBean.getOrigin_spm()
    /**
     * Read once, so cell widths keep this value even if the screen width changes later.
     */
    val screenWidth = ScreenUtils.getScreenWidth()

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: ContentsBean?, position: Int) {
        // Without a holder there are no views to bind.
        holder ?: return
        val img_logo: ImageView = holder.getView(R.id.iv_photo)
        val ly_content: LinearLayout = holder.getView(com.dramerex.lib_coremodel.R.id.ly_content)
        val tv_title: TextView = holder.getView(R.id.platformname)

        bean?.let {
            GlideManager.with(context).load(it.imgUrl).centerCrop().into(img_logo)
            tv_title.text = it.title

            // The existing params object is changed in place, not replaced.
            val layoutParams: ViewGroup.LayoutParams = ly_content.layoutParams
            // For a 1080 px screen, more than four items give 240 px cells, so part of a fifth
            // cell shows. Four or fewer items give 270 px each.
            if (dataList.size > 4) {
                layoutParams.width = (screenWidth / 4.5).toInt()
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                layoutParams.width = screenWidth / 4
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // The listener captures this row's position and bean, which are used for tracking and
            // routing.
            holder.getConvertView().setOnClickListener { _ ->
                onItemClick(this, position, it)
            }
        }
    }

    companion object {
        /**
         * Decides what a tap does. An item with no precondition, or with one other than "1", runs
         * its action at once. For "1", a logged-out user is sent to login with the jump bean. A
         * logged-in user in one of the three theme detail activities runs the action if the theme
         * is subscribed or followed, and otherwise gets the subscribe dialog. If the host is
         * another activity, or its theme data is still null, the tap does nothing.
         */
        private fun onItemClick(
            adapter: AdvertMenuAdapter,
            position: Int,
            bean: ContentsBean
        ) {
            if (adapter.context is ArticleThemeDetailsActivity) {
                // Gives the click a 1-based slot, e.g. position 0 with origin id 9 gives
                // "rfb1_t32_i9", and appends it to the starting spm to form originSpm.
                adapter.jumpUrlBean.setOrigin_resource("rfb" + (position + 1) + "_t32_i" + adapter.jumpUrlBean.getOrigin_id())
                adapter.originSpm =
                    adapter.startSpm + "." + adapter.jumpUrlBean.getOrigin_resource()
            }
            if (!TextUtils.isEmpty(bean.actionPrecondition)) {
                if ("1" == bean.actionPrecondition) {
                    if (UserManager.getInstance().isLogin()) {
                        // Each host activity exposes its subscription state in its own way, so
                        // each one is checked by its own type.
                        if (adapter.context is ArticleThemeDetailsActivity) {
                            if ((adapter.context as ArticleThemeDetailsActivity).getThemeDetails() != null) {
                                if ((adapter.context as ArticleThemeDetailsActivity).getThemeDetails()!!
                                        .isSubscribe
                                ) {
                                    adapter.performButtonClick(bean)

                                } else {
                                    adapter.showSubscribeDialog(
                                        adapter.context,
                                        (adapter.context as ArticleThemeDetailsActivity).getThemeDetails()!!.id,
                                        bean
                                    )
                                }
                            }
                        } else if (adapter.context is ActThemeDetailActivity) {
                            if ((adapter.context as ActThemeDetailActivity).getThemeDetails() != null) {
                                if ((adapter.context as ActThemeDetailActivity).getThemeDetails()!!
                                        .isIsSubscribe
                                ) {
                                    adapter.performButtonClick(bean)
                                } else {
                                    adapter.showSubscribeDialog(
                                        adapter.context,
                                        (adapter.context as ActThemeDetailActivity).getThemeDetails()!!.id,
                                        bean
                                    )
                                }
                            }
                        } else if (adapter.context is LiveThemeDetailsActivity) {
                            // The live page keeps follow state on focusObserverResponse. Its key
                            // string is parsed as the id, and toInt throws if the key is not
                            // numeric.
                            if ((adapter.context as LiveThemeDetailsActivity).focusObserverResponse != null) {
                                if ((adapter.context as LiveThemeDetailsActivity).focusObserverResponse!!
                                        .isIsFollow
                                ) {
                                    adapter.performButtonClick(bean)
                                } else {
                                    adapter.showSubscribeDialog(
                                        adapter.context,
                                        (adapter.context as LiveThemeDetailsActivity).focusObserverResponse!!.key.toInt(),
                                        bean
                                    )
                                }
                            }
                        }
                    } else {
                        // Passes the jump bean along so the login screen receives the tap's source
                        // data.
                        ARouter.getInstance().build("/user/login")
                            .withSerializable("fliterBean", adapter.jumpUrlBean).navigation(adapter.context)
                    }
                } else {
                    adapter.performButtonClick(bean)

                }
            } else {
                adapter.performButtonClick(bean)
            }
        }
    }

    init {
        this.context = context
        this.dataList = dataList
        this.type = type
        this.jumpUrlBean = jumpUrlBean
        originSpm = this.jumpUrlBean.getOrigin_spm()
    }

    /**
     * Runs the item's own action. It stores the item title as the bean's origin terms and extends
     * the spm: originSpm "a.b" and title "News" give "a.b.mNews". It then hands the action,
     * sub-image, link and bean to GeneralClickUtils.
     */
    private fun performButtonClick(bean: ContentsBean) {
        val action = bean.action
        jumpUrlBean.setOrigin_terms(bean.title)
        jumpUrlBean.setOrigin_spm("$originSpm.m" + bean.title)

        GeneralClickUtils.buttonClick(context, action, bean.subImgUrl, bean.linkUrl, jumpUrlBean, null)
    }

    /**
     * 显示订阅弹窗并处理点击事件
     */
    private fun showSubscribeDialog(context: Context, id: Int, bean: ContentsBean) {
        // Only the dialog's confirm button triggers anything here.
        val dia =
            OpinionDialog(context, "订阅主题后即可使用该功能", "立即订阅")
        dia.setConfirmListener {
            // Activity themes use a subscribe-only call. Every other type goes through
            // subscribeAll with the type string.
            if ("activitytheme" == type) {
                ActivityApi.getInstance()
                    .subscribeThemeOnly(id, jumpUrlBean, object : HttpCallBack<String?>() {


                        // After a successful subscribe, the host refreshes its subscribe state and
                        // the original tap action resumes, so the user does not need to tap again.
                        override fun onResponse(response: String?, id: Int) {
                            if (context is ActThemeDetailActivity) {
                                (context as ActThemeDetailActivity).onSubscribeRefresh(response)
                            }
                            performButtonClick(bean)
                        }
                    })
            } else {
                CoreApi.getInstance()
                    .subscribeAll(id.toString(), type, jumpUrlBean, object : HttpCallBack<String?>() {
                        override fun onResponse(response: String?, id: Int) {

                            // The refresh method depends on the host type. Any other host goes
                            // straight to the action.
                            if (context is ArticleThemeDetailsActivity) {
                                (context as ArticleThemeDetailsActivity).onSubscribeSuccess(response)
                            } else if (context is LiveThemeDetailsActivity) {
                                (context as LiveThemeDetailsActivity).refreshFocusStatus(response)
                            }
                            performButtonClick(bean)
                        }
                    })
            }
        }
        dia.show()
    }
}
