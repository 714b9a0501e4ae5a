/*
 * Shows a two-column grid of adviser products taken from the ConsultClassifyResponse passed in
 * through newInstance, together with an optional JumpUrlBean filter. onCreate reads both back from
 * the arguments, and initUi builds the grid and switches the empty-data layout on or off. Tapping
 * an item sends a logged-out user to the login route. A logged-in user's tap fetches the adviser's
 * info, fires a service-order request through loadFilteredData and opens the chat route. The
 * shared canClick flag drops further taps until that adviser request answers.
 */
package com.dramerex.observers.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.observers.response.ConsultClassifyResponse
import com.dramerex.data.services.response.ServiceOrderResponse
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.decoration.DividerItemDecoration
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.module.channel.R
import com.dramerex.observers.adapter.AdviserClassifyAdapter
import com.dramerex.x.api.ServiceApi
import okhttp3.Call

/**
 * 简 述：顾问咨询列表
 */
class ConsultFragment : BaseFragment2() {

    /**
     * Both are filled in onCreate from the arguments. They stay null when a key is absent, because
     * the casts are to nullable types.
     */
    private var classifyResponse: ConsultClassifyResponse? = null
    private var filterBean: com.dramerex.lib_coremodel.bean.JumpUrlBean? = null
    /**
     * Emptied by clearViewCache when the view is destroyed.
     */
    var viewCache: MutableMap<Int, View> = mutableMapOf()


    companion object {
        // Stores both values as Serializable under the same keys that onCreate reads back. The
        // bean may be null.
        fun newInstance(
            classifyResponse: ConsultClassifyResponse,
            bean: com.dramerex.lib_coremodel.bean.JumpUrlBean?
        ): ConsultFragment {
            val fragment = ConsultFragment()
            val bundle = Bundle()
            bundle.putSerializable("classifyResponse", classifyResponse)
            bundle.putSerializable("filterBean", bean)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * If there is no activity, the whole data block is skipped and the empty-data layout's
     * visibility is left as inflated.
     */
    override fun initUi() {
        val recyclerView: RecyclerView? = rootView.findViewById(R.id.recyclerView)
        val layout: LinearLayout?=rootView.findViewById(com.example.dramerex.R.id.rl_emptydata)
        recyclerView?.layoutManager = GridLayoutManager(activity, 2)
        if (recyclerView != null) {
            // A 10dp gap converted to pixels, used by the divider between the two grid columns.
            val anInt = DensityUtils2.dp2px(AppContext.getContext(),10f)
            val color = resources.getColor(com.pelvador.uilibs.R.color.c8color)
            recyclerView.addItemDecoration(DividerItemDecoration(activity, 2, anInt, color))
        }

        activity?.let { activity ->



            classifyResponse?.let {

                val adviserProductDtos = it.adviserProductDtos
                if (adviserProductDtos != null) {

                    // The adapter and the click handler share this same list, so a click position
                    // indexes straight into it.
                    val adapter = AdviserClassifyAdapter(requireActivity(),adviserProductDtos,filterBean)

                    adapter.setOnItemClickListener(object : BaseRecyclerAdapter2.OnItemClickListener{
                        override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                            if (UserManager.getInstance().isLogin()) {
                                // canClick is lowered before the request and raised again in
                                // contactAdviser's response or error callback, so repeated taps
                                // while a lookup is pending do nothing.
                                if (canClick) {
                                    canClick = false
                                    val dtosBean = adviserProductDtos[position]
                                   contactAdviser(dtosBean.id)

                                }
                            } else {
                                ARouter
                                    .getInstance()
                                    .build("/user/login")
                                    .withSerializable("fliterBean", filterBean)
                                    .navigation(context)
                            }

                        }

                        override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                            return false
                        }
                    })


                    recyclerView?.adapter=adapter
                }

                // A non-null but empty list still gets an adapter, yet the empty-data layout is
                // shown.
                if(adviserProductDtos==null||adviserProductDtos.isEmpty()){
                    layout?.visibility=View.VISIBLE
                }else{
                    layout?.visibility=View.GONE
                }

            }?:also {
                layout?.visibility=View.VISIBLE
            }


        }
    }
    /**
     * Shared between the click listener and the contactAdviser callbacks.
     */
    var canClick = true

    /**
     * Accepts the service-order response and ignores it.
     */
    class NoopResponseCallback : HttpCallBack<com.dramerex.lib_coremodel.bean.data.response.ServiceOrderResponse>() {
        override fun onResponse(response: com.dramerex.lib_coremodel.bean.data.response.ServiceOrderResponse?, code: Int) {

        }
    }
    /**
     * Sends createServiceOrder with the filter bean, 0, the given adviser id and an empty string,
     * and discards the result.
     */
    private fun loadFilteredData(i: Int) {
        com.dramerex.lib_coremodel.http.CoreApi.getInstance().createServiceOrder(filterBean,0,i,"",NoopResponseCallback())
    }

    /**
     * The order request and navigation happen only when the fragment still has an activity and the
     * adviser is non-null. canClick is restored whenever the activity exists, even if the adviser
     * is null. The adviser's gid is passed to the chat route as a string, and the filter bean goes
     * under JumpRouter.filterBeanKey.
     */
    private fun contactAdviser(adviserId: Int) {

        ServiceApi.getInstance().getAdviserInfo(adviserId, object : HttpCallBack<ServiceOrderResponse.AdviserUser>(){
            override fun onResponse(adviser: ServiceOrderResponse.AdviserUser?, code: Int) {
                if(activity!=null){

                    if (adviser != null) {
                        loadFilteredData(adviserId)
                        ARouter
                            .getInstance()
                            .build("/chat/contactadviser")
                            .withString("adviserGid", adviser.gid.toString())
                            .withSerializable(JumpRouter.filterBeanKey, filterBean)
                            .navigation(activity)
                    }
                    canClick=true
                }
            }

            // The base error handling runs first, then taps are re-enabled.
            override fun onError(call: Call?, exception: Exception?, code: Int) {
                super.onError(call, exception, code)
                canClick=true
            }

        })

    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun loadData() {
    }

    /**
     * Reads the arguments written by newInstance. These fields must be set before initUi uses
     * them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            classifyResponse = it.getSerializable("classifyResponse") as ConsultClassifyResponse?
            filterBean=it.getSerializable("filterBean") as JumpUrlBean?
        }
    }

    override fun getLayoutId(): Int = com.example.dramerex.R.layout.fragment_consult

    /**
     * Clears the view cache together with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
