/*
 * Report screen showing a fixed list of reasons in a RecyclerView. A tap either opens an external
 * form through the filter route or marks the reason as selected. The release button submits the
 * selected reason together with the itemId taken from the intent. initData runs before initView so
 * the adapter is built on a filled list.
 */
package com.dramerex.homepage.controller.activity

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.message.response.ReportContentBean
import com.dramerex.information.adapter.ReportContentAdapter
import com.dramerex.message.api.InformationApi
import com.dramerex.lib_common.decoration.RecyclerViewDivider
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.http.ok3.entity.HttpResponse
import com.example.dramerex.R
import kotlinx.android.synthetic.main.activity_report_inform.*

import org.json.JSONObject

@Route(path = "/app/reportinform")
class ReportInformActivity : BaseBarActivity() {
    val dataList = ArrayList<ReportContentBean>()
    var adapter:ReportContentAdapter? = null
    /**
     * Defaults to 0, so submitting without a tap reports the first reason.
     */
    var clickPosition = 0
    private var itemId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_inform)
        // A missing extra yields 0, and that value is still sent on submit.
        itemId = intent.getIntExtra("itemId",0)
        initData()
        initView()
    }

    /**
     * The second field decides click behaviour: "jumpinto" navigates away and "selection" can be
     * chosen. Only the entry at index 4 navigates.
     */
    private fun initData() {
        dataList.add(ReportContentBean("垃圾广告","selection"))
        dataList.add(ReportContentBean("黄赌毒","selection"))
        dataList.add(ReportContentBean("政治有害","selection"))
        dataList.add(ReportContentBean("涉嫌欺诈","selection"))
        dataList.add(ReportContentBean("图片/文章侵权","jumpinto"))
        dataList.add(ReportContentBean("其他（人身攻击、恶意灌水等）","selection"))
    }

    private fun initView() {
            setBarTitle("举报")

            receiveview.setLayoutManager(LinearLayoutManager(this))
            receiveview.addItemDecoration(
                    RecyclerViewDivider(this,
                            2, 1,
                            ContextCompat.getColor(this, R.color.c11color)
                    )
            )
            adapter = ReportContentAdapter(this, dataList)
            adapter?.setOnItemClickListener(object : BaseRecyclerAdapter2.OnItemClickListener {
                override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                   // Navigating entries never change clickPosition, so the earlier selection is
                   // still what gets submitted.
                   if(dataList[position].clickType== "jumpinto"){
                       ARouter.getInstance().build("/app/arouter/filter")
                               .withString("linkUrl", "https://forms.example/f/report")
                               .navigation(this@ReportInformActivity)
                   }else{
                       adapter?.run {
                           // The adapter highlights the row, and clickPosition keeps the same
                           // index for submitReport.
                           setSelected(position)
                       }
                       clickPosition = position
                   }
                }

                override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                    TODO("Not yet implemented")
                }
            })
            receiveview.setAdapter(adapter)

            tv_release.setOnClickListener { view ->
                submitReport()
            }
    }

    private fun submitReport(){
        val reportBean =
            dataList[clickPosition]
        // Sends the reason's text rather than its index, along with itemId and the constant 2.
        InformationApi.getInstance().report(reportBean.reportContent,itemId,2,object: HttpCallBack<HttpResponse<String>>() {
            override fun onResponse(response: HttpResponse<String>?, code: Int) {
                response?.run {
                    // The screen closes only on success, but msg is toasted in both cases; a null
                    // response does nothing.
                    if(response.isSuccess){
                        this@ReportInformActivity.finish()
                    }
                    ToastUtils.showToast(this.msg)
                }
            }

        })
    }

    /**
     * Returns an empty screen url and null track properties, so this screen supplies no tracking
     * data.
     */
    override fun getScreenUrl(): String? {
        return ""
    }

    override fun getTrackProperties(): JSONObject? {
        return null
    }
}
