/*
 * Shows an operational home screen: a collapsing header with banner and portrait images, a
 * RecyclerView of content sections, and a floating consultation menu with a popup list. Launch
 * arguments are stored by newInstance and read back in onCreate. initUi then wires the toolbar,
 * the app bar state listener and the list adapter, and loadData fetches the home response for the
 * key. That response fills indexInfos, the list the adapter already holds, and its productId
 * starts getConsulData → setListAdapter → setPopUplicationWindows to build the menu. The flags
 * bShow, canHideOnScroll, isToggleAnimation and isDisableScroll are shared between scroll
 * callbacks, the animation and menu clicks, so they decide when the menu slides and whether clicks
 * are accepted.
 */
package com.dramerex.operationalbible.fragment

import android.app.ActionBar
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.appbar.AppBarStateListener
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.ServiceOrderResponse
import com.dramerex.lib_coremodel.bean.data.response.ServiceProductDetailsResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalConfigResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalHomeResponse
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.module_operationalbible.R
import com.dramerex.operational.adapter.OperationalIndexAdapter
import com.dramerex.operational.adapter.ServiceFaqMenuAdapter
import com.dramerex.operational.adapter.delegate2.ItemType
import com.dramerex.operationalbible.activity.OperationalHomeActivity
import com.dramerex.operationalbible.data.response.OperationalIndexInfo
import com.dramerex.operational.OperationalRepository
import com.google.android.material.appbar.AppBarLayout
import okhttp3.Call

class OperationalIndexFragment : BaseFragment2() {
    /**
     * Read from arguments in onCreate; passed to the login route, the index adapter and
     * createServiceOrder.
     */
    internal var originBean:JumpUrlBean? = null
    /**
     * Supplies the title shown when the app bar is collapsed, and is handed to the index adapter.
     */
    internal var configBean: OperationalConfigResponse? = null
    /**
     * Public read, private write: assigned only in onCreate, where a missing argument becomes an
     * empty string, so loadData then makes no request.
     */
    var operationKey: String? = null
        private set
    /**
     * Screen coordinates for showAtLocation, computed once in setPopUplicationWindows from the
     * menu's on-screen position and the popup's measured height.
     */
    private var popLocationX = 0
    private var popLocationY:Int = 0
    /**
     * When true, a scroll that settles to idle slides the menu back in; it is reset to false
     * before animating, so one idle event triggers at most one return animation.
     */
    internal var isToggleAnimation = false
    private var popupWindow:PopupWindow? = null
    /**
     * Null until loadData receives a response; the share button does nothing while it is null.
     */
    internal var operationalHomeResponse:OperationalHomeResponse? = null
    /**
     * The same list instance is given to OperationalIndexAdapter in initUi, so it must be mutated
     * in place, never replaced; loadData appends to it without clearing, so each successful
     * response adds a full set of sections.
     */
    internal val indexInfos = ArrayList<OperationalIndexInfo>()
    /**
     * True only after setListAdapter receives a non-empty question list; both scroll-driven
     * animations of the menu are skipped while it is false.
     */
    internal var bShow = false

    /**
     * 为 true 时，滑动可触发隐藏动画
     */
    internal var canHideOnScroll = true

    /**
     * 为 true 时，可响应咨询菜单的点击
     */
   internal var isDisableScroll = true


    /**
     * Bundle keys written here must match the ones onCreate reads; note that the key is
     * "operationalKey", not the parameter name.
     */
    companion object {
        @JvmStatic
        fun newInstance(  originBean:JumpUrlBean,
                          operationKey:String?,
                          configBean: OperationalConfigResponse): OperationalIndexFragment{
            val args = Bundle()
            val fragment = OperationalIndexFragment()
            args.putSerializable("originBean", originBean)
            args.putSerializable("configBean", configBean)
            args.putString("operationalKey", operationKey)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * A productId of zero or less hides the menu without a network call. A non-null response makes
     * the menu visible and delegates to setListAdapter, which hides it again if the question list
     * is empty; a null response leaves visibility unchanged.
     */
    internal fun getConsulData(productId:Int) {
        if (productId <= 0){
            view?.findViewById<LinearLayout>(R.id.ly_right_menu)?.visibility = View.GONE
            bShow = false
            return
        }
        CoreApi.getInstance().getServiceProductDetails(productId,object :
            HttpCallBack<ServiceProductDetailsResponse>() {
            override fun onResponse(response: ServiceProductDetailsResponse?, page: Int) {
                if (response == null) return
                view?.findViewById<LinearLayout>(R.id.ly_right_menu)?.visibility = View.VISIBLE
                setListAdapter(response.consultDtos, response.adviserUser,productId)
            }

            // Hides the menu and clears bShow, so later scrolling no longer animates it.
            override fun onError(call: Call?, e: Exception?, page: Int) {
                super.onError(call, e, page)
                view?.findViewById<LinearLayout>(R.id.ly_right_menu)?.visibility = View.GONE
                bShow = false
            }
        })
    }

    /**
     * Returns early when the fragment is detached, so the popup is built only while a host
     * activity exists. The popup is focusable, which lets outside taps dismiss it, and it replaces
     * any popup built by an earlier call.
     */
    private fun setPopUplicationWindows(list: List<ServiceProductDetailsResponse.ConsultDtos>,adviserUser: ServiceOrderResponse.AdviserUser?,productId:Int) {
        if (activity == null || !isAdded) return
        val inflate = LayoutInflater.from(activity).inflate(R.layout.geranal_recyclerview, null)
        val recyRongList = inflate.findViewById<RecyclerView>(R.id.recy_menu)
        recyRongList.layoutManager = LinearLayoutManager(activity)
        popupWindow = PopupWindow(
            inflate,
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.WRAP_CONTENT,
            true
        )

        // The adapter receives the popup reference alongside the question list and product id.
        val darpterConsola = ServiceFaqMenuAdapter(requireActivity(),list, productId,popupWindow)
        recyRongList.adapter = darpterConsola
        darpterConsola.setOnItemClickListener(object :BaseRecyclerAdapter2.OnItemClickListener{
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                // Despite its name, isDisableScroll true means clicks are accepted; it is cleared
                // before a request so repeated taps are ignored, and this listener restores it
                // only on the order-details route.
                if (!isDisableScroll) return
                // Not logged in: go to the login route carrying originBean, and accept no
                // question.
                if (!UserManager.getInstance().isLogin){
                    ARouter.getInstance().build("/user/login")
                        .withSerializable("fliterBean",originBean)
                        .navigation(activity)

                }else {
                    // Guards against a position outside the list captured when the popup was
                    // built.
                    if (position<list.size){
                        isDisableScroll = false
                        val dtos = list[position]
                        // With an adviser, a service order is created through sendConsultQuestion;
                        // without one, the order-details page opens with the chosen question and
                        // clicks are accepted again at once.
                        adviserUser?.let {
                            sendConsultQuestion(dtos,adviserUser,productId)
                        }?:run {
                            ARouter.getInstance().build("/app/service/orderdetails").withInt("productId", productId)
                                .withSerializable("questionResponse", dtos).navigation(activity)
                            isDisableScroll = true
                        }
                    }
                }
            }
            override fun onItemLongClick(view: View?,holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }
        })
        // measure(0,0) passes UNSPECIFIED specs, so measuredHeight is the content's natural
        // height, which is needed before the popup has ever been shown.
        inflate.measure(0,0)
        val popHeight: Int = inflate.measuredHeight
        var menuLocation =  IntArray(2)
        view?.findViewById<LinearLayout>(R.id.ly_right_menu)?.getLocationOnScreen(menuLocation)
        // Example: menu at screen x=600, y=1500 with width 200 and a popup height of 400 gives
        // popLocationX=700 and popLocationY=1100, so the popup's bottom edge meets the menu's top.
        popLocationX = menuLocation[0] + requireView().findViewById<LinearLayout>(R.id.ly_right_menu).width / 2
        popLocationY = menuLocation[1] - popHeight
        popupWindow?.isTouchable = true
        popupWindow?.isOutsideTouchable = true
        popupWindow?.getContentView()?.setFocusableInTouchMode(true)
        popupWindow?.getContentView()?.setFocusable(true)
        // Restores the down-arrow icon that the menu click listener in setListAdapter swapped for
        // an up arrow.
        popupWindow?.setOnDismissListener {
            val rightx = ContextCompat.getDrawable(requireActivity(), R.mipmap.icon_service_arrow_down)
            if (rightx != null) {
                rightx.setBounds(0, 0, rightx.minimumWidth, rightx.minimumHeight) //设置边界
                view?.findViewById<TextView>(R.id.tv_title_menu)?.setCompoundDrawables(rightx, null, null, null) //设置左图标
            }
        }
    }

    /**
     * Shows or hides the menu from the question list, loads the adviser's avatar as a circle when
     * a head image is set, builds the popup and sets the menu's click handler. An empty list hides
     * the menu and clears bShow before any popup is built.
     */
    internal fun setListAdapter(list: List<ServiceProductDetailsResponse.ConsultDtos>,adviserUser: ServiceOrderResponse.AdviserUser?,productId:Int) {
        if (list.isNullOrEmpty()){
            view?.findViewById<LinearLayout>(R.id.ly_right_menu)?.visibility = View.GONE
            bShow = false
            return
        }
        view?.findViewById<LinearLayout>(R.id.ly_right_menu)?.visibility = View.VISIBLE
        bShow = true
        adviserUser?.let {
            if (isAdded!! && !TextUtils.isEmpty(adviserUser.headImage)){GlideManager.with(this).load(adviserUser.headImage).circleCrop().into(requireView().findViewById<ImageView>(R.id.img_question_head))}
        }
        setPopUplicationWindows(list, adviserUser, productId)

        // Each call installs a new click listener, replacing the previous one, which shows
        // whichever popup was built most recently.
        view?.findViewById<LinearLayout>(R.id.ly_right_menu)?.setOnClickListener {
            if (null != activity) {
                val rightx = ContextCompat.getDrawable(requireActivity(), R.mipmap.icon_arrow_up)
                if (rightx != null) {
                    rightx.setBounds(0, 0, rightx.minimumWidth, rightx.minimumHeight) //设置边界
                    view?.findViewById<TextView>(R.id.tv_title_menu)?.setCompoundDrawables(rightx, null, null, null) //设置左图标
                }
                // Uses the coordinates precomputed in setPopUplicationWindows rather than
                // anchoring to the view, so the popup appears above the menu.
                popupWindow?.showAtLocation(requireView().findViewById<View>(R.id.ly_right_menu), Gravity.NO_GRAVITY,  popLocationX, popLocationY)
            }
        }
    }

    /**
     * 动画
     * @param setX 动画这边有个不好，就是比如，刚刚起来以后，自身的位置没有改变，依然在原来的位置
     * */
    internal fun toggleAnimation(setX:Boolean) {
        var translateAnimation:TranslateAnimation?=null
        val px = DensityUtils2.dp2px(activity, 45f).toFloat()
        if (setX) {//收起，回到默认位置
            translateAnimation = TranslateAnimation(px, 0f, 0f, 0f)
        } else {//隐藏
            translateAnimation = TranslateAnimation(0f, px, 0f, 0f)
        }
        translateAnimation!!.duration = 100
        translateAnimation!!.setInterpolator(activity, android.R.anim.linear_interpolator)
        /**
         * fillAfter 动画移动到指定位置，但是实际上view还是在原来的位置，所以试用TranslateAnimation之类的移动动画的时候需要同事将fillAfter设置为true
         * **/
        translateAnimation!!.fillAfter = true//动画结束后停留位置是否停留在Animation结束位置
        // The listener gets the direction and this fragment, so it can act on the fragment's state
        // when the animation changes.
        translateAnimation!!.setAnimationListener(ToggleAnimationListener(setX,this))
        view?.findViewById<LinearLayout>(R.id.ly_right_menu)?.startAnimation(translateAnimation)
    }

    /**
     * 发送消息
     * */
    internal fun sendConsultQuestion(dtos:ServiceProductDetailsResponse.ConsultDtos,adviserUser: ServiceOrderResponse.AdviserUser,productId:Int
    ) {

        // Starts an order for the chosen question; the outcome is handled by FaqSendCallback,
        // which receives the question, adviser, product id and this fragment.
        CoreApi.getInstance().createServiceOrder(originBean,0,productId,"",FaqSendCallback(dtos,adviserUser,productId,this))
    }

    override fun getLayoutId() = R.layout.operational_fragment_index

    /**
     * Wires the back and share buttons, the app bar state listener and the list with its scroll
     * listener; rows come from indexInfos, which is filled later by loadData.
     */
    override fun initUi() {
        view?.findViewById<ImageView>(R.id.img_back)?.setOnClickListener {
             activity?.finish()
        }
        view?.findViewById<ImageView>(R.id.img_share)?.setOnClickListener {
            if (activity != null&& operationalHomeResponse != null && isAdded){
              var deskShareBean: OperationalHomeResponse.ShareBean? =null
               operationalHomeResponse?.let {
                   deskShareBean = it.share
               }

                (activity as OperationalHomeActivity).showShareDialog(deskShareBean)
            }
        }

        view?.findViewById<AppBarLayout>(R.id.applayout)?.let {
                  it.addOnOffsetChangedListener(  object :AppBarStateListener(){
                      override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {
                          if (state == null) return
                          // Expanded shows the header-style icons with no title; collapsed
                          // switches to toolbar icons and the configured title; any other state
                          // clears the title and may hide the menu.
                          when (state) {
                              State.EXPANDED->{
                                  view?.findViewById<ImageView>(R.id.img_back)?.setImageResource(R.mipmap.operational_btn_back)
                                  view?.findViewById<ImageView>(R.id.img_share)?.setImageResource(R.mipmap.operational_btn_share)
                                  view?.findViewById<TextView>(R.id.tv_title)?.text = ""
                              }
                              State.COLLAPSED->{
                                  view?.findViewById<ImageView>(R.id.img_back)?.setImageResource(R.mipmap.ic_back)
                                  view?.findViewById<ImageView>(R.id.img_share)?.setImageResource(R.mipmap.btn_platform_share)
                                  view?.findViewById<TextView>(R.id.tv_title)?.text = configBean?.title
                              }
                              else -> {
                                  view?.findViewById<TextView>(R.id.tv_title)?.text = ""
                                  if (bShow) {
                                      if (canHideOnScroll) {
                                          // Cleared before animating so repeated offset callbacks
                                          // don't restart the hide; nothing in this file sets it
                                          // back to true.
                                          canHideOnScroll = false
                                          toggleAnimation(false)
                                      }
                                  }
                              }
                          }
                      }
                  })

            }


        // The list is set up only while a host activity exists.
        activity?.let {
            view?.findViewById<RecyclerView>(R.id.recyclerview)?.layoutManager = LinearLayoutManager(it)

            view?.findViewById<RecyclerView>(R.id.recyclerview)?.adapter = OperationalIndexAdapter(it,indexInfos,originBean,configBean,operationKey)

            view?.findViewById<RecyclerView>(R.id.recyclerview)?.addOnScrollListener(object :RecyclerView.OnScrollListener(){
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Any non-idle scroll state hides the menu at most once; becoming idle brings
                    // it back only when isToggleAnimation is set.
                    if (bShow) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) { //停止滑动
                            if (isToggleAnimation) {
                                isToggleAnimation = false
                                toggleAnimation(true)
                            }
                        } else {
                            if (canHideOnScroll) {
                                canHideOnScroll = false
                                toggleAnimation(false)
                            }
                        }
                    }
                }
            })

        }
    }

    /**
     * Skips the request when the key is null or empty, and ignores a response that is null or
     * arrives after the fragment is detached.
     */
    override fun loadData() {
        if (!TextUtils.isEmpty(operationKey)) {
            operationKey?.let {
                OperationalRepository.getOperationalHome(it, object : HttpCallBack<OperationalHomeResponse>(){
                    override fun onResponse(response: OperationalHomeResponse?, page: Int) {
                        if (response == null) return
                        if (!isAdded || activity == null) return
                        operationalHomeResponse = response
                        //获取商品数据
                        getConsulData(response.productId)
                        activity?.let {
                            GlideManager.with(it).load(response.banner).centerCrop().error(R.mipmap.holder).into(requireView().findViewById<ImageView>(R.id.img_banner))
                        }

                        //人物画卷
                        setBannerProfile(response)
                        //添加中部广告数据
                        if (response.indexPlacement!=null&&response.indexPlacement.isNotEmpty()){
                            val indexInfo = OperationalIndexInfo()
                            // Styles 1, 2 and 3 choose the matching ad layout; any other value,
                            // e.g. 5, falls back to ITEM_AD_ONE.
                            when (response.indexPlacementStyle) {
                                 1-> indexInfo.indexDelegateKey = ItemType.ITEM_AD_ONE
                                 2-> indexInfo.indexDelegateKey = ItemType.ITEM_AD_TWO
                                 3-> indexInfo.indexDelegateKey = ItemType.ITEM_AD_THREE
                                else-> indexInfo.indexDelegateKey = ItemType.ITEM_AD_ONE
                            }
                            indexInfo.data = response.indexPlacement
                            indexInfos.add(indexInfo)
                        }

                        if (response.hotRecommend!=null&&response.hotRecommend.isNotEmpty()){//热门推荐
                            var indexInfo = OperationalIndexInfo()
                            indexInfo.indexDelegateKey = ItemType.ITEM_HOTRECOME
                            indexInfo.data = response.hotRecommend
                            indexInfos.add(indexInfo)
                        }


                        // The module title is always added, with no data, so even an empty
                        // response yields at least two rows: this title and the footer.
                        var indexInfo = OperationalIndexInfo()
                        indexInfo.indexDelegateKey = ItemType.ITEM_MODULETITLE
                        indexInfos.add(indexInfo)


                        // Each section below is added only when its count is positive; the
                        // indexInfo variable is reassigned to a fresh object each time, so earlier
                        // entries are not altered. Row order is ad, hot, title, article, observer,
                        // document, live, activity, footer.
                        response.article?.let {
                            if (it.count>0){//信息速递
                                indexInfo = OperationalIndexInfo()
                                indexInfo.indexDelegateKey = ItemType.ITEM_MESSAGE
                                indexInfo.data = response.article
                                indexInfos.add(indexInfo)
                            }
                        }

                        response.observer?.let {
                            if (it.count>0){//观察者
                                indexInfo = OperationalIndexInfo()
                                indexInfo.indexDelegateKey = ItemType.ITEM_OBSERVER
                                indexInfo.data = response.observer
                                indexInfos.add(indexInfo)
                            }

                        }
                        response.document?.let {
                            if (it.count>0){//文件
                                indexInfo = OperationalIndexInfo()
                                indexInfo.indexDelegateKey = ItemType.ITEM_FILE
                                indexInfo.data = response.document
                                indexInfos.add(indexInfo)
                            }
                        }
                        response.zhibo?.let {
                            if (it.count>0){//直播推荐
                                indexInfo = OperationalIndexInfo()
                                indexInfo.indexDelegateKey = ItemType.ITEM_LIVE
                                indexInfo.data = response.zhibo
                                indexInfos.add(indexInfo)
                            }
                        }
                        response.activity?.let {
                            if (it.count>0){//活动
                                indexInfo = OperationalIndexInfo()
                                indexInfo.indexDelegateKey = ItemType.ITEM_ACTIVITY
                                indexInfo.data = response.activity
                                indexInfos.add(indexInfo)
                            }
                        }

                        // The footer is always last and carries formUrl as its data.
                        indexInfo = OperationalIndexInfo()
                        indexInfo.indexDelegateKey = ItemType.ITEM_FOOTVIEW
                        indexInfo.data = response.formUrl
                        indexInfos.add(indexInfo)
                        // A full refresh is needed because the adapter holds indexInfos by
                        // reference and several rows were appended at once.
                        view?.findViewById<RecyclerView>(R.id.recyclerview)?.adapter?.notifyDataSetChanged()
                    }})
            }
        }
    }

    /**
     * A null or empty portrait list hides the whole portrait row. Otherwise the first image is
     * always shown, the second only when there are at least two, the third only when there are at
     * least three, and any further entries are ignored.
     */
    internal fun setBannerProfile(response:OperationalHomeResponse){
        if (response.portraitPlacement==null||response.portraitPlacement.isEmpty()){
            view?.findViewById<LinearLayout>(R.id.ly_imguser)?.visibility = View.GONE
        }else {
            //人物画卷
            GlideManager.with(activity!!).load( response.portraitPlacement[0].img).transform(CenterCrop(),RoundedCorners(30)).error(R.mipmap.ic_defauct_bg).into(requireView().findViewById<ImageView>(R.id.img_menu1))
            // On click, builds a tracking bean from the host activity and appends ".m" plus the
            // terms label to its origin_spm, e.g. "a.b" becomes "a.b.m用户画像_左"; with another host
            // activity a null bean is passed.
            view?.findViewById<ImageView>(R.id.img_menu1)?.setOnClickListener {

                var beans:JumpUrlBean?=null
                if (activity!=null && activity is OperationalHomeActivity){
                    beans= (activity as OperationalHomeActivity).createOriginBean()
                    beans!!.origin_terms = "用户画像_左"
                    beans!!.origin_spm = beans!!.origin_spm + ".m" + beans!!.origin_terms
                }
                ARouter.getInstance().build("/app/arouter/filter")
                    .withString("linkUrl", response.portraitPlacement[0].url)
                    .withSerializable("filterbean",beans).navigation(activity)}


            // img_menu2 and img_menu3 are only ever made visible here, so when there are fewer
            // portraits they keep the visibility set by the layout.
            if (response.portraitPlacement.size > 1) {
                view?.findViewById<ImageView>(R.id.img_menu2)?.visibility = View.VISIBLE
                GlideManager.with(activity!!).load(response.portraitPlacement[1].img).transform(CenterCrop(),RoundedCorners(30)).error(R.mipmap.ic_defauct_bg).into(requireView().findViewById<ImageView>(R.id.img_menu2))
                view?.findViewById<ImageView>(R.id.img_menu2)?.setOnClickListener {

                    var beans:JumpUrlBean?=null
                    if (activity!=null && activity is OperationalHomeActivity){
                        beans= (activity as OperationalHomeActivity).createOriginBean()
                        beans?.origin_terms = "用户画像_中"
                        beans?.origin_spm = beans?.origin_spm + ".m" + beans?.origin_terms
                    }
                    ARouter.getInstance().build("/app/arouter/filter")
                        .withString("linkUrl", response.portraitPlacement[1].url)
                        .withSerializable("filterbean",beans).navigation(activity)}
                if (response.portraitPlacement.size > 2) {
                    view?.findViewById<ImageView>(R.id.img_menu3)?.visibility = View.VISIBLE
                    GlideManager.with(activity!!).load(response.portraitPlacement[2].img).transform(CenterCrop(),RoundedCorners(30)).error(R.mipmap.ic_defauct_bg).into(requireView().findViewById<ImageView>(R.id.img_menu3))
                    view?.findViewById<ImageView>(R.id.img_menu3)?.setOnClickListener {
                        var beans:JumpUrlBean?=null
                        if (activity!=null && activity is OperationalHomeActivity){
                            beans= (activity as OperationalHomeActivity).createOriginBean()
                            beans!!.origin_terms = "用户画像_右"
                            beans!!.origin_spm =
                                beans!!.origin_spm + ".m" + beans!!.origin_terms
                        }
                        ARouter.getInstance().build("/app/arouter/filter")
                            .withString("linkUrl", response.portraitPlacement[2].url)
                            .withSerializable("filterbean",beans).navigation(activity)}
                }
            }
        }

    }

    /**
     * Restores the fields written by newInstance; without arguments all three stay at their
     * defaults.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            originBean = it.getSerializable("originBean") as JumpUrlBean?
            configBean  = it.getSerializable("configBean") as OperationalConfigResponse?
            operationKey  = it.getString("operationalKey","")
        }
    }

    /**
     * Adds nothing beyond the superclass behaviour; the popup and listeners are not released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
