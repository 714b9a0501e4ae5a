/*
 * Lists the activities of one group. newInstance stores the group id in the fragment's arguments,
 * and onCreate reads it back. initUi binds an adapter to the shared activities list, and loadData
 * refills that list from the server and redraws. The adapter holds this same list object, so the
 * list is cleared and refilled but never reassigned.
 */
package com.dramerex.observers.controller.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.data.observers.response.ObserverCenterResponse
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.observers.adapter.ActiveListAdapter
import com.dramerex.observers.api.ObserverApi
import com.example.dramerex.R

/**
 * One group tab of the observer center: the activities of that group.
 */
class ObserverGroupFragment : BaseFragment2() {

    private var groupId = 0

    private val activities = ArrayList<ObserverCenterResponse.ActiveListBean>()

    private var recyclerView: RecyclerView? = null

    companion object {
        @JvmStatic
        fun newInstance(groupId: Int): ObserverGroupFragment {
            val fragment = ObserverGroupFragment()
            val bundle = Bundle()
            bundle.putInt("groupId", groupId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The id is 0 when the fragment has no arguments, and Bundle.getInt also gives 0 when the
        // key is missing. In both cases the request goes out with group 0.
        groupId = arguments?.getInt("groupId") ?: 0
    }

    override fun getLayoutId(): Int = R.layout.fragment_observer_list_page

    override fun initUi() {
        recyclerView = rootView.findViewById(R.id.recyclerView)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        recyclerView?.adapter = ActiveListAdapter(requireActivity(), activities)
    }

    override fun loadData() {
        ObserverApi.getInstance().getCenterActivities(groupId, object : HttpCallBack<List<ObserverCenterResponse.ActiveListBean>>() {
            override fun onResponse(response: List<ObserverCenterResponse.ActiveListBean>?, code: Int) {
                // The list is cleared even when the answer is null, so a failed body leaves an
                // empty screen rather than stale rows.
                activities.clear()
                response?.let { activities.addAll(it) }
                recyclerView?.adapter?.notifyDataSetChanged()
            }
        })
    }
}
