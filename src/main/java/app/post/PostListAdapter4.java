/*
 * Drives a RecyclerView of circle posts with a footer row after the last post. getItemViewType
 * picks one of five row kinds from the post type and template type, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills it and wires the thank, attachment, share and
 * comment taps on ordinary posts. A thank tap checks login and posts a form request. The response
 * is applied on the UI thread of the hosting fragment's activity, where markThanked or
 * unmarkThanked edit the remembered thank views and record a local state per post index. Later
 * binds read those states to reconcile the server count and icon; clearCaches empties all three
 * maps.
 */
package app.post;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import beans.MyPostBean;
import beans.PostAttachBean;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.DramerexApplication;
import com.dramerex.community.controller.activity.PostDetialWebActivity;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.client.callback.StringCallback;
import com.dramerex.lib_common.widgets.ScreenUtils;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.holder.FooterViewHolder;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.old.ItemClickListener;
import com.dramerex.utils.BitmapUtils;
import com.telberia.PdfPreviewActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.pelvador.uilibs.R;

import customview.CustomGridview;

import app.fragment.HotPostFragment;

import circle.holder.AdViewHolder;
import circle.holder.AdGridViewHolder;

import https.HttpHelper;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import utils.MyToast;

public class PostListAdapter4 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MyPostBean> posts;
    private String deviceId;
    private ItemClickListener listener;
    private View footerView;
    private HotPostFragment callback;
    private int listType;
    /**
     * Thank-count text view last bound at each post index, read by markThanked and unmarkThanked
     * to update a row without rebinding it.
     */
    private HashMap<Integer, TextView> goodTextViews = new HashMap<>();
    /**
     * Thank icons from the same binds, keyed by the position argument of onBindViewHolder rather
     * than by the post index used for goodTextViews.
     */
    private HashMap<Integer, ImageView> goodImageViews = new HashMap<>();
    /**
     * Local thank outcome per post index: true after a successful thank, false after a removal,
     * absent when neither happened since the last clearCaches.
     */
    private HashMap<Integer, Boolean> thankStates = new HashMap<>();
    /**
     * Read once in the constructor and used by PictureGridAdapter to size every grid image.
     */
    private int screenWidth;
    /**
     * Together with loginToken, filled from UserManager on each thank tap and sent in the thank
     * request; null until the first tap.
     */
    private String openId;
    private String loginToken;
    private int circleId;
    private String circleName;
    /**
     * Replaced whenever a footer holder is created, so the owner can reach the most recent
     * footer's views.
     */
    public FooterViewHolder footerHolder;

    /**
     * deviceId and screenWidth are read once here, so later changes to either are not seen by this
     * adapter.
     */
    public PostListAdapter4(Context context, List<MyPostBean> posts, HotPostFragment callback, int listType, int circleId, String circleName) {
        this.posts = posts;
        this.context = context;
        this.callback = callback;
        this.listType = listType;
        this.circleId = circleId;
        this.circleName = circleName;
        this.deviceId = UserManager.getInstance().getDeviceId();
        this.screenWidth = ScreenUtils.getScreenWidth();
    }

    /**
     * Moves the result onto the UI thread of the fragment's activity because it changes views;
     * when the fragment has no activity the response is dropped.
     */
    private void handleGoodResponse(final String responseStr, final int position) {
        Log.e("getGoodResult", "----------" + responseStr);
        if (callback.getActivity() != null) {
            callback.getActivity().runOnUiThread(() -> handleGoodResult(responseStr, position));
        }
    }

    /**
     * state 1 marks the post thanked and counts an analytics event, 3 removes the thank, and any
     * other state shows the server's message as a toast. A body that is not JSON, or lacks state
     * or message, only prints a stack trace and changes nothing.
     */
    private void handleGoodResult(String response, int position) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int state = jsonObject.getInt("state");
            String msg = jsonObject.getString("message");
            if (state == 1) {
                // 已赞
                markThanked(position);
                MobclickAgent.onEvent(context, "circlegood_id");
            } else if (state == 3) {
                // 取消赞
                unmarkThanked(position);
            } else {
                MyToast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a holder's layout position to an index in posts, subtracting one only while footerView
     * is set; otherwise layout position 4 is post 4.
     */
    public int getPostPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return footerView != null ? position - 1 : position;
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty posts list still shows the footer at position
        // 0.
        return posts.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits just past the last post; with 10 posts, position 10 gives type 2.
        if (position == posts.size()) {
            return 2; // footer view
        } else {
            MyPostBean post = posts.get(position);
            // explicitLink rows split by templateType: 1 is the small message row, 2 the picture
            // grid and any other value the default ad row. Every other post type is an ordinary
            // post row.
            if (post.getType().equals("explicitLink")) {
                Integer templateType = post.getTemplateType();
                if (templateType == 1) {
                    return 3; // small message view
                } else if (templateType == 2) {
                    return 4; // grid ad view
                } else {
                    return 5; // default ad view
                }
            } else {
                return 1; // default post view
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Returning here also keeps posts.get from being reached with the footer's position, which
        // equals posts.size().
        if (getItemViewType(position) == 2) {
            return; // footer view doesn't need binding
        }

        // The index comes from the holder rather than the position argument and is captured by the
        // click lambdas below.
        int actualPosition = getPostPosition(holder);
        MyPostBean post = posts.get(actualPosition);

        if (getItemViewType(position) == 5) {
            // Default ad view
            Long.parseLong(post.getTime());
            String source = post.getSource();

            AdViewHolder adHolder = (AdViewHolder) holder;
            adHolder.sourceText.setText(source);
            adHolder.sourceText.setTextSize(12.0F);
            adHolder.titleText.setText(post.getTitle());
            adHolder.titleText.setTextSize(14.0F);
            adHolder.titleText.setTextColor(context.getResources().getColor(R.color.toastblack));

            List<String> pictures = post.getPictures();
            // Only the first picture is loaded, so this row type relies on the list holding at
            // least one picture.
            BitmapUtils.setImg(context, adHolder.image, pictures.get(0), 1, 160);

            // The ad tag shows only when explicitType equals ad; every other explicit kind hides
            // it, which also clears a tag left on a recycled holder.
            if (post.getExplicitType().equals("ad")) {
                adHolder.adTag.setVisibility(View.VISIBLE);
            } else {
                adHolder.adTag.setVisibility(View.GONE);
            }
        } else if (getItemViewType(position) == 4) {
            // Grid ad view
            AdGridViewHolder gridHolder = (AdGridViewHolder) holder;
            gridHolder.titleText.setText(post.getTitle());
            gridHolder.titleText.setTextColor(context.getResources().getColor(R.color.toastblack));
            gridHolder.titleText.setTextSize(14.0F);

            if (post.getExplicitType().equals("ad")) {
                gridHolder.adTag.setVisibility(View.VISIBLE);
            } else {
                gridHolder.adTag.setVisibility(View.GONE);
            }

            String source = post.getSource();
            List<String> pictures = post.getPictures();
            gridHolder.sourceText.setText(source);
            gridHolder.sourceText.setTextSize(12.0F);

            // The grid is made non-clickable and disabled, with a transparent selector, so its
            // cells neither react to presses nor show a pressed highlight.
            if (pictures.size() > 0) {
                gridHolder.pictureGrid.setVisibility(View.VISIBLE);
                gridHolder.pictureGrid.setClickable(false);
                gridHolder.pictureGrid.setPressed(false);
                gridHolder.pictureGrid.setEnabled(false);
                gridHolder.pictureGrid.setSelector(new ColorDrawable(0));
                // A new grid adapter is built on every bind, showing at most three of the
                // pictures.
                PictureGridAdapter adapter = new PictureGridAdapter(pictures);
                gridHolder.pictureGrid.setAdapter(adapter);
            } else {
                gridHolder.pictureGrid.setVisibility(View.GONE);
            }
        } else if (getItemViewType(position) == 3) {
            // Small message view
            List<String> pictures = post.getPictures();

            // The type label is set on both branches, so a recycled holder never keeps the 广告
            // label from an earlier ad row.
            if (post.getExplicitType().equals("ad")) {
                ((MessageViewHolder) holder).typeText.setText("广告");
            } else {
                ((MessageViewHolder) holder).typeText.setText("");
            }

            // getTime must hold numeric text, since it is parsed as a long before formatting.
            String date = DateUtils.formatTime(Long.parseLong(post.getTime()));
            String source = post.getSource();

            // A non-empty source takes the place of the formatted time in the same text view; null
            // or empty falls back to the date.
            if (source == null || source.isEmpty()) {
                ((MessageViewHolder) holder).timeText.setText(date);
            } else {
                ((MessageViewHolder) holder).timeText.setText(source);
            }

            MessageViewHolder messageHolder = (MessageViewHolder) holder;
            messageHolder.summaryText.setText(post.getTitle());

            // Loads only the first picture, sized 100 by 75.
            if (pictures.size() > 0) {
                BitmapUtils.setImg(context, messageHolder.image, pictures.get(0), 100, 75);
            }
        } else {
            // Default post view
            PostViewHolder postHolder = (PostViewHolder) holder;
            postHolder.authorName.setText(post.getMemberName());
            postHolder.avatarImage.setImageURI(Uri.parse(post.getMemberHead()));

            // Both markers are compared with 1, so any other value, including 0, hides them.
            if (post.getIsEssence() == 1) {
                postHolder.essenceTag.setVisibility(View.VISIBLE);
            } else {
                postHolder.essenceTag.setVisibility(View.GONE);
            }

            if (post.getvBadge() == 1) {
                postHolder.vipImage.setVisibility(View.VISIBLE);
            } else {
                postHolder.vipImage.setVisibility(View.GONE);
            }

            // Visibility of the summary follows the body text with all whitespace removed, so text
            // made only of spaces or line breaks hides it, while the shown text is the trimmed
            // body text.
            String content = stripWhitespace(post.getPostText().trim());
            if (content.isEmpty() || content.equals("")) {
                postHolder.summaryText.setVisibility(View.GONE);
            } else {
                postHolder.summaryText.setVisibility(View.VISIBLE);
            }

            postHolder.summaryText.setText(post.getPostText().trim());
            postHolder.titleText.setText(post.getPostTitle().trim());

            List<PostAttachBean> attachments = post.getAttach();
            Log.e("onBindViewHolder", "-------------------" + actualPosition + "=======" + attachments.size());

            // The strip names the first attachment, and extra ones appear as a count: three
            // attachments show 2+. With exactly one the counter is INVISIBLE, so it keeps its
            // space instead of collapsing.
            if (attachments.size() > 0) {
                postHolder.pdfLayout.setVisibility(View.VISIBLE);
                postHolder.pdfNameText.setText(attachments.get(0).getFileName());

                if (attachments.size() > 1) {
                    postHolder.pdfCountText.setVisibility(View.VISIBLE);
                    postHolder.pdfCountText.setText((attachments.size() - 1) + "+");
                } else {
                    postHolder.pdfCountText.setVisibility(View.INVISIBLE);
                }
            } else {
                postHolder.pdfLayout.setVisibility(View.GONE);
            }

            // Non-numeric time text throws NumberFormatException here and stops the bind.
            long timestamp = Long.parseLong(post.getTime());
            String formattedDate = DateUtils.formatTime(timestamp);
            postHolder.timeText.setText(formattedDate);

            Integer thankCount = post.getPostThanksNum();
            // Looked up by post index, the same key that markThanked and unmarkThanked write.
            Boolean isThanked = thankStates.get(actualPosition);
            // Once a local state is recorded it replaces the server's, so a thank that the server
            // count already holds is taken out first.
            int shownCount = (isThanked != null && post.getThankState() == 1) ? thankCount - 1 : thankCount;

            // A local thank adds one to that count, so a count of 0 shows "1" and a count of 4
            // shows "5".
            if (isThanked != null && isThanked) {
                if (shownCount == 0) {
                    postHolder.thankText.setText("1");
                } else {
                    int count = shownCount + 1;
                    postHolder.thankText.setText("" + count);
                }
            } else {
                // With no local thank, a zero count shows the 点赞 placeholder instead of 0. For
                // example, server count 1 with thankState 1 and a local removal gives shownCount 0
                // and the placeholder.
                if (shownCount == 0) {
                    postHolder.thankText.setText("点赞");
                } else {
                    postHolder.thankText.setText("" + shownCount);
                }
            }

            Integer replyCount = post.getPostRepliesNum();
            // Zero replies show the 评论 placeholder instead of the number.
            if (replyCount == 0) {
                postHolder.replyText.setText("评论");
            } else {
                postHolder.replyText.setText("" + replyCount);
            }

            Integer thankState = post.getThankState();
            // The highlighted icon shows when the server state is 1 and no local removal was
            // recorded, or when a local thank was recorded for this index.
            if (thankState == 1 && (isThanked == null || isThanked)) {
                postHolder.thankText.setTextColor(context.getResources().getColor(R.color.yellow));
                postHolder.thankIcon.setImageDrawable(context.getResources().getDrawable(com.example.dramerex.R.mipmap.ic_zan_pre));
            } else {
                // Reached when the server state is not 1 or a local removal was recorded; here
                // only a local thank turns the icon and text yellow.
                if (isThanked != null && isThanked) {
                    postHolder.thankText.setTextColor(context.getResources().getColor(R.color.yellow));
                    postHolder.thankIcon.setImageDrawable(context.getResources().getDrawable(com.example.dramerex.R.mipmap.ic_zan_pre));
                } else {
                    postHolder.thankText.setTextColor(context.getResources().getColor(R.color.black_gray));
                    postHolder.thankIcon.setImageDrawable(context.getResources().getDrawable(com.example.dramerex.R.mipmap.ic_zan_nor));
                }
            }

            // Remembering these views lets a thank response update this row directly; a later bind
            // of the same key overwrites the entry.
            goodTextViews.put(actualPosition, postHolder.thankText);
            goodImageViews.put(position, postHolder.thankIcon);

            List<String> pictures = post.getPictures();
            if (pictures.size() > 0) {
                postHolder.pictureGrid.setVisibility(View.VISIBLE);
                postHolder.pictureGrid.setClickable(false);
                postHolder.pictureGrid.setPressed(false);
                postHolder.pictureGrid.setEnabled(false);
                postHolder.pictureGrid.setSelector(new ColorDrawable(0));
                PictureGridAdapter adapter = new PictureGridAdapter(pictures);
                postHolder.pictureGrid.setAdapter(adapter);
            } else {
                postHolder.pictureGrid.setVisibility(View.GONE);
            }

            // post and actualPosition are captured at bind time, so a tap acts on the post shown
            // when the row was last bound. The share tap instead passes the adapter position.
            postHolder.thankLayout.setOnClickListener(view -> onThankClick(post, actualPosition, view));
            postHolder.pdfContainer.setOnClickListener(view -> openPdf(post, view));
            postHolder.shareLayout.setOnClickListener(view -> onShareClick(position, view));
            postHolder.commentLayout.setOnClickListener(view -> openPostDetail(post, view));
        }

        // Every row type, ads included, gets this row click; the footer returned earlier and gets
        // none.
        holder.itemView.setOnClickListener(view -> onPostClick(actualPosition, view));
        // Sent on every bind, so a row scrolled back into view reports another view event.
        trackPostView(post);
    }

    @SensorsDataInstrumented
    private void onThankClick(MyPostBean post, int position, View view) {
        // Login is checked before any request is sent; the credentials are refreshed into the
        // fields on every tap and are reused by later requests.
        openId = UserManager.getInstance().getOpenId();
        loginToken = UserManager.getInstance().getLoginToken();
        if (!UserManager.getInstance().isLogin()) {
            // Navigate to login
            gotoLogin();
        } else {
            requestThank(post, position);
        }
        // The click is reported to analytics whether or not login was needed.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void openPdf(MyPostBean post, View view) {
        // Opens the first attachment only, passing its name, URL and both size forms to the
        // preview screen.
        PostAttachBean attachment = post.getAttach().get(0);
        Intent intent = new Intent(context, PdfPreviewActivity.class);
        // NEW_TASK lets the activity start when context is not itself an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("pdfName", attachment.getFileName());
        intent.putExtra("pdfUrl", attachment.getDownloadUrl());
        intent.putExtra("pdfsize", attachment.getStringFileSize());
        intent.putExtra("intSize", attachment.getIntSize());
        context.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onShareClick(int position, View view) {
        // The share dialog is left to the hosting fragment, which receives the adapter position.
        callback.showShareDialog(position);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void openPostDetail(MyPostBean post, View view) {
        Intent intent = new Intent(context, PostDetialWebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The detail screen gets the post id and this adapter's circle name.
        intent.putExtra("postId", post.getPostId());
        intent.putExtra("circleName", circleName);
        context.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onPostClick(int position, View view) {
        // With no listener set through setOnItemClickListener, a tap only reaches analytics.
        if (listener != null) {
            listener.onItemClick(position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // Helper method for navigation
    private void gotoLogin() {
        // Navigates by route path, so this class does not reference the login screen's class.
        ARouter.getInstance().build("/user/login").navigation(context);
    }

    // Helper method for string cleanup
    public static String stripWhitespace(String str) {
        // A null input returns this empty string.
        String dest = "";
        if (str != null) {
            // \s* matches each run of whitespace, so spaces, tabs and line breaks are all removed:
            // " a b\n" becomes "ab".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    // Helper method for making API requests
    private void requestThank(MyPostBean post, int position) {
        HashMap<String, String> params = new HashMap<>();
        // The post id is sent twice, as itemId and as postId, with type post.
        params.put("itemId", post.getPostId() + "");
        params.put("postId", post.getPostId() + "");
        params.put("type", "post");
        params.put("openid", this.openId);
        params.put("loginToken", this.loginToken);
        params.put("device", deviceId);

        FormBody.Builder builder = new FormBody.Builder();
        // Null values, such as credentials not yet read, are left out of the form body, while the
        // whole map, nulls included, is handed to HttpHelper alongside it.
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (value != null) {
                builder.add(key, value);
            }
        }
        FormBody request = builder.build();

        // Only onResponse reaches handleGoodResponse; onError does nothing, so a failed request
        // leaves the row as it was.
        HttpHelper.post(UrlConfig.thankUrl, request, params, new StringCallback<String>() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                handleGoodResponse(response, position);
            }

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }
        });
    }

    /**
     * Builds a top-level analytics event for the post, with a page path joining the app's module
     * name and this adapter's circle name.
     */
    private void trackPostView(MyPostBean post) {
        if (post != null) {
            TopEventsBean eventBean = new TopEventsBean();
            eventBean.setBusiness_module("社区");
            eventBean.setPage_type("详情页");
            eventBean.setItem_id(String.valueOf(post.getPostId()));
            eventBean.setItem_type("post");
            eventBean.setItem_title(post.getPostTitle());
            eventBean.setPage_terms(DramerexApplication.getInstance().moduleName + "-圈子-" + circleName + "-热门");
            AnalyticsTracker.getInstance().trackTopEvent(eventBean);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each code from getItemViewType maps to one layout and holder class; codes not listed,
        // including 1, get the ordinary post row.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footerview, parent, false);
            footerHolder = new FooterViewHolder(view);
            return footerHolder;
        } else if (viewType == 5) {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.example.dramerex.R.layout.circleadlayout, parent, false);
            return new AdViewHolder(view, listener);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.example.dramerex.R.layout.circlesmalladlayout, parent, false);
            return new AdGridViewHolder(view, listener);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.example.dramerex.R.layout.messagesmallitem, parent, false);
            return new MessageViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.example.dramerex.R.layout.mypost_item, parent, false);
            return new PostViewHolder(view, listener);
        }
    }

    /**
     * Acts only when position is below the sizes of both view maps. The new count is read back
     * from the text view: empty text or the placeholder becomes 1, otherwise 4 becomes 5.
     * Recording true makes later binds keep the highlight and the added thank.
     */
    public void markThanked(int position) {
        if (position < goodTextViews.size() && position < goodImageViews.size()) {
            TextView textView = goodTextViews.get(position);
            ImageView imageView = goodImageViews.get(position);
            textView.setTextColor(context.getResources().getColor(R.color.yellow));
            imageView.setImageDrawable(context.getResources().getDrawable(com.example.dramerex.R.mipmap.ic_zan_pre));

            String currentText = textView.getText().toString();
            if (currentText.isEmpty() || currentText.equals("点赞")) {
                textView.setText("1");
            } else {
                int count = Integer.valueOf(currentText) + 1;
                textView.setText("" + count);
            }
            Log.e("setBitmap", "-------------------");
            thankStates.put(position, true);
        }
    }

    /**
     * Reverses markThanked on the remembered views: 1 goes back to the placeholder, the
     * placeholder stays, and any other number drops by one, so 5 becomes 4. Recording false makes
     * later binds subtract a server-side thank from the count.
     */
    public void unmarkThanked(int position) {
        if (position < goodTextViews.size()) {
            TextView textView = goodTextViews.get(position);
            ImageView imageView = goodImageViews.get(position);
            textView.setTextColor(context.getResources().getColor(R.color.black_gray));
            imageView.setImageDrawable(context.getResources().getDrawable(com.example.dramerex.R.mipmap.ic_zan_nor));

            String currentText = textView.getText().toString();
            if (!currentText.isEmpty() && currentText.equals("1")) {
                textView.setText("点赞");
            } else if (currentText.equals("点赞")) {
                textView.setText("点赞");
            } else {
                int count = Integer.valueOf(currentText) - 1;
                textView.setText("" + count);
            }
            Log.e("setCancelBitmap", "-------------------");
            thankStates.put(position, false);
        }
    }

    /**
     * Holders receive the listener when they are created, so holders created before this call keep
     * the value the field held then.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up every child of the ordinary post row once per holder; the listener argument is not
     * used here.
     */
    public static class PostViewHolder extends RecyclerView.ViewHolder {
        public TextView contentText;
        public TextView timeText;
        public TextView deleteText;
        public TextView thankText;
        public TextView replyText;
        public TextView titleText;
        public CustomGridview pictureGrid;
        public TextView summaryText;
        public SimpleDraweeView avatarImage;
        public TextView shareText;
        public RelativeLayout shareLayout;
        public RelativeLayout thankLayout;
        public RelativeLayout commentLayout;
        public ImageView thankIcon;
        public RelativeLayout pdfLayout;
        public TextView authorName;
        public TextView essenceTag;
        public TextView pdfNameText;
        public LinearLayout pdfContainer;
        public TextView pdfCountText;
        public ImageView vipImage;
        public TextView vipText;
        public SimpleDraweeView contentImage;

        public PostViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            contentText = itemView.findViewById(com.lihang.R.id.text);
            authorName = itemView.findViewById(com.example.dramerex.R.id.textView11);
            timeText = itemView.findViewById(com.lihang.R.id.time);
            deleteText = itemView.findViewById(com.example.dramerex.R.id.textdelete);
            thankText = itemView.findViewById(com.example.dramerex.R.id.textdianzan);
            titleText = itemView.findViewById(com.example.dramerex.R.id.titletext);
            replyText = itemView.findViewById(com.example.dramerex.R.id.textView13);
            summaryText = itemView.findViewById(com.example.dramerex.R.id.justifyTextView);
            avatarImage = itemView.findViewById(R.id.iv_photo);
            pictureGrid = itemView.findViewById(com.example.dramerex.R.id.customgridview);
            shareText = itemView.findViewById(com.example.dramerex.R.id.postshare);
            thankLayout = itemView.findViewById(com.example.dramerex.R.id.goodlayout);
            commentLayout = itemView.findViewById(com.example.dramerex.R.id.evaluationlayout);
            shareLayout = itemView.findViewById(R.id.sharelayout);
            thankIcon = itemView.findViewById(com.example.dramerex.R.id.imagedianzan);
            pdfLayout = itemView.findViewById(com.example.dramerex.R.id.pdfwidthlayout);
            pdfContainer = itemView.findViewById(com.example.dramerex.R.id.pdflayout);
            pdfNameText = itemView.findViewById(com.example.dramerex.R.id.pdfname);
            essenceTag = itemView.findViewById(com.example.dramerex.R.id.tag_jing);
            pdfCountText = itemView.findViewById(com.example.dramerex.R.id.allpdfnumview);
            vipText = itemView.findViewById(com.example.dramerex.R.id.vip_view);
            vipImage = itemView.findViewById(com.example.dramerex.R.id.vip_image);
            contentImage = itemView.findViewById(com.example.dramerex.R.id.contentimage);
        }
    }

    /**
     * Finds the small message row's views, of which onBindViewHolder sets the time, type, summary
     * and image.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        TextView typeText;
        TextView summaryText;
        SimpleDraweeView image;
        LinearLayout postLayout;
        SimpleDraweeView avatarImage;
        TextView userNameText;
        TextView postTimeText;

        public MessageViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(com.example.dramerex.R.id.messagetime);
            typeText = itemView.findViewById(com.example.dramerex.R.id.messagetype);
            image = itemView.findViewById(com.example.dramerex.R.id.imageView16);
            summaryText = itemView.findViewById(com.example.dramerex.R.id.justifyTextView2);
            postLayout = itemView.findViewById(com.example.dramerex.R.id.postlayout);
            avatarImage = itemView.findViewById(R.id.iv_photo);
            userNameText = itemView.findViewById(com.example.dramerex.R.id.username);
            postTimeText = itemView.findViewById(com.example.dramerex.R.id.posttime);
        }
    }

    /**
     * Grid adapter for up to three pictures, each sized to the screen width minus four spacing
     * units by a fixed height.
     */
    class PictureGridAdapter extends BaseAdapter {
        private List<String> pictures;
        float spacing;
        int imageHeight;
        int horizontalPadding;

        public PictureGridAdapter(List<String> pictures) {
            this.pictures = pictures;
            spacing = context.getResources().getDimension(R.dimen.dp10);
            imageHeight = (int) context.getResources().getDimension(R.dimen.dp90);
            // If spacing is 30 px, padding is 120 px, so a 1080 px wide screen gives 960 px wide
            // images.
            horizontalPadding = (int) (spacing * 4.0f);
        }

        @Override
        public int getCount() {
            // Caps the cell count at three, so five pictures give three cells.
            return pictures.size() > 3 ? 3 : pictures.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            GridItemHolder holder;
            View view;
            if (convertView == null) {
                holder = new GridItemHolder();
                view = LayoutInflater.from(parent.getContext()).inflate(com.example.dramerex.R.layout.griditem, null);
                holder.image = view.findViewById(R.id.imageView1);
                holder.countText = view.findViewById(com.example.dramerex.R.id.contentimagecount);
                view.setTag(holder);
            } else {
                holder = (GridItemHolder) convertView.getTag();
                view = convertView;
            }

            String picture = pictures.get(position);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth - horizontalPadding, imageHeight);
            holder.image.setLayoutParams(params);
            BitmapUtils.setImg(holder.image, picture, screenWidth - horizontalPadding, imageHeight);

            // Only the third cell of a list longer than three shows the total, for example 5张 for
            // five pictures; every other cell hides the counter.
            if (position == 2 && pictures.size() > 3) {
                holder.countText.setVisibility(View.VISIBLE);
                holder.countText.setText(pictures.size() + "张");
            } else {
                holder.countText.setVisibility(View.GONE);
            }

            return view;
        }

        class GridItemHolder {
            SimpleDraweeView image;
            TextView countText;
        }
    }

    /**
     * Drops local thank states and remembered views, so the next binds show the server's counts
     * and icons again.
     */
    public void clearCaches() {
        thankStates.clear();
        goodTextViews.clear();
        goodImageViews.clear();
    }
}
