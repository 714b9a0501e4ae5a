/*
 * Shows the current user's replies in a RecyclerView, with one footer row after them, and lets the
 * user like, unlike and delete each reply. Each row is bound from a reply bean plus avatar,
 * nickname and badge values read once from preferences in the constructor. Likes and deletes are
 * sent as form POSTs. Their JSON results are handled on the UI thread through the fragment's
 * activity. Like state confirmed during the session is kept per position in thankedPositions and
 * overrides the server's state on later binds, while thankViews lets a like result update the
 * visible row at once. Deleting goes through a lazily built confirm dialog, then deleteReply, then
 * onDeleteResult, which removes the item and shifts the stored like states.
 */
package app.post;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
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

import beans.MyReplayBean;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.client.HttpClientManager;
import com.dramerex.lib_common.http.client.callback.StringCallback;
import com.dramerex.lib_coremodel.holder.FooterViewHolder;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.showimage.ImagePagerActivity;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.pelvador.uilibs.R;

import app.fragment.MyEvaluationFragment;

import customview.ClickableSpanLink;
import customview.ConfirmDialogHelper;

import https.HttpHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import utils.MyToast;

/**
 * 我的评论适配器
 */
public class MyReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Created on the first delete click and reused afterwards; initDeleteDialog wires its buttons
     * only that once.
     */
    private Dialog deleteDialog;
    /**
     * Set each time onCreateViewHolder builds a footer row, so it holds the most recently created
     * footer holder; it is public so code outside the adapter can reach the footer.
     */
    public FooterViewHolder footerHolder;
    /**
     * Held by reference, not copied, so removals in onDeleteResult change the same list the caller
     * passed in.
     */
    private ArrayList<MyReplayBean> replies;     //包含所有回复信息
    /**
     * When true every reply row shows its delete icon; change it through setEditMode so the rows
     * rebind.
     */
    boolean editMode;
    private OnItemClickListener itemClickListener;
    /**
     * Its activity is used to post network results to the UI thread, and its showHint is called
     * when the last reply is deleted.
     */
    private MyEvaluationFragment fragment;
    /**
     * Profile and session values read in the constructor; openid and loginToken are read again on
     * each like click, while device and the profile fields keep their construction-time values.
     */
    private String headImageUrl;
    private String nickname;
    private String device;
    private String loginToken;
    private String openid;
    /**
     * A value of 1 shows the vip icon on every row; it is read with default 0, so a missing key
     * hides the icon.
     */
    private Integer vBadge;
    /**
     * Maps a row position to the like TextView currently bound there, so a like result can update
     * the visible row without a rebind.
     */
    private HashMap<Integer, TextView> thankViews = new HashMap<>();     //点赞按钮的映射
    /**
     * An absent key means the server's thankState still decides that row; once a key is present it
     * overrides the server state in onBindViewHolder.
     */
    private HashMap<Integer, Boolean> thankedPositions = new HashMap<>();     //点赞状态的映射   <position,是否点赞>
    /**
     * A single field shared by the delete button, deleteReply and onDeleteResult, so a later
     * delete click overwrites the position of an earlier one.
     */
    private int deletePosition = 0;     //点击删除按钮的位置

    public MyReplyAdapter(Context context, ArrayList<MyReplayBean> replies, MyEvaluationFragment fragment) {
        this.replies = replies;
        this.context = context;
        this.fragment = fragment;

        // Every reply row shows this same avatar and nickname, read here once.
        SharedPreferences preferences = UserManager.getInstance().getPreferences();
        headImageUrl = preferences.getString("headimgurl", "");
        nickname = preferences.getString("nickname", "");
        vBadge = preferences.getInt("vBadge", 0);
        openid = UserManager.getInstance().getOpenid();
        loginToken = UserManager.getInstance().getLoginToken();
        device = UserManager.getInstance().getDevice();

        Log.e("vBadge", "----------" + vBadge);


    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Makes every visible row rebind so its delete icon is shown or hidden.
        notifyDataSetChanged();
    }

    /**
     * Receives clicks on a whole reply row; set it before rows are created, because
     * onCreateViewHolder passes the listener current at that moment into each new holder.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer row, so an empty list still has one item, the footer.
        return replies.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at the index equal to replies.size(); with 3 replies, positions 0 to 2
        // are type 1 and position 3 is type 2.
        if (position == replies.size()) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The footer has nothing to bind, and returning here also keeps replies.get from being
        // called one index past the end.
        if (getItemViewType(position) == 2) {
            return;
        }
        final MyReplayBean bean = replies.get(position);
        MyReplyViewHolder myEvaluationViewHolder = (MyReplyViewHolder) holder;

        //设置头像
        myEvaluationViewHolder.avatarView.setImageURI(Uri.parse(headImageUrl));
        //设置昵称

        myEvaluationViewHolder.nicknameView.setText(nickname);
        //设置日期
        String time;
        // The stored time string is parsed as a long before formatting; a value that isn't a whole
        // number makes parseLong throw NumberFormatException.
        time = DateUtils.formatTime(Long.parseLong(bean.getTime()));
        myEvaluationViewHolder.timeView.setText(time);
        //设置主要内容
          final ArrayList replyPictures = bean.getReplyPictures();
        String replyContent = bean.getReplyText().trim();     //评论内容
        // With pictures, a tappable label is appended after the text; a reply without pictures
        // gets plain text only.
        if (replyPictures.size() > 0) {
            String s = "  【查看图片】";
            SpannableString ss = new SpannableString(replyContent + s);
            // Returning true marks long presses on the content as handled, so they go no further.
            myEvaluationViewHolder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            View.OnClickListener clickableSpan;
            clickableSpan = new View.OnClickListener() {
                @Override
                public void onClick(View widget) {
                    openImages(replyPictures,widget);
                }
            };
            // The span skips the label's two leading spaces: for a 2-character reply the full text
            // has length 10 and the span runs from 4 to 10, covering just the bracketed label.
            ss.setSpan(new ClickableSpanLink(context, clickableSpan), replyContent.length() + 2, replyContent.length() + 2 + s.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            myEvaluationViewHolder.contentView.setText(ss);
            // LinkMovementMethod routes taps on the text to the clickable span; without it,
            // tapping the label does nothing.
            myEvaluationViewHolder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            myEvaluationViewHolder.contentView.setText(replyContent);
        }
        //设置标签内容
        Integer replyType = bean.getType();
        String contentText = bean.getReplyContentText();
        // Type 1 labels the reply as being under an article, and any other value labels it as
        // being under a post; an empty content text means the original was deleted, so the deleted
        // mark is shown instead.
        if (replyType == 1) {  //资讯
            if (contentText.isEmpty()) {     //文章已被删除
                myEvaluationViewHolder.deletedMark.setVisibility(View.VISIBLE);
                myEvaluationViewHolder.tagView.setText("原文章已删除");
            } else {
                myEvaluationViewHolder.deletedMark.setVisibility(View.GONE);
                myEvaluationViewHolder.tagView.setText("【资讯】" + contentText);
            }
        } else {     //帖子
            if (contentText.isEmpty()) {     //帖子已被删除
                myEvaluationViewHolder.deletedMark.setVisibility(View.VISIBLE);
                myEvaluationViewHolder.tagView.setText("原帖子已删除");
            } else {
                myEvaluationViewHolder.deletedMark.setVisibility(View.GONE);
                myEvaluationViewHolder.tagView.setText("【帖子】" + contentText);
            }
        }
        //拼装点赞数量
        final Integer thankNum = bean.getThankNum();
        Boolean thanked = thankedPositions.get(position);     //某个position是否已点过赞
        // Once a local state is set it replaces the server state, so a thank the server already counts is taken off first.
        int baseNum = (thanked != null && bean.getThankState() == 1) ? thankNum - 1 : thankNum;
        // Example: a server count of 5 with thankState 1 and local false gives baseNum 4 and shows
        // "4"; a server count of 0 with thankState 0 and local true shows "1"; a zero count with
        // no local like shows empty text instead of "0".
        if (baseNum == 0) {
            if (thanked != null && thanked) {
                myEvaluationViewHolder.thankView.setText("1");
            } else {
                myEvaluationViewHolder.thankView.setText("");
            }
        } else {
            if (thanked != null && thanked) {
                myEvaluationViewHolder.thankView.setText("" + (baseNum + 1));
            } else {
                myEvaluationViewHolder.thankView.setText("" + baseNum);
            }
        }
        //判断是否进入编辑模式
        if (editMode) {     //编辑模式
            myEvaluationViewHolder.deleteView.setVisibility(View.VISIBLE);
        } else {     //非编辑模式
            myEvaluationViewHolder.deleteView.setVisibility(View.GONE);
        }
        //用户是否开通会员,显示v标志
        if (vBadge == 1) {
            myEvaluationViewHolder.vipImage.setVisibility(View.VISIBLE);
        } else {
            myEvaluationViewHolder.vipImage.setVisibility(View.GONE);
        }

        //设置点赞图标
        final Integer thankState = bean.getThankState();     //点赞状态(其他用户对用户发的评论的点赞状态)
        // The icon follows the local state once it is set, and the server state otherwise.
        // The count above is adjusted the same way.
        if (thankState == 1 && (thanked == null || thanked)) {     //已点赞
            // setCompoundDrawables draws only drawables that already have bounds, so the bounds
            // are set here from the drawable's minimum size.
            Drawable drawableYes = context.getResources().getDrawable(com.example.dramerex.R.mipmap.ic_zan_pre);
            drawableYes.setBounds(0, 0, drawableYes.getMinimumWidth(), drawableYes.getMinimumHeight());
            myEvaluationViewHolder.thankView.setCompoundDrawables(drawableYes, null, null, null);
            myEvaluationViewHolder.thankView.setTextColor(context.getResources().getColor(R.color.yellow));
        } else {
            if (thanked != null && thanked) {
                Drawable drawableYes = context.getResources().getDrawable(com.example.dramerex.R.mipmap.ic_zan_pre);
                drawableYes.setBounds(0, 0, drawableYes.getMinimumWidth(), drawableYes.getMinimumHeight());
                myEvaluationViewHolder.thankView.setCompoundDrawables(drawableYes, null, null, null);
                myEvaluationViewHolder.thankView.setTextColor(context.getResources().getColor(R.color.yellow));
            } else {     //未点赞
                Drawable drawable = context.getResources().getDrawable(com.example.dramerex.R.mipmap.ic_zan_nor);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                myEvaluationViewHolder.thankView.setCompoundDrawables(drawable, null, null, null);
                myEvaluationViewHolder.thankView.setTextColor(context.getResources().getColor(R.color.black_gray));
            }
        }
        //将点赞按钮放入定位数组
        thankViews.values().remove(myEvaluationViewHolder.thankView);
        thankViews.put(position, myEvaluationViewHolder.thankView);
        //设置点赞按钮点击动作
        myEvaluationViewHolder.thankView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Session values are read again on each click, so a login made after the adapter
                // was built is used by likeReply.
                openid = UserManager.getInstance().getOpenid();
                loginToken = UserManager.getInstance().getLoginToken();

                // thankState is the server value captured at bind time: an unliked reply needs a
                // login first, while an already liked one sends the request straight away, and the
                // server's result state tells whether it became a like or an unlike.
                if (thankState == 0) {     //未点赞
                    if (!UserManager.getInstance().isLogin()) {
                        gotoLogin();
                    } else {
                        //发请求
                        likeReply(bean, position);
                    }
                } else {     //已点赞
                    //发请求
                    likeReply(bean, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //设置删除按钮点击动作
        myEvaluationViewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (deleteDialog == null) {
                    deleteDialog = ConfirmDialogHelper.createDialog(context);
                    initDeleteDialog();
                }
                deleteDialog.show();
                // Recorded for deleteReply, which runs only when the dialog's confirm button is
                // pressed.
                deletePosition = position;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 2 is the footer from getItemViewType; every other type gets a reply row.
        if (viewType == 2) {
            View foot = LayoutInflater.from(parent.getContext()).inflate(R.layout.footerview, parent, false);
            footerHolder = new FooterViewHolder(foot);
            return footerHolder;
        }
        View replyItem = LayoutInflater.from(parent.getContext()).inflate(com.example.dramerex.R.layout.myevaluationitem, parent, false);
        return new MyReplyViewHolder(replyItem, itemClickListener);
    }

    /**
     * Holds the views of one reply row and forwards whole-row clicks to the listener given at
     * creation, with the holder's position at click time.
     */
    public static class MyReplyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nicknameView;
        public TextView timeView;
        public TextView contentView;
        public TextView tagView;
        public TextView thankView;
        private OnItemClickListener listener;
        public ImageView deleteView;
        public TextView extraView;     //补充信息
        public TextView vipView;     //vip标识
        public SimpleDraweeView avatarView;
        public ImageView deletedMark;
        public ImageView vipImage;     //vip图标


        public MyReplyViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            nicknameView = (TextView) itemView.findViewById(com.example.dramerex.R.id.textView17);
            timeView = (TextView) itemView.findViewById(com.example.dramerex.R.id.textView18);
            contentView = (TextView) itemView.findViewById(com.example.dramerex.R.id.justifyTextView);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_photo);
            thankView = (TextView) itemView.findViewById(com.example.dramerex.R.id.textView19);
            tagView = (TextView) itemView.findViewById(com.example.dramerex.R.id.textView20);
            extraView = (TextView) itemView.findViewById(com.example.dramerex.R.id.textView21);
            deleteView = (ImageView) itemView.findViewById(com.example.dramerex.R.id.image_delete);
            deletedMark = (ImageView) itemView.findViewById(com.example.dramerex.R.id.deltet_image);
            vipView = (TextView) itemView.findViewById(com.example.dramerex.R.id.vip_view);
            vipImage = (ImageView) itemView.findViewById(com.example.dramerex.R.id.vip_image);

            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getPosition());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
    //点赞回复
    private void likeReply(final MyReplayBean bean, final int position) {

        // Sends the reply id, its type and the session values as a form POST to the like endpoint;
        // the same request is used for liking and unliking.
        final OkHttpClient client = HttpClientManager.getInstance().getOkHttpClient();
        FormBody urlBuilderRequest = new FormBody.Builder()
                .add("itemId", "" + bean.getReplyId())
                .add("type", bean.getReplyType())
                .add("openid", openid)
                .add("device", device)
                .add("loginToken", loginToken)
                .build();
        // enqueue runs the call off the main thread and calls back there too, so the result goes
        // to onLikeResult, which switches to the UI thread; a failed call is ignored and the row
        // stays as it was.
        client.newCall(new Request.Builder().url(UrlConfig.thankUrl).post(urlBuilderRequest).build()).enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body as text; an IOException while reading is thrown on out of
                // onResponse.
                String result = response.body().string();
                onLikeResult(result, position);
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    private void onLikeResult(final String result, final int position) {

        Log.e("getGoodResult", "----------" + result);


        // Without an activity there is no UI thread to post to here, so the result is dropped.
        final Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    JSONObject node = new JSONObject(result);
                    int state = node.getInt("state");
                    String message = node.getString("message");
                    // State 1 means liked and state 3 means unliked; any other state shows the
                    // server's message as a toast, and a body that isn't JSON, or lacks state or
                    // message, is only printed as a stack trace.
                    if (state == 1) {     //点赞成功
                        markThanked(position);
                        MobclickAgent.onEvent(context, "circlegood_id");
                    } else if (state == 3) {     //取消点赞成功
                        markUnthanked(position);
                    } else {
                        MyToast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //删除回复
    private void deleteReply() {
        // The reply to delete is looked up at deletePosition when confirm is pressed.
        HashMap<String, String> postParams = new HashMap<String, String>();
        postParams.put("replyType", "" + replies.get(deletePosition).getReplyType());
        postParams.put("replyId", "" + replies.get(deletePosition).getReplyId());
        postParams.put("openid", openid);
        postParams.put("loginToken", loginToken);
        postParams.put("device", device);

        FormBody.Builder builder = new FormBody.Builder();
        Set<String> keySet = postParams.keySet();
        for (String key : keySet) {
            String value = postParams.get(key);
            // Null values, such as a missing openid or loginToken, are left out of the form.
            if (value != null) {
                builder.add(key, value);
            }
        }
        FormBody urlBuilderRequest = builder.build();

        // Hands both the form body and the raw map to HttpHelper.post; errors are ignored, and any
        // delivered response goes to onDeleteResult.
        HttpHelper.post(UrlConfig.deleteReplyUrl, urlBuilderRequest, postParams, new StringCallback<String>() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }

            @Override
            public void onResponse(String response, int id) {
                onDeleteResult(response);
            }
        });
    }

    private void onDeleteResult(final String result) {
        // A result that arrives with no activity is dropped, as in onLikeResult.
        final Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    JSONObject node = new JSONObject(result);
                    int state = node.getInt("state");
                    String message = node.getString("message");
                    if (state == 1) {     //删除成功
                        // The item at deletePosition is removed, and the stored like states above
                        // it move down one index so they stay with their replies.
                        replies.remove(deletePosition);
                        shiftThankedPositions(deletePosition);
                        MyToast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        if (replies.size() == 0) {
                            // With the last reply gone the fragment shows its empty hint; the
                            // footer row remains in the list.
                            fragment.showHint();
                        }
                        // A full rebind also refreshes thankViews, since each bound row registers
                        // its like view again under its new position.
                        notifyDataSetChanged();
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
     * Rebuilds the like-state map after a removal: keys below the removed index keep their values,
     * the removed key is dropped, and keys above it move down one. Example: {0:true, 2:false,
     * 3:true} with removed 2 becomes {0:true, 2:true}.
     */
    private void shiftThankedPositions(int removed) {
        HashMap<Integer, Boolean> shifted = new HashMap<>();
        for (Integer key : thankedPositions.keySet()) {
            if (key < removed) {
                shifted.put(key, thankedPositions.get(key));
            } else if (key > removed) {
                shifted.put(key - 1, thankedPositions.get(key));
            }
        }
        thankedPositions = shifted;
    }

    /**
     * If no view is mapped for the position, only the state is stored and the next bind draws it;
     * otherwise the icon turns to liked and the shown count rises by one, with empty text counting
     * as zero.
     */
    private void markThanked(int position) {
        TextView thankView = thankViews.get(position);
        if (thankView == null) {
            thankedPositions.put(position, true);
            return;
        }
        Drawable drawableYes = context.getResources().getDrawable(com.example.dramerex.R.mipmap.ic_zan_pre);
        drawableYes.setBounds(0, 0, drawableYes.getMinimumWidth(), drawableYes.getMinimumHeight());
        thankView.setCompoundDrawables(drawableYes, null, null, null);
        thankView.setTextColor(context.getResources().getColor(R.color.yellow));

        String textNum = thankView.getText().toString();
        if (textNum.isEmpty() || textNum.equals("")) {
            thankView.setText("1");
        } else {
            Integer newTextNum = Integer.valueOf(Integer.valueOf(textNum) + 1);
            thankView.setText("" + newTextNum);
        }
        thankedPositions.put(position, true);
    }

    /**
     * The reverse of markThanked: a shown "1" becomes empty text, and any other text is parsed and
     * lowered by one, so "7" becomes "6".
     */
    public void markUnthanked(int position) {
        TextView thankView = thankViews.get(position);
        if (thankView == null) {
            thankedPositions.put(position, false);
            return;
        }
        Drawable drawableYes = context.getResources().getDrawable(com.example.dramerex.R.mipmap.ic_zan_nor);
        drawableYes.setBounds(0, 0, drawableYes.getMinimumWidth(), drawableYes.getMinimumHeight());
        thankView.setCompoundDrawables(drawableYes, null, null, null);
        thankView.setTextColor(context.getResources().getColor(R.color.black_gray));

        String textNum = thankView.getText().toString();
        if (!textNum.isEmpty() && textNum.equals("1")) {
            thankView.setText("");
        } else {
            Integer newTextNum = Integer.valueOf(Integer.valueOf(textNum) - 1);
            thankView.setText("" + newTextNum);
        }

        thankedPositions.put(position, false);
    }

    /**
     * Finds the confirm, cancel and title views in the dialog's layout and sets their texts;
     * confirm closes the dialog and starts deleteReply, while cancel only closes it.
     */
    private void initDeleteDialog() {
        TextView confirmTextView = (TextView) deleteDialog.findViewById(R.id.ok);
        TextView cancelTextView = (TextView) deleteDialog.findViewById(com.taobao.weex.R.id.cancel);
        TextView titleTextView = (TextView) deleteDialog.findViewById(io.dcloud.base.R.id.dialog_title);

        confirmTextView.setText("删除");
        cancelTextView.setText("取消");
        titleTextView.setText("是否删除该评论");

        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                deleteDialog.dismiss();
                deleteReply();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                deleteDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @SensorsDataInstrumented
    private void openImages(ArrayList replyPictures,View widget) {
        // FLAG_ACTIVITY_NEW_TASK lets the pager start from a context that is not an Activity; it
        // opens at the first picture with the URL list and local set to false.
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putStringArrayListExtra("image_urls", replyPictures);
        intent.putExtra("image_index", 0);
        intent.putExtra("local", false);
        context.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }


    //前往登录界面
    private void gotoLogin() {
        // Opens the login screen through its router path.
        ARouter.getInstance().build("/user/login").navigation(context);
    }
}
