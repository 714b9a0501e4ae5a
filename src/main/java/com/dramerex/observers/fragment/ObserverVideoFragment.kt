/*
 * Shows an observer's videos in a spaced RecyclerView, loaded page by page through
 * ObserverApi.getVideoList into videoList, which the wrapped VideoIntroduceAdapter displays. The
 * page size and the footer depend on whether the ObserversHomeActivity host reports that the user
 * follows the observer. The footer offers either a follow button, which asks the host to change
 * follow state, or a feedback button leading to the question URL. Scrolling to the bottom with
 * hasMore set loads the next page in append mode. A RefreshObserverListEvent received over RxBus
 * resets to page 1 and reloads.
 */
package com.dramerex.observers.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.observers.response.ObserversVideoResponse
import com.dramerex.data.video.response.VideoIntroduceResponse
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_common.utils.DensityUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.events.RefreshObserverListListener
import com.dramerex.observers.adapter.VideoIntroduceAdapter
import com.dramerex.observers.api.ObserverApi
import com.dramerex.observers.controller.activity.ObserversHomeActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.pelvador.uilibs.R
import kotlin.jvm.JvmStatic

class ObserverVideoFragment : BaseFragment2(), RefreshObserverListListener {
    /**
     * Next page to request; incremented after every response with data and reset to 1 only by
     * onRefreshObserver.
     */
    private var page = 1

    private var observerKey: String? = null

    private var hintLayout: RelativeLayout? = null

    /**
     * Follow prompt in the footer; set by initFooterView, and loadData changes footer visibility
     * only while this is non-null.
     */
    private var focusLayout: LinearLayout? = null

    private var ideaLayout: LinearLayout? = null

    /**
     * Kept in a field so the network callback can notify it after changing videoList.
     */
    private var adapter: HeaderFooterAdapter<VideoIntroduceResponse?>? = null

    //2：加载更多，其余：刷新
    private var loadMode = 0

    /**
     * Passed by reference to VideoIntroduceAdapter, so clearing or appending here changes what it
     * shows after notifyDataSetChanged.
     */
    private val videoList = ArrayList<VideoIntroduceResponse>()

    private var filterBean: JumpUrlBean? = null

    private var questionUrl: String? = null

    /**
     * Set only after a batch of 15 or more; the scroll listener clears it before requesting, which
     * blocks a duplicate load-more while one is in flight.
     */
    private var hasMore = false


    /**
     * Must run before the first response so focusLayout and ideaLayout exist when loadData toggles
     * their visibility.
     */
    private fun initFooterView(view: View) {
        focusLayout = view.findViewById(R.id.ly_focusobserver)
        val focusBtn = view.findViewById<TextView>(R.id.tv_focusobservers)
        view.findViewById<TextView>(com.pelvador.uilibs.R.id.tv_title_toast).text = "关注观察员，查看更多历史视频"
        focusBtn?.setOnClickListener { v ->
            //关注观察员
            val activity = activity
            // followAction is assigned before changeFollowState(true) is called on the host; with
            // any other host only the tracking call runs.
            if (activity != null && activity is ObserversHomeActivity) {
                activity.followAction = "查看历史视频"
                activity.changeFollowState(true)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        ideaLayout = view.findViewById(R.id.ly_idea)
        val ideaBtn = view.findViewById<TextView>(R.id.tv_idea)
        // Logged-in users go to questionUrl through the filter route only when it is non-empty;
        // guests go to login with the tracking bean.
        ideaBtn?.setOnClickListener { v ->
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
        val recyclerView: RecyclerView = rootView.findViewById(com.dramerex.module.channel.R.id.recyclerView)
        hintLayout = rootView.findViewById(com.example.dramerex.R.id.hintlayout)

        recyclerView.layoutManager = LinearLayoutManager(activity)

        // 15dp on both axes is converted to pixels for the current density; the activity is needed
        // for that conversion and for the divider colour.
        if (activity != null) {
            val horizontalpadding: Int = DensityUtils.dip2px(activity, 15f)
            val verticalPadding: Int = DensityUtils.dip2px(activity, 15f)
            recyclerView.addItemDecoration(
                SpaceItemDecoration(
                    horizontalpadding,
                    verticalPadding,
                    ContextCompat.getColor(activity!!, R.color.c11color),
                    1,
                    true))
        }


        // Built with the application context; filterBean is whatever onCreate captured from the
        // host.
        adapter = HeaderFooterAdapter(
            VideoIntroduceAdapter(
                AppContext.getContext(),
                videoList, filterBean))
        val footerView = LayoutInflater.from(activity)
            .inflate(R.layout.footview_observershome, null)
        initFooterView(footerView)
        adapter!!.addFooterView(footerView)

        recyclerView.adapter = adapter
        // Load-more trigger: once scrolling stops with no room left downward and hasMore is set,
        // switch to append mode and fetch the next page.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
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

        val tvParentIdea = rootView.findViewById<TextView>(com.example.dramerex.R.id.tv_parent_idea)
        // Feedback button in the fragment layout, with the same routing as the footer's feedback
        // button.
        tvParentIdea?.setOnClickListener { v ->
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


    override fun loadData() {
        // With limit 4 for a non-follower, a batch of 4 or fewer falls below the 15 threshold in
        // the callback, so hasMore ends false and no further page is requested. Without a host or
        // focus info, 15 applies.
        var limit = 15
        if (activity != null && activity is ObserversHomeActivity) {
            val focusInfo = (activity as ObserversHomeActivity).focusInfo
            if (focusInfo != null && !focusInfo.isIsFollow) {
                limit = 4
            }
        }

      ObserverApi.getInstance().getVideoList(observerKey, page, limit, object : HttpCallBack<ObserversVideoResponse>() {
          override fun onResponse(response: ObserversVideoResponse?, code: Int) {
              // Dismissed before the null check, so the loading view goes away even when the
              // response is null.
              dismissLoadingView()
              if (response == null) return
              // Cleared before the null-data check, so a refresh whose response carries no data
              // leaves the list empty. The adapter is still notified in that case.
              if (loadMode != 2) {
                  videoList.clear()
              }
              val data = response.data ?: run {
                  adapter?.notifyDataSetChanged()
                  return
              }

              // Fewer than 15 items marks the last page. The footer then follows the host's
              // focusInfo: no info or following shows the feedback footer, and not following shows
              // the follow prompt.
              if (data.size < 15) {
                  hasMore = false
                  if (activity != null && activity is ObserversHomeActivity) {
                      if (focusLayout != null) {
                          val focusInfo = (activity as ObserversHomeActivity).focusInfo
                          if (focusInfo == null) {
                              focusLayout?.visibility = View.GONE
                              ideaLayout?.visibility = View.VISIBLE
                          } else {
                              if (!focusInfo.isIsFollow) {
                                  focusLayout?.visibility = View.VISIBLE
                                  ideaLayout?.visibility = View.GONE
                              } else {
                                  focusLayout?.visibility = View.GONE
                                  ideaLayout?.visibility = View.VISIBLE
                              }
                          }
                      }
                  }
              } else {
                  // A full page keeps load-more enabled and hides both footers until the end is
                  // reached.
                  hasMore = true
                  if (focusLayout != null) {
                      focusLayout?.visibility = View.GONE
                      ideaLayout?.visibility = View.GONE
                  }
              }
              // Advances after a refresh too, so after onRefreshObserver requests page 1, the next
              // load-more asks for page 2.
              page++

              videoList.addAll(data)

              // A non-follower receiving 3 videos first gets the follow prompt from the
              // size-below-15 branch, and then 3 < 4 hides it, leaving both footers hidden; with
              // exactly 4 videos the prompt stays.
              if (hintLayout != null) {
                  if (videoList.size == 0) {
                      hintLayout!!.visibility = View.VISIBLE
                  } else {
                      hintLayout!!.visibility = View.GONE
                      if (videoList.size < 4 && focusLayout != null) {
                          focusLayout?.visibility = View.GONE
                      }
                  }
              }

              if (adapter != null) {
                  adapter!!.notifyDataSetChanged()
              }
          }
      })

    }

    companion object {

        @JvmStatic
        fun newInstance(observerName: String?, observerKey: String?, observersName: String?, questionUrl: String?): ObserverVideoFragment {
            val fragment = ObserverVideoFragment()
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
     * Registering here and unregistering in onDestroy means refresh events reach this fragment for
     * its whole lifetime, not only while its view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.getDefault().register(this)
        if (arguments != null) {
            observerKey = requireArguments().getString("observerKey", "")
            requireArguments().getString("navTitle", "")
            requireArguments().getString("observersName", "")
            questionUrl = requireArguments().getString("QuestionUrl", "")
        }
        val activity = activity
        if (activity is ObserversHomeActivity) {
            if (activity.trackJumpUrl != null) {
                filterBean = activity.trackJumpUrl
            }
        }
    }

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.fragment_observers_video
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }


    /**
     * loadMode 1 makes the callback replace the list and page 1 restarts paging; hasMore keeps its
     * old value until the response arrives.
     */
    @Subscribe
    override fun onRefreshObserver(refreshObserverListEvent: RefreshObserverListListener.RefreshObserverListEvent?) {
        loadMode = 1
        page = 1
        loadData()
    }
}
