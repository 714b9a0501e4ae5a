/*
 * Binds up to three platform rows inside a wind group: image, title, slash-separated tags, a stat
 * line, a divider and an apply button. getItemCount caps the list at three whatever data holds,
 * and the divider logic assumes that cap. The apply button gets a debounced OrderClickListener
 * when productId is above 0, otherwise an AppFormClickListener, and both route to login when the
 * user is logged out. Row taps go through the companion's openAppUrl with the adapter's
 * jumpUrlBean.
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
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.windlist.response.WindListResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import customview.click.ClickDebounceUtil

/**
 * 风口下平台的适配器，最多显示三条
 */
class WindPlatformAdapter(var context: Context, val data: List<WindListResponse.PlatformBean>, private val jumpUrlBean: JumpUrlBean?, private val productId: Int) :
    BaseRecyclerAdapter<WindListResponse.PlatformBean>(context, R.layout.item_wind_list_child, data) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, platform: WindListResponse.PlatformBean?, position: Int) {
        if(holder==null){
            return
        }
        val img_content = holder.getView<ImageView>(R.id.img_content)
        val tv_title = holder.getView<TextView>(R.id.tv_title)
        val tv_num = holder.getView<TextView>(R.id.tv_num)
        val ly_des = holder.getView<LinearLayout>(R.id.ly_des)
        val tv_tag1 = holder.getView<TextView>(R.id.tv_tag1)
        val tv_tag2 = holder.getView<TextView>(R.id.tv_tag2)
        val tv_tag3 = holder.getView<TextView>(R.id.tv_tag3)
        val tv_tag4 = holder.getView<TextView>(R.id.tv_tag4)
        val tv_join_meeting = holder.getView<TextView>(R.id.tv_join_meeting)
        val viewline = holder.getView<View>(R.id.viewline)
        val viewlocation = holder.getView<View>(R.id.viewlocation)
        if(platform==null){
            return
        }
        tv_title.text = platform.title
        GlideManager.with(context).load(platform.imgUrl).centerInside().into(img_content)
        val special = platform.special
        // An empty special hides the strip but keeps its space. Otherwise tags 2 to 4 are reset to
        // GONE and shown again one by one as segments exist, because holders are recycled.
        if(TextUtils.isEmpty(special)){
            ly_des.visibility = View.INVISIBLE
        }else{
            ly_des.visibility = View.VISIBLE
            tv_tag2.visibility = View.GONE
            tv_tag3.visibility = View.GONE
            tv_tag4.visibility = View.GONE
            val strings = special!!.split("/")
            tv_tag1.text = strings[0]
            if(strings.size>1){
                tv_tag2.visibility = View.VISIBLE
                tv_tag2.text = strings[1]

                if(strings.size>2){
                    tv_tag3.visibility = View.VISIBLE
                    tv_tag3.text = strings[2]

                    if(strings.size>3){
                        // The fourth tag needs the four segments without slashes to total under 16
                        // characters. "Fast/Safe/Cheap/Ok" gives 15, so it shows, while
                        // "Fast/Safe/Cheap/New" gives 16, so it stays GONE.
                        val content = strings[0] + strings[1] + strings[2] + strings[3]
                        if(content.length<16){
                            tv_tag4.visibility = View.VISIBLE
                            tv_tag4.text = strings[3]
                        }
                    }
                }
            }
        }
        // With a showTitle, tv_num shows and viewlocation is GONE. Without one it is the reverse,
        // so exactly one of the two is visible.
        if(!TextUtils.isEmpty(platform.showTitle)){
            tv_num.visibility = View.VISIBLE
            viewlocation.visibility = View.GONE
            if(TextUtils.isEmpty(platform.showData)){
                tv_num.text = platform.showTitle

            }else{
                tv_num.text = platform.showTitle + ": " + platform.showData
            }
        }else{
            viewlocation.visibility = View.VISIBLE
            tv_num.visibility = View.GONE
            tv_num.text = ""
        }

        // The divider hides on the last data row or at index 2, the last row the cap allows. With
        // 5 items, rows 0 to 1 show it and row 2 hides it. With 2 items, row 1 hides it.
        if(position == data.size -1 || position ==2){
            viewline.visibility = View.INVISIBLE
        }else{
            viewline.visibility = View.VISIBLE
        }

        // 是否入驻
        if(platform.productId > 0){
            tv_join_meeting.text = "立即入驻"
            // A new listener is made on each bind with this row's platform and a 1000 ms debounce
            // window.
            tv_join_meeting.setOnClickListener(OrderClickListener(tv_join_meeting,1000,platform,this))
        }else{
            tv_join_meeting.text = "我想入驻"
            tv_join_meeting.setOnClickListener(AppFormClickListener(tv_join_meeting,1000,platform,this))
        }
        // A tap on the whole row goes to openAppUrl with this row's platform.
        holder.convertView.setOnClickListener(){
            openAppUrl(platform,this,it)
        }


    }


    /**
     * Caps the row count at three, so with 7 platforms only indexes 0 to 2 are bound.
     */
    override fun getItemCount(): Int {
        return if (data.size > 3) 3 else data.size
    }


    /**
     * For a logged-in user it appends origin and spm to rankingAppFormUrl and routes the result
     * through the filter path with a fresh tracking bean. Unlike the detail list, it checks
     * neither an empty URL nor an opaque URI first.
     */
    class AppFormClickListener(private val view: View, private val mMinClickDelayTime: Long, private val item: WindListResponse.PlatformBean, private val adapter: WindPlatformAdapter) :
        View.OnClickListener {
        override fun onClick(view: View?) {

            val currentTime = System.currentTimeMillis() //得到当前的时间

            val lastClickTime = ClickDebounceUtil.getLastClickTime(this.view) //上一次点击按钮的时间

            val canShow: Boolean //是否允许响应点击事件

            //如果是CheckBox或者ToggleButton这种支持快速点击

            if (this.view is Checkable) {

                canShow = true
            } else { //如果是普通的button,防止快速点击

                canShow = currentTime - lastClickTime > mMinClickDelayTime
            }

            if (canShow) {

                ClickDebounceUtil.setLastClickTime(this.view, currentTime)

                // 登录验证

                if (UserManager.getInstance().isLogin()) {
                    val mOriginBean = JumpUrlBean()
                    mOriginBean.origin = "phb_rz"
                    mOriginBean.origin_spm = "b25.p1.t27"
                    mOriginBean.origin_module = "b25"
                    mOriginBean.origin_page = "p1"
                    mOriginBean.origin_item = "t27"
                    val linkUrl = item.rankingAppFormUrl
                    val mPath: String = "/app/arouter/filter"

                    val  b = Uri.parse(linkUrl).buildUpon()
                    b.appendQueryParameter("origin", "phb_rz")
                    b.appendQueryParameter("spm", mOriginBean.origin_spm)

                    ARouter.getInstance().build(mPath)
                        .withString("linkUrl", b.toString())
                        .withSerializable("filterbean", mOriginBean)
                        .navigation(adapter.context)
                } else {
                    val jumpBean = JumpUrlBean()
                    jumpBean.origin = "phb_rz"
                    jumpBean.origin_module = "b25"
                    jumpBean.origin_page = "p1"
                    jumpBean.origin_item = "t27"
                    // Joining module, page and item with dots gives "b25.p1.t27", the same spm the
                    // logged-in branch sets directly.
                    jumpBean.origin_spm =
                        jumpBean.origin_module + "." + jumpBean.origin_page + "." + jumpBean.origin_item

                    ARouter.getInstance().build("/user/login")
                        .withSerializable("fliterBean", jumpBean)
                        .navigation(adapter.context)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

    }

    /**
     * For a logged-in user it opens order details with this platform's productId and a fresh
     * tracking bean under "OriginBean". Otherwise it opens login with the same values under
     * "fliterBean".
     */
    class OrderClickListener(private val view: View, private val mMinClickDelayTime: Long, private val item: WindListResponse.PlatformBean, private val adapter: WindPlatformAdapter) :
        View.OnClickListener {


        override fun onClick(view: View?) {

            val currentTime = System.currentTimeMillis()//得到当前的时间

            val lastClickTime = ClickDebounceUtil.getLastClickTime(this.view)//上一次点击按钮的时间


            val canShow: Boolean//是否允许响应点击事件

            //如果是CheckBox或者ToggleButton这种支持快速点击

            if (this.view is Checkable) {

                canShow = true
            } else {//如果是普通的button,防止快速点击

                canShow = currentTime - lastClickTime > mMinClickDelayTime
            }

            if (canShow) {

                ClickDebounceUtil.setLastClickTime(this.view, currentTime)

                if (UserManager.getInstance().isLogin()) {
                    val mOriginBean = JumpUrlBean()
                    mOriginBean.origin = "phb_rz"
                    mOriginBean.origin_spm = "b25.p1.t27"
                    mOriginBean.origin_module = "b25"
                    mOriginBean.origin_page = "p1"
                    mOriginBean.origin_item = "t27"
                    ARouter.getInstance().build("/app/service/orderdetails")
                        .withSerializable("OriginBean", mOriginBean)
                        .withInt("productId", item.productId)
                        .navigation(adapter.context)
                } else {
                    val jumpBean = JumpUrlBean()
                    jumpBean.origin = "phb_rz"
                    jumpBean.origin_spm = "b25.p1.t27"
                    jumpBean.origin_module = "b25"
                    jumpBean.origin_page = "p1"
                    jumpBean.origin_item = "t27"
                    ARouter.getInstance().build("/user/login")
                        .withSerializable("fliterBean", jumpBean)
                        .navigation(adapter.context)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

    }

    companion object {


        /**
         * An empty appUrl does nothing beyond tracking. Otherwise the URL goes to the filter route
         * with the adapter's jumpUrlBean, and tracking runs in both cases.
         */
        @SensorsDataInstrumented
        private fun openAppUrl(item: WindListResponse.PlatformBean, adapter: WindPlatformAdapter, view: View?) {
            if (!TextUtils.isEmpty(item.appUrl)) {
                val appUrl = item.appUrl
                ARouter.getInstance().build("/app/arouter/filter")
                    .withString("linkUrl", appUrl)
                    .withSerializable("filterbean", adapter.jumpUrlBean)
                    .navigation(adapter.context)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

    }

}
