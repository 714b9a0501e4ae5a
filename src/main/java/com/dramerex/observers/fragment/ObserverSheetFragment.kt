/*
 * Shows an observer's sheet list in a RecyclerView. Rows are fetched page by page through
 * ObserverApi.getSheets and appended to the shared dataList that the wrapped ObserverSheetAdapter
 * displays. onCreate reads the observer key and question URL from the arguments built by
 * newInstance, and takes the tracking bean from an ObserversHomeActivity host; initUi then wires
 * the list, the footer and the scroll listener. Reaching the bottom while hasMore is set switches
 * loadMode to 2 and calls loadData, whose callback advances page, sets hasMore from the batch
 * size, toggles the footer and empty-hint views, and notifies the adapter.
 */
package com.dramerex.observers.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.observers.response.ObserversInformationResponse
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.observers.adapter.ObserverSheetAdapter
import com.dramerex.observers.api.ObserverApi
import com.dramerex.observers.controller.activity.ObserversHomeActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.pelvador.uilibs.R
import kotlin.jvm.JvmStatic

class ObserverSheetFragment : BaseFragment2() {
    
    /**
     * Sent to getSheets on every page request; onCreate reads it with an empty-string default, so
     * an absent or null argument becomes an empty string.
     */
    private var observerKey: String? = null

    /**
     * Copied from the host's trackJumpUrl in onCreate and passed to the adapter and to both
     * navigation routes; stays null when the host is not an ObserversHomeActivity.
     */
    private var filterBean: JumpUrlBean? = null

    private var hintLayout: RelativeLayout? = null
    /**
     * Footer block holding the feedback button; made visible only when a batch shorter than 20
     * items ends the list.
     */
    private var ideaLayout: LinearLayout? = null

    private var questionUrl: String? = null

    private var recyclerView: RecyclerView? = null

    /**
     * Next page to request; incremented after each response that carries data, for refreshes and
     * load-mores alike.
     */
    var page = 1

    //2：加载更多，其余：刷新
    var loadMode = 0

    /**
     * Cleared before a load-more request starts, so further idle events at the bottom cannot start
     * a second request until the response sets it again.
     */
    var hasMore = false

    /**
     * Owned here and shared by reference with ObserverSheetAdapter; loadData changes it in place
     * and then notifies the wrapping adapter.
     */
    val dataList=ArrayList<ObserversInformationResponse.DataBean>()

    companion object {

        // Packs the four values under fixed keys; onCreate reads back only observerKey and
        // QuestionUrl.
        @JvmStatic
        fun newInstance(observerName: String?, observerKey: String?, observersName: String?, questionUrl: String?): ObserverSheetFragment {
            val fragment = ObserverSheetFragment()
            val bundle = Bundle()
            bundle.putString("observerKey", observerKey)

            bundle.putString("navTitle", observerName)
            bundle.putString("observersName", observersName)
            bundle.putString("QuestionUrl", questionUrl)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Must run before the footer is attached; otherwise ideaLayout stays null and loadData's
     * visibility changes on it are skipped.
     */
    private fun initFooterView(view: View) {
        ideaLayout = view.findViewById(R.id.ly_idea)

        val ideaBtn = view.findViewById<TextView>(R.id.tv_idea)
        ideaBtn.setOnClickListener { v ->
            if (UserManager.getInstance().isLogin()) {
                if (!TextUtils.isEmpty(questionUrl)) {
                    ARouter.getInstance().build("/app/arouter/filter").withSerializable("filterbean", filterBean).withString("linkUrl", questionUrl).navigation(activity)
                }
            } else {
                //登录
                ARouter.getInstance().build("/user/login").withSerializable("fliterBean", filterBean).navigation(activity)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }


    }

    override fun initUi() {
        showLoadingView()
        recyclerView = rootView.findViewById(com.dramerex.module.channel.R.id.recyclerView)
        hintLayout = rootView.findViewById(com.example.dramerex.R.id.hintlayout)

        if (recyclerView != null){
            recyclerView!!.layoutManager = LinearLayoutManager(activity)
        }


        // The adapter needs requireActivity and the inflater uses the activity, so the list is
        // only populated with an adapter while attached.
        if (activity != null) {
            val adapter = HeaderFooterAdapter(
                ObserverSheetAdapter(requireActivity(), dataList,filterBean)
            )
            val footerView = LayoutInflater.from(activity)
                .inflate(R.layout.footview_observershome, null)
            initFooterView(footerView)

            adapter.addFooterView(footerView)


            recyclerView?.adapter=adapter
        }

        val tvParentIdea = rootView.findViewById<TextView>(com.example.dramerex.R.id.tv_parent_idea)
        // Same routing as the footer's feedback button, for the button in the fragment layout.
        tvParentIdea.setOnClickListener { v ->
            if (UserManager.getInstance().isLogin()) {
                if (!TextUtils.isEmpty(questionUrl)) {
                    ARouter.getInstance().build("/app/arouter/filter").withSerializable("filterbean", filterBean).withString("linkUrl", questionUrl).navigation(activity)
                }
            } else {
                //登录
                ARouter.getInstance().build("/user/login").withSerializable("fliterBean", filterBean).navigation(activity)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Passes only when scrolling has stopped and the list cannot move further
                    // down.
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        if (hasMore) {
                            loadMode = 2
                            hasMore = false

                            loadData()
                        }
                    }

                }
            }
        })

    }

    override fun loadData() {
        ObserverApi.getInstance().getSheets(observerKey,page,object : HttpCallBack<ObserversInformationResponse>(){
            override fun onResponse(response: ObserversInformationResponse?, code: Int) {
                // A null response returns before dismissLoadingView, so the loading view stays up;
                // a response with null data dismisses it but changes nothing else.
                val result=response?:return
                dismissLoadingView()
                val data = result.data
                if (data != null) {

                    page++
                    if (loadMode != 2) {
                        dataList.clear()
                    }
                    // A batch below 20 marks the end. For example, 7 items clears hasMore and
                    // shows the feedback footer, while 20 items sets hasMore and hides it.
                    if (data.size < 20) {
                        ideaLayout?.visibility = View.VISIBLE
                        hasMore = false
                    } else {
                        ideaLayout?.visibility = View.GONE
                        hasMore = true
                    }
                    dataList.addAll(data)

                    recyclerView?.adapter?.notifyDataSetChanged()

                    // Checked after merging, so a refresh returning nothing shows the hint, while
                    // an empty load-more keeps the existing rows and hides it.
                    if (dataList.isEmpty()) {
                        hintLayout?.visibility = View.VISIBLE
                    } else {
                        hintLayout?.visibility = View.GONE
                    }

                }

            }
        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.getDefault().register(this)
        if (getArguments() != null) {
            observerKey = requireArguments().getString("observerKey", "")
            questionUrl = requireArguments().getString("QuestionUrl", "")

        }
        // The cast is guarded by the type check; any other host leaves filterBean null.
        if (getActivity() is ObserversHomeActivity) {
            if ((activity as ObserversHomeActivity).trackJumpUrl != null) {
                filterBean = (activity as ObserversHomeActivity).trackJumpUrl
            }
        }
    }

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.fragment_observersheet
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
