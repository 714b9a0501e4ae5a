/*
 * Lists the user's posts in a RecyclerView with one footer row after them. The author name, avatar
 * and badge flag are read from UserManager once in the constructor and are shown on every row.
 * Binding a row sets the title with any approval-status prefix in color, plus the body text, time,
 * reply count, up to three pictures through PictureGridAdapter, and a like count that merges the
 * server state with likes made in this session. A like tap posts to UrlConfig.thankUrl through
 * OkHttp, and getSuccess then updates the row on the UI thread through markLiked or markUnliked,
 * which edit the views saved in textViewHashMap and imageViewHashMap and record the change in
 * stateHashMap. A delete tap shows a confirm dialog and stores the row in selectedPosition;
 * confirming calls deletePost, which asks MineApi to delete the post and passes the reply to
 * broadcastDeleteResult.
 */
package app.post;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import beans.MyPostBean;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.community.controller.activity.PostDetialWebActivity;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.client.HttpClientManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.widgets.ScreenUtils;
import com.dramerex.lib_coremodel.holder.FooterViewHolder;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.util.JumpUrlParser;
import com.dramerex.mine.api.MineApi;
import com.dramerex.mine.controller.activity.MyPostActivity;
import com.dramerex.utils.BitmapUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.pelvador.uilibs.R;

import customview.ConfirmDialogHelper;
import customview.CustomGridview;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Callback;
import okhttp3.FormBody;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import utils.MyToast;

public class MyPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private Context context;

    /**
     * notifyDataSetChanged rebinds every row, so the delete buttons appear or disappear at once on
     * all visible rows.
     */
    public void setShowDelete(boolean showDelete) {

        this.showDelete = showDelete;
        notifyDataSetChanged();
    }
    private Dialog dialog;
    private TextView okButton;
    private boolean showDelete;
    /**
     * Set by a row's delete button and read by deletePost and broadcastDeleteResult, so it must
     * still point at the right post when the user confirms.
     */
    private int selectedPosition = 0;
    /**
     * Keyed by adapter position, the same index used for data.
     */
    private HashMap<Integer,TextView> textViewHashMap = new HashMap();
    private HashMap<Integer,ImageView> imageViewHashMap = new HashMap();
    /**
     * True after a like made in this session, false after an unlike, and absent when the row has
     * not changed; this adapter only ever puts entries here and never removes them.
     */
    private HashMap<Integer,Boolean> stateHashMap = new HashMap();
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private MyPostActivity activity;
    private String nickname;
    private String headimgurl;
    /**
     * A value of 1 shows the badge image on every row; any other value hides it.
     */
    private int vBadge;
    private String loginToken;
    private String openid;
    private String device;
    /**
     * The screen width, read once; PictureGridAdapter subtracts its spacing from it to size each
     * picture.
     */
    private int right;

    public MyPostAdapter(Context context, List<MyPostBean> data, MyPostActivity activity) {

        this.data = data;
        this.context = context;
        this.activity = activity;
        // Runs after context is assigned, because the dialog is built from it.
        initDialog();

        nickname = UserManager.getInstance().getString("nickname" , "");
        headimgurl = UserManager.getInstance().getString("headimgurl" , "");
        vBadge = UserManager.getInstance().getInt("vBadge" , 0);

        // openid and loginToken are read again in the like handler when the server state is 0;
        // device is read only here.
        loginToken = UserManager.getInstance().getLoginToken();
        openid = UserManager.getInstance().getOpenid();
        device = UserManager.getInstance().getDevice();
        right = ScreenUtils.getScreenWidth();
    }
    List<MyPostBean> data;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 2 is the footer; it starts in state 0 and is kept in footerHolder.
        if (viewType == 2){
            View view = LayoutInflater.from(parent.getContext()).inflate(com.pelvador.uilibs.R.layout.footerview , parent, false);
            footerHolder = new FooterViewHolder(view);
            footerHolder.setState(0);
            return footerHolder;
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.example.dramerex.R.layout.myposttiem, parent, false);
            return new ViewHolder(view, itemClickListener, itemLongClickListener);
        }



    }


    @Override
    public int getItemCount() {

        // One extra row for the footer, so 10 posts give a count of 11.
        return data.size() + 1 ;
    }

    @Override
    public int getItemViewType(int position) {

        // The position equal to data.size() is the footer, and every earlier position is a post.
        if (position == data.size())
        {
            return 2;
        }
        else {
            return 1;
        }
    }

    public FooterViewHolder  footerHolder;
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The footer has no post behind it, so binding stops before data.get would read past the
        // end of the list.
        if (getItemViewType(position) == 2){
            return;
        }

        final ViewHolder viewHolder = (ViewHolder) holder;
        // The picture grid is disabled and given a transparent selector so it shows no press
        // highlight of its own.
        viewHolder.customgridview.setClickable(false);
        viewHolder.customgridview.setPressed(false);
        viewHolder.customgridview.setEnabled(false);
        viewHolder.customgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        final  MyPostBean bean = data.get(position);
        // Only the first row hides this view; every later row shows it.
        if (position == 0){
            viewHolder.hintbglayout.setVisibility(View.GONE);
        }else {
            viewHolder.hintbglayout.setVisibility(View.VISIBLE);
        }
        viewHolder.nameText.setText(nickname);
        viewHolder.iv_photo.setImageURI(Uri.parse(headimgurl));

        if (vBadge == 1) {
            viewHolder.vip_image.setVisibility(View.VISIBLE);
        }else {
            viewHolder.vip_image.setVisibility(View.GONE);
        }
        // The post text is trimmed and passed through JumpUrlParser.removeWhitespace, then shown
        // without styling.
        String text = bean.getPostText().trim();
        String html = JumpUrlParser.removeWhitespace(text);
        // Unboxed in the comparisons below, so it must not be null.
        Integer approvalState = bean.getApprovalState();
        Spannable spanCnTf = new SpannableStringBuilder(html);

        Spannable where;
        // State 1 shows the bare title. Any other state puts getApprovalText before the title and
        // colors only that prefix, blue for state 0 and red otherwise; a four-character prefix
        // gets a span from 0 to 4.
        if (approvalState == 1) {
            String title = bean.getPostTitle().trim();
            where = new SpannableStringBuilder(title);
        }else {
            // 审核状态文字放在标题前并着色
            String aheadtext =  bean.getApprovalText();
            //获取标题
            String title = bean.getPostTitle().trim();
            where = new SpannableStringBuilder(aheadtext + title);
            if (approvalState == 0) {
                ForegroundColorSpan what = new ForegroundColorSpan(Color.BLUE);
                where.setSpan(what, 0, aheadtext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else {
                ForegroundColorSpan what = new ForegroundColorSpan(Color.RED);
                where.setSpan(what, 0, aheadtext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        viewHolder.titletext.setText(where);
        viewHolder.justifyTextView.setText(spanCnTf);
        // Only a value of 1 shows the tag.
        if (bean.getIsEssence() == 1) {
            viewHolder.tagjing.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tagjing.setVisibility(View.GONE);
        }
        // The time string must hold a decimal number that Long.parseLong accepts, or binding
        // throws.
        String time = bean.getTime();
        long longtime = Long.parseLong(time);
        String x = com.dramerex.lib_coremodel.util.DateUtils.formatTime(longtime);
        viewHolder.time.setText(x);

        // These maps hold the views most recently bound at this position, so that markLiked and
        // markUnliked can update them in place after the like request returns. Recycled holders
        // overwrite the entries.
        textViewHashMap.put(position,viewHolder.textdianzan);
        imageViewHashMap.put(position,viewHolder.imagedianzan);

        // Captured at bind time, so the like handler below sees the server state and not any local
        // change.
        Integer state = bean.getThankState();
        Integer num = bean.getPostThanksNum();


        // stateHashMap records likes and unlikes made in this session, which override the
        // server's thank state. When that state is 1, bean.getPostThanksNum() already counts the
        // user's like, so it is taken out first, and one is added for display on a local like.
        // For example, with num 4 and a local like, the row shows "5". With num 0 the row shows
        // "1" if liked locally, and otherwise the word "点赞".
        Boolean aBoolean = stateHashMap.get(position);
        if (aBoolean != null && state == 1) {
            num = num - 1;
        }
        if (aBoolean != null && aBoolean){
            if (num == 0) {
                viewHolder.textdianzan.setText("1");
            }else {
                int aa = num;
                viewHolder.textdianzan.setText(""+ Integer.valueOf(aa + 1));
            }
        }else {
            if (num == 0) {
                viewHolder.textdianzan.setText("点赞");
            }else {
                int aa = num;
                viewHolder.textdianzan.setText("" + aa);
            }
        }


        // A local like, or the server's thank state 1 with no local change, shows the highlighted
        // icon and yellow text.
        if (state == 1 && aBoolean == null) {
            viewHolder.imagedianzan.setImageDrawable(context.getResources().getDrawable(com.example.dramerex.R.mipmap.ic_zan_pre));
            viewHolder.textdianzan.setTextColor(context.getResources().getColor(R.color.yellow));
        }else {
            if (aBoolean != null && aBoolean) {
                viewHolder.imagedianzan.setImageDrawable(context.getResources().getDrawable(com.example.dramerex.R.mipmap.ic_zan_pre));
                viewHolder.textdianzan.setTextColor(context.getResources().getColor(R.color.yellow));
            }else {
                viewHolder.imagedianzan.setImageDrawable(context.getResources().getDrawable(com.example.dramerex.R.mipmap.ic_zan_nor));
                viewHolder.textdianzan.setTextColor(context.getResources().getColor(R.color.black_gray));
            }
        }

        // A reply count of zero shows "评论" instead of a number.
        if (bean.getPostRepliesNum() == 0) {
            viewHolder.commentText.setText("评论");
        }else {
            viewHolder.commentText.setText(bean.getPostRepliesNum() + "");
        }



        List<String> pictures = bean.getPictures();

        // A new grid adapter is built on every bind, so a recycled row never shows the previous
        // post's pictures.
        PictureGridAdapter adapter = new PictureGridAdapter(pictures);
        viewHolder.customgridview.setAdapter(adapter);


        if (showDelete) {
            viewHolder.textdelete.setVisibility(View.VISIBLE);
        }else {
            viewHolder.textdelete.setVisibility(View.GONE);
        }
        viewHolder.textdelete.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (dialog == null) {
                    dialog = ConfirmDialogHelper.createDialog(context);
                }

                dialog.show();
                // Stores the row so that deletePost knows which post to delete once the user
                // confirms.
                selectedPosition = position;

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewHolder.textdianzan.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // When the bound server state is 0, the credentials are read again and a user who
                // is not logged in is sent to the login screen instead of sending the request. For
                // any other state the request goes out with the credentials already held.
                if (state == 0) {
                    openid = UserManager.getInstance().getOpenid();
                    loginToken = UserManager.getInstance().getLoginToken();
                    if (UserManager.getInstance().isLogin()) {

                        fangzong(bean,position);
                    }else {
                        gotoLogin();
                    }
                }else {

                    fangzong(bean,position);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewHolder.commentText.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PostDetialWebActivity.class);
                // The flag lets startActivity work when the context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("postId", bean.getPostId());
                intent.putExtra("circleName", "神经吧");
                context.startActivity(intent);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewHolder.sharelayout.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Sharing is handled by the activity, which receives the adapter position.
                activity.showShareDialog(position);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    private void gotoLogin() {

        // Opens the "/user/login" route from this adapter's context.
        ARouter.getInstance().build("/user/login").navigation(context);
    }

    /**
     * Posts the post id, the fixed type "post" and the user's openid, device and loginToken as a
     * form to UrlConfig.thankUrl without blocking. The reply's state, read in getSuccess, decides
     * whether the row becomes liked or unliked.
     */
    private void fangzong(final MyPostBean postBean, final int position) {

        HttpClientManager manager = HttpClientManager.getInstance();
        OkHttpClient Oksss = manager.getClient();
        FormBody params = new FormBody.Builder()
                .add("itemId" , ""+postBean.getPostId())
                .add("type" , "post")
                .add( "openid" , openid)
                .add("device" , device)
                .add( "loginToken" , loginToken)
                .build();
        Oksss.newCall(new Request.Builder().url(UrlConfig.thankUrl).post(params).build()).enqueue(new Callback() {
            @Override
            public void onFailure( okhttp3.Call call,  IOException e) {

            }

            @Override
            public void onResponse( okhttp3.Call call,  Response response) throws IOException {

                // OkHttp runs this callback off the UI thread, so the body is read here and
                // getSuccess moves the view work onto the UI thread.
                String s = response.body().string();
                getSuccess(s,position);
            }
        });
    }
    /**
     * The response is parsed on the UI thread because markLiked and markUnliked change views. State 1
     * marks the post as liked, state 3 unmarks it, and any other state shows the server message as
     * a toast. Malformed JSON is only logged.
     */
    private void getSuccess(final String s, final int position) {
        Log.e("getGoodResult" , "----------"+s);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int state = jsonObject.getInt("state");
                    String message = jsonObject.getString("message");
                    if (state == 1) {
                        markLiked(position);

                        MobclickAgent.onEvent(context, "circlegood_id");
                    }else if (state == 3){
                        markUnliked(position);
                    }else {
                        MyToast.makeText(context , message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Sends a broadcast with the action "com.yugou.deletepost", putting the row index from
     * selectedPosition under "state" and the raw server reply under "result".
     */
    private void broadcastDeleteResult(String s) {

        Log.e("getDelResult" , "---------------------------"+s);
        Intent intent = new Intent();
        intent.putExtra("state" , selectedPosition);
        intent.putExtra("result" , s);

        String action = "com.yugou.deletepost";
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    private void initDialog() {
        // The OK button is wired to deletePost and the cancel button only dismisses the dialog.
        dialog = ConfirmDialogHelper.createDialog(context);
        okButton = (TextView) dialog.findViewById(R.id.ok);
        TextView cancelButton = (TextView) dialog.findViewById(com.taobao.weex.R.id.cancel);


        okButton.setOnClickListener(v -> deletePost(v));
        cancelButton.setOnClickListener(v -> onCancelClick(v));

    }

    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        dialog.dismiss();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void deletePost(View v) {
        // The dialog closes before the request starts. An empty reply sends no broadcast, so the
        // list only learns of a deletion when the server returns text.
        dialog.dismiss();
        MineApi.getInstance().deletePost(data.get(selectedPosition).getPostId(), new HttpCallBack<String>() {

            @Override
            public void onResponse(String response, int id) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                broadcastDeleteResult(response);
            }

        });

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Looks up the row views once and forwards taps and long presses on the whole row to the
     * listeners it was given when created. A listener set later reaches only holders created after
     * that.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public TextView hintbglayout;
        public TextView text;
        public TextView nameText;
        public TextView time;
        private RelativeLayout textdelete;
        public TextView textdianzan;
        public TextView postshare;
        public TextView titletext;
        public TextView commentText;
        public TextView justifyTextView;
        public TextView tagjing;
        public SimpleDraweeView iv_photo;
        public TextView vip_view;
        public ImageView vip_image;
        private RelativeLayout sharelayout;


        public ImageView imagedianzan;
        public CustomGridview customgridview;




        private OnItemClickListener clickListener;

        private OnItemLongClickListener longClickListener;

        public ViewHolder(View view, OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
            super(view);
            hintbglayout = (TextView) view.findViewById(com.example.dramerex.R.id.hintbglayout);
            text = (TextView) view.findViewById(com.lihang.R.id.text);
            nameText = (TextView) view.findViewById(com.example.dramerex.R.id.textView11);
            time = (TextView) view.findViewById(com.lihang.R.id.time);
            textdelete = (RelativeLayout) view.findViewById(com.example.dramerex.R.id.textdelete);
            textdianzan = (TextView) view.findViewById(com.example.dramerex.R.id.textdianzan);
            postshare = (TextView) view.findViewById(com.example.dramerex.R.id.postshare);
            titletext = (TextView) view.findViewById(com.example.dramerex.R.id.titletext);
            commentText = (TextView) view.findViewById(com.example.dramerex.R.id.textView13);
            justifyTextView = (TextView) view.findViewById(com.example.dramerex.R.id.justifyTextView);
            tagjing = (TextView) view.findViewById(com.example.dramerex.R.id.tag_jing);
            iv_photo = (SimpleDraweeView) view.findViewById(R.id.iv_photo);
            customgridview = (CustomGridview) view.findViewById(com.example.dramerex.R.id.customgridview);
            vip_view = (TextView) view.findViewById(com.example.dramerex.R.id.vip_view);
            vip_image = (ImageView) view.findViewById(com.example.dramerex.R.id.vip_image);
            imagedianzan = (ImageView) view.findViewById(com.example.dramerex.R.id.imagedianzan);
            sharelayout = (RelativeLayout) view.findViewById(R.id.sharelayout);
            this.clickListener = clickListener;
            this.longClickListener = longClickListener;
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // With no click listener, a tap on the row only records the analytics click.
            if (null != clickListener) {
                clickListener.onItemClick(v, getPosition());
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @Override
        public boolean onLongClick(View v) {
            if (null != longClickListener) {
                longClickListener.onItemLongClick(v, getPosition());
            }
            // Returning true reports the long press as handled even when no long-click listener is
            // set.
            return true;
        }
    }

    public interface OnItemClickListener {

        public void onItemClick(View view, int position);

    }

    public interface OnItemLongClickListener {

        public void onItemLongClick(View view, int position);
    }

    /**
     * Read in onCreateViewHolder, so it must be set before rows are created for the change to
     * reach them.
     */
    public void setItemClickListener(OnItemClickListener listener) {

        this.itemClickListener = listener;
    }


    /**
     * Shows up to three of a post's pictures, each sized to the screen width minus four dp10
     * spacings, by dp90 high. For example, with a 1080 px screen and dp10 at 30 px, totalSpacing
     * is 120 and each picture is 960 px wide.
     */
    class PictureGridAdapter extends BaseAdapter {
        List<String> pictures;
        float spacing ;
        int itemHeight;
        int totalSpacing ;
        public PictureGridAdapter(List<String> pictures) {
            this.pictures=pictures;
            spacing = context.getResources().getDimension(R.dimen.dp10);
            itemHeight = (int) context.getResources().getDimension(R.dimen.dp90);

            totalSpacing = (int) (spacing * 4);

        }

        @Override
        public int getCount() {
            // The grid shows at most three cells, however many pictures the post has.
            if (pictures.size() > 3) {
                return 3;
            }else {
                return pictures.size();
            }

        }

        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            GridItemHolder gridItemHolder;
            View view = null;
            // A new cell stores its views in a GridItemHolder tag, and a reused cell reads them
            // back from that tag instead of looking them up again.
            if (convertView == null) {
                gridItemHolder = new GridItemHolder();
                view = LayoutInflater.from(parent.getContext()).inflate(com.example.dramerex.R.layout.griditem, null);
                gridItemHolder.imageView = (SimpleDraweeView) view.findViewById(R.id.imageView1);
                gridItemHolder.imagecount = (TextView) view.findViewById(com.example.dramerex.R.id.contentimagecount);
                view.setTag(gridItemHolder);

            }else {
                gridItemHolder = (GridItemHolder) convertView.getTag();
                view = convertView;
            }

            final String path = pictures.get(position);

            // The same width and height go to both the layout params and BitmapUtils.setImg, so
            // the loaded image matches the cell size.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(right - totalSpacing , itemHeight);

            gridItemHolder.imageView.setLayoutParams(layoutParams);
            BitmapUtils.setImg(context, gridItemHolder.imageView, path , right - totalSpacing , itemHeight);

            // Only the third cell can show a count, and only when the post has more than three
            // pictures; with 5 pictures it shows "5张".
            if (position == 2) {
                if (pictures.size() > 3) {
                    gridItemHolder.imagecount.setVisibility(View.VISIBLE);
                    gridItemHolder.imagecount.setText(pictures.size() + "张");
                }else {
                    gridItemHolder.imagecount.setVisibility(View.GONE);
                }

            }else {
                gridItemHolder.imagecount.setVisibility(View.GONE);
            }

            return view;
        }


    }

    class GridItemHolder {

        SimpleDraweeView imageView;
        TextView imagecount;
    }


    /**
     * Acts only when the position is below the number of entries in textViewHashMap. It highlights
     * the saved views, then adds one to the count shown on screen: empty text or "点赞" becomes "1",
     * and "4" becomes "5". It then records the like in stateHashMap so later binds keep it.
     */
    private void markLiked(int position) {

        if (position < textViewHashMap.size()) {
            TextView textView = textViewHashMap.get(position);

            ImageView imageView = imageViewHashMap.get(position);
            imageView.setImageDrawable(context.getResources().getDrawable(com.example.dramerex.R.mipmap.ic_zan_pre));
            textView.setTextColor(context.getResources().getColor(R.color.yellow));
            String s = textView.getText().toString();
            if (s.isEmpty() || s.equals("点赞")) {
                textView.setText("1");
            }else {
                int a = Integer.valueOf(s);
                a = a + 1;
                textView.setText(a+ "");
            }
            stateHashMap.put(position , true);
        }

    }
    /**
     * Acts only when the position is below the number of entries in textViewHashMap. It clears the
     * highlight and takes one off the count shown on screen: "1" becomes "点赞", and "5" becomes
     * "4". It then records false in stateHashMap so later binds show the row as not liked.
     */
    public void markUnliked(int position){
        if (position < textViewHashMap.size()) {
            TextView textView = textViewHashMap.get(position);
            ImageView imageView = imageViewHashMap.get(position);
            imageView.setImageDrawable(context.getResources().getDrawable(com.example.dramerex.R.mipmap.ic_zan_nor));
            textView.setTextColor(context.getResources().getColor(R.color.black_gray));
            String s = textView.getText().toString();
            if (!s.isEmpty() && s.equals("1")) {
                textView.setText("点赞");
            }else {
                int a = Integer.valueOf(s);
                a = a -1;
                textView.setText("" + a);
            }
            stateHashMap.put(position , false);
        }
    }
}
