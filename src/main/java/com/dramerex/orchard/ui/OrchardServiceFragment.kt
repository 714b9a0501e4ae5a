/*
 * Shows a provider's service products in a two-column grid and loads further pages when the user
 * scrolls to the bottom. onCreate reads the provider, jump bean and product code from the
 * arguments that newInstance writes. initUi builds the adapter over the shared dataList, and
 * loadData fetches the page at pageIndex, then replaces or appends to dataList depending on
 * loadType. hasMore also stops repeat requests: the scroll listener clears it before fetching, and
 * only a response of at least 12 items sets it again.
 */
package com.dramerex.orchard.ui

import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.data.orchard.response.OrchardServiceDetailsResponse
import com.dramerex.data.orchard.response.OrchardServiceProductResponse
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.module.channel.R
import com.dramerex.orchard.adapter.OrchardServiceProductAdapter
import com.dramerex.orchard.api.OrchardRequestManager

class OrchardServiceFragment : BaseFragment2() {
    private var hasMore = false
    private var providerBean: OrchardServiceDetailsResponse.ProviderBean? = null
    private var orchardAdapter: OrchardServiceProductAdapter? = null
    private var jumpBean: JumpUrlBean? = null
    private val dataList = ArrayList<OrchardServiceDetailsResponse.DataList?>()

    /**
     * pageIndex starts at 1 and advances after every non-null response. loadType 2 means append;
     * any other value replaces the list.
     */
    private var pageIndex=1
    private var loadType=1
    private var productCode:String?="";

    override fun initUi() {
        showLoadingView()
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(activity ,2)
        if (activity != null) {
            // The adapter is given dataList itself, so later loads change that list in place and
            // call notifyDataSetChanged instead of creating a new adapter.
            orchardAdapter = OrchardServiceProductAdapter(activity!! , dataList , jumpBean)
            recyclerView.adapter = orchardAdapter
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Fires only when scrolling has stopped, the list cannot move further down, and
                // the last page was full. hasMore is cleared first, so another idle event cannot
                // start a second request while this one is pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1) && hasMore) {
                    hasMore = false
                    loadType = 2
                    loadData()
                }
            }
        })
    }

    override fun loadData() {
        // Without a provider, no request is made and the loading view stays up.
        if (providerBean != null) {
            OrchardRequestManager.getInstance().fetchServiceProducts(productCode , providerBean!!.providerId.toString() , pageIndex, object : HttpCallBack<OrchardServiceProductResponse>() {
                override fun onResponse(responseEntity: OrchardServiceProductResponse?, status: Int) {
                    if (responseEntity != null) {
                        dismissLoadingView()
                        val dataList_ = responseEntity.data
                        // The first load (loadType 1) clears the list before adding, so a repeat
                        // first load does not duplicate rows.
                        if (loadType != 2) {
                            dataList.clear()
                        }
                        if (dataList_ != null) {
                            dataList.addAll(dataList_)
                            // A full page means more may follow. For example, 12 items set hasMore
                            // true, while 7 items set it false and paging stops. A null data list
                            // leaves hasMore as it was.
                            hasMore = dataList_.size >= 12
                        }
                        // Advances even when the response carries no data.
                        pageIndex++
                        if (orchardAdapter != null) {
                            orchardAdapter!!.notifyDataSetChanged()
                        }
                    }
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // newInstance always stores navBean, jumpUrlBean and code under these same keys.
            providerBean =  arguments!!.getSerializable("navBean") as OrchardServiceDetailsResponse.ProviderBean
            jumpBean =   arguments!!.getSerializable("jumpUrlBean") as JumpUrlBean?
            productCode=arguments!!.getString("code","")
        }
    }

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.fragment_orchard_service
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The keys written here must match the ones read in onCreate.
     */
    companion object OrchardServiceFragmentFactory {
        fun newInstance(
            code:String?,
            bean: OrchardServiceDetailsResponse.ProviderBean,
            jumpBean: JumpUrlBean
        ): OrchardServiceFragment {
            val orchardServiceFragment = OrchardServiceFragment()
            val bundle = Bundle()
            bundle.putSerializable("navBean", bean)
            bundle.putSerializable("jumpUrlBean", jumpBean)
            bundle.putString("code",code)
            orchardServiceFragment.arguments = bundle
            return orchardServiceFragment
        }
    }

}
