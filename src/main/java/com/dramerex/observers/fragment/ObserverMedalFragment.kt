/*
 * Lists one observer's medals, or shows a hint when there are none. newInstance stores a nav
 * title, the observer key and a name, but onCreate reads back only the key. initUi shows a loader
 * and binds the medal adapter, and loadData fetches the medals, replaces the list the adapter
 * holds, and toggles the empty hint.
 */
package com.dramerex.observers.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.data.observers.response.ObserversHomeResponse
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.observers.adapter.MedalAdapter
import com.dramerex.observers.api.ObserverApi
import com.dramerex.observers.controller.activity.ObserversHomeActivity
import com.example.dramerex.R

/**
 * The medal tab of an observer's home page: the observer's medals, or a hint when there are none.
 */
class ObserverMedalFragment : BaseFragment2() {

    private var observerKey: String? = null

    private val medals = ArrayList<ObserversHomeResponse.MedalBean?>()

    private var recyclerView: RecyclerView? = null

    companion object {
        @JvmStatic
        fun newInstance(navTitle: String?, observerKey: String?, observersName: String?): ObserverMedalFragment {
            val fragment = ObserverMedalFragment()
            val bundle = Bundle()
            bundle.putString("navTitle", navTitle)
            bundle.putString("observerKey", observerKey)
            bundle.putString("observersName", observersName)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getString with a default gives "" when the key is absent or holds null.
        // observerKey is therefore null only when the fragment has no arguments at all.
        observerKey = arguments?.getString("observerKey", "")
    }

    override fun getLayoutId(): Int = R.layout.fragment_observer_medal

    override fun initUi() {
        showLoadingView()
        recyclerView = rootView.findViewById(R.id.recyclerView)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        // The tracking bean comes from the host only when the host is ObserversHomeActivity; under
        // any other host the adapter gets null.
        recyclerView?.adapter = MedalAdapter(requireActivity(), medals, (activity as? ObserversHomeActivity)?.trackJumpUrl)
    }

    override fun loadData() {
        ObserverApi.getInstance().getMedalList(observerKey, object : HttpCallBack<List<ObserversHomeResponse.MedalBean>>() {
            override fun onResponse(response: List<ObserversHomeResponse.MedalBean>?, code: Int) {
                dismissLoadingView()
                // The list is cleared even for a null answer, so a failed load ends with no rows
                // and the hint showing.
                medals.clear()
                response?.let { medals.addAll(it) }
                recyclerView?.adapter?.notifyDataSetChanged()
                // The hint is evaluated after every load, so a later load that returns medals
                // hides it again.
                rootView?.findViewById<View>(R.id.hintlayout)?.visibility = if (medals.isEmpty()) View.VISIBLE else View.GONE
            }
        })
    }
}
