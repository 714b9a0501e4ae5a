/*
 * Lets a user choose which platforms to follow. It shows a menu of platform groups on the left and
 * one selection fragment per group on the right. The activity loads every group from the API, puts
 * a synthetic "全部" group first, shows that group's fragment, and seeds the selection with the
 * user's existing subscriptions. Fragments report checkbox changes through onPlatformChecked. The
 * add button first deletes the subscriptions that were loaded, then subscribes the current
 * selection, posts an RxBus event and finishes.
 */
package com.dramerex.platform.controller.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.dramerex.data.platform.response.AllPlatformInfoResponse;
import com.dramerex.data.platform.response.AllPlatformResponse;
import com.dramerex.data.platform.response.PlatformInfo;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.events.PlatformAddSuccessListener;
import com.dramerex.platform.adapter.PlatformMenuAdapter;
import com.dramerex.platform.api.PlatformApi;
import com.dramerex.platform.home.PlatformSelectFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ARouter path under which other modules navigate to this screen.
 */
@Route(path = "/app/allplatform")
public class AddPlatformActivity extends BaseBarActivity {

    /**
     * Backs both the left menu adapter and the fragments, indexed by menu position; when the
     * response has a non-empty "all" list, index 0 is the synthetic "全部" group.
     */
    private ArrayList<AllPlatformInfoResponse> platformGroups = new ArrayList<>();

    private FragmentManager fragmentManager;
    /**
     * Set only by showFragment, so it stays null until the user taps a menu item.
     */
    private Fragment currentFragment;
    /**
     * Fragment currently visible in the container; showFragment hides it before adding or showing
     * the next one.
     */
    private Fragment shownFragment;
    private PlatformMenuAdapter adapter;
    /**
     * Fragments keyed by menu position, so returning to a group shows the same instance (and its
     * check state) instead of creating a new one.
     */
    private HashMap<Integer, Fragment> fragmentCache = new HashMap<>();
    /**
     * Platform keys currently checked: the user's existing subscriptions from the response, then
     * edited by onPlatformChecked.
     */
    private List<String> selectedPlatforms = new ArrayList<>();
    /**
     * Dash-joined snapshot of the subscriptions loaded from the server, built once; when non-empty
     * those subscriptions are deleted before the new set is subscribed.
     */
    private StringBuilder selectedPlatformsText = new StringBuilder();
    /**
     * Comma-joined subscribe payload, rebuilt on every submit.
     */
    private StringBuilder joinedPlatforms = new StringBuilder();
    private TextView selectedCountView;

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // The analytics bean is serialized with fastjson and re-parsed into an org.json
        // JSONObject, which is the type this override must return.
        AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
        appViewScreenBean.set$title("添加平台");
        appViewScreenBean.setPage_type("添加平台页");
        appViewScreenBean.setBusiness_module("海川会员");
        return new JSONObject(JSON.toJSONString(appViewScreenBean, true));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.dramerex.R.layout.activity_add_platform);
        // initView must run first because the response callback uses the adapter, fragmentManager
        // and selectedCountView that it creates.
        initView();
        initData();
    }

    @Override
    public String getScreenUrl() {
        return "com.dramerex.platform.controller.activity.AddPlatformActivity";
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The first fragment appears only when data is non-null; the loading indicator is hidden on
        // any answer and on an error.
        PlatformApi.getInstance().getAllPlatforms(new HttpCallBack<AllPlatformResponse>() {
            @Override
            public void onResponse(AllPlatformResponse response, int id) {
                hideLoading();
                if (null == response) {
                    return;
                }

                List<AllPlatformInfoResponse> data = response.getData();
                List<PlatformInfo> all = response.getAll();
                // The list is cleared only on this branch, and the "全部" group is added before the
                // API groups so it lands at position 0.
                if (null != all && all.size() > 0) {
                    platformGroups.clear();
                    AllPlatformInfoResponse allPlatformInfoResponse = new AllPlatformInfoResponse();
                    allPlatformInfoResponse.setKey("all");
                    allPlatformInfoResponse.setName("全部");
                    allPlatformInfoResponse.setPlatforms(all);
                    platformGroups.add(allPlatformInfoResponse);
                }

                if (null != data) {
                    for (int i = 0; i < data.size(); i++) {
                        AllPlatformInfoResponse allPlatformInfoResponse = data.get(i);
                        List<PlatformInfo> platforms = allPlatformInfoResponse.getPlatforms();

                        // Groups with a null or empty platform list are skipped, so every menu
                        // entry has something to select.
                        if (!(null == platforms || platforms.size() <= 0)) {
                            platformGroups.add(allPlatformInfoResponse);
                        }
                    }

                    // The response can arrive after the activity is destroyed or its state is
                    // saved, hence the isDestroyed check and commitAllowingStateLoss.
                    if (platformGroups.size() > 0 && !isDestroyed()) {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        PlatformSelectFragment platfromSelectFragment = PlatformSelectFragment.newInstance(platformGroups.get(0));
                        transaction.add(R.id.container, platfromSelectFragment);
                        transaction.commitAllowingStateLoss();
                        // Registers the first fragment as shown and caches it at position 0, so
                        // tapping the first menu item reuses it and switching away can hide it.
                        shownFragment = platfromSelectFragment;
                        fragmentCache.put(0, platfromSelectFragment);
                        // The existing subscriptions are loaded only when a first fragment was
                        // created.
                        loadSelectedPlatforms(response);
                    }
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                hideLoading();
            }
        });
    }

    /**
     * 加载选中的平台
     */
    private void loadSelectedPlatforms(AllPlatformResponse response) {
        List<String> my = response.getMy();
        if (null != my) {
            selectedPlatforms.addAll(my);
            // Example: my = ["a","b","c"] produces "a-b-c", and a single key produces just "a"
            // with no separator.
            for (int i = 0; i < selectedPlatforms.size(); i++) {
                String key = selectedPlatforms.get(i);
                if(i == selectedPlatforms.size() - 1){
                    selectedPlatformsText.append(key);
                }else {
                    selectedPlatformsText.append(key).append("-");
                }
            }
        }

        String text = "已选择" + selectedPlatforms.size() + "平台";
        selectedCountView.setText(text);
    }

    private void initView() {
        setBarTitle("添加平台");
        showPageLoading();
        selectedCountView = findViewById(com.example.dramerex.R.id.tv_selected_count);
        TextView addBtn = findViewById(com.dramerex.module_personal.R.id.tv_add);
        ListView lvMenu = findViewById(com.example.dramerex.R.id.lv_left_menu);
        adapter = new PlatformMenuAdapter(this, platformGroups);
        lvMenu.setAdapter(adapter);
        // Clicks go through instrumented methods so the analytics helper records them after the
        // real handling.
        lvMenu.setOnItemClickListener((parent, view, position, id) -> onMenuItemClick(parent, view, position, id));
        addBtn.setOnClickListener(v -> onAddClick(v));
        fragmentManager = getSupportFragmentManager();

    }

    @SensorsDataInstrumented
    private void onMenuItemClick(AdapterView parent, View view, int position, long id) {
        showFragment(position);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @SensorsDataInstrumented
    private void onAddClick(View v) {
        submitSelection();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 提交选择的平台
     */
    private void submitSelection() {
        // Users who are not logged in are sent to the login route instead.
        if (UserManager.getInstance().isLogin()) {
            if (selectedPlatforms.size() == 0) {
                ToastUtils.show("请选择需要关注的平台");
                return;
            }
            showLoading();

            //先取消之前的订阅，再去订阅
            if(selectedPlatformsText.toString().isEmpty()){
                submitPlatforms();
            }else {
                PlatformApi.getInstance().deleteMostFocus("platform", selectedPlatformsText.toString(),null, new HttpCallBack<Boolean>() {
                    @Override
                    public void onResponse(Boolean response, int id) {
                        if(null != response && response){
                            submitPlatforms();
                        } else {
                            hideLoading();
                            ToastUtils.show("操作失败，请重试");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        hideLoading();
                    }
                });
            }
        } else {
            ARouter.getInstance().build("/user/login").navigation(AddPlatformActivity.this);
        }

    }

    private void submitPlatforms(){
        // Cleared so repeated submits do not accumulate. Example: ["a","b"] becomes "a,b".
        joinedPlatforms.setLength(0);
        for (int i = 0; i < selectedPlatforms.size(); i++) {
            String key = selectedPlatforms.get(i);
            if (i == (selectedPlatforms.size() - 1)) {
                joinedPlatforms.append(key);
            } else {
                joinedPlatforms.append(key).append(",");
            }
        }

        PlatformApi.getInstance().subscribePlatform(joinedPlatforms.toString(), "platform",null, new HttpCallBack<String>() {
            @Override
            public void onResponse(String response, int id) {
                // Any non-empty response string counts as success; listeners of the RxBus event
                // can refresh before the screen closes.
                if (!TextUtils.isEmpty(response)) {
                    hideLoading();
                    ToastUtils.show("添加成功");
                    RxBus.getDefault().post(new PlatformAddSuccessListener.PlatformAddSuccessEvent());
                    finish();
                } else {
                    hideLoading();
                    ToastUtils.show("添加失败，请重试");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                hideLoading();
            }
        });
    }

    private void showFragment(int position) {
        // On a cache miss a fragment is created for that group and cached; position must be a
        // valid index into platformGroups.
        Fragment fragment = (PlatformSelectFragment) fragmentCache.get(position);
        if (null == fragment) {
            AllPlatformInfoResponse allPlatformInfoResponse = platformGroups.get(position);
            fragment = PlatformSelectFragment.newInstance(allPlatformInfoResponse);
            fragmentCache.put(position, fragment);
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Tapping the already-current item commits an empty transaction but still updates the menu
        // highlight.
        if (currentFragment != fragment) {
            currentFragment = fragment;
            // The first visit to a group adds its fragment to the container, and later visits only
            // show it again.
            if (!fragment.isAdded()) {
                transaction.hide(shownFragment).add(R.id.container, fragment); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(shownFragment).show(fragment);  // 隐藏当前的fragment，显示下一个
            }
        }

        transaction.commitAllowingStateLoss();
        adapter.setSelectedIndex(position);
        shownFragment = fragment;
    }


    /**
     * fragment平台选择
     */
    public void onPlatformChecked(boolean isChecked, String platform) {
        if (isChecked) {
            selectedPlatforms.add(platform);
        } else {
            selectedPlatforms.remove(platform);
        }

        String text = "已选择" + selectedPlatforms.size() + "平台";
        selectedCountView.setText(text);
    }
}
