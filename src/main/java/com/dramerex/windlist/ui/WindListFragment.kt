/*
 * Shows one tab's list of WindListResponse items in a RecyclerView, with a header row that shows
 * the tab's description. newInstance packs the tab bean, the jump bean and the product id into
 * arguments, and onCreate restores them. initUi must run after that, because it reads jumpUrlBean
 * and productId for the adapter and tabBean for the header. loadData then fetches the list for the
 * tab's id through WindRepository and refills the shared dataList. A separate view cache map is
 * cleared whenever the view is destroyed.
 */
package com.dramerex.windlist.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.d0.wind.WindRepository
import com.dramerex.data.windlist.response.WindListResponse
import com.dramerex.data.windlist.response.WindListTabResponse.ModuleBean
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.wind.adapter.WindListAdapter
import com.pelvador.uilibs.R

class WindListFragment : BaseFragment2() {

    /**
     * loadData clears and refills this list in place, then notifies the RecyclerView's adapter,
     * which initUi built from this list.
     */
    private val dataList = arrayListOf<WindListResponse>()
    private var recyclerView: RecyclerView? = null
    private var descriptionView: TextView? = null
    private var tabBean: ModuleBean? = null
    private var jumpUrlBean: JumpUrlBean? = null
    private var productId: Int = 0

    companion object {
        /**
         * The keys must match the ones onCreate reads, and a null bean is stored as a null
         * serializable.
         */
        fun newInstance(modulebean: ModuleBean, bean: JumpUrlBean?, id: Int): WindListFragment {
            val fragment = WindListFragment()
            val bundle = Bundle()
            bundle.putSerializable("tabBean", modulebean)
            bundle.putSerializable("jumpUrlBean", bean)
            bundle.putInt("productId", id)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.fragment_windlist
    }

    override fun initUi() {
        // The loading view stays until loadData gets a non-null list, so a null list leaves it
        // showing.
        showLoadingView()
        recyclerView = rootView.findViewById(com.dramerex.module.channel.R.id.recyclerView)
        recyclerView?.layoutManager = LinearLayoutManager(activity)

        // With no attached activity no adapter is set, so later data updates have nothing to
        // notify.
        activity?.also {
            val windListAdapter = WindListAdapter(it, dataList, jumpUrlBean, productId)
            val adapter = HeaderFooterAdapter<WindListAdapter>(windListAdapter)
            // Inflated without a parent, then filled by bindDescription and added as the header
            // above the list rows.
            val footView = layoutInflater.inflate(com.example.dramerex.R.layout.head_wind_list, null)
            bindDescription(footView)
            adapter.addHeaderView(footView)
            recyclerView?.adapter = adapter
        }
    }

    override fun loadData() {
        // Without a tab bean no request is made and the loading view is never dismissed.
        tabBean?.also {
            WindRepository.getInstance().loadWindList(it.id, object : HttpCallBack<List<WindListResponse>>() {
                override fun onResponse(list: List<WindListResponse>?, i: Int) {
                    // An empty but non-null list still dismisses the loading view and clears the
                    // rows.
                    list?.also {
                        dismissLoadingView()
                        dataList.clear()
                        dataList.addAll(list)
                        recyclerView?.also {
                            it.adapter?.notifyDataSetChanged()
                        }
                    }
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also {
            // A missing productId falls back to 0, and missing beans stay null.
            tabBean = it.getSerializable("tabBean") as ModuleBean?
            jumpUrlBean = it.getSerializable("jumpUrlBean") as JumpUrlBean?
            productId = it.getInt("productId", 0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Empties the cache map each time the view is torn down, so entries put there do not
        // outlive this view.
        clearViewCache()
    }

    /**
     * A null or empty description hides the header text, and anything else shows it. With no tab
     * bean the view keeps its layout default.
     */
    private fun bindDescription(footView: View) {
        descriptionView = footView.findViewById(R.id.tv_content)
        tabBean?.also {
            val text = it.description
            if (TextUtils.isEmpty(text)) {
                descriptionView?.visibility = View.GONE
            } else {
                descriptionView?.visibility = View.VISIBLE
                descriptionView?.text = text
            }
        }

    }

    /**
     * Keyed by Int. This fragment itself only clears it.
     */
    private var viewCache: MutableMap<Int, View> = mutableMapOf<Int, View>()

    fun getViewCache(): MutableMap<Int, View> = viewCache

    /**
     * Replaces the map object, so a later clearViewCache empties whichever map is held then,
     * including one the caller still uses.
     */
    fun setViewCache(viewCache: MutableMap<Int, View>) { this.viewCache = viewCache }

    /**
     * 清除页面缓存
     */
    fun clearViewCache() { viewCache.clear() }

    fun getProductId(): Int { return productId }

    fun getTabBean(): ModuleBean? { return tabBean }

    fun getJumpUrlBean(): JumpUrlBean? { return jumpUrlBean }

    /**
     * Returns the live list rather than a copy, so changes made through it affect the list that
     * loadData refills.
     */
    fun getDataList(): ArrayList<WindListResponse> { return dataList }

    fun getRecyclerView(): RecyclerView? { return recyclerView }

}
