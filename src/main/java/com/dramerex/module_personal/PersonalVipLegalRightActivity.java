/*
 * Shows VIP benefits as one tab per entry returned by the server, each tab titled with its VIP
 * name. onCreate sets the layout, finds the no-network layout and calls loadRights. A successful
 * load replaces rights and calls initView, which builds the pager over that list. A failure or
 * error shows the no-network layout instead. initView shows the hint layout when the list is empty
 * and hides it otherwise.
 */
package com.dramerex.module_personal;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.http.ok3.entity.HttpResponse;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.module_personal.data.response.VipLegalRightBean;
import com.dramerex.module_personal.repository.UserInfoRepository2;
import com.flyco.tablayout.SlidingTabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import okhttp3.Call;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心vip
 */
@Route(path = "/personal/vip/legalright")
public class PersonalVipLegalRightActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Backing list for the pager adapter; getCount, getItem and getPageTitle all read it by
     * position.
     */
    private List<VipLegalRightBean> rights = new ArrayList<>();
    private RelativeLayout hintLayout;
    private RelativeLayout noWifiLayout;

    /**
     * Starts the request that fills rights; on success it leads to initView.
     */
    private void loadRights() {

        showLoading();

        UserInfoRepository2.getInstance().getVipLegalRights(new HttpCallBack<HttpResponse<List<VipLegalRightBean>>>() {

            @Override
            public void onResponse(HttpResponse<List<VipLegalRightBean>> response, int id) {

                dismissLoadingDialog();

                if (response.isSuccess()) {
                    List<VipLegalRightBean> data = response.getData();
                    // The list is cleared before adding, so a reload replaces the previous entries
                    // rather than appending to them.
                    rights.clear();
                    rights.addAll(data);

                    // Each successful load sets a new adapter built over the updated list.
                    initView();

                } else {
                    ToastUtils.show(response.getMsg());
                    // On failure, the server message is toasted and the no-network layout is
                    // shown; rights keeps its previous contents.
                    noWifiLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoadingDialog();
                noWifiLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initView() {

        // hintLayout is looked up only here, so it stays null until the first successful load.
        hintLayout = findViewById(R.id.hintlayout);

        SlidingTabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager viewPager = findViewById(R.id.viewPager);

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return rights.size();
            }

            @Override
            public Fragment getItem(int position) {

                Fragment fragment = new VipLegalRightFragment();

                Bundle bundle = new Bundle();
                // Each page receives its entry's benefits under the key "data", cast to
                // Serializable so the list can be stored in the Bundle.
                bundle.putSerializable("data", (Serializable) rights.get(position).getBenefits());
                fragment.setArguments(bundle);

                return fragment;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return rights.get(position).getVip().getName();
            }
        });

        tabLayout.setViewPager(viewPager);

        final int size = rights.size();
        // An empty list from the server gives no tabs and shows the hint layout.
        if (size > 0) {
            hintLayout.setVisibility(View.GONE);
        } else {
            hintLayout.setVisibility(View.VISIBLE);
        }

        // Hides the no-network layout on success, clearing any earlier failure state.
        noWifiLayout.setVisibility(View.GONE);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
        appViewScreenBean.set$title("我的权益");
        appViewScreenBean.setPage_type("其他");
        appViewScreenBean.setBusiness_module("用户中心");

        return new JSONObject(JSON.toJSONString(appViewScreenBean, true));
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back image is registered with this listener, so any other id just falls through
        // to the tracking call.
        if (id == R.id.imageback) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_vip_legal_right);

        // Looked up before loadRights starts, because both of its callbacks may show this layout.
        noWifiLayout = findViewById(R.id.nowifiview);
        findViewById(R.id.imageback).setOnClickListener(this);
        loadRights();
    }

    @Override
    public String getScreenUrl() {
        return "cifnewsdata://page/live/personalviplegal?id=9000038";
    }
}
