/*
 * Shows a list of live-broadcast banners followed by one footer row in a RecyclerView. Each banner
 * row gets a cover image and a title whose first two characters are replaced by a state icon that
 * is also a tap target. Tapping the icon sends the user to login, posts a subscribe request, or
 * shows the banner's notice. The subscribe reply is handled on the main thread, where the bound
 * banner bean is marked subscribed and the title is redrawn if the row still shows that bean. The
 * icon size computed while binding is shared with that redraw.
 */
package com.torvador.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import beans.OrchardBannelBean;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.client.callback.StringCallback;
import com.dramerex.lib_common.widgets.ScreenUtils;
import com.dramerex.lib_coremodel.holder.FooterViewHolder;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.util.CenteredImageSpan;
import com.dramerex.utils.ImageUtils;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import customview.ClickableSpanLink;

import https.HttpHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import com.dramerex.lib_common.utils.DensityUtils;
import utils.MyToast;
import utils.SuccessToast;

public class LiveBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<OrchardBannelBean> bannerList;
    /**
     * Screen size is read once in the constructor and decides the icon size on every bind.
     */
    private final int screenWidth;
    private final int screenHeight;
    /**
     * Public so the owner can change the footer's state after creation; it holds the most recently
     * created footer holder.
     */
    public FooterViewHolder footerHolder;
    /**
     * Copied from UserManager at construction; openId and loginToken are read again on each icon
     * tap, deviceId is not.
     */
    private String openId, loginToken, deviceId;
    private ItemClickListener listener;
    /**
     * Set in onBindViewHolder and read later by handleSubscribeResponse, so a redraw after a
     * subscribe uses the size from the latest bind.
     */
    private int iconWidth;
    private int iconHeight;

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the adapter position of a tapped banner row; the footer row never calls it.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }


        public LiveBannerAdapter(Context context, List<OrchardBannelBean> bannerList) {
            this.context = context;
            this.bannerList = bannerList;
            this.screenWidth = ScreenUtils.getScreenWidth();
            this.screenHeight = ScreenUtils.getScreenHeight();
            openId = UserManager.getInstance().getOpenId();
            loginToken = UserManager.getInstance().getLoginToken();
            deviceId = UserManager.getInstance().getDeviceId();
        }

    /**
     * Handles a tap on the title icon. Credentials are re-read first so a login made after the
     * adapter was built is used by the request. Without login the /user/login route opens; with
     * login and liveState 1 it subscribes when isSubscribe is 0 and otherwise toasts the live
     * notice; any other liveState does nothing but the click tracking, which runs in every case.
     * Both Integers are unboxed, so null values throw.
     */
    @SensorsDataInstrumented
    private void onSubscribeClick(Integer liveState, Integer isSubscribe, OrchardBannelBean banner, RecyclerView.ViewHolder holder, View view) {
        openId = UserManager.getInstance().getOpenId();
        loginToken = UserManager.getInstance().getLoginToken();
        if (!UserManager.getInstance().isLogin()){
            ARouter.getInstance().build("/user/login").navigation(context);
        } else {
            if (liveState == 1) {
                if (isSubscribe == 0) {
                    subscribeLive(banner, ((LiveViewHolder) holder).title);
                } else {
                    SuccessToast.makeText(context, banner.getLiveNotice(), Toast.LENGTH_SHORT).show();
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * One row beyond the banners holds the footer; three banners give a count of 4 with the footer
     * at position 3.
     */
    @Override
        public int getItemCount() {
            return bannerList.size() + 1; // 额外1个给Footer
        }

        /**
         * Only the position equal to bannerList.size() is type 2; an empty list yields just the
         * footer at position 0.
         */
        @Override
        public int getItemViewType(int position) {
            return position == bannerList.size() ? 2 : 1; // 2是Footer类型
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The footer is created with state 0 and remembered in footerHolder; every other type
            // inflates a banner row.
            if (viewType == 2) {
                View view = LayoutInflater.from(parent.getContext()).inflate(com.pelvador.uilibs.R.layout.footerview, parent, false);
                footerHolder = new FooterViewHolder(view);
                footerHolder.setState(0);
                return footerHolder;
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.moreiiveitem, parent, false);
                return new LiveViewHolder(view);
            }
        }

    /**
     * Forwards the row position to the listener when one is set, and reports the click to tracking
     * either way.
     */
    @SensorsDataInstrumented
    private void notifyItemClick(int position, View view) {
        if (listener != null) listener.onItemClick(position);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Binds a banner row; the footer position returns at once since it has no banner.
     */
    @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 2) return;
            OrchardBannelBean banner = bannerList.get(position);
        // Both dimensions must be below the limits for the small size: a 720 by 1280 screen gets
        // an icon 16sp high and 100px wide, while a 1080 by 2340 screen gets 18sp and 150px.
        if (screenWidth < 750 && screenHeight < 1300) {
            iconHeight = DensityUtils.sp2px(context, 16);// 根据TextView的大小调整高度
            iconWidth = 100;
        }else {
            iconHeight = DensityUtils.sp2px(context, 18);// 根据TextView的大小调整高度
            iconWidth = 150;
        }
        // The icon span covers characters 0 to 2 of this fixed prefix, so the prefix must keep at
        // least two characters ahead of the title.
        SpannableStringBuilder builder = new SpannableStringBuilder("直播  " + banner.getTitle());
        String cover = banner.getCover();
        LiveViewHolder liveholder = (LiveViewHolder) holder;
        ImageUtils.displayWithImageLoad(cover , liveholder.cover );
        liveholder.title.setText(banner.getLiveDesc());
        Integer liveState = banner.getLiveState();
        Integer isSubscribe = banner.getIsSubscribe();
        // liveState 1 picks ic_lived_yuyue when isSubscribe is 1 and ic_live_yuyue otherwise; 2
        // picks ic_living_state; any other value picks ic_live_back. Bounds are set before
        // wrapping because the span draws the drawable at its bounds.
        if (liveState == 1) {
            if (isSubscribe == 1) {
                Drawable livedStatus0 = context.getResources().getDrawable(R.drawable.ic_lived_yuyue);
                livedStatus0.setBounds(0,0, iconWidth, iconHeight);
                builder.setSpan(new CenteredImageSpan(livedStatus0), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else {
                Drawable liveStatus0 = context.getResources().getDrawable(R.drawable.ic_live_yuyue);
                liveStatus0.setBounds(0,0, iconWidth, iconHeight);
                builder.setSpan(new CenteredImageSpan(liveStatus0), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (liveState == 2) {
            Drawable liveStatus1 = context.getResources().getDrawable(R.drawable.ic_living_state);
            liveStatus1.setBounds(0, 0, iconWidth, iconHeight);
            builder.setSpan(new CenteredImageSpan(liveStatus1), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            Drawable liveStatus2 = context.getResources().getDrawable(R.drawable.ic_live_back);
            liveStatus2.setBounds(0, 0, iconWidth, iconHeight);
            builder.setSpan(new CenteredImageSpan(liveStatus2), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        View.OnClickListener listener = view -> onSubscribeClick(liveState, isSubscribe, banner, holder, view);
        // The clickable span sits over the same two characters as the icon, so only the icon
        // reacts to taps.
        builder.setSpan(new ClickableSpanLink(context, listener), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        liveholder.title.setText(builder);
        // The tag lets handleSubscribeResponse check that this view still shows the same banner
        // when a reply arrives after recycling.
        liveholder.title.setTag(banner);
        // Returning true marks every long press on the title as handled.
        liveholder.title.setOnLongClickListener(view -> true);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        liveholder.title.setMovementMethod(LinkMovementMethod.getInstance());
        // The position bound here is passed to the listener as is.
        holder.itemView.setOnClickListener(view -> notifyItemClick(position, view));
}

    /**
     * Posts a subscribe form for the banner's chat room with the stored credentials; failures show
     * a toast on the main thread, replies go to handleSubscribeResponse.
     */
    private void subscribeLive(OrchardBannelBean notice, TextView textView) {
        HashMap<String, String> params = new HashMap<>();
        params.put("chatRoomId", "" + notice.getChatRoomId());
        params.put("openid", openId);
        params.put("loginToken", loginToken);
        params.put("device", deviceId);


        //创建FormBody.Builder对象
        FormBody.Builder httpRequestBuilder = new FormBody.Builder();
        Set<String> keys = params.keySet();
        // Null values are skipped because FormBody.Builder.add does not accept null; the params
        // map is still passed whole to HttpHelper.post.
        for (String key : keys) {
            String value = params.get(key);
            if (value != null) {
                httpRequestBuilder.add(key, value);
            }
        }
        FormBody httpRequest = httpRequestBuilder.build();
        StringCallback<String> simpleCallback = new StringCallback<String>() {

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The error callback may run off the main thread, so the toast is posted to the
                // main looper.
                new Handler(Looper.getMainLooper()).post(() -> MyToast.makeText(context, "预约失败", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(String response, int id) {
                handleSubscribeResponse(response, notice ,textView);
            }
        };
        HttpHelper.post(UrlConfig.liveSubscribeUrl, httpRequest, params, simpleCallback);
    }

    /**
     * Parses the reply on the main thread. state 1 shows the live notice, marks the bean
     * subscribed and redraws the title with ic_lived_yuyue at the icon size from the last bind;
     * any other state toasts the server message. A reply that is not JSON or lacks state or
     * message is only printed.
     */
    private void handleSubscribeResponse(String response, OrchardBannelBean notice, TextView textView) {
        Log.e("getclick", "预约结果-----------------------" + response);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                try {
                    JSONObject jsonmessage = new JSONObject(response);
                    int state = jsonmessage.getInt("state");
                    String message = jsonmessage.getString("message");
                    if (state == 1) {
                        SuccessToast.makeText(context, notice.getLiveNotice(), Toast.LENGTH_SHORT).show();
                        notice.setIsSubscribe(1);
                        SpannableStringBuilder builder = new SpannableStringBuilder("直播  " + notice.getTitle());
                        Drawable livedStatus0 = context.getResources().getDrawable(R.drawable.ic_lived_yuyue);
                        livedStatus0.setBounds(0,0, iconWidth, iconHeight);
                        builder.setSpan(new CenteredImageSpan(livedStatus0), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The view may have been recycled for another banner while the request
                        // ran; comparing the tag by identity keeps the new text off the wrong row.
                        // The bean is updated either way, so the next bind shows the subscribed
                        // icon.
                        if (textView.getTag() == notice) {
                            textView.setText(builder);
                        }
                    } else {
                        MyToast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        }


        /**
         * Holds the cover image and the title text view of one banner row.
         */
        static class LiveViewHolder extends RecyclerView.ViewHolder {
            ImageView cover;
            TextView title;

            public LiveViewHolder(View itemView) {
                super(itemView);
                cover = itemView.findViewById(R.id.liveimagecontent);
                title = itemView.findViewById(R.id.livetitleview);
            }
        }
    }
