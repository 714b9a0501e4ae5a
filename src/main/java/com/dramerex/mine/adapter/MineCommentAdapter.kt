/*
 * Binds each entry of a list of comment and reply notifications into one recycled row. Each row
 * shows the replier's avatar, name and badge, and a collapsible comment body. It also shows a time
 * and like line, an optional card for the item the comment is on, and an optional quote of the
 * comment that was replied to. The card's icon and click route depend on the reply's type string.
 * Every route receives the origin jump bean taken once from the hosting activity. The expand state
 * is stored in the reply bean itself, so it survives view recycling.
 */
package com.dramerex.mine.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.mine.response.CommentReplyBean
import com.dramerex.data.mine.response.ReplyResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.AppConfig
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.JumpUrlParser
import com.dramerex.lib_coremodel.util.ViewUtils
import com.dramerex.mine.controller.activity.MineCommentActivity
import com.example.dramerex.R

/**
 * Each row is built from item_mine_comments. convert is called per visible position and must reset
 * every view it touches, because rows are reused for other entries.
 */
class MineCommentAdapter(context: Context, dataList: List<ReplyResponse.ContentData>) :
    BaseRecyclerAdapter<ReplyResponse.ContentData>(context, R.layout.item_mine_comments, dataList) {

    /**
     * Context kept for Glide loads, icon text and ARouter navigation in every bind and click.
     */
    val context: Context

    /**
     * Written only in init, and only when the adapter is created by MineCommentActivity. With any
     * other Context it stays null, and every route below then gets a null serializable extra.
     */
    var jumpUrlBean: JumpUrlBean? = null
        private set
    init {
        setEmptyView("暂无更多互动消息~", R.mipmap.iocn_empty_comment)
        this.context = context
        // The `is` check smart-casts context so originJumpBean can be read. No other activity type
        // supplies a bean.
        if (context is MineCommentActivity){
            jumpUrlBean = context.originJumpBean
        }

    }

    /**
     * SetTextI18n is suppressed for the time line, which is built by string concatenation rather
     * than a resource.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, data: ReplyResponse.ContentData?, position: Int) {
        // A null holder, null data, or null nested data or reply binds nothing at all, so the row
        // keeps whatever the previous item left in it.
        holder?.let {
            val imgHead: ImageView = it.getView(R.id.img_head) as ImageView
            val content_view: ImageView = it.getView(R.id.img_content) as ImageView

            val mapName: TextView = it.getView(R.id.tv_name) as TextView
            val tv_homePage: TextView = it.getView(R.id.tv_vip) as TextView
            val commentContentShort: TextView = it.getView(R.id.tv_content_short) as TextView
            val commentContentAll: TextView = it.getView(R.id.tv_content_all) as TextView
            val tv_time: TextView = it.getView(R.id.tv_time) as TextView
            val expansionContent: TextView = it.getView(R.id.tv_arrow) as TextView
            val contentTitle: TextView = it.getView(R.id.tv_title) as TextView
            val ly_reply_label: TextView = it.getView(R.id.tv_reply_tag) as TextView
            val replyContent: TextView = it.getView(R.id.tv_reply) as TextView
            val ly_reply_tv: LinearLayout = it.getView(R.id.ly_reply) as LinearLayout
            // rl_parentcontent is the item card that is shown or hidden below. The title and image
            // inside it are bound per type.
            val content_tv: RelativeLayout = it.getView(R.id.rl_parentcontent) as RelativeLayout
            // The bound reply is reached through ContentData.data.reply; all three levels must be
            // non-null.
            data?.let {contentData->
                contentData.data?.let {replyBean->
                     replyBean.reply?.let {commentReplyBean ->
                         mapName.text = commentReplyBean.name
                         // With no avatar URL, no load is started and the image is cleared.
                         if (!TextUtils.isEmpty(commentReplyBean.getImgUrl())) {
                             GlideManager.with(context).load(commentReplyBean.getImgUrl()).circleCrop().into(imgHead)
                         } else {
                             GlideManager.with(context).clear(imgHead)
                             imgHead.setImageDrawable(null)
                         }
                         // Only the exact identity "observer" shows the tv_vip badge; any other
                         // value, including null, hides it. The literal on the left keeps the
                         // comparison null-tolerant.
                         if ("observer" == commentReplyBean.getIdentity()) {
                             tv_homePage.visibility = View.VISIBLE
                         } else {
                             tv_homePage.visibility = View.GONE
                         }
                         // The same text goes into both the short and full views. Which one is
                         // visible is decided later from the bean's canShow flag.
                         val content = commentReplyBean.getContent()
                         commentContentShort.text = content
                         commentContentAll.text = content
                         // Joins the formatted create time, a separator and the like count. For
                         // example, a like count of 3 gives the date followed by " · 3点赞" ("3
                         // likes").
                         tv_time.text = DateUtils.formatDate(commentReplyBean.getCreateTime()) + " · " + commentReplyBean.getLikeNum() + "点赞"

                         // Anything that isn't "dynamic", including a null type, goes down this
                         // path and ends in the `when` below.
                         if ("dynamic" != commentReplyBean.getType()) {
                             // Non-dynamic cards need both an item image and an item name; if
                             // either is empty the card is hidden at the else branch.
                             if (!TextUtils.isEmpty(commentReplyBean.getItemImgUrl())&&!TextUtils.isEmpty(commentReplyBean.getItemName())) {
                                 // This plain title is overwritten by setTextWithIcon in every
                                 // known type branch, and set again as plain text for unknown
                                 // types.
                                 contentTitle.text = commentReplyBean.getItemName()
                                 content_tv.visibility = View.VISIBLE
                                 // Centre-crops the item image and rounds it with a 6-pixel corner
                                 // radius.
                                 GlideManager.with(context).load(commentReplyBean.getItemImgUrl())
                                         .transform(CenterCrop(), RoundedCorners(6)).into(content_view)
                                 // Every branch sets a listener on content_tv, even an empty one.
                                 // That replaces any listener left from the row's previous item,
                                 // since views are recycled. contentTitle is reset the same way
                                 // in every branch.
                                 when(commentReplyBean.getType()){
                                     "video"->{
                                         ViewUtils.setTextWithIcon(context, contentTitle, commentReplyBean.getItemName(), R.mipmap.icon_comment_video, 2)
                                         // Video is the only type whose clicks go through separate
                                         // listener classes. Each is given its view, 1000, the
                                         // reply bean and this adapter.
                                         content_tv.setOnClickListener(
                                             CommentLayoutClickListener(content_tv,1000,commentReplyBean,this)
                                         )
                                         contentTitle.setOnClickListener(
                                             CommentTextClickListener(contentTitle,1000,commentReplyBean,this)
                                         )
                                     }
                                     "subject"->{
                                         ViewUtils.setTextWithIcon(context, contentTitle, commentReplyBean.getItemName(), R.mipmap.icon_comment_subject, 2)
                                         // The lambda reads the relation code at click time from
                                         // the captured bean. An empty code makes the click do
                                         // nothing.
                                         content_tv.setOnClickListener {
                                             if (!TextUtils.isEmpty(commentReplyBean.getRelationCode())) {
                                                 // The extra key is passed exactly as "subjcetPath",
                                                 // together with the origin bean under "OriginBean".
                                                 ARouter.getInstance().build("/subject/specialdetail")
                                                     .withString("subjcetPath", commentReplyBean.getRelationCode()).withSerializable("OriginBean", jumpUrlBean).navigation(context)
                                             }
                                         }
                                         contentTitle.setOnClickListener {
                                             if (!TextUtils.isEmpty(commentReplyBean.getRelationCode())) {
                                                 ARouter.getInstance().build("/subject/specialdetail")
                                                     .withString("subjcetPath", commentReplyBean.getRelationCode()).withSerializable("OriginBean", jumpUrlBean).navigation(context)
                                             }
                                         }
                                     }
                                     "article"->{
                                         ViewUtils.setTextWithIcon(context, contentTitle, commentReplyBean.getItemName(), R.mipmap.icon_comment_article, 2)
                                         content_tv.setOnClickListener {
                                             if (!TextUtils.isEmpty(commentReplyBean.getRelationCode())) {
                                                 // Articles open the web route, with the relation
                                                 // code as "messageId" and the origin bean under
                                                 // "jumpurldata".
                                                 ARouter.getInstance().build("/app/web")
                                                     .withString("messageId", commentReplyBean.getRelationCode()).withSerializable("jumpurldata", jumpUrlBean).navigation(context)
                                             }
                                         }
                                         contentTitle.setOnClickListener {
                                             if (!TextUtils.isEmpty(commentReplyBean.getRelationCode())) {
                                                 ARouter.getInstance().build("/app/web")
                                                     .withString("messageId", commentReplyBean.getRelationCode()).withSerializable("jumpurldata", jumpUrlBean).navigation(context)
                                             }
                                         }
                                     }
                                     "campaign"->{
                                         ViewUtils.setTextWithIcon(context, contentTitle,commentReplyBean.getItemName(), R.mipmap.icon_comment_hd, 2)
                                         // Campaign cards get their own icon title, but neither
                                         // the card nor the title navigates.
                                         content_tv.setOnClickListener {
                                         }
                                         contentTitle.setOnClickListener(null)
                                     }
                                     "product"->{
                                         ViewUtils.setTextWithIcon(context, contentTitle,commentReplyBean.getItemName(), R.mipmap.icon_comment_product, 2)
                                         content_tv.setOnClickListener {
                                             // The isNumeric check comes before toInt(), because
                                             // toInt() throws NumberFormatException on text that
                                             // isn't an integer. For example, a code of "12"
                                             // becomes serviceId 12, while "ab" makes the click do
                                             // nothing.
                                             if (!TextUtils.isEmpty(commentReplyBean.getRelationCode())&& JumpUrlParser.isNumeric(commentReplyBean.getRelationCode())) {
                                                 ARouter.getInstance().build("/app/service/detail")
                                                     .withInt("serviceId", commentReplyBean.getRelationCode().toInt()).withSerializable("OriginBean", jumpUrlBean)
                                                     .navigation(context)
                                             }
                                         }
                                         contentTitle.setOnClickListener {
                                             if (!TextUtils.isEmpty(commentReplyBean.getRelationCode())&& JumpUrlParser.isNumeric(commentReplyBean.getRelationCode())) {
                                                 ARouter.getInstance().build("/app/service/detail")
                                                     .withInt("serviceId", commentReplyBean.getRelationCode().toInt()).withSerializable("OriginBean", jumpUrlBean)
                                                     .navigation(context)
                                             }
                                         }
                                     }
                                     "ranking"->{
                                         ViewUtils.setTextWithIcon(context, contentTitle, commentReplyBean.getItemName(), R.mipmap.icon_comment_ranking, 2)
                                         content_tv.setOnClickListener {
                                             if (!TextUtils.isEmpty(commentReplyBean.getRelationCode())&& JumpUrlParser.isNumeric(commentReplyBean.getRelationCode())) {
                                                 // Rankings pass the numeric code as "windDetailId".
                                                 // The origin bean goes under lower-case
                                                 // "filterbean", unlike the "filterBean" key used by
                                                 // the platform and row routes.
                                                 ARouter.getInstance().build("/wind/details")
                                                     .withInt("windDetailId", commentReplyBean.getRelationCode().toInt()).withSerializable("filterbean", jumpUrlBean)
                                                     .navigation(context)
                                             }
                                         }
                                         contentTitle.setOnClickListener {
                                             if (!TextUtils.isEmpty(commentReplyBean.getRelationCode())&& JumpUrlParser.isNumeric(commentReplyBean.getRelationCode()) ) {
                                                 ARouter.getInstance().build("/wind/details")
                                                     .withInt("windDetailId", commentReplyBean.getRelationCode().toInt()).withSerializable("filterbean", jumpUrlBean)
                                                     .navigation(context)
                                             }
                                         }
                                     }
                                     "operation"->{
                                         ViewUtils.setTextWithIcon(context, contentTitle, commentReplyBean.getItemName(), R.mipmap.icon_comment_bible, 2)
                                         content_tv.setOnClickListener {
                                             if (!TextUtils.isEmpty(commentReplyBean.getRelationCode())) {
                                                 // The card of an operation opens its home page by
                                                 // key. Clicking the whole row instead opens a
                                                 // question detail (see the row listener at the end).
                                                 ARouter.getInstance().build("/operational/home")
                                                     .withString("operationalKey", commentReplyBean.getRelationCode()).withSerializable("filterbean", jumpUrlBean)
                                                     .navigation(context)
                                             }
                                         }
                                         contentTitle.setOnClickListener {
                                             if (!TextUtils.isEmpty(commentReplyBean.getRelationCode())) {
                                                 ARouter.getInstance().build("/operational/home")
                                                     .withString("operationalKey", commentReplyBean.getRelationCode()).withSerializable("filterbean", jumpUrlBean)
                                                     .navigation(context)
                                             }
                                         }
                                     }
                                     "category"->{
                                         ViewUtils.setTextWithIcon(context, contentTitle, commentReplyBean.getItemName(), R.mipmap.icon_comment_zn, 2)
                                         content_tv.setOnClickListener {
                                             if (!TextUtils.isEmpty(commentReplyBean.getRelationCode())) {
                                                 var url_value=""
                                                 // The relation code is appended after the category
                                                 // path of the test host when AppConfig.isTest is
                                                 // set, or of the production host otherwise. The
                                                 // empty initial value is always replaced.
                                                 url_value = if (AppConfig.isTest) {
                                                     "https://test.portal.example/category/" + commentReplyBean.getRelationCode()
                                                 } else {
                                                     "https://m.portal.example/category/" + commentReplyBean.getRelationCode()
                                                 }
                                                 // Categories navigate through the filter route,
                                                 // passing a full URL as "linkUrl" rather than a bare
                                                 // code.
                                                 ARouter.getInstance().build("/app/arouter/filter")
                                                     .withString("linkUrl", url_value).withSerializable("filterbean", jumpUrlBean).navigation(context)
                                             }
                                         }
                                         contentTitle.setOnClickListener {
                                             if (!TextUtils.isEmpty(commentReplyBean.getRelationCode())) {
                                                 var url_value=""
                                                 url_value = if (AppConfig.isTest) {
                                                     "https://test.portal.example/category/" + commentReplyBean.getRelationCode()
                                                 } else {
                                                     "https://m.portal.example/category/" + commentReplyBean.getRelationCode()
                                                 }
                                                 ARouter.getInstance().build("/app/arouter/filter")
                                                     .withString("linkUrl", url_value).withSerializable("filterbean", jumpUrlBean).navigation(context)
                                             }
                                         }
                                     }
                                     "platform"->{
                                         ViewUtils.setTextWithIcon(context, contentTitle, commentReplyBean.getItemName(), R.mipmap.icon_comment_platform, 2)
                                         content_tv.setOnClickListener {
                                             if (!TextUtils.isEmpty(commentReplyBean.getRelationCode())) {
                                                 // Platforms pass the code under "key" and the origin
                                                 // bean under "filterBean".
                                                 ARouter.getInstance().build("/app/platformdetial")
                                                     .withString("key", commentReplyBean.getRelationCode()).withSerializable("filterBean", jumpUrlBean)
                                                     .navigation(context)
                                             }
                                         }
                                         contentTitle.setOnClickListener {
                                             if (!TextUtils.isEmpty(commentReplyBean.getRelationCode())) {
                                                 ARouter.getInstance().build("/app/platformdetial")
                                                     .withString("key", commentReplyBean.getRelationCode()).withSerializable("filterBean", jumpUrlBean)
                                                     .navigation(context)
                                             }
                                         }
                                     }
                                     else->{
                                         // Unknown types: plain title, no navigation
                                         content_tv.setOnClickListener{
                                         }
                                         contentTitle.setOnClickListener(null)
                                         contentTitle.setText(commentReplyBean.getItemName())
                                     }
                                 }
                             } else {
                                 // When the card is hidden, its click listeners are left as they
                                 // were. They cannot be clicked while the card is GONE.
                                 content_tv.visibility = View.GONE
                             }
                         } else {
                             // Dynamic cards need only an image; the name has a fallback.
                             if (TextUtils.isEmpty(commentReplyBean.getItemImgUrl())) {
                                 content_tv.visibility = View.GONE
                             } else {
                                 if (TextUtils.isEmpty(commentReplyBean.getItemName())) {
                                     // The fallback name is written back into the bean, so later
                                     // binds of this item see it as already set.
                                     commentReplyBean.setItemName("示例平台动态")
                                 }
                                 content_tv.visibility = View.VISIBLE
                                 // This plain title is replaced two lines below by the icon
                                 // version.
                                 contentTitle.setText(commentReplyBean.getItemName())
                                 GlideManager.with(context).load(commentReplyBean.getItemImgUrl())
                                         .transform(CenterCrop(), RoundedCorners(6)).into(content_view)
                                 ViewUtils.setTextWithIcon(context, contentTitle, commentReplyBean.getItemName(), R.mipmap.icon_comment_dynamic, 2)
                                 content_tv.setOnClickListener {
                                     if (!TextUtils.isEmpty(commentReplyBean.getRelationCode())&& JumpUrlParser.isNumeric(commentReplyBean.getRelationCode())) {
                                         // Dynamic cards open the card detail by numeric id. The
                                         // origin bean goes under the key constant from
                                         // JumpRouter.
                                         ARouter.getInstance().build("/discovery/card/deetail")
                                             .withInt("cardId", commentReplyBean.getRelationCode().toInt()).withSerializable(
                                                 JumpRouter.filterBeanKey,jumpUrlBean).navigation(context)
                                     }
                                 }
                                 contentTitle.setOnClickListener {
                                     if (!TextUtils.isEmpty(commentReplyBean.getRelationCode()) && JumpUrlParser.isNumeric(commentReplyBean.getRelationCode())) {
                                         ARouter.getInstance().build("/discovery/card/deetail")
                                             .withInt("cardId", commentReplyBean.getRelationCode().toInt()).withSerializable(
                                                 JumpRouter.filterBeanKey,jumpUrlBean).navigation(context)
                                     }
                                 }
                             }
                         }
                         // The label is always shown. An empty commentContent means a direct
                         // comment ("评论", comment) and hides the quote block. Otherwise the label
                         // reads "回复了我的评论" (replied to my comment) and the quote is shown.
                         ly_reply_label.visibility = View.VISIBLE
                         if (TextUtils.isEmpty(commentReplyBean.getCommentContent())) {
                             ly_reply_tv.visibility = View.GONE
                             ly_reply_label.text = "评论"
                         } else {
                             ly_reply_tv.visibility = View.VISIBLE
                             ly_reply_label.text = "回复了我的评论"
                         }
                         // Set even when the quote block is hidden, so a recycled row never keeps
                         // the previous item's quote.
                         replyContent.text = commentReplyBean.getCommentContent()

                         // canShow lives in the bean, so this restores the expanded or collapsed
                         // state whenever the row is rebound after scrolling.
                         if (commentReplyBean.isCanShow()) {
                             commentContentShort.visibility = View.GONE
                             commentContentAll.visibility = View.VISIBLE
                         } else {
                             commentContentShort.visibility = View.VISIBLE
                             commentContentAll.visibility = View.GONE
                         }
                         // The arrow appears only for content longer than 50 characters: 51
                         // characters shows it, 50 hides it. A null content hides it too.
                         if (content!=null&&content.length > 50) {
                             expansionContent.visibility = View.VISIBLE
                         } else {
                             expansionContent.visibility = View.GONE
                         }
                         // Flips the flag in the bean and updates this row's two views directly,
                         // without notifying the adapter. The listener is replaced on each bind,
                         // so it always targets the current item.
                         expansionContent.setOnClickListener {
                             commentReplyBean.setCanShow(!commentReplyBean.isCanShow())
                             if (commentReplyBean.isCanShow()) {
                                 commentContentShort.visibility = View.GONE
                                 commentContentAll.visibility = View.VISIBLE
                             } else {
                                 commentContentShort.visibility = View.VISIBLE
                                 commentContentAll.visibility = View.GONE
                             }
                         }
                         // A click anywhere on the row opens the thread. A positive topId is used
                         // as the thread id; otherwise the reply's own id is used. For example,
                         // topId 0 with id 42 gives 42, and topId 7 gives 7.
                         it.convertView.setOnClickListener {
                             var commentId :Int
                             if (commentReplyBean.getTopId() <= 0) {
                                 commentId = commentReplyBean.getId()
                             } else {
                                 commentId = commentReplyBean.getTopId()
                             }
                             // Operation replies open a question detail, keyed by relation code
                             // and question id. Every other type, including null, opens the
                             // general comment page with its type string and comment id.
                             if ("operation" == commentReplyBean.getType()) {
                                 ARouter.getInstance().build("/operational/questiondetail")
                                     .withString("operationalKey", commentReplyBean.getRelationCode()).withSerializable("filterbean", jumpUrlBean)
                                     .withInt("questionId", commentId).navigation(context)
                             } else {
                                 ARouter.getInstance().build("/wind/everybodysay")
                                     .withString("commentType", commentReplyBean.getType()).withSerializable("filterBean", jumpUrlBean)
                                     .withInt("commentId", commentId).navigation(context)
                             }
                         }
                     }
                }
            }
        }
    }




}
