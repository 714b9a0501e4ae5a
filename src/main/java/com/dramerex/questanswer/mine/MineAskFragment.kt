/*
 * Shows one status-filtered, paged list of the user's own questions. The status comes from the
 * fragment arguments. initUi wires pull-to-refresh, a divider, the adapter and a bottom-of-list
 * scroll listener. loadData fetches a page into the shared answers list that the adapter reads.
 * Refresh and scroll both set loadMode and page before calling loadData, and the response callback
 * reads loadMode to choose between replacing and appending, then recomputes hasMore from the
 * server's total count. Views are found through a per-id cache that onDestroyView empties.
 */
package com.dramerex.questanswer.mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.data.questanswer.response.QuestAnswerInfo
import com.dramerex.data.questanswer.response.QuestAnswerTabResponse
import com.dramerex.lib_common.decoration.DividerItemDecoration
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.questanswer.adapter.QuestAnswerInfoAdapter
import com.dramerex.questanswer.api.QuestAnswerApi
import com.example.dramerex.R

class MineAskFragment : BaseFragment2() {
    // 0 replaces the list on the next response, 2 appends the next page
    var loadMode = 0;
    /**
     * True only while the server's count exceeds the number of loaded items; the scroll listener
     * ignores reaching the list end while it is false.
     */
    var hasMore = false;
    private var viewCache:MutableMap<Int,View> = mutableMapOf<Int,View>();
    var questStatus:String? = ""
        private set
    /**
     * Handed by reference to the adapter, so loadData changes it in place and then notifies the
     * adapter rather than building a new list.
     */
    val answers:ArrayList<QuestAnswerInfo> = ArrayList<QuestAnswerInfo>();
    var page = 1;
    override fun initUi() {
        showLoadingView();
        (getCachedView(R.id.swipeToLoadLayout) as SwipeToLoadLayout?)?.also {
            // A pull resets to page 1 with loadMode 0, so the response clears the list before
            // adding the first page.
            it.setOnRefreshListener() {
                loadMode = 0;
                page = 1;
                loadData();
            };
        };
        activity?.apply {
            (getCachedView(R.id.swipe_target) as RecyclerView?)?.also {
                it.layoutManager = LinearLayoutManager(this);
            };
            (getCachedView(R.id.swipe_target) as RecyclerView?)?.also {
                it.addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL, DensityUtils2.dp2px(activity, 0.5f), ContextCompat.getColor(requireActivity(), R.color.c8color)));
            };
            (getCachedView(R.id.swipe_target) as RecyclerView?)?.also {
                // The adapter receives questStatus as it is at this moment, which onCreate has
                // already filled from the arguments.
                it.apply { adapter = QuestAnswerInfoAdapter( requireActivity(),answers,questStatus) }
            };
            (getCachedView(R.id.swipe_target) as RecyclerView?)?.also {
                it.addOnScrollListener(object : RecyclerView.OnScrollListener(){
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            if (!hasMore) {
                                return;
                            }
                            if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                                loadMode = 2;
                                page ++;
                                // Cleared before the request so that further idle events at the
                                // bottom cannot request the same page again; the response sets it
                                // anew. With a count of 25 and pages of 10, hasMore stays true
                                // after 10 and 20 items and turns false at 25.
                                hasMore = false;
                                loadData();
                            }
                        }
                    }
                });
            };

        };
    }

    override fun loadData() {
        QuestAnswerApi.instance.fetchMineAskTabs(page,questStatus,object :HttpCallBack<QuestAnswerTabResponse>(){
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(response: QuestAnswerTabResponse?, status: Int) {
                // A null response changes nothing, so the loading view and refresh indicator stay
                // as they are.
                response?.also {
                    this@MineAskFragment.dismissLoadingView();
                    (getCachedView(R.id.swipeToLoadLayout) as SwipeToLoadLayout?)?.also {
                        it.isRefreshing = false;
                    };
                    val data = it.data;
                    // Null data leaves the list untouched even on a refresh, but hasMore is still
                    // recomputed below.
                    if (data != null) {
                        if (loadMode != 2) {
                            this@MineAskFragment.answers.clear();
                        }
                        this@MineAskFragment.answers.addAll(data);
                    };
                    hasMore = it.count>this@MineAskFragment.answers.size;
                    (getCachedView(R.id.swipe_target) as RecyclerView?)?.also {
                        it.apply { adapter?.notifyDataSetChanged() }
                    };
                };
            }

        });
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Yields an empty string when the key is absent or holds null, which newInstance can
        // store.
        arguments?.also { questStatus = it.getString("questStatus",""); };
    }

    fun clearViews() {
        viewCache.clear();
    }

    // Finds a view in the fragment's layout and caches it by id
    fun getCachedView(id: Int): View? {
        var view:View? = viewCache.get(id);
        // Only a cache hit skips findViewById; a lookup that finds nothing is not cached, so it is
        // retried on the next call.
        if (view == null) {
            view = getView()?.findViewById(id);
        };
        if (view == null) {
            return view;
        };
        viewCache.put(id,view);
        return view;
    }

    override fun getLayoutId(): Int = R.layout.fragment_questanswer_mineask;

    override fun onDestroyView() {
        super.onDestroyView();
        // Emptying the cache keeps lookups after the view is recreated from returning views of the
        // destroyed layout.
        clearViews();
    }

    companion object {
        /**
         * The status is stored under the same "questStatus" key that onCreate reads back.
         */
        fun newInstance(questState:String?): MineAskFragment {
            val fragment = MineAskFragment();
            var bundle = Bundle();
            bundle.putString("questStatus",questState);
            fragment.arguments = bundle;
            return fragment;
        }
    }
}
