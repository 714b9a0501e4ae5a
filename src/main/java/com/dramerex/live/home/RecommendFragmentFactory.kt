/*
 * Builds the related-products page of a live's play screen. The factory stores the ad bean, the
 * chat-room id and an optional jump bean in the fragment's arguments. In initUi the fragment reads
 * them back and hands the ad list and jump bean to AboutProductAdapter in a vertical list. Nothing
 * is loaded afterwards, since loadData is empty.
 */
package com.dramerex.live.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.data.newlive.response.LiveAdRecomeBean
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.live.adapter.AboutProductAdapter
import com.example.dramerex.R

/**
 * Makes the "相关产品" page of a live's play screen: the products advertised beside the live.
 */
class RecommendFragmentFactory private constructor() {

    fun createFragment(adRecomeBean: LiveAdRecomeBean, chatRoomId: Int, jumpUrlBean: JumpUrlBean?): Fragment {
        val fragment = LiveRecommendFragment()
        fragment.arguments = Bundle().apply {
            putSerializable("adRecomeBean", adRecomeBean)
            putInt("chatroomId", chatRoomId)
            // The jump bean may be null, and it is passed on to the adapter as it is.
            putSerializable("jumpUrlBean", jumpUrlBean)
        }
        return fragment
    }

    companion object {
        val instance = RecommendFragmentFactory()
    }
}

/**
 * The advertised products, in the rows of the product dialog; a tap opens the product's link.
 */
class LiveRecommendFragment : BaseFragment2() {

    override fun getLayoutId(): Int = R.layout.fragment_livedirectory

    override fun initUi() {
        val adRecomeBean = arguments?.getSerializable("adRecomeBean") as LiveAdRecomeBean?
        val jumpUrlBean = arguments?.getSerializable("jumpUrlBean") as JumpUrlBean?
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recy_livedirectory)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // A missing ad bean or a null ad list becomes an empty list, so the page shows no rows
        // rather than crashing.
        recyclerView.adapter = AboutProductAdapter(requireActivity(), adRecomeBean?.getAdList() ?: ArrayList(), jumpUrlBean)
    }

    override fun loadData() {
    }
}
