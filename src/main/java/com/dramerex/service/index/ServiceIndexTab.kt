/*
 * Shows a left-hand menu of a service response's modules and swaps one child ServiceTabFragment
 * per module into the container. onCreate reads back the arguments that newInstance writes. initUi
 * then builds one child per module, wires menu clicks, applies the optional preselected path and
 * shows the starting child. Menu clicks and matching RxBus next-tab events both move
 * currentPosition, update the menu selection and call showCurrentFragment; a next event past the
 * last module goes to a ServiceIndexFragment parent. Each child shown schedules an analytics
 * screen view one second later, built from the state at the moment it fires.
 */
package com.dramerex.service.index

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.data.services.response.SearchServiceResponse
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.customview.recycler.CenterLayoutManager
import com.dramerex.lib_coremodel.events.ServiceTabNextListener
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.x.adapter.ServiceIndexTabLeftAdapter
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.pelvador.uilibs.R
import org.json.JSONObject

class ServiceIndexTab : BaseFragment2(), ServiceTabNextListener {

    private var serviceResponse: SearchServiceResponse? = null
    private var filterBean: JumpUrlBean? = null
    /**
     * Indexes both modules and fragments. It starts at 0 and is moved by menu clicks, a
     * selectSubKey match or next-tab events.
     */
    var currentPosition = 0
    var menuAdapter: ServiceIndexTabLeftAdapter? = null
    var wrapperAdapter: HeaderFooterAdapter<SearchServiceResponse.ModulesBean>? = null
    var layoutManager: CenterLayoutManager? = null
    var recyclerView: RecyclerView? = null
        private set

    /**
     * When true, the first screen view carries a fixed home page term; otherwise the term is
     * empty.
     */
    private var firstPosition = false
    private var originSpm = ""
    /**
     * Holds one child per module, in module order, so a menu index is also a child index.
     */
    val fragments = ArrayList<Fragment>()


    companion object {

        // Static, so the delayed runnable passes the tab in. It returns early once the tab is
        // detached, because the post may fire later. child_title is added only while
        // currentPosition is inside modules, and page_terms only when a response exists and the
        // term is non-empty. Any exception while building or sending is printed and dropped.
        private fun trackScreen(tab: ServiceIndexTab, pageTerm: String?) {
            if (!tab.isAdded) {
                return
            }

            try {
                val properties = JSONObject()

                // 添加原始参数
                val filterBean = tab.filterBean
                if (filterBean != null) {
                    OriginTracker.putOriginToJson(properties, filterBean)
                }

                // 设置标题和子标签
                var title = "找服务"
                val serviceResponse = tab.serviceResponse
                if (serviceResponse != null) {
                    val modules = serviceResponse.modules
                    if (modules != null && tab.currentPosition < modules.size) {
                        properties.put(
                            "child_title",
                            "${tab.serviceResponse?.navTitle}_${modules[tab.currentPosition].title}"
                        )
                    }
                    // The response title replaces the default only when a response is present.
                    title = serviceResponse.title
                    if (!TextUtils.isEmpty(pageTerm)) {
                        properties.put("page_terms", pageTerm)
                    }
                }

                properties.put("\$title", title)
                    .put("business_module", "找服务")
                    .put("page_type", "首页")
                    .put("device_type", "android")

                SensorsDataAPI.sharedInstance().trackViewScreen(null, properties)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // onCreate reads these values back under the same keys, so renaming a key here needs the
        // matching change there.
        fun newInstance(
            firstPosition: Boolean,
            navigates: SearchServiceResponse,
            originSpm: String,
            bean: JumpUrlBean?, selectSubKey: String?
        ): ServiceIndexTab {
            val fragment = ServiceIndexTab()
            val args = Bundle().apply {
                putSerializable("response", navigates)
                putSerializable("filterbean", bean)
                putString("originSpm", originSpm)
                putString("selectSubKey", selectSubKey)
                putBoolean("firstPosition", firstPosition)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Builds a fresh bean for each child, with fixed module and page codes. origin is copied from
     * filterBean only when it is non-empty, so a null or empty origin is left unset.
     */
    private fun buildJumpUrlBean(): JumpUrlBean {
        val urlBean = JumpUrlBean()
        urlBean.origin_module = "b4"
        urlBean.origin_page = "p10"

        if (filterBean?.origin?.let { !TextUtils.isEmpty(it) } == true) {
            urlBean.origin = filterBean?.origin
        }
        return urlBean
    }

    /**
     * Uses add rather than replace because the container has no child yet. With zero modules,
     * fragments is empty and 0 < 0 fails, so nothing is shown or tracked.
     */
    private fun showInitialFragment() {

        if (currentPosition < fragments.size && isAdded) {
            val fragmentManager = childFragmentManager // 使用 childFragmentManager
            val transaction = fragmentManager.beginTransaction()
            (fragments[currentPosition] as ServiceTabFragment).setUserVisibleHint(true)
            transaction.add(R.id.container, fragments[currentPosition] as ServiceTabFragment)
            // Allowing state loss keeps the commit from throwing after state is saved, but the
            // change may not survive a restore.
            transaction.commitAllowingStateLoss()

            if (firstPosition) {
                trackScreenDelayed("app首页_服务")
            } else {
                trackScreenDelayed("")
            }
        }
    }

    /*
     * 切换fragment
     * */
    private fun showCurrentFragment() {
        // The -1 check and the size bound keep fragments[currentPosition] in range. replace
        // removes the previous child, so only one child sits in the container.
        if (-1 != currentPosition && currentPosition < fragments.size && isAdded) {
            val fragmentManager = childFragmentManager // 使用 childFragmentManager
            val transaction = fragmentManager.beginTransaction()
            (fragments[currentPosition] as ServiceTabFragment).setUserVisibleHint(true)

            transaction.replace(R.id.container, fragments[currentPosition] as ServiceTabFragment)
            transaction.commitAllowingStateLoss()
            // Scrolls the menu to the new index, using a fresh RecyclerView.State.
            if (null != recyclerView && null != layoutManager) {
                layoutManager?.smoothScrollToPosition(
                    recyclerView!!, RecyclerView.State(), currentPosition
                )
            }
            trackScreenDelayed("")
        }
    }

    private fun trackScreenDelayed(pageTerm: String) {
        // A new main-thread Handler is made for each call, and pending posts are never cancelled.
        // Two quick switches send two events, and each reads currentPosition when it fires, not
        // when it was posted.
        Handler(Looper.getMainLooper()).postDelayed({
            trackScreen(this, pageTerm)
        }, 1000) // 延迟1秒执行
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initUi() {
        recyclerView = rootView.findViewById<RecyclerView>(com.example.dramerex.R.id.recycleview)
        // Without an activity nothing is built, and layoutManager and both adapters stay null.
        val myactivity = activity ?: return
        layoutManager = CenterLayoutManager(myactivity, RecyclerView.VERTICAL, false)
        recyclerView?.layoutManager = layoutManager

        // Nothing is built when the response or its modules are null.
        serviceResponse?.modules?.let { modules ->
            (modules.indices).forEach { i ->
                val tabkey =
                    "m${serviceResponse!!.navTitle}_${modules[i].title}"
                // Only the final module's child is flagged; with 3 modules that is i == 2.
                val isLastPosition = i == modules.size - 1
                fragments.add(
                    ServiceTabFragment.newInstance(
                        serviceResponse!!,
                        modules[i], originSpm, tabkey, buildJumpUrlBean(), isLastPosition
                    )
                )
            }

            menuAdapter = ServiceIndexTabLeftAdapter(requireActivity(), modules)
            wrapperAdapter = HeaderFooterAdapter(menuAdapter)
            val last =
                LayoutInflater.from(myactivity).inflate(com.example.dramerex.R.layout.item_service_menu_group_empty, null)
            // Adds an empty footer view after the menu items.
            wrapperAdapter?.addFooterView(last)
            recyclerView?.adapter = wrapperAdapter

            menuAdapter?.setOnItemClickListener(object :
                BaseRecyclerAdapter2.OnItemClickListener {
                @SuppressLint("NotifyDataSetChanged")
                override fun onItemClick(
                    view: View?, viewHolder: RecyclerView.ViewHolder?, position: Int
                ) {
                    // The selection is set and the whole wrapper is redrawn. currentPosition must
                    // be set before showCurrentFragment reads it.
                    menuAdapter?.setSelectedIndex(position)
                    wrapperAdapter?.notifyDataSetChanged()
                    currentPosition = position
                    showCurrentFragment()
                }

                override fun onItemLongClick(
                    view: View?, viewHolder: RecyclerView.ViewHolder?, position: Int
                ): Boolean {
                    return false
                }
            })

            // Preselects the first module whose path equals selectSubKey; with no match
            // currentPosition stays 0. This runs before showInitialFragment, so the chosen child
            // is the one added first.
            if (!TextUtils.isEmpty(selectSubKey)) {
                for (i in 0 until modules.size) {
                    if (selectSubKey == modules[i].path) {
                        currentPosition = i
                        menuAdapter?.setSelectedIndex(currentPosition)
                        wrapperAdapter?.notifyDataSetChanged()
                        break
                    }
                }
            }

            showInitialFragment()
        }
    }

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.fragment_serviceindextab
    }

    override fun loadData() {}

    /**
     * Registers on RxBus here and unregisters in onDestroy, so next-tab events arrive for the
     * fragment's whole lifetime, even while it has no view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.getDefault().register(this)
        val args = arguments
        if (args != null) {

            // The non-null cast fails if the response argument is absent; newInstance always
            // supplies it.
            serviceResponse = args.getSerializable("response") as SearchServiceResponse
            filterBean = args.getSerializable("filterbean") as JumpUrlBean?
            originSpm = args.getString("originSpm", "")
            // Bundle.getString with a default also returns the default for a stored null, so a
            // null selectSubKey from newInstance becomes empty.
            selectSubKey = args.getString("selectSubKey", "")
            firstPosition = args.getBoolean("firstPosition", false)
        }
    }

    /**
     * Keeps an empty string until onCreate reads the argument; initUi compares it with module
     * paths.
     */
    private var selectSubKey: String? = ""
    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    override fun nextTabChange(event: ServiceTabNextListener.ServiceTabNextEvent?) {
        // Acts only when the event's tabName equals this response's path, so other tabs on the bus
        // ignore it. For example, with 4 children at position 2 it moves to 3; at position 3 it
        // hands off to the parent.
        if (null !== event && !TextUtils.isEmpty(event.tabName) && serviceResponse != null && serviceResponse?.path == event.tabName) {
            if (currentPosition < fragments.size - 1) {
                currentPosition++
                menuAdapter?.setSelectedIndex(currentPosition)
                wrapperAdapter?.notifyDataSetChanged()
                showCurrentFragment()
            } else {

                // If the parent is any other type, the event is dropped at the last module.
                if (parentFragment is ServiceIndexFragment) {
                    (parentFragment as ServiceIndexFragment).selectNextPage()
                }

            }
        }
    }


    /**
     * Returns the parent's isLastPosition value, or false when there is no ServiceIndexFragment
     * parent.
     */
    fun isParentFragmentActive(): Boolean {
        // 获取当前Fragment的父Fragment
        val parent = parentFragment

        // 检查父Fragment是否为ServiceIndexFragment类型
        if (parent is ServiceIndexFragment) {
            // 返回父Fragment的isLastPosition值
            return parent.isLastPosition()
        }

        // 如果父Fragment不是ServiceIndexFragment类型，返回false
        return false
    }


    /**
     * Sends a delayed screen view with the given page term; it does nothing while the fragment is
     * detached.
     */
    fun trackPageTerms(pageTerm: String) {
        if (isAdded) {
            trackScreenDelayed(pageTerm)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
