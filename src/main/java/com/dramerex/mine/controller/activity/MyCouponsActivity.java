/*
 * Shows the user's coupons in three pager tabs, lets the user redeem a code through a dialog, and
 * reports screen views and time spent on each tab. onCreate reads the launch extras and the user
 * key first, then wires the clicks and builds the pager, so jumpUrlData and userKey are set before
 * any redeem request or tab event reads them. A redeem runs from the exchange click through
 * bindExchangeDialog to exchangeCoupon, and a success refreshes the first tab's fragment. Stay
 * time uses lastTimestamp: onResume and each tab switch reset it, and onPageSelected and onStop
 * read it to record the stay of the tab being left.
 */
package com.dramerex.mine.controller.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.dramerex.DramerexApplication;
import com.dramerex.arouter.JumpRouter;
import com.dramerex.data.mine.response.ExchangeCouponseResponse;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.topic.adapter.TabPagerAdapter;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.util.DocumentDbHelper;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.dramerex.mine.api.MineApi;
import com.dramerex.mine.fragment.AllCouponsFragment;
import com.dramerex.mine.fragment.CouponsFragment;
import com.dramerex.mine.fragment.CouponsFragment2;
import com.example.dramerex.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.CouponsDialogs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/mine/coupons")
public class MyCouponsActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Assigned in initViewPager and read by onStop, so onStop relies on onCreate having built the
     * pager.
     */
    ViewPager viewPager;

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Each case runs its action first, and the click is reported to analytics afterwards for
        // every view, including ids with no case.
        switch (view.getId()) {
            case R.id.image_diy:
                // When launched with type 1, the caller receives resultCode with canRefesh set to
                // true before the screen closes. Other launches finish with no result set.
                // onKeyDown repeats these steps for the back key.
                if (sourceType == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("canRefesh", true);
                    setResult(resultCode, intent);
                }
                finish();
                break;
            case R.id.text_duihuan:
                // Each tap builds a fresh dialog and binds its input and button here.
                Dialog dialog = CouponsDialogs.createCouponsDialog(this);
                bindExchangeDialog(dialog);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    /**
     * Read from the "type" extra in onCreate, defaulting to 0. Only the value 1 makes closing the
     * screen return a result.
     */
    private int sourceType;//1标识另一个界面搞事
    /**
     * Set in onCreate to the stored unionid when it is non-empty, otherwise to the stored phone,
     * which may itself be empty.
     */
    private String userKey;

    //获取埋点界面上的跳转逻辑所需要的数据
    private JumpUrlBean jumpUrlData;

    //获取埋点过滤界面的跳转逻辑所需要的数据
    private JumpUrlBean fallbackJumpUrlData;

    /**
     * Sends the code with the user key and jump data. A null response is dropped with no feedback,
     * and a failed result shows the server's message. A success shows a toast and reloads the
     * unused-coupons tab through noExchangeFragment.
     */
    private void exchangeCoupon(String coupon) {
        MineApi.getInstance().exchangeCoupon(UrlConfig.yukeAppKeyAlt, coupon, userKey, jumpUrlData, new HttpCallBack<ExchangeCouponseResponse>() {
            @Override
            public void onResponse(ExchangeCouponseResponse responce, int id) {
                if (responce != null) {
                    if (responce.isResult()) {
                        ToastUtils.show("兑换成功");
                        // noExchangeFragment is set in initViewPager, which onCreate runs before
                        // any click can reach here.
                        noExchangeFragment.refreshData();
                    } else {
                        ToastUtils.show(responce.getMessage());
                    }
                }
            }
        });
    }

    /**
     * The input and button ids are looked up on the dialog's own views, not on the activity
     * layout.
     */
    private void bindExchangeDialog(Dialog dialog) {
        final EditText phoneEdit = (EditText) dialog.findViewById(R.id.editphone);
        //兑换按钮
        View exchangeButton = dialog.findViewById(R.id.bt_duihuan);
        exchangeButton.setOnClickListener(v -> {
            String phoneString = phoneEdit.getText().toString().trim();
            // Input made only of spaces is empty after trim. In that case the toast shows, the
            // dialog stays open and no request is sent.
            if (TextUtils.isEmpty(phoneString)) {
                ToastUtils.show("优惠码不能为空");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The request starts before the dialog is dismissed, and its result arrives later
            // through the callback in exchangeCoupon.
            exchangeCoupon(phoneString);
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Held apart from the fragments list so that a successful redeem can call refreshData on the
     * first tab directly.
     */
    private CouponsFragment noExchangeFragment;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();

    /**
     * Fragments and titles are added in matching order, so indexes 0, 1 and 2 pair each fragment
     * with its title and with the entry at the same index of fragmentClassNames.
     */
    private void initViewPager() {
        SlidingTabLayout tablayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        noExchangeFragment = new CouponsFragment();
        fragments.add(noExchangeFragment);
        fragments.add(new CouponsFragment2());
        fragments.add(new AllCouponsFragment());
        tabTitles.add("未使用");
        tabTitles.add("已使用");
        tabTitles.add("已过期");
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(this, fragments, tabTitles, getSupportFragmentManager());
        viewPager.setAdapter(tabPagerAdapter);
        tablayout.setViewPager(viewPager);
        // At start, only the title of tab 0 is drawn bold.
        tablayout.getTitleView(0).getPaint().setFakeBoldText(true);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Index of the tab being left. It starts at the pager's current item and changes only
            // after that tab's stay is recorded.
            private int selected = viewPager.getCurrentItem();

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                String moduleName = DramerexApplication.getInstance().moduleName;
                // Records the stay of the previous tab, not the new one, from lastTimestamp until
                // now. Any selected value other than 0 or 1 uses the third label.
                if (selected == 0) {
                    DocumentDbHelper.recordPageStay(moduleName, "myCoupon未使用", lastTimestamp, 0, "");
                } else if (selected == 1) {
                    DocumentDbHelper.recordPageStay(moduleName, "myCoupon已使用", lastTimestamp, 0, "");
                } else {
                    DocumentDbHelper.recordPageStay(moduleName, "myCoupon已过期", lastTimestamp, 0, "");
                }
                // The previous tab's stay must be written before selected and lastTimestamp move
                // on. Example: on a switch from tab 0 to tab 2, the stay for tab 0 is recorded,
                // then selected becomes 2 and the clock restarts.
                selected = i;
                lastTimestamp = System.currentTimeMillis() / 1000;
                // Bounds the index used for tabTitles, and fragmentClassNames holds the same three
                // positions.
                if (i < tabTitles.size()) {
                    String fragmentName = fragmentClassNames[i];
                    String title = tabTitles.get(i);
                    try {

                        AppViewScreenBean evtProperties = new AppViewScreenBean();

                        evtProperties.set$title("我的优惠券-" + title);
                        //用户中心
                        evtProperties.setBusiness_module("用户中心");
                        //页面类型，列表页
                        evtProperties.setPage_type("列表页");
                        String origin = "";
                        if (jumpUrlData != null && !TextUtils.isEmpty(jumpUrlData.getOrigin())) {
                            origin = jumpUrlData.getOrigin();
                            evtProperties.setOrigin(origin);
                        }
                        evtProperties.set$screen_name(fragmentName);

                        // The bean goes through fastjson to a string and then into an org.json
                        // object, which the analytics call takes. Any exception is printed and the
                        // tab switch goes on.
                        SensorsDataAPI.sharedInstance().trackViewScreen(null, new JSONObject(JSON.toJSONString(evtProperties, true)));

                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean evtProperties = new AppViewScreenBean();
        OriginTracker.fillViewScreenOrigin(evtProperties, jumpUrlData);
        evtProperties.set$title("我的优惠券-未使用");
        evtProperties.setPage_type("列表页");
        evtProperties.setBusiness_module("用户中心");
        String origin = "";
        // Origin is set here only when jumpUrlData has a non-empty one. Otherwise the bean keeps
        // whatever fillViewScreenOrigin left in it.
        if (jumpUrlData != null && !TextUtils.isEmpty(jumpUrlData.getOrigin())) {
            origin = jumpUrlData.getOrigin();
            evtProperties.setOrigin(origin);
        }
        return new JSONObject(JSON.toJSONString(evtProperties, true));
    }

    private void initClickListeners() {
        findViewById(R.id.image_diy).setOnClickListener(this);
        findViewById(R.id.text_duihuan).setOnClickListener(this);
    }

    private int resultCode = 1;
    /**
     * Screen names reported for each tab, indexed by page position in onPageSelected.
     */
    String[] fragmentClassNames = {"com.dramerex.mine.controller.fragment.NoExchangeFragment",
            "com.dramerex.mine.controller.fragment.ExchangeFragment",
            "com.dramerex.mine.controller.fragment.OverExchangeFragment"};
    /**
     * Start of the current stay, in whole seconds since the epoch.
     */
    private long lastTimestamp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupons);
        sourceType = this.getIntent().getIntExtra("type", 0);
        //获取埋点界面上的跳转逻辑所需要的数据
        jumpUrlData = (JumpUrlBean) this.getIntent().getSerializableExtra("jumpurldata");

        // The filter bean is read only when its key is present. It is used only as a fallback when
        // the "jumpurldata" extra is absent or null.
        if (this.getIntent().hasExtra(JumpRouter.filterBeanKey)) {
            fallbackJumpUrlData = (JumpUrlBean) this.getIntent().getSerializableExtra(JumpRouter.filterBeanKey);
        }

        if (jumpUrlData == null && fallbackJumpUrlData != null) {
            jumpUrlData = fallbackJumpUrlData;
        }

        SharedPreferences sharedPreferences = UserManager.getInstance().getPreferences();

        String unionid = sharedPreferences.getString("unionid", "");
        String phone = sharedPreferences.getString("phone", "");

        // Example: an empty unionid with a stored phone gives the phone. If both are empty, an
        // empty key is passed to exchangeCoupon.
        if (!unionid.isEmpty()) {
            userKey = unionid;
        } else {
            userKey = phone;
        }
        // Listener and pager setup come last, because the click handlers and tab events read
        // sourceType, jumpUrlData and userKey.
        initClickListeners();
        initViewPager();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of the back key is handled here, so holding the key does not
        // repeat the close steps.
        if ((KeyEvent.KEYCODE_BACK == keyCode) && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0)) {
            if (sourceType == 1) {
                Intent intent = new Intent();
                intent.putExtra("canRefesh", true);
                setResult(resultCode, intent);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stay clock restarts each time the screen returns to the foreground, so time spent
        // away is not counted.
        lastTimestamp = System.currentTimeMillis() / 1000;
    }

    @Override
    protected void onStop() {
        // Records the stay of the tab showing when the screen stops, measured from the start set
        // by onResume or by the latest tab switch.
        super.onStop();
        String moduleName = DramerexApplication.getInstance().moduleName;
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == 0) {
            DocumentDbHelper.recordPageStay(moduleName, "myCoupon未使用", lastTimestamp, 0, "");
        } else if (currentItem == 1) {
            DocumentDbHelper.recordPageStay(moduleName, "myCoupon已使用", lastTimestamp, 0, "");
        } else {
            DocumentDbHelper.recordPageStay(moduleName, "myCoupon已过期", lastTimestamp, 0, "");
        }
    }

    @Override
    public String getScreenUrl() {
        return "cifnewsdata://page/mine/mycoupons?id=9000068";
    }
}
