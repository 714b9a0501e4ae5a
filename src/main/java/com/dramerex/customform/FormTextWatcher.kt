/*
 * Copies each edit of a question's free-text box into otherUserInput. It then posts a form event
 * with the row position and a true flag, in the slot that FormTagSelectListener fills with
 * isSelectOther.
 */
package com.dramerex.customform

import android.text.Editable
import android.text.TextWatcher
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.FormBean
import com.dramerex.lib_coremodel.events.CustomizationFormListener

/**
 * 用来检测输入框的改变
 */

class FormTextWatcher(private val bean: FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean, private val position:Int): TextWatcher {
    override fun afterTextChanged(s: Editable?) {

        if (s == null) return
        bean.otherUserInput = s.toString()
        RxBus.getInstance().post(CustomizationFormListener.CustomizationFormEvent(position,true))
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}
