/*
 * Shows the user's membership records in a vertical list, fetched when the screen opens. onCreate
 * calls initView before loadRecords because the response handler writes into records and into the
 * two layouts that initView looks up. The adapter is built over the same records list object, so a
 * result is shown by clearing and refilling that list and then notifying the adapter. A failed or
 * erroring request reveals the retry layout, whose click listener calls loadRecords again.
 */
package com.dramerex.module_personal;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.http.ok3.entity.HttpResponse;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.module_personal.data.response.VipRecordBean;
import com.dramerex.module_personal.repository.UserInfoRepository2;
import com.dramerex.module_personal.vip.VipRecordAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/personal/vip/record")
public class PersonalVipRecordActivity extends BaseBarActivity {
    /**
     * Handed to VipRecordAdapter by reference and changed in place on each successful load, so the
     * field is never reassigned.
     */
    private List<VipRecordBean> records = new ArrayList<>();
    private VipRecordAdapter adapter;

    private RelativeLayout hintLayout;
    private RelativeLayout noWifiLayout;

    private void initView() {
        setBarTitle("会员记录");
        adapter = new VipRecordAdapter(this,records);
        hintLayout = findViewById(R.id.hintlayout);
        noWifiLayout = findViewById(R.id.nowifiview);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Tapping the network-error layout repeats the same request; this layout is made visible
        // only by the failure branches below.
        noWifiLayout.setOnClickListener(view -> {
            loadRecords();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }
    private void loadRecords() {
        // Both callback paths dismiss the loading indicator, so each call pairs one show with one
        // dismiss.
        showLoading();
        UserInfoRepository2.getInstance().getVipRecords(new HttpCallBack<HttpResponse<List<VipRecordBean>>>() {
            @Override
            public void onResponse(HttpResponse<List<VipRecordBean>> response, int requestUrlId) {
                dismissLoading();
                if (response.isSuccess()) {
                    // Clearing before addAll makes a retry replace the earlier result instead of
                    // appending to it.
                    records.clear();
                    records.addAll(response.getData());
                    // An empty result shows the empty hint layout; a non-empty one hides it again
                    // in case an earlier load showed it.
                    if (records.size() == 0) {
                        hintLayout.setVisibility(View.VISIBLE);
                    } else {
                        hintLayout.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                    // A success after an earlier failure hides the retry layout again.
                    noWifiLayout.setVisibility(View.GONE);
                } else {
                    ToastUtils.showToast(response.getMsg());
                    noWifiLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Call call, Exception exception, int requestUrlId) {
                // After the base callback runs, this follows the failure branch of onResponse:
                // toast the exception message and show the retry layout.
                super.onError(call,exception,requestUrlId);
                dismissLoading();
                ToastUtils.showToast(exception.getMessage());
                noWifiLayout.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_vip_record);
        initView();
        loadRecords();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
        appViewScreenBean.set$title("会员记录");
        appViewScreenBean.setPage_type("其他");
        appViewScreenBean.setBusiness_module("会员中心");
        return new JSONObject(JSON.toJSONString(appViewScreenBean, true));
    }

    @Override
    public String getScreenUrl() {
        return "cifnewsdata://page/vip/record?id=9000004";
    }
}
