/*
 * Shows a paged, sortable list of card bags for one observer key, filled from
 * ObserverApi.getCardBags into a RecyclerView. onCreate reads the key from the arguments that
 * newInstance stores, initUi wires the views, the scroll listener and the sort toggle, and
 * loadData makes the first request. Every request goes through initData, which shares page,
 * sortType, loadMode and hasMore with both listeners: reaching the bottom appends the next page,
 * while a sort tap resets to page 1 and replaces the list. A request counter drops replies that
 * belong to requests which have since been superseded.
 */
package com.dramerex.observers.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.observers.response.ObserversCardBagResponse
import com.dramerex.lib_common.decoration.DividerItemDecoration
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.observers.adapter.CardBagAdapter
import com.dramerex.observers.api.ObserverApi
import com.example.dramerex.R

class MineCardBagFragment :BaseFragment2(){
    var viewCache: MutableMap<Int, View> = mutableMapOf()
    private var recyclerView : RecyclerView?=null
    private var messageCountView: TextView?=null
    private var emptyLayout: RelativeLayout? = null
    /**
     * The same list object is given to CardBagAdapter in initUi, and initData changes it in place
     * before notifying the adapter.
     */
    private val cardBagList: ArrayList<ObserversCardBagResponse> = arrayListOf()

    /**
     * Set from the size of each reply and cleared by the scroll listener before it requests, so a
     * second idle event at the bottom cannot start another page load while one is pending.
     */
    private var hasMore=false
    /**
     * Page sent with the next request; it starts at 1, moves up after each non-null reply and goes
     * back to 1 when the sort toggle is tapped.
     */
    private var page=1
    // 2 means the next page is appended; any other value replaces the list
    private var loadMode= 0
    /**
     * Sort order sent to the server, flipped between 0 and 1 by the sort label.
     */
    private var sortType=0
    /**
     * Raised for every request so that only the reply to the latest one is applied.
     */
    private var requestSeq=0
    private var observerKey: String? = ""

    private fun initData() {
        val seq = ++requestSeq
        ObserverApi.getInstance().getCardBags(observerKey, page,sortType,object : HttpCallBack<List<ObserversCardBagResponse>>() {
            @SuppressLint("SetTextI18n")
            override fun onResponse(b: List<ObserversCardBagResponse>?, code: Int) {
                // For example, if a page request takes seq 2 and a sort tap then takes seq 3, the
                // late reply to seq 2 returns here and leaves the list alone.
                if (seq != requestSeq) return
                b?.let { bean->
                    dismissLoadingView()
                    if (loadMode != 2) {
                        cardBagList.clear()
                    }
                    // A full page counts as 20 items: 20 or more allows another load at the
                    // bottom, while fewer, including zero, ends paging.
                    hasMore = bean.size >= 20
                    cardBagList.addAll(bean)
                    if(emptyLayout!=null)
                    {
                        // Checked after the merge, so an empty appended page leaves the empty view
                        // hidden while earlier items remain.
                        if(cardBagList.size ==0){
                            emptyLayout?.setVisibility(View.VISIBLE)
                        }else{
                            emptyLayout?.setVisibility(View.GONE)
                        }
                    }
                    // Counts the rows loaded so far, so the number grows as pages are appended.
                    messageCountView?.text= "${cardBagList.size}个权益包"
                    // Raised only when a reply is applied, so page names the next page that has
                    // not yet been merged.
                    page++
                    recyclerView?.adapter?.notifyDataSetChanged()
                }
            }
        })
    }

    override fun initUi() {
        showLoadingView()
        recyclerView = rootView.findViewById(com.dramerex.module.channel.R.id.recyclerView)
        messageCountView = rootView.findViewById(R.id.tv_messaeg_count)
        emptyLayout=rootView.findViewById(R.id.rl_empty_sheet)
        val rl_writemessage=rootView.findViewById<RelativeLayout>(R.id.rl_writemessage)
        val tv_paixu=rootView.findViewById<TextView>(R.id.tv_sheet_paixu)
        recyclerView?.layoutManager=LinearLayoutManager(activity)
        recyclerView?.addItemDecoration(
            DividerItemDecoration(
                context,
                0,
                DensityUtils2.dp2px(activity, 7f),
                ContextCompat.getColor(AppContext.getContext(), com.pelvador.uilibs.R.color.c8color)

            )
        )
        recyclerView?.adapter=CardBagAdapter(activity,cardBagList)

        recyclerView?.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                // 当不滑动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Direction 1 asks about scrolling down, so this is true at the last item or
                    // when the content fits on screen.
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {

                        if (hasMore) {
                            loadMode = 2
                            hasMore = false
                            initData()
                        }
                    }
                }
            }
        })

        rl_writemessage.setOnClickListener { v ->
            ARouter.getInstance().build("/chat/conversation")
                .withString(
                    "toUserId",
                    "1000871368"
                )
                .navigation(activity)
        }
        // Sets page 1 and replace mode before calling initData, which raises requestSeq, so any
        // pending reply for the old order is discarded.
        tv_paixu.setOnClickListener { v ->
            showLoadingView()
            page=1
            loadMode= 0
            if(sortType==0){
                sortType=1
                tv_paixu.text="按购买人数排序"
            }else{
                sortType=0
                tv_paixu.text="按时间排序"
            }
            initData()
        }

    }

    override fun loadData() {
        initData()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_minecardbage
    }


    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
    fun clearViewCache() {
        viewCache.clear()
    }
    companion object {

        /**
         * Puts the key in the arguments so a recreated fragment still has it; onCreate reads it
         * back.
         */
        fun newInstance(observerKey:String?): MineCardBagFragment {
            val args = Bundle()
            args.putString("observerKey",observerKey)
            val fragment = MineCardBagFragment()
            fragment.arguments = args
            return fragment
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing or null key becomes an empty string.
        arguments?.let { bundle ->
            observerKey= bundle.getString("observerKey","")
        }
    }

}
