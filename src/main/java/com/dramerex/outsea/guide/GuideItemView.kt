/*
 * Builds one category section of the sea-guide screen: a featured guide card on top, a two-column
 * grid of further guides below it, and a "more" row that pages in extra items. setup inflates the
 * layout, binds the first entry of the classify list to the card and the remaining entries to the
 * grid, and fetches from the server instead when that list is empty. Reservation clicks go through
 * a login check and, for form-type guides, a lock check before the subscribe or cancel requests,
 * whose callbacks update guideInfo and restyle the card. Paging runs onMoreClick, then
 * loadFocusList, then reloadList, which marks the guides the user has reserved and installs a new
 * adapter over dataList.
 */
package com.dramerex.outsea.guide

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.mine.response.MineFocusResponse
import com.dramerex.guide.adapter.TheSeaGuideClassifyAdapter
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.OriginData
import com.dramerex.lib_coremodel.bean.data.response.thesea.GuideClassifyBean
import com.dramerex.lib_coremodel.bean.data.response.thesea.GuideClassifyResponse
import com.dramerex.lib_coremodel.bean.data.response.thesea.GuideInfoBean
import com.dramerex.lib_coremodel.dialog.CancelFocusDialog
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.link.UrlConfig
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.mine.api.MineApi
import com.dramerex.thesea.activity.TheSeaGuideActivity
import com.dramerex.thesea.api.OutSeaApi
import com.pelvador.uilibs.R
import app.dialog.GuideSuccessDialog
import okhttp3.Call

/**
 * Describe:出海指南分类item view
 */
class GuideItemView : BaseClassifyHolder {
    /**
     * Sent unchanged as the category argument of every guide-list request.
     */
    private var categoryId: Int = 0
    /**
     * Stays empty when the classify id equals categoryId; otherwise holds the classify id as text
     * and is sent with categoryId in reloadList.
     */
    private var classifyId: String = ""

    /**
     * 为2时表示加载下一页
     */
    var loadType: Int = 0
        /**
         * Only onMoreClick assigns it, always to 2, and nothing here resets it, so once paging has
         * started every later reloadList appends instead of replacing.
         */
        private set

    /**
     * The guide shown on the featured card. It is never part of dataList, and the click handlers
     * dereference it with !!, so they rely on a card having been bound.
     */
    var guideInfo: GuideInfoBean? = null
    /**
     * Grid items only. The same list instance is handed to each adapter, so changes made here are
     * seen by the adapter after a notify.
     */
    val dataList = ArrayList<GuideInfoBean>()

    lateinit var mContext: Context
    /**
     * Zero for the first load. onMoreClick sets it to dataList.size + 1, so with 5 grid items the
     * next request asks for page 6.
     */
    private var page: Int = 0
    /**
     * Blocks overlapping "more" requests. Both the response and the error callback of the
     * guide-list request clear it.
     */
    private var isLoadingMore = false
    /**
     * This section's index in the host. It is passed to each adapter and to TheSeaGuideActivity
     * before a locked-form navigation.
     */
    var groupPosition = 0
        private set
    lateinit var contentView: View
    lateinit var recyclerview: RecyclerView
    lateinit var rlMore: RelativeLayout
    lateinit var lyAppoint: LinearLayout
    lateinit var lyContent: LinearLayout
    lateinit var imgContent: ImageView
    lateinit var imgApoint: ImageView
    lateinit var tvTag: TextView
    lateinit var tvRightTag: TextView
    lateinit var tvTitle: TextView
    lateinit var tvDes: TextView
    lateinit var tvAppoint: TextView
    /**
     * Forwarded with every route and API call made from this view.
     */
    lateinit var curJumpUrlBean: JumpUrlBean

    constructor(categoryId: Int, context: Context, classify: GuideClassifyBean, jumpUrlBean: JumpUrlBean, groupPosition: Int) : super(context) {
        setup(categoryId, context, classify, jumpUrlBean, groupPosition)
    }

    /**
     * Valid only after setup has run, which the constructor does.
     */
    val rootView: View
        get() = contentView

    @SuppressLint("SetTextI18n")
    private fun setup(categoryId: Int, context: Context, classify: GuideClassifyBean, jumpUrlBean: JumpUrlBean, groupPosition: Int) {
        mContext = context
        curJumpUrlBean = jumpUrlBean
        this.categoryId = categoryId
        if (categoryId != classify.id) {
            classifyId = classify.id.toString()
        }
        this.groupPosition = groupPosition
        // Inflated without a parent, so the host must add rootView to its own container.
        contentView = LayoutInflater.from(context).inflate(com.example.dramerex.R.layout.fragment_guide_classify, null)
        recyclerview = contentView.findViewById(com.aliyun.player.alivcplayerexpand.R.id.recyclerview)
        rlMore = contentView.findViewById(com.example.dramerex.R.id.rl_more)
        lyAppoint = contentView.findViewById(com.example.dramerex.R.id.ly_appoint)
        lyContent = contentView.findViewById(com.dramerex.lib_coremodel.R.id.ly_content)
        imgContent = contentView.findViewById(com.dramerex.module.channel.R.id.img_content)
        imgApoint = contentView.findViewById(com.example.dramerex.R.id.img_apoint)
        tvTag = contentView.findViewById(com.example.dramerex.R.id.tv_tag)
        tvRightTag = contentView.findViewById(com.example.dramerex.R.id.tv_righttag)
        tvTitle = contentView.findViewById(com.dramerex.lib_common.R.id.tv_title)

        tvDes = contentView.findViewById(com.example.dramerex.R.id.tv_des)
        tvAppoint = contentView.findViewById(com.example.dramerex.R.id.tv_appoint)

        val layoutManager = GridLayoutManager(context, 2)
        recyclerview.layoutManager = layoutManager
        val list: MutableList<GuideInfoBean?>? = classify.list
        // Hidden by default. It is shown only when the preloaded list is non-empty and shorter
        // than classify.count; for example, 4 entries with a count of 10 shows it.
        rlMore.visibility = View.GONE
        if (list != null && list.isNotEmpty()) {
            // Entry 0 becomes the featured card, and setupList skips it when filling the grid.
            guideInfo = list[0]
            bindGuideInfo()
            if (list.size < classify.count) {
                rlMore.visibility = View.VISIBLE
            }
        }
        lyContent.visibility = View.VISIBLE
        // Fills the grid from the preloaded list, or starts a server load when that list is null
        // or empty.
        setupList(context, classify, jumpUrlBean)
        rlMore.setOnClickListener { onMoreClick() }
    }

    @SuppressLint("SetTextI18n")
    private fun bindGuideInfo() {
        // Without a featured guide the card keeps whatever it showed before.
        val bean = guideInfo ?: return
        tvTitle.text = bean.title
        GlideManager.with(mContext)
                .load(bean.secondImg)
                .centerCrop()
                .into(imgContent)
        // Status 0 means reservable: the count is shown as reservations and the reserve button is
        // shown. Any other status shows the count as reads and hides the button.
        if (bean.status == 0) {
            lyAppoint.visibility = View.VISIBLE
            tvDes.text = TimeUtils.formatCount(bean.count) + "人已预约"
            if (bean.isUserAppoint) {
                imgApoint.visibility = View.GONE
                tvAppoint.text = "已预约"
                tvAppoint.setTextColor(ContextCompat.getColor(mContext, R.color.c3color))
                lyAppoint.setBackgroundResource(R.drawable.c11_white_bg)
            } else {
                imgApoint.visibility = View.VISIBLE
                tvAppoint.text = "预约"
                tvAppoint.setTextColor(Color.parseColor("#2C50FA"))
                lyAppoint.setBackgroundResource(com.example.dramerex.R.drawable.shape_blue_c9_bg)
            }
            // Reassigned on every bind, which replaces the previous listener.
            lyAppoint.setOnClickListener { onAppointClick() }
        } else {
            lyAppoint.visibility = View.GONE
            tvDes.text = TimeUtils.formatCount(bean.count) + "人已阅读"
        }
        // Hidden first, so that only the "展示文案" label shows it.
        tvRightTag.visibility = View.GONE
        val label = bean.label
        if (label == null) {
            tvTag.visibility = View.GONE
        } else {
            tvTag.visibility = View.VISIBLE
            // The label key selects the tag colours. "展示文案" moves the label title into the
            // right-hand tag, and any unknown key hides the tag. tvTag's text is not set here.
            when (label.key) {
                "上升" -> {
                    tvTag.setTextColor(ContextCompat.getColor(mContext, R.color.c3color))
                    tvTag.setBackgroundResource(R.drawable.green_allcorners_bg)
                }
                "最热" -> {
                    tvTag.setTextColor(ContextCompat.getColor(mContext, R.color.c9color))
                    tvTag.setBackgroundResource(com.example.dramerex.R.drawable.c1_conner40_bg)
                }
                "最新" -> {
                    tvTag.setTextColor(Color.parseColor("#C2F147"))
                    tvTag.setBackgroundResource(R.drawable.blue_allcorners_bg)
                }
                "展示文案" -> {
                    tvTag.visibility = View.GONE
                    tvRightTag.visibility = View.VISIBLE
                    tvRightTag.text = label.title
                }
                else -> {
                    tvTag.visibility = View.GONE
                }
            }
        }

        //点击内容
        lyContent.setOnClickListener { onTagClick() }
    }

    private fun onAppointClick() {
        if (UserManager.getInstance().isLogin()) {//已登录
            // Already reserved: the confirmation dialog's confirm button runs cancelAppoint.
            if (guideInfo!!.isUserAppoint) {//取消预约
                val dialog = CancelFocusDialog(mContext, "是否确定取消该预约？"
                        , Color.parseColor("#2C50FA")
                        , com.example.dramerex.R.drawable.shape_blue_c9_bg
                        , Color.parseColor("#FFFFFF")
                        , com.example.dramerex.R.drawable.shape_blue_bg)
                dialog.show()
                dialog.setKnowListener { cancelAppoint() }
            } else {
                // Form-type guides flagged isIsAppointForm first ask the server whether the guide
                // is locked. Only a "lock" reply diverts to a form page; every other reply, and
                // every other guide type, reserves directly.
                if ("FORM" == guideInfo!!.showType
                        || "FORM_NOTIFY" == guideInfo!!.showType) {
                    if (guideInfo!!.isIsAppointForm) {
                        val outSeaApi = OutSeaApi.getInstance()
                        outSeaApi.isGuideLocked("CATEGORY", guideInfo!!.path, object : HttpCallBack<String>() {
                            override fun onResponse(response: String?, id: Int) {
                                if (!TextUtils.isEmpty(response) && response == "lock") {//锁定
                                    if (!TextUtils.isEmpty(guideInfo!!.cmsUrl)) {//如果有cmsUrl
                                        // The activity records this group and position -10, which
                                        // is the position updateAppointState treats as the
                                        // featured card.
                                        if (mContext is TheSeaGuideActivity) {
                                            (mContext as TheSeaGuideActivity).setAppointGroupPosition(groupPosition)
                                            (mContext as TheSeaGuideActivity).setAppointPosition(-10)
                                        }
                                        ARouter.getInstance().build("/app/activity")
                                                .withString("formType", "SeaGuideLock")
                                                .withString("activityurl", guideInfo!!.cmsUrl)
                                                .withSerializable("jumpurldata", curJumpUrlBean)
                                                .navigation(mContext)
                                    } else if (guideInfo!!.formId > 0) {
                                        if (mContext is TheSeaGuideActivity) {
                                            (mContext as TheSeaGuideActivity).setAppointGroupPosition(groupPosition)
                                            (mContext as TheSeaGuideActivity).setAppointPosition(-10)
                                        }
                                        val activityUrl = UrlConfig.FORM_BASE_URL + guideInfo!!.formId
                                        ARouter.getInstance().build("/app/activity")
                                                .withString("formType", "SeaGuideLock")
                                                .withString("activityurl", activityUrl)
                                                .withSerializable("jumpurldata", curJumpUrlBean)
                                                .navigation(mContext)
                                    }
                                } else {
                                    appoint()
                                }
                            }
                        })
                    } else {
                        appoint()
                    }
                } else {
                    appoint()
                }
            }
        } else {
            // Logged-out users are routed to login with the current jump data, and no reservation
            // is made.
            ARouter.getInstance().build("/user/login")
                    .withSerializable("fliterBean", curJumpUrlBean)
                    .navigation(mContext)
        }
    }

    private fun appoint() {
        val api = CoreApi.getInstance()
        // On success the response string is stored as cancelId, which cancelAppoint later sends to
        // delete the reservation. The card is then rebound to show the reserved style.
        api.subscribeAll(guideInfo!!.path, "category", curJumpUrlBean, object : HttpCallBack<String>() {
            override fun onResponse(response: String?, id: Int) {
                guideInfo!!.isUserAppoint = true
                guideInfo!!.cancelId = response
                bindGuideInfo()
                // The preference defaults to true. A plain toast appears only when system
                // notifications are enabled and this preference is on; otherwise a dialog
                // prompting to enable notifications is shown.
                val openMessage: Boolean = UserManager.getInstance().getBoolean("OpenPushMessage", true)
                if (PushNotificationHelper.isNotificationEnabled(mContext) && openMessage) {
                    ToastUtils.showToast("预约成功")
                } else {
                    val dialog = GuideSuccessDialog(mContext, "预约成功", "开启通知，及时接收指南发布提醒~")
                    dialog.show()
                }
            }
        })

        // The collect call is sent right after the subscribe request without waiting for its
        // result. Its origin fields are copied from curJumpUrlBean.
        val originData = OriginData()
        originData.origin_module = curJumpUrlBean.origin_module
        originData.origin = curJumpUrlBean.origin
        originData.origin_page = curJumpUrlBean.origin_page
        originData.origin_spm = curJumpUrlBean.origin_spm
        api.collect(guideInfo!!.id, "category", originData, null)
    }

    private fun cancelAppoint() {
        val coreApi = CoreApi.getInstance()
        // Uses the cancelId saved by appoint, reloadList or updateAppointState. The success
        // callback restyles only the button, not the reservation count in tvDes.
        coreApi.deleteAllFocus(guideInfo!!.cancelId, curJumpUrlBean, object :HttpCallBack<Boolean>(){
            override fun onResponse(response: Boolean?, id: Int) {
                guideInfo!!.isUserAppoint = false
                ToastUtils.showToast("已取消预约")
                imgApoint.visibility = View.VISIBLE
                tvAppoint.text = "预约"
                tvAppoint.setTextColor(Color.parseColor("#2C50FA"))
                lyAppoint.setBackgroundResource(com.example.dramerex.R.drawable.shape_blue_c9_bg)
            }
        })
        // Sent in parallel with the delete request and given no callback, so its outcome is not
        // checked.
        coreApi.cancelCollection(guideInfo!!.id, "CATEGORY", curJumpUrlBean, null)
    }

    private fun onTagClick() {
        // A click on the card body routes the guide's linkUrl through the filter route.
        ARouter.getInstance().build("/app/arouter/filter")
                .withString("linkUrl", guideInfo!!.linkUrl)
                .withSerializable(JumpRouter.filterBeanKey, curJumpUrlBean)
                .navigation(mContext)
    }

    private fun onMoreClick() {
        // A second tap while a page is loading is ignored.
        if (isLoadingMore) return
        isLoadingMore = true
        loadType = 2
        page = dataList.size + 1
        loadFocusList()
    }

    /**
     * When logged in, fetches the user's "category" focus entries so reloadList can mark reserved
     * guides. A focus error or a logged-out user leads to reloadList(null), which loads the guides
     * without any marks.
     */
    private fun loadFocusList() {//获取用户关注/预约
        if (UserManager.getInstance().isLogin()) {
            val api = MineApi.getInstance()
            api.getFocus("category", object : HttpCallBack<MutableList<MineFocusResponse?>?>() {
                override fun onResponse(response: MutableList<MineFocusResponse?>?, i: Int) {
                    reloadList(response)
                }

                override fun onError(call: Call?, e: Exception?, i: Int) {
                    super.onError(call, e, i)
                    reloadList(null)
                }
            })
        } else {
            reloadList(null)
        }

    }

    private fun reloadList(response: MutableList<MineFocusResponse?>?) {
        // Page 0 asks for 3 items, one for the featured card and two for the grid; every later
        // page asks for 4.
        val pagesize = if (0 == page) 3 else 4
        val api = OutSeaApi.getInstance()
        api.getGuideClassifyList(page, pagesize, categoryId, classifyId, object : HttpCallBack<GuideClassifyResponse?>() {
            override fun onError(call: Call?, e: Exception?, i: Int) {
                super.onError(call, e, i)
                isLoadingMore = false
            }

            override fun onResponse(response1: GuideClassifyResponse?, i: Int) {
                isLoadingMore = false
                if (null == response1) return
                val list = response1.data ?: return
                // Outside paging, the response replaces the grid contents.
                if (loadType != 2) {
                    dataList.clear()
                }
                // Each guide whose id equals a focus entry's relationId is marked reserved and
                // given that entry's id as its cancelId. The b!! means null focus entries are not
                // expected.
                if (null != response && response.isNotEmpty()) {
                    for (bean in list) {
                        for (b in response) {
                            if (bean.id == b!!.relationId) {
                                bean.isUserAppoint = true
                                bean.cancelId = b.id
                            }
                        }
                    }
                }
                // Outside paging, the first returned guide replaces the featured card and the rest
                // fill the grid. Paging appends every returned guide and leaves the card
                // unchanged.
                if (loadType != 2) {
                    for (index in list.indices) {
                        if (index == 0) {
                            guideInfo = list[index]
                            bindGuideInfo()
                        } else {
                            dataList.add(list[index])
                        }
                    }
                } else {
                    dataList.addAll(list)
                }
                // The "more" row stays visible while the grid holds fewer items than the server's
                // total count. The featured guide is not in dataList, so it is added to that
                // comparison.
                if (dataList.size + (if (guideInfo != null) 1 else 0) < response1.count) {
                    rlMore.visibility = View.VISIBLE
                } else {
                    rlMore.visibility = View.GONE
                }
                // A fresh adapter is built on each response over the same dataList.
                val adapter = TheSeaGuideClassifyAdapter(mContext, dataList, curJumpUrlBean, groupPosition)
                recyclerview.adapter = adapter
            }
        })

    }

    private fun setupList(context: Context, classify: GuideClassifyBean, jumpUrlBean: JumpUrlBean) {
        val list = classify.list
        if (null == list || list.isEmpty()) {
            loadFocusList()
            return
        }
        dataList.clear()
        val size = list.size
        // Index 0 is skipped because setup has already bound it to the featured card.
        for (index in 0 until size) {
            if (index > 0) {
                dataList.add(list[index])
            }
        }
        val adapter = TheSeaGuideClassifyAdapter(context, dataList, jumpUrlBean, groupPosition)
        recyclerview.adapter = adapter
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateAppointState(position: Int, cancelId: String?) {
        if (position == -10) {
            if (null != guideInfo) {
                guideInfo!!.cancelId = cancelId
                guideInfo!!.isUserAppoint = true
                bindGuideInfo()
            }
        } else {
            if (dataList.size > position) {
                dataList[position].cancelId = cancelId
                dataList[position].isUserAppoint = true
                recyclerview.adapter?.notifyDataSetChanged()
            }
        }
    }

}
