/*
 * Lists card bags with a title, a price and a line of creation time plus sell count. Whether a row
 * opens its detail screen depends on observerKey. With no key set, tapping a row routes to the
 * rights detail page with the bag's id; once setObserverKey supplies a non-null key, convert
 * attaches no tap handler.
 */
package com.dramerex.observers.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.observers.response.ObserversCardBagResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.example.dramerex.R

class CardBagAdapter(context: Context?, datas: List<ObserversCardBagResponse>?) : BaseRecyclerAdapter<ObserversCardBagResponse>(context, R.layout.item_observer_mine_cardbage, datas){

    private var observerKey: String? = null

    /** On an observer's home page: that page handles the taps (a free pack needs a follow first). */
    fun setObserverKey(observerKey: String?) {
        this.observerKey = observerKey
    }



    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, response: ObserversCardBagResponse?, position: Int) {
        holder?.apply {
            val title = convertView.findViewById<TextView>(R.id.tv_title)
            val price = convertView.findViewById<TextView>(R.id.tv_price)
            val time = convertView.findViewById<TextView>(R.id.tv_time)
            response?.apply {
                title.text = response.title
                // The price is the sell price with a currency sign in front, and the time line
                // joins the creation time and the sell count with a dot.
                price.text = "￥"+response.sellPrice
                time.text =  "${response.bagCreateTime} · ${response.sellCount}购买"

                if (observerKey == null) {
                    convertView.setOnClickListener {
                        openRightsDetail(response)
                    }
                }
            }
        }
    }


    /**
     * Passes only the bag's integer id, and navigation is called without a context.
     */
    private fun openRightsDetail(response: ObserversCardBagResponse){
        ARouter.getInstance().build("/app/rightsdetial")
                .withInt("id",response.id).navigation()
    }


}
