/*
 * Binds a module heading row whose only behaviour is its more link. The link opens the article
 * dynamic route with jumpUrlBean and operationalKey but, unlike the article rows, sends no
 * indexPager extra. isForViewType accepts non-null ITEM_MODULETITLE items.
 */
package com.dramerex.operational.adapter.delegate2

import android.annotation.SuppressLint
import android.content.Context
import android.widget.LinearLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.module_operationalbible.R
import com.dramerex.operationalbible.data.response.OperationalIndexInfo

/**
 * 模块标题，点击更多跳转到动态列表
 */

class ModuleTitleDelegate (
    private val context: Context,
    private val jumpUrlBean: JumpUrlBean?,
    private val operationalKey: String?
    ): ItemViewDelegate<OperationalIndexInfo> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.operational_item_home_moduletitle
    }

    override fun isForViewType(item: OperationalIndexInfo?, position: Int): Boolean {
        return item != null && item.indexDelegateKey == ItemType.ITEM_MODULETITLE
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, t: OperationalIndexInfo?, position: Int) {
        if (holder == null) {
            return
        }
        // The item is never read, so the listener is attached even when t is null, and each bind
        // replaces the previous listener.
        val tvMore: LinearLayout = holder.getView(R.id.ly_more)
        tvMore.setOnClickListener {
            ARouter.getInstance()
                .build("/operational/articledynamic")
                .withSerializable("filterbean", jumpUrlBean)
                .withString("operationalKey", operationalKey)
                .navigation(context)
        }
    }
}
