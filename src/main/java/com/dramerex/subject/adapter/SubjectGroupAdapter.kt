/*
 * Binds the groups inside one column as collapsible sections. Each row has a title bar and a body,
 * and the body is either a nested list or a text line, chosen by the group's type string. Article
 * types go to SubjectArticleAdapter and ad types go to EssenceSubjectChildMessageAdapter. Text
 * types fill the text line and route taps through the filter path with the jump bean. The
 * collapsed state lives in each bean's isShow flag, so it survives view recycling; tapping the
 * title flips the flag and calls notifyItemChanged to rebind that row.
 */
package com.dramerex.subject.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.subject.response.SubjectDetailResponse
import com.dramerex.lib_common.decoration.DividerItemDecoration
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R

/**
 * 类功能描述: 专题            组内容adapter
 *
 */
class SubjectGroupAdapter(
    context: Context?,
    data: MutableList<SubjectDetailResponse.ColumnsBean>,
    val jumpUrlBean: JumpUrlBean?
)  : BaseRecyclerAdapter<SubjectDetailResponse.ColumnsBean>(context, R.layout.item_essencesubject_group_message, data) {

    /**
     * Other classes can read this but only this class can set it. The nested adapters receive it
     * on each bind.
     */
    var context: Context? = context
        private set
    /**
     * A single decoration instance is shared by every row's nested list. It is built once in init
     * from a 15dp size converted to pixels and a colour resource.
     */
    private var itemDecoration: DividerItemDecoration? = null

    init {
        // The colour is resolved through the application context, not through the constructor's
        // context, which may be null.
        val colorOffsetY = ContextCompat.getColor(AppContext.getContext(), com.pelvador.uilibs.R.color.c9color)
        itemDecoration = DividerItemDecoration(context, 0, DensityUtils2.dp2px(context, 15f), colorOffsetY)
    }

    override fun convert(viewHolder: ViewHolder?, bean: SubjectDetailResponse.ColumnsBean?, position: Int) {
        if (viewHolder ==null){
            return
        }

        val viewTagTopLine = viewHolder!!.getView<View>(R.id.view_taglinetop)
        val viewTagBoomLine = viewHolder!!.getView<View>(R.id.view_taglineboom)
        val imgRightArrow =viewHolder!!.getView<ImageView>(R.id.img_rightsarrow)
        val tvMessageTitle = viewHolder!!.getView<TextView>(R.id.tv_messagetitle)
        val rlGroupTitle =viewHolder!!.getView<RelativeLayout>(R.id.rl_grouptitle)
        val tvMessageContent = viewHolder!!.getView<TextView>(R.id.tv_message_content)
        val recyclerView = viewHolder!!.getView<RecyclerView>(com.dramerex.module.channel.R.id.recyclerView)
        recyclerView!!.setLayoutManager(LinearLayoutManager(context))

        // The first group hides its top line with INVISIBLE, which keeps the line's space in the
        // layout. Every later group shows it.
        if (position == 0 ){

            viewTagTopLine!!.setVisibility(View.INVISIBLE)

        }else{

            viewTagTopLine!!.setVisibility(View.VISIBLE)
        }

        // Removing the decoration before adding it stops a recycled list from holding the same
        // decoration twice.
        itemDecoration?.let {
            recyclerView.removeItemDecoration(it)
            recyclerView.addItemDecoration(it)
        }

        if (bean ==null) {
            return
        }

        // isShow is copied to a local when the row binds. The click handler reads this copy, so
        // the rebind that notifyItemChanged requests is what refreshes it.
        var isShow = bean.isShow

        tvMessageTitle!!.setText(bean!!.title)
        // Types are matched as exact strings. Any other type clears the text but keeps whatever
        // adapter the recycled list already had.
        when(bean!!.type){
            "article","post","tag","postTag"->{//文章
                tvMessageContent.setText("")
                // The adapter is cleared first, so a group with no article data shows no rows
                // instead of a recycled row's old items.
                recyclerView.setAdapter(null)
                if (bean!!.articles !=null){
                   var  articles = bean!!.articles
                    // With null or empty articles the list is left without an adapter, so it shows
                    // no rows.
                    if (articles.data != null && articles.data.isNotEmpty()){

                        var  subjectArticleAdapter = SubjectArticleAdapter(context,articles.data,jumpUrlBean)
                        recyclerView.setAdapter(subjectArticleAdapter)

                    }
                }
            }
            "lrtextimg","ad","articleeditable"->{//广告
                tvMessageContent.setText("")
                // Unlike the article branch, a null ads list leaves the previous adapter in place.
                if (bean!!.ads != null ){
                    var  essenceSubjectChildMessageAdapter = EssenceSubjectChildMessageAdapter(context,bean!!.ads,jumpUrlBean)
                    recyclerView.setAdapter(essenceSubjectChildMessageAdapter)
                }
            }
            "text"->{//文本
                // Only the first ad is used: its title becomes the text and its appUrl becomes the
                // tap target.
                if (bean!!.ads != null && bean!!.ads.isNotEmpty()){
                    var  adsData = bean!!.ads[0]
                    tvMessageContent.setText(adsData!!.title)

                    tvMessageContent.setOnClickListener {
                        ARouter.getInstance()
                            .build("/app/arouter/filter")
                            .withSerializable("filterbean",jumpUrlBean)
                            .withString("linkUrl",adsData!!.appUrl)
                            .navigation(context)
                    }

                }else{
                    tvMessageContent.setText(bean!!.content)
                    // Clearing the listener stops a recycled row from routing to a previous ad's
                    // url.
                    tvMessageContent.setOnClickListener(null)
                }
            }
            else->{
                tvMessageContent.setText("")
            }
        }

        // isShow true means the group is collapsed, so both the nested list and the text line are
        // hidden.
        if (isShow){

            recyclerView.setVisibility(View.GONE)
            tvMessageContent.setVisibility(View.GONE)

        }else{

            recyclerView.setVisibility(View.VISIBLE)
            tvMessageContent.setVisibility(View.VISIBLE)

        }

        // A tap flips the bean's flag, shows or hides the body straight away, then requests a
        // rebind of this row. The rebind brings the local copy and the views in line with the new
        // state.
        rlGroupTitle.setOnClickListener {

            if (isShow){
                bean!!.isShow = false
                recyclerView.setVisibility(View.VISIBLE)
                tvMessageContent.setVisibility(View.VISIBLE)
            }else{
                bean!!.isShow = true
                recyclerView.setVisibility(View.GONE)
                tvMessageContent.setVisibility(View.GONE)
            }
            notifyItemChanged(position)
        }


    }

}
