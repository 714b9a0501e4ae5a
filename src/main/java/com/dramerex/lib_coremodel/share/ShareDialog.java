/*
 * Shows a full-width share panel and turns a tapped channel into a share action. A caller first
 * runs share() or setShareData(), which loads the preview bitmap and installs a listener that
 * forwards each tap to shareTo(); then show() runs onCreate, which inflates the layout, places the
 * window and wires each tile to dispatchTarget. shareTo builds the payload for the channel, hands
 * it to ShareLauncher, dismisses the dialog, tracks the share and may post a lucky-draw event. The
 * desktop tile either adds a home-screen shortcut or toggles the item's collection state through
 * CoreApi.
 */
package com.dramerex.lib_coremodel.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.utils.BitmapUtil;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_coremodel.R;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.AppClickBean;
import com.dramerex.lib_coremodel.bean.CollectionInfo;
import com.dramerex.lib_coremodel.bean.ShareEventsBean;
import com.dramerex.lib_coremodel.dialog.ShortcutDialog;
import com.dramerex.lib_coremodel.events.CollectionSuccessListener;
import com.dramerex.lib_coremodel.events.LuckyDrawShareListener;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.lib_coremodel.share.model.QqShareContent;
import com.dramerex.lib_coremodel.share.model.ShareSerializable;
import com.dramerex.lib_coremodel.share.model.ShareSimple;
import com.dramerex.lib_coremodel.share.model.ShareWithBitmap;
import com.dramerex.lib_coremodel.share.model.ShareWithBitmapExtra;
import com.dramerex.lib_coremodel.share.model.ShareWithTargets;
import com.dramerex.lib_coremodel.util.ShortcutHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Arrays;
import java.util.List;

import utils.ShareApp;

/**
 * 分享弹窗
 */

public class ShareDialog extends AppCompatDialog {
    private final Context context;
    private ShareEventsBean shareEvent;
    private boolean showDesktopShortcut;
    /**
     * Channels whose tiles onCreate shows with the default layout; when null, each tile keeps the
     * visibility it was inflated with.
     */
    private ShareChannel[] targets;


    /**
     * Receives the tapped channel; share() replaces it, so only the last share() call decides what
     * a tap does.
     */
    private ShareTargetListener listener;
    /**
     * Preview image for the payload: set at once for the default marker or an empty URL, later by
     * loadBitmap's callback, and filled with the app icon by shareTo if still null.
     */
    private Bitmap shareBitmap;
    /**
     * Used in place of shareBitmap only on the default WeChat branch, and only when targets[1] is
     * non-empty.
     */
    private Bitmap cachedBitmap;
    /**
     * When set, the desktop tile adds a shortcut with its title and detailUrl; when null, the tile
     * may toggle collection instead.
     */
    private ShareSerializable shortcutInfo;
    /**
     * Channel name that shareTo records for analytics; an empty value skips share tracking.
     */
    public String outputChannel = "";
    private boolean fromCollection;
    private CollectionInfo collectionInfo;
    /**
     * When true, each share that reaches the end of shareTo posts a lucky-draw event on RxBus.
     */
    public boolean luckyDrawEnabled = false;

    /**
     * Uses the default layout, with no shortcut tile and no collection mode.
     */
    public ShareDialog(@NonNull Context context) {
        super(context, R.style.sharedialogWindowStyle);
        this.context = context;
    }

    /**
     * Layout given by the caller, which binds its own buttons through getContentView(); 0 means
     * R.layout.sharelayout.
     */
    private int layoutRes;
    /**
     * Inflated once on first request and reused, so bindings a caller makes through getContentView
     * before show() land on the view onCreate displays.
     */
    private View contentView;

    public ShareDialog(@NonNull Context context, int layoutRes) {
        this(context);
        this.layoutRes = layoutRes;
    }

    public ShareDialog(@NonNull Context context, int layoutRes, boolean showDesktopShortcut) {
        this(context, layoutRes);
        this.showDesktopShortcut = showDesktopShortcut;
    }

    /**
     * Does not chain to the other constructors, so layoutRes stays 0 and the default layout is
     * used; with a non-null collectionInfo the desktop tile becomes a collect toggle.
     */
    public ShareDialog(@NonNull Context context, boolean fromCollection,CollectionInfo collectionInfo) {
        super(context, R.style.sharedialogWindowStyle);
        this.context = context;
        this.fromCollection = fromCollection;
        this.collectionInfo = collectionInfo;
    }

    /**
     * 分发分享目的地
     *
     * @param target 具体地点
     */
    private void dispatchTarget(ShareChannel target) {
        // With no listener, as before any share() call, a tap does nothing and the dialog stays
        // open.
        if (listener != null) {
            listener.onTargetSelected(target);
        }
    }

    public void setShareEvent( ShareEventsBean shareEvent){
        // A null argument is ignored, so an earlier event stays in use.
        if(shareEvent!=null){
            this.shareEvent  = shareEvent;
        }
    }

    /**
     * Alias of setShareEvent, as is setShareEventsBean.
     */
    public void setShareEvents(ShareEventsBean shareEvent) {
        setShareEvent(shareEvent);
    }

    public void setShareEventsBean(ShareEventsBean shareEvent) {
        setShareEvent(shareEvent);
    }

    public void setShareSerializable(ShareSerializable shortcutInfo) {
        this.shortcutInfo = shortcutInfo;
    }

    /**
     * Sets what the channels share: a web page with the given link, title, text and image.
     */
    public void setShareData(String id, Activity activity, String title, String desc, String url, String imageUrl) {
        // The URL becomes targets[0] and two empty strings fill targets[1] and targets[2], so a
        // WeChat tap takes the ShareWithTargets branch.
        share(MediaType.PIC_TEXT, title, desc, imageUrl, url, "", "");
    }

    public void showShare(String id, Activity activity, String title, String desc, String url, String imageUrl) {
        // The data is set before show(), so the listener is in place before any tile can be
        // tapped.
        setShareData(id, activity, title, desc, url, imageUrl);
        show();
    }

    public View getContentView() {
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(layoutRes != 0 ? layoutRes : R.layout.sharelayout, null);
        }
        return contentView;
    }

    public void dismissDialog() {
        dismiss();
    }

    public void setListener(ShareTargetListener listener) {
        this.listener = listener;
    }


    /**
     * 设置分享图片
     */
    public void setCachedBitmap(Bitmap bitmap) {
        // A null bitmap is ignored and the previous one is kept.
        if (bitmap != null) {
            cachedBitmap = bitmap;
        }
    }

    /**
     * 点击空白区域
     */
    private void onBackgroundClick(View v) {
        dismiss();
    }

    /**
     * 点击取消
     */
    private void onCancelClick(View v) {
        dismiss();
    }

    /**
     * 点击微信
     */
    private void onWechatClick(View v) {
        dispatchTarget(ShareChannel.WEICHAT);
    }

    /**
     * 分享链接到微信朋友圈, then closes the given dialog.
     */
    public void shareToWechat(IWXAPI api, String url, String title, String desc, Dialog dialog, View v) {
        // Uses shareBitmap as it stands at call time, then dismisses the dialog passed in, which
        // need not be this one.
        new ShareApp().share2weixin(api, 1, context, title, desc, shareBitmap, 0, url);
        dialog.dismiss();
    }

    /**
     * 点击微信好友
     */
    private void onWechatFriendClick(View v) {
        dispatchTarget(ShareChannel.WECHATFRIEND);
    }

    /**
     * 点击QQ
     */
    private void onQqClick(View v) {
        dispatchTarget(ShareChannel.QQ);
    }

    /**
     * 点击微博
     */
    private void onWeiboClick(View v) {
        dispatchTarget(ShareChannel.WEIBO);
    }


    /**
     * 点击钉钉
     */
    private void onDingdingClick(View v) {
        dispatchTarget(ShareChannel.DINGDING);
    }

    /**
     * 点击添加至桌面
     */
    private void onDesktopClick(View v) {
        dispatchTarget(ShareChannel.ZHUOMIAN);
    }
    /**
     * 点击复制链接
     */
    private void onCopyLinkClick(View v) {
        dispatchTarget(ShareChannel.COPYLINK);
    }


    public void share(MediaType mediaType, String title, String desc, String imageUrl, final String... targets) {
        // Three sources: the marker 本地默认 decodes a bundled background, any other non-empty URL
        // loads asynchronously, and an empty or null URL decodes the app icon.
        if (!TextUtils.isEmpty(imageUrl)) {
            if (imageUrl.equals("本地默认")) {
                shareBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_defauct_bg);
            } else {
                loadBitmap(imageUrl);
            }
        } else {
            shareBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon);
        }

        // The lambda keeps this call's arguments, so each later tap reruns shareTo with them;
        // targets must hold at least three elements, because several shareTo branches read
        // targets[2].
        setListener(socialMediaOfflineEnum -> shareTo(targets, title, imageUrl, desc, mediaType, socialMediaOfflineEnum));
    }

    private void loadBitmap(String url) {
        // Loads asynchronously: until the callback fires, shareBitmap keeps its old value, and the
        // callback requires Glide to deliver a BitmapDrawable.
        GlideManager.with(context)
                .load(url)
                .dontAnimate()
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {

                        Bitmap bitmap = ((BitmapDrawable)resource).getBitmap();
                        if(bitmap!=null){
                            shareBitmap = BitmapUtil.scale(bitmap,500,400);
                            Log.e("downBitmap","图片下载成功"+shareBitmap);
                        }else {
                            shareBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon);
                            Log.e("downBitmap","图片下载为空"+shareBitmap);
                        }

                    }
                });
    }

    private void shareTo(String[] targets, final String title, String imageUrl,
                         String summary, MediaType mediaType, ShareChannel socialMediaOfflineEnum) {


        // Covers a tap that arrives before loadBitmap has delivered an image.
        if (shareBitmap == null) {
            shareBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon);
        }
        String targetUrl = targets[0];
        if (targetUrl == null) {
            dismiss();
            return;
        } else if (!targetUrl.startsWith("http")) {
            targetUrl = "http:" + targetUrl;
        }
        // Each branch below picks the payload class that decides ShareLauncher's route and sets
        // the analytics channel name; for example, WECHATFRIEND gives timeline.
        if (socialMediaOfflineEnum == ShareChannel.WECHATFRIEND) {
            ShareWithTargets shareBase = new ShareWithTargets(title, targetUrl, imageUrl, summary, targets[2], shareBitmap, mediaType, ShareChannel.WECHATFRIEND);
            ShareLauncher.launch((Activity) context, shareBase);
            outputChannel = "timeline";
        } else if (socialMediaOfflineEnum == ShareChannel.QQ) {

            QqShareContent shareBase = new QqShareContent(title, targetUrl, imageUrl, summary);
            ShareLauncher.launch((Activity) context, shareBase);
            outputChannel = "qq";
        }  else if (socialMediaOfflineEnum == ShareChannel.WEIBO) {
            ShareWithBitmap shareBase = new ShareWithBitmap(title, summary, targetUrl, imageUrl, targets[2], shareBitmap);
            ShareLauncher.launch((Activity) context, shareBase);
            outputChannel = "sina";
        } else if (socialMediaOfflineEnum == ShareChannel.DINGDING) {
            ShareSimple shareBase = new ShareSimple(title, summary, targetUrl, imageUrl);
            ShareLauncher.launch((Activity) context, shareBase);
            outputChannel = "Dingding";
        } else if (socialMediaOfflineEnum == ShareChannel.ZHUOMIAN) {
            // With shortcut data, the tile adds a home-screen shortcut and logs a click; without
            // it, the tile toggles collection, and only in collection mode.
            if (shortcutInfo != null) {
                // canShortCut defaults to true, which shows ShortcutDialog; otherwise a toast
                // appears. The shortcut is added in both cases.
                boolean canShortCut = UserManager.getInstance().getBoolean("canShortCut", true);
                if (canShortCut) {
                    new ShortcutDialog(context).show();
                } else {
                    ToastUtils.show("已添加至桌面");
                }
                ShortcutHelper.addShortcut((Activity) context, shortcutInfo.title, R.mipmap.icon, shortcutInfo.detailUrl);
                AppClickBean appClickBean = new AppClickBean();
                appClickBean.set$element_name("添加至桌面");
                if(shareEvent!=null){
                    appClickBean.setElement_module(shareEvent.getBusiness_module());
                }
                // A new, unattached RelativeLayout is passed as the view argument of the click
                // tracker.
                AnalyticsTracker.getInstance().trackAppClick(new RelativeLayout(context), appClickBean);
            } else {
                if (fromCollection){
                    toggleCollection();
                }
            }
            // Empty, so neither the shortcut nor the collection action is tracked as a share.
            outputChannel = "";
        } else if (socialMediaOfflineEnum == ShareChannel.COPYLINK) {
            // The copied text is the normalized URL, including any http: prefix added above.
            if (!TextUtils.isEmpty(targetUrl)) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) {
                    cm.setText(targetUrl);
                    ToastUtils.show("已复制到剪贴板");
                }
            }
            outputChannel = "copy";
        } else {
            // WEICHAT and any other channel land here. A non-empty targets[1] selects
            // ShareWithBitmapExtra, preferring cachedBitmap over shareBitmap; otherwise
            // ShareWithTargets is built for WEICHAT.
            if (!TextUtils.isEmpty(targets[1])) {
                if (cachedBitmap != null) {
                    ShareWithBitmapExtra shareBase = new ShareWithBitmapExtra(targets[1], title, targetUrl, imageUrl, summary, cachedBitmap);
                    // A fourth element is attached as the extra only when it starts with gh_;
                    // shorter arrays or other values leave the payload without one.
                    if (targets.length > 3 && !TextUtils.isEmpty(targets[3]) && targets[3].startsWith("gh_")) {
                        shareBase.setExtra(targets[3]);
                    }
                    ShareLauncher.launch((Activity) context, shareBase);
                } else if (shareBitmap != null) {

                    ShareWithBitmapExtra shareBase = new ShareWithBitmapExtra(targets[1], title, targetUrl, imageUrl, summary, shareBitmap);
                    if (targets.length > 3 && !TextUtils.isEmpty(targets[3]) && targets[3].startsWith("gh_")) {
                        shareBase.setExtra(targets[3]);
                    }
                    ShareLauncher.launch((Activity) context, shareBase);
                }
            } else {
                ShareWithTargets shareBase = new ShareWithTargets(title, targetUrl, imageUrl, summary, targets[2], shareBitmap, mediaType, ShareChannel.WEICHAT);
                ShareLauncher.launch((Activity) context, shareBase);
            }
            outputChannel = "weixin";
        }
        // Dismissal comes before tracking and happens for every channel that gets here, including
        // copy and desktop.
        dismiss();
        if(shareEvent!=null&&!TextUtils.isEmpty(outputChannel)){
            shareEvent.setOutput_channel(outputChannel);
            AnalyticsTracker.getInstance().trackShare(shareEvent);
        }
        // Posted for every channel that reaches this point, including copy link and desktop.
        if (luckyDrawEnabled){
            RxBus.getInstance().post(new LuckyDrawShareListener.LuckyDrawShareEvent());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getContentView();
        // Reuses the cached view from getContentView, at full width and content height.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.sharedialogAnimation);
            WindowManager.LayoutParams windowLp = window.getAttributes();
            windowLp.x = 0;
            // The y offset is set to the full display height, and the window spans the display
            // width with content height.
            windowLp.y = window.getWindowManager().getDefaultDisplay().getHeight();
            windowLp.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowLp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            onWindowAttributesChanged(windowLp);
        }

        setCanceledOnTouchOutside(true);
        // R.layout.sharelayout passed explicitly still counts as the default layout and gets wired
        // below.
        if (layoutRes != 0 && layoutRes != R.layout.sharelayout) {
            return;
        }

        view.findViewById(R.id.nulllayout).setOnClickListener(this::onBackgroundClick);
        view.findViewById(R.id.cancelview).setOnClickListener(this::onCancelClick);

        ImageView img_zhuomian = (ImageView) view.findViewById(R.id.img_zhuomian);
        TextView tv_zhuomian = (TextView) view.findViewById(R.id.tv_zhoumian);

        // Tiles missing from targets are set GONE and take no space.
        if (targets != null) {
            List<ShareChannel> targetList = Arrays.asList(targets);
            view.findViewById(R.id.wxsharelayout).setVisibility(targetList.contains(ShareChannel.WEICHAT) ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.wxfrendsharelayout).setVisibility(targetList.contains(ShareChannel.WECHATFRIEND) ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.qqsharelayout).setVisibility(targetList.contains(ShareChannel.QQ) ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.weibosharelayout).setVisibility(targetList.contains(ShareChannel.WEIBO) ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.dingdingsharelayout).setVisibility(targetList.contains(ShareChannel.DINGDING) ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.zhuomianlayout).setVisibility(targetList.contains(ShareChannel.ZHUOMIAN) ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.copylinklayout).setVisibility(targetList.contains(ShareChannel.COPYLINK) ? View.VISIBLE : View.GONE);
        }
        // Settles the desktop tile last, overriding the targets-based choice: forced visible with
        // showDesktopShortcut, relabelled as a collect toggle in collection mode, otherwise
        // INVISIBLE so it keeps its space.
        if (showDesktopShortcut) {
            view.findViewById(R.id.zhuomianlayout).setVisibility(View.VISIBLE);
        } else if(fromCollection){
            if (collectionInfo!=null){
                if (collectionInfo.isBeCollection()){
                    tv_zhuomian.setText("已收藏");
                }else {
                    tv_zhuomian.setText("收藏");
                }
                img_zhuomian.setImageResource(R.mipmap.icon_wind_collection_bg);
                view.findViewById(R.id.zhuomianlayout).setVisibility(View.VISIBLE);
            }else {
                view.findViewById(R.id.zhuomianlayout).setVisibility(View.INVISIBLE);
            }
        } else {
            view.findViewById(R.id.zhuomianlayout).setVisibility(View.INVISIBLE);
        }
        // Every tile is bound even when hidden; each click only forwards its channel to
        // dispatchTarget.
        view.findViewById(R.id.wxsharelayout).setOnClickListener(this::onWechatClick);
        view.findViewById(R.id.wxfrendsharelayout).setOnClickListener(this::onWechatFriendClick);
        view.findViewById(R.id.qqsharelayout).setOnClickListener(this::onQqClick);
        view.findViewById(R.id.weibosharelayout).setOnClickListener(this::onWeiboClick);
        view.findViewById(R.id.dingdingsharelayout).setOnClickListener(this::onDingdingClick);
        view.findViewById(R.id.zhuomianlayout).setOnClickListener(this::onDesktopClick);
        view.findViewById(R.id.copylinklayout).setOnClickListener(this::onCopyLinkClick);

    }

    /**
     * Sends a cancel request when the item is collected and a collect request otherwise; no
     * request goes out without collectionInfo.
     */
    private void toggleCollection() {
        if(collectionInfo!=null){
            if (collectionInfo.isBeCollection()){
                // The type is upper-cased for cancel but sent as is for collect.
                CoreApi.getInstance().cancelCollection(collectionInfo.getId(), collectionInfo.getType().toUpperCase(), collectionInfo.getJumpUrlBean(), new HttpCallBack<String>() {
                    @Override
                    public void onResponse(String response, int id) {
                        // Local state flips, a toast shows and CollectionSuccessEvent is posted
                        // only when onResponse runs; the tile's label is not refreshed here.
                        collectionInfo.setBeCollection(false);
                        ToastUtils.show("取消收藏");
                        RxBus.getInstance().post(new CollectionSuccessListener.CollectionSuccessEvent(collectionInfo));
                    }
                });
            }else {
                CoreApi.getInstance().collect(collectionInfo.getId(),collectionInfo.getType(),collectionInfo.getOriginData(), new HttpCallBack<String>() {
                    @Override
                    public void onResponse(String response, int id) {
                        collectionInfo.setBeCollection(true);
                        ToastUtils.show("收藏成功");
                        RxBus.getInstance().post(new CollectionSuccessListener.CollectionSuccessEvent(collectionInfo));
                    }
                });
            }
        }

    }
}
