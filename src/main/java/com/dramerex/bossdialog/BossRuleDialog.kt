/*
 * Shows a layout-defined rule dialog that closes when either the close icon or the confirm text is
 * tapped.
 */
package com.dramerex.bossdialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dramerex.lib_common.base.dialog.BaseDialog
import com.example.dramerex.R

class BossRuleDialog(context: Context) : BaseDialog(context) {

    override fun getLayoutId(): Int = R.layout.dialog_boss_rule

    override fun initView() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { view -> dismiss() }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener { view -> dismiss() }
    }
}
