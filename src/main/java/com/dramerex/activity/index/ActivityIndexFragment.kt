/*
 * Builds the activity home screen: a top rotation banner, an exposure ad, this week's newest
 * activity, a subscription-form prompt, a horizontal list of series activities and a recommended
 * list. Each section is loaded by its own request from loadData. Each callback shows or hides its
 * own section, and only the recommended-list callbacks end the pull-to-refresh and loading states.
 * Every jump goes through the ARouter filter route with a link URL and an origin bean derived from
 * originBean, which onCreate fills from the fragment arguments. RxBus events for login changes and
 * messages are received between onCreate and onDestroy, and pendingFormCheck lets onResume
 * re-check the subscription form after the user returns.
 */
package com.dramerex.activity.index

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.bgabanner.BGABanner
import com.alibaba.android.arouter.launcher.ARouter
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.activity.adapter.ActivityInfoAdapter
import com.dramerex.activity.adapter.SeriesActivityAdapter
import com.dramerex.activity.api.ActivityApi
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.activity.response.ActivityHomeRecomeResponse
import com.dramerex.data.activity.response.ActivityInfoBean
import com.dramerex.data.activity.response.SeriesActivityBean
import com.dramerex.data.message.response.MessageNavResponse
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_common.utils.DensityUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.bean.SystemAdRequest
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.bean.data.response.FormCompleteResponse
import com.dramerex.lib_coremodel.events.FreshMessListener
import com.dramerex.lib_coremodel.events.LoginStateChangeListener
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.util.AdvertSelector
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.utils.GeneralClickUtils
import com.example.dramerex.R
import okhttp3.Call

class ActivityIndexFragment : BaseFragment(), LoginStateChangeListener, FreshMessListener {
	private var swipeLayout: SwipeToLoadLayout? = null
	private var scrollView: NestedScrollView? = null

	private var cardBanner: CardView? = null
	private var banner: BGABanner? = null

	private var newActivityLayout: RelativeLayout? = null

	private var recommendList: RecyclerView? = null

	/**
	 * Holds the rotation contents from the latest successful ad response; banner click positions
	 * index into it, so its order must match the image URL list built from it.
	 */
	private val bannerList = ArrayList<AdvertisSystemResponse.AdvertisData.ContentsBean> ()
	/**
	 * The same list instance is handed to ActivityInfoAdapter, so it is refilled in place rather
	 * than replaced.
	 */
	private val activityList: ArrayList<ActivityInfoBean> = ArrayList()

	//分页
	private var pageNo = 1

	/**
	 * Read from the arguments in onCreate; when it is null, originBean keeps its defaults and
	 * message events are ignored.
	 */
	private var navResponse: MessageNavResponse? = null

	/**
	 * 标记返回页面后是否需要重新检测表单状态
	 */
	private var pendingFormCheck = false

	/**
	 * Updated only by setUserVisibleHint; the automatic subscription reminder opens only while
	 * this is true.
	 */
	private var userVisible = false

	/**
	 * 活动首页的基准来源信息
	 * origin_spm 由 origin_module 与 origin_page 拼接（如 "b17.p1"）
	 */
	private var originBean: JumpUrlBean = JumpUrlBean()

	/**
	 * 复制基准来源，附加子来源并重新计算 spm
	 *
	 * @param originTerms 子来源标识（如 "为您推荐"、"图片推广位"）
	 */
	fun buildOriginBean(originTerms: String): JumpUrlBean {
		// Works on a copy so sub-origins never change the shared base; for example, base spm
		// "b17.p1" plus terms "为您推荐" gives a new bean whose spm OriginTracker.buildSpm recomputes
		// from all its fields.
		val bean = OriginTracker.copyJumpUrl(originBean)
		bean.setOrigin_terms(originTerms)
		bean.origin_spm = OriginTracker.buildSpm(bean)
		return bean
	}

	override fun getLayoutId(): Int {
		return R.layout.fragment_acitivityindex
	}

	override fun initUi() {
		// The loading view stays up until a loadRecommend callback, success or error, dismisses
		// it.
		showLoadingView()

		swipeLayout = rootView.findViewById(R.id.swipeLayout)
		// The scroll view's id comes from the UI library layout; onFreshMessaeg scrolls it back to
		// the top.
		scrollView = rootView.findViewById(com.pelvador.uilibs.R.id.swipe_target)
		cardBanner = rootView.findViewById(R.id.card_banner)
		banner = rootView.findViewById(R.id.bgbanner)
		newActivityLayout = rootView.findViewById(R.id.rl_newactivity)

		recommendList = rootView.findViewById(R.id.recyRecoment)

		// Pull-to-refresh simply reruns every section request through loadData.
		swipeLayout?.setOnRefreshListener { reloadAll() }

		// 为您推荐
		recommendList?.layoutManager = LinearLayoutManager(activity)
		// Adds 10dp spacing between recommended items, using the library divider color and a
		// divider thickness argument of 1.
		recommendList?.addItemDecoration(
			SpaceItemDecoration(
				DensityUtils.dp2px(activity, 10f),
				DensityUtils.dp2px(activity, 10f),
				ContextCompat.getColor(requireActivity(), com.pelvador.uilibs.R.color.c11color), 1
			)
		)

		// The recommend origin bean is built once, here, so later changes to originBean do not
		// reach links opened from this adapter.
		val recommendAdapter = ActivityInfoAdapter(requireActivity(), activityList, buildOriginBean("为您推荐"))
		// 包装适配器以添加底部视图
		val headerFooterAdapter = HeaderFooterAdapter(recommendAdapter)
		// The footer is inflated without a parent and attached through the wrapper adapter, which
		// is the adapter the RecyclerView actually holds.
		val footView = LayoutInflater.from(activity).inflate(R.layout.foot_activity_home_recome, null)
		bindEndLayout(footView)
		headerFooterAdapter.addFooter(footView)
		recommendList?.adapter = headerFooterAdapter

		// 宫格按钮点击
		rootView.findViewById<TextView>(R.id.tv_official).setOnClickListener { view: View? ->
			val targetBean = buildOriginBean("宫格_平台官方")
			// The inner miniLink is percent-encoded so that its own query separators are not read
			// as parameters of the outer link.
			val linkUrl = "cifnewsapp://openwith?miniLink=pages%2Fall%2Fall%3Fkey%3Dactivity&ghId=gh_a0d69e88251a&origin=" + targetBean.origin + "&spm=" + targetBean.origin_spm
			ARouter.getInstance().build("/app/arouter/filter")
				.withString("linkUrl", linkUrl)
				.withSerializable(JumpRouter.filterBeanKey, targetBean)
				.navigation(activity)
			trackElementClick("平台官方", "宫格位置")
		}

		// Unlike the grid items that build a sub-origin, this uses the base originBean as is, with
		// an unencoded miniLink path.
		rootView.findViewById<TextView>(R.id.tvAllMenu).setOnClickListener { view: View? ->
			val linkUrl = "cifnewsapp://openwith?miniLink=pages/all/all&ghId=gh_a0d69e88251a&origin=" + originBean.origin + "&spm=" + originBean.origin_spm
			ARouter.getInstance().build("/app/arouter/filter")
				.withString("linkUrl", linkUrl)
				.withSerializable(JumpRouter.filterBeanKey, originBean)
				.navigation(activity)
			trackElementClick("全部活动", "宫格位置")
		}

		// Same target and origin as the menu item above; only the tracked element position
		// differs.
		rootView.findViewById<TextView>(R.id.tvAllActivity).setOnClickListener { view: View? ->
			val linkUrl = "cifnewsapp://openwith?miniLink=pages/all/all&ghId=gh_a0d69e88251a&origin=" + originBean.origin + "&spm=" + originBean.origin_spm
			ARouter.getInstance().build("/app/arouter/filter")
				.withString("linkUrl", linkUrl)
				.withSerializable(JumpRouter.filterBeanKey, originBean)
				.navigation(activity)
			trackElementClick("全部活动", "为您推荐")
		}

		// Opens the same encoded target as the official grid item but with the base origin instead
		// of a sub-origin.
		rootView.findViewById<TextView>(R.id.tvMorePlatform).setOnClickListener { view: View? ->
			val linkUrl = "cifnewsapp://openwith?miniLink=pages%2Fall%2Fall%3Fkey%3Dactivity&ghId=gh_a0d69e88251a&origin=" + originBean.origin + "&spm=" + originBean.origin_spm
			ARouter.getInstance().build("/app/arouter/filter")
				.withString("linkUrl", linkUrl)
				.withSerializable(JumpRouter.filterBeanKey, originBean)
				.navigation(activity)
			trackElementClick("更多", "平台官方")
		}

		// Same route pattern as the official grid item, with its own encoded key and the "宫格_老板专享"
		// sub-origin.
		rootView.findViewById<TextView>(com.pelvador.uilibs.R.id.tv_vip).setOnClickListener { view: View? ->
			val boss = buildOriginBean("宫格_老板专享")
			val linkUrl = "cifnewsapp://openwith?miniLink=pages%2Fall%2Fall%3Fkey%3Dboss&ghId=gh_a0d69e88251a&origin=" + boss.origin + "&spm=" + boss.origin_spm
			ARouter.getInstance().build("/app/arouter/filter")
				.withString("linkUrl", linkUrl)
				.withSerializable(JumpRouter.filterBeanKey, boss)
				.navigation(activity)
			trackElementClick("老板专享", "宫格位置")
		}

		// Opens a different mini-program id and page than the other grid items.
		rootView.findViewById<TextView>(R.id.tv_ccee).setOnClickListener { view: View? ->
			val ccee = buildOriginBean("宫格_CCEE")
			val linkUrl = "cifnewsapp://openwith?miniLink=pages/index/index&ghId=gh_8ad3aef9a561&origin=" + ccee.origin + "&spm=" + ccee.origin_spm
			ARouter.getInstance().build("/app/arouter/filter")
				.withString("linkUrl", linkUrl)
				.withSerializable(JumpRouter.filterBeanKey, ccee)
				.navigation(activity)
			trackElementClick("CCEE", "宫格位置")
		}

		// Calendar entry with its own page path and sub-origin.
		rootView.findViewById<TextView>(R.id.tv_calendar).setOnClickListener { view: View? ->
			val calendar = buildOriginBean("宫格_活动日历")
			val linkUrl = "cifnewsapp://openwith?miniLink=pages/calendar/calendar&ghId=gh_a0d69e88251a&origin=" + calendar.origin + "&spm=" + calendar.origin_spm
			ARouter.getInstance().build("/app/arouter/filter")
				.withString("linkUrl", linkUrl)
				.withSerializable(JumpRouter.filterBeanKey, calendar)
				.navigation(activity)
			trackElementClick("活动日历", "宫格位置")
		}

		//点击提示信息，跳转到活动订阅页面
		val rlToast = view?.findViewById<RelativeLayout>(R.id.rlToast)
		// The prompt opens the subscription page only for logged-in users; otherwise it routes to
		// login with the base origin bean.
		rlToast?.setOnClickListener {
			if (UserManager.getInstance().isLogin()) {
				// 标记需要检测表单，用户返回页面后自动刷新提示
				pendingFormCheck = true
				openSubscribeReminder()
			} else {
				// 未登录时跳转登录页
				ARouter.getInstance().build("/user/login")
					.withSerializable("fliterBean", originBean)
					.navigation(context)
			}
		}
	}

	/**
	 * The five requests are independent and their callbacks may arrive in any order; only
	 * loadRecommend clears the refresh spinner and the loading view.
	 */
	override fun loadData() {
		loadAdvertisements()
		loadWeekActivity()
		checkFormComplete()
		loadSeries()
		loadRecommend()
	}

	/**
	 * 下拉刷新
	 */
	private fun reloadAll() {
		// Pull-to-refresh and the initial load share one path, so every section reloads on
		// refresh.
		loadData()
	}

	/**
	 * Only sets the refreshing state on the layout; onFreshMessaeg calls it after scrolling to the
	 * top.
	 */
	private fun startRefreshing() {
		swipeLayout?.isRefreshing = true
	}

	private fun loadAdvertisements() {
		val adCore = CoreApi.getInstance()
		// Requests the ad slots of the activity index page; both the rotation and exposure
		// contents come from this one response.
		adCore.getAdvertSystem("activity_index", "", "", object : HttpCallBack<AdvertisSystemResponse?>() {
			override fun onResponse(response: AdvertisSystemResponse?, what: Int) {
				if (response != null) {
					// Cleared only on a non-null response, so after a request error the previous
					// rotation list remains while its card is hidden.
					bannerList.clear()

					val adData = response.data
					adData?.let {
						// 顶部轮播
						val rotation = AdvertSelector.selectContents(
							SystemAdRequest("rotation", "", 1035.0, 435.0, adData)
						)

						// The selector may return null, which leaves bannerList empty and hides
						// the rotation card below.
						if (rotation != null) {
							bannerList.addAll(rotation)
						}

						// Selects the exposure slot from the same data, using different width and
						// height values than the rotation slot.
						val exposure = AdvertSelector.selectContents(
							SystemAdRequest("exposure", "", 1065.0, 355.0, adData)
						)

						// An empty or null selection hides the ad card; it is shown only when at
						// least one item exists.
						if (exposure == null || exposure.isEmpty()) {
							view?.findViewById<CardView>(R.id.cardAd)?.visibility = View.GONE
						} else {
							// 有广告内容才显示广告位
							view?.findViewById<CardView>(R.id.cardAd)?.visibility = View.VISIBLE
							// Guards the banner setup because the callback can arrive after the
							// fragment has been detached.
							if (isAdded) {
								setupAdBanner(exposure)
							}
						}
					}

					// Rotation card visibility follows bannerList, which stays empty when the
					// response had no data.
					if (!bannerList.isEmpty()) {
						cardBanner?.visibility = View.VISIBLE
						if (isAdded) {
							setupRotationBanner()
						}
					} else {
						cardBanner?.visibility = View.GONE
					}
				}
			}

			// Only the rotation card is hidden on error; the exposure card keeps whatever
			// visibility it had.
			override fun onError(call: Call?, e: Exception?, what: Int) {
				super.onError(call, e, what)
				cardBanner?.visibility = View.GONE
			}
		})
	}

	/**
	 * 设置广告位轮播
	 */
	private fun setupAdBanner(list: List<AdvertisSystemResponse.AdvertisData.ContentsBean>) {
		// Returns early when detached, since image loading and click handling need the hosting
		// activity.
		if (activity == null || !isAdded) {
			return
		}
		val modelList: MutableList<String> = ArrayList()
		// Image URLs are taken in list order, so a banner position maps straight back to the same
		// index in list.
		for (item in list) {
			modelList.add(item.imgUrl)
		}
		val bannerAd = view?.findViewById<BGABanner>(R.id.bannerAd)
		// Each page loads its URL through Glide, skipping the load if the view is missing or the
		// fragment is no longer attached.
		bannerAd?.setAdapter(BGABanner.Adapter { banner: BGABanner?, itemView: ImageView?, model: String?, positio: Int  ->
				if (itemView != null && activity != null && isAdded) {
					GlideManager.with(activity!!).load(model).fitCenter().into(itemView)
				}
			})
		// Looks up the clicked item by position in the captured list and hands its action and
		// links to GeneralClickUtils with the "图片推广位" origin.
		bannerAd?.setDelegate { bannerView: BGABanner?, itemView: View?, bean: Any?, position: Int ->
			val bannerBean: AdvertisSystemResponse.AdvertisData.ContentsBean = list[position]
			val bannerOriginBean = buildOriginBean("图片推广位")
			val ctx = requireActivity()
			GeneralClickUtils.buttonClick(ctx, bannerBean.action, bannerBean.imgUrl, bannerBean.linkUrl, bannerOriginBean, null)
		}

		// 只有一条广告时不自动播放
		bannerAd?.setData(modelList, null)
		if (modelList.size < 2) {
			bannerAd?.setAutoPlayAble(false)
		}
	}

	/**
	 * 设置轮播图
	 */
	private fun setupRotationBanner() {
		// Image URLs are built from bannerList in order; the click delegate reads bannerList at
		// click time, so a position refers to the list's current contents.
		val modelList: MutableList<String> = ArrayList()
		for (item in bannerList) {
			modelList.add(item.imgUrl)
		}

		banner?.setAdapter(BGABanner.Adapter { banner: BGABanner?, itemView: ImageView?, model: String?, positio: Int  ->
			if (itemView != null && activity != null && isAdded) {
				GlideManager.with(activity!!).load(model).fitCenter().into(itemView)
			}
		})
		banner?.setDelegate { bannerView: BGABanner?, itemView: View?, bean: Any?, position: Int ->
			val bannerBean: AdvertisSystemResponse.AdvertisData.ContentsBean = bannerList[position]

			// 以基准来源叠加"顶部轮播"子来源
			val rotationOriginBean = buildOriginBean("顶部轮播")
			val ctx = requireActivity()
			GeneralClickUtils.buttonClick(ctx, bannerBean.action, bannerBean.imgUrl, bannerBean.linkUrl, rotationOriginBean, null)
		}

		// 只有一条广告时不自动播放
		banner?.setData(modelList, null)
		if (modelList.size < 2) {
			banner?.setAutoPlayAble(false)
		}
	}

	/**
	 * 加载本周活动
	 */
	private fun loadWeekActivity() {
		val activityApi = ActivityApi.getInstance()
		// Asks for this week's activities; the "start" argument is passed through to ActivityApi
		// unchanged.
		activityApi.getNewActivities("week", "start", object : HttpCallBack<List<ActivityInfoBean>?>() {
			@SuppressLint("SetTextI18n")
			override fun onResponse(activities: List<ActivityInfoBean>?, what: Int) {
				// A null or empty result hides the whole new-activity block.
				if (null == activities || activities.isEmpty()) {
					newActivityLayout?.visibility = View.GONE
				} else {
					newActivityLayout?.visibility = View.VISIBLE

					// Only the first activity of the result is shown.
					val activityInfo: ActivityInfoBean = activities[0]
					val tvTitle = view?.findViewById<TextView>(R.id.tv_acttitle)
					tvTitle?.text = activityInfo.title

					var timeStr = ""
					// An empty start time leaves timeStr empty, so the time line starts with the
					// weekday part.
					if (!TextUtils.isEmpty(activityInfo.startTime)) {
						// The start time is turned into a timestamp and formatted back; a two-part
						// result such as "AA-BB" becomes "AA.BB", and any other number of parts
						// falls back to the raw startTime.
						timeStr = DateUtils.timeStampToString(DateUtils.dateToTimeStamp(activityInfo.startTime))
						val parts = timeStr.split("-")
						timeStr = if (2 == parts.size) {
							parts[0] + "." + parts[1]
						} else {
							activityInfo.startTime
						}
					}

					val tvTime = view?.findViewById<TextView>(R.id.tv_acttime)
					// Shows the time, the weekday that DateUtils derives from the start time, and
					// the address, separated by a bar.
					tvTime?.text = (timeStr + " 周" + DateUtils.getWeekDay(activityInfo.startTime) + "  |  "
							+ activityInfo.address)

					//区域点击
					view?.findViewById<LinearLayout>(R.id.ly_new)?.setOnClickListener { view: View? ->
						val targetBean = buildOriginBean("上新提醒")
						val linkUrl = "cifnewsapp://openwith?miniLink=pages%2Factive%2Factive%3FitemId%3D" + activityInfo.id + "&ghId=gh_a0d69e88251a&origin=" + targetBean.origin + "&spm=" + targetBean.origin_spm
						ARouter.getInstance().build("/app/arouter/filter")
							.withString("linkUrl", linkUrl)
							.withSerializable(JumpRouter.filterBeanKey, targetBean)
							.navigation(context)
					}
				}
			}

			override fun onError(call: Call?, e: Exception?, what: Int) {
				super.onError(call, e, what)
				// The block is hidden on error even if an earlier response had filled it.
				newActivityLayout?.visibility = View.GONE
			}
		})
	}

	/**
	 * 加载为您推荐活动
	 */
	private fun loadRecommend() {
		val activityApi = ActivityApi.getInstance()
		// The request uses the current pageNo, and the response replaces the list instead of
		// appending to it.
		activityApi.getHomeRecome(pageNo, "", object : HttpCallBack<ActivityHomeRecomeResponse?>() {
			@SuppressLint("NotifyDataSetChanged")
			override fun onResponse(response: ActivityHomeRecomeResponse?, what: Int) {
				if (response != null) {
					// The list is cleared on every non-null response, so a response with null data
					// leaves the list empty.
					activityList.clear()
					if (response.data != null) {
						activityList.addAll(response.data)
					}
					// Notifies the wrapper adapter, which holds the footer and wraps the recommend
					// adapter.
					recommendList?.adapter?.notifyDataSetChanged()
				}
				// Success and error both end the refresh and dismiss the loading view, because
				// these callbacks are the only place that does so.
				swipeLayout?.setRefreshing(false)
				dismissLoadingView()
			}

			override fun onError(call: Call?, e: Exception?, what: Int) {
				super.onError(call, e, what)
				swipeLayout?.setRefreshing(false)
				dismissLoadingView()
			}
		})
	}

	/**
	 * 加载平台官方系列活动
	 */
	private fun loadSeries() {
		val activityApi = ActivityApi.getInstance()
		// Requests the series group; the numeric and "series" arguments are passed through to
		// ActivityApi unchanged.
		activityApi.getGroupActivities(97, "series", object : HttpCallBack<List<SeriesActivityBean>?>() {
			override fun onResponse(seriesList: List<SeriesActivityBean>?, what: Int) {
				// A null or empty result hides the platform section.
				if (seriesList == null || seriesList.isEmpty()) {
					val lyPlatform = view?.findViewById<LinearLayout>(R.id.ly_platform_layout)
					lyPlatform?.visibility = View.GONE
				} else {
					val lyPlatform = view?.findViewById<LinearLayout>(R.id.ly_platform_layout)
					lyPlatform?.visibility = View.VISIBLE
					// Any non-empty result shows the section and rebuilds its horizontal list.
					setupPlatformList(seriesList)
				}
			}
		})
	}

	/**
	 * 设置平台官方活动列表
	 */
	private fun setupPlatformList(list: List<SeriesActivityBean>) {
		// Returns when detached, because the layout manager and adapter need the hosting activity.
		if (activity == null) return

		val seriesOriginBean = buildOriginBean("平台官方")
		val recyPlatform = view?.findViewById<RecyclerView>(R.id.recyPlatform)
		recyPlatform?.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
		// A new adapter is set on every load, carrying the "平台官方" origin and label.
		recyPlatform?.adapter = SeriesActivityAdapter(requireActivity(), list, seriesOriginBean, "平台官方")
	}

	/**
	 * 查询用户是否已填写订阅表单：
	 * 已填写则隐藏提示，否则显示提示
	 */
	private fun checkFormComplete() {
		// Logged-out users always see the prompt; only logged-in users trigger the form query.
		val hasLogin = UserManager.getInstance().isLogin()

		if (hasLogin) {
			// Asks whether the form identified by OriginTracker.intendedCustomValue has been
			// completed.
			CoreApi.getInstance().getFormComplete(OriginTracker.intendedCustomValue, object : HttpCallBack<FormCompleteResponse?>() {
				override fun onResponse(response: FormCompleteResponse?, what: Int) {
					// 页面已分离时不再更新界面
					if (!isAdded) return
					// A completed form hides both the prompt and its divider; a null or incomplete
					// response shows them.
					if (null != response && response.isComplete()) {
						view?.findViewById<RelativeLayout>(R.id.rlToast)?.visibility = View.GONE
						view?.findViewById<View>(R.id.viewline)?.visibility = View.GONE
					} else {
						view?.findViewById<RelativeLayout>(R.id.rlToast)?.visibility = View.VISIBLE
						view?.findViewById<View>(R.id.viewline)?.visibility = View.VISIBLE
						Log.e("initFormComplete", "userVisiable=$userVisible")
						// 七天检测一次
						val ths = UserManager.getInstance().getLong("ActSubscribeFormTime", 0L)
						// Opens automatically only when visible and either never shown (ths == 0)
						// or more than 7 days have passed; the time is saved first, so checks
						// within the next 7 days do not reopen it.
						if (userVisible && (ths == 0L || DateUtils.isOverDays(ths, 7))) {
							UserManager.getInstance().putLong("ActSubscribeFormTime", System.currentTimeMillis())
							pendingFormCheck = true
							openSubscribeReminder()
						}
					}
				}
			})
		} else {
			// Shows the prompt without a network call; tapping it leads to the login page.
			view?.findViewById<RelativeLayout>(R.id.rlToast)?.visibility = View.VISIBLE
			view?.findViewById<View>(R.id.viewline)?.visibility = View.VISIBLE
		}
	}

	private fun openSubscribeReminder() {
		// Each opening builds a new copy of the base origin with the "订阅提醒" sub-origin.
		val formBean: JumpUrlBean = buildOriginBean("订阅提醒")
		val linkUrl = "cifnewsapp://openwith?miniLink=pages/activity-subscription/activity-subscription&ghId=gh_a0d69e88251a&origin=" +
				formBean.origin + "&spm=" + formBean.origin_spm

		ARouter.getInstance().build("/app/arouter/filter")
			.withString("linkUrl", linkUrl)
			.withSerializable(JumpRouter.filterBeanKey, formBean)
			.navigation(activity)
	}

	/**
	 * Every grid or link click is reported with the same module "b17" and page "p1" that onCreate
	 * uses for originBean, plus the element name and position given by the caller.
	 */
	private fun trackElementClick(elementName: String, elementPosition: String) {
		val systemAdBean = SystemAdBean()
		systemAdBean.setBusiness_module("b17")
		systemAdBean.setPage_type("p1")
		systemAdBean.`$title` = "活动首页"
		systemAdBean.`$element_name` = elementName
		systemAdBean.`$element_position` = elementPosition
		AnalyticsTracker.getInstance().trackAdClick(systemAdBean)
	}

	/**
	 * Returns for a null view; otherwise it shows the end layout and makes its text open the
	 * all-activities page with the base origin.
	 */
	private fun bindEndLayout(v: View?) {
		if (v == null) return
		v.findViewById<LinearLayout>(R.id.ly_endlayout).visibility = View.VISIBLE
		v.findViewById<TextView>(R.id.tv_leave).setOnClickListener { view: View? ->
			ARouter.getInstance().build("/app/arouter/filter")
				.withString("linkUrl", "cifnewsapp://openwith?miniLink=pages/all/all&ghId=gh_a0d69e88251a&origin=" + originBean.origin + "&spm=" + originBean.origin_spm)
				.withSerializable(JumpRouter.filterBeanKey, originBean)
				.navigation(activity)
		}
	}

	//消息点击后回到顶部并刷新内容
	@Subscribe
	override fun onFreshMessaeg(event: FreshMessListener.FreshMessageEvent?) {
		// Ignores events when detached or null.
		if (!isAdded || event == null) {
			return
		}
		// Without navigation data there is no title to compare against, so nothing happens.
		if (navResponse == null) {
			return
		}
		val mess = event.getMessage()
		// Reacts only when the message equals the navigation title: it scrolls to the top at once
		// and sets refreshing after a 100ms delay.
		if (mess == navResponse!!.title) {
			scrollView?.scrollTo(0, 0)
			scrollView?.postDelayed({ startRefreshing() }, 100)
		}
	}

	/**
	 * RxBus registration here is paired with unregister in onDestroy.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		RxBus.getDefault().register(this)
		val args = arguments
		if (null != args) {
			// The "response" key matches the one newInstance writes; if the arguments are missing,
			// navResponse stays null.
			navResponse = args.getSerializable("response") as MessageNavResponse?
		}

		// 基准来源：模块 + 页面，spm 由两者拼接
		if (navResponse != null) {
			// Only with navigation data does the base origin get module "b17" and page "p1",
			// joined into spm "b17.p1"; otherwise it keeps the JumpUrlBean defaults.
			originBean.origin_module = "b17"
			originBean.origin_page = "p1"
			originBean.origin_spm = originBean.origin_module + "." + originBean.origin_page
		}
	}

	override fun onResume() {
		super.onResume()
		Log.e("indexActivity", "onResume=====")
		// 返回页面后重新检测表单状态
		if (pendingFormCheck) {
			// Cleared before re-checking, so a later resume does not repeat the check unless a
			// reminder sets it again.
			pendingFormCheck = false
			checkFormComplete()
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		// Stops RxBus delivery so that the event handlers are not called after destruction.
		RxBus.getDefault().unregister(this)
	}

	//登录状态变更时重新检测表单状态
	@Subscribe
	override fun onLoginStateChange(event: LoginStateChangeListener.LoginState?) {
		// Any login state change re-runs the form check, so the prompt follows the new login
		// state.
		checkFormComplete()
	}

	@Deprecated("Deprecated in Java")
	override fun setUserVisibleHint(isVisibleToUser: Boolean) {
		super.setUserVisibleHint(isVisibleToUser)
		// Records visibility for the seven-day reminder check in checkFormComplete.
		userVisible = isVisibleToUser
	}

	companion object {
		/**
		 * Stores the navigation data under "response", which onCreate reads, and the spm under
		 * "originSpm".
		 */
		fun newInstance(navigates: MessageNavResponse, originSpm: String): ActivityIndexFragment {
			val fragment = ActivityIndexFragment()
			val bundle = Bundle()
			bundle.putSerializable("response", navigates)
			bundle.putString("originSpm", originSpm)
			fragment.setArguments(bundle)
			return fragment
		}
	}
}
