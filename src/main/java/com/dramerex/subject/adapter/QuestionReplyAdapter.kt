/*
 * Lists the answers to a question. Each row shows the author's avatar and name, a two-line
 * expandable body, an optional first image and a time, with only the first reply beneath it. The
 * reply line is a SpannableString in which a two-dot placeholder after the name is covered by an
 * icon, and that same text feeds both the short and the long reply views. The hosting activity and
 * its follow state, read by casting the adapter's context, decide which reply block shows. Taps on
 * the body, the reply or the row open the answer detail route for the answer's observer.
 */
package com.dramerex.subject.adapter

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dramerex.data.observers.response.ReplyQuestionResponse
import com.dramerex.data.platform.response.FocusInfoResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_coremodel.customview.ExpandTextView
import com.dramerex.lib_coremodel.util.CenteredImageSpan
import com.dramerex.lib_coremodel.customview.EllipsizeTextView
import com.dramerex.observers.controller.activity.ObserversHomeActivity
import com.dramerex.subject.controller.activity.AnswerDetailsActivity
import com.example.dramerex.R

/**
 * @des Adapter for the answers to a question, each with its first reply below it
 * @packgename com.dramerex.subject.adapter
 */
class QuestionReplyAdapter(var context: Context?, data: List<ReplyQuestionResponse.ReplyQuestionBean>) : BaseRecyclerAdapter<ReplyQuestionResponse.ReplyQuestionBean>(context, R.layout.observers_item_question, data)  {

    /**
     * Pixel width available to the expandable body. It is computed once per adapter and passed to
     * every row.
     */
    private var contentWidth = 0
    init {
        // Screen width minus two 15dp margins and a 43dp column. For example, a 1080 px screen at
        // 3x density gives 1080 - 90 - 129 = 861. Context must be non-null at construction, or the
        // !! throws.
        contentWidth = (ScreenUtils.getScreenWidth() - (context!!.resources.getDimension(com.pelvador.uilibs.R.dimen.dp15) * 2) - (context!!.resources.getDimension(
            com.pelvador.uilibs.R.dimen.dp43))).toInt()

    }
    override fun convert(viewHolder: ViewHolder?, item: ReplyQuestionResponse.ReplyQuestionBean?, position: Int) {
        viewHolder?.apply {
            var ivHead: ImageView = getView(com.pelvador.uilibs.R.id.img_head)
            var ivComment: ImageView = getView(R.id.img_comment)
            var ivNoreComment: ImageView = getView(R.id.img_norcomment)
            var tvName: TextView = getView(io.dcloud.base.R.id.tv_name)
            var tvNortime: TextView = getView(R.id.tv_nortime)
            var llNoreComment: LinearLayout = getView(R.id.ly_norcomment)
            var llGroupComment: RelativeLayout = getView(R.id.ly_groupcomment)
            var tvContent: ExpandTextView = getView(com.pelvador.uilibs.R.id.tv_content)
            var tvTime: TextView = getView(com.dramerex.lib_coremodel.R.id.tv_time)
            var tvThreeNorComments: TextView = getView(R.id.tv_threenorcomments)
            var tvNorComments: EllipsizeTextView = getView(R.id.tv_norcomments)
            var tvSeeAnswer: TextView = getView(R.id.tv_see_answer)
            // Only the first row gets a 50 px top inset. The else branch resets it because holders
            // are reused, and a recycled first-row holder would otherwise keep the gap.
            if(position == 0){
                getItemView().setPadding(0,50,0,0)
            }else{
                getItemView().setPadding(0,0,0,0)
            }
            item?.apply {
                var content: String = this.content
                GlideManager.with(context!!)
                    .load(this.userAvatar)
                    .circleCrop()
                    .into(ivHead)
                tvName.text = this.userName
                // This is the answer's observer, not the reply's. The click listeners below use it
                // for the detail route.
                val observer = this.observer

                // On every bind the expandable view gets its button label, the computed width, a
                // two-line limit and a state reset before its text is set, because the same view
                // is reused across rows.
                tvContent.setExpandButtonText("\u67e5\u770b\u8be6\u60c5")
                tvContent.initWidth(contentWidth)
                tvContent.setMaxLines(2)
                tvContent.resetExpandState()

                tvContent.setCloseText(content)
                var images = this.images
                // Only the answer's first image is shown. A null or empty list hides the view.
                if(images.isNullOrEmpty()){
                    ivComment.visibility = View.GONE
                }else{
                    ivComment.visibility = View.VISIBLE
                    GlideManager.with(context!!)
                        .load(images[0])
                        .transform(CenterCrop(), RoundedCorners(6))
                        .into(ivComment)
                }
                tvTime.text = this.gmtCreate

                var messages = this.messages

                // Only messages[0] is rendered, and any further replies are not shown in the row.
                if(!messages.isNullOrEmpty()){
                    llNoreComment.visibility = View.VISIBLE
                    var mMessage = messages[0]
                    mMessage.apply {
                        var mObserver = this.observer
                        var names: String = this.userName
                        // A non-empty observer name replaces the reply author's user name as the
                        // displayed prefix.
                        if(mObserver != null && !TextUtils.isEmpty(mObserver.name)){
                            names = mObserver.name
                        }
                        var mcotnent = this.content

                        // The layout is the name, one space, two dots, a separator character, then
                        // the reply text. The two dots are the placeholder that the icon span
                        // covers below.
                        var mContent =   "$names ..\u2236$mcotnent"
                        var s : SpannableString =   SpannableString(mContent)

                        val span1 = ForegroundColorSpan(Color.parseColor("#333333"))
                        // Colors the name, the space and both dots. For the name "Ann" the span
                        // runs from 0 to 6, and the text after the separator keeps the view's own
                        // color.
                        s.setSpan(span1, 0, names.length+3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        var d = ContextCompat.getDrawable(context!!,com.pelvador.uilibs.R.mipmap.observers_icon_v)
                        if(d != null){
                            d?.setBounds(0,0,d.intrinsicWidth,d.intrinsicHeight)
                            val centerImageSpan = CenteredImageSpan(d!!)
                            // Covers names.length+1 to names.length+3, the two dots. For "Ann"
                            // that is 4 to 6, so the icon sits between the name and the separator.
                            // If the drawable cannot be loaded, this is skipped and the dots stay
                            // visible.
                            s.setSpan(centerImageSpan,names.length+1,names.length+3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        }
                        tvNorComments.text = s
                        if(TextUtils.isEmpty(mMessage.gmtCreate)){
                            tvNortime.visibility = View.GONE
                        }else{
                            tvNortime.text =mMessage.gmtCreate
                            tvNortime.visibility = View.VISIBLE
                        }
                        var mImags = mMessage.images
                        if(mImags.isNullOrEmpty()){
                            ivNoreComment.visibility = View.GONE
                        }else{
                            ivNoreComment.visibility = View.VISIBLE
                            GlideManager.with(context!!)
                                .load(mImags[0])
                                .transform(CenterCrop(),RoundedCorners(6))
                                .into(ivNoreComment)
                        }
                        // The long reply view gets the very same span text as the short one, so
                        // both show the icon.
                        tvThreeNorComments.text = s
                        if(context is ObserversHomeActivity){
                            val activity: ObserversHomeActivity = context as ObserversHomeActivity
                            // On the observers home screen, the long block appears only for a
                            // non-follower when the reply is longer than 60 characters. The short
                            // block stays visible in both cases.
                            if(!activity.focusInfo.isIsFollow() && mcotnent.length>60){
                                llGroupComment.visibility = View.VISIBLE
                            }else{
                                llGroupComment.visibility = View.GONE
                            }

                        }else if (context is AnswerDetailsActivity){
                            val activity = context as AnswerDetailsActivity
                            val info: FocusInfoResponse? = activity.getFocusInfo()
                            if(info != null){
                                // Here the two blocks are exclusive: a reply over 60 characters
                                // for a non-follower shows the long block instead of the short
                                // one. When info is null, neither block is changed in this branch.
                                if(!info.isIsFollow && mcotnent.length > 60){
                                    llGroupComment.visibility = View.VISIBLE
                                    llNoreComment.visibility = View.GONE
                                }else{
                                    llGroupComment.visibility = View.GONE
                                    llNoreComment.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }else{
                    llNoreComment.visibility = View.GONE
                    llGroupComment.visibility = View.GONE
                }

                // Taps on the body, the row and the reply all open the same answer detail route
                // with the observer key and this answer's id. They do nothing when the answer has
                // no observer.
                tvContent.setOnClickListener {
                    if (observer != null){
                        ARouter.getInstance().build("/observers/answerdetail")
                            .withString("observerKey",observer.key)
                            .withInt("answerId",this.id)
                            .navigation(context)
                    }
                }
                getItemView().setOnClickListener {
                    if (observer != null){
                        ARouter.getInstance().build("/observers/answerdetail")
                            .withString("observerKey",observer.key)
                            .withInt("answerId",this.id)
                            .navigation(context)
                    }
                }
                tvNorComments.setOnClickListener {
                    if (observer != null){
                        ARouter.getInstance().build("/observers/answerdetail")
                            .withString("observerKey",observer.key)
                            .withInt("answerId",this.id)
                            .navigation(context)
                    }
                }
            }
        }
    }

}
