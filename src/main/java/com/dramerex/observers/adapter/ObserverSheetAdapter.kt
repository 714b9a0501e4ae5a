/*
 * Binds each information-sheet card in a recycler list: title, creation time, content count and up
 * to three clickable label chips. The base adapter calls convert once per row. convert resets the
 * chips, fills them through bindLabel, and wires the whole row to openSheetDetails and each chip
 * to onLabelClick. Both navigations go through ARouter and pass the constructor's jumpBean, which
 * is shared by every row.
 */
package com.dramerex.observers.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.observers.response.ObserversInformationResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.module_personal.data.response.DataBaseResponse.Lables
import com.example.dramerex.R

class ObserverSheetAdapter(
    private val context: Context,
    datas: List<ObserversInformationResponse.DataBean>?,
    private val jumpBean: JumpUrlBean?
) :
    BaseRecyclerAdapter<ObserversInformationResponse.DataBean?>(
        context,
        R.layout.personal_item_database_informationsheet_norcard,
        datas
    ) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: ObserversInformationResponse.DataBean?, i: Int) {
        if (holder == null) {
            return
        }
        val tvTitle = holder.getView<TextView>(R.id.hottitleview)
        val tvTime = holder.getView<TextView>(R.id.tv_time)
        val tvCount = holder.getView<TextView>(R.id.tv_count)
        val tvCountTag = holder.getView<TextView>(R.id.tv_counttag)
        val llLabs = holder.getView<LinearLayout>(R.id.ly_labs)
        val tv_labs1 = holder.getView<TextView>(R.id.tv_labs1)
        val tv_labs2 = holder.getView<TextView>(R.id.tv_labs2)
        val tv_labs3 = holder.getView<TextView>(R.id.tv_labs3)
        // Chips 2 and 3 are hidden before the null-bean check because row views are reused;
        // without this, a row with fewer labels would keep chips left over from an earlier row.
        tv_labs2.visibility = View.GONE
        tv_labs3.visibility = View.GONE
        if (bean == null) {
            return
        }
        //标签设置
        val labels: List<Lables?>? = bean.label
        if (labels == null || labels.isEmpty()) {
            llLabs.visibility = View.GONE
        } else {
            llLabs.visibility = View.VISIBLE
            // Visibility follows label count: one label shows only chip 1, two show chips 1–2, and
            // three or more show all three.
            if (labels.size > 1) {
                tv_labs2.visibility = View.VISIBLE
                if (labels.size > 2) {
                    tv_labs3.visibility = View.VISIBLE
                }
            }
            var labelIndex = 0
            // The running index picks the chip; labels after the third are still iterated but fall
            // to the empty else branch.
            for (lables in labels) {
                val key: String = lables!!.key
                when (labelIndex) {
                    0 -> bindLabel(tv_labs1, lables, key)
                    1 -> bindLabel(tv_labs2, lables, key)
                    2 -> bindLabel(tv_labs3, lables, key)
                    else -> {}
                }
                labelIndex++
            }
        }
        var createTime: String? = bean.createTime
        // An empty or null createTime is left unchanged. Otherwise the string is parsed to a long
        // and rendered by DateUtils.formatTime.
        if (!TextUtils.isEmpty(createTime)) {
            createTime = DateUtils.formatTime(TimeUtils.parseLong(createTime!!)!!.toLong())
        }
        val count = bean.subCount
        // With subCount 12 the row reads the time plus " · ", then "12" and "个内容". With 0 or less,
        // the count views are blanked and the time shows without the separator.
        if (count > 0) {
            tvCountTag.text = "个内容"
            tvCount.text = "" + count
            // A null createTime becomes "" so that only the separator is shown.
            tvTime.text = "${createTime ?: ""} · "
        } else {
            tvCountTag.text = ""
            tvCount.text = ""
            tvTime.text = createTime
        }
        tvTitle.text = "${bean.name} "
        holder.convertView.setOnClickListener { view: View? ->
            openSheetDetails(
                bean
            )
        }
    }

    /**
     * Sets chip text, click target and style from key. "zuixin" and "zuire" each get their own
     * text color, left icon and background, and every other key, including an empty one, gets the
     * third style.
     */
    private fun bindLabel(textView: TextView, lables: Lables, key: String) {
        textView.text = lables.title
        textView.setOnClickListener { view: View? -> onLabelClick(lables) }
        if (key == "zuixin") {//最新
            textView.setTextColor(ContextCompat.getColor(context, R.color.c1color))
            val drawable =
                ContextCompat.getDrawable(context, R.mipmap.sheet_icon_new)
            if (drawable != null) {
                // setCompoundDrawables draws a drawable only within its bounds, so they are set to
                // its minimum size first; a null drawable simply clears the left icon.
                drawable.setBounds(
                    0,
                    0,
                    drawable.minimumWidth,
                    drawable.minimumHeight
                )
            }
            textView.setCompoundDrawables(drawable, null, null, null)
            textView.setBackgroundResource(R.drawable.shape_c38_cor20)
        } else if (key == "zuire") {//最热
            textView.setTextColor(ContextCompat.getColor(context, R.color.c17color))
            val drawable =
                ContextCompat.getDrawable(context, R.mipmap.sheet_icon_hot)
            if (drawable != null) {
                drawable.setBounds(
                    0,
                    0,
                    drawable.minimumWidth,
                    drawable.minimumHeight
                )
            }
            textView.setCompoundDrawables(drawable, null, null, null)
            textView.setBackgroundResource(R.drawable.shape_c17_cor20)
        } else {//潜力
            textView.setTextColor(ContextCompat.getColor(context, R.color.c13color))
            val drawable = ContextCompat.getDrawable(
                context,
                R.mipmap.sheet_icon_potential
            )
            if (drawable != null) {
                drawable.setBounds(
                    0,
                    0,
                    drawable.minimumWidth,
                    drawable.minimumHeight
                )
            }
            textView.setCompoundDrawables(drawable, null, null, null)
            textView.setBackgroundResource(R.drawable.shape_c32_cor20)
        }
    }

    /**
     * Opens the sheet-detail route for this row's id, carrying the adapter's jumpBean as the
     * origin.
     */
    private fun openSheetDetails(bean: ObserversInformationResponse.DataBean) {
        ARouter.getInstance()
            .build("/personal/sheetdetails")
            .withSerializable("OriginBean", jumpBean)
            .withInt("sheetId", bean.id)
            .navigation(context)
    }

    private fun onLabelClick(lables: Lables) {
        val url = lables.url
        // A label with an empty or null url is inert, so tapping its chip navigates nowhere.
        if (!TextUtils.isEmpty(url)) {
            ARouter.getInstance()
                .build("/app/arouter/filter")
                .withSerializable("filterbean", jumpBean)
                .withString("linkUrl", url)
                .navigation(context)
        }
    }
}
