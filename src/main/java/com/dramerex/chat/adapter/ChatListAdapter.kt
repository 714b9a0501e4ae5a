/*
 * Binds each row of the chat list. A row with no noticeType is a person-to-person chat and shows
 * an avatar, name, first label, last message and time. A row whose noticeType is System, Active or
 * ObserverNotice shows a fixed icon, the notice title and a summary line. Every row also gets an
 * unread badge and a click listener. The listener routes by the same noticeType through ARouter,
 * always passing curJumpUrlBean, and clears the item's unread count for every type except System.
 */
package com.dramerex.chat.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.chat.response.ChatListResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R

class ChatListAdapter(
    val context: Context,
    private val mList: List<ChatListResponse.ChatListInfo>,
    private val curJumpUrlBean: JumpUrlBean
) :
    BaseRecyclerAdapter<ChatListResponse.ChatListInfo?>(context, R.layout.item_chat_list, mList) {

    init {
        // Registers the text and image the base adapter uses as its empty state.
        setEmptyView("暂无更多消息", R.mipmap.icon_chatlist_empty_bg)

    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun convert(holder: ViewHolder?, info: ChatListResponse.ChatListInfo?, position: Int) {
        // When the holder is null, nothing in the row is bound and no click listener is set.
        if (holder != null) {
            //头像
            val imgHead = holder.getView(R.id.img_head) as ImageView
            //姓名
            val tvName = holder.getView(R.id.tv_name) as TextView
            //标签
            val tvTag = holder.getView(R.id.rc_conversation_usertag) as TextView
            //描述
            val tvDesc = holder.getView(R.id.tv_description) as TextView
            //时间
            val tvTime = holder.getView(R.id.tv_time) as TextView
            //未读信息
            val tvMsgRead = holder.getView(R.id.tv_msg_read) as TextView

            info?.let {
                val noticeType = it.noticeType
                // isNullOrEmpty treats both null and "" as a personal chat; any other value is
                // handled as a notice row.
                if (noticeType.isNullOrEmpty()) {
                    //个人消息
                    tvTime.visibility = View.VISIBLE


                    // The avatar is cropped to a circle, and the default head icon is shown if
                    // userHead fails to load.
                    GlideManager.with(context)
                        .load(it.userHead)
                        .circleCrop()
                        .error(R.mipmap.icon_mine_head)
                        .into(imgHead)
                    tvName.text = it.userName





                    tvDesc.text = it.lastMessage
                    tvTime.text = it.lastMessageTimeStr

                    val labelsBean = it.labels
                    // Only the first label is ever shown, even when the list holds several.
                    if (labelsBean.isNullOrEmpty()) {
                        //没有
                        tvTag.visibility = View.GONE
                    } else {
                        //有

                        val labelBean = labelsBean[0]
                        val tag = labelBean.title
                        val tagKey = labelBean.key
                        // The tag is hidden unless the label has both a key and a title.
                        if (TextUtils.isEmpty(tagKey) || TextUtils.isEmpty(tag)) {
                            tvTag.visibility = View.GONE
                        } else {
                            tvTag.text = tag
                            tvTag.visibility = View.VISIBLE
                            // The colour depends on the key: "official" gives c1color on yellow,
                            // "observer" gives c13color on blue, and any other key gives c5color
                            // on grey.
                            if (tagKey == "official") {
                                //官方（黄色）
                                tvTag.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.c1color
                                    )
                                )
                                tvTag.setBackgroundResource(R.drawable.shape_tag_yellow_trancys10_bg)
                            } else if (tagKey == "observer") {
                                //观察小助理（蓝色）
                                tvTag.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.c13color
                                    )
                                )
                                tvTag.setBackgroundResource(R.drawable.shape_tag_blue_trancys10_bg)
                            } else {
                                //其它（灰色）
                                tvTag.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.c5color
                                    )
                                )
                                tvTag.setBackgroundResource(R.drawable.shape_chat_usertag_gray_bg)
                            }
                        }

                    }

                } else {
                    //类似系统通知的消息
                    tvTime.visibility = View.GONE
                    // Time and tag are hidden on notice rows, which have neither.
                    tvTag.visibility = View.GONE
                    tvName.text = it.noticeTitle

                    //动态
                    val newData = it.newData

                    when (it.noticeType) {
                        "System" -> {
                            //icon
                            imgHead.setImageResource(R.mipmap.icon_message_system)


                            if (newData == null) {
                                tvDesc.text = "暂无更多系统消息"
                            } else {
                                tvDesc.text = newData.title

                            }
                        }
                        "Active" -> {
                            //icon
                            imgHead.setImageResource(R.mipmap.icon_message_comment)
                            if (newData == null) {
                                tvDesc.text = "暂无更多互动消息"
                            } else {
                                val data = newData.data
                                // The fallback text is written first and stays unless data and its
                                // reply are both present; for example, a reply from Li shows
                                // "Li回复了你的评论".
                                tvDesc.text = "暂无更多互动消息"
                                if (data != null) {
                                    //有回复别人评论的数据则优先展示
                                    val reply = data.reply
                                    if (reply != null) {
                                        tvDesc.text = "${reply.name}回复了你的评论"
                                    }
                                }

                            }
                        }
                        "ObserverNotice" -> {
                            //icon
                            imgHead.setImageResource(R.mipmap.icon_message_observernotice)
                            if (newData == null) {
                                tvDesc.text = "暂无更多公告"
                            } else {
                                // For any non-null newData the text is fixed; its contents are not
                                // read.
                                tvDesc.text = "观察员小助理发布了新公告"
                            }
                        }
                    }
                }


                // The badge is capped: 5 shows "5", 150 shows "99", and a count of 0 or below
                // makes the badge INVISIBLE, so it still keeps its space in the layout.
                if (it.unReadCount > 0) {
                    tvMsgRead.visibility = View.VISIBLE
                    if (it.unReadCount > 99) {
                        tvMsgRead.text = "99"
                    } else {
                        tvMsgRead.text = it.unReadCount.toString()
                    }


                } else {
                    tvMsgRead.visibility = View.INVISIBLE
                }



                // The listener is set again on every bind, and it uses this row's info and badge
                // view.
                holder.getConvertView().setOnClickListener { view ->
                    val noticeType = it.noticeType
                    if (noticeType.isNullOrEmpty()) {
                        //个人消息
                        info.unReadCount =0
                        // Zeroing the count on the data item as well as hiding the badge keeps the
                        // badge hidden when the row is bound again.
                        tvMsgRead.visibility = View.INVISIBLE

                        // The chat partner's userGid is passed as a string under the "toUserId"
                        // key.
                        ARouter.getInstance().build("/chat/conversation")
                            .withString(
                                "toUserId",
                                info.userGid.toString()
                            )
                            .withSerializable(JumpRouter.filterBeanKey, curJumpUrlBean)
                            .navigation(context)
                    } else if (it.noticeType == "System") {
                        //系统消息
                        ARouter.getInstance().build("/chat/sysnotification")
                            .withSerializable(JumpRouter.filterBeanKey, curJumpUrlBean)
                            .navigation(context)

                    } else if (it.noticeType == "Active") {
                        //互动消息
                        info.unReadCount = 0
                        //未读数量清0
                        ARouter.getInstance().build("/mine/recommend")
                            .withSerializable(JumpRouter.filterBeanKey, curJumpUrlBean)
                            .navigation(context)
                        // For Active rows the count was zeroed before navigation, and the badge is
                        // hidden only afterwards.
                        tvMsgRead.visibility = View.INVISIBLE
                    } else if (it.noticeType == "ObserverNotice") {
                        //观察通知消息
                        info.unReadCount = 0
                        // Only the notice list is told, through fromChatList = true, that it was
                        // opened from the chat list; System rows open their screen without
                        // clearing the count.
                        ARouter.getInstance().build("/notice/list")
                            .withBoolean("fromChatList", true)
                            .withSerializable(JumpRouter.filterBeanKey, curJumpUrlBean)
                            .navigation(context)
                        //未读数量清0
                        tvMsgRead.visibility = View.INVISIBLE
                    }
                }

            }
        }
    }
}
