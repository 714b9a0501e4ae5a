/*
 * Binds one column of a subject detail page. Each row holds a title, a horizontal strip of
 * text-image recommendations, a flow of recommendation tags and a vertical list of child groups.
 * Each bind creates new child adapters: EssenceSubjectAdsAdapter for the strip, ColumnTagAdapter
 * for the tags and SubjectGroupAdapter for the child columns. The same context and jump bean are
 * passed to all three. Tag taps are routed here through the filter path.
 */
package com.dramerex.subject.adapter

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.subject.response.SubjectDetailResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.widgets.TagFlowLayout
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R

class SubjectColumnAdapter(context: Context?, datas: MutableList<SubjectDetailResponse.ColumnsBean>?, jumpUrlBean: JumpUrlBean?) :
    BaseRecyclerAdapter<SubjectDetailResponse.ColumnsBean>(context, R.layout.item_essencesubject_details, datas) {

    /**
     * ColumnTagAdapter reads this field through its adapter reference to inflate tag views, so it
     * must stay visible within the module.
     */
    internal val context: Context? = context

    val jumpUrlBean:JumpUrlBean ? = jumpUrlBean

    override fun convert(viewHolder: ViewHolder?, bean: SubjectDetailResponse.ColumnsBean?, position: Int) {

        if (viewHolder ==null ){
            return
        }

        val recyHorizon = viewHolder!!.getView<RecyclerView>(R.id.recy_horizon)
        val recyMessage = viewHolder!!.getView<RecyclerView>(R.id.recy_message)

        val tvTabTitle= viewHolder!!.getView<TextView>(R.id.tv_tabtitle)
        val rlTagFlow= viewHolder!!.getView<RelativeLayout>(R.id.rl_tagflow)
        val tagflowRecommend= viewHolder!!.getView<TagFlowLayout>(R.id.tagflowrecome)


        // The layout manager is set before the null-bean return, so even a row without data has a
        // horizontal list ready for an adapter.
        recyHorizon!!.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))

        if (bean ==null ){
            return
        }

        tvTabTitle!!.setText(bean!!.title)

        // Null or empty recommendations hide the strip. Any adapter set on an earlier bind stays
        // attached but is not visible.
        if (bean!!.textImageRecommends != null && bean!!.textImageRecommends.isNotEmpty()){

            recyHorizon!!.setVisibility(View.VISIBLE)

            var essenceSubjectAdsAdapter = EssenceSubjectAdsAdapter(context, bean!!.textImageRecommends,jumpUrlBean)

            recyHorizon!!.setAdapter(essenceSubjectAdsAdapter)
        }else{
            recyHorizon!!.setVisibility(View.GONE)
        }

        // The tag block follows the same rule and is shown only when there is at least one column
        // recommendation.
        if (bean!!.columnRecommends != null && bean!!.columnRecommends.isNotEmpty()){

            rlTagFlow!!.setVisibility(View.VISIBLE)
            var columnTagAdapter = ColumnTagAdapter(bean!!.columnRecommends,this,tagflowRecommend)

            tagflowRecommend!!.setAdapter(columnTagAdapter)

            // The click position indexes the same columnRecommends list the tag adapter was built
            // from, so each tag routes to its own recommendation's appUrl.
            tagflowRecommend.setOnTagClickListener(TagFlowLayout.OnTagClickListener { view, position, parent ->

                ARouter.getInstance()
                    .build("/app/arouter/filter")
                    .withString("linkUrl",bean!!.columnRecommends[position].appUrl)
                    .withSerializable("filterbean", jumpUrlBean)
                    .navigation(context)


                    return@OnTagClickListener (true)
            })

        }else{
            rlTagFlow!!.setVisibility(View.GONE)
        }

        recyMessage!!.setLayoutManager(LinearLayoutManager(context))

        // A new group adapter is created on every bind, and bean.columns is not checked first.
        var subjectGroupAdapter = SubjectGroupAdapter(context,bean!!.columns,jumpUrlBean)

        recyMessage!!.setAdapter(subjectGroupAdapter)

    }
}
