/*
 * Binds each form question to a list row: its title, an optional free-text box for an "other"
 * answer, and a flow of option tags. FormTextWatcher captures typing in the box, and
 * FormTagSelectListener handles tag taps. Both write back into the question bean and post the row
 * position on RxBus.
 */
package com.dramerex.customform

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.dramerex.customview.CustomFlowTagLayout
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.FormBean
import com.example.dramerex.R

class QuestionAdapter(private val context: Context, dataList: List<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean>): BaseRecyclerAdapter<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean>(context,R.layout.item_customization_sellerform, dataList) {

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: ViewHolder?,
        bean: FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean?,
        position: Int
    ) {

        if (holder == null) return

        val title = holder.getView<TextView>(com.pelvador.uilibs.R.id.tv_module_title)
        val editLayout = holder.getView<LinearLayout>(R.id.ly_edit)
        val editContent = holder.getView<EditText>(com.pelvador.uilibs.R.id.edit_content)

        val tagLayout = holder.getView<CustomFlowTagLayout>(R.id.taglayout)

        if (bean == null) return
        title.text = bean.name

        val optionsX = bean.options
        // The watcher is attached before the options check, so rows without options still record
        // typed text. It also fires on the setText call below, which copies the box's text into
        // otherUserInput and posts an event.
        (editContent.getTag(com.pelvador.uilibs.R.id.edit_content) as? FormTextWatcher)?.let { editContent.removeTextChangedListener(it) }
        val textWatcher = FormTextWatcher(bean,position)
        editContent.setTag(com.pelvador.uilibs.R.id.edit_content, textWatcher)
        editContent.addTextChangedListener(textWatcher)

        tagLayout?.visibility = View.GONE
        if (optionsX == null) return

        // The box is hidden by default and shown only when the question allows "other" and that
        // option is currently selected.
        editLayout?.visibility = View.GONE

        if (optionsX.isOther && optionsX.isSelectOther) {

            editLayout?.visibility = View.VISIBLE

            // A rebind refills the box with the text it recorded; the earlier answer fills it only at first.
            val otherText = bean.otherUserInput ?: optionsX.otherInput
            if (!otherText.isNullOrEmpty()) {

                editContent.setText(otherText)
            }
        }

        // A question without an options list leaves the tag layout hidden.
        val options = optionsX.options ?: return
        tagLayout?.visibility = View.VISIBLE

        tagLayout?.setTags(options)
        tagLayout?.setTagClickListener(FormTagSelectListener(tagLayout,options,bean,editLayout,optionsX,position))
    }

}
