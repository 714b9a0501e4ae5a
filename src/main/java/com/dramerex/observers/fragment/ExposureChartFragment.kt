/*
 * Fetches a "fans" exposure series for an observer key and the nagives value and draws the counts
 * as a filled line chart. Seven TextViews below the chart act as x-axis labels. onCreate reads the
 * two strings from the arguments, initUi collects the chart and the label views, and loadData
 * starts the request. When the series is empty, or every count is zero, no chart is drawn. Instead
 * an ExposureDataRefreshEvent(1, true) is posted on RxBus. When there is data, the left axis
 * maximum comes from the largest count and the chart data is either created or replaced in place.
 */
package com.dramerex.observers.fragment

import android.graphics.Color
import android.graphics.DashPathEffect
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dramerex.data.observers.response.ExposureDataBean
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.customview.MyMarkerView
import com.dramerex.lib_coremodel.events.ExposureDataRefreshListener
import com.dramerex.observers.api.ObserverApi
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.Utils
import com.pelvador.uilibs.R
import java.util.ArrayList
import java.util.Collections
import kotlin.math.roundToInt

/**
 * 简 述：曝光图表
 */
class ExposureChartFragment : BaseFragment2(), OnChartValueSelectedListener {

    private var chart: LineChart? = null
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Both default to empty strings, are replaced in onCreate and are passed unchanged to
     * getExposureFans.
     */
    private var nagives=""
    private var observerKey=""
    /**
     * Parallel lists: index i holds the time and count of the i-th response item. Both are cleared
     * on each non-empty response.
     */
    private val timeList by lazy { ArrayList<String>() }
    private val countList by lazy { ArrayList<Int>() }
    /**
     * Filled by initUi in order, so index 0..6 maps to tv_chart_xtime1..7. Null entries fail at
     * the !! calls below.
     */
    private var xTimeViews:MutableList<TextView?> = arrayListOf()

    companion object {
        fun newInstance(
            nagives: String, observerKey: String?
        ): ExposureChartFragment {
            val fragment = ExposureChartFragment()
            val bundle = Bundle()
            bundle.putString("nagives", nagives)
            bundle.putString("observerKey", observerKey)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * A null response changes nothing. An empty list only posts the refresh event.
     */
    private fun initData() {
        ObserverApi.getInstance().getExposureFans(observerKey, nagives, "fans", object : HttpCallBack<List<ExposureDataBean>>() {
            override fun onResponse(t: List<ExposureDataBean>?, code: Int) {
                t?.let {

                    if (it.isNotEmpty()) {
                        timeList.clear()
                        countList.clear()

                        it.forEach { timeBean ->
                            timeList.add(timeBean.time)
                            countList.add(timeBean.count)
                        }

                        // A largest count of 0 means nothing to plot, so the event is posted
                        // instead of drawing. The labels below are still updated.
                        val max = Collections.max(countList)
                        if (max == 0) {
                            RxBus.getInstance().post(
                                ExposureDataRefreshListener.ExposureDataRefreshEvent(
                                    1,
                                    true
                                )
                            )
                        }else{
                            // Rounds the largest count to the nearest hundred and adds 200 of
                            // headroom. For example, 347 → 3.47 → 3 → 300 → axis max 500, and 350
                            // → 3.5 → 4 → 400 → 600. The top therefore always sits at least 150
                            // above the data.
                            val roundToInt = ((max / 100.0).roundToInt() * 100)
                            setupChart(roundToInt + 200)
                            updateChartData(t.size,it)
                        }


                        // With 7 points, each label shows its own time. With 30 points, labels 0–5
                        // show times 0, 5, 10, 15, 20 and 25, and the seventh shows the last time,
                        // index 29. Any other size leaves the labels as they were.
                        if (xTimeViews.isNotEmpty()) {

                           if(timeList.size==7){
                               timeList.forEachIndexed { index, value ->
                                   (xTimeViews[index])!!.text = value
                               }
                           }else if (timeList.size==30){

                               for (i in 0..6){
                                   if (i >= 0 && i < 6) {
                                       xTimeViews[i]!!.text = timeList[i * 5]
                                   } else {
                                       xTimeViews[i]!!.text = timeList[timeList.size - 1]
                                   }
                               }

                           }

                        }


                    } else {
                        RxBus.getInstance().post(
                            ExposureDataRefreshListener.ExposureDataRefreshEvent(
                                1,
                                true
                            )
                        )
                    }
                }

            }
        })
    }

    /**
     * The label views must be collected before any response arrives, because initData indexes into
     * xTimeViews.
     */
    override fun initUi() {
        val tv1: TextView? = rootView.findViewById(com.example.dramerex.R.id.tv_chart_xtime1)
        val tv2: TextView? = rootView.findViewById(com.example.dramerex.R.id.tv_chart_xtime2)
        val tv3: TextView? = rootView.findViewById(com.example.dramerex.R.id.tv_chart_xtime3)
        val tv4: TextView? = rootView.findViewById(com.example.dramerex.R.id.tv_chart_xtime4)
        val tv5: TextView? = rootView.findViewById(com.example.dramerex.R.id.tv_chart_xtime5)
        val tv6: TextView? = rootView.findViewById(com.example.dramerex.R.id.tv_chart_xtime6)
        val tv7:TextView?=rootView.findViewById(com.example.dramerex.R.id.tv_chart_xtime7)

        xTimeViews.add(tv1)
        xTimeViews.add(tv2)
        xTimeViews.add(tv3)
        xTimeViews.add(tv4)
        xTimeViews.add(tv5)
        xTimeViews.add(tv6)
        xTimeViews.add(tv7)

        chart = rootView.findViewById(com.example.dramerex.R.id.chartfans)

    }

    override fun loadData() {
        initData()
    }

    /**
     * nagives and observerKey must be read here before loadData sends them in the request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            nagives = it.getString("nagives", "")
            observerKey = it.getString("observerKey", "")
        }

    }

    /**
     * Reapplied on every non-empty response. The left axis runs from 0 to defYAxisNum with 4
     * labels, the right axis is hidden, and the x axis sits at the bottom with a 1.5 s animation.
     */
    private fun setupChart(defYAxisNum:Int) {

        chart?.setBackgroundColor(Color.WHITE)
        chart?.description?.setEnabled(false)
        chart?.setTouchEnabled(true)

        chart?.setOnChartValueSelectedListener(this)
        chart?.setDrawGridBackground(false)
        // The marker needs an activity. With no activity no marker is created and the chart is
        // left without one.
        var mv= activity?.let { it1 -> MyMarkerView(it1,com.pelvador.uilibs.R.layout.custom_marker_view) }
        // With no activity, mv is null and the chart gets a null marker.
        mv?.setChartView(chart)
        chart?.setMarker(mv)
        // enable scaling and dragging
        chart?.setDragEnabled(true)
        chart?.setScaleEnabled(true)
        // force pinch zoom along both axis
        chart?.setPinchZoom(true)

        //坐标轴
        chart?.apply {
            val xAxis = xAxis
            xAxis.setDrawGridLines(false)
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
            xAxis.enableGridDashedLine(10f, 10f, 0f)
            val yAxisleft = axisLeft
            val yAxisRight = axisRight
            yAxisRight.setEnabled(false)
            yAxisleft.setAxisLineColor(Color.WHITE)
            yAxisleft.enableGridDashedLine(10f, 10f, 0f)
            yAxisleft.setDrawGridLines(false)
            yAxisleft.setLabelCount(4)
            yAxisleft.setAxisMaximum(defYAxisNum.toFloat())
            yAxisleft.setAxisMinimum(0f)
            animateX(1500)

            //图例
            val legend=legend
            legend.setForm(Legend.LegendForm.LINE)

        }

    }

    /**
     * Does nothing without both a chart and an activity. Entry x is the item index and y is its
     * count.
     */
    private fun updateChartData(size:Int,t: List<ExposureDataBean>) {

        if(chart!=null&&activity!=null){

            val values: ArrayList<Entry> = ArrayList()
            for (i in 0 until size) {
                val `val` = t[i].count.toFloat()
                // Each entry carries an icon, but setDrawIcons(false) on a newly created set keeps
                // the icons hidden.
                val icon= ContextCompat.getDrawable(activity!!, com.example.dramerex.R.mipmap.ic_vip)
                values.add(Entry(i.toFloat(), `val`,icon))
            }

            var set1: LineDataSet? = null
            // When a data set already exists, only its values are swapped, so the styling applied
            // on first creation is kept. The set, the data and the chart are each notified so the
            // redraw uses the new values.
            if (chart?.data!=null&&chart?.data?.getDataSetCount()!!>0) {
                set1 = chart?.data?.getDataSetByIndex(0) as LineDataSet
                set1.setValues(values)
                set1.notifyDataSetChanged()
                chart?.data!!.notifyDataChanged()
                chart?.notifyDataSetChanged()
            } else {

                // create a dataset
                set1 = LineDataSet(values, "")

                set1.setDrawIcons(false)
                // A dash of length 10 with gap 0, which draws as a solid line.
                set1.enableDashedLine(10f, 0f, 0f)
                set1.setColor(ContextCompat.getColor(activity!!,R.color.c1color))
                set1.setCircleColor(ContextCompat.getColor(activity!!,R.color.c1color))
                set1.setLineWidth(1f)
                set1.setCircleRadius(3f)
                set1.setDrawCircleHole(false)
                set1.setFormLineWidth(1f)
                set1.setFormLineDashEffect(DashPathEffect(floatArrayOf(10f, 5f), 0f))
                set1.setFormSize(15f)
                set1.setDrawValues(false)
                set1.setValueTextSize(9f)
                set1.enableDashedHighlightLine(10f, 0f, 0f)
                set1.setDrawFilled(true)

                //填充位置取自左侧 Y 轴
                set1.setFillFormatter{dataSet: ILineDataSet?, dataProvider: LineDataProvider? ->

                    return@setFillFormatter getLeftAxisValue(
                        dataSet,
                        dataProvider
                    )
                }

                // Drawable fills are used from SDK 18 up, and a plain black fill below that.
                if (Utils.getSDKInt() >= 18) {
                    val drawable = ContextCompat.getDrawable(activity!!,com.example.dramerex.R.drawable.fade_red)
                    set1.setFillDrawable(drawable)
                } else {
                    set1.setFillColor(Color.BLACK)
                }

                val dataSets: ArrayList<ILineDataSet> = ArrayList()
                dataSets.add(set1) // add the data sets

                // create a data object with the data sets
                val data = LineData(dataSets)

                // set data
                chart?.data=data
            }




        }

    }

    /**
     * Ignores both arguments and fills down to the left axis minimum, which setupChart sets to 0.
     * Relies on chart being non-null.
     */
    private fun getLeftAxisValue(dataSet: ILineDataSet?,
                                dataProvider: LineDataProvider?):Float{

        return  chart!!.getAxisLeft().getAxisMinimum()
    }


    /**
     * Selection events are only logged.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        Log.i("Entry selected", e.toString())
    }

    override fun onNothingSelected() {
        Log.i("Nothing selected", "Nothing selected.")
    }

    /**
     * Clears the view cache together with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun getLayoutId(): Int  = com.example.dramerex.R.layout.fragment_exposure

    fun clearViewCache() {
        viewCache.clear()
    }

}
