/*
 * Shows every image URL of a report detail in a two-column grid through ImageListAdapter, which is
 * also given the column count. onCreate reads the detail from the arguments, and onCreateView
 * builds the grid. Without a detail, or while detached, the grid gets a layout manager but no
 * adapter, so it shows nothing.
 */
package com.dramerex.bossreport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.adapter.ImageListAdapter
import com.dramerex.data.bossmember.response.IntelliGenceDetailsResponse
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.example.dramerex.R

/**
 * 两列网格展示图片
 */
class TwoColumnImageFragment : BaseFragment() {
    var detailsResponse: IntelliGenceDetailsResponse? = null
        private set
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            detailsResponse = arguments?.getSerializable("response") as IntelliGenceDetailsResponse?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflate: View = inflater.inflate(R.layout.fragment_twoimage, container, false)
        initView(inflate)
        return inflate
    }

    private fun initView(inflate: View) {
        val rcy = inflate.findViewById<RecyclerView>(R.id.rcy)
        // The layout manager is set before the null check, so even a grid without an adapter is
        // fully set up.
        rcy.layoutManager = GridLayoutManager(activity, 2)
        if (detailsResponse != null) {
            val imgUrls: List<String> = detailsResponse!!.getImgUrls()
            val listUrl: ArrayList<String> =
                ArrayList()
            // The adapter gets its own ArrayList copy, not the response's list.
            listUrl.addAll(imgUrls)
            if (activity != null && isAdded) {
                rcy.adapter = ImageListAdapter(
                    requireActivity(),
                    listUrl,
                    2
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores the detail under "response", the key that onCreate reads back.
         */
        @JvmStatic
        fun newInstance(navigates: IntelliGenceDetailsResponse): TwoColumnImageFragment {
            val fragment = TwoColumnImageFragment()
            val args = Bundle()
            args.putSerializable("response", navigates)
            fragment.setArguments(args)
            return fragment
        }
    }
}
