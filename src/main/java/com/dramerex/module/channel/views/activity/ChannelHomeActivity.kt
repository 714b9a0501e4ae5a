/*
 * Drives a channel-management screen that lists every channel group, the user's own channels and
 * the recently visited ones. A presenter loads data and calls back through the ChannelHomeView
 * methods, which build adapters and lay out the visitor row. The screen has a normal and an edit
 * mode, and one mode field decides the title bar, which panels show, and how both channel adapters
 * render. In edit mode, channels move from the group list into the user's list, and the new order
 * is saved through the presenter; onSaveSuccess then returns the screen to normal mode. Scroll
 * position keeps a horizontal tab menu in step with the group list, using offsets measured after a
 * delayed layout pass.
 */
package com.dramerex.module.channel.views.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.utils.LogUtils
import com.dramerex.lib_common.utils.DensityUtils
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.widgets.CommonTitleView
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.channel.ChannelGroupResponse
import com.dramerex.lib_coremodel.bean.channel.ChannelMineBean
import com.dramerex.lib_coremodel.bean.channel.ChannelMineResponse
import com.dramerex.lib_coremodel.bean.db.ChannelEntity
import com.dramerex.lib_coremodel.bean.db.ChannelVisitorEntity
import com.dramerex.lib_coremodel.customview.recycler.CenterLayoutManager
import com.dramerex.lib_coremodel.events.ChannelRefreshListener
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.module.channel.R
import com.dramerex.module.channel.view.ChannelItemListener
import com.dramerex.module.channel.view.ChannelHomeView
import com.dramerex.module.channel.presenter.ChannelHomePresenter
import com.dramerex.module.channel.adapter.ChannelItemAdapter as ChannelGroupChildAdapter
import com.dramerex.module.channel.adapter.TabMenuAdapter
import com.dramerex.module.channel.adapter.ChannelGroupAdapter
import com.dramerex.module.channel.views.customviews.ChannelItemView
import com.dramerex.module.channel.views.customviews.ChannelDragCallback
import com.dramerex.module.channel.views.customviews.DiscussionAvatarView
import com.dramerex.lib_common.sweetdialog.SweetDialog

import org.json.JSONException
import org.json.JSONObject

@Route(path = "/channel/home")
class ChannelHomeActivity : BaseActivity(), ChannelHomeView {

    private val tag = "ChannelHomeActivity"
    /**
     * Route data read from the launching intent in onCreate; it may be null, so tracking only
     * copies origin fields from it when present.
     */
    private var jumpUrlData: JumpUrlBean? = null
    /**
     * Tracking bean passed to every adapter and visitor click; onCreate fills it with this
     * screen's origin fields, so it is complete before any adapter is built.
     */
    private var filterBean : JumpUrlBean = JumpUrlBean()
    var presenter: ChannelHomePresenter? = null
    /**
     * Pool of ten visitor item views created once in initView and reattached on every
     * showVisitorChannels call, so index-based access assumes no more than ten visits.
     */
    private val listVisitorView = ArrayList<ChannelItemView>()
    
    // View 缓存 Map
    private val viewCache = mutableMapOf<Int, View?>()
    
    // 获取缓存的 View
    private fun <T : View> findViewCached(id: Int): T? {
        // getOrPut treats a stored null as absent, so an id that was not found yet is looked up
        // again on the next call; this only returns real views after setContentView. The unchecked
        // cast turns a type mismatch into null, which the callers' !! then throws on.
        return viewCache.getOrPut(id) {
            findViewById<View>(id)
        } as? T
    }
    
    // ==================== 状态管理 ====================
    // 编辑模式常量
    companion object {
        const val MODE_NORMAL = 0    // 正常模式
        const val MODE_EDIT = 1      // 编辑模式
    }

    // 编辑模式（正常/编辑）
    private var editMode = MODE_NORMAL
    
    // 最近访问频道数量
    private var visitorCount = 0
    
    // 频道标题视图
    var titleView : CommonTitleView? = null

    // 分组列表相对标题栏的偏移量，滚动超过该值时显示顶部菜单
    private var scrollOffset = 0
    /**
     * Assigned only in showChannelGroups; the tab-position and tab-selection code reads it, so
     * those paths rely on the group data having arrived first.
     */
    private lateinit var chanelTabAdapter : TabMenuAdapter
    var menuLayoutManager : CenterLayoutManager? = null
    // 当前选中的 Tab 索引，用于优化重复操作
    private var selectedTabIndex = 0
    
    // 我的频道面板展开状态：true=展开，false=收起
    private var minePanelExpanded = false

    /**
     * Full height in pixels of the space-border image, set in onCreate to 180dp; it is halved
     * while the user's channel grid holds five or fewer items.
     */
    var spaceBorderHeight = 0

    // 分组列表在窗口中的位置
    private var groupLocation = IntArray(2)

    // 我的频道拖拽助手
    private var mineTouchHelper: ItemTouchHelper? = null


    // 初始化View
    fun initView() {


        // 创建访问频道子视图
        for(index in 1..10){
            // Only instantiated here, not attached; showVisitorChannels decides which container
            // each view goes into.
            val itemChannelVisitor = ChannelItemView(this)
            listVisitorView.add(itemChannelVisitor)
        }

        // Not cached through findViewCached, so the title bar is reached through this field alone.
        titleView = findViewById<CommonTitleView>(R.id.title_view)
        
        // 初始化菜单布局管理器
        menuLayoutManager = CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The horizontal tab menu uses CenterLayoutManager, which the tab click and scroll
        // handlers call smoothScrollToPosition on.
        findViewCached<RecyclerView>(R.id.rv_channel_menu)!!.layoutManager = menuLayoutManager

        titleView?.setTitle("全部频道")
        titleView?.setOnTitleItemClickListener(object : CommonTitleView.CommonTitleClickListener {
            override fun onTitleClick() {
            }

            override fun onLeftClick() {
                // The back button has a double role: it closes the screen in normal mode and
                // leaves edit mode otherwise.
                when (editMode) {
                    MODE_NORMAL -> {
                        finish()
                    }
                    MODE_EDIT -> {
                        val recycler = findViewCached<RecyclerView>(R.id.rv_channel_mine)!!
                        if (recycler.adapter == null) {
                            return
                        }
                        // The comparison uses equals, so the save dialog only appears when the
                        // edited list differs from the presenter's copy; with no presenter the
                        // right side is null and the lists always count as changed.
                        val adapter = recycler.adapter as ChannelGroupChildAdapter

                        // 检查我的频道是否变化
                        if (adapter.channels != presenter?.getMineChannels()) {
                            SweetDialog.SweetDialogBuilder(this@ChannelHomeActivity)
                                .setMargins(30, 0, 30, 0)
                                .setCustomView(R.layout.channel_dialog_save)
                                .setGravity(Gravity.CENTER)
                                .setAnimGravity(Gravity.CENTER_VERTICAL)
                                .setOnItemClickListener { sweetDialog, v ->
                                    when (v?.id) {
                                        // Discarding edits works by going back to normal mode,
                                        // which reloads the user's channels from the presenter and
                                        // overwrites the edited list.
                                        R.id.tv_cancel -> {
                                            resetToNormalMode()
                                            sweetDialog.dismiss()
                                        }
                                        // Only the save is started here; the screen stays in edit
                                        // mode until onSaveSuccess calls resetToNormalMode.
                                        R.id.tv_save -> {
                                            presenter?.saveChannelOrder(adapter.channels)
                                            sweetDialog.dismiss()
                                        }
                                        // The close icon only dismisses the dialog, leaving the
                                        // screen in edit mode with the edits intact.
                                        R.id.iv_cancle -> sweetDialog.dismiss()
                                    }
                                }.create().show()
                        } else {
                            // resetToNormalMode sets the same back icon again, so this call only
                            // repeats that step early.
                            titleView?.setLeftDrawable(ContextCompat.getDrawable(this@ChannelHomeActivity, R.mipmap.ic_back))
                            resetToNormalMode()
                        }
                    }
                }
            }

            override fun onRightClick(v: View?) {
                if (editMode == MODE_NORMAL) {
                    // 进入编辑模式
                    editMode = MODE_EDIT
                    // The right button toggles modes, so its text changes to the label that will
                    // end the edit.
                    titleView?.setRightText("完成")
                    titleView?.setRightTitleColor(ContextCompat.getColor(this@ChannelHomeActivity, R.color.white))
                    titleView?.setRightTitleBackgroundDrawable(
                        ContextCompat.getDrawable(this@ChannelHomeActivity, R.drawable.shape_bgc1_cor20)
                    )

                    findViewCached<TextView>(R.id.tv_mine_subtitle)!!.visibility = View.VISIBLE
                    // 左侧图标变为关闭（X）图标
                    titleView?.setLeftDrawable(ContextCompat.getDrawable(this@ChannelHomeActivity, R.mipmap.common_btn_close))

                    // Scrolling to the top first keeps the user's channel panel, which edit mode
                    // expands, in view.
                    findViewCached<NestedScrollView>(R.id.service_scroll)!!.scrollTo(0, 0)

                    // With editMode already set to MODE_EDIT, this forces the user's channel grid
                    // open and shows the space border, whatever the previous expanded state.
                    toggleMineChannels(false)

                    // Hides the recent-visits block in edit mode, which changes the content height
                    // and so schedules a new offset measurement.
                    updateSoonVisitorVisibility()

                    // 刷新 Adapter 以切换编辑状态
                    refreshChannelAdapters()
                } else {
                    // 退出编辑模式，保存并刷新频道列表
                    val recycler = findViewCached<RecyclerView>(R.id.rv_channel_mine)!!
                    // Without an adapter the user's channels have not loaded yet, so there is
                    // nothing to save and the mode is left unchanged.
                    if (recycler.adapter == null) {
                        return
                    }
                    val adapter = recycler.adapter as ChannelGroupChildAdapter

                    // Unlike the back button, the confirm button saves without asking; the mode
                    // only resets once the presenter reports success.
                    if (adapter.channels != presenter?.getMineChannels()) {
                        presenter?.saveChannelOrder(adapter.channels)
                    }else{
                        titleView?.setLeftDrawable(ContextCompat.getDrawable(this@ChannelHomeActivity, R.mipmap.ic_back))
                        resetToNormalMode()
                    }
                }

            }

            override fun onSubRightClick(v: View?) {
            }

        })

        // 滚动时联动顶部频道菜单
        findViewCached<NestedScrollView>(R.id.service_scroll)!!.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                onScrollChanged(scrollY)
            }
        )

        // Both the count label and the arrow icon flip the panel, passing true so the expanded
        // state really changes.
        findViewCached<TextView>(R.id.tv_mine_channel_num)!!.setOnClickListener {
            toggleMineChannels(true)
        }

        findViewCached<ImageView>(R.id.iv_mine_channel)!!.setOnClickListener {
            toggleMineChannels(true)
        }

    }

    // 切换我的频道面板（展开/收起）
    fun toggleMineChannels(isToggle:Boolean) {
        // The isToggle flag only matters in normal mode: false just restores the header views for
        // that mode, while true also flips minePanelExpanded. Edit mode ignores it and always
        // opens the grid.
        when (editMode) {
            MODE_NORMAL -> {
                findViewCached<RelativeLayout>(R.id.rl_space_border)!!.visibility = View.GONE
                findViewCached<ImageView>(R.id.iv_mine_channel)!!.visibility = View.VISIBLE
                findViewCached<TextView>(R.id.tv_mine_channel_num)!!.visibility = View.VISIBLE
                if(isToggle) {
                    if (!minePanelExpanded) {
                        // 当前是收起状态，切换到展开状态
                        minePanelExpanded = true
                        findViewCached<RecyclerView>(R.id.rv_channel_mine)!!.visibility = View.VISIBLE
                        findViewCached<DiscussionAvatarView>(R.id.mDiscussionAvatarView)!!.visibility = View.GONE
                        findViewCached<TextView>(R.id.tv_mine_channel_num)!!.text = "收起"
                        findViewCached<ImageView>(R.id.iv_mine_channel)!!.setImageResource(R.mipmap.channel_icon_up)
                    } else {
                        // 当前是展开状态，切换到收起状态
                        minePanelExpanded = false
                        findViewCached<RecyclerView>(R.id.rv_channel_mine)!!.visibility = View.GONE
                        findViewCached<DiscussionAvatarView>(R.id.mDiscussionAvatarView)!!.visibility = View.VISIBLE
                        // When collapsing, the label shows the current item count, falling back to
                        // 0 if the grid has no adapter yet.
                        val itemCount = if (findViewCached<RecyclerView>(R.id.rv_channel_mine)!!.adapter != null) {
                            (findViewCached<RecyclerView>(R.id.rv_channel_mine)!!.adapter as ChannelGroupChildAdapter).itemCount
                        } else 0
                        // The collapsed label is built from a formatted string resource with the
                        // count as its argument, for example "5" for five channels.
                        findViewCached<TextView>(R.id.tv_mine_channel_num)!!.text  = resources.getString(R.string.channel_down,itemCount.toString())
                        findViewCached<ImageView>(R.id.iv_mine_channel)!!.setImageResource(R.mipmap.channel_icon_down)
                    }
                }
            }
            MODE_EDIT -> {
                // In edit mode the expand controls are hidden, so the grid cannot be collapsed
                // while editing.
                findViewCached<RelativeLayout>(R.id.rl_space_border)!!.visibility = View.VISIBLE
                findViewCached<ImageView>(R.id.iv_mine_channel)!!.visibility = View.GONE
                findViewCached<TextView>(R.id.tv_mine_channel_num)!!.visibility = View.GONE
                findViewCached<RecyclerView>(R.id.rv_channel_mine)!!.visibility = View.VISIBLE
                findViewCached<DiscussionAvatarView>(R.id.mDiscussionAvatarView)!!.visibility = View.GONE
                findViewCached<ImageView>(R.id.iv_mine_channel)!!.setImageResource(R.mipmap.channel_icon_up)
                // 编辑模式下，面板视为已展开
                minePanelExpanded = true
            }
        }

        // Every panel change alters the height above the group list, so the scroll offsets are
        // measured again after layout.
        postScrollUpdate()
    }

    // 更新频道group的滚动偏移量（用于左侧tab定位）
    private fun updateGroupOffset(view: ChannelHomeActivity) {
        // The header height is 45dp plus the status bar; scrollOffset holds it only briefly before
        // becoming the group list's distance below the header.
        val toolbushiFooterheight = resources.getDimension(R.dimen.dp45)
        view.scrollOffset = (toolbushiFooterheight + ScreenUtils.getStatusBarHeight()).toInt()
        
        // 使用缓存的 RecyclerView
        val recyclerView = view.findViewCached<RecyclerView>(R.id.mGroupRecyclerView)
        // getLocationInWindow gives window coordinates, so the result only makes sense after
        // layout, which is why this runs from postScrollUpdate.
        recyclerView!!.getLocationInWindow(view.groupLocation)
        // Example: at density 3 the header is 135px; with a 72px status bar it is 207px, and a
        // group list at window y 900 gives scrollOffset 693, so the sticky menu shows from scrollY
        // 693 on.
        view.scrollOffset = view.groupLocation[1] - view.scrollOffset
        
        // 记录各分组的位置
        updateTabPositions()
    }

    // 延迟更新滚动偏移量
    private fun postScrollUpdate() {
        // The 500 ms delay lets visibility changes finish laying out before positions are read;
        // reading them at once would return the old coordinates.
        findViewCached<NestedScrollView>(R.id.service_scroll)!!.postDelayed({
            updateGroupOffset(this)
        }, 500)
    }
    
    // 更新各分组对应 Tab 的位置
    private fun updateTabPositions() {
        // Group index i is matched to the i-th child of the group list's layout manager, so each
        // tab's position comes from the on-screen view with the same index.
        val recyclerView = findViewCached<RecyclerView>(R.id.mGroupRecyclerView)!!
        val manager = recyclerView.layoutManager ?: return
        val location: IntArray = intArrayOf(0, 0)
        
        val itemCount = recyclerView.adapter?.itemCount!!
        
        // The loop runs over the group adapter's count but indexes the tab adapter's groups, so
        // both lists are expected to have the same length, as they do when both are built from one
        // list in showChannelGroups.
        for (i in 0 until itemCount) {
            manager.getChildAt(i)?.getLocationInWindow(location)
            val toolbushiFooterheight = resources.getDimension(R.dimen.dp45)
            // Converts window y into a scroll position below the header, using the same 45dp plus
            // status bar sum as updateGroupOffset, plus the current scroll of the outer view.
            val pointY = location[1] + findViewCached<NestedScrollView>(R.id.service_scroll)!!.scrollY - (toolbushiFooterheight + ScreenUtils.getStatusBarHeight().toFloat()).toInt()
            
            val group = chanelTabAdapter.groups[i]
            // localPosition follows the latest reading, so it moves up or down with the layout.
            group.localPosition = pointY
        }
    }

    // 根据滚动位置选择对应的 Tab
    private fun selectTabForPosition(scrollY: Int): Int {
        // The tab menu adapter is the same object as chanelTabAdapter once showChannelGroups has
        // run; before that there are no tabs and index 0 is returned.
        val recyclerView = findViewCached<RecyclerView>(R.id.rv_channel_menu)!!
        val adapter = recyclerView.adapter ?: return 0
        
        // Scanning from the last tab picks the deepest group whose start has been scrolled past.
        // Example: positions 0, 400 and 900 with scrollY 650 skip 900, match 400, and return index
        // 1; if none match, the index stays 0.
        var needIndex = 0
        // 从后往前遍历，找到第一个满足条件的 tab
        for (i in adapter.itemCount - 1 downTo 0) {
            if (scrollY >= chanelTabAdapter.groups[i].localPosition) {
                needIndex = i
                break
            }
        }
        
        // 只在索引变化时才更新 UI
        if (selectedTabIndex != needIndex) {
            // The selectedTabIndex guard means scroll events that stay in the same group do no UI
            // work.
            chanelTabAdapter.selectItem(needIndex)
            selectedTabIndex = needIndex
            // 滚动到选中的 tab 位置
            menuLayoutManager?.smoothScrollToPosition(
                findViewCached<RecyclerView>(R.id.rv_channel_menu)!!,
                RecyclerView.State(),
                needIndex
            )
        }
        // The return value is not used by onScrollChanged; the method is called for its side
        // effect of moving the selection.
        return needIndex
    }

    // 滚动变化监听的处理
    private fun onScrollChanged(scrollY: Int) {
        // 根据滚动位置更新 Tab 选中状态
        selectTabForPosition(scrollY)
        
        // 根据滚动位置显示/隐藏菜单
        if (scrollY >= scrollOffset) {
            // Past scrollOffset the group list has reached the header, so the sticky tab menu
            // takes the toolbar divider's place.
            findViewCached<RelativeLayout>(R.id.rl_channel_menu)!!.visibility = View.VISIBLE
            findViewCached<View>(R.id.toolbar_line)!!.visibility = View.GONE
        } else {
            findViewCached<RelativeLayout>(R.id.rl_channel_menu)!!.visibility = View.GONE
            findViewCached<View>(R.id.toolbar_line)!!.visibility = View.VISIBLE
        }
    }

    /**
     * 刷新频道列表 Adapter
     */
    fun refreshChannelAdapters() {
        // 检查 adapter 是否已初始化，避免在 adapter 为 null 时调用
        val recyclerView = findViewCached<RecyclerView>(R.id.rv_channel_mine)!!
        // Both adapters are set by the presenter callbacks; until the user's channels arrive, mode
        // changes only touch the title and panels.
        if (recyclerView.adapter == null) {
            return
        }

        val adapter = recyclerView.adapter as ChannelGroupChildAdapter
        val adapterGroup = findViewCached<RecyclerView>(R.id.mGroupRecyclerView)!!.adapter as? ChannelGroupAdapter

        // Both adapters receive the same mode constant and a full rebind, so every visible item
        // redraws in the new state.
        adapter.mode = editMode
        adapter.notifyDataSetChanged()

        adapterGroup?.editMode = editMode
        adapterGroup?.notifyDataSetChanged()
    }

    /**
     * 频道数据监听器
     */
    private var channelListener = object : ChannelItemListener {
        override fun onItemClick(channels: ChannelMineBean) {
            // This listener is shared by the user's grid and the group list, so both adapters must
            // already be set when an item event fires.
            val channelMineAdapter =  findViewCached<RecyclerView>(R.id.rv_channel_mine)!!.adapter as ChannelGroupChildAdapter
            val adapterGroup = findViewCached<RecyclerView>(R.id.mGroupRecyclerView)!!.adapter as ChannelGroupAdapter
            
            // 在各分组中取消该频道的选中状态
            for (groups in adapterGroup.groups) {
                // Channels are matched by id, and break stops at the first match in each group, so
                // only one entry per group is cleared.
                for (group in groups.channels) {
                    if (group.id == channels.id) {
                        group.setSelect(false)
                        break
                    }
                }
            }
            
            adapterGroup.notifyDataSetChanged()

            // Five or fewer channels fit one row of the five-column grid, so the space border
            // shrinks to half height, for example 180dp down to 90dp; it is only shrunk while
            // still at or above full height, so repeat calls change nothing.
            if (channelMineAdapter.itemCount <= 5) {
                val layoutParams = findViewCached<ImageView>(R.id.iv_space_border)!!.layoutParams
                // The height check makes the shrink happen once: after the first change the height
                // is already below spaceBorderHeight.
                if(layoutParams.height >= spaceBorderHeight){
                    layoutParams.height = spaceBorderHeight / 2
                    findViewCached<ImageView>(R.id.iv_space_border)!!.layoutParams = layoutParams
                }
            }

        }

        override fun onItemMove(channels: ChannelMineBean, from: Int, to: Int) {

            val channelMineAdapter =  findViewCached<RecyclerView>(R.id.rv_channel_mine)!!.adapter as ChannelGroupChildAdapter
            val adapterGroup = findViewCached<RecyclerView>(R.id.mGroupRecyclerView)!!.adapter as ChannelGroupAdapter

            // The limit is checked before adding, so a list that already holds 19 channels rejects
            // the twentieth and nothing changes.
            if(channelMineAdapter.itemCount >= 19) {
                ToastUtils.show("该区域最多添加19个频道，超出部分请先移除后再添加")
                return
            }

            // 添加到我的频道列表
            val copy = channels.copy(channels)
            copy.setSelect(false)
            channelMineAdapter.channels.add(copy)
            channelMineAdapter.notifyDataSetChanged()

            // Marking the source channel selected lets the group adapter show it as added after
            // the full rebind below.
            channels.setSelect(true)
            adapterGroup.notifyDataSetChanged()

            // Passing five items starts a second grid row, so the space border goes back to full
            // height, only if it is not already taller.
            if (channelMineAdapter.itemCount > 5) {
                val layoutParams = findViewCached<ImageView>(R.id.iv_space_border)!!.layoutParams
                if(layoutParams.height <= spaceBorderHeight){
                    layoutParams.height = spaceBorderHeight
                    findViewCached<ImageView>(R.id.iv_space_border)!!.layoutParams = layoutParams
                }
            }

        }
    }

    /**
     * Retrying only shows the loading view here; any reload is left to the base class or
     * presenter.
     */
    override fun onRetry() {
       showLoadingView()
    }

    override fun onLoadError(errorMsg: String) {
        LogUtils.log(tag, errorMsg)
    }

    /**
     * onRefresh serves as the end of loading and hides the loading view.
     */
    override fun onRefresh() {
        dismissLoadingView()
    }

    override fun showChannelGroups(list: List<ChannelGroupResponse>) {
        // Both adapters get this one copied list, so the tab adapter and the group adapter share
        // the same group objects and the localPosition values written through either one.
        val groups = ArrayList<ChannelGroupResponse>()
        groups.addAll(list)

        // Each call replaces the tab adapter, and every later lookup of tab positions reads the
        // groups of this new instance.
        chanelTabAdapter = TabMenuAdapter(this,groups)

        findViewCached<RecyclerView>(R.id.rv_channel_menu)!!.adapter = chanelTabAdapter
        // The first tab starts selected, which matches the selectedTabIndex default of 0.
        chanelTabAdapter.selectItem(0)
        chanelTabAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                // 避免重复点击同一个 tab
                if (selectedTabIndex != position) {
                    chanelTabAdapter.selectItem(position)
                    // The tab jumps straight to the stored scroll position of its group, so it is
                    // only correct once updateTabPositions has measured the groups.
                    findViewCached<NestedScrollView>(R.id.service_scroll)!!.scrollTo(0, groups[position].localPosition)
                    selectedTabIndex = position
                    // A new RecyclerView.State is passed because smoothScrollToPosition on the
                    // layout manager needs one and none is kept by this screen.
                    menuLayoutManager?.smoothScrollToPosition(
                        findViewCached<RecyclerView>(R.id.rv_channel_menu)!!,
                        RecyclerView.State(),
                        position
                    )
                }
            }

            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }
        })

        // A vertical LinearLayoutManager keeps group children in adapter order, which the index
        // matching in updateTabPositions depends on.
        findViewCached<RecyclerView>(R.id.mGroupRecyclerView)!!.layoutManager= LinearLayoutManager(this)
        findViewCached<RecyclerView>(R.id.mGroupRecyclerView)!!.adapter =
            ChannelGroupAdapter(this, groups,channelListener,filterBean)
        
        // 初始化后更新一次滚动偏移
        postScrollUpdate()
    }


    override fun showMineChannels(mineChannel : ChannelMineResponse) {

        // The whole section hides when the user has no channels; a count of zero or less counts as
        // empty.
        if(mineChannel.count > 0){
            findViewCached<LinearLayout>(R.id.ll_channel_mine)!!.visibility = View.VISIBLE
        }else{
            findViewCached<LinearLayout>(R.id.ll_channel_mine)!!.visibility = View.GONE
        }

        // The collapsed count label is only set on the first load, so later reloads keep whatever
        // label the panel currently shows.
        if (findViewCached<RecyclerView>(R.id.rv_channel_mine)!!.adapter==null){
            findViewCached<TextView>(R.id.tv_mine_channel_num)!!.text  = resources.getString(R.string.channel_down,mineChannel.count.toString())
        }

        val avatarArray = ArrayList<String>()

        // At most eight logos are collected, in list order, for the collapsed avatar strip.
        for(item in mineChannel.channels){
            if(avatarArray.size >= 8){
                break
            }
            avatarArray.add(item.logo)
        }

        findViewCached<DiscussionAvatarView>(R.id.mDiscussionAvatarView)!!.setMaxCount(9)
        findViewCached<DiscussionAvatarView>(R.id.mDiscussionAvatarView)!!.setAvatars(avatarArray)

        // A new adapter is built on every call, so a reload after save or cancel replaces the
        // edited list with the presenter's data.
        val channelMineAdapter = ChannelGroupChildAdapter(this,
            0, mineChannel.channels, channelListener,filterBean)
        // Five columns per row is the basis of the five-item threshold that sizes the space
        // border.
        findViewCached<RecyclerView>(R.id.rv_channel_mine)!!.layoutManager=GridLayoutManager(this, 5)
        findViewCached<RecyclerView>(R.id.rv_channel_mine)!!.adapter=channelMineAdapter

        // The drag callback is given the grid's adapter so items can be reordered by dragging; the
        // new order is what saveChannelOrder receives.
        val callback= ChannelDragCallback(channelMineAdapter)
        val helper= ItemTouchHelper(callback)
        mineTouchHelper?.attachToRecyclerView(null)
        helper.attachToRecyclerView(findViewCached<RecyclerView>(R.id.rv_channel_mine)!!)
        mineTouchHelper = helper


        // Same sizing rule as the item listener: five or fewer channels halve the border height,
        // more restore it, and each branch only writes when the height is on the wrong side of the
        // limit.
        if(channelMineAdapter.itemCount <= 5){
            val layoutParams = findViewCached<ImageView>(R.id.iv_space_border)!!.layoutParams
            if(layoutParams.height >= spaceBorderHeight){
                layoutParams.height = spaceBorderHeight / 2
                findViewCached<ImageView>(R.id.iv_space_border)!!.layoutParams = layoutParams
            }
        }else{
            val layoutParams = findViewCached<ImageView>(R.id.iv_space_border)!!.layoutParams
            if(layoutParams.height <= spaceBorderHeight){
                layoutParams.height = spaceBorderHeight
                findViewCached<ImageView>(R.id.iv_space_border)!!.layoutParams = layoutParams
            }
        }

        // Restores the header views for the current mode without flipping the expanded state, then
        // schedules a new offset measurement.
        toggleMineChannels(false)

    }

    /**
     * 重置到正常模式
     */
    fun resetToNormalMode() {
        // Reloading first makes the presenter's data replace any unsaved order in the grid, which
        // is how cancel throws edits away.
        presenter?.loadMineChannels()

        editMode = MODE_NORMAL
        titleView?.setRightText("管理")
        titleView?.setRightTitleColor(ContextCompat.getColor(this, R.color.c1color))
        titleView?.setRightTitleBackgroundColor(ContextCompat.getColor(this, R.color.white))
        findViewCached<TextView>(R.id.tv_mine_subtitle)!!.visibility = View.GONE
        titleView?.setLeftDrawable(ContextCompat.getDrawable(this@ChannelHomeActivity, R.mipmap.ic_back))


        // Leaving edit mode keeps the grid open, so the label and arrow are set to match an
        // expanded panel.
        findViewCached<RecyclerView>(R.id.rv_channel_mine)!!.visibility = View.VISIBLE
        findViewCached<DiscussionAvatarView>(R.id.mDiscussionAvatarView)!!.visibility = View.GONE

        findViewCached<TextView>(R.id.tv_mine_channel_num)!!.text = "收起"
        findViewCached<ImageView>(R.id.iv_mine_channel)!!.setImageResource(R.mipmap.channel_icon_up)

        // 滚动到顶部
        findViewCached<NestedScrollView>(R.id.service_scroll)!!.scrollTo(0, 0)

        // Called after editMode is back to normal, so it shows the expand controls again and hides
        // the space border.
        toggleMineChannels(false)
        
        updateSoonVisitorVisibility()
        
        // 刷新 Adapter 以切换编辑状态
        refreshChannelAdapters()
    }

    /**
     * A successful save ends edit mode and then posts a refresh event on RxBus so other screens
     * subscribed to it can reload their channels.
     */
    override fun onSaveSuccess() {
        resetToNormalMode()
        ToastUtils.show("保存成功")
        RxBus.getInstance().post(ChannelRefreshListener.ChannelRefreshEvent())
    }


    override fun showLocalChannels(list: List<ChannelEntity>) {

    }

    /**
     * Two layouts are used: more than five visits fill a row of fixed-width items in
     * ll_visitor_channel, and five or fewer fill five equal-weight slots in
     * ll_visitor_channel_min5.
     */
    override fun showVisitorChannels(listVisitor : List<ChannelVisitorEntity>) {
        // 更新访问频道数量
        visitorCount = listVisitor.size
        
        // 没有访问记录时隐藏
        if(listVisitor.size ==0){
            findViewCached<LinearLayout>(R.id.ll_soon_visitor)!!.visibility = View.GONE
        }else{
            findViewCached<LinearLayout>(R.id.ll_soon_visitor)!!.visibility = View.VISIBLE
        }

        // Both containers are cleared before views are added again, because the same pooled views
        // move between them and Android refuses to add a view that still has a parent.
        if(listVisitor.size > 5){
            findViewCached<LinearLayout>(R.id.ll_visitor_channel)!!.visibility = View.VISIBLE
            findViewCached<LinearLayout>(R.id.ll_visitor_channel_min5)!!.visibility = View.GONE

            if (findViewCached<LinearLayout>(R.id.ll_visitor_channel_min5)!!.childCount>0){
                findViewCached<LinearLayout>(R.id.ll_visitor_channel_min5)!!.removeAllViews()
            }

            // 清理旧 View
            if (findViewCached<LinearLayout>(R.id.ll_visitor_channel)!!.childCount>0){
                findViewCached<LinearLayout>(R.id.ll_visitor_channel)!!.removeAllViews()
            }

            // 计算宽度
            var width = 0
            // Every pass computes the same value, so width ends up as (screen width minus 15dp)
            // divided by 11.
            for(index in listVisitor.indices) {
                // Example: a 1080px screen at density 3 gives (1080 - 45) / 11 = 94px by integer
                // division, and each item below is set to 188px wide.
                val tempWidth = (ScreenUtils.getScreenWidth()-DensityUtils.dp2px(this,15f))/11
                if (width ==0 || tempWidth<width){
                    width = tempWidth
                }
            }

            // Visit i uses pooled view i, so this branch relies on the list holding no more than
            // the ten views created in initView.
            for(index in listVisitor.indices) {
                val channelVisitorBean = listVisitor[index]
                // 复用已创建的 View
                val itemChannelVisitor = listVisitorView[index]
                var layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )

                // Reusing existing layout params keeps any fields set on an earlier pass, such as
                // a weight given in the five-slot layout.
                if(itemChannelVisitor.layoutParams!=null){
                    layoutParams = itemChannelVisitor.layoutParams as LinearLayout.LayoutParams
                }
                // The listener captures this visit's bean, so each reused view opens its own link
                // even though the view object is shared.
                itemChannelVisitor.setOnClickListener {

                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl",channelVisitorBean.linkUrl).withSerializable("filterbean",filterBean).navigation(this)
                }
                // Every item in the wide layout gets the same width, twice the computed unit.
                layoutParams.width = width*2
                itemChannelVisitor.layoutParams = layoutParams

                itemChannelVisitor.setData(channelVisitorBean.logo, channelVisitorBean.title)
                findViewCached<LinearLayout>(R.id.ll_visitor_channel)!!.addView(itemChannelVisitor)

            }

        }else{
            // The five-slot layout always adds exactly five views, so a short list, for example
            // two visits, leaves three empty slots that keep the visible items the same width.
            findViewCached<LinearLayout>(R.id.ll_visitor_channel)!!.visibility = View.GONE
            findViewCached<LinearLayout>(R.id.ll_visitor_channel_min5)!!.visibility = View.VISIBLE

            // 清理旧 View
            if (findViewCached<LinearLayout>(R.id.ll_visitor_channel)!!.childCount>0){
                findViewCached<LinearLayout>(R.id.ll_visitor_channel)!!.removeAllViews()

            }

            if (findViewCached<LinearLayout>(R.id.ll_visitor_channel_min5)!!.childCount>0){
                findViewCached<LinearLayout>(R.id.ll_visitor_channel_min5)!!.removeAllViews()

            }

            // 复用 View，固定添加 5 个，空位用于占位
            for (i in 0 until 5) {
                // The five slots always use the first five pooled views, whether or not a visit
                // fills them.
                val itemChannelVisitor = listVisitorView[i]
                var layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                if (itemChannelVisitor.layoutParams != null) {
                    layoutParams = itemChannelVisitor.layoutParams as LinearLayout.LayoutParams
                }
                
                if (i < listVisitor.size) {
                    val channelVisitorBean = listVisitor[i]
                    itemChannelVisitor.setOnClickListener {
                        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/arouter/filter")
                            .withString("linkUrl",channelVisitorBean.linkUrl)
                            .withSerializable("filterbean",filterBean)
                            .navigation(this)
                    }

                    layoutParams.weight = 1f
                    itemChannelVisitor.layoutParams = layoutParams

                    itemChannelVisitor.setData(channelVisitorBean.logo, channelVisitorBean.title)
                    findViewCached<LinearLayout>(R.id.ll_visitor_channel_min5)!!.addView(itemChannelVisitor)
                }else{
                    // Empty slots get the same weight but no data or new listener, so they only
                    // reserve space.
                    layoutParams.weight = 1f
                    itemChannelVisitor.layoutParams = layoutParams
                    findViewCached<LinearLayout>(R.id.ll_visitor_channel_min5)!!.addView(itemChannelVisitor)
                }
            }
        }
    }

    /**
     * Applies edit mode to the recent-visits block once visits are known; the block is hidden in
     * edit mode and shown in normal mode.
     */
    fun updateSoonVisitorVisibility(){
        // 检查浏览用户频道是否为空
        if (visitorCount <= 0) {
            // With no visits the block stays as showVisitorChannels left it, which is hidden, and
            // no offset update is scheduled.
            return
        }

        // 根据编辑模式控制显示
        when(editMode){
            MODE_NORMAL ->{
                findViewCached<LinearLayout>(R.id.ll_soon_visitor)!!.visibility = View.VISIBLE
            }
            MODE_EDIT ->{
                findViewCached<LinearLayout>(R.id.ll_soon_visitor)!!.visibility = View.GONE
            }
        }
        // 更新滚动偏移（通知父容器高度变化）
        postScrollUpdate()
    }


    /**
     * The order matters: tracking data and spaceBorderHeight are ready before any callback needs
     * them, the layout exists before initView looks up views, and the view is attached before
     * loading starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The route bean arrives as a Serializable extra; a missing extra leaves jumpUrlData null.
        jumpUrlData = intent.getSerializableExtra("jumpurldata") as JumpUrlBean?
        OriginTracker.copyOrigin(jumpUrlData,filterBean)
        // These three fields are written after copying the origin, so they always override any
        // copied values for this screen.
        filterBean.origin_module = "b35"
        filterBean.origin_page = "p3"
        filterBean.origin_item = "t35"

        // Needs a Context for the density, so it is computed here rather than at field
        // initialisation.
        spaceBorderHeight = DensityUtils.dp2px(this, 180f)


        presenter = ChannelHomePresenter()

        // Must come before initView: findViewCached looks views up in this layout, and a lookup
        // made earlier would find nothing.
        setContentView(R.layout.channel_activity_home)
        initView()

        // The presenter reports back through this activity's ChannelHomeView methods, so it is
        // attached before any load call.
        presenter?.attach(this)

        presenter?.loadMineChannels()
        presenter?.loadChannelGroups()
    }

    /**
     * The pooled visitor views are released along with the presenter link, so no callback reaches
     * this activity after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 清理访问频道子视图
        listVisitorView.clear()

        presenter?.detach()
    }

    /**
     * Recent visits are reloaded every time the screen returns to the foreground, not only on
     * creation.
     */
    override fun onResume() {
        super.onResume()
        
        presenter?.loadVisitorChannels()
    }

    /**
     * The screen identifier reported for tracking is this activity's fully qualified class name.
     */
    override fun getScreenUrl(): String = "com.dramerex.module.channel.views.activity.ChannelHomeActivity"

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        // Builds the screen-view tracking bean with fixed page fields, adding origin fields only
        // when launch data exists.
        val alertBean = AppViewScreenBean()
        alertBean.device_type = "android"
        alertBean.business_module = "频道"
        alertBean.page_type = "频道编辑页"
        alertBean.page_terms = "频道编辑页"
        alertBean.`$title` = "全部频道"
        jumpUrlData?.let {
            OriginTracker.fillViewScreenOrigin(alertBean, it)
        }
        // fastjson writes the bean as pretty-printed JSON text, which is parsed into an org.json
        // object; a parse failure surfaces as the declared JSONException.
        return JSONObject(JSON.toJSONString(alertBean, true))
    }

}
