/*
 * Drives a profile tab screen. It inflates a data-bound layout, routes taps through ARouter, and
 * fills the header, verification badge, boss-member card and two recommendation slots from network
 * callbacks. Data flows from loadUserInfo's response into bindVipCards, bindRecommends and
 * loadBossInfo, which chains loadVerifyState and then updateBossCard. The card is therefore drawn
 * after the boss request and, when logged in, the verify request settle. An activity-scoped
 * MineViewModel pushes profile state through applyData. RxBus events rerun initData, loadUserInfo
 * or refreshProfile, and tab events time the page stay.
 */
package com.dramerex.mine.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.DramerexApplication;
import com.dramerex.arouter.JumpRouter;
import com.dramerex.boss.api.BossMemberApi;
import com.dramerex.module_personal.data.response.BossUserinfoResponse;
import com.dramerex.enums.TabType;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.base.fragment.BaseFragment;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.link.MiniProgramConfig;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.events.BossRightStateChangeListener;
import com.dramerex.lib_coremodel.events.LoginStateChangeListener;
import com.dramerex.lib_coremodel.events.PaySurcessListener;
import com.dramerex.lib_coremodel.events.PushReceiveListener;
import com.dramerex.lib_coremodel.events.TabChangeListener;
import com.dramerex.lib_coremodel.events.TabClickForRefreshListener;
import com.dramerex.lib_coremodel.events.UpDateNameHeadImgeListener;
import com.dramerex.lib_coremodel.http.statistical.request.AdEventClickRequest;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.util.DocumentDbHelper;
import com.dramerex.lib_coremodel.util.JumpUrlParser;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.dramerex.lib_coremodel.util.WxMiniProgramLauncher;
import com.dramerex.mine.MineViewModel;
import com.dramerex.mine.UserProfileState;
import com.dramerex.mine.adapter.MineMenuAdapter;
import com.dramerex.mine.adapter.MineServiceAdapter;
import com.dramerex.module_personal.data.response.UserInfoResponse;
import com.dramerex.module_personal.data.response.VerifyStateResponse;
import com.dramerex.module_personal.repository.UserInfoRepository2;
import com.dramerex.utils.JumpUtils;
import com.example.dramerex.R;
import com.example.dramerex.mine.MineBindingBase;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import okhttp3.Call;

import java.util.List;

import org.json.JSONObject;

import utils.glide.GlideCircleWithBorder;

public class MineFragment extends BaseFragment implements View.OnClickListener, TabChangeListener, TabClickForRefreshListener, LoginStateChangeListener, PushReceiveListener, UpDateNameHeadImgeListener, PaySurcessListener, BossRightStateChangeListener {

    /**
     * Page entry time in whole seconds since the epoch. It is set when the tab switches to this
     * page and read by trackMyIndex on leaving, and it stays 0 until the first switch.
     */
    private long enterTime;

    /**
     * Obtained from the activity's ViewModel store, so the same instance is shared within that
     * activity and outlives this fragment's view.
     */
    private MineViewModel viewModel;
    /**
     * Created in onCreateView; every click handler and network callback writes through it.
     */
    private MineBindingBase binding;
    /**
     * Kept so profile updates and the course link from user info can reach the service list after
     * binding.
     */
    private MineServiceAdapter adapter;
    /**
     * Sent as page_terms with the page-view event. It holds the page label only on the first
     * resume and when the page becomes visible again, and is emptied otherwise so trackPageView
     * leaves the property out.
     */
    private String pageTerms= "app\u9996\u9875_\u6211\u7684";

    /**
     * Cleared by the first onResume, so every later resume empties pageTerms.
     */
    private boolean firstResume=true;// 是否第一次进入

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the returned root is what the fragment manager attaches.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mine, container, false);
        initView();
        initData();
        // Registered after initView and initData so handlers that read binding or viewModel find
        // them set; unregistered in onDestroy.
        RxBus.getDefault().register(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each hide/show toggle first clears the term, then restores it only when the page becomes
        // visible. The view tracked here carries the label, while a hide leaves the term empty for
        // later resumes.
        pageTerms= "";
        if (!hidden) {
          pageTerms= "app\u9996\u9875_\u6211\u7684";
          trackPageView();
        }
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onResume() {
        super.onResume();

        // Example: the first resume sets the label and tracks with page_terms. Coming back from a
        // pushed activity resumes again with pageTerms emptied, so that view is tracked without
        // page_terms.
        if (firstResume){
            pageTerms= "app\u9996\u9875_\u6211\u7684";
            firstResume=false;
        }else {
            pageTerms="";
        }

        // A hidden fragment still resumes with its activity; skipping it keeps a tab that is not
        // showing from logging a view.
        if (!isHidden()){
            trackPageView();
        }
    }

    private void initView(){
        // The layout's data-bound click attribute routes to onClick, which handles the message
        // icon and treats any other view as the ad.
        binding.setOnClickListener(this);
        adapter = new MineServiceAdapter(getContext());
        binding.setServiceAdapter(adapter);
        // The menu adapter gets a fresh JumpUrlBean whose origin fields are left unset.
        binding.setMenuAdapter(new MineMenuAdapter( requireActivity(),new JumpUrlBean()));
        binding.setMContext(getActivity());
        binding.ivBack.setOnClickListener(this::onBackClick);
        // The verify-state label, avatar and user-info row share one rule: account page when
        // logged in, login page otherwise.
        binding.tvVerifyState.setOnClickListener(this::onSettingsClick);
        binding.ivAvatar.setOnClickListener(this::onAvatarClick);
        binding.layoutUserInfo.setOnClickListener(this::openAccountOrLogin);
        binding.layoutAccount.setOnClickListener(this::openAccountInfo);
        binding.layoutFocus.setOnClickListener(this::openFocus);
        binding.layoutCollection.setOnClickListener(this::openCollection);
        binding.layoutHistory.setOnClickListener(this::openFootprint);
        binding.layoutRights.setOnClickListener(this::openRights);
        binding.layoutBossMember.setOnClickListener(this::openBossMember);

    }

    @SuppressLint("NotifyDataSetChanged")
    private void initData(){
        // removeObservers comes before observe because initData runs again on login and
        // profile-change events. Without it, each rerun would add another observer and applyData
        // would fire several times per update.
        viewModel = ViewModelProviders.of(requireActivity()).get(MineViewModel.class);
        viewModel.getLiveState().removeObservers(getViewLifecycleOwner());
        viewModel.getLiveState().observe(getViewLifecycleOwner(), this::applyData);
        // refreshProfile feeds the view model state, while loadUserInfo separately fills the
        // header, badge, boss card and recommendations from the repository.
        viewModel.refreshProfile();
        loadUserInfo();
        // The verify label is shown only for logged-in users; login events rerun initData so it
        // follows the login state.
        if (UserManager.getInstance().isLogin()){
            binding.tvVerifyState.setVisibility(View.VISIBLE);
        }else {
            binding.tvVerifyState.setVisibility(View.GONE);
        }
    }

    // 判断用户是否是观察员身份
    private boolean hasObserverRole(UserInfoResponse response) {
        // Only the first "observer" entry with a non-empty status decides the result, so
        // [observer/"pending", observer/"pass"] gives false. An observer entry with an empty
        // status is skipped, so [observer/"", observer/"pass"] gives true. A null list or no such
        // entry gives false.
        List<UserInfoResponse.RolesBean> roles = response.getRoles();
        if (roles == null) return false;
        for (UserInfoResponse.RolesBean r : roles) {
            String role = r.getRole();
            String status = r.getStatus();
            if (!TextUtils.isEmpty(role) && role.equals("observer")
                    && !TextUtils.isEmpty(status)) {
                return status.equals("pass");
            }
        }
        return false;
    }

    private void applyData(@Nullable UserProfileState bean) {
        // A null state is ignored so the last bound state stays on screen; otherwise the service
        // adapter is notified after each new state so its rows redraw.
        if (bean == null) return;
        binding.setProfileState(bean);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the page-view properties and sends them through trackViewScreen with no URL. Any
     * exception, such as a JSON error, is printed and the view goes untracked.
     */
    private void trackPageView(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("$title", "\u6211\u7684")
                    .put("business_module","\u7528\u6237\u4e2d\u5fc3")
                    .put("page_type","\u9996\u9875")
                    .put("$screen_name","com.dramerex.mine.controller.fragment.MineFragment")
                    .put("device_type","android");
            // 如果没有获取指定值不传递该值
            if (!TextUtils.isEmpty(pageTerms)){
                jsonObject.put("page_terms",pageTerms);
            }
            SensorsDataAPI.sharedInstance().trackViewScreen(null,jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        // Finishes the host activity only when attached; the click is tracked in either case, as
        // in every handler here.
        if (getActivity() != null) {
            getActivity().finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSettingsClick(View view) {
        // Logged-in users open the account page with request code 11111, so the result returns to
        // the host activity; others go to login. onAvatarClick and openAccountOrLogin apply the
        // same rule.
        if (getActivity() != null) {
            if (UserManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/account/information").navigation(getActivity(), 11111);
            } else {
                ARouter.getInstance().build("/user/login").navigation(getActivity());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onAvatarClick(View view) {
        if (getActivity() != null) {
            if (UserManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/account/information").navigation(getActivity(), 11111);
            } else {
                ARouter.getInstance().build("/user/login").navigation(getActivity());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void openAccountOrLogin(View view) {
        if (getActivity() != null) {
            if (UserManager.getInstance().isLogin()) {
                ARouter.getInstance().build("/account/information").navigation(getActivity(), 11111);
            } else {
                ARouter.getInstance().build("/user/login").navigation(getActivity());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void openAccountInfo(View view) {
        // Unlike the three handlers above, this one opens the account page with request code 11111
        // without checking login or attachment.
        ARouter.getInstance().build("/account/information").navigation(getActivity(), 11111);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void openFocus(View view) {
        // Origin module "b24", page "p1" and a page-specific term travel under
        // JumpRouter.filterBeanKey. openCollection, openFootprint and openRights build the same
        // bean, each with its own term.
        JumpUrlBean jumpBean = new JumpUrlBean();
        jumpBean.setOrigin_module("b24");
        jumpBean.setOrigin_page("p1");
        jumpBean.setOrigin_terms("\u6211\u7684_\u5173\u6ce8");
        ARouter.getInstance().build("/mine/focus").withSerializable(JumpRouter.filterBeanKey,jumpBean).navigation(getActivity());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void openCollection(View view) {
        JumpUrlBean jumpBean = new JumpUrlBean();
        jumpBean.setOrigin_module("b24");
        jumpBean.setOrigin_page("p1");
        jumpBean.setOrigin_terms("\u6211\u7684_\u6536\u85cf");
        ARouter.getInstance().build("/personal/database").withSerializable(JumpRouter.filterBeanKey,jumpBean).navigation(getActivity());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void openFootprint(View view) {
        JumpUrlBean jumpBean = new JumpUrlBean();
        jumpBean.setOrigin_module("b24");
        jumpBean.setOrigin_page("p1");
        jumpBean.setOrigin_terms("\u6211\u7684_\u8db3\u8ff9");
        ARouter.getInstance().build("/personal/history").withSerializable(JumpRouter.filterBeanKey,jumpBean).navigation(getActivity());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void openRights(View view) {
        JumpUrlBean jumpBean = new JumpUrlBean();
        jumpBean.setOrigin_module("b24");
        jumpBean.setOrigin_page("p1");
        jumpBean.setOrigin_terms("\u6211\u7684_\u6743\u76ca");
        ARouter.getInstance().build("/app/myrights").withSerializable(JumpRouter.filterBeanKey, jumpBean).navigation(getActivity());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void openBossMember(View view) {
        // The boss-member index is opened only when logged in; logged-out taps open login instead,
        // and neither path passes an origin bean.
        if (UserManager.getInstance().isLogin()) {
            ARouter.getInstance().build("/bossmember/index").navigation(getActivity());
        } else {
            ARouter.getInstance().build("/user/login").navigation(getActivity());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void updateBossCard(String title, BossUserinfoResponse bossInfo, VerifyStateResponse verifyState) {
        // The benefit image and text are reset on every call. A card previously drawn in the
        // active look returns to the default unless the active branch applies again.
        binding.ivBossBenefit.setImageResource(R.mipmap.icon_boss_reportlogo_small);
        binding.tvBossBenefit.setText("\u4e9a\u9a6c\u900a\u8001\u677f\u5468\u520a\u7b49");
        binding.ivBossMore.setVisibility(View.GONE);

        // Logged out: the promo status and open button are shown, and a tap leads to login.
        if (!UserManager.getInstance().isLogin()) {
            binding.ivBossVip.setVisibility(View.GONE);
            binding.viewBossActive.setVisibility(View.GONE);
            binding.tvBossStatus.setText("\u4e3a\u60a8\u53d1\u73b0\u4e0b\u4e00\u4e2a\u5546\u673a");
            binding.tvBossOpen.setVisibility(View.VISIBLE);
            binding.tvBossOpen.setText("\u53bb\u5f00\u901a");
            binding.ivBossEnter.setVisibility(View.GONE);
            binding.layoutBossCard.setOnClickListener(view -> loginForBossCard(view));
        } else {
            // Both responses are needed to pick a branch. If either request failed, the fallback
            // below shows the promo and binds loginForBossCard, which for a logged-in user only
            // records the tap.
            if (bossInfo != null && verifyState != null) {
                // For card status 4, each verify status hides the VIP icon and active marker and
                // keeps the promo status text. Only the button label varies, and init and
                // unrecognized statuses share one label.
                if (bossInfo.getCardStatus() == 4) {
                    if (verifyState.getStatus().equals("init")) {
                        binding.viewBossActive.setVisibility(View.GONE);
                        binding.ivBossVip.setVisibility(View.GONE);
                        binding.tvBossStatus.setText("\u4e3a\u60a8\u53d1\u73b0\u4e0b\u4e00\u4e2a\u5546\u673a");
                        binding.tvBossOpen.setVisibility(View.VISIBLE);
                        binding.tvBossOpen.setText("\u53bb\u5f00\u901a");
                        binding.ivBossEnter.setVisibility(View.GONE);
                    } else if (verifyState.getStatus().equals("pass")) {
                        binding.viewBossActive.setVisibility(View.GONE);
                        binding.ivBossVip.setVisibility(View.GONE);
                        binding.tvBossStatus.setText("\u4e3a\u60a8\u53d1\u73b0\u4e0b\u4e00\u4e2a\u5546\u673a");
                        binding.tvBossOpen.setVisibility(View.VISIBLE);
                        binding.tvBossOpen.setText("\u53bb\u6fc0\u6d3b");
                        binding.ivBossEnter.setVisibility(View.GONE);
                    } else if (verifyState.getStatus().equals("notPass")) {
                        binding.viewBossActive.setVisibility(View.GONE);
                        binding.ivBossVip.setVisibility(View.GONE);
                        binding.tvBossStatus.setText("\u4e3a\u60a8\u53d1\u73b0\u4e0b\u4e00\u4e2a\u5546\u673a");
                        binding.tvBossOpen.setVisibility(View.VISIBLE);
                        binding.tvBossOpen.setText("\u5ba1\u6838\u5931\u8d25");
                        binding.ivBossEnter.setVisibility(View.GONE);
                    } else if (verifyState.getStatus().equals("certification")) {
                        binding.viewBossActive.setVisibility(View.GONE);
                        binding.ivBossVip.setVisibility(View.GONE);
                        binding.tvBossStatus.setText("\u4e3a\u60a8\u53d1\u73b0\u4e0b\u4e00\u4e2a\u5546\u673a");
                        binding.tvBossOpen.setVisibility(View.VISIBLE);
                        binding.tvBossOpen.setText("\u5ba1\u6838\u4e2d");
                        binding.ivBossEnter.setVisibility(View.GONE);

                    } else {
                        binding.viewBossActive.setVisibility(View.GONE);
                        binding.ivBossVip.setVisibility(View.GONE);
                        binding.tvBossStatus.setText("\u4e3a\u60a8\u53d1\u73b0\u4e0b\u4e00\u4e2a\u5546\u673a");
                        binding.tvBossOpen.setVisibility(View.VISIBLE);
                        binding.tvBossOpen.setText("\u53bb\u5f00\u901a");
                        binding.ivBossEnter.setVisibility(View.GONE);
                    }
                } else if (bossInfo.getCardStatus() == 3) {
                    // Card status 3 always uses the icon_vip_le image, hides the active marker and
                    // shows the same status text. The VIP icon is visible only for init,
                    // certification and notPass, and the button label follows the verify status.
                    binding.ivBossVip.setImageResource(R.mipmap.icon_vip_le);
                    binding.viewBossActive.setVisibility(View.GONE);
                    if (verifyState.getStatus().equals("init")) {
                        binding.ivBossVip.setVisibility(View.VISIBLE);
                        binding.tvBossStatus.setText("\u5df2\u5230\u671f");
                        binding.tvBossOpen.setVisibility(View.VISIBLE);
                        binding.tvBossOpen.setText("\u53bb\u5f00\u901a");
                        binding.ivBossEnter.setVisibility(View.GONE);
                    } else if (verifyState.getStatus().equals("certification")) {
                        binding.ivBossVip.setVisibility(View.VISIBLE);
                        binding.tvBossStatus.setText("\u5df2\u5230\u671f");
                        binding.tvBossOpen.setVisibility(View.VISIBLE);
                        binding.tvBossOpen.setText("\u5ba1\u6838\u4e2d");
                        binding.ivBossEnter.setVisibility(View.GONE);
                    } else if (verifyState.getStatus().equals("notPass")) {
                        binding.ivBossVip.setVisibility(View.VISIBLE);
                        binding.tvBossStatus.setText("\u5df2\u5230\u671f");
                        binding.tvBossOpen.setVisibility(View.VISIBLE);
                        binding.tvBossOpen.setText("\u5ba1\u6838\u5931\u8d25");
                        binding.ivBossEnter.setVisibility(View.GONE);
                    } else {
                        binding.ivBossVip.setVisibility(View.GONE);
                        binding.tvBossStatus.setText("\u5df2\u5230\u671f");
                        binding.tvBossOpen.setVisibility(View.VISIBLE);
                        binding.tvBossOpen.setText("\u53bb\u5f00\u901a");
                        binding.ivBossEnter.setVisibility(View.GONE);
                    }
                } else {
                    // Any other card status draws the active card. The title argument, which
                    // callers fill with the user info's boss timeout string, becomes the status
                    // text. The open button gives way to the enter arrow, ivVipBadge is hidden,
                    // and the alternate benefit image and text appear.
                    binding.viewBossActive.setVisibility(View.VISIBLE);
                    binding.ivBossVip.setImageResource(R.mipmap.icon_vip_hl);
                    binding.ivBossVip.setVisibility(View.VISIBLE);
                    binding.tvBossStatus.setText(title);
                    binding.tvBossOpen.setVisibility(View.GONE);
                    binding.ivBossEnter.setVisibility(View.VISIBLE);
                    binding.ivVipBadge.setVisibility(View.GONE);
                    binding.ivBossBenefit.setImageResource(R.mipmap.icon_boss_interview_small);
                    binding.tvBossBenefit.setText("\u66f4\u591a\u5927\u5496\u7684\u89c2\u70b9");
                    binding.ivBossMore.setVisibility(View.VISIBLE);
                }
                // The lambda captures this call's responses, so a tap acts on the state the card
                // was drawn from until the next updateBossCard.
                binding.layoutBossCard.setOnClickListener(view -> onBossCardClick(bossInfo, verifyState,view));
            } else {
                binding.viewBossActive.setVisibility(View.GONE);
                binding.ivBossVip.setVisibility(View.GONE);
                binding.tvBossStatus.setText("\u4e3a\u60a8\u53d1\u73b0\u4e0b\u4e00\u4e2a\u5546\u673a");
                binding.tvBossOpen.setVisibility(View.VISIBLE);
                binding.tvBossOpen.setText("\u53bb\u5f00\u901a");
                binding.ivBossEnter.setVisibility(View.GONE);
                binding.layoutBossCard.setOnClickListener(view -> loginForBossCard(view));
            }
        }
    }

    @SensorsDataInstrumented
    private void loginForBossCard(View view) {
        // Navigates only when logged out; the tap is tracked either way.
        if (!UserManager.getInstance().isLogin()){
            ARouter.getInstance().build("/user/login").navigation(getActivity());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onBossCardClick(BossUserinfoResponse bossInfo, VerifyStateResponse verifyState, View view) {
        // Login is checked again at tap time because the listener keeps responses captured
        // earlier. The early return tracks the tap itself, so it is recorded once.
        if (!UserManager.getInstance().isLogin()) {
            ARouter.getInstance().build("/user/login").navigation(getActivity());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        JumpUrlBean jumpBean = new JumpUrlBean();
        jumpBean.setOrigin_module("b24");
        jumpBean.setOrigin_page("p1");
        // Routing follows the same status split as updateBossCard. With status 4, init opens the
        // company verification form in the web activity, pass opens the boss-member index, and any
        // other verify status opens the verification status page.
        if (bossInfo.getCardStatus() == 4) {
            if (verifyState.getStatus().equals("init")) {
                JumpUrlBean spmJumpBean = OriginTracker.copyWithSpm(jumpBean);
                final String url = buildVerifyUrl("company_verify");
                ARouter.getInstance().build("/app/activity").withSerializable("jumpurldata", spmJumpBean)
                        .withString("activityurl", url)
                        .withString("formType", "bossMember").navigation(getActivity());
            } else if (verifyState.getStatus().equals("pass")) {
                JumpUrlBean spmJumpBean = OriginTracker.copyWithSpm(jumpBean);
                ARouter.getInstance().build("/bossmember/index").withSerializable(JumpRouter.filterBeanKey,spmJumpBean).navigation(getActivity());
            } else {
                JumpUrlBean spmJumpBean = OriginTracker.copyWithSpm(jumpBean);
                ARouter.getInstance().build("/bossmember/bossverify/stau").withSerializable(JumpRouter.filterBeanKey,spmJumpBean).navigation(getActivity());
            }
        } else if (bossInfo.getCardStatus() == 3) {
            // With status 3, init opens the form, and certification and notPass open the status
            // page. Any other verify status navigates nowhere, though the tap is still tracked.
            if (verifyState.getStatus().equals("init")) {
                JumpUrlBean spmJumpBean = OriginTracker.copyWithSpm(jumpBean);
                final String url = buildVerifyUrl("company_verify");
                ARouter.getInstance().build("/app/activity").withSerializable("jumpurldata", spmJumpBean)
                        .withString("activityurl", url)
                        .withString("formType", "bossMember").navigation(getActivity());
            } else if (verifyState.getStatus().equals("certification")) {
                JumpUrlBean spmJumpBean = OriginTracker.copyWithSpm(jumpBean);
                ARouter.getInstance().build("/bossmember/bossverify/stau").withSerializable(JumpRouter.filterBeanKey,spmJumpBean).navigation(getActivity());
            } else if (verifyState.getStatus().equals("notPass")) {
                JumpUrlBean spmJumpBean = OriginTracker.copyWithSpm(jumpBean);
                ARouter.getInstance().build("/bossmember/bossverify/stau").withSerializable(JumpRouter.filterBeanKey,spmJumpBean).navigation(getActivity());
            }
        } else {
            // Any other card status launches the mini program at the page path from
            // MiniProgramConfig, passing the bean returned by copyWithSpm.
            JumpUrlBean spmJumpBean = OriginTracker.copyWithSpm(jumpBean);
            WxMiniProgramLauncher.launchPath(MiniProgramConfig.appId, MiniProgramConfig.myPagePath,spmJumpBean);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onRecommendClick(UserInfoResponse.RecommendsBean item, View view) {
        // A logged-in tap with an empty link only records the click. A non-empty link goes to the
        // filter route, which picks the destination.
        if (UserManager.getInstance().isLogin()) {
            if (!TextUtils.isEmpty(item.getLinkUrl())) {
                JumpUrlBean jumpBean = new JumpUrlBean();
                jumpBean.setOrigin_module("b24");
                jumpBean.setOrigin_page("p1");
                jumpBean.setOrigin_terms("\u6211\u7684_\u96e8\u8bfe\u4f1a\u5458\u4e2d\u5fc3");
                ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", item.getLinkUrl()).withSerializable(JumpRouter.filterBeanKey,jumpBean).navigation(getContext());
            }
        } else {
            ARouter.getInstance().build("/user/login").navigation(getActivity());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onObserverClick(UserInfoResponse userInfo, View view) {
        if (UserManager.getInstance().isLogin()) {
            JumpUrlBean jumpBean = new JumpUrlBean();
            jumpBean.setOrigin_module("b24");
            jumpBean.setOrigin_page("p1");
            jumpBean.setOrigin_terms("\u6211\u7684_\u89c2\u5bdf\u5458\u4e2d\u5fc3");
            // Two checks combine: the response's isObserver flag and hasObserverRole. Flag set
            // with a passing role opens the observer center, while flag set without one opens the
            // observer verification web page. With the flag unset, the apply record below decides.
            boolean isObserver = hasObserverRole(userInfo);
            if (userInfo.isObserver()){
                if (isObserver) {// 跳转观察员中心
                    ARouter.getInstance().build("/observers/center").withSerializable("jumpurldata", jumpBean).navigation(getActivity());
                } else {
                    ARouter.getInstance().build("/app/arouter/filter").withSerializable(JumpRouter.filterBeanKey,jumpBean).
                            withString("linkUrl", UrlConfig.mobileBaseUrl + "/seller/verify/observer?origin=App_observer").
                            navigation(getActivity());
                }
            }else {
                // 判断是否申请过观察员
                UserInfoResponse.ObserverApplyBean obserBean = userInfo.getObserverApply();
                // A missing apply record and status "NONE" both open the author-plan page. Any
                // other status, including an empty one, opens the apply page.
                if (obserBean != null){
                    String status = obserBean.getStatus();
                    if (!TextUtils.isEmpty(status) && status.equals("NONE")) {
                        ARouter.getInstance().build("/app/arouter/filter").withSerializable(JumpRouter.filterBeanKey,jumpBean).
                                withString("linkUrl", UrlConfig.mobileBaseUrl + "/authorplan?origin=App_observer").
                                navigation(getActivity());
                    } else {
                        ARouter.getInstance().build("/app/arouter/filter").withSerializable(JumpRouter.filterBeanKey,jumpBean).
                                withString("linkUrl", UrlConfig.mobileBaseUrl + "/observer/apply/THIRD").
                                navigation(getActivity());
                    }
                }else {
                    ARouter.getInstance().build("/app/arouter/filter").withSerializable(JumpRouter.filterBeanKey,jumpBean).
                            withString("linkUrl", UrlConfig.mobileBaseUrl + "/authorplan?origin=App_observer").
                            navigation(getActivity());
                }
            }
        } else {
            ARouter.getInstance().build("/user/login").navigation(getActivity());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SuppressLint("SetTextI18n")
    private void bindVipCards(List<UserInfoResponse.VipCards> cards, UserInfoResponse userInfo) {
        // Logged out: the badge is hidden and the unverified label shown, and the card list is
        // left untouched.
        if (!UserManager.getInstance().isLogin()) {
            binding.ivVipBadge.setVisibility(View.GONE);
            binding.tvVerifyState.setText("\u672a\u8ba4\u8bc1 >");
        } else {
            // Each role with status "pass" and a known name inserts a synthetic card at index 0 of
            // the list passed in, so the last matching role ends up first. Example: roles
            // [company/pass, observer/pass] give [observer card, company card, ...]. The observer
            // rule below then hides the badge even though a company role passed.
            List<UserInfoResponse.RolesBean> roles = userInfo.getRoles();
            if (roles != null) {
                for (UserInfoResponse.RolesBean item : roles) {
                    String status = item.getStatus();
                    String r = item.getRole();
                    if (!TextUtils.isEmpty(r) && !TextUtils.isEmpty(status) && status.equals("pass")) {
                        UserInfoResponse.VipCards card = null;
                        if (r.equals("company")) {
                            card = new UserInfoResponse.VipCards();
                            card.setName("\u4f01\u4e1a\u8ba4\u8bc1");
                        } else if (r.equals("school")) {
                            card = new UserInfoResponse.VipCards();
                            card.setName("\u6559\u80b2\u8ba4\u8bc1");
                        } else if (r.equals("observer")) {
                            card = new UserInfoResponse.VipCards();
                            card.setName("\u89c2\u5bdf\u5458\u8ba4\u8bc1");
                        }
                        if (card != null) {
                            cards.add(0, card);
                        }
                    }
                }
            }

            // The first card decides the badge and label. The three role labels map to bundled
            // images, or to no badge for the observer. Any other card's app icon URL goes to the
            // binding through setVipImageUrl1, and the label is the card name followed by " >".
            if (cards.size() > 0) {
                String vipText = cards.get(0).getName();
                binding.ivVipBadge.setVisibility(View.VISIBLE);
                if (vipText.equals("\u4f01\u4e1a\u8ba4\u8bc1")) {
                    binding.ivVipBadge.setImageResource(com.pelvador.uilibs.R.mipmap.icon_mine_qyrz);
                } else if (vipText.equals("\u6559\u80b2\u8ba4\u8bc1")) {
                    binding.ivVipBadge.setImageResource(com.pelvador.uilibs.R.mipmap.icon_mine_jy);
                } else if (vipText.equals("\u89c2\u5bdf\u5458\u8ba4\u8bc1")) {
                    binding.ivVipBadge.setVisibility(View.GONE);
                } else {
                    binding.setVipImageUrl1(cards.get(0).getAppIcon());
                }
                binding.tvVerifyState.setText(vipText + " >");
            } else {
                binding.ivVipBadge.setVisibility(View.GONE);
                binding.tvVerifyState.setText("\u672a\u8ba4\u8bc1 >");
            }
        }
    }

    private void loadBossInfo(UserInfoResponse userInfo) {
        // Boss member info is fetched first. On success, the user info's boss timeout is taken as
        // the card title and passed on with the response; it is empty when user info or its boss
        // info is missing.
        BossMemberApi lazyInstance = BossMemberApi.Companion.getLazyInstance();
        lazyInstance.getUserInfo(new HttpCallBack<BossUserinfoResponse>() {
            @Override
            public void onResponse(BossUserinfoResponse userInfoBoss, int i) {
                String timeout = "";
                if (userInfo != null && userInfo.getBossInfo() != null) {
                    timeout = userInfo.getBossInfo().getTimeout();
                }
                loadVerifyState(userInfoBoss, timeout);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed boss request draws the card with no data, which lands in the logged-out
                // or fallback branch of updateBossCard.
                super.onError(call, e, id);
                updateBossCard("", null, null);
            }
        });
    }

    private void loadVerifyState(BossUserinfoResponse userInfoBoss, String finalTimeout) {
        // The verify request runs only when logged in. When it is skipped or fails, verifyState is
        // null, so updateBossCard uses its fallback branch unless the user is logged out.
        if (UserManager.getInstance().isLogin()) {
            UserInfoRepository2.getInstance().getVerifyState(new HttpCallBack<VerifyStateResponse>() {
                @Override
                public void onResponse(VerifyStateResponse verifyState, int i) {
                    updateBossCard(finalTimeout, userInfoBoss, verifyState);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    updateBossCard(finalTimeout, userInfoBoss, null);
                }
            });
        } else {
            updateBossCard(finalTimeout, userInfoBoss, null);
        }
    }

    private void bindRecommends(UserInfoResponse userInfo) {
        // Slots are filled only for entries that exist. A single recommendation leaves the second
        // slot's views and listener as they were.
        if (userInfo == null || userInfo.getRecommends() == null) return;
        final List<UserInfoResponse.RecommendsBean> recommends = userInfo.getRecommends();
        if (recommends.size() >= 1) {
            // The first slot's tap uses its own link through onRecommendClick.
            final UserInfoResponse.RecommendsBean item = recommends.get(0);
            binding.tvRecommendTitle1.setText(item.getTitle());
            binding.tvRecommendDesc1.setText(item.getDescription());
            // Images load only while attached to an activity; text and listeners are bound
            // regardless.
            if (getActivity() != null) {
                GlideManager.with(getActivity()).load(item.getImgUrl()).centerCrop().into(binding.ivRecommend1);
            }
            binding.layoutRecommend1.setOnClickListener(view -> onRecommendClick(item , view));
        }
        if (recommends.size() >= 2) {
            // The second slot always routes through onObserverClick with the whole user info,
            // whatever its own link is. Its cover image, when present, replaces the default
            // placeholder view.
            final UserInfoResponse.RecommendsBean item = recommends.get(1);
            binding.tvRecommendTitle2.setText(item.getTitle());
            binding.tvRecommendDesc2.setText(item.getDescription());
            if (getActivity() != null) {
                GlideManager.with(getActivity()).load(item.getImgUrl()).centerCrop().into(binding.ivRecommend2);
                if (!TextUtils.isEmpty(item.getCoverImg())) {
                    binding.ivRecommendCover2.setVisibility(View.VISIBLE);
                    binding.viewRecommendDefault2.setVisibility(View.GONE);
                    GlideManager.with(getActivity()).load(item.getCoverImg()).centerCrop().into(binding.ivRecommendCover2);
                } else {
                    binding.ivRecommendCover2.setVisibility(View.GONE);
                    binding.viewRecommendDefault2.setVisibility(View.VISIBLE);
                }
            }
            binding.layoutRecommend2.setOnClickListener(view -> onObserverClick(userInfo, view));
        }
    }

    private String buildVerifyUrl(String node) {
        final JumpUrlBean spmCode = new JumpUrlBean();
        spmCode.setOrigin_module("b24");
        spmCode.setOrigin_page("p1");
        // Example: node "company_verify" gives UrlConfig.formBaseUrl +
        // "company_verify?spm=$spmParam&origin=$originParm". The dollar tokens stay literal text
        // in the returned string.
        String str = UrlConfig.formBaseUrl + node;

        StringBuffer stringBuffer = new StringBuffer(str);
        stringBuffer.append("?spm=$spmParam").append("&origin=$originParm");
        return stringBuffer.toString();
    }

    private void loadUserInfo() {
            // A response with a body fills the header, then starts loadBossInfo and
            // bindRecommends. A null body leaves the screen unchanged.
            UserInfoRepository2.getInstance().getUserInfo(new HttpCallBack<UserInfoResponse>() {
                @Override
                public void onResponse(UserInfoResponse userInfo, int id) {
                    if (userInfo != null) {
                        // A null card list skips bindVipCards and shows the unverified state
                        // directly, even when roles have passed.
                        List<UserInfoResponse.VipCards> cards = userInfo.getCards();
                        if (cards != null) {
                            bindVipCards(cards,userInfo);
                        } else {
                            binding.ivVipBadge.setVisibility(View.GONE);
                            binding.tvVerifyState.setText("\u672a\u8ba4\u8bc1 >");
                        }

                        String headImg = userInfo.getImgUrl();
                        String nickName = userInfo.getName();

                        // Avatar loading needs an attached activity for Glide; the nickname below
                        // is set regardless.
                        if (isAdded() && getActivity() != null) {
                            if (!TextUtils.isEmpty(headImg)) {
                                // The image loads the new headImg, which is then stored on the
                                // next line.
                                GlideManager.with(getActivity()).load(headImg).transform(new GlideCircleWithBorder(2, Color.WHITE)).into(binding.ivAvatar);
                                UserManager.getInstance().putString("headimgurl",headImg);
                            } else {
                                // With no avatar in the response, a logged-in user's stored avatar
                                // URL is tried before the bundled default.
                                if (UserManager.getInstance().isLogin() && !TextUtils.isEmpty(UserManager.getInstance().getHeadImgUrl())) {
                                    GlideManager.with(getActivity()).load(UserManager.getInstance().getHeadImgUrl()).transform(new GlideCircleWithBorder(2, Color.WHITE)).into(binding.ivAvatar);
                                } else {
                                    binding.ivAvatar.setImageResource(com.pelvador.uilibs.R.mipmap.icon_mine_head);
                                }
                            }
                        }
                        // A non-empty name is shown and stored for later fallback. Otherwise the
                        // stored nickname is used when logged in, else the login prompt text.
                        if (!TextUtils.isEmpty(nickName)) {
                            binding.tvNickName.setText(nickName);
                            UserManager.getInstance().putString("nickname",nickName);
                        } else {
                            if (UserManager.getInstance().isLogin() && !TextUtils.isEmpty(UserManager.getInstance().getNickName())) {
                                binding.tvNickName.setText(UserManager.getInstance().getNickName());
                            } else {
                                binding.tvNickName.setText("\u7acb\u5373\u767b\u5f55");
                            }
                        }

                        // The course link is pushed only when non-empty, so an earlier link stays
                        // on the adapter.
                        if (adapter != null && !TextUtils.isEmpty(userInfo.getMyCourseLink())) {
                            adapter.setCourseUrl(userInfo.getMyCourseLink());
                        }
                        loadBossInfo(userInfo);
                        bindRecommends( userInfo);
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call,e, id);
                    // On failure the header falls back to the stored nickname and avatar when
                    // logged in, or to the default avatar and login prompt otherwise. The badge
                    // and verify label are reset in both cases.
                    if (UserManager.getInstance().isLogin()) {
                        binding.tvNickName.setText(UserManager.getInstance().getNickName());
                        binding.tvVerifyState.setText("\u672a\u8ba4\u8bc1 >");
                        binding.ivVipBadge.setVisibility(View.GONE);
                        if (getActivity() != null) {
                            GlideManager.with(getActivity()).load(UserManager.getInstance().getHeadImgUrl()).transform(new GlideCircleWithBorder(2, Color.WHITE)).into(binding.ivAvatar);
                        }
                    } else {
                        binding.ivVipBadge.setVisibility(View.GONE);
                        binding.tvVerifyState.setText("\u672a\u8ba4\u8bc1 >");
                        binding.ivAvatar.setImageResource(com.pelvador.uilibs.R.mipmap.icon_mine_head);
                        binding.tvNickName.setText("\u7acb\u5373\u767b\u5f55");
                    }
                    // Passing null still runs the boss card chain, with an empty title.
                    loadBossInfo(null);
                }
            });
    }

    public void recordEnterTime() {
        // Stores seconds rather than milliseconds; trackMyIndex passes this value as the stay
        // start.
        this.enterTime = System.currentTimeMillis() / 1000;
    }
    // 统计我的首页浏览数据
    public void trackMyIndex() {
          // Reports a stay starting at enterTime; the remaining numeric and string arguments are
          // fixed.
          DocumentDbHelper.reportPageStay("\u6211\u7684", "myIndex", enterTime, 0, "");
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The message icon clears the havePush flag, opens the message route and refreshes the
        // view model state.
        if (v.equals(binding.ivMessage)) {
            UserManager.getInstance().putBoolean("havePush", false);
            ARouter.getInstance().build("/mine/toast").navigation(getContext());
            viewModel.refreshProfile();
        } else {
            // Any other bound click is treated as the ad. Its link is parsed into a jump type and
            // id and opened through JumpUtils. It is then reported as an ad click whose id field
            // is the parsed id as text and whose position is the module name plus a fixed suffix.
            int type = JumpUrlParser.getJumpType(getContext(), binding.getAdData().getLinkUrl());
            int id = JumpUrlParser.getTypeIdFromUrl(binding.getAdData().getLinkUrl(), type);
            JumpUtils.gotoUrl(getContext(), type, binding.getAdData().getLinkUrl(), id);
            AnalyticsTracker.getInstance().reportAdEventClick(new AdEventClickRequest("click",
                    "ad", String.valueOf(id), "", "app_android", DramerexApplication.getInstance().moduleName + "-\u6211\u7684-\u5e7f\u544a", "app_ad"));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Subscribe
    @Override
    public void onTabChange(TabChangeListener.TabChangeEvent tabChangeEvent) {
        // The from-tab is handled before the to-tab, so leaving this tab reports the stay with the
        // old enterTime before a new one can be recorded.
        if (tabChangeEvent.getFromTab() == TabType.TAB_MINE.getIndex()) {
            trackMyIndex();
        }
        // Entering the tab records the start time and clears the homePush flag when it is set.
        if (tabChangeEvent.getToTab() == TabType.TAB_MINE.getIndex()) {
            recordEnterTime();
            if (UserManager.getInstance().getBoolean("homePush", false)) {
                UserManager.getInstance().putBoolean("homePush", false);
            }
        }
    }

    @Override
    public void onTabClick(TabClickForRefreshListener.TabClickForRefreshEvent tabClickForRefreshEvent) {
        // Tapping this tab only clears the homePush flag; nothing is refreshed.
        if (tabClickForRefreshEvent.getTabIndex() == TabType.TAB_MINE.getIndex()) {
            if (UserManager.getInstance().getBoolean("homePush", false)) {
                UserManager.getInstance().putBoolean("homePush", false);
            }
        }
    }

    @Subscribe
    @Override
    public void onLoginStateChange(LoginStateChangeListener.LoginState loginState) {
        // Login and logout both rerun initData, which rebinds the observer, reloads user info and
        // toggles the verify label. The getView check skips this when there is no view, since
        // initData calls getViewLifecycleOwner.
        switch (loginState) {
            case LOGINED:
            case LOGINEXIT:
                if (getView() != null) {
                    initData();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    @Override
    public void onReceive(PushReceiveListener.PushReceiveEvent pushReceiveEvent) {
        // A received push only refreshes the view model state; user info is not reloaded.
        viewModel.refreshProfile();
    }

    @Subscribe
    @Override
    public void onNameHeadImgeUpdate(UpDateNameHeadImgeListener.UpdateNameHeadImageEvent updateNameHeadImageEvent) {
        // A name or avatar change reruns the full initData, guarded by the same view check as
        // login changes.
        if (getView() != null) {
            initData();
        }
    }

    @Subscribe
    @Override
    public void onPaySurcessListener(PaySurcessListener.PaySurcessEvent bean) {
        // Payment success refreshes only the view model state.
        viewModel.refreshProfile();
    }

    @Subscribe
    @Override
    public void onStateChange(BossRightStateChangeListener.BossRightState state) {
        // Only a SUCCESS state reloads user info, which also redraws the boss card through
        // loadBossInfo.
        if (state == BossRightStateChangeListener.BossRightState.SUCCESS) {
            loadUserInfo();
        }
    }
}
