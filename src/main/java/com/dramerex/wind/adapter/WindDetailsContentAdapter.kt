/*
 * Binds each platform row of a wind detail list: title, description, up to four slash-separated
 * tags, a rank badge for positions 1 to 3, like and hate counts with their icons, and an apply
 * button. Like and hate taps go through debounced listeners that either route to login or call
 * CommunityApi. The success callbacks change the shared PlatformBean and repaint the two count
 * views directly, without rebinding the row. A new like clears an earlier hate and a new hate
 * clears an earlier like. After a new like or hate, a CommentDialog opens when the context is
 * WindDetailsActivity, and it carries item name and image only if setWindDetails ran before the
 * response arrived.
 */
package com.dramerex.wind.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.dialog.CommentDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.account.request.PostCommentRequest
import com.dramerex.data.windlist.response.WindDetailsResponse
import com.dramerex.data.windlist.response.WindListResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.windlist.controller.activity.WindDetailsActivity
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import customview.click.ClickDebounceUtil
import com.dramerex.api.CommunityApi

/**
 * Binds one platform row of a wind list. windDetailId is sent as relationId with each like or hate
 * comment request, and jumpUrlBean is passed on row clicks and to the comment dialog. The context
 * and the optional jump bean are also what the like and hate listeners read when they route to
 * login or call the API.
 */
class WindDetailsContentAdapter(
    val context: Context,
    data: MutableList<WindListResponse.PlatformBean>,
    val jumpUrlBean: JumpUrlBean?,
    val windDetailId: Int
) : BaseRecyclerAdapter<WindListResponse.PlatformBean>(context, R.layout.item_wind_deetails_content, data) {

    /**
     * Starts null and changes only through setWindDetails. While it is null, a logged-in tap on
     * the non-product apply button does nothing beyond tracking, and comment requests carry no
     * item name or image.
     */
    var details: WindDetailsResponse? = null
        private set

    /**
     * Stores the value without notifying the adapter, so rows already drawn are not rebound.
     * Listeners and callbacks read details when they run, so later taps and responses see the new
     * value.
     */
    fun setWindDetails(details: WindDetailsResponse) {
        this.details = details
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: WindListResponse.PlatformBean?, position: Int) {
        // A null holder skips binding. A null bean (checked below) binds no views and sets no
        // listeners.
        if (holder == null) return

        val tv_apply: TextView = holder.getView(R.id.tv_apply) as TextView
        val tv_cai: TextView = holder.getView(R.id.tv_cai) as TextView
        val tv_good: TextView = holder.getView(R.id.tv_good) as TextView

        val ly_rule: LinearLayout = holder.getView(R.id.ly_rule) as LinearLayout
        val tv_rule1: TextView = holder.getView(R.id.tv_rule1) as TextView
        val tv_rule2: TextView = holder.getView(R.id.tv_rule2) as TextView
        val tv_rule3: TextView = holder.getView(R.id.tv_rule3) as TextView
        val tv_rule4: TextView = holder.getView(R.id.tv_rule4) as TextView
        val tv_desc: TextView = holder.getView(R.id.tv_desc) as TextView
        val tv_num: TextView = holder.getView(R.id.tv_num) as TextView
        val tv_name: TextView = holder.getView(R.id.tv_name) as TextView
        val img_content: ImageView = holder.getView(R.id.img_content) as ImageView
        val img_tag: ImageView = holder.getView(R.id.img_tag) as ImageView
        val img_bg: ImageView = holder.getView(R.id.img_bg) as ImageView
        val rl_img: RelativeLayout = holder.getView(R.id.rl_img) as RelativeLayout

        if (bean != null) {
            tv_name.setText(bean.title)
            tv_desc.setText(bean.description)
            // An empty or null special makes the tag strip INVISIBLE rather than GONE, so the
            // strip still takes up its space in the row.
            if (TextUtils.isEmpty(bean.special)) {
                ly_rule.setVisibility(View.INVISIBLE)
            } else {
                ly_rule.setVisibility(View.VISIBLE)
                // Tags 2 to 4 are reset to GONE first because holders are recycled. Each one is
                // shown again only when its segment exists.
                tv_rule2.setVisibility(View.GONE)
                tv_rule3.setVisibility(View.GONE)
                tv_rule4.setVisibility(View.GONE)
                // Splitting "A/B/C/D" gives four segments, and any segments after the fourth are
                // ignored. A trailing slash, as in "A/", gives ["A", ""], so the second tag is
                // shown empty.
                val lists = bean.special!!.split("/")
                tv_rule1.text = lists[0]
                if (lists.size > 1) {
                    tv_rule2.setVisibility(View.VISIBLE)
                    tv_rule2.text = lists[1]
                    if (lists.size > 2) {
                        tv_rule3.setVisibility(View.VISIBLE)
                        tv_rule3.text = lists[2]
                        if (lists.size > 3) {
                            // The fourth tag shows only when the four segments together, without
                            // slashes, are under 16 characters. "Fast/Safe/Cheap/Ok" gives 4+4+5+2
                            // = 15, so the tag shows. "Fast/Safe/Cheap/New" gives 16, so it stays
                            // GONE.
                            val rule = lists[0] + lists[1] + lists[2] + lists[3]
                            if (rule.length < 16) {
                                tv_rule4.setVisibility(View.VISIBLE)
                                tv_rule4.text = lists[3]
                            }
                        }
                    }
                }
            }
            // A showTitle of "Users" with showData "10k" gives "Users: 10k". A title alone shows
            // just the title. With no title the text is cleared, even when showData is set.
            if (!TextUtils.isEmpty(bean.showTitle)) {
                if (!TextUtils.isEmpty(bean.showData)) {
                    tv_num.text = bean.showTitle + ": " + bean.showData
                } else {
                    tv_num.text = bean.showTitle
                }
            } else {
                tv_num.text = ""
            }
            GlideManager.with(context)
                .load(bean.imgUrl)
                .centerInside()
                .into(img_content)
            // The ranked background and badges are restored on every bind before the when, so a
            // recycled row that was plain gets them back. The else branch then switches to the
            // plain look where needed.
            rl_img.setBackgroundResource(R.drawable.c9_conner8_bg)
            img_bg.setVisibility(View.VISIBLE)
            img_tag.setVisibility(View.VISIBLE)
            // Because the index is shifted by one, position 1 gets the first badge, 2 the second
            // and 3 the third. Position 0 and positions 4 and above fall to else, which hides both
            // badges and uses the plain background.
            when (position - 1) {
                0 -> {
                    img_bg.setImageResource(R.mipmap.icon_wind_platform_one)
                    img_tag.setImageResource(R.mipmap.icon_wind_one_tag)
                }
                1 -> {
                    img_bg.setImageResource(R.mipmap.icon_wind_platform_two)
                    img_tag.setImageResource(R.mipmap.icon_wind_two_tag)
                }
                2 -> {
                    img_bg.setImageResource(R.mipmap.icon_wind_platform_three)
                    img_tag.setImageResource(R.mipmap.icon_wind_three_tag)
                }
                else -> {
                    img_tag.setVisibility(View.GONE)
                    img_bg.setVisibility(View.GONE)
                    rl_img.setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_c8_c9_conner4_bg)
                }
            }

            // A count of zero or below shows "0". A negative count, such as -1 after local
            // decrements, is never displayed.
            if (bean.likeCount > 0) {
                tv_good.text = "" + bean.likeCount
            } else {
                tv_good.text = "0"
            }
            if (bean.hateCount > 0) {
                tv_cai.text = "" + bean.hateCount
            } else {
                tv_cai.text = "0"
            }
            // setCompoundDrawables draws with the drawable's current bounds, so setBounds with the
            // minimum size is required. Without it the icon would have zero size.
            if (bean.isLike) {
                var drawable = ContextCompat.getDrawable(context, R.mipmap.icon_wind_good_pre);
                tv_good.setTextColor(ContextCompat.getColor(context, R.color.c1color))
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_good.setCompoundDrawables(drawable, null, null, null);
                }
            } else {
                tv_good.setTextColor(ContextCompat.getColor(context, R.color.c5color))
                var drawable = ContextCompat.getDrawable(context, R.mipmap.icon_wind_list_good_nor);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_good.setCompoundDrawables(drawable, null, null, null);
                }
            }
            // The hate view changes only its icon, not its text color, unlike the like view.
            if (bean.isHate) {
                var drawable = ContextCompat.getDrawable(context, R.mipmap.icon_wind_cai_pre);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_cai.setCompoundDrawables(drawable, null, null, null);
                }
            } else {
                var drawable = ContextCompat.getDrawable(context, R.mipmap.icon_wind_cai);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_cai.setCompoundDrawables(drawable, null, null, null);
                }
            }

            // A productId above 0 leads to order details. Zero or below leads to the
            // application-form URL.
            if (bean.productId > 0) {
                tv_apply.setText("立即入驻")
                tv_apply.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val current = System.currentTimeMillis()
                        // 根据上次点击时间判断是否重复点击
                        val bRe = (current - ClickDebounceUtil.getLastClickTime(tv_apply)) > 1000L
                        // 如果是Checkable的控件则不进行重复点击校验
                        val bCheckable = tv_apply is Checkable
                        // A tap within 1000 ms of the last accepted tap on this view is ignored
                        // unless the view is Checkable. The stored time changes only on accepted
                        // taps. With taps at 0, 600 and 1200 ms, the first is accepted, the second
                        // is rejected, and the third is accepted because 1200 - 0 > 1000.
                        if (bRe || bCheckable) {
                            ClickDebounceUtil.setLastClickTime(tv_apply, current)

                            // A fresh bean with fixed tracking values is built for each accepted
                            // tap. It goes to order details under "OriginBean" and to login under
                            // "fliterBean".
                            val originBean = JumpUrlBean()
                            originBean.setOrigin("phb_rz")
                            originBean.setOrigin_spm("b25.p2.t27")
                            originBean.setOrigin_module("b25")
                            originBean.setOrigin_page("p2")
                            originBean.setOrigin_item("t27")
                            if (UserManager.getInstance().isLogin()) {
                                ARouter.getInstance().build("/app/service/orderdetails")
                                    .withSerializable("OriginBean", originBean)
                                    .withInt("productId", bean.productId)
                                    .navigation(context)
                            } else {
                                ARouter.getInstance().build("/user/login")
                                    .withSerializable("fliterBean", originBean)
                                    .navigation(context)
                            }

                        }
                        // Analytics tracking runs on every tap, including taps the debounce
                        // rejected.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    }

                })
            } else {
                tv_apply.setText("我想入驻")
                tv_apply.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val current = System.currentTimeMillis()
                        // 根据上次点击时间判断是否重复点击
                        val bRe = (current - ClickDebounceUtil.getLastClickTime(tv_apply)) > 1000L
                        // 如果是Checkable的控件则不进行重复点击校验
                        val bCheckable = tv_apply is Checkable
                        if (bRe || bCheckable) {
                            ClickDebounceUtil.setLastClickTime(tv_apply, current)

                            val originBean = JumpUrlBean()
                            originBean.setOrigin("phb_rz")
                            originBean.setOrigin_spm("b25.p2.t27")
                            originBean.setOrigin_module("b25")
                            originBean.setOrigin_page("p2")
                            originBean.setOrigin_item("t27")
                            if (UserManager.getInstance().isLogin()) {
                                // When the user is logged in but details is null or the form URL
                                // is empty, the tap does nothing beyond tracking.
                                if (details != null && !TextUtils.isEmpty(bean.rankingAppFormUrl)) {
                                    val uriBuilder: Uri.Builder? = Uri.parse(bean.rankingAppFormUrl).buildUpon()
                                    if (uriBuilder != null) {
                                        val uri = uriBuilder.build()
                                        if (!uri.isOpaque()) {
                                            uriBuilder.appendQueryParameter("origin", "phb_rz")
                                            uriBuilder.appendQueryParameter("spm", originBean.getOrigin_spm())
                                            ARouter.getInstance().build("/app/arouter/filter")
                                                .withString("linkUrl", uriBuilder.toString())
                                                .withSerializable("filterbean", originBean)
                                                .navigation(context)
                                        }
                                    }
                                }
                            } else {
                                ARouter.getInstance().build("/user/login")
                                    .withSerializable("fliterBean", originBean)
                                    .navigation(context)
                            }


                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    }

                })
            }

            // A new listener is made on each bind and captures this bean. tv_cai serves both as
            // the debounce key and as the hate count view, and tv_good is passed as the other
            // view.
            tv_cai.setOnClickListener(HateClickListener(tv_cai, 1000,bean,this,tv_cai,tv_good));

            // This mirrors the hate listener: tv_good is the debounce key and the like count view,
            // and tv_cai is the other view.
            tv_good.setOnClickListener(LikeClickListener(tv_good, 1000,bean,this,tv_good,tv_cai));

            // A tap on the whole row opens appUrl through the filter route with the adapter's
            // jumpUrlBean. An empty appUrl does nothing beyond tracking.
            holder.itemView.setOnClickListener {
                if (!TextUtils.isEmpty(bean.appUrl)) {
                    ARouter.getInstance().build("/app/arouter/filter")
                        .withString("linkUrl", bean.appUrl)
                        .withSerializable("filterbean", jumpUrlBean)
                        .navigation(context)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    /**
     * Runs after an un-like request succeeds. It ignores the Int response and updates the bean and
     * view from local state. It shows a toast, drops the like, and resets the like color and icon,
     * but leaves hate untouched.
     */
    class CancelLikeCallback(
        private val bean: WindListResponse.PlatformBean,
        private val tv_good: TextView,
        private val adapter: WindDetailsContentAdapter
    ) : HttpCallBack<Int>() {
        override fun onResponse(response: Int?, id: Int) {
            ToastUtils.show("取消点赞")
            bean.isLike = false
            // The count is derived locally, so 5 becomes 4. A result of zero or below is displayed
            // as "0".
            bean.likeCount = bean.likeCount - 1
            if (bean.likeCount > 0) {
                tv_good.text = "" + bean.likeCount
            } else {
                tv_good.text = "0"
            }
            tv_good.setTextColor(ContextCompat.getColor(adapter.context, R.color.c5color))
            var drawable = ContextCompat.getDrawable(adapter.context, R.mipmap.icon_wind_list_good_nor);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_good.setCompoundDrawables(drawable, null, null, null);
            }
        }


    }

    /**
     * Runs after a new like succeeds. It updates counts and icons, clears any earlier hate, and
     * then opens the comment dialog with a request built from the adapter's fields.
     */
    class LikeCallback(
        private val bean: WindListResponse.PlatformBean,
        private val tv_good: TextView,
        private val tv_cai: TextView,
        private val adapter: WindDetailsContentAdapter
    ) : HttpCallBack<String>() {
        override fun onResponse(response: String?, id: Int) {
            ToastUtils.show("点赞成功")
            bean.isLike = true;
            bean.likeCount = bean.likeCount + 1;
            if (bean.likeCount > 0) {
                tv_good.text = "" + bean.likeCount
            } else {
                tv_good.text = "0"
            }
            // Like and hate are kept exclusive here. For example, like 3 and hate 2 with isHate
            // set become like 4 and hate 1, and the hate icon goes back to normal.
            if (bean.isHate) {
                bean.isHate = false;
                bean.hateCount = bean.hateCount - 1
                if (bean.hateCount > 0) {
                    tv_cai.text = "" + bean.hateCount
                } else {
                    tv_cai.text = "0"
                }
                var drawable = ContextCompat.getDrawable(adapter.context, R.mipmap.icon_wind_cai);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_cai.setCompoundDrawables(drawable, null, null, null);
                }
            }
            tv_good.setTextColor(ContextCompat.getColor(adapter.context, R.color.c1color))
            var drawable = ContextCompat.getDrawable(adapter.context, R.mipmap.icon_wind_good_pre);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_good.setCompoundDrawables(drawable, null, null, null);
            }

            // relationId is the adapter's windDetailId, type is fixed, and label is the prefix
            // followed by the platform title. itemName and itemImgUrl are set only when details
            // exists.
            val request = PostCommentRequest()
            request.relationId = adapter.windDetailId
            request.type = "ranking"
            request.label = "点赞" + bean.title
            if (adapter.details != null) {
                request.itemName = adapter.details?.title
                request.itemImgUrl = adapter.details?.appBanner
            }
            // The dialog opens only when the context is WindDetailsActivity. In any other context
            // the like still counts and repaints, but no dialog opens.
            if (adapter.context is WindDetailsActivity) {
                CommentDialog(
                    adapter.context as WindDetailsActivity,
                    "#点赞" + bean.title + "#",
                    300,
                    request,
                    adapter.jumpUrlBean
                ).release()
            }
        }


    }

    /**
     * Runs after a new hate succeeds. The parameter order is likeView, adapter, hateView, and
     * HateClickListener passes its other view as likeView and its own count view as hateView.
     */
    class HateCallback(
        private val bean: WindListResponse.PlatformBean,
        private val likeView: TextView,
        private val adapter: WindDetailsContentAdapter,
        private val hateView: TextView
    ) : HttpCallBack<String>() {
        override fun onResponse(response: String?, id: Int) {
            bean.isHate = true;
            bean.hateCount = bean.hateCount + 1;
            // Clears an earlier like. For example, like 4 and hate 1 with isLike set become like 3
            // and hate 2, and the like color and icon reset to normal.
            if (bean.isLike) {
                bean.isLike = false;
                bean.likeCount = bean.likeCount - 1
                if (bean.likeCount > 0) {
                    likeView.text = "" + bean.likeCount
                } else {
                    likeView.text = "0"
                }
                likeView.setTextColor(ContextCompat.getColor(adapter.context, R.color.c5color))
                val drawable = ContextCompat.getDrawable(adapter.context, R.mipmap.icon_wind_list_good_nor);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    likeView.setCompoundDrawables(drawable, null, null, null);
                }
            }
            if (bean.hateCount > 0) {
                hateView.text = "" + bean.hateCount
            } else {
                hateView.text = "0"
            }
            var drawable = ContextCompat.getDrawable(adapter.context, R.mipmap.icon_wind_cai_pre);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                hateView.setCompoundDrawables(drawable, null, null, null);
            }

            // Built the same way as in LikeCallback, but with the hate prefix in both the label
            // and the dialog text.
            val request = PostCommentRequest()
            request.relationId = adapter.windDetailId
            request.type = "ranking"
            request.label = "点踩" + bean.title
            if (adapter.details != null) {
                request.itemName = adapter.details?.title
                request.itemImgUrl = adapter.details?.appBanner
            }
            if (adapter.context is WindDetailsActivity) {
                CommentDialog(
                    adapter.context as WindDetailsActivity,
                    "#点踩" + bean.title + "#",
                    300,
                    request,
                    adapter.jumpUrlBean
                ).release()
            }
        }


    }

    /**
     * Runs after an un-hate request succeeds. It ignores the Int response, shows no toast,
     * decrements hateCount locally and resets the hate icon. Like state is unchanged.
     */
    class CancelHateCallback(
        private val bean: WindListResponse.PlatformBean,
        private val hateView: TextView,
        private val adapter: WindDetailsContentAdapter
    ) : HttpCallBack<Int>() {
        override fun onResponse(response: Int?, id: Int) {
            bean.isHate = false
            bean.hateCount = bean.hateCount - 1
            if (bean.hateCount > 0) {
                hateView.text = "" + bean.hateCount
            } else {
                hateView.text = "0"
            }
            var drawable = ContextCompat.getDrawable(adapter.context, R.mipmap.icon_wind_cai);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                hateView.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    /**
     * view is the debounce key and is separate from the clicked view passed to onClick. A
     * logged-out tap routes to login with the adapter's jumpUrlBean. A logged-in tap toggles the
     * like: likeContent with CancelLikeCallback when the bean is already liked, otherwise
     * likeItemWithKey with LikeCallback.
     */
    class LikeClickListener(private val view: View, private val mMinClickDelayTime: Long, private val platform: WindListResponse.PlatformBean, private val adapter: WindDetailsContentAdapter, private val countText: TextView, private val otherCountText: TextView) : View.OnClickListener {
        override fun onClick(view: View) {
            val currentTime = System.currentTimeMillis() //得到当前的时间
            val lastClickTime = ClickDebounceUtil.getLastClickTime(this.view)
            val canShow: Boolean //是否允许响应点击事件
            //如果是CheckBox或者ToggleButton这种支持快速点击
            if (this.view is Checkable) {
                canShow = true
            } else {//如果是普通的button,防止快速点击
                // The comparison is strict, so a tap exactly mMinClickDelayTime after the last
                // accepted one is rejected.
                canShow = currentTime - lastClickTime > mMinClickDelayTime
            }
            if (canShow) {
                ClickDebounceUtil.setLastClickTime(this.view, currentTime)
                if (!UserManager.getInstance().isLogin()) {
                    ARouter.getInstance().build("/user/login")
                        .withSerializable("fliterBean", adapter.jumpUrlBean)
                        .navigation(adapter.context)
                } else {
                    // The flag is read at tap time and changes only when a callback runs. A tap
                    // after the window but before the response therefore picks the same request
                    // again.
                    if (platform.isLike) {
                        CommunityApi.getInstance().likeContent("ranking-platform", platform.id,
                            "LIKE", adapter.jumpUrlBean, CancelLikeCallback(platform, countText, adapter))
                    } else {
                        CommunityApi.getInstance().likeItemWithKey("ranking-platform", platform.id,
                            "LIKE", adapter.jumpUrlBean, LikeCallback(platform, countText, this.otherCountText, adapter))
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * Works the same way as LikeClickListener, but with "HATE". countText is the hate view and
     * otherCountText is the like view, and HateCallback receives them in its likeView, adapter,
     * hateView order.
     */
    class HateClickListener(private val view: View, private val mMinClickDelayTime: Long, private val platform: WindListResponse.PlatformBean, private val adapter: WindDetailsContentAdapter, private val countText: TextView, private val otherCountText: TextView) : View.OnClickListener {
        override fun onClick(view: View) {
            val currentTime = System.currentTimeMillis()//得到当前的时间
            val lastClickTime = ClickDebounceUtil.getLastClickTime(this.view)
            val canShow: Boolean//是否允许响应点击事件
            //如果是CheckBox或者ToggleButton这种支持快速点击
            if (this.view is Checkable) {
                canShow = true
            } else {//如果是普通的button,防止快速点击
                canShow = currentTime - lastClickTime > mMinClickDelayTime
            }
            if (canShow) {
                ClickDebounceUtil.setLastClickTime(this.view, currentTime)
                if (!UserManager.getInstance().isLogin()) {
                    ARouter.getInstance().build("/user/login")
                        .withSerializable("fliterBean", adapter.jumpUrlBean)
                        .navigation(adapter.context)
                } else {
                    if (platform.isHate) {
                        CommunityApi.getInstance().likeContent("ranking-platform", platform.id,
                            "HATE", adapter.jumpUrlBean, CancelHateCallback(platform, countText, adapter ))
                    } else {
                        CommunityApi.getInstance().likeItemWithKey("ranking-platform", platform.id,
                            "HATE", adapter.jumpUrlBean, HateCallback(platform, this.otherCountText, adapter ,countText))
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
