/*
 * Handles a tap on one option tag of a form question. It sets or flips the option's selected
 * state, restyles the tapped tag and rebuilds the question's selectList of chosen indexes. When
 * the "other" option is tapped, it shows or hides the other input row. Finally it posts the row
 * position with the isSelectOther flag on RxBus.
 */
package com.dramerex.customform

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dramerex.customview.CustomFlowTagLayout
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.FormBean
import com.dramerex.lib_coremodel.events.CustomizationFormListener
import com.jet.flowtaglayout.FlowTagLayout
import com.pelvador.uilibs.R

class FormTagSelectListener(private val tagLayout: CustomFlowTagLayout, private val optionList: List<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean.OptionsBeanX.OptionsBean>,private val question: FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean,private val otherLayout:LinearLayout?
,private val  optionsX:FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean.OptionsBeanX,private val position:Int): FlowTagLayout.OnTagClickListener {
    override fun onTagClick(i: Int) {

        // i indexes both the tag layout's children and optionList, so the tags must be laid out in
        // the same order as the options.
        val textView = tagLayout.getChildAt(i) as TextView



        val questionList = mutableListOf<Int>()

        val optionBean = optionList[i]

        when (question.type) {

            "radio" -> { // 单选

                // 这条为选中的

                optionList.forEachIndexed { j, other ->
                    if (j != i && other.isSelect) {
                        other.isSelect = false
                        val otherView = tagLayout.getChildAt(j) as TextView
                        otherView.setTextColor(Color.parseColor("#333333"))
                        otherView.setBackgroundResource(com.example.dramerex.R.drawable.shape_line_c11_wihte_conner25)
                        otherView.isSelected = false
                        if (other.value == "其他") {
                            otherLayout?.visibility = View.GONE
                            optionsX.isSelectOther = false
                        }
                    }
                }

                optionBean.isSelect = true
                // For radio questions, selectList is replaced by just [i]; earlier picks are not
                // carried over.
                questionList.add(i)

                textView.setTextColor(Color.parseColor("#FF6600"))

                textView.setBackgroundResource(R.drawable.shape_c1_white_cor40)

            } else -> { // 多选 取反就可以

                // Every other type toggles. For example, with selectList [0, 2], tapping 2
                // deselects it and leaves [0], while tapping 1 gives [0, 2, 1].
                optionBean.isSelect = !optionBean.isSelect

                val selectList = question.selectList

                if (!selectList.isNullOrEmpty()) {

                    questionList.addAll(selectList)
                }

                if (optionBean.isSelect) {

                    questionList.add(i)

                    textView.setTextColor(Color.parseColor("#FF6600"))

                    textView.setBackgroundResource(R.drawable.shape_c1_white_cor40)

                    textView.isSelected = true

                } else {

                    // On this list of Any?, remove treats the boxed index as an element, so it
                    // drops the value i rather than the item at position i.
                    questionList.remove(i)
                    textView.setTextColor(Color.parseColor("#333333"))

                    textView.setBackgroundResource(com.example.dramerex.R.drawable.shape_line_c11_wihte_conner25)

                    textView.isSelected = false
                }
            }
        }

        // 接着要判断这个是否包含了 其他的 然后判断下面一行显示不显示
        val value = optionBean.value

        // Only the option whose value is 其他 controls the other row and the isSelectOther flag;
        // taps on other options leave both as they were, except that a radio tap clears an earlier 其他.
        if (value == "其他") {

            if (optionBean.isSelect) {

                otherLayout?.visibility = View.VISIBLE

                optionsX.isSelectOther = true
            } else {

                otherLayout?.visibility = View.GONE

                optionsX.isSelectOther = false
            }
        }

         question.selectList = questionList

        // 设置为选中其他发送事件判断是否选中其他
        RxBus.getInstance().post(CustomizationFormListener.CustomizationFormEvent(position,optionsX.isSelectOther))
    }
}
