/*
 * Binds the user's subscribed themes into rows with a title, cover, subscriber count and subscribe
 * toggle, and lets the toggle subscribe or unsubscribe without leaving the list. convert paints
 * each row from the item's isNoSubscribe and displayNumber, and tags the button with the item. It
 * then installs listeners whose network callbacks change the item's fields and repaint the row.
 * Because of the tag, an unsubscribe reply that arrives after the view has been rebound to another
 * item leaves that view untouched. A subscribe reply stores cancelId, which the next unsubscribe
 * sends back, and a row tap opens the theme's detail page.
 */
package com.dramerex.articletheme.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.articletheme.response.ArticleThemeListResponse.ArticleThemeInfo
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.dialog.CancelFocusDialog
import com.dramerex.lib_coremodel.http.CoreApi
import com.example.dramerex.R

/**
 * jumpUrl is passed unchanged to both network calls and to the detail page as the filterbean
 * extra.
 */
class MySubscribeThemeAdapter(
    val context: Context,
    dataList: List<ArticleThemeInfo>,
    private val jumpUrl: JumpUrlBean?
) : BaseRecyclerAdapter<ArticleThemeInfo>(context, R.layout.item_articletheme_mysubscribe, dataList) {
    /**
     * convert overrides the BaseRecyclerAdapter bind hook and redraws everything from t on each
     * bind. A null holder binds nothing, and a null t leaves the fetched views as they were.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, t: ArticleThemeInfo?, position: Int) {
        if (null != holder) {
            val title = holder.getView<TextView>(com.dramerex.lib_common.R.id.tv_title)
            val description = holder.getView<TextView>(com.pelvador.uilibs.R.id.tv_description)
            val tvSubscribe = holder.getView<TextView>(R.id.tv_subscribe)
            val imgContent = holder.getView<ImageView>(com.dramerex.module.channel.R.id.img_content)
            if (null != t) {
                title.text = t.title
                // The tag records which item this button was last bound to, and the unsubscribe
                // callback compares it by identity, not equality, before it touches the views.
                tvSubscribe.tag = t
                GlideManager.with(context).load(t.coverUrl).fitCenter().into(imgContent)

                // isNoSubscribe true is the subscribed state, drawn with the subscribed label in
                // c5color; false shows the subscribe label in c1color.
                if (t.isNoSubscribe) {
                    tvSubscribe.text = "已订阅"
                    tvSubscribe.setTextColor(
                        ContextCompat.getColor(
                            context,
                            com.pelvador.uilibs.R.color.c5color
                        )
                    )
                    tvSubscribe.setBackgroundResource(R.drawable.shape_c8_c9_conner15_bg)
                } else {
                    tvSubscribe.text = "订阅"
                    tvSubscribe.setTextColor(
                        ContextCompat.getColor(
                            context,
                            com.pelvador.uilibs.R.color.c1color
                        )
                    )
                    tvSubscribe.setBackgroundResource(com.pelvador.uilibs.R.drawable.c1_conner40_white_bg)
                }
                // The count label is set after the button state, straight from displayNumber, so a
                // rebind after either callback shows the updated count.
                description.text = "${t.displayNumber}人已订阅"

                // The branch is chosen from t.isNoSubscribe when the tap happens. When the user is
                // not logged in, the tap has no effect in this adapter.
                tvSubscribe.setOnClickListener {
                    if(UserManager.getInstance().isLogin()) {
                        //已关注
                        if (t.isNoSubscribe) {
                            // The unsubscribe request is sent only after the user confirms in this
                            // dialog, which is dismissed first.
                            val cancelFocusDialog = CancelFocusDialog(context, "是否确定取消该订阅？")
                            cancelFocusDialog.show()
                            cancelFocusDialog.setKnowListener {
                                cancelFocusDialog.dismiss()
                                // cancelId is converted with toString before it is sent. The
                                // Boolean reply value is not checked, so any onResponse counts as
                                // success.
                                CoreApi.getInstance()
                                    .deleteAllFocus(t.cancelId.toString(), jumpUrl, object : HttpCallBack<Boolean>() {
                                        @SuppressLint("SetTextI18n")
                                        override fun onResponse(response: Boolean?, id: Int) {

                                            t.isNoSubscribe = false
                                            // The count is lowered by one on the shared item, for
                                            // example 12 becomes 11; the new text is written into
                                            // the views captured in this closure while they still
                                            // show this item.
                                            t.displayNumber--

                                            if (tvSubscribe.tag === t) {
                                                tvSubscribe.text = "订阅"
                                                description.text = "${t.displayNumber}人已订阅"
                                                tvSubscribe.setTextColor(
                                                    ContextCompat.getColor(
                                                        context,
                                                        com.pelvador.uilibs.R.color.c1color
                                                    )
                                                )
                                                tvSubscribe.setBackgroundResource(com.pelvador.uilibs.R.drawable.c1_conner40_white_bg)
                                            }


                                            // The toast is shown whether or not the views were
                                            // repainted.
                                            ToastUtils.show("已取消订阅")
                                        }

                                    })
                            }
                        } else {
                            //未关注
                            CoreApi.getInstance()
                                .subscribeAll(t.id.toString(), "theme", jumpUrl, object : HttpCallBack<String>() {
                                    // This callback runs only for a reply delivered to onResponse;
                                    // nothing here handles a failed request.
                                    override fun onResponse(response: String?, id: Int) {

                                        // The item is updated before notifyItemChanged so that the
                                        // rebind reads the subscribed state and the raised count,
                                        // for example 12 becoming 13.
                                        t.isNoSubscribe = true
                                        t.displayNumber++
                                        t.cancelId = response
                                        // position is the value captured when the listener was
                                        // installed. Unlike the unsubscribe path, the direct view
                                        // writes below have no tag check.
                                        notifyItemChanged(position)

                                        tvSubscribe.text = "已订阅"
                                        description.text = "${t.displayNumber}人已订阅"
                                        tvSubscribe.setTextColor(
                                            ContextCompat.getColor(
                                                context,
                                                com.pelvador.uilibs.R.color.c5color
                                            )
                                        )
                                        tvSubscribe.setBackgroundResource(R.drawable.shape_c8_c9_conner15_bg)
                                        ToastUtils.show("订阅成功")

                                    }

                                })
                        }
                    }
                }

                // A row tap opens the detail route with the theme id as an Int and jumpUrl as the
                // filterbean Serializable extra.
                holder.getConvertView().setOnClickListener {
                    ARouter.getInstance()
                        .build("/articletheme/details")
                        .withInt("themeId", t.id)
                        .withSerializable("filterbean",jumpUrl)
                        .navigation(context)
                }
            }
        }
    }
}
