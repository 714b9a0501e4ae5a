/*
 * Shows a list of customization questions taken from the fragment arguments, enables a next button
 * once they are all answered, and submits the answers as a form. QuestionAdapter renders the
 * shared questions list, and RxBus delivers answer events to freshView, which scrolls and calls
 * updateNextButton. That method reads the selection state on each bean to pick the button's style
 * and click listener. A debounced click runs submitForm, which rebuilds formDataList from the
 * questions, posts it through PlatformApi, and on a positive result either opens Main2Activity or
 * closes the screen. Any entry supplied through setFormData must be set before submitting, because
 * only its first element is kept.
 */
package com.dramerex.customization.form

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.customform.QuestionAdapter
import com.dramerex.data.customization.response.CustomizationQuestionBean
import com.dramerex.data.platform.response.PhoneCodeResponse
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_coremodel.bean.FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean
import com.dramerex.lib_coremodel.bean.FormInfoRequest
import com.dramerex.lib_coremodel.bean.FormInfoRequest.FormData
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.events.CustomizationFormListener
import com.dramerex.lib_coremodel.events.CustomizationFormListener.CustomizationFormEvent
import com.dramerex.lib_coremodel.events.CustomizationSuccessListener.CustomizationSuccessEvent
import com.dramerex.lib_coremodel.http.ShopifyHandleManager
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.main.controller.Main2Activity
import com.dramerex.platform.api.PlatformApi
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.pelvador.uilibs.R
import customview.click.ClickDebounceUtil

/**
 * Implements CustomizationFormListener and registers with RxBus, so answer events reach freshView.
 */
class CustomizationSellerFragment : BaseFragment(), CustomizationFormListener {
    private var nextButton:TextView ? =null
    private var originJumpUrlBean: JumpUrlBean? = null // 使用可空类型
    private var recyclerView:RecyclerView ? =null
    /**
     * Chooses the success path in submitForm: true opens Main2Activity as a first entry, false
     * posts event 3 and may resume an interrupted link.
     */
    private var areFirst= false
    var viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Filled once in onCreate and handed to QuestionAdapter. updateNextButton and buildFormData
     * read each bean's selection fields from this list.
     */
    private val questions = ArrayList<QuestionsBean>()
    /**
     * Seeded by setFormData and rebuilt by buildFormData on every submit.
     */
    private val formDataList  = ArrayList<FormData>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts from onCreate to onDestroy, so events can arrive while the view is
        // gone. updateNextButton checks isAdded for that reason.
        RxBus.getInstance().register(this)
        arguments?.let {
            // The nullable cast turns a missing argument into null instead of throwing.
            val questionBean = it.getSerializable("questionBean") as CustomizationQuestionBean?
            val originJumpUrlBeans = it.getSerializable("originJumpUrlBean")
            val areFirsts = it.getBoolean("areFirst", false)
            originJumpUrlBeans?.let { bean -> this.originJumpUrlBean = bean as JumpUrlBean? }
            this.areFirst = areFirsts
            // A null or empty question list leaves questions empty. In that case updateNextButton
            // never restyles the button.
            questionBean?.let { bean ->
                bean.questionList?.let { list ->
                    if (list.isNotEmpty()) {
                        questions.addAll(list)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(com.example.dramerex.R.layout.fragment_customization_seller, container, false)
        initViews(view)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getInstance().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun getRecyclerView(): RecyclerView? {
        return recyclerView
    }

    fun initViews(rootView: View) {
        nextButton = rootView.findViewById(com.example.dramerex.R.id.tv_nextstep)
        recyclerView = rootView.findViewById<RecyclerView?>(com.aliyun.player.alivcplayerexpand.R.id.recyclerview)?.apply {
            layoutManager = LinearLayoutManager(activity)
        }
        recyclerView?.adapter = QuestionAdapter(requireActivity(),questions)
    }

    /**
     * Replaces the whole seed list, but buildFormData keeps only its first element.
     */
    fun setFormData(requestList: List<FormData>) {
        this.formDataList.apply {
            clear()
            addAll(requestList)
        }
    }

    /**
     * Produces the submitted list: the first seeded entry followed by one entry per question that
     * has options. For example, seeding three entries with two such questions gives 1 + 2 = 3
     * entries, and submitting again with the same seed gives 3 again rather than growing.
     */
    private fun buildFormData() {
        // Only the first entry supplied from outside is kept before the answers are appended
        if (formDataList.size > 1) {
            // The copy is taken before clearing, because list[0] is read after formDataList has
            // been emptied.
            val list: List<FormData> = ArrayList<FormData>(this.formDataList)
            this.formDataList.clear()
            this.formDataList.add(list[0])
        }

        for (bean in questions) {
            val data = FormData().apply {
                key = bean.key
                releationKey = bean.releationKey
            }

            // Questions without options are left out of the form data
            val options = bean.options?.options ?: continue
            // For a radio question the value is the first selected option; with none selected the
            // value stays unset. Any type other than radio or checkbox adds an entry carrying only
            // key and releationKey.
            if (bean.type == "radio") {
                options.firstOrNull { it.isSelect }?.let {
                    data.value = it.value
                }
            } else if (bean.type == "checkbox") {
                // Selected values are collected in option order. With nothing ticked the entry
                // still goes in, with an empty list.
                val values = ArrayList<Any?>()

                options.forEach { option ->
                    if (option.isSelect) {
                        // For a selected option labelled exactly "其他", the user's typed text
                        // replaces the option value when the text is non-empty.
                        if (option.label == "其他") {
                            val otherInput = bean.otherUserInput
                            if (!otherInput.isNullOrEmpty()) {
                                values.add(otherInput)
                            } else {
                                values.add(option.value)
                            }
                        } else {
                            values.add(option.value)
                        }
                    }
                }

                data.value = values
            }

            formDataList.add(data)
        }
    }

    /**
     * Treats the form as complete only if every question has a non-empty selectList and every
     * question whose options set isSelectOther has typed text. With three questions, one empty
     * selectList is enough to give the grey style.
     */
    private fun updateNextButton() {
        if (isAdded && activity != null && questions.isNotEmpty()) {
            var isSelected = true
            questions.forEach { bean ->
                if (bean.selectList.isNullOrEmpty()) isSelected = false
                bean.options?.let { options ->
                    if (options.isSelectOther && bean.otherUserInput.isNullOrEmpty()) {
                        isSelected = false
                    }
                }
            }

            if (isSelected) {
                nextButton?.setTextColor(ContextCompat.getColor(requireActivity(), com.pelvador.uilibs.R.color.c9color))
                nextButton?.setBackgroundResource(com.example.dramerex.R.drawable.c1_conner40_bg)
                // A new debounced listener is attached each time the form is found complete, and
                // that listener is what submits.
                nextButton?.setOnClickListener(DebounceClickListener(nextButton!!, 1000L, this))
            } else {
                nextButton?.setTextColor(ContextCompat.getColor(requireActivity(), com.pelvador.uilibs.R.color.c5color))
                nextButton?.setBackgroundResource(R.drawable.c44_conner23_bg)
                // While the form is incomplete, a click is only reported to analytics and submits
                // nothing.
                nextButton?.setOnClickListener { view -> onNextClick(view) }
            }
        }
    }

    @SensorsDataInstrumented
    private fun onNextClick(view: View) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }


    /**
     * Builds a step-1 request with the seller notify URL and origin "app". buildFormData must run
     * before formData is assigned so the latest answers are sent.
     */
    private fun submitForm() {
        val request = FormInfoRequest().apply {
            step = 1
            notifyurl = "${UrlConfig.sellerBaseUrl}/notify/verify/complete"
            origin = "app"
        }

        buildFormData()
        request.formData = formDataList
        // The locale comes from OriginTracker rather than from the request.
        val formLocale = OriginTracker.defaultCode

        PlatformApi.getInstance().postForm(
            formLocale,
            request,
            originJumpUrlBean,
            object : HttpCallBack<PhoneCodeResponse?>() {
                override fun onResponse(response: PhoneCodeResponse?, id: Int) {
                    val phoneCodeResponse = response
                    // Only a non-null response with isResult true triggers navigation. Any other
                    // response leaves the screen unchanged.
                    if (phoneCodeResponse != null && response?.isResult == true) {
                        // The callback can arrive after the fragment has lost its activity, so
                        // nothing runs without one.
                        if (activity != null) {
                            UserManager.getInstance().putBoolean("customize", true)
                            if (areFirst) {
                                // A first-time user is marked customized and sent to Main2Activity
                                // with the first-enter flag, followed by success event 2.
                                UserManager.getInstance().setCustomized(true)
                                val intent = Intent(activity, Main2Activity::class.java).apply {
                                    putExtra(Main2Activity.IS_FIRST_ENTER_KEY, true)
                                }
                                startActivity(intent)
                                RxBus.getInstance()
                                    .post(CustomizationSuccessEvent(2))
                            } else {
                                RxBus.getInstance()
                                    .post(CustomizationSuccessEvent(3))

                                // The interrupted link is reopened through the router only when
                                // the interrupted flag is set and a non-empty URL is stored.
                                if (ShopifyHandleManager.getInstance()
                                        .isInterrupted && !TextUtils.isEmpty(
                                        ShopifyHandleManager.getInstance()
                                            .currentUrl
                                    )
                                ) {
                                    ARouter.getInstance()
                                        .build("/app/arouter/filter")
                                        .withString(
                                            "linkUrl",
                                            ShopifyHandleManager.getInstance()
                                                .currentUrl
                                        )
                                        .navigation(activity)
                                }
                            }
                            // The activity is finished on both success paths.
                            activity?.finish()
                        }
                    }
                }



            })
    }

    @Subscribe
    override fun freshView(event: CustomizationFormEvent?) {
        if (event != null && event.formId == questions.size - 1 && event.isSuccess && isAdded) {
            val view: RecyclerView? = this.getRecyclerView()
            if (view != null) {
                view.scrollToPosition(questions.size - 1)
            }
        }
        updateNextButton()
    }


    companion object {
        @JvmStatic
        fun newInstance(questionBean: CustomizationQuestionBean, areFirst: Boolean, originJumpUrlBean: JumpUrlBean): CustomizationSellerFragment {
            val fragment = CustomizationSellerFragment()
            val args = Bundle().apply {
                putSerializable("questionBean", questionBean)
                putSerializable("originJumpUrlBean", originJumpUrlBean)
                putBoolean("areFirst", areFirst)
            }
            fragment.arguments = args
            return fragment
        }
    }
    /**
     * Guards submitForm against repeated taps on the next button, timing clicks per target view
     * through ClickDebounceUtil.
     */
    class DebounceClickListener(private val target: View, private val intervalMillis: Long,private val fragment: CustomizationSellerFragment) : View.OnClickListener {

        @SensorsDataInstrumented
        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()

            // After an accepted click at time t with a 1000 ms interval, a click at t+600 is
            // dropped and one at t+1200 goes through. A Checkable target passes every time.
            if (currentTimeMillis - ClickDebounceUtil.getLastClickTime(target) > intervalMillis || target is Checkable) {
                ClickDebounceUtil.setLastClickTime(target, currentTimeMillis)
                (target as TextView).let {
                    fragment.submitForm()
                }

            }
            // Analytics records every click, including the ones the debounce drops.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}
