/*
 * Receives WeChat OpenSDK callbacks: requests sent from WeChat to the app arrive in onReq, and
 * responses to auth, mini-program launch and share calls arrive in onResp. A mini-program response
 * carrying a code is exchanged for a user through CommunityApi.miniLogin. On success, finishLogin
 * stores the profile via saveUserInfo, routes to a customization page, the main screen or a
 * pending link, broadcasts login and close intents, and posts LOGINED on RxBus. A message opened
 * from WeChat has its messageExt parsed into routing and attribution beans and is forwarded to the
 * ARouter filter page. Most paths call finish() directly, and onResume also schedules finish()
 * after 1500 ms.
 */
package com.example.dramerex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mobstat.IIgnoreAutoTrace;
import com.dramerex.DramerexApplication;
import com.dramerex.api.CommunityApi;
import com.dramerex.lib_common.utils.AppUtils;
import com.dramerex.lib_common.utils.StatusBarUtils;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.ShareEventsBean;
import com.dramerex.lib_coremodel.bean.UserInfoResponse;
import com.dramerex.lib_coremodel.events.LoginStateChangeListener;
import com.dramerex.lib_coremodel.http.ShopifyHandleManager;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.dramerex.main.controller.Main2Activity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The annotation and IIgnoreAutoTrace keep this screen out of automatic page-view tracking by the
 * two analytics SDKs.
 */
@SensorsDataIgnoreTrackAppViewScreen
public class WXEntryActivity extends Activity implements IWXAPIEventHandler, IIgnoreAutoTrace {

	/**
	 * Created in onCreate, which always runs before onNewIntent, so it is non-null when
	 * onNewIntent uses it.
	 */
	private IWXAPI api;
	boolean firstIntent = true;

	/**
	 * Identifies the analytics user by gid, uploads the profile, then copies the server profile
	 * into UserManager's preferences. The token is written under both loginToken and token, and
	 * the user id under both liveuserId and appUserId, so readers of either key get the same
	 * value. commit() writes synchronously, so the values are stored before finishLogin navigates.
	 */
	private void saveUserInfo(UserInfoResponse bean){

		UserManager.getInstance().prepareLogin();
		SensorsDataAPI.sharedInstance().login(String.valueOf(bean.getGid()));
		AnalyticsTracker.getInstance().uploadProfile(WXEntryActivity.this);
        String pushToken = UserManager.getInstance().getPushToken();
        // A push id is set only when a token is already stored; a null or empty token is skipped.
        if (!TextUtils.isEmpty(pushToken)){
            SensorsDataAPI.sharedInstance().profilePushId("push_notificaiton_token", pushToken);
        }
        SharedPreferences.Editor editor = UserManager.getInstance().getEditor();
        editor.putString("nickname", bean.getUsername());
        editor.putString("headimgurl", bean.getUserHead());
        editor.putString("loginToken", bean.getToken());
        editor.putString("token", bean.getToken());
        editor.putString("openid", bean.getOpenid());
		editor.putString("unionid", bean.getUnionid());
        editor.putString("liveuserId", bean.getUserId());
        editor.putString("videoliveToken", bean.getLiveToken());
        editor.putString("appUserId", bean.getUserId());
        editor.putBoolean("employee", bean.isEmployee());  // 雇员身份
        editor.putBoolean("customize", bean.isCustomize());  // 是否定制
        editor.putLong("vipUserId", bean.getGid());  //  vip userid
		editor.putString("phone", bean.getTelephone());
        editor.commit();
	}

	private void loginWithWxCode(String wxCode){
		// The version string is the app's version name prefixed with "v". A non-null response
		// completes the login; a null one shows a failure toast and closes the activity.
		String version = "v" + AppUtils.getVersionName(WXEntryActivity.this);
		CommunityApi.getInstance().miniLogin(version,wxCode, new HttpCallBack<UserInfoResponse>() {
			@Override
			public void onResponse(UserInfoResponse userInfoResponse, int callbackId) {
				if (userInfoResponse != null){
					onLoginResult(userInfoResponse);
					Bundle bundle = new Bundle();
					bundle.putString("method", "小程序授权登录");
				}else {
					ToastUtils.show("登录失败");
					WXEntryActivity.this.finish();
				}
			}

		});
	}

	private void onLoginResult(UserInfoResponse responseBean){
		finishLogin(responseBean);
	}

	/**
	 * 登录成功处理
	 */
	private void finishLogin(UserInfoResponse userInfoResponse){
		// The flag is read before saveUserInfo. Together with isCustomize it picks one of four
		// routes.
		boolean isFirst = DramerexApplication.getInstance().isGuideLogin;
		saveUserInfo(userInfoResponse);
		// Guide login, not customized: customization page with areFirst true. Guide login,
		// customized: main screen flagged as first entry. Otherwise, not customized: customization
		// page with areFirst false. Otherwise, customized: the pending link, if there is one.
		if (isFirst) {
			if (!userInfoResponse.isCustomize()){
				// 跳转定制期刊页面
				ARouter.getInstance().build("/customization/professional").withBoolean("areFirst", true).navigation(WXEntryActivity.this);
			}else {
				UserManager.getInstance().setFirstEnter(true);
				Intent mIntent = new Intent(this, Main2Activity.class);
				mIntent.putExtra(Main2Activity.IS_FIRST_ENTER_KEY, true);
				startActivity(mIntent);
			}
		} else {
			if (!userInfoResponse.isCustomize()){
				// 跳转定制期刊页面
				ARouter.getInstance().build("/customization/professional").withBoolean("areFirst", false).navigation(WXEntryActivity.this);
			}else {
				// 通用的跳转页面逻辑
				if (ShopifyHandleManager.getInstance().hasPendingLink()) {
					// hasPendingLink can be true while the link is empty; in that case nothing is
					// opened.
					if (!TextUtils.isEmpty(ShopifyHandleManager.getInstance().getPendingLink()))
						ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl",  ShopifyHandleManager.getInstance().getPendingLink()).navigation(WXEntryActivity.this);
				}
			}
			// Only the non-guide branch sends com.yugou.login with status 1.
			Intent intentBroadcast = new Intent();
			intentBroadcast.putExtra("status", 1);
			intentBroadcast.setAction("com.yugou.login");
			sendBroadcast(intentBroadcast);
		}
		ToastUtils.show("登录成功");

		// The close broadcast is sent on both branches. onResp sends the same action and extra
		// when the user cancels.
		Intent intent = new Intent();
		intent.putExtra("status", 1);
		intent.setAction("com.dramerex.close");
		sendBroadcast(intent);
		OriginTracker.uploadPushToken();

		// This is posted after saveUserInfo has committed, so the profile is already stored when
		// subscribers react.
		RxBus.getDefault().post(LoginStateChangeListener.LoginState.LOGINED);
		finish();// 销毁当前页面

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtils.setStatusBar(this, 0, 0.2f, true);
		// The third argument enables signature checking. handleIntent passes the launching intent
		// to onReq or onResp.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		PushAutoTrackHelper.onNewIntent(this,intent);
		super.onNewIntent(intent);
		// setIntent makes later getIntent() calls return this intent instead of the one that
		// created the activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
        Log.i("onReq", "------------------------------------------" + req);
		// Only show-message requests are parsed. Any other request type goes straight to finish().
		if(req.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX){
			if(req instanceof ShowMessageFromWX.Req){
				ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) req;
				WXMediaMessage wxMsg = showReq.message;

				String appMessageExt = wxMsg.messageExt;
				// messageExt is read as a URI whose query parameters hold the target path and
				// attribution fields. Empty parameters leave the matching bean fields unset.
				if (!TextUtils.isEmpty(appMessageExt)) {
					Uri uri = Uri.parse(appMessageExt);
					String path = uri.getQueryParameter("path");
					String origin = uri.getQueryParameter("origin");
					String origin_module = uri.getQueryParameter("origin_module");
					String origin_page = uri.getQueryParameter("origin_page");
					String origin_id = uri.getQueryParameter("origin_id");
					String origin_terms = uri.getQueryParameter("origin_terms");
					String utm = uri.getQueryParameter("utm");
					String originSpm = uri.getQueryParameter("spm");
					JumpUrlBean filterBean = new JumpUrlBean();
					ShareEventsBean eventsBean = new ShareEventsBean();

					// The whole ext URI is kept as pcWebLink, whatever parameters it has.
					filterBean.setPcWebLink(uri.toString());
					if (!TextUtils.isEmpty(origin)){
						filterBean.setOrigin(origin);
						eventsBean.setOrigin(origin);
					}
					if (!TextUtils.isEmpty(origin_module)){
						filterBean.setOrigin_module(origin_module);
						eventsBean.setOrigin_module(origin_module);
					}
					if (!TextUtils.isEmpty(origin_page)){
						filterBean.setOrigin_page(origin_page);
						eventsBean.setOrigin_page(origin_page);
					}
					if (!TextUtils.isEmpty(origin_id)){
						filterBean.setOrigin_id(origin_id);
						eventsBean.setOrigin_id(origin_id);
					}
					if (!TextUtils.isEmpty(origin_terms)){
						filterBean.setOrigin_terms(origin_terms);
						eventsBean.setOrigin_terms(origin_terms);
					}
					if (!TextUtils.isEmpty(utm)) {
						filterBean.setUtm(utm);
						eventsBean.setUtm(utm);
					}
					// filterBean stores the raw spm, while eventsBean receives the fields that
					// parseShareSpm extracts from it.
					if (!TextUtils.isEmpty(originSpm)) {
						filterBean.setOrigin_spm(originSpm);
						OriginTracker.parseShareSpm(eventsBean, originSpm);
					}

					// path 自带参数时覆盖外层的来源参数
					if(!TextUtils.isEmpty(path) && path.contains("?")){
						Uri uriChild = Uri.parse(path);

						String originChild = uriChild.getQueryParameter("origin");
						String utmChild = uriChild.getQueryParameter("utm");
						String spmChild = uriChild.getQueryParameter("spm");
						if (!TextUtils.isEmpty(originChild)){
							filterBean.setOrigin(originChild);
							eventsBean.setOrigin(originChild);
						}
						if (!TextUtils.isEmpty(utmChild)) {
							filterBean.setUtm(utmChild);
							eventsBean.setUtm(utmChild);
							// Only a utm taken from the path is persisted under dramerexAppUtm;
							// the outer utm is not stored.
							UserManager.getInstance().putString("dramerexAppUtm",utmChild);
						}
						if (!TextUtils.isEmpty(spmChild)) {
							filterBean.setOrigin_spm(spmChild);
							OriginTracker.parseShareSpm(eventsBean, spmChild);
						}
					}
					Log.i("WXentryactivy", "微信回调extInfo------------------------------------------" + appMessageExt);
					// linkUrl is the raw path, and it is null when the parameter is absent. The
					// filter bean carries the merged attribution.
					ARouter.getInstance().build("/app/arouter/filter")
							.withString("linkUrl", path)
							.withSerializable("filterbean", filterBean)
							.navigation(WXEntryActivity.this);


					AnalyticsTracker.getInstance().trackEvent("AppWakeUp", eventsBean);

				}

			}

		}
		// Runs for every request, whether or not anything was parsed.
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e("BaseResp", "------------------------------------------"+resp.errCode);
		Log.e("BaseResp", "------------------------------------------"+resp.errStr);
		switch (resp.errCode) {
			// No break: after finish() this case continues into the cancel handling, as the
			// existing comment says.
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				Log.e("被拒绝", "---------------------------");
				DramerexApplication.getInstance().bindWechat = false;
				finish();
				// 继续按取消处理
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				DramerexApplication.getInstance().bindWechat = false;
				// When getType() is 2, a com.yugou.login broadcast with status 1111 is sent
				// instead of the failure toast.
				if (2 == resp.getType()) { //分享
					Intent intent = new Intent();
					intent.putExtra("status", 1111);
					intent.setAction("com.yugou.login");
					sendBroadcast(intent);
				} else {
					ToastUtils.show("登录失败");
				}
				Intent intent = new Intent();
				intent.putExtra("status", 1);
				intent.setAction("com.dramerex.close");
				sendBroadcast(intent);

				break;
			case BaseResp.ErrCode.ERR_OK:
				switch (resp.getType()) {
					// Auth success does nothing here. The activity is closed by the onResume
					// timer.
					case ConstantsAPI.COMMAND_SENDAUTH:
						break;
					case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM: // 小程序返回
						// The cast is valid because the type is LAUNCH_WX_MINIPROGRAM. extMsg is
						// the code sent to miniLogin, and finish() is left to the login callback.
						String extMsg = ((WXLaunchMiniProgram.Resp)resp).extMsg;
						Log.e("小程序登录回调", "----------" + extMsg);

						if (!TextUtils.isEmpty(extMsg)){

							loginWithWxCode(extMsg);
						}else {
							finish();// 销毁当前页面
						}

						break;
					case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:  // 分享
						Intent shareBroadcast = new Intent();
						// Share success uses status 9999 on the same action as the login
						// broadcasts.
						shareBroadcast.putExtra("status", 9999);
						shareBroadcast.setAction("com.yugou.login");
						sendBroadcast(shareBroadcast);
						finish();// 销毁当前页面
						break;
					default:
						ToastUtils.show("被返回");
						finish();// 销毁当前页面
						break;
				}
				break;
			default:
				// Any other error code clears bindWechat and closes the activity.
				DramerexApplication.getInstance().bindWechat = false;
				finish();// 销毁当前页面
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (this.isDestroyed())
			return;

		Log.e("wxentryactivity", "onResume-------");
		// Each resume posts a new delayed finish().
		new Handler(Looper.getMainLooper()).postDelayed(()->{
			finish();
		}, 1500);
	}
}
