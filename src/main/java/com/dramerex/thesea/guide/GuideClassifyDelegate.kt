/*
 * Binds a category row of the guide home list: a cover image, a subscribe toggle, a horizontal
 * strip of sub-category tabs and a container holding the guide view for the chosen tab. When the
 * context is TheSeaGuideActivity, addGuideView builds the guide views and caches them in the
 * activity's classifyViews and classifyHolders under the row's adapter position. A later bind then
 * reattaches the cached view instead of building a new one. The selected tab index is stored on
 * the GuideClassifyBean itself (selectChildTab), so the highlight stays in step across rebinds.
 * Subscribing and unsubscribing go through CoreApi, and the bean and button change only inside the
 * network callbacks.
 */
package com.dramerex.thesea.guide

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.guide.adapter.GuideClassifyTabAdapter
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.thesea.GuideClassifyBean
import com.dramerex.lib_coremodel.bean.data.response.thesea.GuideHomeInfo
import com.dramerex.lib_coremodel.customview.recycler.CenterLayoutManager
import com.dramerex.lib_coremodel.dialog.CancelFocusDialog
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.outsea.guide.ClassifyGuideSimpleView
import com.dramerex.outsea.guide.GuideClassifyHolder
import com.dramerex.outsea.guide.GuideItemView
import com.dramerex.thesea.activity.TheSeaGuideActivity
import com.dramerex.thesea.api.GuideHomeType
import com.example.dramerex.R
import app.dialog.GuideSuccessDialog

/**
 * Row delegate for items whose type is GuideHomeType.CLASSIFY. The context is checked for and cast
 * to TheSeaGuideActivity to reach its shared view caches. jumpUrlBean is passed to every request,
 * child view and navigation this delegate starts.
 */
class GuideClassifyDelegate constructor(val context: Context, private val jumpUrlBean: JumpUrlBean) : ItemViewDelegate<GuideHomeInfo> {

    @SuppressLint("NotifyDataSetChanged")
    override fun bind(holder: ViewHolder?, info: GuideHomeInfo?, position: Int) {
        if (holder == null) return
        val title: TextView = holder.getView(R.id.tv_tab_title) as TextView
        val subscribeView: TextView = holder.getView(R.id.tv_subscribe) as TextView
        val recyclerView: RecyclerView = holder.getView(R.id.recyclerview) as RecyclerView
        val imgHot: ImageView = holder.getView(R.id.img_hot) as ImageView
        val layout: FrameLayout = holder.getView(R.id.fl_container) as FrameLayout
        info?.let {
            // A new centring layout manager is set on each bind, and the tab click listener below
            // captures this instance to smooth-scroll to the tapped tab.
            val linearLayoutManager = CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.layoutManager = linearLayoutManager
            val classify = it.classify
            classify?.let {classify->
                if (!TextUtils.isEmpty(classify.coverImg)){
                    GlideManager.with(context).load(classify.coverImg).centerCrop().into(imgHot)
                }else{
                    GlideManager.with(context).load(R.mipmap.icon_guide_classify).centerCrop().into(imgHot)
                }

           // The button's look is reset from the bean on every bind because row views are
           // recycled; the subscribe callbacks below apply the same two styles.
           if (classify.isHaveSubscribe){
               subscribeView.text="已订阅"
               subscribeView.setTextColor(ContextCompat.getColor(context,R.color.c3color))
               subscribeView.setBackgroundResource(R.drawable.c11_white_bg)
           }else{
               subscribeView.text="订阅"
               subscribeView.setTextColor(ContextCompat.getColor(context,R.color.c9color))
               subscribeView.setBackgroundColor(Color.parseColor("#2C50FA"))
           }
                title.text=classify.title
                val child = classify.child
                // A null or empty child list hides the tab strip, and no tab adapter is set.
                if (child==null||child.isEmpty()){
                    recyclerView.visibility=View.GONE
                }else{
                    recyclerView.visibility=View.VISIBLE
                    val tabAdapter = GuideClassifyTabAdapter(context,child)
                    // The highlight is read from the bean, so a tab chosen before the row scrolled
                    // away is still highlighted after the row is bound again.
                    tabAdapter.selectedPosition =classify.selectChildTab
                    // child views are cached under the list item's position, not the tab's
                    val classifyPosition = position
                    tabAdapter.setOnItemClickListener(object :BaseRecyclerAdapter2.OnItemClickListener{
                        @SuppressLint("NotifyDataSetChanged")
                        override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                            // Tapping the tab that is already selected does nothing. Otherwise the
                            // choice is written to the bean, the strip scrolls and redraws, and
                            // the guide view is rebuilt from the tapped child bean under the
                            // parent category id. For example, tapping tab 2 in the row at
                            // position 5 replaces the cache entry for key 5 with a view built from
                            // child[2].
                            if (position!=classify.selectChildTab){
                                classify.selectChildTab=position
                                tabAdapter.selectedPosition=position
                                linearLayoutManager.smoothScrollToPosition(recyclerView,RecyclerView.State(),position)
                                tabAdapter.notifyDataSetChanged()
                                val bean = child[position]
                                addGuideView(classify.id, bean, layout, classifyPosition)
                            }
                        }
                        // Long presses are not consumed.
                        override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                            return false
                        }
                    })
                    recyclerView.adapter=tabAdapter
                }

                // The guide container is filled only when the context is the guide activity,
                // because the view cache lives there.
                if (context is TheSeaGuideActivity){
                    // reuse the view already built for this position
                    val view =
                        (context as TheSeaGuideActivity).classifyViews[position]
                    // On the first bind of this position the view is built from the category bean
                    // itself, not from a child tab.
                    if (null == view) {
                        addGuideView(classify.id, classify, layout, position)
                    } else {
                        // The cached view may still sit inside another container from an earlier
                        // bind; it is detached from there and this container is cleared before it
                        // is added.
                        layout.removeAllViews()
                        (view.parent as? ViewGroup)?.removeView(view)
                        layout.addView(view)
                    }
                }
                subscribeView.setOnClickListener {
                    // Users who are not logged in are sent to the login route, and the
                    // subscription is left unchanged.
                    if (UserManager.getInstance().isLogin()){
                        if (classify.isHaveSubscribe){
                            // Unsubscribing asks for confirmation first; the request is sent only
                            // from the dialog's confirm listener.
                            val cancelFocusDialog =
                                CancelFocusDialog(context, "是否确定取消该订阅？",Color.parseColor("#2C50FA"),R.drawable.shape_blue_c9_bg,Color.parseColor("#FFFFFF"),R.drawable.shape_blue_bg)
                            cancelFocusDialog.show()
                            cancelFocusDialog.setKnowListener {
                                // Without a cancelId, which the subscribe callback stores,
                                // confirming sends nothing and the button stays in the subscribed
                                // state.
                                if (!TextUtils.isEmpty(classify.cancelId)){
                                    CoreApi.getInstance().deleteAllFocus(classify.cancelId,jumpUrlBean,object :HttpCallBack<Boolean>(){
                                        // The bean and button are switched to unsubscribed
                                        // unless the server returns false.
                                        override fun onResponse(response: Boolean?, id: Int) {
                                            if (response == false) return
                                            classify.isHaveSubscribe=false
                                            subscribeView.text="订阅"
                                            subscribeView.setTextColor(ContextCompat.getColor(context,R.color.c9color))
                                            subscribeView.setBackgroundColor(Color.parseColor("#2C50FA"))
                                        }
                                    })
                                }
                            }
                        }else{
                            // Subscribes by the category key with the type category_group. The
                            // String the server returns is saved as cancelId, and the unsubscribe
                            // path above needs it later.
                            CoreApi.getInstance().subscribeAll(classify.categoryKey,"category_group",jumpUrlBean,object :HttpCallBack<String>(){
                                override fun onResponse(response: String?, id: Int) {
                                    classify.isHaveSubscribe=true
                                    classify.cancelId=response
                                    subscribeView.text="已订阅"
                                    subscribeView.setTextColor(ContextCompat.getColor(context,R.color.c3color))
                                    subscribeView.setBackgroundResource(R.drawable.c11_white_bg)
                                    val userManager = UserManager.getInstance()
                                    // The stored OpenPushMessage flag defaults to true when it has
                                    // not been set.
                                    val isOpenNotification =userManager.getBoolean("OpenPushMessage", true)
                                    // The dialog that asks the user to turn on notifications
                                    // appears when system notifications are off or the stored flag
                                    // is false. A plain toast appears only when both are on.
                                    if(!PushNotificationHelper.isNotificationEnabled(context)){
                                        val successDialog =
                                            GuideSuccessDialog(
                                                context,
                                                "订阅成功",
                                                "开启通知，及时接收品类更新提醒~"
                                            )
                                        successDialog.show()
                                    }else{
                                        if (!isOpenNotification){
                                            val successDialog =
                                                GuideSuccessDialog(
                                                    context,
                                                    "订阅成功",
                                                    "开启通知，及时接收品类更新提醒~"
                                                )
                                            successDialog.show()
                                        }else{
                                            ToastUtils.show("订阅成功")
                                        }
                                    }
                                }
                            })
                        }
                    }else{
                        // The current jumpUrlBean is forwarded to the login screen under the key
                        // fliterBean.
                        ARouter.getInstance().build("/user/login")
                            .withSerializable("fliterBean", jumpUrlBean)
                            .navigation(context)
                    }

                }
            }
        }
    }

    /**
     * Replaces the container's content with a guide view chosen by indexStyleM. Both the root view
     * and the object that owns it are recorded in the activity caches under renderPosition,
     * overwriting any earlier entry for that key. The context is cast to TheSeaGuideActivity for
     * this caching.
     */
    private fun addGuideView(classifyId: Int, classify: GuideClassifyBean, layout: FrameLayout, renderPosition: Int) {
        layout.removeAllViews()
        // Style "2" builds a GuideClassifyHolder and "1" builds a ClassifyGuideSimpleView. Any
        // other value, including null, falls through to GuideItemView.
        if (classify.indexStyleM== "2"){
            val classifyHolder = GuideClassifyHolder(classifyId,context,classify,this.jumpUrlBean,renderPosition)
            layout.addView(classifyHolder.rootView)
            (context as TheSeaGuideActivity).classifyViews.put(renderPosition, classifyHolder.rootView)
            (context as TheSeaGuideActivity).classifyHolders.put(renderPosition, classifyHolder)
        }else if (classify.indexStyleM=="1"){
            val simpleView = ClassifyGuideSimpleView(classifyId, context, classify,this.jumpUrlBean,renderPosition)
            layout.addView(simpleView.rootView)
            (context as TheSeaGuideActivity).classifyViews.put(renderPosition, simpleView.rootView)
            (context as TheSeaGuideActivity).classifyHolders.put(renderPosition, simpleView)
        }else{
            val item = GuideItemView(classifyId,context,classify,this.jumpUrlBean,renderPosition)
            layout.addView(item.rootView)
            (context as TheSeaGuideActivity).classifyViews.put(renderPosition, item.rootView)
            (context as TheSeaGuideActivity).classifyHolders.put(renderPosition, item)
        }
    }



    override fun matches(info: GuideHomeInfo?, position: Int): Boolean {
       // A null item never matches; otherwise the item's type must equal the CLASSIFY value.
       return info != null && info.type == GuideHomeType.CLASSIFY.value
    }

    override fun getLayoutId(): Int {
        return R.layout.item_thesea_guide_classify
    }

}
