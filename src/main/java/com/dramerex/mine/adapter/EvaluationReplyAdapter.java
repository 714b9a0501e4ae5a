/*
 * Backs a RecyclerView of replies to the current user: one row per ReplayMeBean, then a single
 * footer row whose loading, end and error views the owner switches through footerHolder.setState.
 * Binding a row fills in the avatar, name and time, the reply with an optional tappable picture
 * hint, the item or post being replied to, the user's own earlier comment and a like counter.
 * Tapping the counter posts a thank request, and the JSON result is applied on the fragment
 * activity's UI thread. That result marks the row liked or unliked and records it in likeStates,
 * so later binds of that position keep the local change on top of the bean's thankNum and
 * thankState.
 */
package com.dramerex.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import beans.ReplayMeBean;

import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.showimage.ImagePagerActivity;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.example.dramerex.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import customview.ClickableSpanLink;

import app.fragment.EvaluationMeFragment;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.FormBody;

import https.HttpHelper;

import com.dramerex.lib_common.http.client.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.MyToast;

public class EvaluationReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list; its size decides where the footer sits, so content rows and the footer shift
     * together when it changes.
     */
    private ArrayList<ReplayMeBean> replies;
    private Context context;
    private OnItemClickListener itemClickListener;
    /**
     * Used only to reach its activity, so like results can be posted to the UI thread.
     */
    private EvaluationMeFragment fragment;
    /**
     * Maps an adapter position to the like counter last bound there, so markLiked and markUnliked
     * can edit that view in place without a rebind.
     */
    private HashMap<Integer, TextView> likeViews = new HashMap<Integer, TextView>();
    /**
     * Maps a position to the user's confirmed like action in this session: true after a like,
     * false after an unlike, and absent when the row shows only the server's state.
     */
    private HashMap<Integer, Boolean> likeStates = new HashMap<Integer, Boolean>();
    /**
     * Read from UserManager on every counter tap, just before thankReply sends it.
     */
    private String openId;
    private String loginToken;
    private String deviceId;
    /**
     * Set whenever the footer row is inflated and null until then, so setState can only be called
     * once the footer has been created.
     */
    public FooterHolder footerHolder;


    public EvaluationReplyAdapter(Context context, ArrayList<ReplayMeBean> replies, EvaluationMeFragment fragment) {
        this.replies = replies;
        this.context = context;
        this.fragment = fragment;
        // The device id is read once, here, while openId and loginToken are read again on each
        // tap.
        deviceId = UserManager.getInstance().getDeviceId();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type from getItemViewType picks the layout: the footer layout for the last
        // position and the reply item layout for all others.
        if(viewType == ITEM_TYPE_BOTTOM){
            View view = LayoutInflater.from(parent.getContext()).inflate(com.pelvador.uilibs.R.layout.footerview,parent,false);
            footerHolder = new FooterHolder(view);
            return footerHolder;
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myevaluationitem, parent, false);
            return new ReplyHolder(view, itemClickListener);
        }

    }

    @Override
    public int getItemCount() {
        // One extra position for the footer; an empty list still gives a count of 1, which shows
        // only the footer.
        return replies.size() + 1;
    }

    private static final int ITEM_TYPE_BOTTOM = 2;
    private static final int ITEM_TYPE_CONTENT = 1;
    @Override
    public int getItemViewType(int position) {

        // The position just past the last reply is the footer; with 3 replies, positions 0 to 2
        // are content and position 3 is the footer.
        if(position == replies.size()) {
            return ITEM_TYPE_BOTTOM;
        } else {
            return ITEM_TYPE_CONTENT;
        }
    }

    /**
     * Holds the views of one reply row, looked up once at creation, and forwards taps on the whole
     * row to the listener it was given at creation.
     */
    public static class ReplyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public SimpleDraweeView userIcon;
        public TextView userName;
        public TextView replyTime;
        public TextView replyText;
        public TextView thankCount;
        public TextView replyContent;
        public TextView headerLabel;
        public LinearLayout evaluationLayout;
        public TextView replyNameView;
        public TextView curUserReplyText;
        public TextView vipView;
        public ImageView vipImage;

        ImageView deleteIcon;
        ImageView deleteImage;
        ImageView deleteImageMe;

        private OnItemClickListener itemClickListener;

        public ReplyHolder(View itemView, OnItemClickListener itemClickListener) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.textView17);
            replyTime = (TextView) itemView.findViewById(R.id.textView18);
            replyText = (TextView) itemView.findViewById(R.id.justifyTextView);
            userIcon = (SimpleDraweeView)  itemView.findViewById(com.pelvador.uilibs.R.id.iv_photo);
            thankCount = (TextView) itemView.findViewById(R.id.textView19);
            replyContent = (TextView) itemView.findViewById(R.id.textView20);
            headerLabel = (TextView) itemView.findViewById(R.id.textView21);
            evaluationLayout = (LinearLayout) itemView.findViewById(R.id.evaluationmelayout);
            replyNameView = (TextView) itemView.findViewById(R.id.replayname);
            curUserReplyText = (TextView) itemView.findViewById(R.id.textView22);

            deleteIcon = itemView.findViewById(R.id.image_delete);
            deleteImage = itemView.findViewById(R.id.deltet_image);
            deleteImageMe = itemView.findViewById(R.id.deltet_imageme);

            vipView = itemView.findViewById(R.id.vip_view);
            vipImage = itemView.findViewById(R.id.vip_image);

            this.itemClickListener = itemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (itemClickListener != null) {
                // getPosition is read at tap time, so the listener gets where the row sits now
                // rather than where it was first bound.
                itemClickListener.onItemClick(v, getPosition());
            }
            // The tap is passed to the analytics tracker after the listener runs, even when no
            // listener is set.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // The footer needs no binding here. Its state is driven through footerHolder.setState.
        if(type == ITEM_TYPE_BOTTOM){

        }else{
            // Content positions are below replies.size(), so get(position) stays in range.
            final ReplayMeBean bean = replies.get(position);
            ReplyHolder replyHolder = null;
            replyHolder= (ReplyHolder) holder;
            replyHolder.userIcon.setImageURI(Uri.parse(bean.getReplyUserIco()));
            replyHolder.userName.setText(bean.getReplyUserName());
            replyHolder.userName.setTextColor(context.getResources().getColor(com.pelvador.uilibs.R.color.actionsheet_blue));

            // The reply time arrives as a string that must parse as a long before it is formatted.
            String time = DateUtils.formatTime(Long.parseLong(bean.getReplyTime()));

            replyHolder.replyTime.setText(time);

            final ArrayList<String> curUserReplyPictures = bean.getCurUserReplyPictures();

            final ArrayList<String> replyPictures = bean.getReplyPictures();

            // Null text becomes empty so that the hint and span offsets below still work; other
            // text is trimmed first so the offsets match the string that is shown.
            String replyText = bean.getReplyText();
            if (replyText != null){
                replyText = replyText.trim();
            }else{
                replyText = "";
            }
            // The hint adds two spaces and a six-character bracketed label, so the link spans
            // [length+2, length+8); for example, text "hi" gives a 10-character string with the
            // link on characters 4 to 9.
            if (replyPictures.size() > 0){
                String replyWithImageHint = replyText + "  【查看图片】";

                SpannableString spannableString = new SpannableString(replyWithImageHint);
                // Returning true marks long presses on this text as handled, so nothing else
                // reacts to them.
                replyHolder.replyText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openImagePager(replyPictures,v);
                    }
                };
                spannableString.setSpan(new ClickableSpanLink(context,clickListener), replyText.length() + 2,replyText.length() + 2+ 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                replyHolder.replyText.setText(spannableString);
                // LinkMovementMethod routes taps to the ClickableSpanLink; without it, the hint
                // would not respond.
                replyHolder.replyText.setMovementMethod(LinkMovementMethod.getInstance());
            }else{
                replyHolder.replyText.setText(replyText);
            }


            String str = bean.getReplyContent();
            // Type 1 labels the replied-to content as a news item and any other type as a post;
            // empty content shows a deleted message and the delete image instead.
            if (bean.getType() == 1){
                if (str.isEmpty()){
                    replyHolder.deleteImage.setVisibility(View.VISIBLE);
                    replyHolder.replyContent.setText("原资讯已删除");

                }else{
                    replyHolder.deleteImage.setVisibility(View.GONE);
                    replyHolder.replyContent.setText("【资讯】"+str);

                }

            }else{
                if (str.isEmpty()){
                    replyHolder.deleteImage.setVisibility(View.VISIBLE);
                    replyHolder.replyContent.setText("原帖子已删除");
                }else{
                    replyHolder.deleteImage.setVisibility(View.GONE);
                    replyHolder.replyContent.setText("【帖子】"+str);
                }

            }

            String s = bean.getCurUserReplyText();

            // The block with the user's own comment is shown only when that comment has text.
            if (s != null && !s.isEmpty()){
                replyHolder.evaluationLayout.setVisibility(View.VISIBLE);
            }else{
                replyHolder.evaluationLayout.setVisibility(View.GONE);

            }

            // Null, empty, or text already equal to the deleted-comment message all show that
            // message together with the delete image.
            if (s == null || s.equals("原评论已删除") || s.isEmpty()){
                replyHolder.deleteImageMe.setVisibility(View.VISIBLE);
                replyHolder.curUserReplyText.setText("原评论已删除");
            }else {
                replyHolder.deleteImageMe.setVisibility(View.GONE);
                replyHolder.curUserReplyText.setText(s);
                // Sets the text again and adds the tappable picture hint when this comment has
                // pictures.
                bindReplyText(replyHolder.curUserReplyText, curUserReplyPictures, s,"");
            }


            Integer num = bean.getThankNum();

            // A null entry means there was no like or unlike at this position during this session.
            Boolean curUserlikeState = likeStates.get(position);
            if (curUserlikeState!=null&&curUserlikeState){
                // With a local like, the count shows num + 1, and a count of 0 is shown as "1".
                // Without a local like, 0 is shown blank, and a nonzero count is shown as num.
                // For example, num = 4 shows "5" with a local like and "4" without.
                if (num == 0){
                    replyHolder.thankCount.setText("1");
                }else{
                    replyHolder.thankCount.setText(num+1 + "");
                }
            }else{
                if (num == 0){
                    replyHolder.thankCount.setText("");
                }else{
                    replyHolder.thankCount.setText(num + "");

                }
            }

            // Badge value 1 shows the VIP image; any other value hides it.
            if (bean.getvBadge() == 1){
                replyHolder.vipImage.setVisibility(View.VISIBLE);
            }else{
                replyHolder.vipImage.setVisibility(View.GONE);
            }

            final Integer thankState = bean.getThankState();

            // Thank state 1 means the server already records a like, so the highlighted icon is
            // shown unless the user has unliked it locally.
            if(thankState == 1 && !Boolean.FALSE.equals(curUserlikeState)){
                Drawable drawable=context.getResources().getDrawable(R.mipmap.ic_zan_pre);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                replyHolder.thankCount.setCompoundDrawables(drawable,null,null,null);
                replyHolder.thankCount.setTextColor(context.getResources().getColor(com.pelvador.uilibs.R.color.yellow));
            }else{
                // When the server has no like, a local like from this session still highlights the
                // counter; otherwise the counter gets the normal icon and gray text.
                if (curUserlikeState!=null&&curUserlikeState){
                    Drawable drawable=context.getResources().getDrawable(R.mipmap.ic_zan_pre);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    replyHolder.thankCount.setCompoundDrawables(drawable,null,null,null);
                    replyHolder.thankCount.setTextColor(context.getResources().getColor(com.pelvador.uilibs.R.color.yellow));
                }else{
                    Drawable drawable=context.getResources().getDrawable(R.mipmap.ic_zan_nor);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    replyHolder.thankCount.setCompoundDrawables(drawable,null,null,null);
                    replyHolder.thankCount.setTextColor(context.getResources().getColor(com.pelvador.uilibs.R.color.black_gray));
                }



            }
            // Records this counter so a later like result can update it in place.
            likeViews.put(position,replyHolder.thankCount);
            replyHolder.thankCount.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Credentials are read at tap time, so a login that happens after binding is
                    // used.
                    openId = UserManager.getInstance().getOpenId();
                    loginToken = UserManager.getInstance().getLoginToken();
                    // Login is checked only when the server reports no like yet; a row that is
                    // already liked sends the request directly.
                    if (thankState == 0){
                        if (!UserManager.getInstance().isLogin()){
                            goToLogin();
                        }else{
                            thankReply(bean, position);
                        }
                    }else{
                        thankReply(bean, position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });
        }
    }

    @SensorsDataInstrumented
    private void openImageGallery (ArrayList<String> pictures,View view) {
        Intent i = new Intent(context, ImagePagerActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putStringArrayListExtra("image_urls",pictures);
        i.putExtra("image_index",0);
        i.putExtra("local",false);
        context.startActivity(i);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    @SensorsDataInstrumented
    private void openImagePager (ArrayList<String> pictures ,View view) {
        Intent i = new Intent(context, ImagePagerActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putStringArrayListExtra("image_urls",pictures);
        i.putExtra("image_index",0);
        i.putExtra("local",false);
        context.startActivity(i);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    /**
     * Receives taps on a whole row, along with that row's position at tap time.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }


    /**
     * Only holders created after this call get the listener, since each ReplyHolder copies it at
     * creation.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Holds the footer's loading, end and network-error views; setState shows at most one of them.
     */
    public class FooterHolder extends RecyclerView.ViewHolder{
       View loadingView;
       View endView;
       View errorView;
       TextView topLine;

        public FooterHolder(@NonNull View itemView) {
            super(itemView);
            loadingView = itemView.findViewById(com.pelvador.uilibs.R.id.loading_viewstub);
            endView = itemView.findViewById(com.pelvador.uilibs.R.id.end_viewstub);
            errorView = itemView.findViewById(com.pelvador.uilibs.R.id.network_error_viewstub);
            topLine = (TextView) itemView.findViewById(com.pelvador.uilibs.R.id.top_line);

        }

        /**
         * The null checks let this run even when a view id is not found in the footer layout.
         */
        void hideStatusViews(){
            if(loadingView != null){
                loadingView.setVisibility(View.GONE);
            }
            if(endView != null){
                endView.setVisibility(View.GONE);
            }
            if(errorView != null){
                errorView.setVisibility(View.GONE);
            }
        }

        // 0: normal, 1: loading, 2: no more data, 3: network error
        public void setState(int state){
            Log.d("TAG", "reduAdapter"+state);
            // All three views are hidden first so the chosen state shows alone; state 0 shows none
            // of them and also hides the top line, and unknown values leave everything hidden.
            hideStatusViews();
            switch (state){
                case 0:
                    topLine.setVisibility(View.GONE);
                    break;
                case 1:
                    loadingView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    endView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    errorView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Undoes a like on the counter at this position: it sets the normal icon and gray text, turns
     * "1" blank and lowers any other number by one, so "5" becomes "4". likeStates is then set to
     * false so later binds keep the unliked look.
     */
    public void markUnliked(int position){
        TextView thankCount = likeViews.get(position);
        Drawable drawable=context.getResources().getDrawable(R.mipmap.ic_zan_nor);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        thankCount.setCompoundDrawables(drawable,null,null,null);
        thankCount.setTextColor(context.getResources().getColor(com.pelvador.uilibs.R.color.black_gray));
        String  countText = thankCount.getText().toString();
        if (!countText.isEmpty() && countText.equals("1")){
            thankCount.setText("");
        }else {
            Integer count = Integer.valueOf(countText);

            thankCount.setText(count-1+"");
        }
        likeStates.put(position,false);
    }

    /**
     * Blank text becomes "1" and any number goes up by one, so "4" becomes "5"; likeStates is set
     * to true so later binds show thankNum + 1.
     */
    private void markLiked(int position){
        TextView thankCount = likeViews.get(position);
        Drawable drawable=context.getResources().getDrawable(R.mipmap.ic_zan_pre);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        thankCount.setCompoundDrawables(drawable,null,null,null);
        thankCount.setTextColor(context.getResources().getColor(com.pelvador.uilibs.R.color.yellow));
        String  countText = thankCount.getText().toString();
        if (countText.isEmpty()|| countText.equals("")){
            thankCount.setText("1");
        }else {
            Integer count = Integer.valueOf(countText);
            thankCount.setText(count+1+"");
        }
        likeStates.put(position,true);

    }
    //点赞
    private void showGoodResult(final String result,final int position){

            Log.e("getGoodResult","----------"+result);
            // The network callback may arrive off the main thread, so the view updates are posted
            // to the UI thread. If the fragment is no longer attached, the result is dropped.
            android.app.Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> parseGoodResult(result, position));
            }
    }

    /**
     * Runs on the UI thread. Both "state" and "message" must be present; if either is missing or
     * the text is not JSON, the exception is printed and the row is left unchanged. State 1 marks
     * the row liked and logs an analytics event, state 3 marks it unliked, and any other state
     * shows the server message in a toast.
     */
    private void parseGoodResult(final String result, int position) {

        try {
            JSONObject jsonObject = new JSONObject(result);
            int state = jsonObject.getInt("state");
            String message = jsonObject.getString("message");

            if (state==1){
                markLiked(position);
                MobclickAgent.onEvent(context,"circlegood_id");

            } else if (state==3){
                markUnliked(position);

            } else {
                MyToast.makeText(context, message, Toast.LENGTH_SHORT).show();

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the request from the reply id and type plus the current openId, loginToken and device
     * id; null values are left out of the form body but stay in the map that is also passed to
     * HttpHelper.post.
     */
    private void thankReply(ReplayMeBean bean, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("itemId", bean.getReplyId()+"");
        params.put("type", bean.getReplyType());
        params.put("openid", openId);
        params.put("loginToken", loginToken);
        params.put("device", deviceId);

        FormBody.Builder requestBuilder = new FormBody.Builder();
        for (String keys : params.keySet()) {
            String value = params.get(keys);
            if (value != null) {
                requestBuilder.add(keys, value);
            }
        }
        FormBody request = requestBuilder.build();
        // A failed request does nothing; a response goes to showGoodResult with the position
        // captured when the row was bound.
        HttpHelper.post(UrlConfig.thankUrl, request, params, new StringCallback<String>() {
            @Override
            public void onError(Call call, Exception e, int id) { }

            @Override
            public void onResponse(String response, int id) {
                showGoodResult(response,position);
            }

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }
        });
    }

    /**
     * Routes to the login screen by its ARouter path, and no like request is sent.
     */
    private void goToLogin() {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/user/login")
                .navigation(context);

    }


    /**
     * Uses the same hint and span layout as the reply text, so text of length 5 puts the link on
     * characters 7 to 12; its pictures open through openImageGallery.
     */
    private void bindReplyText(TextView replyText,final ArrayList<String> pictures,String text,String nullText){
        if (pictures.size() > 0){
            String replyWithImageHint = text + "  【查看图片】";

            SpannableString spannableString = new SpannableString(replyWithImageHint);
            replyText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openImageGallery(pictures,v);
                }
            };
            spannableString.setSpan(new ClickableSpanLink(context,clickListener),text.length() + 2,text.length() + 2+ 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            replyText.setText(spannableString);
            replyText.setMovementMethod(LinkMovementMethod.getInstance());
        }else{
                replyText.setText(text);
            }
    }
}
