/*
 * Shows a paged list of questions and answers, filtered by a select key and a tag id from the
 * fragment arguments, with a footer row that reports loading or the end of the list. initUi wraps
 * QuestAnswerHomeAdapter in a HeaderFooterAdapter that carries the footer, and adds a scroll
 * listener that asks for the next page at the bottom. loadData fetches a page and replaces or
 * appends into the shared answers list depending on loadMode. hasMore is recomputed from the
 * server's total count after each response; it gates further paging and switches the footer to its
 * end state.
 */
package com.dramerex.questanswer.mine

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.data.questanswer.response.QuestAnswerInfo
import com.dramerex.data.questanswer.response.QuestAnswerTabResponse
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.holder.FooterViewHolder
import com.dramerex.questanswer.adapter.QuestAnswerHomeAdapter
import com.dramerex.questanswer.api.QuestAnswerApi
import com.example.dramerex.R

class QuestAnswerFragment : BaseFragment2() {
    /**
     * Read from the arguments in onCreate and handed to the adapter in initUi.
     */
    private var originBean:JumpUrlBean? = null;
    private var selectKey:String? = "";
    private var tagId:String? = "";
    private var page = 1;
    private var viewCache:MutableMap<Int,View> = mutableMapOf();
    private var hasMore: Boolean = false;
    // 2 appends the next page, anything else replaces the list
    private var loadMode = 0;
    private val answers:ArrayList<QuestAnswerInfo> = ArrayList();
    /**
     * Kept so that loadData can change the footer's state after initUi has built it.
     */
    private var footer:FooterViewHolder? = null;

    companion object {
        /**
         * selectKey and tagId are stored under the keys onCreate reads back; the bean goes in as a
         * Serializable.
         */
        fun newInstance(bean: JumpUrlBean?,selectKey:String?,tagId:String?): QuestAnswerFragment {
            val fragment = QuestAnswerFragment();
            var bundle = Bundle();
            bundle.putString("selectKey",selectKey);
            bundle.putString("tagId",tagId);
            bundle.putSerializable("originbean",bean);
            fragment.arguments = bundle;
            return fragment;
        }
    }

    override fun initUi() {
        getCachedView(R.id.recyclerview)?.also {
            it?.let { it as RecyclerView
                it.layoutManager = LinearLayoutManager(requireActivity()) }
        };
        // answers is shared with this adapter, so loadData only changes it in place and notifies.
        var outerAdapter = QuestAnswerHomeAdapter(requireActivity(),answers,originBean);
        var adapter = HeaderFooterAdapter(outerAdapter);
        var footerview = LayoutInflater.from(requireActivity()).inflate(R.layout.footerview, null);
        // The ARGB value is fully transparent, so the loading row shows no background of its own.
        footerview.findViewById<View>(R.id.footloadingview).setBackgroundColor(Color.parseColor("#00000000"));
        footer = FooterViewHolder(footerview);
        // footer state 1: loading
        footer?.setState(1);
        adapter.addFooterView(footerview);
        (getCachedView(R.id.recyclerview) as RecyclerView?)?.also { it.let { it.adapter = adapter; }; };

        (getCachedView(R.id.recyclerview) as RecyclerView?)?.also {
            it.let {
                it.addOnScrollListener(object : RecyclerView.OnScrollListener(){
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            if (!hasMore) {
                                return;
                            }
                            if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                                loadMode = 2;
                                // Cleared before the request so that repeated idle events at the
                                // bottom do not fetch the same page twice; the response sets it
                                // anew.
                                hasMore = false;
                                page ++;
                                loadData();
                            }
                        }
                    }
                });
            };
        };
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun loadData() {
        QuestAnswerApi.instance.fetchHomeTab(selectKey,page,tagId,object : HttpCallBack<QuestAnswerTabResponse>(){
            override fun onResponse(response: QuestAnswerTabResponse?, status: Int) {
                response?.let {
                    val data = it.data;
                    // Only a non-empty page changes the list; an empty or null page leaves it as
                    // it is, even when loadMode is 0.
                    if (!data.isNullOrEmpty()) {
                        if (loadMode != 2) {
                            answers.clear();
                        }
                        answers.addAll(data);
                    } else {
                        hasMore = false;
                    };
                    //获取还有多少数据没有加载
                    hasMore = it.count>answers.size;
                    if (!hasMore) {
                        // footer state 4: no more data
                        footer?.showState(4, 40);
                    };
                    (getCachedView(R.id.recyclerview) as RecyclerView?)?.also {
                        it.let {
                            var adapter = it.adapter;
                            adapter?.notifyDataSetChanged();
                        }
                    };
                }
            }

        });
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        RxBus.getInstance().register(this);
        arguments?.also {
            selectKey = it.getString("selectKey", "");
            tagId = it.getString("tagId", "");
            // The strings yield an empty string when absent or null, and the bean is null when the
            // "originbean" key is absent.
            originBean = it.getSerializable("originbean") as JumpUrlBean?;
        }
    }

    fun clearViews() {
        viewCache.clear();
    }

    // Finds a view in the fragment's layout and caches it by id
    fun getCachedView(id: Int): View? {
        // A miss is looked up in the current layout; nothing is cached when the view is absent, so
        // the lookup repeats on the next call.
        var view:View? = viewCache.get(id);
        if (view == null) {
            view = getView()?.findViewById(id);
        }
        if (view == null) {
            return view;
        }
        viewCache.put(id,view);
        return view;
    }

    override fun getLayoutId(): Int = R.layout.fragment_questanswer;

    override fun onDestroyView() {
        super.onDestroyView();
        // Emptying the cache keeps a recreated view from being served views of the destroyed
        // layout.
        clearViews();
    }
}
