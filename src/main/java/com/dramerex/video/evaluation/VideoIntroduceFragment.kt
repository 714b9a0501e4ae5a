/*
 * Shows a video's introduction page: a header with the publisher (a guoyuan or an observer),
 * title, first label tag, a description that expands on tap and the publish time, placed above a
 * list of recommended videos. Inputs come from the arguments bundle built by create() and read in
 * onCreate, or from setData, which replaces the fields and runs initUi and loadData again.
 * loadData fetches collect, like and follow state; each callback stores its response in a field
 * (collectResult, likeResult, focusInfo), redraws the matching view and passes the state to the
 * host activity when it is a VideoPlayDetailsActivity. The collect, like and follow handlers do
 * nothing, apart from the login redirect, until their state field has been filled.
 */
package com.dramerex.video.evaluation

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.platform.response.FocusInfoResponse
import com.dramerex.data.video.response.VideoDetaislResponse
import com.dramerex.data.video.response.VideoIntroduceResponse
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.OriginData
import com.dramerex.lib_coremodel.bean.ShareEventsBean
import com.dramerex.lib_coremodel.bean.data.response.CollectionResultResponse
import com.dramerex.lib_coremodel.bean.data.response.GiveLikeResponse
import com.dramerex.lib_coremodel.dialog.CancelFocusDialog
import com.dramerex.lib_coremodel.events.RefreshObserverListListener
import com.dramerex.lib_coremodel.share.MediaType
import com.dramerex.lib_coremodel.share.ShareDialog
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.module_personal.view.fragment.SheetRecordFragment
import com.dramerex.platform.api.PlatformApi
import com.dramerex.subject.api.SubjectApi
import com.dramerex.video.controller.activity.VideoPlayDetailsActivity
import com.dramerex.focus.ui.VideoIntroduceAdapter
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Holds the detail bean and the three action-state objects as mutable fields, because header
 * clicks and asynchronous network callbacks both read and change them after initUi has run.
 */
class VideoIntroduceFragment : BaseFragment() {
    /**
     * Source of every header value and of the recommend list; it is read again by share() and
     * jumpToSource() at click time.
     */
    private var details: VideoDetaislResponse? = null
    private var followView: TextView? = null
    /**
     * Taken from the first element of the selectFocusInfo response in loadData; follow() and
     * refreshFollowView() read it, and the follow flows rewrite its follow flag and id.
     */
    private var focusInfo: FocusInfoResponse? = null
    private var collectView: TextView? = null
    private var likeView: TextView? = null
    /**
     * Set by loadData, either from the server or built locally when logged out; collect() flips
     * isResult and changes count in place.
     */
    private var collectResult: CollectionResultResponse? = null
    /**
     * Set by the getGiveLike callback; like() flips isLike and takes likeCount from the server
     * reply.
     */
    private var likeResult: GiveLikeResponse? = null
    /**
     * Created on the first share and reused for later shares.
     */
    private var shareDialog: ShareDialog? = null
    private var jumpUrl: JumpUrlBean? = null
    /**
     * Parsed with toInt() for the collection APIs but passed as a string to the like APIs; an
     * empty value makes loadData skip every request.
     */
    private var videoId: String? = ""
    /**
     * Sent as mpName when collecting, only when non-empty.
     */
    private var operationalKey: String? = ""
    /**
     * Owned by this fragment and handed to the adapter; initUi clears and refills it, so the
     * adapter sees the new items.
     */
    private val recommendList = ArrayList<VideoIntroduceResponse>()
    /**
     * Set by initHeader, false for a guoyuan publisher and true for an observer, and passed by
     * refreshFollowView to the activity together with focusInfo.
     */
    private var isObserver = true
    /**
     * Builds the adapter only when details, its recommendList and an attached activity all exist;
     * otherwise no adapter is set and the header is not shown either, because the header is made
     * only in this branch.
     */
    override fun initUi() {
        val videorecyclerView: RecyclerView = rootView.findViewById<RecyclerView>(R.id.videorecyclerView)
        videorecyclerView.setLayoutManager(LinearLayoutManager(getActivity()))
        if (details != null) {
            val detailsRecommendList = details!!.recommendList
            if (detailsRecommendList != null) {
                recommendList.clear()
                recommendList.addAll(detailsRecommendList)
                if (activity != null) {
                    val videoIntroduceAdapter = VideoIntroduceAdapter(
                            requireActivity(), recommendList, OriginTracker.copyJumpUrl(jumpUrl).apply {
                        origin_terms = "相关推荐"
                        // Assigned after origin_terms so buildSpmWithResource reads the
                        // recommend-section terms from the same object.
                        origin_spm = OriginTracker.buildSpmWithResource(this)
                    }
                    )
                    val headerAdapter =
                            HeaderFooterAdapter<VideoIntroduceAdapter?>(videoIntroduceAdapter)
                    // Inflated with a null parent; the wrapper adapter decides where the header
                    // sits, above the recommend items.
                    val head = getLayoutInflater().inflate(R.layout.head_videoplay_details, null)
                    initHeader(head)
                    // The header is added before the wrapper is set on the RecyclerView, so the
                    // first layout already includes it.
                    headerAdapter.addHeaderView(head)
                    videorecyclerView.setAdapter(headerAdapter)
                }
            }
        }
    }

    /**
     * Fills the header and keeps followView, collectView and likeView in fields so later callbacks
     * can redraw them; the collect, like and share clicks are wired only when details is present,
     * while the follow and source clicks are always wired and check their own state.
     */
    @SuppressLint("SetTextI18n")
    private fun initHeader(head: View) {
        val imgHead = head.findViewById<ImageView>(R.id.img_head)
        val tvName = head.findViewById<TextView>(R.id.tv_name)
        val tvUserDescription = head.findViewById<TextView>(R.id.tv_user_description)
        val tvVip = head.findViewById<TextView>(R.id.tv_vip)
        val tvTag = head.findViewById<TextView>(R.id.tvTag)
        val flLbTitle = head.findViewById<RelativeLayout>(R.id.fl_lb)
        val rlShare = head.findViewById<RelativeLayout>(R.id.rl_share)
        val imgShow = head.findViewById<ImageView>(R.id.img_show)
        val imgObserverVip = head.findViewById<ImageView>(R.id.img_observer_vip)
        followView = head.findViewById<TextView>(R.id.tv_headfocus)
        val tvTitle = head.findViewById<TextView>(R.id.tv_title)
        val tvDescription = head.findViewById<TextView>(R.id.tv_description)
        val tvTime = head.findViewById<TextView>(R.id.tv_time)
        val lyRecomeView = head.findViewById<LinearLayout>(R.id.lyRecomeView)
        collectView = head.findViewById<TextView>(R.id.tv_collect)
        likeView = head.findViewById<TextView>(R.id.tv_dz)
        if (details != null) {
            val observer = details!!.observer
            val guoyuan = details!!.guoyuan
            val videoDetailRecommendList = details!!.recommendList
            // The recommend section title is hidden for both a null and an empty list.
            if (videoDetailRecommendList == null || videoDetailRecommendList.isEmpty()) {
                lyRecomeView.setVisibility(View.GONE)
            } else {
                lyRecomeView.setVisibility(View.VISIBLE)
            }

            // This clone, with its own origin, goes only to the sheet fragment; jumpUrl keeps its
            // origin.
            val copy = jumpUrl?.clone()
            copy?.origin = "video_ckzl"
            // The sheet fragment comes from the layout; it gets the directories when there are any
            // and is removed when there are none, and nothing happens once the fragment is no
            // longer added.
            val fragment = getChildFragmentManager().findFragmentById(R.id.sheetFragment)
            if (fragment != null && isAdded()) {
                val directories = details!!.directories
                if (directories != null && directories.size > 0) {
                    if (fragment is SheetRecordFragment) {
                        fragment.setDirectories(details!!.directories, copy)
                    }
                } else {
                    getChildFragmentManager().beginTransaction().remove(fragment).commit()
                }
            }
            flLbTitle.setVisibility(View.VISIBLE)
            // A guoyuan takes precedence over an observer; when both are null the whole publisher
            // row is hidden and jumpToSource() does nothing.
            if (guoyuan != null) {
                isObserver = false
                tvVip.setVisibility(View.GONE)
                imgObserverVip.setVisibility(View.GONE)
                tvName.setText(guoyuan.name)
                tvUserDescription.setText(guoyuan.description)
                // requireActivity() throws when the fragment is detached, so the image load is
                // skipped in that case.
                if (activity != null && isAdded()) {
                    GlideManager.with(requireActivity())
                            .load(guoyuan.imgUrl)
                            .circleCrop()
                            .into(imgHead)
                }
            } else if (observer != null) {
                isObserver = true
                tvVip.setVisibility(View.VISIBLE)
                imgObserverVip.setVisibility(View.VISIBLE)
                tvName.setText(observer.name)
                tvUserDescription.setText(observer.description)
                if (activity != null && isAdded()) {
                    GlideManager.with(requireActivity())
                            .load(observer.avatar)
                            .circleCrop()
                            .into(imgHead)
                }
            } else {
                flLbTitle.setVisibility(View.GONE)
            }
            val title = details!!.title
            tvTitle.setText(title)
            val labels = details!!.labels
            // The tag is only touched when the title is non-empty; otherwise tvTag keeps whatever
            // visibility the layout gives it.
            if (!TextUtils.isEmpty(title) && isAdded()) {
                if (labels != null && !labels.isEmpty()) {
                    tvTag.setVisibility(View.VISIBLE)
                    // Only the first label is shown; key "zuire" gives the yellow style, "zuixin"
                    // the green one and any other key the blue one.
                    val response = labels[0]
                    tvTag.setText(response.title)
                    if (activity != null) {
                        if (response.key == "zuire") {
                            tvTag.setTextColor(ContextCompat.getColor(requireActivity(), R.color.c1color))
                            tvTag.setBackgroundResource(R.drawable.shape_tag_yellow_trancys5_bg)
                        } else if (response.key == "zuixin") {
                            tvTag.setTextColor(ContextCompat.getColor(requireActivity(), R.color.c14color))
                            tvTag.setBackgroundResource(R.drawable.shape_tag_green_trancys5_bg)
                        } else {
                            tvTag.setTextColor(ContextCompat.getColor(requireActivity(), R.color.c13color))
                            tvTag.setBackgroundResource(R.drawable.shape_tag_blue_trancys5_bg)
                        }
                    }
                } else {
                    tvTag.setVisibility(View.GONE)
                }
            }
            val description = details!!.description
            // The arrow exists only to expand a description, so it is hidden when there is none.
            if (TextUtils.isEmpty(description)) {
                imgShow.setVisibility(View.GONE)
            } else {
                imgShow.setVisibility(View.VISIBLE)
            }
            imgShow.setOnClickListener(View.OnClickListener { v: View? ->
                if (tvDescription.getVisibility() == View.GONE) {
                    tvDescription.setVisibility(View.VISIBLE)
                    imgShow.setImageResource(R.mipmap.live_icon_up)
                } else {
                    tvDescription.setVisibility(View.GONE)
                    imgShow.setImageResource(R.mipmap.live_icon_down)
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            })
            tvDescription.setText(description)
            tvDescription.setVisibility(View.GONE)
            tvTime.setText("发布时间: " + details!!.time)
            collectView?.setOnClickListener(View.OnClickListener { v: View? ->
                collect()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            })
            likeView?.setOnClickListener(View.OnClickListener { v: View? ->
                like()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            })
            rlShare.setOnClickListener(View.OnClickListener { v: View? ->
                share()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            })
        }
        // follow() itself checks login and focusInfo, so this listener is safe to wire before
        // loadData has filled that field.
        followView?.setOnClickListener(View.OnClickListener { v: View? ->
            follow()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
        flLbTitle.setOnClickListener(View.OnClickListener { v: View? ->
            jumpToSource()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
    }

    /**
     * 收藏
     */
    fun collect() {
        // A logged-out user is sent to the login route with jumpUrl attached and no request is
        // made.
        if (!UserManager.getInstance().isLogin()) {
            ARouter.getInstance().build("/user/login").withSerializable("fliterBean", jumpUrl).navigation(activity)
            return
        }

        // Requires the state loaded by loadData and a non-empty videoId; the current isResult
        // decides whether this tap cancels or adds the collection.
        if (collectResult != null && !TextUtils.isEmpty(videoId)) {
            if (collectResult!!.isResult) {
                CoreApi.getInstance().cancelCollection(videoId!!.toInt(), "VIDEO", jumpUrl, object : HttpCallBack<String>() {
                    override fun onResponse(data: String?, id: Int) {
                        // The count is adjusted locally instead of being fetched again: with a
                        // count of 5, cancelling gives 4 and the view shows "4", while a count of
                        // 1 drops to 0 and the view shows the text label.
                        collectResult!!.isResult = false
                        //收藏数本地减一
                        collectResult!!.count = (collectResult!!.count - 1)
                        updateCollectionView(collectResult!!)
                    }
                })
            } else {

                // The module is fixed; origin and origin_spm are copied from jumpUrl when present,
                // and utm only when it is non-empty, so a missing value never overwrites the
                // OriginData default.
                val originData = OriginData()
                originData.origin_module = "视频"
                jumpUrl?.let {
                    originData.origin = it.origin
                    originData.origin_spm = it.origin_spm
                    if (!TextUtils.isEmpty(it.utm)) {
                        originData.utm = it.utm
                    }
                }

                if (!TextUtils.isEmpty(operationalKey)) {
                    originData.mpName = operationalKey
                }
                // On success the flag and count are changed the other way from the cancel branch:
                // a count of 4 becomes 5.
                CoreApi.getInstance().collect(videoId!!.toInt(), "video", originData, object : HttpCallBack<String>() {
                    override fun onResponse(data: String?, id: Int) {
                        ToastUtils.showSuccess("收藏成功")
                        collectResult!!.isResult = true
                        //收藏数本地加一
                        collectResult!!.count = (collectResult!!.count + 1)
                        updateCollectionView(collectResult!!)
                    }
                })
            }
        }
    }

    /**
     * Logged-out users go to login. Otherwise a followed state with a non-empty record id opens a
     * confirm dialog whose button runs unfollow; a not-followed state with a non-empty key
     * subscribes; a null focusInfo or follow flag does nothing.
     */
    fun follow() {
        if (!UserManager.getInstance().isLogin()) {
            ARouter.getInstance().build("/user/login").navigation(activity)
            return
        }
        if (focusInfo != null && focusInfo!!.isIsFollow() != null) {
            val isFollow = focusInfo!!.isIsFollow()
            val key = focusInfo!!.key
            val id = focusInfo!!.id
            if (isFollow == true) {
                if (!TextUtils.isEmpty(id)) {
                    val dialog = CancelFocusDialog(activity)
                    dialog.show()
                    dialog.setKnowListener(View.OnClickListener { v: View? ->
                        unfollow(
                            id, v
                        )
                    })
                }
            } else {
                if (!TextUtils.isEmpty(key)) {
                    follow(key)
                }
            }
        }
    }

    /**
     * Subscribes using focusInfo's type and the key from follow().
     */
    private fun follow(key: String) {
        if (focusInfo != null) {
            PlatformApi.getInstance().subscribePlatform(key, focusInfo!!.type, jumpUrl, object : HttpCallBack<String>() {
                override fun onResponse(data: String?, id: Int) {
                    // The returned string is stored as the follow record id that unfollow() later
                    // deletes; an empty reply leaves the state unchanged and shows no toast.
                    if (!TextUtils.isEmpty(data) && focusInfo != null) {
                        ToastUtils.show("关注成功")
                        focusInfo!!.setIsFollow(true)
                        focusInfo!!.setId(data)
                        refreshFollowView()
                        // After a successful subscribe the host activity is asked to show its
                        // subscribe dialog.
                        if (activity is VideoPlayDetailsActivity) {
                            val videoPlayActivity = activity as VideoPlayDetailsActivity
                            videoPlayActivity.showSubscribeDialog()
                        }
                    }
                }
            })
        }
    }

    /**
     * 收藏更新
     */
    private fun updateCollectionView(data: CollectionResultResponse) {
        // A count of zero shows the text label instead of "0"; a count of 12 shows "12".
        if (data.count == 0) {
            collectView?.setText("收藏")
        } else {
            collectView?.setText(data.count.toString())
        }

        if (data.isResult) {
            val drawable = ContextCompat.getDrawable(AppContext.getContext(), R.mipmap.icon_xx_selected)
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size; empty bounds would leave the icon invisible.
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            collectView?.setCompoundDrawables(drawable, null, null, null)
            collectView?.setTextColor(
                ContextCompat.getColor(
                    AppContext.getContext(),
                    com.pelvador.uilibs.R.color.c1color
                )
            )
        } else {
            val drawable = ContextCompat.getDrawable(AppContext.getContext(), R.mipmap.icon_xx_normal)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            collectView?.setCompoundDrawables(drawable, null, null, null)
            collectView?.setTextColor(
                ContextCompat.getColor(
                    AppContext.getContext(),
                    com.pelvador.uilibs.R.color.c3color
                )
            )
        }
        // The same state object is passed to the host activity's updateCollectionState.
        if (activity is VideoPlayDetailsActivity) {
            val videoPlayActivity = activity as VideoPlayDetailsActivity
            videoPlayActivity.updateCollectionState(data)

        }
    }

    /**
     * Does nothing until loadData has filled likeResult; unlike collect(), there is no login check
     * here, and the new count comes from the server reply instead of local arithmetic.
     */
    fun like() {
        likeResult?.let {
            if (it.isLike) {
                //已被点赞
                SubjectApi.getInstance().cancelLike("video", videoId, jumpUrl, object : HttpCallBack<String>() {
                    override fun onResponse(data: String?, id: Int) {
                        // A null reply changes nothing; likeResult is checked again because the
                        // callback runs later and the field may have been replaced.
                        if (data != null) {
                            if (likeResult != null) {
                                likeResult!!.isLike = false
                                likeResult!!.likeCount = data
                                updateLikeView(likeResult!!)
                            }
                        }
                    }
                })
            } else {
                SubjectApi.getInstance().giveLike("video", videoId, jumpUrl, object : HttpCallBack<String>() {
                    override fun onResponse(data: String?, id: Int) {
                        if (data != null) {
                            if (likeResult != null) {
                                likeResult!!.isLike = true
                                likeResult!!.likeCount = data
                                updateLikeView(likeResult!!)
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Returns early when detached because requireActivity() would throw; focusInfo decides the
     * text and style, and the activity receives focusInfo and isObserver even when focusInfo is
     * null, as in the logged-out path of loadData.
     */
    private fun refreshFollowView() {
        if (null == activity) {
            return
        }
        focusInfo?.let {
            if (it.isIsFollow()) {
                followView?.setText("已关注")
                followView?.setBackground(
                    ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.shape_c6_white_cor15
                    )
                )
                followView?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.c4color))
            } else {
                followView?.setText("+关注")
                followView?.setBackground(
                    ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.shape_c1_white_cor20
                    )
                )
                followView?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.c1color))
            }
        }
        if (activity is VideoPlayDetailsActivity) {
            val videoPlayActivity = activity as VideoPlayDetailsActivity
            videoPlayActivity.updateFocusState(focusInfo, isObserver)
        }
    }

    /**
     * Inside the callback, id is the callback's Int parameter and hides the record id passed in.
     */
    private fun unfollow(id: String, v: View?) {
        PlatformApi.getInstance().deleteFocus(id, jumpUrl, object : HttpCallBack<Boolean?>() {
            override fun onResponse(data: Boolean?, id: Int) {
                // Any reply, whatever the Boolean value, clears the follow flag and record id,
                // posts a refresh event for observer lists on RxBus, then redraws.
                focusInfo!!.setIsFollow(false)
                focusInfo!!.setId("")
                RxBus.getInstance().post(RefreshObserverListListener.RefreshObserverListEvent())
                refreshFollowView()
            }
        })

        // Runs as soon as the dialog button is tapped, before the delete request returns.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * 转发
     */
    private fun share() {
        // Needs details with a share bean and an attached activity; the dialog is created once and
        // shown before its content is set.
        if (details != null) {
            val shareBean = details!!.share
            if (shareBean != null) {
                if (activity == null) {
                    return
                }
                if (shareDialog == null) {
                    shareDialog = ShareDialog(requireActivity())
                }

                shareDialog!!.show()
                shareDialog!!.share(MediaType.PIC_TEXT, shareBean.title, shareBean.desc, shareBean.img, shareBean.url, shareBean.miniAppUrl, "")
                // The event carries the video id, title, type and module; origin and utm are
                // copied from jumpUrl only when non-empty.
                var shareEventsBean = ShareEventsBean().apply {
                    item_id = videoId
                    var videoDetailsBean = details
                    item_title = videoDetailsBean?.title
                    item_type = "video"
                    business_module = "视频"
                    val response = jumpUrl
                    if (null != response) {
                        val origin = response.origin
                        if (!TextUtils.isEmpty(origin)) {
                            this.origin = origin
                        }
                        val utm = response.utm
                        if (!TextUtils.isEmpty(utm)) {
                            setUtm(utm)
                        }
                    }
                }
                shareDialog!!.setShareEvent(shareEventsBean)
            }
        }
    }

    /**
     * 1.更新心形按钮
     * 2.更新点赞数
     * 点赞更新
     */
    private fun updateLikeView(data: GiveLikeResponse) {
        // likeCount is a string, so only the exact text "0" shows the label; any other value, such
        // as "15", is shown as is.
        if (data.likeCount == "0") {
            likeView?.setText("点赞")
        } else {
            likeView?.setText(data.likeCount)
        }

        if (data.isLike) {
            // Bounds are set for the same reason as in updateCollectionView, since
            // setCompoundDrawables uses them.
            val drawable = ContextCompat.getDrawable(AppContext.getContext(), R.mipmap.icon_dz_selected)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            likeView?.setCompoundDrawables(drawable, null, null, null)
            likeView?.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.c1color))
        } else {
            val drawable = ContextCompat.getDrawable(AppContext.getContext(), R.mipmap.icon_dz_normal)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            likeView?.setCompoundDrawables(drawable, null, null, null)
            likeView?.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.c3color))
        }
        if (activity is VideoPlayDetailsActivity) {
            val videoPlayDetailsActivity = activity as VideoPlayDetailsActivity
            videoPlayDetailsActivity.updateLikeState(data)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_videointroduce

    /**
     * Nothing is fetched when videoId is empty. The collect, follow and like requests run side by
     * side and may return in any order; each callback writes only its own field and view.
     */
    override fun loadData() {
        if (!TextUtils.isEmpty(videoId)) {
            if (UserManager.getInstance().isLogin()) {
                //1.初始化收藏数据  2.更新收藏UI
                CoreApi.getInstance().isCollection(videoId!!.toInt(), "VIDEO", object : HttpCallBack<CollectionResultResponse?>() {
                    override fun onResponse(data: CollectionResultResponse?, id: Int) {
                        if (data != null) {
                            // The server reply is adjusted with the detail bean's collectCount
                            // through OriginTracker before it is stored and drawn.
                            if (details != null) {
                                val collectionCount = details!!.collectCount
                                if (collectionCount != null) {
                                    OriginTracker.updateCollectCount(data, collectionCount)
                                }
                            }
                            collectResult = data
                            updateCollectionView(data)
                        }
                    }
                })
                // Follow state is looked up by guoyuan code with type "platform", or by observer
                // key with type "observer", matching the precedence used in initHeader.
                if (details != null) {
                    val guoyuan = details!!.guoyuan
                    if (guoyuan!= null) {
                        PlatformApi.getInstance().selectFocusInfo(guoyuan.code, "platform", object : HttpCallBack<MutableList<FocusInfoResponse>>() {
                            override fun onResponse(data: MutableList<FocusInfoResponse>?, id: Int) {
                                if (data != null && !data.isEmpty()) {
                                    focusInfo = data[0]
                                    refreshFollowView()
                                }
                            }
                        })

                    } else {
                        val observer = details!!.observer
                        if (observer != null) {
                            PlatformApi.getInstance()
                                .selectFocusInfo(observer.key, "observer", object : HttpCallBack<MutableList<FocusInfoResponse>?>() {
                                    override fun onResponse(data: MutableList<FocusInfoResponse>?, id: Int) {
                                        if (data != null) {
                                            if (!data.isEmpty()) {
                                                focusInfo = data[0]
                                                refreshFollowView()
                                            }
                                        }
                                    }
                                })

                        }
                    }
                }
            } else {
                // Logged out: the collect state is built locally as not collected, with the count
                // taken from collectCount.displayNumber or 0 when collectCount is missing;
                // focusInfo stays null, so follow() will route to login.
                if (details != null) {
                    collectResult = CollectionResultResponse()
                    collectResult!!.isResult = false
                    val collectionCount = details!!.collectCount
                    if (collectionCount != null) {
                        collectResult!!.count = collectionCount.displayNumber
                    } else {
                        collectResult!!.count = 0
                    }
                    updateCollectionView(collectResult!!)
                    refreshFollowView()
                }
            }
            //1.初始化点赞数据  2.更新点赞UI
            CoreApi.getInstance().getGiveLike("video", videoId, object : HttpCallBack<GiveLikeResponse?>() {
                override fun onResponse(data: GiveLikeResponse?, id: Int) {
                    if (data != null) {
                        if (details != null) {
                            val likeCount = details!!.likeCount
                            if (likeCount != null) {
                                OriginTracker.updateLikeCount(data, likeCount)
                            }
                        }
                        likeResult = data
                        updateLikeView(data)
                    }
                }
            })
        }
    }

    /**
     * Reads the keys written by create(); create() always stores detailsBean, so the non-null cast
     * holds for fragments made through it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            videoId = arguments!!.getString("videoId", "")
            operationalKey = arguments!!.getString("operationalKey", "")
            details = arguments!!.getSerializable("detailsBean") as VideoDetaislResponse
            jumpUrl = arguments!!.getSerializable("jumpUrlBean") as JumpUrlBean?
        }
    }

    /**
     * The sheet child is removed with commitAllowingStateLoss so the removal does not throw if the
     * state has already been saved.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val sheetFragment = childFragmentManager.findFragmentById(R.id.sheetFragment)
        if (sheetFragment != null) {
            childFragmentManager.beginTransaction().remove(sheetFragment).commitAllowingStateLoss()
        }
    }

    /**
     * Replaces the fields without touching the arguments bundle, then rebuilds the list and header
     * and reloads state; a fragment recreated by the system reads the values from create() again.
     */
    fun setData(
        videoId: String?, response: VideoDetaislResponse,
        jumpUrlBean: JumpUrlBean, operationalKey: String?
    ) {
        this.videoId = videoId
        details = response
        jumpUrl = jumpUrlBean
        this.operationalKey = operationalKey
        initUi()
        loadData()
    }

    /**
     * Opens the publisher page using the same guoyuan-first order as the header; with neither
     * publisher present nothing happens.
     */
    fun jumpToSource() {
        if (details == null) {
            return
        }
        val guoyuan = details!!.guoyuan
        if (guoyuan != null) {
            //跳转到相关果院页面
            ARouter.getInstance().build("/orchar/detail")
                    .withString("orchardtagname", guoyuan.code) //果院对应的tag名
                    .withSerializable("filterBean", jumpUrl)
                    .navigation(activity)
        } else {
            val response = details!!.observer
            if (response != null) {
                //跳转到相关观察员页面
                ARouter.getInstance().build("/observers/home")
                        .withString("observersKeyorGid", response.key)
                        .withSerializable("filterBean", jumpUrl)
                        .navigation(activity)
            }
        }
    }

    companion object {
        /**
         * Packs the four inputs under the keys that onCreate reads back, so the fragment can be
         * rebuilt from its arguments.
         */
        fun create(
            videoId: String?, detailsBean: VideoDetaislResponse,
            jumpUrlBean: JumpUrlBean, operationalKey: String?
        ): VideoIntroduceFragment {
            val fragment = VideoIntroduceFragment()
            val bundle = Bundle()
            bundle.putString("videoId", videoId)
            bundle.putString("operationalKey", operationalKey)
            bundle.putSerializable("detailsBean", detailsBean)
            bundle.putSerializable("jumpUrlBean", jumpUrlBean)
            fragment.arguments = bundle
            return fragment
        }
    }
}
