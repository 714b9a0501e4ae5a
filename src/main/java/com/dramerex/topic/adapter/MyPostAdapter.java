/*
 * Shows a user's posts in a RecyclerView as an optional header row, one row per post and a
 * trailing footer row, and handles likes on them. onBindViewHolder fills each post row, wires its
 * click handlers and reports an exposure event. A like tap goes through onThankClicked and
 * requestGood to the server. The reply returns via runGoodResult on the host's UI thread to
 * parseGoodResult, which changes the shared posts list through increaseThanks or decreaseThanks
 * and rebinds every row. Because the header shifts rows by one, getRealPosition maps adapter
 * positions back to list indexes.
 */
package com.dramerex.topic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import beans.MyPostBean;
import beans.PostAttachBean;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.circle.fragment.TopicDetailFragment;
import com.dramerex.community.controller.activity.PostDetialWebActivity;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.client.callback.StringCallback;
import com.dramerex.lib_common.widgets.ScreenUtils;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.holder.FooterViewHolder;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.utils.BitmapUtils;
import com.telberia.PdfPreviewActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.pelvador.uilibs.R;

import customview.CustomGridview;

import https.HttpHelper;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Optional header view; while non-null it takes adapter position 0, adds one to getItemCount
     * and shifts every post row down by one.
     */
    private View headerView;
    private Context context;
    private List<MyPostBean> posts;
    /**
     * Host used by runGoodResult; when this is null, the activity field is used instead.
     */
    private TopicDetailFragment fragment;
    private Activity activity;
    private OnItemClickListener itemClickListener;
    private String openId;
    private String loginToken;
    private String device;
    /**
     * Mode 1 shows a post's pictures in a grid; any other value shows a single cover or first
     * picture.
     */
    private int mode;
    /**
     * Read once at construction and used by PostImageAdapter to size grid cells.
     */
    private int screenWidth;
    /**
     * Inserted in parentheses into every exposure event's page terms; set through setPageTerms.
     */
    private String pageTerms = "";

    /**
     * The most recently created footer holder, kept public so callers can reach the footer row.
     */
    public FooterViewHolder footerHolder;

    public MyPostAdapter(Context context, List<MyPostBean> posts, TopicDetailFragment fragment, int mode) {
        this.posts = posts;
        this.context = context;
        this.fragment = fragment;
        this.mode = mode;
        this.device = UserManager.getInstance().getDeviceId();
        screenWidth = ScreenUtils.getScreenWidth();
    }

    /**
     * For a post list hosted by an activity (the topic detail page) instead of TopicDetailFragment.
     */
    public MyPostAdapter(Context context, List<MyPostBean> posts, Activity activity, int mode) {
        // The cast picks the fragment constructor, so both constructors share one setup and only
        // the host differs.
        this(context, posts, (TopicDetailFragment) null, mode);
        this.activity = activity;
    }

    /**
     * A like reply is applied only when a host activity exists; if the fragment has no activity
     * and no activity was given, the result is dropped. The update runs through runOnUiThread
     * because it touches views and the adapter.
     */
    private void runGoodResult(String result, int position) {
        Log.e("getGoodResult", "----------" + result);
        Activity host = fragment != null ? fragment.getActivity() : activity;
        if (host == null) {
            return;
        }

        host.runOnUiThread(() -> applyGoodResult(result, position));
    }

    private void applyGoodResult(String result, int position) {
        parseGoodResult(result, position);
    }

    /**
     * Passes the post's list index, not its adapter position, to the listener, then reports the
     * click to Sensors analytics.
     */
    @SensorsDataInstrumented
    private void onItemClicked(int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onThankClicked(Integer thankState, MyPostBean bean, int position, View v) {
        if (thankState == 0) {
            openId = UserManager.getInstance().getOpenId();
            loginToken = UserManager.getInstance().getLoginToken();
            if (!UserManager.getInstance().isLogin()) {
                goLogin();
            } else {
                requestGood(bean, position);
            }
        } else {
            openId = UserManager.getInstance().getOpenId();
            loginToken = UserManager.getInstance().getLoginToken();
            requestGood(bean, position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onPdfClicked(MyPostBean bean, View v) {
        PostAttachBean attachBean = bean.getAttach().get(0);
        Intent intent = new Intent(context, PdfPreviewActivity.class);
        // startActivity from a Context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, and
        // the adapter's context may be an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("pdfName", attachBean.getFileName());
        intent.putExtra("pdfUrl", attachBean.getDownloadUrl());
        intent.putExtra("pdfsize", attachBean.getStringFileSize());
        intent.putExtra("intSize", attachBean.getIntSize());
        context.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onPostClicked(MyPostBean bean, View v) {
        Intent intent = new Intent(context, PostDetialWebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("postId", bean.getPostId());
        intent.putExtra("circleName", "神经吧");
        context.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void goLogin() {
        ARouter.getInstance().build("/user/login").navigation(context);
    }

    /**
     * The pattern's \s* alternative matches every whitespace run, so all whitespace is removed,
     * including spaces between words. For example "a b\nc" becomes "abc". Null gives "".
     */
    public static String removeWhitespace(String text) {
        if (text != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(text);
            return m.replaceAll("");
        }
        return "";
    }

    /**
     * Sends a like or unlike request for one post. position is the post's list index and is
     * carried through to parseGoodResult.
     */
    private void requestGood(MyPostBean bean, final int position) {
        Map param = new HashMap();
        param.put("itemId", "" + bean.getPostId());
        param.put("type", "post");
        param.put("openid", UserManager.getInstance().getOpenId());
        param.put("loginToken", UserManager.getInstance().getLoginToken());
        param.put("device", UserManager.getInstance().getDeviceId());

        // Form body holds only the non-null parameters
        FormBody.Builder formBuilder = new FormBody.Builder();
        Iterator iterator = param.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            String value = (String) param.get(key);
            if (value != null) {
                formBuilder.add(key, value);
            }
        }
        FormBody formBody = formBuilder.build();

        // A successful reply is handed to runGoodResult with the same position. An error does
        // nothing, so the row keeps its old state.
        HttpHelper.post(UrlConfig.thankUrl, formBody, param, new StringCallback<String>() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                runGoodResult(response, position);
            }

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }
        });
    }

    /**
     * The reply must hold both "state" and "message". If either is missing, JSONException is
     * caught and nothing changes, even when state is 1. State 1 counts a new like and logs a Umeng
     * event, state 3 undoes a like, and any other state shows the server's message as a toast.
     */
    private void parseGoodResult(String jsonStr, int position) {
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            int state = jsonObj.getInt("state");
            String msg = jsonObj.getString("message");
            if (state == 1) {
                increaseThanks(position);
                MobclickAgent.onEvent(context, "circlegood_id");
            } else if (state == 3) {
                decreaseThanks(position);

            } else {
                ToastUtils.showToast(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one "post" exposure event for the topic detail feed; a null post sends nothing.
     */
    private void trackPostExposure(MyPostBean post) {
        if (post == null) {
            return;
        }
        TopEventsBean bean = new TopEventsBean();
        bean.setBusiness_module("话题");
        bean.setPage_type("详情页");
        bean.setItem_type("post");
        bean.setItem_id(String.valueOf(post.getPostId()));
        bean.setItem_title(post.getPostTitle());
        // With pageTerms "abc" the terms read otherLabel + "-话题-(abc)-信息流".
        bean.setPage_terms(AnalyticsTracker.otherLabel + "-"
                + "话题" + "-"
                + "(" + pageTerms + ")" + "-"
                + "信息流");

        AnalyticsTracker.getInstance().trackTopEvent(bean);
    }

    /**
     * Wraps headerView itself; nothing is bound to it.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Caches the views of one post row from the mypost_item layout so binding avoids repeated
     * lookups.
     */
    public static class PostViewHolder extends RecyclerView.ViewHolder {
        public TextView hintLayout;
        public TextView contentText;
        public TextView nameText;
        public TextView timeText;
        public TextView deleteText;
        public TextView likeText;
        public TextView titleText;
        public TextView replyText;
        public TextView justifyText;
        public TextView shareText;
        public TextView essenceTag;
        public TextView pdfNameText;
        public TextView pdfCountText;
        public TextView vipText;

        public ImageView likeIcon;
        public ImageView vipIcon;

        public SimpleDraweeView avatarImage;
        public SimpleDraweeView contentImage;
        public CustomGridview imageGrid;
        public RelativeLayout pdfWidthLayout;
        public RelativeLayout likeLayout;
        public RelativeLayout shareLayout;
        public RelativeLayout replyLayout;
        public LinearLayout pdfLayout;

        public PostViewHolder(View v, OnItemClickListener listener) {
            super(v);
            hintLayout = (TextView) v.findViewById(com.example.dramerex.R.id.hintbglayout);
            contentText = v.findViewById(com.lihang.R.id.text);
            nameText = (TextView) v.findViewById(com.example.dramerex.R.id.textView11);
            timeText = v.findViewById(com.lihang.R.id.time);
            deleteText = (TextView) v.findViewById(com.example.dramerex.R.id.textdelete);
            likeText = (TextView) v.findViewById(com.example.dramerex.R.id.textdianzan);
            titleText = (TextView) v.findViewById(com.example.dramerex.R.id.titletext);
            replyText = (TextView) v.findViewById(com.example.dramerex.R.id.textView13);
            justifyText = (TextView) v.findViewById(com.example.dramerex.R.id.justifyTextView);
            avatarImage = v.findViewById(R.id.iv_photo);
            imageGrid = v.findViewById(com.example.dramerex.R.id.customgridview);
            shareText = (TextView) v.findViewById(com.example.dramerex.R.id.postshare);
            likeLayout = (RelativeLayout) v.findViewById(com.example.dramerex.R.id.goodlayout);
            replyLayout = (RelativeLayout) v.findViewById(com.example.dramerex.R.id.evaluationlayout);
            shareLayout = (RelativeLayout) v.findViewById(R.id.sharelayout);
            likeIcon = (ImageView) v.findViewById(com.example.dramerex.R.id.imagedianzan);
            pdfWidthLayout = (RelativeLayout) v.findViewById(com.example.dramerex.R.id.pdfwidthlayout);
            pdfLayout = (LinearLayout) v.findViewById(com.example.dramerex.R.id.pdflayout);
            pdfNameText = (TextView) v.findViewById(com.example.dramerex.R.id.pdfname);
            essenceTag = (TextView) v.findViewById(com.example.dramerex.R.id.tag_jing);
            pdfCountText = (TextView) v.findViewById(com.example.dramerex.R.id.allpdfnumview);
            vipText = (TextView) v.findViewById(com.example.dramerex.R.id.vip_view);
            vipIcon = (ImageView) v.findViewById(com.example.dramerex.R.id.vip_image);
            contentImage = (SimpleDraweeView) v.findViewById(com.example.dramerex.R.id.contentimage);
        }
    }

    // The header, when present, occupies adapter position 0
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        // Uses the layout position. With a header, layout position 3 maps to posts index 2;
        // without one it maps to index 3.
        int position = holder.getLayoutPosition();
        return headerView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // One row per post plus the footer, and one more for the header when it is set.
        return posts.size() + (headerView == null ? 1 : 2);
    }

    @Override
    public int getItemViewType(int position) {
        // View types are 0 for the header, 2 for the footer and 1 for posts. With a header and 3
        // posts there are 5 rows: 0 header, 1-3 posts, 4 footer.
        if (headerView != null && position == 0) {
            return 0;
        }
        // The footer is always the last row, after the optional header and the posts.
        if (position == getItemCount() - 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Header and footer rows get no data from this method.
        if (getItemViewType(position) == 0) {
            return;
        }

        if (getItemViewType(position) == 2) {

            return;
        }

        int realPosition = getRealPosition(holder);
        MyPostBean post = posts.get(realPosition);
        // The hint area is hidden on the first post and shown on every later one.
        if (realPosition == 0) {
            ((PostViewHolder) holder).hintLayout.setVisibility(View.GONE);
        } else {
            ((PostViewHolder) holder).hintLayout.setVisibility(View.VISIBLE);
        }

        PostViewHolder postHolder = (PostViewHolder) holder;
        postHolder.nameText.setText(post.getMemberName());
        BitmapUtils.setImg(context, postHolder.avatarImage, post.getMemberHead(), 20, 20);
        if (post.getIsEssence() == 1) {
            postHolder.essenceTag.setVisibility(View.VISIBLE);
        } else {
            postHolder.essenceTag.setVisibility(View.GONE);
        }

        // getPostText must not be null because trim is called on it. The body is shown without any
        // whitespace and hidden when nothing is left.
        String text = removeWhitespace(post.getPostText().trim());
        if (TextUtils.isEmpty(text)) {
            postHolder.justifyText.setVisibility(View.GONE);
        } else {
            postHolder.justifyText.setVisibility(View.VISIBLE);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // getPostTitle must not be null because of trim.
        SpannableStringBuilder titleBuilder = new SpannableStringBuilder(post.getPostTitle().trim());

        postHolder.justifyText.setText(builder);
        postHolder.titleText.setText(titleBuilder);

        List<PostAttachBean> attachBeanList = post.getAttach();
        Log.e("onBindViewHolder", "-------------------" + realPosition + "=======" + attachBeanList.size());
        // Only the first attachment's name is shown. The count view shows how many more there are,
        // so 3 attachments give "2+". With exactly one attachment the view becomes INVISIBLE, so
        // the layout keeps its space.
        if (attachBeanList.size() > 0) {
            postHolder.pdfWidthLayout.setVisibility(View.VISIBLE);
            postHolder.pdfNameText.setText(attachBeanList.get(0).getFileName());
            if (attachBeanList.size() > 1) {
                postHolder.pdfCountText.setVisibility(View.VISIBLE);
                postHolder.pdfCountText.setText(attachBeanList.size() - 1 + "+");
            } else {
                postHolder.pdfCountText.setVisibility(View.INVISIBLE);
            }
        } else {
            postHolder.pdfWidthLayout.setVisibility(View.GONE);
        }

        // getTime must be a numeric string of a long, or parseLong throws NumberFormatException.
        String time = DateUtils.formatTime(Long.parseLong(post.getTime()));
        postHolder.timeText.setText(time);
        Integer likes = post.getPostThanksNum();
        // A zero count shows the plain "点赞" label instead of a number. getPostThanksNum must not
        // be null because the Integer is unboxed here, which also applies to the reply and thank
        // state values below.
        if (likes == 0) {
            postHolder.likeText.setText("点赞");
        } else {
            postHolder.likeText.setText(String.valueOf(likes));
        }

        int isVIP = post.getvBadge();
        if (isVIP == 1) {
            postHolder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            postHolder.vipIcon.setVisibility(View.GONE);
        }

        Integer reply = post.getPostRepliesNum();
        if (reply == 0) {
            postHolder.replyText.setText("评论");
        } else {
            postHolder.replyText.setText(String.valueOf(reply));
        }

        Integer thankState = post.getThankState();
        // State 1 draws the liked colour and icon; any other value draws the unliked look.
        if (thankState == 1) {
            postHolder.likeText.setTextColor(context.getResources().getColor(R.color.yellow));
            postHolder.likeIcon.setImageDrawable(context.getResources().getDrawable(com.example.dramerex.R.mipmap.ic_zan_pre));
        } else {
            postHolder.likeText.setTextColor(context.getResources().getColor(R.color.black_gray));
            postHolder.likeIcon.setImageDrawable(context.getResources().getDrawable(com.example.dramerex.R.mipmap.ic_zan_nor));
        }

        List<String> images = post.getPictures();
        // In grid mode the grid is disabled and gets a transparent selector, so it shows no press
        // feedback. Each bind gives it a new PostImageAdapter for this post's pictures.
        if (mode == 1) {
            if (images.size() > 0) {
                postHolder.imageGrid.setVisibility(View.VISIBLE);
                postHolder.imageGrid.setClickable(false);
                postHolder.imageGrid.setPressed(false);
                postHolder.imageGrid.setEnabled(false);
                postHolder.imageGrid.setSelector(new ColorDrawable(0));
                PostImageAdapter adapter = new PostImageAdapter(images);
                postHolder.imageGrid.setAdapter(adapter);
            } else {
                postHolder.imageGrid.setVisibility(View.GONE);
            }
        } else {
            // A non-empty cover wins over the pictures; otherwise the first picture is used, and
            // with neither both image views are hidden.
            String postCover = post.getPostCover();
            if (postCover != null && !postCover.isEmpty()) {
                postHolder.imageGrid.setVisibility(View.GONE);
                postHolder.contentImage.setVisibility(View.VISIBLE);
                BitmapUtils.setImg(context, postHolder.contentImage, postCover, 1, 180);
            } else if (images.size() > 0) {
                postHolder.imageGrid.setVisibility(View.GONE);
                postHolder.contentImage.setVisibility(View.VISIBLE);
                BitmapUtils.setImg(context, postHolder.contentImage, images.get(0), 1, 180);
            } else {
                postHolder.imageGrid.setVisibility(View.GONE);
                postHolder.contentImage.setVisibility(View.GONE);
            }
        }

        // Each handler captures realPosition, post and thankState at bind time. Because
        // increaseThanks and decreaseThanks rebind every row, later taps see the updated state.
        holder.itemView.setOnClickListener(v -> onItemClicked(realPosition, v));

        ((PostViewHolder) holder).likeLayout.setOnClickListener(v -> {
            onThankClicked(thankState, post, realPosition, v);
        });

        ((PostViewHolder) holder).pdfLayout.setOnClickListener(v -> {
            onPdfClicked(post, v);
        });

        ((PostViewHolder) holder).replyLayout.setOnClickListener(v -> {
            onPostClicked(post, v);
        });

        // Runs on every bind, so a post is reported again each time its row is rebound, including
        // after every like change.
        trackPostExposure(post);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 builds a header only while headerView is set; otherwise it falls through to
        // a post row.
        if (headerView != null && viewType == 0) {
            return new HeaderViewHolder(headerView);
        }

        if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.footerview, parent, false);
            // Each new footer replaces the previous holder in footerHolder.
            footerHolder = new FooterViewHolder(v);
            return footerHolder;
        }

        View v = LayoutInflater.from(parent.getContext()).inflate(com.example.dramerex.R.layout.mypost_item, parent, false);
        return new PostViewHolder(v, this.itemClickListener);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * position is an index into posts, not an adapter position. Marks the post liked, adds one to
     * its count and rebinds every row.
     */
    public void increaseThanks(int position) {
        MyPostBean post = posts.get(position);
        post.setPostThanksNum(post.getPostThanksNum() + 1);
        post.setThankState(1);
        notifyDataSetChanged();
    }

    /**
     * Marks the post unliked and lowers the count only while it is above zero, so a count of 0
     * stays 0.
     */
    public void decreaseThanks(int position) {
        MyPostBean post = posts.get(position);
        post.setThankState(0);
        Integer likes = post.getPostThanksNum();
        if (likes > 0) {
            post.setPostThanksNum(likes - 1);
        }
        notifyDataSetChanged();
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Announces a new row at 0; getItemCount now counts the header row.
        notifyItemInserted(0);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setPageTerms(String pageTerms) {
        this.pageTerms = pageTerms;
    }

    /**
     * Feeds one post's pictures to the grid and shows at most three cells.
     */
    class PostImageAdapter extends BaseAdapter {
        private List<String> pictures;

        float dimenDp10;
        int gridImageSize;
        int imageSize;

        public PostImageAdapter(List<String> pictures) {
            this.pictures = pictures;
            dimenDp10 = context.getResources().getDimension(R.dimen.dp10);
            gridImageSize = (int) context.getResources().getDimension(R.dimen.dp90);
            // Four times the dp10 dimension, subtracted from the screen width to get the cell
            // width.
            imageSize = (int) (dimenDp10 * 4);
        }

        @Override
        public int getCount() {
            // More than three pictures still give three cells; the extra ones appear only as the
            // count on the third cell.
            if (pictures.size() > 3) {
                return 3;
            }
            return pictures.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridImageHolder holder;
            View view;
            // Recycled cells reuse the holder stored in the view's tag; new cells inflate griditem
            // and store a holder there.
            if (convertView == null) {
                holder = new GridImageHolder();
                view = LayoutInflater.from(parent.getContext()).inflate(com.example.dramerex.R.layout.griditem, null);
                holder.image = (SimpleDraweeView) view.findViewById(R.id.imageView1);
                holder.countText = (TextView) view.findViewById(com.example.dramerex.R.id.contentimagecount);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (GridImageHolder) view.getTag();
            }

            String pictureUrl = pictures.get(position);
            // Each cell is the screen width minus imageSize wide and dp90 high. With a 1080 px
            // screen and dp10 of 30 px, a cell is 1080 − 120 = 960 px wide.
            RelativeLayout.LayoutParams ivLayoutParam = new RelativeLayout.LayoutParams(screenWidth - imageSize, gridImageSize);
            holder.image.setLayoutParams(ivLayoutParam);
            BitmapUtils.setImg(holder.image, pictureUrl, screenWidth - imageSize, gridImageSize);

            // Only the third cell shows the total, and only when there are more than three
            // pictures: 5 pictures give "5张" on the third cell.
            if (position == 2 && pictures.size() > 3) {
                holder.countText.setVisibility(View.VISIBLE);
                holder.countText.setText(pictures.size() + "张");
            } else {
                holder.countText.setVisibility(View.GONE);
            }

            return view;
        }

    }

    /**
     * Holds the image and count views of one grid cell, kept in the cell's tag for reuse.
     */
    class GridImageHolder {
        SimpleDraweeView image;
        TextView countText;
    }
}
