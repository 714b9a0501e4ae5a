/*
 * Binds theme items into list rows that show a title, cover, subscriber count and subscribe
 * toggle, and lets the user subscribe or unsubscribe in place. convert paints a row from the
 * item's isNoSubscribe and displayNumber. It then installs click listeners whose network callbacks
 * change those fields on the item and repaint the views captured at bind time. A subscribe reply
 * is stored as cancelId, and a later unsubscribe sends it back, so for one item a subscribe must
 * succeed before an unsubscribe can name the subscription. Logged-out taps go to the login route,
 * and a row tap opens the theme detail page.
 */
package com.dramerex.articletheme.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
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
 * jumpUrl is forwarded unchanged to every subscribe and unsubscribe request, and to the detail
 * page as the filterbean extra.
 */
class ActivityThemeAdapter(
    val context: Context,
    dataList: List<ArticleThemeInfo>,
    private val jumpUrl: JumpUrlBean?,
    private var parentPosition: Int
) : BaseRecyclerAdapter<ArticleThemeInfo>(context, R.layout.item_activity_details_theme, dataList) {
    /**
     * convert is the bind hook overridden from BaseRecyclerAdapter, and it rebuilds the whole row
     * from t on each call, so fields changed by a callback appear correctly on the next bind. With
     * a null holder nothing happens, and with a null t the views keep whatever was last set on
     * them.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, t: ArticleThemeInfo?, position: Int) {

        if (null != holder) {
            val title = holder.getView<TextView>(com.dramerex.lib_common.R.id.tv_title)
            val imgContent = holder.getView<ImageView>(com.dramerex.module.channel.R.id.img_content)
            val tvDescription = holder.getView<TextView>(R.id.tv_description)
            val tvSubscribe = holder.getView<TextView>(R.id.tv_subscribe)
            val viewLine = holder.getView<View>(com.pelvador.uilibs.R.id.view_line)
            if (null != t) {
                // Only the first row shows the divider and every other row hides it, so a recycled
                // row is reset in both directions.
                if (position == 0) {
                    viewLine.visibility = View.VISIBLE
                } else {
                    viewLine.visibility = View.GONE
                }
                title.text = t.title
                GlideManager.with(context).load(t.coverUrl).fitCenter().into(imgContent)
                // The count text is set during binding, and the unsubscribe reply rewrites it
                // from displayNumber.
                tvDescription.text = "${t.displayNumber}人已订阅"

                // isNoSubscribe true is the subscribed state, drawn with the subscribed label in
                // c5color; false draws the subscribe label in c1color with the other background.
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


                // The branch is chosen at tap time from t.isNoSubscribe, so a second tap after a
                // successful subscribe takes the unsubscribe path even before any rebind.
                tvSubscribe.setOnClickListener {
                    if(UserManager.getInstance().isLogin()) {
                        if (t.isNoSubscribe) {
                            // The unsubscribe request is sent only from the dialog's confirm
                            // listener, after the dialog has been dismissed.
                            val cancelFocusDialog = CancelFocusDialog(context, "是否确定取消该订阅？")
                            cancelFocusDialog.show()
                            cancelFocusDialog.setKnowListener {
                                cancelFocusDialog.dismiss()
                                // cancelId comes from the earlier subscribe reply. The Boolean
                                // reply is not inspected, so any onResponse is handled as a
                                // success.
                                CoreApi.getInstance()
                                    .deleteAllFocus(t.cancelId, jumpUrl, object : HttpCallBack<Boolean>() {
                                        @SuppressLint("SetTextI18n")
                                        override fun onResponse(response: Boolean?, id: Int) {

                                            // The item is changed first so that a later rebind
                                            // shows the unsubscribed state; this path repaints the
                                            // captured views directly and does not notify the
                                            // adapter.
                                            t.isNoSubscribe = false
                                            // displayNumber goes down on the item, and the count
                                            // label is rewritten from it.
                                            t.displayNumber--
                                            tvDescription.text = "${t.displayNumber}人已订阅"
                                            tvSubscribe.text = "订阅"
                                            tvSubscribe.setTextColor(
                                                ContextCompat.getColor(
                                                    context,
                                                    com.pelvador.uilibs.R.color.c1color
                                                )
                                            )
                                            tvSubscribe.setBackgroundResource(com.pelvador.uilibs.R.drawable.c1_conner40_white_bg)
                                            ToastUtils.show("已取消订阅")
                                        }
                                    })
                            }
                        } else {
                            // The theme id is sent as a string with the type "theme", and the
                            // String reply becomes cancelId for the unsubscribe path.
                            CoreApi.getInstance()
                                .subscribeAll(t.id.toString(), "theme", jumpUrl, object : HttpCallBack<String>() {
                                    override fun onResponse(response: String?, id: Int) {
                                        t.isNoSubscribe = true
                                        // For example, a count of 12 becomes 13, and
                                        // notifyItemChanged then rebinds the row so the label
                                        // reads 13.
                                        t.displayNumber++
                                        t.cancelId = response
                                        // position is the value captured when this listener was
                                        // installed and is not looked up again when the reply
                                        // arrives.
                                        notifyItemChanged(position)
                                        tvSubscribe.text = "已订阅"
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
                    else{
                        // A logged-out user is sent to the login route, and no request is made.
                        ARouter.getInstance()
                            .build("/user/login").navigation(context)
                    }
                }

                // A tap on the row opens the detail route with the theme id as an Int extra and
                // jumpUrl as the filterbean Serializable extra.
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
