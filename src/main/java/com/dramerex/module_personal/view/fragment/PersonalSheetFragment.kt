/*
 * Shows a paged list of "SHEET" items, filtered by a classify tag and a platform tag that the user
 * picks from two drop-down popups. initUi wires the views, adapters and popups, then fills both
 * tag lists with requestClassifyPlatform(0). loadData fetches page pageNum with the current
 * classifyKey and platformKey, and it replaces or appends to dataList depending on loadType.
 * onRefresh restarts at page 1, and scrolling to the bottom appends the next page. A long press on
 * a "document" item offers to cancel its collection, removes it from the list and posts an RxBus
 * event.
 */
package com.dramerex.module_personal.view.fragment

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.lib_common.decoration.DividerItemDecoration
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.ClassifyPlatformResponse
import com.dramerex.lib_coremodel.customview.FilterPopupWindow
import com.dramerex.lib_coremodel.customview.adapter.FilterAdapter
import com.dramerex.lib_coremodel.events.CancelCollectionListener
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.module_personal.PersonalDataBaseActivity
import com.dramerex.module_personal.R
import com.dramerex.module_personal.adapter.ArticleTypeAdapter
import com.dramerex.module_personal.data.response.DataBaseResponse
import com.dramerex.module_personal.dialog.CancelCollectionDialog
import com.dramerex.module_personal.repository.UserInfoRepository2
import android.annotation.SuppressLint

/**
 * 资料库
 */
class PersonalSheetFragment : BaseFragment2(), OnRefreshListener, BaseRecyclerAdapter2.OnItemClickListener {

    /**
     * Built by the host activity when it is a PersonalDataBaseActivity, otherwise null; passed
     * both to ArticleTypeAdapter and to the detail screen on item click.
     */
    private var jumpUrlBean: JumpUrlBean? = null
    //下拉刷新,上拉加载
    private var hasMore = false
    //0 代表初次加载，1 代表下拉刷新，2 代表上拉加载
    private var loadType = 0
    private var recyclerView: RecyclerView? = null
    private var hintLayout: RelativeLayout? = null
    private var classifyTextView: TextView? = null
    private var platformTextView: TextView? = null
    private var classifyArrow: ImageView? = null
    private var platformArrow: ImageView? = null
    //选中选项
    private var selectedClassifyIndex = 0
    private var selectedPlatformIndex = 0
    /**
     * Next page to request. It is reset to 1 by onRefresh and grows by one after every non-null
     * response, including an empty page.
     */
    private var pageNum = 1
    /**
     * The same list object is handed to ArticleTypeAdapter, so every change here must be followed
     * by notifyDataSetChanged on the adapter.
     */
    private val dataList = ArrayList<DataBaseResponse.DataBean>()
    private var isFirstLoad = true
    /**
     * Shared by reference with the FilterAdapter built in initUi. After a refill, index 0 is
     * always the synthetic "全部" tag.
     */
    private var classifyTags =  ArrayList<ClassifyPlatformResponse.ClassifyTag>()
    private var platformTags = ArrayList<ClassifyPlatformResponse.ClassifyTag>()

    /**
     * Sent to getClassifyPlatform so each tag list is narrowed by the other selection; an empty
     * string means no selection (tag id 0).
     */
    private var classifyId=""
    private var platformId=""
    /**
     * Keys sent to getDataBaseByFilter; nullable because they are copied from tag.key, with "" for
     * the "全部" tag.
     */
    private var classifyKey:String? =""
    private var platformKey:String? =""

    /**
     * Callers clear classifyTags first, so this entry lands at index 0. Its id of 0 is later
     * turned into an empty classifyId.
     */
    private fun addAllClassifyTag() {
        val tag = ClassifyPlatformResponse.ClassifyTag()
        tag.id=0
        tag.key = ""
        tag.title = "全部"
        classifyTags.add(tag)
    }

    /**
     * Same as addAllClassifyTag, but for platformTags.
     */
    private fun addAllPlatformTag() {
        val tag = ClassifyPlatformResponse.ClassifyTag()
        tag.id=0
        tag.key = ""
        tag.title = "全部"
        platformTags.add(tag)
    }

    /**
     * 获取标签
     */
    private fun requestClassifyPlatform(type: Int) {

        // type picks which list to rebuild. For example, after a platform pick, type 1 rebuilds
        // only classifyTags, using the new platformId and the current classifyId.
        UserInfoRepository2.getInstance().getClassifyPlatform(platformId,classifyId,
            "SHEET",object :HttpCallBack<ClassifyPlatformResponse>(){
            override fun onResponse(response: ClassifyPlatformResponse?, code: Int) {
                // A null response leaves both lists untouched. A type other than 0, 1 or 2 also
                // changes nothing.
                if(response!=null){
                    val classify = response.classify
                    val platform = response.platform
                    // type(0表示全部都加，1表示选择平台后只加类型，2表示选择类型后只加适用平台)
                    when (type) {
                        // The adapters are not notified here; the lists are redrawn when a popup
                        // is opened, because the click handlers call notifyDataSetChanged.
                        0 -> {
                            classifyTags.clear()
                            addAllClassifyTag()
                            classify?.let { classifyTags.addAll(it) }
                            platformTags.clear()
                            addAllPlatformTag()
                            platform?.let { platformTags.addAll(it) }
                        }
                        1 -> {
                            classifyTags.clear()
                            addAllClassifyTag()
                            classify?.let { classifyTags.addAll(it) }
                        }
                        2 -> {
                            platformTags.clear()
                            addAllPlatformTag()
                            platform?.let { platformTags.addAll(it) }
                        }
                    }
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_personal_sheet
    }


    override fun initUi() {
        // Hidden again in both branches of the loadData callback.
        showLoadingView()
        if(activity!=null&& activity is PersonalDataBaseActivity){
            jumpUrlBean=(activity as PersonalDataBaseActivity).buildJumpUrlBean("资料")
        }

        val refreshLayout = rootView.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)
        val classifyLayout = rootView.findViewById<LinearLayout>(R.id.ly_title_classify)

        hintLayout=rootView.findViewById(R.id.hintlayout)
        recyclerView =rootView.findViewById(R.id.swipe_target)

        classifyTextView =rootView.findViewById(R.id.tv_classify_tag)
        platformTextView =rootView.findViewById(R.id.tv_platform_tag)
        classifyArrow =rootView.findViewById(R.id.img_classify_down)
        platformArrow =rootView.findViewById(R.id.img_platform_down)

        // Paging is driven by the scroll listener below instead of the layout's own load-more.
        refreshLayout.setLoadMoreEnabled(false)
        refreshLayout.setOnRefreshListener(this)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        recyclerView?.addItemDecoration(DividerItemDecoration(activity,
            0,19,ContextCompat.getColor(AppContext.getContext(),R.color.c8color)))
        val articleAdapter = ArticleTypeAdapter(activity,dataList,jumpUrlBean)
        recyclerView?.adapter = articleAdapter
        recyclerView?.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Fires only when scrolling stops with no more room to scroll down. hasMore is
                // cleared before the request so repeated idle events cannot start a second request
                // for the same page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1) && hasMore) {
                    loadType = 2
                    hasMore = false
                    loadData()
                }
            }
        })

        articleAdapter.setOnItemClickListener(this)
        val typeFilterPop:FilterPopupWindow
        val platformFilterPop:FilterPopupWindow
        val classifyAdapter: FilterAdapter
        val platformAdapter:FilterAdapter

        // The popups and every filter click handler are created only when an activity is attached.
        // Without one, the filter bars stay inert, but the tag request below still runs.
        if(activity!=null){
            typeFilterPop=FilterPopupWindow(activity!!)
            classifyAdapter= FilterAdapter(context,classifyTags)
            typeFilterPop.setAdapter(classifyAdapter)

            platformFilterPop = FilterPopupWindow(activity!!)
            platformAdapter=FilterAdapter(context,platformTags)
            platformFilterPop.setAdapter(platformAdapter)

            // Restores the normal colour and downward arrow that were set when the popup opened.
            typeFilterPop. setOnDismissListener {
                if(activity!=null){
                    classifyTextView?.setTextColor(ContextCompat.getColor(activity!!,R.color.c34color))
                    classifyArrow?.setImageResource(R.mipmap.triangle_icon_order)
                }
            }

            platformFilterPop. setOnDismissListener {
                if(activity!=null){
                    platformTextView?.setTextColor(ContextCompat.getColor(activity!!,R.color.c34color))
                    platformArrow?.setImageResource(R.mipmap.triangle_icon_order)
                }
            }

            classifyAdapter.setOnItemClickListener(object : BaseRecyclerAdapter2.OnItemClickListener{
                override fun onItemClick(view: View?, viewHolder: RecyclerView.ViewHolder?, position: Int) {

                    typeFilterPop.dismiss()
                    // Guards against a click on a position that a concurrent list rebuild has
                    // removed.
                    if (classifyTags.size>position) {
                        val currentClassify = classifyTags[position]
                        // Maps the "全部" tag (id 0) to an empty filter.
                        classifyId = if (currentClassify.id==0)"" else currentClassify.id.toString()
                        classifyKey= currentClassify.key
                        selectedClassifyIndex = position
                        //重置
                        platformId=""
                        platformKey=""
                        selectedPlatformIndex=0

                        classifyAdapter.setSelectedPosition(position)
                        platformAdapter.setSelectedPosition(0)
                        classifyTextView?.text = currentClassify.title
                        platformTextView?.text = "适用平台"
                        //更新平台
                        requestClassifyPlatform(2)
                        onRefresh()
                    }

                }

                override fun onItemLongClick(view: View?, viewHolder: RecyclerView.ViewHolder?, position: Int): Boolean {
                    return false
                }

            })

            platformAdapter.setOnItemClickListener(object : BaseRecyclerAdapter2.OnItemClickListener {
                override fun onItemClick(view: View?, viewHolder: RecyclerView.ViewHolder?, position: Int) {

                    // 收起下拉弹框
                    platformFilterPop.dismiss()
                    if (platformTags.size>position) {
                        val currentPlatform = platformTags[position]
                        // Same id-0-to-empty mapping as for classify; the classify selection is
                        // kept.
                        platformId = if (currentPlatform.id == 0) "" else currentPlatform.id.toString()
                        platformKey = currentPlatform.key

                        //更新类型
                        requestClassifyPlatform(1)

                        platformAdapter.setSelectedPosition(position)
                        selectedPlatformIndex = position
                        platformTextView?.text = currentPlatform.title
                        onRefresh()
                    }
                }

                override fun onItemLongClick(view: View?, viewHolder: RecyclerView.ViewHolder?, position: Int): Boolean {
                    return false
                }

            })

            val classify = rootView.findViewById<LinearLayout>(R.id.ly_classify)
            // Opening one popup dismisses the other, so at most one is shown. notifyDataSetChanged
            // picks up any refill done by requestClassifyPlatform.
            classify.setOnClickListener { v ->
                classifyAdapter.notifyDataSetChanged()
                platformFilterPop.dismiss()
                typeFilterPop.showAsDropDown(classifyLayout)

                if(activity!=null){
                    classifyTextView?.setTextColor(ContextCompat.getColor(activity!!,R.color.c1color))
                    classifyArrow?.setImageResource(R.mipmap.triangle_icon_up)
                }
            }
            val platform = rootView.findViewById<LinearLayout>(R.id.ly_platform)
            // Mirror of the classify handler, for the platform popup.
            platform.setOnClickListener { v ->
                platformAdapter.notifyDataSetChanged()
                typeFilterPop.dismiss()
                platformFilterPop.showAsDropDown(classifyLayout)


                if(activity!=null){
                    platformTextView?.setTextColor(ContextCompat.getColor(activity!!,R.color.c1color))
                    platformArrow?.setImageResource(R.mipmap.triangle_icon_up)
                }

            }
        }

        // Runs whether or not the activity was present, filling both tag lists.
        requestClassifyPlatform(0)
    }

    /**
     * Result depends on loadType. With 0 or 1 the page replaces dataList; with 2 it is appended.
     * For example, a refresh loads page 1 and pageNum becomes 2; a scroll to the bottom then
     * appends page 2 and pageNum becomes 3.
     */
    override fun loadData() {
        UserInfoRepository2.getInstance().getDataBaseByFilter(pageNum, "SHEET",
            classifyKey,platformKey,object: HttpCallBack<DataBaseResponse>(){
                override fun onResponse(response: DataBaseResponse?, code: Int) {
                    if(response!=null){
                        val dataBaseList = response.data
                        if (loadType!= 2) {
                            dataList.clear()
                        }
                        dataList.addAll(dataBaseList)
                        if (dataList.size > 0) {
                            hintLayout?.visibility=View.GONE
                        } else {
                            hintLayout?.visibility=View.VISIBLE
                        }
                        // Any non-empty page allows one more scroll-triggered load; an empty page
                        // stops paging until the next refresh.
                        hasMore = dataBaseList.size > 0
                        pageNum += 1
                        // The layout is looked up through the fragment's current view, so the call
                        // is skipped once the view is gone.
                        if (this@PersonalSheetFragment.view?.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout) != null) {
                            this@PersonalSheetFragment.view?.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)?.setRefreshing(false)
                        }
                        if (recyclerView?.adapter != null) {
                            recyclerView?.adapter!!.notifyDataSetChanged()
                        }
                        // The loading view is dismissed here for a non-null response, and in the
                        // branch below for a null one.
                        dismissLoadingView()
                    } else {
                        // A failed append restores hasMore without advancing pageNum, so the next
                        // scroll to the bottom retries the same page.
                        if (loadType == 2) {
                            hasMore = true
                        }
                        this@PersonalSheetFragment.view?.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)?.setRefreshing(false)
                        dismissLoadingView()
                    }
                }
            })
    }



    /**
     * position indexes dataList directly; nothing happens when no activity is attached.
     */
    override fun onItemClick(view: View?, viewHolder: RecyclerView.ViewHolder?, position: Int) {
        val currentData = dataList[position]
        if(activity!=null){
            ARouter.getInstance().build("/app/filedetail")
                .withSerializable("originData",jumpUrlBean)
                .withInt("fileId", currentData.id)
                .navigation(activity)
        }

    }

    /**
     * The suppression covers the locale-dependent toUpperCase below.
     */
    @SuppressLint("DefaultLocale")
    override fun onItemLongClick(view: View?, viewHolder: RecyclerView.ViewHolder?, position: Int): Boolean {
        // The long press is always reported as consumed, even when no dialog is shown.
        if (activity == null) return true
        val currentData = dataList[position]
        val type = currentData.type
        if (TextUtils.isEmpty(type)) {
            return true
        }
        // Only "document" items can be removed here; other types just consume the press.
        if (type == "document") {
            val typeUpper = type.toUpperCase()
            val dialog: CancelCollectionDialog = CancelCollectionDialog(activity!!)
            dialog.findViewById<View>(R.id.tv_cancel).setOnClickListener { v ->
                CoreApi.getInstance().cancelCollection(currentData.id, typeUpper, null, object : HttpCallBack<String>() {
                    override fun onResponse(body: String, code: Int) {
                        ToastUtils.show("删除成功")
                        dialog.dismiss()
                        // Removal is by the captured item rather than by position, because the
                        // click index may be stale by the time the response arrives.
                        dataList.remove(currentData)
                        if (recyclerView?.adapter != null) {
                            recyclerView?.adapter!!.notifyDataSetChanged()
                        }

                        RxBus.getInstance().post(CancelCollectionListener.CancelCollectionEvent(type))
                    }
                })
            }
            dialog.show()
        }
        return true
    }

    /**
     * Called by pull-to-refresh and by both filter selections. Resetting pageNum and loadType
     * makes loadData replace the list from page 1.
     */
    override fun onRefresh() {
        pageNum = 1
        loadType = 1
        loadData()
    }
}
