/*
 * Presents one customization question as selectable tags, collects the answers and posts them as a
 * form, then closes the hosting activity on success. Arguments packed by newInstance are read in
 * onCreate to fill questionList, which bindViews then renders using only its first question. Tag
 * clicks and edits in the free-text box update selectedIndexes, otherSelected and otherText, and
 * each change calls updateNextButton to turn submission on or off. The enabled button submits
 * through a throttled listener. Submission builds formData from the options' isSelect flags and
 * sends it, with any earlier entry passed through setFormData kept at the front.
 */
package com.dramerex.customization.form

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.customview.CustomFlowTagLayout
import com.dramerex.data.customization.response.CustomizationQuestionBean
import com.dramerex.data.platform.response.PhoneCodeResponse
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.FormBean
import com.dramerex.lib_coremodel.bean.FormInfoRequest
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.events.CustomizationSuccessListener
import com.dramerex.lib_coremodel.http.ShopifyHandleManager
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.main.controller.Main2Activity
import com.dramerex.platform.api.PlatformApi
import customview.click.ClickDebounceUtil
import com.jet.flowtaglayout.FlowTagLayout
import com.pelvador.uilibs.R

class CustomizationFragment : BaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance(
            questionBean: CustomizationQuestionBean,
            areFirst: Boolean,
            originJumpUrlBean: JumpUrlBean
        ): CustomizationFragment {
            // The keys written here must match the ones read back in onCreate; areFirst is read
            // with a false default when absent.
            return CustomizationFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("questionBean", questionBean)
                    putSerializable("originJumpUrlBean", originJumpUrlBean)
                    putBoolean("areFirst", areFirst)
                }
            }
        }
    }

    /**
     * Filled once in onCreate from the question bean; bindViews reads only index 0, while
     * buildFormData walks every entry.
     */
    private val questionList = ArrayList<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean>()

    /**
     * 选中问题的坐标
     */
    private val selectedIndexes = ArrayList<Int>()

    /**
     * 问答数据
     */
    private val formData = ArrayList<FormInfoRequest.FormData>()

    /**
     * Views are looked up in bindViews and stay null until onCreateView has run.
     */
    private var tagLayout: CustomFlowTagLayout? = null
    private var nextButton: TextView? = null
    private var otherInput: EditText? = null
    /**
     * Set only when the question's options report isOther, and required before a tag click can
     * show the free-text box.
     */
    private var hasOtherOption = false

    /**
     * 是否首次进入，提交后跳转主页
     */
    private var areFirst = false

    /**
     * Passed unchanged to postForm alongside the request.
     */
    private var originJumpUrlBean: JumpUrlBean? = null

    //填写的其他框内容
    private var otherText = ""

    //是否选中了其他内容
    private var otherSelected = false

    /**
     * Builds the request entries from the isSelect flags stored on the option beans, not from the
     * tag views, so the flags must be kept in step with clicks.
     */
    private fun buildFormData() {
        //只保留第一条数据
        if (formData.size > 1) {
            val tempData = ArrayList<FormInfoRequest.FormData>().apply { addAll(formData) }
            formData.clear()
            formData.add(tempData[0])
        }

        questionList.forEach {
            val data = FormInfoRequest.FormData()
            data.key = it.key
            data.releationKey = it.releationKey
            // A question without options adds no entry at all, because return@forEach skips the
            // add below.
            val options = it.options?.options ?: return@forEach

            // A radio question stores the value of the first selected option only, and leaves
            // value unset when nothing is selected; types other than radio and checkbox get an
            // entry with just key and releationKey.
            if (it.type == "radio") {
                options.find { bean -> bean.isSelect }?.let { item ->
                    data.value = item.value
                }
            } else if (it.type == "checkbox") {
                val contents = ArrayList<String>()
                options.forEach { option ->
                    if (option.isSelect) {
                        // For the option labelled 其他, typed text replaces the option's own value;
                        // with an empty box the value is sent instead.
                        if (option.label == "其他") {
                            val text = otherInput?.text.toString()
                            if (!TextUtils.isEmpty(text)) {
                                contents.add(text)
                            } else {
                                contents.add(option.value)
                            }
                        } else {
                            contents.add(option.value)
                        }
                    }
                }
                data.value = contents
            }
            formData.add(data)
        }
    }

    /**
     * Needs the fragment attached because colors are resolved through requireActivity().
     */
    private fun updateNextButton() {
        if (isAdded && activity != null) {
            if (selectedIndexes.isNotEmpty()) {
                // A selection alone is not enough while the 其他 tag is on: the box must also hold
                // text, e.g. one tag selected plus 其他 with empty text leaves the button off.
                if (otherSelected && TextUtils.isEmpty(otherText)) {
                    nextButton?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.c5color))
                    nextButton?.setBackgroundResource(R.drawable.c44_conner23_bg)
                    // An empty listener replaces any throttled listener set earlier, so a disabled
                    // button does nothing when tapped.
                    nextButton?.setOnClickListener {

                    }
                } else {
                    nextButton?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.c9color))
                    nextButton?.setBackgroundResource(com.example.dramerex.R.drawable.c1_conner40_bg)
                    nextButton?.setOnClickListener(
                        ClickThrottleListener(
                            nextButton!!,
                            1000,
                            this
                        )
                    )
                }
            } else {
                nextButton?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.c5color))
                nextButton?.setBackgroundResource(R.drawable.c44_conner23_bg)
                nextButton?.setOnClickListener {

                }
            }
        }
    }

    /**
     * Sends step 1 of the form with a completion URL under the seller base URL; a null or failed
     * result changes nothing, and the fragment stays open.
     */
    private fun submitForm() {
        val formInfoRequest = FormInfoRequest()
        formInfoRequest.step = 1
        formInfoRequest.notifyurl = UrlConfig.sellerBaseUrl + "/notify/verify/complete"
        formInfoRequest.origin = "app"
        buildFormData()
        formInfoRequest.formData = formData

        PlatformApi.getInstance().postForm(OriginTracker.defaultCode, formInfoRequest, originJumpUrlBean, object : HttpCallBack<PhoneCodeResponse?> () {
            override fun onResponse(data: PhoneCodeResponse?, status: Int) {
                if (data != null && data.isResult && activity != null) {
                    // The flag is saved on every successful submit, whereas setCustomized runs
                    // only on the first-entry path.
                    UserManager.getInstance().putBoolean("customize", true)
                    if (areFirst) {
                        UserManager.getInstance().setCustomized(true)
                        startActivity(
                            Intent(activity, Main2Activity::class.java).also {
                                it.putExtra(Main2Activity.IS_FIRST_ENTER_KEY, true)
                            }
                        )
                        RxBus.getInstance().post(CustomizationSuccessListener.CustomizationSuccessEvent(2))
                    } else {
                        RxBus.getInstance().post(CustomizationSuccessListener.CustomizationSuccessEvent(3))
                        // Outside first entry, a link held by ShopifyHandleManager from an
                        // interrupted flow is routed through the filter path before the activity
                        // closes.
                        if (ShopifyHandleManager.getInstance().isInterrupted && !TextUtils.isEmpty(ShopifyHandleManager.getInstance().currentUrl)) {
                            ARouter.getInstance().build("/app/arouter/filter")
                                .withString("linkUrl", ShopifyHandleManager.getInstance().currentUrl)
                                .navigation(activity)
                        }
                    }

                    // Runs on both branches, so the screen that hosted the form is removed after a
                    // successful submit.
                    activity?.finish()
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments leave questionList empty, and bindViews then shows no question.
        arguments?.run {
            val data = getSerializable("questionBean") as CustomizationQuestionBean?
            originJumpUrlBean = getSerializable("originJumpUrlBean") as JumpUrlBean?
            areFirst = getBoolean("areFirst", false)
            if (data != null) {
                val questions = data.questionList
                if (!questions.isNullOrEmpty()) {
                    questionList.addAll(questions)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Views must be bound before the view is returned so that the listeners are attached from
        // the start.
        val rootView = inflater.inflate(com.example.dramerex.R.layout.fragment_selectplatform, container, false)

        bindViews(rootView)

        return rootView
    }

    fun bindViews(rootView: View) {
        nextButton = rootView.findViewById(com.example.dramerex.R.id.tv_nextstep)
        otherInput = rootView.findViewById(R.id.edit_content)
        val editLayout: LinearLayout ?= rootView.findViewById(com.example.dramerex.R.id.ly_edit)
        tagLayout = rootView.findViewById(R.id.tag_multiple)
        val titleView: TextView = rootView.findViewById(R.id.tv_module_title)

        // Setup runs only while an activity is attached; without one, no tags or listeners are
        // installed.
        activity?.run {
            if (!questionList.isNullOrEmpty()) {
                val bean = questionList[0]
                if (!bean.selectList.isNullOrEmpty()) {
                    // Pre-selected positions from the bean seed selectedIndexes, so the button
                    // state can start from earlier answers.
                    selectedIndexes.addAll(bean.selectList)
                }
                titleView.text = bean.name
                bean.options?.run {
                    if (isOther) {
                        hasOtherOption = true
                    }

                    // Inside this run block, otherInput resolves to the options bean's property, a
                    // pre-filled text; the EditText is reached through this@CustomizationFragment.
                    if (!otherInput.isNullOrEmpty()) {
                        this@CustomizationFragment.otherInput?.setText(otherInput)
                        editLayout?.visibility = View.VISIBLE
                    } else {
                        editLayout?.visibility = View.GONE
                    }

                    options?.run {
                        tagLayout?.setTags(this)

                        tagLayout?.setTagClickListener(object : FlowTagLayout.OnTagClickListener{
                            override fun onTagClick(position: Int) {
                                // The view at the clicked position and options[position] are
                                // toggled together, so the tag order must match the options list
                                // passed to setTags.
                                val view = tagLayout!!.getChildAt(position) as TextView
                                view.isSelected = !view.isSelected
                                val bean = options[position]
                                bean.isSelect = !bean.isSelect
                                if (bean.isSelect) {
                                    selectedIndexes.add(position)
                                    view.setTextColor(Color.parseColor("#FF6600"))
                                } else {
                                    // On a list of Int, remove takes the element, so this removes
                                    // the stored position value rather than the item at that
                                    // index.
                                    selectedIndexes.remove(position)
                                    view.setTextColor(Color.parseColor("#333333"))
                                }

                                // The free-text box is tied to the option whose value is 其他,
                                // whereas buildFormData matches that option by label.
                                if (hasOtherOption && bean.value == "其他") {
                                    if (bean.isSelect) {
                                        editLayout?.visibility = View.VISIBLE
                                        otherSelected = true
                                    } else {
                                        editLayout?.visibility = View.GONE
                                        otherSelected = false
                                    }
                                }
                                updateNextButton()
                            }
                        })
                    }
                }
            }

            otherInput?.addTextChangedListener(object: TextWatcher{

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Every edit is copied into otherText, which updateNextButton checks when 其他 is
                // selected.
                override fun afterTextChanged(s: Editable?) {
                    otherText = otherInput?.text.toString()
                    updateNextButton()
                }
            })
        }
    }

    /**
     * Replaces all collected answers; buildFormData keeps only the first of these entries.
     */
    fun setFormData(tempData: List<FormInfoRequest.FormData>) {
        formData.clear()
        formData.addAll(tempData)
    }

    //防止重复点击提交
    class ClickThrottleListener(val target: View,val split: Long,val fragment: CustomizationFragment) : View.OnClickListener {
        /**
         * A click submits only if more than split ms have passed since the last recorded click on
         * target, e.g. with split 1000 and a last click at 5000, a click at 5800 is ignored and
         * one at 6200 submits. A Checkable target always passes, and each accepted click records
         * its time.
         */
        override fun onClick(v: View?) {
            val now = System.currentTimeMillis()
            if (now - ClickDebounceUtil.getLastClickTime(target) > split || target is Checkable) {
                ClickDebounceUtil.setLastClickTime(target, now)
                ((target) as TextView).run {
                    fragment.submitForm()
                }
            }
        }
    }
}
