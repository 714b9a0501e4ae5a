/*
 * Binds each system-notification reply entry into one text layout and turns entries that carry a
 * button target into clickable rows. convert fills the title, content, time and read marker. When
 * the entry's target has a btn, a row click chooses a destination: approved observer-application
 * notices first look up user info to pick between the observer center route and a verification web
 * page, and all other entries open their own link. Unread entries are also cleared on the server
 * on click, marked read in memory and announced on RxBus. datas must be the same list the adapter
 * shows, because timestamps are compared by position.
 */
package com.dramerex.notification.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.chat.activity.SystemNotificationActivity
import com.dramerex.data.mine.response.ReplyResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.events.MessageReadStatusListener
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.module_personal.data.response.UserInfoResponse
import com.dramerex.module_personal.repository.UserInfoRepository2
import com.example.dramerex.R
import okhttp3.Call

/**
 * context is used both for navigation and for the refreshItem call, and curJumpUrlBean is attached
 * to every navigation this delegate starts.
 */
class ReplyItemDelegate(
    var context: Context, val curJumpUrlBean: JumpUrlBean?,
    val datas: List<ReplyResponse.ContentData>
) : ItemViewDelegate<ReplyResponse.ContentData?> {


    override fun getItemViewLayoutId(): Int {
        return R.layout.item_systemnotification_text
    }

    /**
     * Null entries are accepted too; for them convert only sets the top spacer and leaves the rest
     * of the recycled row as it was.
     */
    override fun isForViewType(data: ReplyResponse.ContentData?, position: Int): Boolean {
        return true;
    }

    override fun convert(
        holder: ViewHolder?,
        data: ReplyResponse.ContentData?,
        position: Int
    ) {

        if (holder == null) return
        val viewTop = holder.getView<View>(R.id.view_top)
        val tvTime = holder.getView<View>(R.id.tv_time) as TextView
        val tvTitle = holder.getView<View>(R.id.tv_title) as TextView
        val tvContent: TextView = holder.getView<View>(R.id.tv_content) as TextView
        val viewRead = holder.getView<View>(R.id.view_tag)
        val tvButton = holder.getView<View>(R.id.tv_button_title) as TextView
        // The top spacer is shown only above the first row.
        if (position == 0) {
            viewTop.visibility = View.VISIBLE
        } else {
            viewTop.visibility = View.GONE
        }
        data?.run {
            tvTitle.text = title
            tvContent.text = content
            tvTime.text = showCreateTime
            // Cleared first so a recycled row does not keep an earlier entry's label when this
            // entry has no btn.
            tvButton.text = ""
            val target = this.target
            holder.getConvertView().setOnClickListener(null)
            // The row-wide click listener is attached only when target.btn is present, and its
            // text becomes the button label.
            target?.btn?.run btn@{
                tvButton.text = this.text
                holder.getConvertView().setOnClickListener { view ->
                    if (this@run.type == "SYS_NOTICE"
                        && this@run.noticeSource == "OBSERVER_APPLY" //个人观察员申请
                        && target.status == "SUCCESS"
                    ) {
                        // Deciding the observer branch needs fresh user info, so that navigation
                        // happens later in the callback, after the read-clear below has already
                        // been sent.
                        UserInfoRepository2.getInstance()
                            .getUserInfo(object : HttpCallBack<UserInfoResponse>() {
                                override fun onResponse(
                                    response: UserInfoResponse?,
                                    code: Int
                                ) {
                                    var isObserver = false
                                    // only the first observer role counts
                                    response?.roles?.find { it.role == "observer" }?.let {
                                        // Only a status of "pass" counts as approved; no observer
                                        // role or any other status leads to the verification page.
                                        isObserver = it.status == "pass"
                                    }
                                    if (isObserver) {
                                        ARouter.getInstance().build("/observers/center")
                                            .withSerializable("jumpurldata", curJumpUrlBean).navigation(context)
                                    } else {
                                        openFilterPage(UrlConfig.mobileBaseUrl + "/seller/verify/observer?origin=appxiaoxi")
                                    }
                                }

                                // A failed lookup goes to the same verification page as a
                                // non-observer.
                                override fun onError(call: Call?, e: Exception?, code: Int) {
                                    super.onError(call, e, code)
                                    openFilterPage(UrlConfig.mobileBaseUrl + "/seller/verify/observer?origin=appxiaoxi")
                                }
                            })
                    } else {
                        openFilterPage(link)
                    }
                    // Runs right after the branch above, whichever was taken; entries already read
                    // send no request.
                    if (!this@run.isRead) {
                        CoreApi.getInstance().clearUnReadMessage("SYS_NOTICE", this@run.id,
                            object : HttpCallBack<String?>() {
                                override fun onResponse(response: String?, id: Int) {
                                    // Changes the shared entry so the next bind hides the unread
                                    // marker; refreshItem gets the position captured when this row
                                    // was bound.
                                    this@run.isRead = true
                                    if (context is SystemNotificationActivity) {
                                        (context as SystemNotificationActivity).refreshItem(position)
                                    }
                                   // Other subscribers receive a read-status event tagged "System"
                                   // only after the server call succeeds.
                                   RxBus.getDefault().post(MessageReadStatusListener.MessageReadStatusEvent("System"))
                                }
                            })
                    }
                }
            }

            // The marker is visible only while the entry is unread.
            if (isRead) {
                viewRead.visibility = View.GONE
            } else {
                viewRead.visibility = View.VISIBLE
            }
            tvTime.visibility = View.VISIBLE
            // Rows 0 and 1 always show their time. Later rows hide it when created less than 60
            // seconds after the entry two positions earlier in datas; e.g. 12:00:00 and 12:00:45
            // give 45000 ms, so 45, and the time is hidden.
            if (position > 1) {
                val preView = datas.get(position - 2)
                val t1: Long = DateUtils.parseToMillis(preView.createTime)
                val t2: Long = DateUtils.parseToMillis(createTime)
                val diff = t2 - t1
                // diff / 1000 is in seconds; a negative diff is also below 60 and hides the time.
                val day = diff / 1000
                if (day < 60) {
                    tvTime.visibility = View.GONE
                }
            }
        }


    }

    /**
     * Every link opens through the filter route, with link as linkUrl and curJumpUrlBean attached.
     */
    private fun openFilterPage(link: String) {
        ARouter.getInstance().build("/app/arouter/filter")
            .withString("linkUrl", link).withSerializable(
                "filterbean", curJumpUrlBean
            ).navigation(context)
    }
}
