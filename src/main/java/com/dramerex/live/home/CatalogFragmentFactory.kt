/*
 * Builds the recordings page of a live's play screen. The factory packs the auth config and
 * chat-room id into the fragment's arguments. The fragment reads the config's playback list in
 * onCreate, before any view exists, and shows it in a vertical list in initUi. A tap marks the row
 * and asks the hosting LivePlayActivity to play that recording.
 */
package com.dramerex.live.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.data.newlive.response.LiveAuthConfigResponse
import com.dramerex.data.newlive.response.LivePlackInfo
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.live.adapter.LiveDirectoryAdapter
import com.dramerex.newlive.controller.activity.LivePlayActivity
import com.example.dramerex.R

/**
 * Makes the "目录" page of a live's play screen: the live's recordings.
 */
class CatalogFragmentFactory private constructor() {

    fun createFragment(authConfig: LiveAuthConfigResponse?, chatRoomId: Int): Fragment {
        val fragment = LiveCatalogFragment()
        // The keys written here must match the ones LiveCatalogFragment reads back.
        fragment.arguments = Bundle().apply {
            putSerializable("authConfig", authConfig)
            putInt("chatroomId", chatRoomId)
        }
        return fragment
    }

    companion object {
        val instance = CatalogFragmentFactory()
    }
}

/**
 * The recordings of a live, by title (LiveDirectoryAdapter: 播放 on those that have a video); a tap plays that
 * recording on the play screen and marks it.
 */
class LiveCatalogFragment : BaseFragment2() {

    /**
     * Filled once from the arguments and handed to the adapter, so a row position indexes this
     * list directly.
     */
    private val playbacks = ArrayList<LivePlackInfo>()

    override fun getLayoutId(): Int = R.layout.fragment_livedirectory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing config or a null playback list leaves the list empty, so the page shows no
        // rows instead of failing.
        val authConfig = arguments?.getSerializable("authConfig") as LiveAuthConfigResponse?
        authConfig?.getPlayback()?.let { playbacks.addAll(it) }
    }

    override fun initUi() {
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recy_livedirectory)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        val adapter = LiveDirectoryAdapter(requireActivity(), true, playbacks)
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The row is marked before playback starts. If the host is not a LivePlayActivity,
                // the safe cast gives null, so only the mark changes.
                adapter.setSelectedPosition(position)
                (activity as? LivePlayActivity)?.playPlayback(playbacks[position], true)
            }
        })
        recyclerView.adapter = adapter
    }

    /**
     * Nothing to fetch, because every row comes from the arguments.
     */
    override fun loadData() {
    }
}
