/*
 * Shows a congress event detail page with a cover image, a grid of modules, a scrolling marquee of
 * messages and a share dialog, all loaded from a form POST keyed by the congressId extra. onCreate
 * sets up the SDK handles and the views, then initData posts the detail request. Its response
 * moves to the UI thread, refills moduleList and messageList, which the grid adapter and the
 * marquee read by reference, and stores the share fields. A self-reposting runnable on the marquee
 * view re-requests the messages every ten minutes, and pull-to-refresh runs initData again. Module
 * and message taps resolve a jump type; type 4 fetches live-room info and then routes to login, a
 * retention page, real-name binding or the live room, in that priority.
 */
package com.dramerex.home.controller.activity;

import app.post.BigActAdapter2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import beans.BigActBean;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.DramerexApplication;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.lib_common.http.client.HttpClientManager;
import com.dramerex.lib_common.http.client.callback.StringCallback;
import com.dramerex.lib_common.utils.NetworkUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.http.statistical.request.EventClickRequest;
import com.dramerex.lib_coremodel.share.activity.WBShareActivity;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.util.DocumentDbHelper;
import com.dramerex.lib_coremodel.util.JumpUrlParser;
import com.dramerex.mine.controller.activity.RealNmaeActivity;
import com.dramerex.utils.BitmapUtils;
import com.dramerex.utils.JumpUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import customview.CustomGridview;
import customview.MarqueeTextView;
import customview.OnMarqueeClickListener;

import com.dramerex.lib_coremodel.share.ShareDialog;

import https.HttpHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.JsonHelper;
import utils.MyToast;
import utils.ShareApp;

@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/app/meeting")
public class BigActionActivity extends BaseBarActivity implements OnRefreshListener, AdapterView.OnItemClickListener{

	/**
	 * Set from the "type" extra. The value 111 makes both back paths return result code 2 with
	 * gotype=true instead of running the welcome-page check.
	 */
	int type;
	/**
	 * Read from the "congressId" extra, defaulting to 0. It is sent as a string in the detail and
	 * message requests and used as the analytics item id and the page-stay key.
	 */
	private int congressId=0;

	private JumpUrlBean jumpUrlBean;
	/**
	 * The grid adapter is built on this same instance, and it is cleared and refilled in place, so
	 * the grid only needs notifyDataSetChanged to show new modules.
	 */
	private ArrayList<BigActBean> moduleList=new  ArrayList<BigActBean>();
	/**
	 * Marquee entries. Both the detail response and the ten-minute message refresh refill this
	 * list, and the marquee click handlers index into it.
	 */
	private ArrayList<BigActBean> messageList=new  ArrayList<BigActBean>();
	BigActAdapter2 adapter;
	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;

	private MarqueeTextView bannerView;
	private SimpleDraweeView contentImage;
	private String congressTitle;
	/**
	 * The share fields start empty and are replaced from the detail response. The share handlers
	 * read whatever values are present at the moment of the tap.
	 */
	private String shareTitle="";
	private String shareSummary="";
	private String shareUrl="";
	private String sharePic="";
	private SwipeToLoadLayout swipeLayout;
	private boolean autoRefresh=true;
	
	private String openid;
	private String device;
	private String loginToken;

	int isNeedBindTelephone;//0不需要，1需要
	int isRetainUser;//是否绑定留资页面  1  留资
	int enterNum;
	int userRole;
	int liveState;
	int liveType;
	String payType;
	String retainUserUrl;
	String liveTitle;//直播间title
	String liveCover;//封面
	String rongYunLiveRoomId;
	/**
	 * Room id of the last requested live room. parseLiveRoomInfo overwrites it with the server's
	 * chatRoomId, which then goes into the live-room link.
	 */
	private int chatRoomId=0;

	private IWXAPI wxApi;
	private Tencent tencentApi;

	/**
	 * Cleared after the first successful detail parse, so the page-view event is tracked once and
	 * not on every refresh.
	 */
	boolean isFirstLoad = true;
	// 每10分钟刷新一次公告
	Runnable refreshRunnable = new Runnable() {

		@Override
		public void run() {
			requestCongressData();
			// Posting itself again keeps the refresh repeating every 600000 ms (10 × 60 × 1000)
			// until onDestroy removes it. Each run refreshes only the marquee messages, not the
			// modules.
			bannerView.postDelayed(this, 10 * 60 * 1000);
		}
	};

	private ShareDialog shareDialog;
	private ShareApp shareApp;
	/**
	 * Scaled share image for WeChat. It stays null until a download succeeds or onShareButtonClick
	 * decodes the default resource.
	 */
	private Bitmap shareBitmap;

	/**
	 * Resume time in whole seconds, used as the start of the stay that onStop records.
	 */
	private long resume_time;
	/**
	 * Retry counter shared by all three request methods. Each method resets it to zero when it
	 * starts, so overlapping requests count against the same value.
	 */
	private int retryCount;
	private int shareType = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.example.dramerex.R.layout.activity_big_action);

		congressId=getIntent().getIntExtra("congressId", 0);
		type=getIntent().getIntExtra("type", 0);

		jumpUrlBean = (JumpUrlBean) getIntent().getSerializableExtra("jumpurldata");

		openid= UserManager.getInstance().getOpenid();
		device= UserManager.getInstance().getDevice();
		loginToken=UserManager.getInstance().getLoginToken();

		// Order matters. initViews finds bannerView and swipeLayout and initGridView creates the
		// adapter before initData schedules the refresh on bannerView and the response handlers
		// use all three.
		initSdk();
		initViews();
		initGridView();
		initData();
	}

	/**
	 * 从网络下载图片转换为bitmap
	 *
	 * @param imgUrl
	 */
	private void downloadShareImage(String imgUrl) {
		// Fetches the share picture asynchronously with the shared OkHttp client. The share dialog
		// is already showing by then, so a WeChat share tapped before the download finishes uses
		// whatever shareBitmap holds at that moment.
		Request request = new Request.Builder()
				.url(imgUrl)
				.build();

		Call call = HttpClientManager.getInstance().getOkHttpClient().newCall(request);
		call.enqueue(new Callback() {

			// A failed download is ignored and shareBitmap stays null, so the next tap on the
			// share button tries the download again.
			@Override
			public void onFailure(Call call, IOException e) {
			}

			// Runs on the main thread. A body that is not a decodable image gives a null bitmap
			// and leaves shareBitmap unchanged; a decoded image is passed to
			// BitmapUtils.decodeSampledShareBitmap with 200 and 200.
			private void decodeShareBitmap(byte[] body){
				Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
				if (null != bitmap) {
					shareBitmap = BitmapUtils.decodeSampledShareBitmap(bitmap,200,200);
					Log.e("downBitmap","图片下载成功"+shareBitmap);
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The body is read here, off the main thread, and closed by bytes().
				byte[] body = response.body().bytes();
				// The decode and the shareBitmap write are posted to the main looper, so the field
				// is set on the same thread that reads it in the share handlers.
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(() -> decodeShareBitmap(body));
			}
		});
	}

	private void requestChatRoomInfo(Integer chatRoomId) {
		retryCount=0;
		// The credentials are read again here because the user may have logged in after onCreate,
		// for example through the login route this activity opens.
		openid= UserManager.getInstance().getOpenid();
		loginToken=UserManager.getInstance().getLoginToken();
		device= UserManager.getInstance().getDevice();

		Map<String, String> params = new HashMap<>();
		params.put("chatRoomId", chatRoomId+"");
		params.put("openid", openid);
		params.put("loginToken", loginToken);
		params.put("device", device);

		FormBody.Builder builder = new FormBody.Builder();
		// Null values, such as openid when no one is logged in, are left out of the form body. The
		// params map itself is still passed to postForm unchanged.
		for (String key : params.keySet()) {
			String value = params.get(key);
			if (value != null) {
				builder.add(key, value);
			}
		}
		RequestBody request = builder.build();
		HttpHelper.postForm(UrlConfig.CHAT_ROOM_INFO, request, params, new StringCallback<String>() {

			@Override
			public void onError(Call call, Exception e, int id) {
				// Retries reuse this same callback, so with the network up a request is sent at
				// most four times. Failures with retryCount 0, 1 and 2 resend, and the failure
				// with retryCount 3 falls through to JsonHelper.postFaild. With no network it
				// fails at once.
				if (NetworkUtils.isNetworkConnected(BigActionActivity.this)) {
					if (retryCount < 3) {
						retryCount++;
						HttpHelper.postForm(UrlConfig.CHAT_ROOM_INFO, request, params, this);
						Log.e("onFailure", "重连服务器------" + retryCount);
					}else{
						JsonHelper.postFaild(BigActionActivity.this, null, null, null);
					}
				} else {
					JsonHelper.postFaild(BigActionActivity.this, null, null, null);
				}
			}

			@Override
			public void onResponse(String response, int id) {
				handleLiveRoomResponse(response,chatRoomId);
			}

			@Override
			public String parseNetworkResponse(Response response, int id) {
				return null;
			}
		});
	}

	private void handleDetailResponse(String t) {
		Log.e("getDetial", "---------------------" + t);
		// Network callbacks may run off the main thread. Parsing touches views and the lists the
		// adapter and marquee read, so it is moved to the UI thread with runOnUiThread.
		runOnUiThread(() -> parseDetailData(t));
	}

	private void handleLiveRoomResponse(String t,Integer roomId) {
		Log.e("getLiveRoominfo", "-------------------" + t);
		runOnUiThread(() -> parseLiveRoomInfo(t));
	}

	private void handleMessageResponse(String t) {
		Log.e("getToast", "--------------" + t);
		runOnUiThread(() -> parseMessageList(t));
	}

	private void openMessageUrl(String messageUrl){
		// Jump type 4 is handled here by fetching live-room info first. Every other type goes to
		// JumpUtils.gotoUrl with the id parsed from the URL.
		int jumpType= JumpUrlParser.getJumpType(BigActionActivity.this,messageUrl);
		int typeId=JumpUrlParser.getTypeIdFromUrl(messageUrl,jumpType);
		if(jumpType==4){
			chatRoomId=typeId;
			requestChatRoomInfo(typeId);
		}else {
			JumpUtils.gotoUrl(this,jumpType,messageUrl,Integer.valueOf(typeId));
		}
		// The marquee analytics event is reported for every tap that reaches this method,
		// whichever branch ran.
		AnalyticsTracker.getInstance().reportEvent(typeId+"","plenaryMarquee", JumpUrlParser.getModuleName(jumpType),"");
	}

	private void initGridView() {
		GridView gridView=(CustomGridview)findViewById(com.example.dramerex.R.id.cusGridView);
		adapter=new BigActAdapter2(this, moduleList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		gridView.setFocusable(false);
	}

	/**
	 * Posts congressId with the credentials to UrlConfig.CHAT_ROOM_INFO and passes the reply to
	 * parseMessageList, which replaces only the marquee messages. The credentials come from the
	 * fields as last stored and are not read again.
	 */
	private void requestCongressData() {
		retryCount=0;
		Map<String, String> params=new HashMap<String, String>();
		params.put("congressId", congressId+"");
		params.put("openid", openid);
		params.put("loginToken", loginToken);
		params.put("device", device);

		FormBody.Builder builder = new FormBody.Builder();
		for (String key : params.keySet()) {
			String value = params.get(key);
			if (value != null) {
				builder.add(key, value);
			}
		}
		RequestBody request = builder.build();
		HttpHelper.postForm(UrlConfig.CHAT_ROOM_INFO, request, params, new StringCallback<String>() {

			@Override
			public void onError(Call call, Exception e, int id) {
				// Same four-attempt limit as requestChatRoomInfo. After giving up it dismisses the
				// loading dialog, and the marquee keeps its old messages.
				if (NetworkUtils.isNetworkConnected(BigActionActivity.this)) {
					if (retryCount < 3) {
						retryCount++;
						HttpHelper.postForm(UrlConfig.CHAT_ROOM_INFO, request, params, this);
						Log.e("onFailure", "重连服务器------" + retryCount);
					}else{
						dismissLoadingDialog();
					}
				} else {
					dismissLoadingDialog();
				}
			}

			@Override
			public void onResponse(String response, int id) {
				handleMessageResponse(response);
			}

			@Override
			public String parseNetworkResponse(Response response, int id) {
				return null;
			}
		});
	}

	private void initSdk() {
		String qqId="YOUR_QQ_APP_ID";
		// The Tencent and WeChat handles are created once here and reused by the QQ and WeChat
		// share handlers and by onActivityResult.
		tencentApi = Tencent.createInstance(qqId,getApplicationContext(),"com.example.dramerex.FileProvider");

		String wxKey="YOUR_WX_APP_ID";
		wxApi=WXAPIFactory.createWXAPI(this,wxKey);
		wxApi.registerApp(wxKey);

		/* 获取图片加载类对象 */
		DramerexApplication application=DramerexApplication.getInstance();
		imageLoader = application.getImageLoder();
		imageOptions = application.getOptions();
	}

	private void setupShareView(View view) {
		// The default summary is applied only when the dialog is first built. A later detail
		// refresh that returns an empty shareSummary replaces it without the default being applied
		// again.
		if(shareSummary==null || shareSummary.isEmpty()){
			shareSummary="快来星河圈子参与讨论吧~";
		}

		// Each share target button is wired once. The handlers read the share fields when tapped,
		// not the values present now.
		view.findViewById(com.pelvador.uilibs.R.id.wxshare).setOnClickListener(v -> onWeixinShareClick(v));

		view.findViewById(com.pelvador.uilibs.R.id.frendshare).setOnClickListener(v -> onFriendShareClick(v));

		view.findViewById(com.pelvador.uilibs.R.id.qqshare).setOnClickListener(v -> onQqShareClick(v));

		view.findViewById(com.pelvador.uilibs.R.id.sinashare).setOnClickListener(v -> onWeiboShareClick(v));

		view.findViewById(com.pelvador.uilibs.R.id.cancelview).setOnClickListener(v -> onCancelShareClick(v));
	}

	private void initViews() {

		// The loading dialog is shown only here. parseDetailData or the detail request's final
		// failure dismisses it, and pull-to-refresh shows only the swipe spinner.
		showLoadingDialog();

		setTitleText("活动详情");

		contentImage=(SimpleDraweeView)findViewById(com.example.dramerex.R.id.contentimage);

		bannerView=(MarqueeTextView) findViewById(com.example.dramerex.R.id.banview);

		swipeLayout=(SwipeToLoadLayout)findViewById(com.example.dramerex.R.id.swipeToLoadLayout);
		swipeLayout.setOnRefreshListener(this);
		// Load-more is switched off, so only a pull-down triggers onRefresh.
		swipeLayout.setLoadMoreEnabled(false);

		setBackClickListener(view -> onBackClick(view));

		setRightIcon(com.example.dramerex.R.mipmap.ic_livevideo_share, view -> onShareButtonClick(view));
	}

	private void parseDetailData(String result) {
		try {
			if (JsonHelper.getResult(BigActionActivity.this, result)) {
				JSONObject jsonObject = new JSONObject(result);
				// Both arrays are fetched before the lists are cleared. A response missing either
				// key throws JSONException and leaves the previous modules and messages on screen.
				JSONArray moduleArray=jsonObject.getJSONArray("modules");

				JSONArray messageArray=jsonObject.getJSONArray("messageList");

				moduleList.clear();
				messageList.clear();
				moduleList.addAll(JSON.parseArray(moduleArray.toString(),BigActBean.class));

				congressTitle=jsonObject.getString("congressTitle");
				String	congressCover=jsonObject.getString("congressCover");
				shareTitle=jsonObject.getString("shareTitle");
				shareSummary=jsonObject.getString("shareSummary");
				shareUrl=jsonObject.getString("shareUrl");
				sharePic=jsonObject.getString("sharePic");

				messageList.addAll(JSON.parseArray(messageArray.toString(),BigActBean.class));
				imageLoader.displayImage(congressCover, contentImage, imageOptions);

				Log.e("getDetial", "---------------------" + messageList.size());

				// The marquee gets the refilled messageList together with onBannerItemClick, which
				// bounds-checks the tapped position.
				bannerView.setMarqueeData(messageList,(view,position)->onBannerItemClick(view,position));
				if (isFirstLoad) {
					isFirstLoad = false;
					trackPageView();
				}
				// Only the grid needs an explicit notify, because its adapter reads moduleList
				// directly.
				adapter.notifyDataSetChanged();
			}
			// The dialog and the refresh spinner are cleared whether or not JsonHelper.getResult
			// accepted the response, and again in the catch, so a bad reply does not leave the
			// page loading.
			dismissLoadingDialog();
			swipeLayout.setRefreshing(false);
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("JSONException", "---------------------" + e.getMessage());
			dismissLoadingDialog();
			swipeLayout.setRefreshing(false);
		}
	}
	
	private void parseLiveRoomInfo(String result){
		try {
			JSONObject object = new JSONObject(result);
			int state = object.getInt("state");
			String msg =object.getString("message");
			// State 1 means success. Any other state shows the server's message as a toast and
			// updates no fields.
			if (1 == state) {
				enterNum = object.getInt("enterNum");
				userRole = object.getInt("userRole");
				liveState = object.getInt("liveState");
				chatRoomId = object.getInt("chatRoomId");
				liveTitle = object.getString("title");
				payType = object.getString("payType");
				rongYunLiveRoomId = object.getString("rongYunLiveRoomId");
				liveCover = object.getString("liveCover");
				liveType = object.getInt("liveType");
				isNeedBindTelephone = object.getInt("isNeedBindTelephone");
				isRetainUser = object.getInt("isRetainUser");
				retainUserUrl = object.getString("retainUserUrl");//获取 绑定留资页面
				// The checks run in a fixed order: login first, then the retention page when
				// isRetainUser is 1, then real-name binding when isNeedBindTelephone is 1, and
				// only then the live room. A user who needs both retention and binding therefore
				// sees the retention page.
				if(!UserManager.getInstance().isLogin()){
					ARouter.getInstance().build("/user/login")
							.navigation(BigActionActivity.this);
				}else{
					if (isRetainUser == 1) {
						DramerexApplication.getInstance().liuziType = 0;
						Intent intent = new Intent(BigActionActivity.this, ActivityWebDetial.class);
						intent.putExtra("activityurl", retainUserUrl);
						startActivity(intent);
					} else if (isNeedBindTelephone == 1) {
						// 需要绑定真实姓名
						startActivity(new Intent(this, RealNmaeActivity.class));
					} else {
						JumpUrlBean bean=new JumpUrlBean();
						// The link embeds the server-returned chatRoomId; for example, room 15
						// gives a link ending in transit/15. The same id is also passed as the
						// chatroomid extra.
						bean.setLink("dramerexApp://videoLive/transit/" + chatRoomId);

						ARouter.getInstance().build("/live/video/detail")
								.withSerializable("jumpurldata",bean)
								.withInt("chatroomid",chatRoomId)
								.navigation(BigActionActivity.this);
					}
				}
			} else {
				MyToast.makeText(this,msg, Toast.LENGTH_SHORT).show();
			}
		}catch (JSONException e){
			Log.e("JSONException", "直播间----------------" + e.getMessage());
			e.printStackTrace();
		}
	}

	private void parseMessageList(String result) {
		// Unlike parseDetailData, this replaces only messageList and leaves the loading dialog and
		// the refresh spinner alone. A JSONException is only printed, and the old marquee data
		// stays.
		if (JsonHelper.getResult(BigActionActivity.this, result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONArray messageArray=jsonObject.getJSONArray("messageList");
				messageList.clear();
				messageList.addAll(JSON.parseArray(messageArray.toString(),BigActBean.class));

				bannerView.setMarqueeData(messageList,new OnMarqueeClickListener() {
					@Override
					public void onItemClick(View v, int pos) {
						// The list is read at click time, so a tap after a later refresh indexes
						// the newest messages. Entries with messageId 0 are not opened.
						BigActBean bigActBean=messageList.get(pos);
						String url=bigActBean.getMessageUrl();
						Log.e("点击公告","---------------------"+url);
						if(bigActBean.getMessageId()!=0){
							openMessageUrl(url);
						}
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@SensorsDataInstrumented
	private void onWeixinShareClick(View v) {
		// ShareApp is created by whichever share handler runs first and reused after that,
		// including by onActivityResult for QQ callbacks.
		if(shareApp==null){
			shareApp=new ShareApp();
		}
		// Differs from onFriendShareClick only in the second argument, 1 here and 0 there.
		// shareBitmap may still be null if the download has not finished.
		shareApp.share2weixin(wxApi, 1, this, shareTitle, shareSummary, shareBitmap, 2, shareUrl);
		shareDialog.dismiss();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@SensorsDataInstrumented
	private void onFriendShareClick(View v) {
		if(shareApp==null){
			shareApp=new ShareApp();
		}
		shareApp.share2weixin(wxApi, 0, this, shareTitle, shareSummary, shareBitmap, 2, shareUrl);
		shareDialog.dismiss();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@SensorsDataInstrumented
	private void onQqShareClick(View v) {
		if(shareApp==null){
			shareApp=new ShareApp();
		}

		// The fallback URL is written into sharePic itself. After one QQ share, the Weibo handler
		// and onShareButtonClick see a non-empty sharePic, and the share button will try to
		// download it.
		if(sharePic==null ||sharePic.isEmpty()){
			sharePic="http://images.example/ic_default_post.png";
		}

		shareApp.onClickShare(tencentApi,this,shareTitle,shareSummary,shareUrl,sharePic);
		shareDialog.dismiss();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@SensorsDataInstrumented
	private void onWeiboShareClick(View v) {
		// Weibo sharing runs in its own activity and receives the image as a URL, an empty string
		// when there is no sharePic, rather than the downloaded bitmap.
		shareDialog.dismiss();

		String imageUrl="";
		if(sharePic!=null &&!sharePic.isEmpty()){
			imageUrl=sharePic;
		}

		Intent intent=new Intent(BigActionActivity.this, WBShareActivity.class);
		intent.putExtra("title", shareTitle);
		intent.putExtra("detialurl",shareUrl);
		intent.putExtra("imageurl",imageUrl);
		startActivity(intent);
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@SensorsDataInstrumented
	private void onCancelShareClick(View v) {
		shareDialog.dismiss();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@SensorsDataInstrumented
	private void onBackClick(View v) {
		// Type 111 hands result code 2 with gotype=true back to the caller. Otherwise, when
		// neither the main-page flag nor the splash flag is set, the welcome route is opened
		// before this page closes.
		if(type==111){
			Intent intent = new Intent();
			intent.putExtra("gotype", true);
			BigActionActivity.this.setResult(2, intent);
		}else{
			/** 判断主页面是否打开 */
			boolean mainPageIsOpen = DramerexApplication.getInstance().mainPageIsOpen;
			/** 判断启动页面是否打开 */
			boolean splashIsOpen = DramerexApplication.getInstance().splashIsOpen;
			if (!mainPageIsOpen && !splashIsOpen) {
				ARouter.getInstance()
						.build("/app/welcome")
						.navigation(BigActionActivity.this);
			}
		}
		// Closing goes through onBackPressed, which does not pass through onKeyDown, so the result
		// and welcome logic is repeated there for the hardware back key.
		this.onBackPressed();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@SensorsDataInstrumented
	private void onShareButtonClick(View v) {
		// The dialog and its button wiring are built once and reused on later taps.
		if (shareDialog == null) {
			shareDialog = new ShareDialog(this, com.pelvador.uilibs.R.layout.sharelayout);
			setupShareView(shareDialog.getContentView());
		}

		// The image is fetched only while shareBitmap is null. With a sharePic it downloads
		// asynchronously; otherwise the bundled default picture is decoded synchronously.
		if (shareBitmap == null) {
			if(sharePic!=null&&!sharePic.isEmpty()){
				downloadShareImage(sharePic);
			}else {
				shareBitmap = BitmapFactory.decodeResource(getResources(), com.example.dramerex.R.mipmap.ic_default_post);
			}
		}

		shareDialog.show();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void onBannerItemClick(View v, int pos) {
		// Guards against a position outside the current list, such as a marquee index left over
		// from before a refresh shortened messageList.
		if (messageList.size() > 0 && pos < messageList.size()){
			BigActBean bigActBean = messageList.get(pos);
			String url = bigActBean.getMessageUrl();
			if (bigActBean.getMessageId() != 0){
				openMessageUrl(url);
			}
		}
	}

	/**
	 * Also the pull-to-refresh entry point. Each call resets retryCount and schedules the
	 * ten-minute message refresh again.
	 */
	private void initData() {
		retryCount=0;
		Map<String, String> params=new HashMap<String, String>();
		params.put("congressId", congressId+"");
		params.put("openid", openid);
		params.put("loginToken", loginToken);
		params.put("device", device);

		FormBody.Builder builder = new FormBody.Builder();
		for (String key : params.keySet()) {
			String value = params.get(key);
			if (value != null) {
				builder.add(key, value);
			}
		}
		RequestBody request = builder.build();
		HttpHelper.postForm(UrlConfig.CONGRESS_DETAIL, request, params, new StringCallback<String>() {

			@Override
			public void onError(Call call, Exception e, int id) {
				if (NetworkUtils.isNetworkConnected(BigActionActivity.this)) {
					if (retryCount < 3) {
						retryCount++;
						HttpHelper.postForm(UrlConfig.CONGRESS_DETAIL, request, params, this);
						Log.e("onFailure", "重连服务器------" + retryCount);
					}else{
						dismissLoadingDialog();
					}
				} else {
					dismissLoadingDialog();
				}
			}

			@Override
			public void onResponse(String response, int id) {
				handleDetailResponse(response);
			}

			@Override
			public String parseNetworkResponse(Response response, int id) {
				return null;
			}
		});
		// Removing before posting keeps only one refresh pending, so repeated pull-to-refresh
		// calls do not stack timers, and the ten minutes restart from the latest call.
		bannerView.removeCallbacks(refreshRunnable);
		bannerView.postDelayed(refreshRunnable, 10 * 60 * 1000);
	}

	@Override
	public void onRefresh() {
		initData();
	}
	
	private void trackPageView() {
		try {
			// Called only after the first successful detail parse, so congressTitle is already set
			// when it is read below.
			AppViewScreenBean eventBean=new AppViewScreenBean();
			eventBean.set$title("大会活动");
			eventBean.setPage_type("详情页");
			eventBean.setBusiness_module("活动");
			if (!TextUtils.isEmpty(congressTitle)) {
				eventBean.setItem_title(congressTitle);
			}
			// The origin comes from the jumpurldata extra and is omitted when that extra is absent
			// or has no origin.
			if(jumpUrlBean!=null && !TextUtils.isEmpty(jumpUrlBean.getOrigin())){
				eventBean.setOrigin(jumpUrlBean.getOrigin());
			}
			eventBean.setItem_id(String.valueOf(congressId));
			eventBean.setItem_type("activity");
			eventBean.set$screen_name("com.dramerex.home.controller.activity.BigActionActivity");
			// The bean is serialized with fastjson and parsed again as an org.json JSONObject, the
			// type trackViewScreen takes. Any failure is caught, so analytics cannot break the
			// page.
			SensorsDataAPI.sharedInstance().trackViewScreen(getScreenUrl(), new JSONObject(JSON.toJSONString(eventBean,true)));
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded only after a QQ share has created shareApp with a listener, so that Tencent
		// can deliver the share result to it.
		if(shareApp!=null && shareApp.baseUiListener!=null){
			Tencent.onActivityResultData(requestCode, resultCode, data, shareApp.baseUiListener);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		resume_time= System.currentTimeMillis()/1000;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Each stop records one stay, using the last resume time as its start, so a pause and
		// resume starts the measured stay again.
		DocumentDbHelper.recordPageStay(DramerexApplication.getInstance().moduleName,"plenaryModule",resume_time,congressId,"");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the ten-minute refresh so it cannot call requestCongressData after the activity is
		// destroyed.
		bannerView.removeCallbacks(refreshRunnable);
		refreshRunnable = null;
	}

	@SensorsDataInstrumented
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BigActBean bigActBean=moduleList.get(position);
		String link=bigActBean.getModuleLink();
		// A needLogin of 0 opens the module directly. Any other value requires a login first, and
		// logged-out users go to the login route with no analytics reported.
		Integer needLogin=bigActBean.getNeedLogin();
		int jumpType=JumpUrlParser.getJumpType(BigActionActivity.this,link);
		int typeId=JumpUrlParser.getTypeIdFromUrl(link,jumpType);

		if(needLogin==0){
			if(jumpType==4){
				chatRoomId=typeId;
				requestChatRoomInfo(typeId);
			}else {
				JumpUtils.gotoUrl(this,jumpType,link,Integer.valueOf(typeId));
			}
			/**用户点击模块点击量*/
			AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("click", "plenary_module", String.valueOf(bigActBean.getModuleId()),
					bigActBean.getModuleTitle(), "app_android", DramerexApplication.getInstance().moduleName + "-大会活动-详情"));
			/**切面埋点*/
			TopEventsBean topEventBean = new TopEventsBean();
			topEventBean.setBusiness_module("活动");
			topEventBean.setPage_type("详情页");
			topEventBean.setItem_type("plenary_module");
			topEventBean.setItem_id(String.valueOf(bigActBean.getModuleId()));
			topEventBean.setItem_title(bigActBean.getModuleTitle());
			topEventBean.setPage_terms(AnalyticsTracker.otherLabel + "-大会活动-详情");
			AnalyticsTracker.getInstance().reportTopEvent(topEventBean);
		}else{
			// The credentials are refreshed into the fields before the login check, so later
			// requests built from these fields use the current session.
			openid= UserManager.getInstance().getOpenid();
			this.loginToken=UserManager.getInstance().getLoginToken();
			if(!UserManager.getInstance().isLogin()){
				ARouter.getInstance().build("/user/login")
						.navigation(BigActionActivity.this);
			}else{
				if(jumpType==4){
					chatRoomId=typeId;
					requestChatRoomInfo(typeId);
				}else {
					JumpUtils.gotoUrl(this,jumpType,link,Integer.valueOf(typeId));
				}
				/**用户点击模块点击量*/
				AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("click", "plenary_module", String.valueOf(bigActBean.getModuleId()),
						bigActBean.getModuleTitle(), "app_android", DramerexApplication.getInstance().moduleName + "-大会活动-详情"));
				/**切面埋点*/
				TopEventsBean topEventBean = new TopEventsBean();
				topEventBean.setBusiness_module("活动");
				topEventBean.setPage_type("详情页");
				topEventBean.setItem_type("plenary_module");
				topEventBean.setItem_id(String.valueOf(bigActBean.getModuleId()));
				topEventBean.setItem_title(bigActBean.getModuleTitle());
				topEventBean.setPage_terms(AnalyticsTracker.otherLabel + "-大会活动-详情");
				AnalyticsTracker.getInstance().reportTopEvent(topEventBean);
			}
		}
		// The list click is reported to Sensors on every tap, whichever branch ran.
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors onBackClick for the hardware back key. For type 111 the result is set and
		// super's back handling closes the page; otherwise finish is called here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (type == 111) {
				Intent intent = new Intent();
				intent.putExtra("gotype", true);
				BigActionActivity.this.setResult(2, intent);
			} else {
				/** 判断主页是否打开 */
				boolean mainPageIsOpen = DramerexApplication.getInstance().mainPageIsOpen;
				/** 判断启动页是否打开 */
				boolean splashIsOpen = DramerexApplication.getInstance().splashIsOpen;
				if (!mainPageIsOpen && !splashIsOpen) {
					/** 跳转到启动页 */
					ARouter.getInstance()
							.build("/app/welcome")
							.navigation(BigActionActivity.this);
				}
				this.finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public JSONObject getTrackProperties() throws JSONException {
		return null;
	}

	/**
	 * Fixed screen URL that trackPageView passes to trackViewScreen.
	 */
	@Override
	public String getScreenUrl() {
		return "cifnewsdata://page/home/bigaction?id=9000082";
	}

}
