/*
 * Shows directory entries in a list, and the entries may arrive before or after the view exists.
 * setDirectories always stores the list and jump URL, and applies them only when a view is
 * present. onViewCreated runs setupViews, which finds and hides the root, configures the
 * RecyclerView and then replays any stored list through setDirectories.
 */
package com.dramerex.module_personal.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.decoration.DividerItemDecoration
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.DirectoriesBean
import com.dramerex.module_personal.R
import com.dramerex.module_personal.adapter.DirectorySheetAdapter

/**
 * Shows a list of DirectoriesBean entries. The root stays hidden until setDirectories has been
 * called.
 */
class SheetRecordFragment : BaseFragment() {
    private var recyclerView: RecyclerView? = null
    private var rootLayout: LinearLayout? = null
    /**
     * Cached together with jumpUrl so a list delivered early is not lost.
     */
    private var directories: List<DirectoriesBean>? = null
    private var jumpUrl: JumpUrlBean? = null

    fun setupViews(rootView: View) {
        rootLayout = rootView.findViewById(R.id.ll_root)
        rootLayout?.setVisibility(View.GONE)
        recyclerView = rootView.findViewById(R.id.recyclerView)
        recyclerView?.let { rv -> rv.layoutManager = LinearLayoutManager(requireActivity()) }
        recyclerView?.let { rv ->
            rv.addItemDecoration(
                DividerItemDecoration(
                    context,
                    0,
                    DensityUtils2.dp2px(context, 15f),
                    ContextCompat.getColor(AppContext.getContext(), R.color.c8color)
                )
            )
        }
        // Covers a list delivered before the view was created.
        directories?.let { setDirectories(it, jumpUrl) }
    }

    fun setDirectories(directories: List<DirectoriesBean>, jumpUrl: JumpUrlBean?) {
        this.directories = directories
        this.jumpUrl = jumpUrl
        // Without a view, the values are only stored; with one, each call shows the root and
        // attaches a new adapter.
        view?.let {
            rootLayout?.setVisibility(View.VISIBLE)
            recyclerView?.adapter = DirectorySheetAdapter(requireContext(), directories, jumpUrl)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_record_sheet, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after inflation, so setupViews can find the views and replay any list stored
        // earlier.
        setupViews(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
