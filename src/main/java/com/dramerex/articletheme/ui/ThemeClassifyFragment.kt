/*
 * Shows a category menu in a ListView and puts a child fragment for the selected entry into the
 * activity's container view. Loading runs as a chain: loadData fetches the user's followed themes
 * when logged in and passes them to loadClassifyList. The callback of loadClassifyList rebuilds
 * classifyList and fragmentList in the same order and then calls switchTab. classifyList is shared
 * with the menu adapter, so it is cleared and refilled in place. selectedPosition tracks the
 * current tab for menu taps and for the RxBus next-tab event, and firstTabId/childTabId from the
 * arguments pick the tab opened after a load.
 */
package com.dramerex.articletheme.ui

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.dramerex.articletheme.adapter.ClassifyMenuAdapter
import com.dramerex.articletheme.controller.listener.ArtThemeUtils
import com.dramerex.articletheme.controller.listener.ClassifyTabNextListener
import com.dramerex.d.theme.ThemeRepository
import com.dramerex.data.articletheme.response.ThemeSquareClassifyResponse
import com.dramerex.data.mine.response.MineFocusResponse
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.mine.api.MineApi
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.pelvador.uilibs.R
import okhttp3.Call

class ThemeClassifyFragment : BaseFragment2(), AdapterView.OnItemClickListener, ClassifyTabNextListener {
    private var filterBean: JumpUrlBean? = null
    private var listView: ListView?=null
    private var adapter:ClassifyMenuAdapter?=null
    private var selectedPosition = 0
    override fun getLayoutId(): Int {
       return  com.example.dramerex.R.layout.activity_subscribe

    }
 /**
  * Emptied by clearViewCache when the view is destroyed.
  */
 val viewCache: MutableMap<Int, View> = mutableMapOf()

    companion object {
        // onCreate reads the arguments back under the same keys; passing -1 for both tab ids opens
        // tab 0 with no child preselected.
        fun newInstance(filterBean: JumpUrlBean?, firstTabId:Int, childTabId:Int): ThemeClassifyFragment {
            val fragment = ThemeClassifyFragment()



            val bundle = Bundle()

            bundle.putSerializable("filterbean",filterBean)
            bundle.putInt("firstTabId",firstTabId)
            bundle.putInt("childTabId",childTabId)
            fragment.arguments = bundle

            return fragment
        }
    }


    /**
     * Menu entries; the adapter holds this same list, so it is changed in place, and index i here
     * pairs with fragmentList[i].
     */
    private var classifyList = ArrayList<ThemeSquareClassifyResponse.ClassiFicationBean>()
    private var fragmentList = ArrayList<Fragment>()

    /**
     * -1 means no requested tab; otherwise it is compared with each entry's id after loading.
     */
    private var firstTabId = -1
    private var childTabId = -1


    override fun loadData() {
        // Both branches end in loadClassifyList, so the tabs are built even when the user is not
        // logged in.
        if(UserManager.getInstance().isLogin()){//如果登录，查询我关注的theme列表
            loadMyFocus()

        }else {
            loadClassifyList(null)

        }
    }
    private fun loadClassifyList( mineFocusList:List<MineFocusResponse>?){
        // Comma-joined relation ids, e.g. relationIds 5, 7 and 9 give "5,7,9"; with a null list
        // the request gets an empty string.
        var themeIds =  StringBuilder()
        if(mineFocusList!=null) {
            for (i in mineFocusList.indices) {
                themeIds.append(mineFocusList[i].relationId)
                if (i != mineFocusList.size - 1) themeIds.append(",")
            }
        }



        ThemeRepository.getInstance().loadThemeSquareClassify(themeIds.toString(),object :HttpCallBack<ThemeSquareClassifyResponse>(){
            override fun onResponse(response: ThemeSquareClassifyResponse?, requestId: Int) {
              // A null response leaves the loading view shown and the previous lists untouched.
              if( null!=response){
                  dismissLoadingView()
                  classifyList.clear()
                  fragmentList.clear()
                  val fetchedClassifyList = response.classificationList
                  val hotThemeList = response.hotThemeList

                  // The synthetic hot entry (id 0) is added before the fetched entries, so it
                  // becomes tab 0 when present.
                  if(null!=hotThemeList){
                      val hotBean = ThemeSquareClassifyResponse.ClassiFicationBean()
                      hotBean.id = 0
                      hotBean.name = "热门"
                      hotBean.hotThemeList = hotThemeList
                      classifyList.add(hotBean)

                  }
                  if(null!=fetchedClassifyList){
                      classifyList.addAll(fetchedClassifyList)

                  }

                  var initFragmentIndex = 0
                  var initChildIndex = 0

                  classifyList.indices.forEach {
                      val classiFicationBean = classifyList[it]
                      // The fragment type is chosen by name, so any entry named '热门' gets
                      // ThemeHotFragment, not only the synthetic one.
                      if(classiFicationBean.name == "热门"){
                          fragmentList.add(ThemeHotFragment.newInstance(classiFicationBean,filterBean))


                      }else{
                          fragmentList.add(ThemeClassifyFragment2.newInstance(classiFicationBean,filterBean))

                      }

                      // Example: firstTabId 12 matching the entry at index 3 and childTabId 40
                      // matching child index 2 open tab 3 with child 2; a child id that is not
                      // found leaves child index 0.
                      if(firstTabId!=-1 && firstTabId ==classiFicationBean.id ){
                         initFragmentIndex = it

                          if(childTabId!=-1) {
                              val childList = classiFicationBean.childList

                              if(null!=childList){
                                  for (childIndex in childList.indices) {
                                      if(childTabId == childList[childIndex].id){
                                          initChildIndex = childIndex
                                          break
                                      }

                                  }
                              }

                          }


                      }

                  }

                  adapter?.notifyDataSetChanged()

                  // With an empty list there is no tab to open, so the selection is left as it
                  // was.
                  if(classifyList.size>0){
                      switchTab(initFragmentIndex,initChildIndex)

                  }

              }
            }

        })
    }

    override fun initUi() {
        showLoadingView()

        listView = rootView.findViewById(R.id.listview)

        adapter = ClassifyMenuAdapter(activity,classifyList)
        listView?.adapter = adapter
        listView?.onItemClickListener = this
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.getDefault().register(this)
        arguments?.apply {
            filterBean = getSerializable("filterbean") as JumpUrlBean?
            firstTabId = getInt("firstTabId",-1)
            childTabId = getInt("childTabId",-1)

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    @SensorsDataInstrumented
    override fun onItemClick(parent: AdapterView<*>?, view: View?, its: Int, id: Long) {
        // Tapping the current tab does nothing; a newly tapped tab opens at child index 0.
        if(selectedPosition!=its){
            switchTab(its,0)

        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, its)
    }

    /**
     * Selection state changes before the attach check, so the menu highlight and selectedPosition
     * move even when no transaction runs. An index at or past fragmentList.size skips only the
     * swap: nextTabChange on the last of 3 tabs sets selectedPosition to 3 while the same fragment
     * stays shown.
     */
    private fun switchTab(its: Int,selectChildIndex:Int){
        adapter?.setSelectedPosition(its)
        selectedPosition = its
        if(!isAdded || activity == null){
            return
        }
        if(fragmentList.size>its){
            val beginTransaction = requireActivity().supportFragmentManager.beginTransaction()
            val fragment = fragmentList[its]
            // Child index 0 is left to the child fragment's default, so pendingPosition is set
            // only for positive indexes on ThemeClassifyFragment2.
            if(selectChildIndex > 0 && fragment is ThemeClassifyFragment2){
                fragment.pendingPosition = selectChildIndex
            }
            // Uses the activity's fragment manager; commitAllowingStateLoss lets the swap run
            // after state is saved, but the change is then not kept in that saved state.
            beginTransaction.replace(R.id.container,fragment)
            beginTransaction.commitAllowingStateLoss()
        }

    }


    private fun loadMyFocus(){
        MineApi.getInstance().getFocus("theme",object :HttpCallBack<List<MineFocusResponse>>(){
            override fun onResponse(response: List<MineFocusResponse>?, requestId: Int) {

                // The loading view is hidden on every focus response, before the classify request
                // starts.
                dismissLoadingView()
                if(response ==null || response.isEmpty()){
                    loadClassifyList(null)

                }else{
                    // The list passed on is what ArtThemeUtils.getMyFocusList returns for the
                    // response, not the raw response.
                    val myFocusList = ArtThemeUtils.getMyFocusList(response)


                    loadClassifyList(myFocusList)
                }


            }

            override fun onError(call: Call?, e: Exception?, requestId: Int) {
                super.onError(call, e, requestId)
                // A failed focus request still loads the tabs, just without followed-theme ids.
                loadClassifyList(null)
            }
        })
    }

    /**
     * Clears the requested tab ids so the reload opens tab 0; does nothing when the fragment is
     * not attached.
     */
    fun resetAndLoad(){
        if(!isAdded){
            return
        }
        selectedPosition = 0
        firstTabId = -1
        childTabId = -1
       loadData()
    }
    @Subscribe
    override fun nextTabChange(classifyTab: ClassifyTabNextListener.ClassifyTab?) {
        switchTab(selectedPosition+1,0)
    }

     fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
