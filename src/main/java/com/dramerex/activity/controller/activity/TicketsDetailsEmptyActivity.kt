/*
 * Shows a list of recommended activities for one ticket id. onCreate reads the ticket id and the
 * incoming origin bean from the intent, copies origin and UTM data into jumpUrl, builds the list
 * and then requests the recommendations. The request callback refills activityList in place and
 * only asks the adapter to redraw, so the view and the callback share that one list. The back text
 * view leaves through the router filter page, carrying jumpUrl's origin, and then closes this
 * screen.
 */
package com.dramerex.activity.controller.activity

import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.arouter.RouterKeys
import com.dramerex.data.activity.response.ActivityInfoBean
import com.dramerex.activity.adapter.TicketRecommendAdapter
import com.dramerex.activity.api.ActivityApi
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.example.dramerex.R
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import kotlinx.android.synthetic.main.activity_ticketsdetailsempty.*

import org.json.JSONException
import org.json.JSONObject

@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/app/ticketsdetailsempty")
@Deprecated("已迁移到uniAPP小程序")
public class TicketsDetailsEmptyActivity : BaseBarActivity() {
    /**
     * Filled in place by the request callback, which only calls notifyDataSetChanged afterwards,
     * so this must stay the same instance that initView passed to TicketRecommendAdapter.
     */
    private val activityList = ArrayList<ActivityInfoBean>()
    /**
     * Zero when the intent has no ticketsId extra, and that zero is still sent to the
     * recommendation request.
     */
    private var ticketsId: Int = 0
    private var originData: JumpUrlBean? = null
    /**
     * Read only by getTrackProperties, which adds the item id and title when this is non-null.
     */
    private var activityInfo: ActivityInfoBean? = null
    /**
     * Gets its origin and UTM fields from originData in onCreate before initView hands it to the
     * adapter and to the back action.
     */
    private var jumpUrl: JumpUrlBean = JumpUrlBean()

    override fun getScreenUrl(): String = ""

    private fun initData() {
        // A null result leaves the list and adapter untouched, while a non-null result, even an
        // empty one, replaces every row.
        ActivityApi.getInstance().getDetailsRecome(ticketsId,object :HttpCallBack<List<ActivityInfoBean>>(){
            override fun onResponse(t: List<ActivityInfoBean>?, code: Int) {
                dismissLoading()
                if(t!=null){
                    activityList.clear()
                    activityList.addAll(t)
                    var adapter=recyclerView.adapter
                    adapter?.notifyDataSetChanged()
                }
            }
        })
    }
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val ob = AppViewScreenBean();
        ob.`set$title`("门票详情页")
        ob.setPage_type("门票详情页")
        ob.setBusiness_module("活动")
        activityInfo?. let{
            ob?.item_id=it.getId().toString()
            ob?.item_title=it.getTitle()
        }
        // item_type is set to activity even when activityInfo is null and no item id or title was
        // added.
        ob?. item_type = "activity"
        originData?. let{
            OriginTracker.fillViewScreenOrigin(ob,it)
        }
        return JSONObject(JSON.toJSONString(ob, true))
    }
    private fun initView() {
        initTitleBar()
        setBarTitle("门票详情")
        recyclerView.layoutManager = LinearLayoutManager(this@TicketsDetailsEmptyActivity)
        recyclerView?.addItemDecoration(SpaceItemDecoration(DensityUtils2.dp2px(this@TicketsDetailsEmptyActivity,15f),DensityUtils2.dp2px(this@TicketsDetailsEmptyActivity,15f),
            ContextCompat.getColor(this@TicketsDetailsEmptyActivity, com.pelvador.uilibs.R.color.c11color),1,true))
        val adapter = HeaderFooterAdapter(TicketRecommendAdapter(this, activityList, jumpUrl!!))
        recyclerView.adapter = adapter

        tv_back.setOnClickListener {
            // Carries jumpUrl's origin and origin_spm as query values, so both must already be
            // filled before the button is tapped.
            val linkUrl="cifnewsapp://openwith?miniLink=pages/index/index&ghId=YOUR_GH_ID&origin=" +
                    jumpUrl.origin + "&spm=" + jumpUrl.origin_spm
            ARouter.getInstance().build("/app/arouter/filter")
                .withString("linkUrl",linkUrl)
                .withSerializable(RouterKeys.FILTER_BEAN, jumpUrl)
                .navigation(this)
            // Finishing right after navigation removes this page, so going back from the routed
            // page does not return here.
            finish()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ticketsdetailsempty)
        ticketsId=intent.getIntExtra("ticketsId",0)
        originData=intent.getSerializableExtra("origindata") as JumpUrlBean?
        OriginTracker.fillOriginAndUtm(originData,jumpUrl)
        initView()
        initData()
    }
}
