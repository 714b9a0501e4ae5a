/*
 * Binds the user's own articles into a list, showing the cover, title, formatted creation time and
 * any like count. The review state set through setMode decides what tapping a row does: show the
 * rejection remark, show a hint dialog whose button copies the backend web address, or open the
 * web page for the message. The mode is read when the row is tapped, not when it is bound, so
 * changing it affects rows already on screen.
 */
package com.dramerex.observers.adapter

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.observers.response.ObserversMessageResponse
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_coremodel.dialog.MessageHintDialog
import com.dramerex.lib_coremodel.util.DateUtils
import com.example.dramerex.R

class MineMessageAdapter(context: Context?, datas: List<ObserversMessageResponse.DataBean>?) :
    BaseRecyclerAdapter<ObserversMessageResponse.DataBean>(
        context,
        R.layout.item_observer_mine_message,
        datas
    ) {
    //状态 2待审核，3审核不通过，4审核通过
    private var mode = 2
    /**
     * Accepts any integer; values other than 2, 3 and 4 make row taps open the web page.
     */
    fun setMode(mode: Int) {
        this.mode = mode
    }

    private var context: Context? = context

    init {
        // The base adapter shows this message and icon when the list has no items.
        setEmptyView("还没发表过文章", R.mipmap.icon_none_gray)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: ObserversMessageResponse.DataBean?, i: Int) {
        // Without a holder there are no views to fill, so the row is skipped.
        if (holder == null) return

        val img_message = holder
            .getView<ImageView>(R.id.hotimageview)
        val tv_message_content_one = holder
            .getView<TextView>(R.id.hottitleview)
        val tv_message_time = holder
            .getView<TextView>(R.id.tv_time)
        if (bean != null) {
            // The cover is loaded only when a context exists, and falls back to the default
            // background if loading fails.
            if (context != null) GlideManager.with(
                context!!
            )
                .load(bean.coverImage).centerCrop().error(R.mipmap.ic_defauct_bg).into(
                    img_message!!
                )
            tv_message_content_one!!.text = bean.title
            // createTime is turned into a long timestamp first, because DateUtils.formatTime works
            // on a number.
            val time = bean.createTime
            val dateStrStamp = TimeUtils.parseLong(time)
            val createTime = DateUtils.formatTime(dateStrStamp)
            // For example, a click count of 5 shows the formatted time followed by " · 5点赞"; a
            // count of 0 or less shows the time alone.
            if (bean.click > 0) {
                tv_message_time!!.text = createTime + " · " + bean.click + "点赞"
            } else {
                tv_message_time!!.text = createTime
            }
            val rlContent = holder.getConvertView()
            // The listener is set on every bind, so a recycled row always acts on its current
            // bean.
            rlContent.setOnClickListener {
                when (mode) {
                    // Rejected articles show the review remark from applyRemark in a dialog with a
                    // single confirm button.
                    3 ->
                        MessageHintDialog(context, bean.applyRemark, "确定").show()
                    4 -> {
                        val dialog = MessageHintDialog(
                            context, "文章修改请到电脑端访问观察员后台进行发布网站地址：https://www.news-portal.example/authorplan", "复制网址"
                        )
                        // The button copies the address to the clipboard and shows a toast;
                        // nothing is copied if the clipboard service is unavailable.
                        dialog.setOnButtonClickListener {
                            val clipboardManager =
                                context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                            val url = "https://www.news-portal.example/authorplan"
                            if (clipboardManager != null && !TextUtils.isEmpty(url)) {
                                clipboardManager.text = url
                                ToastUtils.show("已复制到剪贴板")
                            }
                        }
                        dialog.show()
                    }
                    2 -> {
                        val dialog = MessageHintDialog(
                            context, "待审核的文章请到电脑端访问观察员后台查看网站地址：https://www.news-portal.example/authorplan", "复制网址"
                        )
                        dialog.setOnButtonClickListener {
                            val clipboardManager =
                                context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                            val url = "https://www.news-portal.example/authorplan"
                            if (clipboardManager != null && !TextUtils.isEmpty(url)) {
                                clipboardManager.text = url
                                ToastUtils.show("已复制到剪贴板")
                            }
                        }
                        dialog.show()
                    }
                    else -> ARouter.getInstance().build("/app/web").withString(
                        "messageId",
                        "" + bean.id
                    ).navigation(context)
                }
            }
        }
    }
}
