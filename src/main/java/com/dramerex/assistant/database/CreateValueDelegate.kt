/*
 * Binds one score-change record per row of a multi-type list: title, creation time and a signed,
 * colored score go into a fixed layout. Because isForViewType accepts every item, this delegate
 * renders every row it is offered.
 */
package com.dramerex.assistant.database

import android.content.Context
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dramerex.data.observers.response.ObserverCreateValueResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R

class CreateValueDelegate(mContext: Context?, private val jumpUrlBean: JumpUrlBean) : ItemViewDelegate<ObserverCreateValueResponse.CreatValueBean> {

    val context = mContext

    override fun convert(holder: ViewHolder?, bean: ObserverCreateValueResponse.CreatValueBean?, position: Int) {
        holder?.apply {
            val tvTitle = convertView.findViewById<TextView>(R.id.tv_title)
            val tvDate = convertView.findViewById<TextView>(R.id.tv_date)
            val tvScore = convertView.findViewById<TextView>(R.id.tv_score)
            bean?.apply {

                tvTitle.text  = title
                tvDate.text  = createTime

                // Score text and color are set only when a context was given; with a null context
                // the score view keeps whatever it showed before. Positive scores get a plus sign,
                // so 5 becomes "+5", while zero and negatives print as they are, so -3 stays "-3".
                context?.apply {
                    if (score>0){
                        tvScore.setTextColor(ContextCompat.getColor(this,R.color.c54color))
                        tvScore.text = "+$score"
                    }else{
                        tvScore.text = score.toString()
                        tvScore.setTextColor(ContextCompat.getColor(this,R.color.c17color))
                    }
                }

            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.adapter_observer_create_value
    }

    /**
     * Returning true for every bean makes this the handler for all positions, with no type check.
     */
    override fun isForViewType(bean: ObserverCreateValueResponse.CreatValueBean?, position: Int):  Boolean {
        return true
    }
}
