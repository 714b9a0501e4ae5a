/*
 * Builds the membership centre: a header of membership cards above a list of privilege and content
 * items, with a bottom bar for contacting support and paying. initData observes VipViewModel and
 * requests user info, which fills the header, the cards and the user's memberships. setVipStatus,
 * from the VipInfoView interface, picks the selected card and asks the view model for that card's
 * content, which then rebuilds items and the bottom bar. The pay button branches on login, the
 * user's memberships and the selected card's VIP flag before opening a PayDialog or
 * VipPromptDialog. Login and payment events from RxBus reload user info, and a type of 111 makes
 * leaving return result code 2.
 */
package com.dramerex.module_personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderWrapperAdapter;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.lib_common.util.user.UserInfoManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.data.response.ConfigDataResponse;
import com.dramerex.lib_coremodel.dialog.PayDialog;
import com.dramerex.lib_coremodel.events.LoginStateChangeListener;
import com.dramerex.lib_coremodel.events.PaySurcessListener;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.lib_coremodel.http.statistical.request.EventClickRequest;
import com.dramerex.lib_coremodel.share.MediaType;
import com.dramerex.lib_coremodel.share.ShareDialog;
import com.dramerex.module_personal.data.response.ButtonBean;
import com.dramerex.module_personal.data.response.VipUserContentBean;
import com.dramerex.module_personal.data.response.VipUserInfoBean;
import com.dramerex.module_personal.databinding.ActivityVipCenterBinding;
import com.dramerex.module_personal.dialog.VipApplyDialog;
import com.dramerex.module_personal.dialog.VipPromptDialog;
import com.dramerex.module_personal.ui.VipInfoView;
import com.dramerex.module_personal.viewmodel.VipViewModel;
import com.dramerex.module_personal.vip.VipMultiTypeAdapter;
import com.dramerex.module_personal.vip.delegate.VipHeadItemDelegate;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/personal/vip")
public class VipCenterActivity extends BaseBarActivity implements View.OnClickListener,VipInfoView, LoginStateChangeListener, PaySurcessListener {

    /**
     * The layout's data binding; onContentLoaded stores the bottom data in it, and onClick reads
     * it back for the support popup.
     */
    ActivityVipCenterBinding binding;

    private HeaderWrapperAdapter adapter;
    /**
     * Raw list backing VipMultiTypeAdapter: the privileges object sits at position 0 and the
     * content entries follow; it is rebuilt on each content load.
     */
    List items = new ArrayList();
    private VipViewModel viewModel;
    private VipHeadItemDelegate cardAdapter;
    /**
     * Read from the "vipTypeId" extra, -1 when absent; passed to the card header and reported as
     * the analytics item id.
     */
    private int vipTypeId;
    /**
     * Read from the "type" extra, 0 when absent; only 111 makes the back button and back key
     * return a result.
     */
    private int openType;

    //分享dialog
    private ShareDialog shareDialog;
    /**
     * Null until content loads, and also null when the content has no bottom section; the pay
     * click returns early while it is null.
     */
    private VipUserContentBean.BottomBean bottomData;

    /**
     * Cards from the latest user info; setVipStatus indexes into this list.
     */
    private List<VipUserInfoBean.CardsBean> cards;
    /**
     * Set only by setVipStatus when its index lies inside cards; the share menu, the pay paths and
     * the analytics events read it.
     */
    private VipUserInfoBean.CardsBean selectedCard;

    /**
     * Boxed so that null means no card has been selected; copied from the selected card's VIP flag
     * in setVipStatus.
     */
    private Boolean isVip;

    /**
     * Refilled in place from user info, so the list returned by getVips2 stays the same object
     * across reloads.
     */
    private List<VipUserInfoBean.UserInfoBean.VipsBean> vips = new ArrayList<>();
    /**
     * Stays -1 until setVipStatus stores its first argument here; some pay paths pass it to
     * PayDialog.
     */
    private int selectedIndex = -1;

    private void initData() {
        // Each observer below dismisses the loading indicator, so whichever result arrives ends
        // it.
        showLoading();
        viewModel = ViewModelProviders.of(this).get(VipViewModel.class);
        // Observers are bound to this activity's lifecycle, so results are delivered only while it
        // is active.
        viewModel.getUserInfo().observe(this, vipUserInfoBean -> {
            onUserInfoLoaded(vipUserInfoBean);
        });
        viewModel.getContent().observe(this, vipUserContentBean -> {
            onContentLoaded(vipUserContentBean);
        });
        viewModel.getAgreement().observe(this, str -> {
            openActivityUrl(str);
        });
        viewModel.getStringLive().observe(this, link -> {
            openActivityLink(link);
        });
        // Only user info is requested here; content is requested from setVipStatus and the
        // agreement from refresh.
        viewModel.loadUserInfo();
    }

    private void initView() {
        setBarTitle("会员中心");
        // The card delegate is added as a header, so it sits above every entry of items.
        adapter = new HeaderWrapperAdapter<>(new VipMultiTypeAdapter(this, items));
        // Uses vipTypeId, so onCreate must read the intent extras before calling initView.
        cardAdapter = new VipHeadItemDelegate(this, vipTypeId);
        adapter.addHeader(cardAdapter);
        binding.setAdapter(adapter);
        binding.setOnClickListener(this);
        setBarMenu(R.menu.vipmenu, item
                -> onMenuItemSelected(item));
        binding.nowifiview.setOnClickListener(view
                -> onNoWifiClick(view));
        setBackClickListener(view
                -> onBackClick(view));
    }

    private void onUserInfoLoaded(VipUserInfoBean vipUserInfoBean) {
        dismissLoading();
        // A null result counts as a failed load and shows the retry layout; the previous header
        // and cards are left as they were.
        if (vipUserInfoBean != null) {
            binding.nowifiview.setVisibility(View.GONE);
            vips.clear();
            vips.addAll(vipUserInfoBean.getUserInfo().getVips());
            cardAdapter.bindHead(vipUserInfoBean);
            cards = vipUserInfoBean.getCards();
        } else {
            binding.nowifiview.setVisibility(View.VISIBLE);
        }
    }

    private void onContentLoaded(VipUserContentBean vipUserContentBean) {
        dismissLoading();
        if (vipUserContentBean != null) {
            items.clear();
            // The privileges object must go first; the multi-type adapter receives the list in
            // this order.
            items.add(vipUserContentBean.getPrivileges());
            items.addAll(vipUserContentBean.getContents());
            bottomData = vipUserContentBean.getBottom();
            // Without a bottom section the operation bar is hidden and bottomData stays null,
            // which the pay click checks.
            if (bottomData != null) {
                binding.operatelayout.setVisibility(View.VISIBLE);
                binding.setBottomData(bottomData);
            } else {
                binding.operatelayout.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @SensorsDataInstrumented
    private void onNoWifiClick(View v) {
        viewModel.loadUserInfo();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onBackClick(View v) {
        //type为111时返回结果通知调用方
        if (openType == 111) {
            Intent intent = new Intent();
            intent.putExtra("gotype", true);
            // Result code 2 with "gotype" set to true; onKeyDown sets the same result for the
            // hardware back key.
            setResult(2, intent);
        }
        onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Both navigation helpers open the "/app/activity" route with the value as "activityurl"; a
     * null value only dismisses the loading indicator.
     */
    private void openActivityUrl(String str) {
        dismissLoading();
        if (str != null) {
            ARouter.getInstance()
                    .build("/app/activity")
                    .withString("activityurl", str)
                    .navigation(this);
        }
    }

    private void openActivityLink(String link) {
        dismissLoading();
        if (link != null) {
            ARouter.getInstance()
                    .build("/app/activity")
                    .withString("activityurl", link)
                    .navigation(this);
        }
    }

    @SensorsDataInstrumented
    private boolean onMenuItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.action_share) {
            // Sharing needs the selected card's title, description, image and link; before a card
            // is selected the share item does nothing.
            if (selectedCard != null) {
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(this);
                }
                shareDialog.show();
                shareDialog.share(MediaType.PIC_TEXT, selectedCard.getShareTitle(), selectedCard.getShareDescription(), selectedCard.getShareImgUrl(), selectedCard.getShareLinkUrl(), "", "");
            }
        } else if (i == R.id.action_recode) {
            // A user who is not logged in is sent to the login route instead of the records
            // screen.
            if (UserInfoManager.getInstance().isLogin()) {
                ARouter.getInstance()
                        .build("/personal/vip/record")
                        .navigation(this);
            } else {
                ARouter.getInstance()
                        .build("/user/login")
                        .navigation(this);
            }

        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        // Returns false after handling the share or records item.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityVipCenterBinding) bindContentView(R.layout.activity_vip_center);
        // Extras are read before initView and initData, which use vipTypeId.
        vipTypeId = getIntent().getIntExtra("vipTypeId", -1);
        openType = getIntent().getIntExtra("type", 0);
        initView();
        initData();
        // Registration pairs with the unregister in onDestroy; the @Subscribe methods below
        // receive events only between the two.
        RxBus.getInstance().register(this);
    }

    @Override
    public void refresh() {
        // Shows progress and requests the agreement; its observer opens the returned string in the
        // in-app activity page.
        showProgress(0);
        viewModel.loadAgreement();
    }

    @Override
    public VipUserInfoBean.CardsBean getCard() {
        return selectedCard;
    }

    @Override
    public Boolean isVip2() {
        return isVip;
    }

    @Override
    public List<VipUserInfoBean.UserInfoBean.VipsBean> getVips2() {
        return vips;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
        appViewScreenBean.set$title("会员中心");
        appViewScreenBean.setPage_type("其他");
        appViewScreenBean.setBusiness_module("会员中心");
        appViewScreenBean.setItem_id(vipTypeId + "");
        return new JSONObject(JSON.toJSONString(appViewScreenBean, true));
    }

    @Override
    protected boolean useDefaultBarSetting() {
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Clicks are dispatched by comparing the view with the bound support and pay views.
        if (v.equals(binding.layoutcontact)) {
            //联系人布局
            ButtonBean.PopupBean popup = binding.getBottomData().getKefuButton().getPopup();
            if (popup != null) {
                String imgUrl = popup.getImgUrl();
                String telphone = popup.getTelphone();
                if (!TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(telphone)) {
                    new VipApplyDialog(this, imgUrl, telphone).show();
                }
            }
        } else if (v.equals(binding.textpay)) {
            if (UserInfoManager.getInstance().isLogin()) {
                if (bottomData == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // visible becomes true if any membership reports isValid; the loop checks all of
                // them without stopping early.
                boolean visible = false;
                // Three cases: no memberships pays with selectedIndex and the bottom-bar price;
                // memberships with none valid pays with the selected card's own id and price; at
                // least one valid goes on to the VIP check below.
                if (vips.size() > 0) {
                    for (int i = 0; i < vips.size(); i++) {
                        if (vips.get(i).isValid()) {
                            visible = true;
                        }
                    }
                    if (visible) {
                        // With a valid membership and a selected VIP card, payment uses
                        // selectedIndex and the bottom-bar price; otherwise VipPromptDialog is
                        // shown for the selected card.
                        if (isVip != null && isVip) {
                            new PayDialog(this).showWeChatOrder(selectedIndex, "vip", bottomData.getSellPrice());
                            if (isVip != null) {
                                AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("renew_vip", "vip", selectedCard.getId() + "", selectedCard.getTitle(), "app_android", AnalyticsTracker.otherLabel + "-" + "会员中心"));
                            } else {
                                AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("entry_vip", "vip", selectedCard.getId() + "", selectedCard.getTitle(), "app_android", AnalyticsTracker.otherLabel + "-" + "会员中心"));
                            }
                        } else {
                            new VipPromptDialog(this, selectedCard, vips, false).show();
                        }
                    } else {
                        new PayDialog(this).showWeChatOrder(selectedCard.getId(), "vip", selectedCard.getSellprice());
                        AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("renew_vip", "vip", selectedCard.getId() + "", selectedCard.getTitle(), "app_android", AnalyticsTracker.otherLabel + "-" + "会员中心"));
                    }
                } else {
                    new PayDialog(this).showWeChatOrder(selectedIndex, "vip", bottomData.getSellPrice());
                    if (isVip != null) {
                        AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("entry_vip", "vip", selectedCard.getId() + "", selectedCard.getTitle(), "app_android", AnalyticsTracker.otherLabel + "-" + "会员中心"));
                    } else if (selectedCard != null) {
                        AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("renew_vip", "vip", selectedCard.getId() + "", selectedCard.getTitle(), "app_android", AnalyticsTracker.otherLabel + "-" + "会员中心"));
                    }

                }
            } else {
                ARouter.getInstance()
                        .build("/user/login")
                        .navigation(this);
            }
        }
        // Every path except the early return on missing bottom data reports the click here.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key gets the same type-111 result as the toolbar back button before
        // the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (openType == 111) {
                Intent intent = new Intent();
                intent.putExtra("gotype", true);
                setResult(2, intent);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void setVipStatus(int isVip, int index) {
        // The first argument is kept as selectedIndex for PayDialog, and the second selects the
        // card: index 2 with three cards picks cards.get(2), while with two cards selectedCard and
        // isVip keep their old values.
        this.selectedIndex = isVip;
        showProgress(0);
        if (cards != null && cards.size() > index) {
            selectedCard = cards.get(index);
            this.isVip = selectedCard.isVip();
            AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("view", "vip", selectedCard.getId() + "", selectedCard.getTitle(), "app_android", AnalyticsTracker.otherLabel + "-" + "会员中心"));
        }
        // Content is requested even when no card was selected, passing the first argument and the
        // possibly null VIP flag.
        viewModel.loadContent(isVip, this.isVip);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears RichText state held for this activity before unregistering from the bus.
        RichText.clear(this);
        RxBus.getInstance().unregister(this);
    }

    @Subscribe
    @Override
    public void onLoginStateChange(LoginStateChangeListener.LoginState event) {
        // A login change reloads user info, which refreshes the header, cards and memberships.
        viewModel.loadUserInfo();
    }

    @Subscribe
    @Override
    public void onPaySurcessListener(PaySurcessListener.PaySurcessEvent event) {
        viewModel.loadUserInfo();
        if (selectedCard != null) {
            AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("ordercompleted_view", "vip", selectedCard.getId() + "", selectedCard.getTitle(), "app_android", AnalyticsTracker.otherLabel + "-" + "会员中心"));
        }
        if (cardAdapter != null) {
            // After payment the header's current position returns to the first card.
            cardAdapter.currentPosition = 0;
        }
        // Fetches config after payment and stores the stat vipType under "userVipType" in
        // UserInfoManager, but only when the state is 1 and both the stat and vipType are present.
        CoreApi.getInstance().getConfigData(new HttpCallBack<ConfigDataResponse>() {
            @Override
            public void onResponse(ConfigDataResponse response, int requestUrlId) {
                if(response.getState()==1){
                    ConfigDataResponse.DataBean.ConfigBean.StatBean statBean = response.getData().getConfig().getStat();
                    if(statBean!=null){
                        String vipType = statBean.getVipType();
                        if(vipType!=null){
                            UserInfoManager.getInstance().putString("userVipType",vipType);
                        }
                    }
                }
            }
        });
    }


    @Override
    public String getScreenUrl() {
        return "cifnewsdata://page/personal/vipcenter?id=9000008";
    }
}
