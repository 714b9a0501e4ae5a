/*
 * Shows a list of goods in a RecyclerView. onCreate fills `goodses` from the serialized module
 * bean in the arguments, and initUi gives that list to a `LiveProductAdapter`. updateGoods works
 * in one of two ways. Once loadData has set the loaded flag, it replaces `goodses` and refreshes
 * the adapter. Before that, it parks the list in `pendingGoodsList`, and initUi moves that list
 * into `goodses` before it builds the adapter.
 */
package com.dramerex.live.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.data.newlive.response.LiveModuleTabResponse
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.decoration.DividerItemDecoration
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.live.adapter.LiveProductAdapter
import com.example.dramerex.R
import com.pelvador.vhss.data.GoodsInfoData

class LiveDirectoryFragment() : BaseFragment2() {

    private var recyclerView: RecyclerView? = null
    private var jumpUrlBean: JumpUrlBean?= null
    /**
     * Only loadData sets this to true, and it never goes back to false. While it is false,
     * updateGoods only buffers and does not touch the adapter.
     */
    private var isDataLoadedState = false
    private var goodses = ArrayList<GoodsInfoData.GoodsInfo>()
    /**
     * Holds the last list given to updateGoods before loading. A second early call overwrites the
     * first, because the buffer is cleared and then refilled.
     */
    private var pendingGoodsList = ArrayList<GoodsInfoData.GoodsInfo>()

    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    override fun getLayoutId(): Int {
        return R.layout.fragment_livedirectory
    }

    override fun initUi() {
        recyclerView = rootView.findViewById<RecyclerView>(R.id.recy_livedirectory)
         recyclerView?.layoutManager = LinearLayoutManager(activity);
        //设置默认分割线
        if(activity != null){

            recyclerView?.let {
                it.addItemDecoration(
                    DividerItemDecoration(
                        context,
                        0,
                        DensityUtils2.dip2px(context, 10F),
                        ContextCompat.getColor(requireActivity(), com.pelvador.uilibs.R.color.c9color)
                    )
                );
            }
            // The buffer replaces the argument goods only when it has items. For example, if
            // updateGoods(emptyList()) runs before loading, `goodses` still holds the goods from
            // the arguments when the adapter is built.
            if (pendingGoodsList.isNotEmpty()) {
                goodses.clear()
                goodses.addAll(pendingGoodsList)
                pendingGoodsList.clear()
            }
            // Views are only set up when the fragment is attached to an activity, so the adapter
            // is never created while `activity` is null.
            recyclerView?.adapter = LiveProductAdapter(requireActivity(),goodses,jumpUrlBean)

        }



    }

    override fun loadData() {
        isDataLoadedState = true
    }

     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        args?.let { bundle ->
            bundle.getInt("chatroomId",0)
            // Expects the arguments that newInstance writes: a `ModulesBean` under "adRecomeBean"
            // whose `data` is a `GoodsInfoData`. The casts assume exactly this shape.
            val adRecomeBean:LiveModuleTabResponse.ModulesBean = bundle.getSerializable("adRecomeBean") as LiveModuleTabResponse.ModulesBean
            jumpUrlBean = bundle.getSerializable("jumpUrlBean") as JumpUrlBean?
            goodses?.clear()
            goodses?.addAll((adRecomeBean.data as GoodsInfoData).list)
        }
    }
    @SuppressLint("NotifyDataSetChanged")
    fun updateGoods(newList: List<GoodsInfoData.GoodsInfo>) {
        if (isDataLoadedState) {
            goodses.clear()
            goodses.addAll(newList)
            recyclerView?.adapter?.notifyDataSetChanged()
        } else {
            pendingGoodsList.clear()
            pendingGoodsList.addAll(newList)
            // 数据缓存，等待后续补发（不立即操作视图）
        }
    }

    companion object {
        /**
         * Packs the arguments under the same keys that onCreate reads back, so those key strings
         * must match in both places.
         */
        fun newInstance(
            adRecomeBean: LiveModuleTabResponse.ModulesBean,
            chatHoomId: Int,
            jumpUrlBean: JumpUrlBean?
            ): LiveDirectoryFragment {
            return LiveDirectoryFragment().apply {
                arguments = Bundle().apply {
                    putInt("chatroomId", chatHoomId)
                    putSerializable("adRecomeBean", adRecomeBean)
                    putSerializable("jumpUrlBean", jumpUrlBean)
                }
            }
        }
    }

    private fun clearViewCache() {
        viewCache.clear()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
