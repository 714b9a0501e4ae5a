/*
 * Hot-search ranking rows: each shows a title and an optional NEW or HOT badge icon. A tap on the
 * title routes to the item's linkUrl. Any touch on the row hides the soft keyboard, so the search
 * field's keyboard closes while the user scrolls or taps the list.
 */
package com.dramerex.search.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.search.response.SearchWindHotResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R

class SearchWindHotAdapter(
    private val context: Context,
    datas: List<SearchWindHotResponse.WindInfo>,
    private val jumpUrlBean: JumpUrlBean?
) : BaseRecyclerAdapter<SearchWindHotResponse.WindInfo>(context, R.layout.item_search_hot_wind, datas) {

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun convert(holder: ViewHolder, response: SearchWindHotResponse.WindInfo?, position: Int) {
        holder.let { itemHolder ->
            val tv_title = itemHolder.getView<TextView>(R.id.tv_title)
            val img_lab = itemHolder.getView<ImageView>(R.id.img_lab)

            // A null item leaves the row unbound. The listeners below are attached only when an
            // item is present.
            response?.let { info ->
                tv_title.text = info.title
                // An empty badge hides the icon. A badge other than NEW or HOT also hides it.
                if (TextUtils.isEmpty(info.badge)) {
                    img_lab.visibility = View.GONE
                } else {
                    img_lab.visibility = View.VISIBLE
                    if (info.badge == "NEW") {
                        img_lab.setImageResource(R.mipmap.icon_search_wind_tag_new)
                    } else if (info.badge == "HOT") {
                        img_lab.setImageResource(R.mipmap.icon_search_wind_tag_fei)
                    } else {
                        img_lab.visibility = View.GONE
                    }
                }

                // The click is on the title view only. The local JumpUrlBean shadows the
                // constructor's jumpUrlBean, so the bean passed to the adapter is not sent from
                // here.
                tv_title.setOnClickListener {
                    //埋点
                    val jumpUrlBean = JumpUrlBean()
                    // Fixed origin values are attached to every hot-search tap, whichever row is
                    // pressed.
                    jumpUrlBean.origin_spm = "b16.p1"
                    jumpUrlBean.origin_module = "b16"
                    jumpUrlBean.origin_page = "p1"
                    jumpUrlBean.origin = "search_phb_init"
                    ARouter.getInstance().build("/app/arouter/filter")
                        .withString("linkUrl", info.linkUrl)
                        .withSerializable("filterbean", jumpUrlBean).navigation(context)
                }

                // Hides the keyboard on any touch of the row. Returning false leaves the event
                // unconsumed, so scrolling and the title click still work.
                itemHolder.containerView.setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                        // Any exception from the system service lookup or the hide call is
                        // swallowed, so a touch never fails.
                        try {
                            val imm =
                                context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                            if (imm != null)
                                imm.hideSoftInputFromWindow(v?.windowToken, 0)
                        } catch (e: Exception) {
                        }
                        return false
                    }

                })

            }


        }

    }

}
