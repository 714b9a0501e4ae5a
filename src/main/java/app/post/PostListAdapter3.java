/*
 * Feeds a RecyclerView of circle posts: each entry of items becomes a normal post row or, for
 * explicitLink entries, a message, grid or single-image card, and one extra footer row closes the
 * list. onBindViewHolder fills each row and wires its clicks. Tapping a post's like area posts a
 * form to the thank endpoint, and the JSON reply is parsed on the UI thread to update that row.
 * Like state lives in three maps keyed by list position: likedStates keeps local like or unlike
 * results that override the server count on rebind, while likeTextViews and likeIcons keep the
 * views last bound to each position so a reply can redraw them in place.
 */
package app.post;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.CirclePostFragment;

import beans.MyPostBean;
import beans.PostAttachBean;

import circle.holder.AdGridViewHolder;
import circle.holder.AdViewHolder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.DramerexApplication;
import com.dramerex.community.controller.activity.PostDetialWebActivity;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.client.callback.StringCallback;
import com.dramerex.lib_common.widgets.ScreenUtils;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.lib_coremodel.holder.FooterViewHolder;
import com.dramerex.old.ItemClickListener;
import com.dramerex.utils.BitmapUtils;
import com.telberia.PdfPreviewActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.pelvador.uilibs.R;

import customview.CustomGridview;

import https.HttpHelper;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.FormBody.Builder;
import okhttp3.Response;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import utils.MyToast;

/**
 * Adapter positions run from 0 to items.size(), where the last position is always the footer, so
 * getItemCount is one more than the list size.
 */
public class PostListAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    /**
     * Backing list, indexed directly by the adjusted position; index items.size() is never read
     * because that position is the footer.
     */
    private List<MyPostBean> items;
    private Context context;
    /**
     * Used to reach the Activity for runOnUiThread and to open the share dialog.
     */
    private CirclePostFragment host;
    /**
     * Null until setOnItemClickListener is called; ad and post holders receive whatever value it
     * has when they are created.
     */
    private ItemClickListener listener;
    private int listType;
    private int gridPadding;
    private String circleName;
    /**
     * openId and loginToken are refreshed in onThankClick just before sendLike reads them, so the
     * request carries the credentials of that click.
     */
    private String openId;
    private String loginToken;
    private String deviceId;
    /**
     * Read once at construction; PictureGridAdapter sizes every grid cell from it.
     */
    private int screenWidth;

    // Cache for like states
    private HashMap<Integer, Boolean> likedStates = new HashMap<>();
    /**
     * Maps a position to the like count TextView last bound there; onBindViewHolder keeps each
     * view under a single position.
     */
    private HashMap<Integer, TextView> likeTextViews = new HashMap<>();
    private HashMap<Integer, ImageView> likeIcons = new HashMap<>();

    ImageLoader imageLoader;
    DisplayImageOptions imageOptions;

    /**
     * Reassigned each time a footer holder is created, so it refers to the most recent footer
     * view.
     */
    public FooterViewHolder footerHolder;

    /**
     * When non-null, getAdjustedPosition shifts every layout position down by one.
     */
    private View headerView;
    /**
     * Device id and screen width are read once here, while the login credentials are read on each
     * like click.
     */
    public PostListAdapter3(Context context, List<MyPostBean> items, CirclePostFragment fragment,
                           int listType, int padding, String circleName) {
        this.items = items;
        this.context = context;
        this.host = fragment;
        this.listType = listType;
        this.gridPadding = padding;
        this.circleName = circleName;
        this.deviceId = UserManager.getInstance().getDeviceId();
        this.screenWidth = ScreenUtils.getScreenWidth();
        
        DramerexApplication application = DramerexApplication.getInstance();
        imageLoader = application.getImageLoder();
        imageOptions = application.getOptions();
    }

    /**
     * Runs on the network callback; view updates are posted to the UI thread. If the fragment has
     * no Activity, the reply is dropped and no like state is recorded.
     */
    private void handleLikeResponse(String response, int position) {
        Log.e("getGoodResult", "----------" + response);
        if (host.getActivity() != null) {
            host.getActivity().runOnUiThread(() -> parseLikeResult(response, position));
        }
    }

    /**
     * A reply missing "state" or "message" throws JSONException, which is only printed, so the row
     * stays as it was.
     */
    private void parseLikeResult(String response, int position) {
        try {
            JSONObject json = new JSONObject(response);
            int state = json.getInt("state");
            String message = json.getString("message");
            
            // State 1 records a like, state 3 records an unlike, and any other state only shows
            // the server's message as a toast.
            if (state == 1) {
                markLiked(position);
                MobclickAgent.onEvent(context, "circlegood_id");
            } else if (state == 3) {
                markUnliked(position);
            } else {
                MyToast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * thankState is the server value captured when the row was bound, so it does not change after
     * a local like in the same binding.
     */
    @SensorsDataInstrumented
    private void onThankClick(Integer thankState, MyPostBean bean, int position, android.view.View view) {

        // Every thank state reads fresh credentials from UserManager; only a thank state of 0
        // checks login.
        openId = UserManager.getInstance().getOpenId();
        loginToken = UserManager.getInstance().getLoginToken();
        // A thank state of 0 means the server reported no like yet; a user who is not logged in is
        // sent to the login screen and no request is made.
        if (thankState == 0) {
            boolean isLoggedIn = UserManager.getInstance().isLogin();
            if (isLoggedIn) {
                sendLike(bean, position);
            } else {
                gotoLogin();
            }
        } else {
            // Handle case where already liked
            sendLike(bean, position);
        }
        // The click is reported to the analytics helper after the handling above, whichever branch
        // ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Opens the preview for the first attachment only; the row's count badge stands for the
     * others.
     */
    @SensorsDataInstrumented
    private void onPdfClick(MyPostBean bean, android.view.View view) {
        PostAttachBean attachBean = bean.getAttach().get(0);
        Intent intent = new Intent(context, PdfPreviewActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not itself an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("pdfName", attachBean.getFileName());
        intent.putExtra("pdfUrl", attachBean.getDownloadUrl());
        intent.putExtra("pdfsize", attachBean.getStringFileSize());
        intent.putExtra("intSize", attachBean.getIntSize());
        context.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Passes the raw adapter position, not the header-adjusted one, to the host's share dialog.
     */
    @SensorsDataInstrumented
    private void onCommentClick(int position, android.view.View view) {
        host.showShareDialog(position);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Opens the post detail screen, passing the post id and this adapter's circle name.
     */
    @SensorsDataInstrumented
    private void onPostClick(MyPostBean bean, android.view.View view) {
        Intent intent = new Intent(context, PostDetialWebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("postId", bean.getPostId());
        intent.putExtra("circleName", circleName);
        context.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Forwards the adjusted position, which matches the index into items; nothing happens if no
     * listener is set.
     */
    @SensorsDataInstrumented
    private void onItemClick(int position, android.view.View view) {
        if(listener!=null) {
            listener.onItemClick(position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Routes to the login screen through ARouter's path lookup, using this adapter's context.
     */
    private void gotoLogin() {
        ARouter.getInstance()
                .build("/user/login")
                .navigation(context);
    }

    /**
     * Removes every whitespace character and returns "" for null input; for example "  a b\n"
     * becomes "ab". The \s* branch also matches empty runs, which replace with nothing.
     */
    public static String stripWhitespace(String text) {
        if (text != null) {
            Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
            Matcher matcher = pattern.matcher(text);
            return matcher.replaceAll("");
        }
        return "";
    }

    /**
     * Sends the same post id as both itemId and postId, along with the credentials stored by
     * onThankClick and the device id.
     */
    private void sendLike(MyPostBean bean, int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("itemId", bean.getPostId() + "");
        params.put("postId", bean.getPostId() + "");
        params.put("type", "post");
        params.put("openid", openId);
        params.put("loginToken", loginToken);
        params.put("device", deviceId);

        Builder builder = new Builder();
        for (String key : params.keySet()) {
            String value = params.get(key);
            // Null values, such as credentials of a user who is not logged in, are left out of the
            // form body; the params map passed alongside still holds the keys.
            if (value != null) {
                builder.add(key, value);
            }
        }

        FormBody request = builder.build();

        // A failed request runs the empty onError, so the row keeps its current look and no like
        // state is recorded.
        HttpHelper.post(UrlConfig.thankUrl, request, params, new StringCallback<String>() {
            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // position is the adjusted position captured when the row was bound, so the reply
                // updates whatever view is cached for that position now.
                handleLikeResponse(response, position);
            }
        });
    }

    // Methods for updating like UI
    public void markLiked(int position) {
        // The liked flag is recorded for the position, so onBindViewHolder can add one to the
        // server count on rebind and keep the change visible after scrolling.
        likedStates.put(position, true);
        // The guard looks the position up as a key in the caches, so only a row whose views are
        // cached for that position is redrawn; the liked flag is recorded either way.
        if (likeTextViews.containsKey(position) && likeIcons.containsKey(position)) {
            // A null entry is skipped, but the other view is still updated.
            TextView likeText = likeTextViews.get(position);
            ImageView likeIcon = likeIcons.get(position);
            
            if (likeText != null) {
                likeText.setTextColor(context.getResources().getColor(R.color.yellow));
                String currentText = likeText.getText().toString();
                
                // "点赞" is the label onBindViewHolder shows for a zero count, so a like from that
                // label shows "1"; otherwise the number is parsed and increased, for example "12"
                // becomes "13".
                if (currentText.isEmpty() || currentText.equals("点赞")) {
                    likeText.setText("1");
                } else {
                    int newLikeCount = Integer.valueOf(currentText) + 1;
                    likeText.setText("" + newLikeCount);
                }
                Log.e("setBitmap", "-------------------");
            }
            
            if (likeIcon != null) {
                // Switches to the highlighted like icon, the same drawable onBindViewHolder uses
                // for a liked row.
                likeIcon.setImageDrawable(context.getResources().getDrawable(com.example.dramerex.R.mipmap.ic_zan_pre));
            }
        }
    }

    /**
     * Mirrors markLiked: it records false for the position and redraws only a row whose views are
     * cached under it.
     */
    public void markUnliked(int position) {
        likedStates.put(position, false);
        if (likeTextViews.containsKey(position) && likeIcons.containsKey(position)) {
            TextView likeText = likeTextViews.get(position);
            ImageView likeIcon = likeIcons.get(position);
            
            if (likeText != null) {
                likeText.setTextColor(context.getResources().getColor(R.color.black_gray));
                String currentText = likeText.getText().toString();
                
                // "1" drops back to the zero label "点赞", the label itself stays unchanged, and any
                // other number is decreased, for example "5" becomes "4".
                if (currentText.isEmpty() || !currentText.equals("1")) {
                    if (currentText.equals("点赞")) {
                        likeText.setText("点赞");
                    } else {
                        int newLikeCount = Integer.valueOf(currentText) - 1;
                        likeText.setText("" + newLikeCount);
                    }
                } else {
                    likeText.setText("点赞");
                }
                Log.e("setCancelBitmap", "-------------------");
            }
            
            if (likeIcon != null) {
                // Restores the plain icon used for rows that are not liked.
                likeIcon.setImageDrawable(context.getResources().getDrawable(com.example.dramerex.R.mipmap.ic_zan_nor));
            }
        }
    }

    /**
     * Holders that already exist keep the listener they were created with, because
     * onCreateViewHolder passes it at creation time; onItemClick reads this field at click time.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Drops local like overrides so the next bind shows server counts again, and forgets cached
     * views, so markLiked and markUnliked record state but redraw nothing until rows are bound
     * again.
     */
    public void clearCaches() {
        likedStates.clear();
        likeTextViews.clear();
        likeIcons.clear();
    }

    /**
     * View type codes come from getItemViewType: 2 is the footer, 5 an ad card, 4 a grid card, 3 a
     * message row, and any other code a post row.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        
        if (viewType == 2) {
            android.view.View footerView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.footerview, parent, false);
            // The field is overwritten on each footer creation, so only the newest footer holder
            // stays reachable.
            footerHolder = new FooterViewHolder(footerView);
            holder = footerHolder;
        } else if(viewType==5){
            android.view.View adView = LayoutInflater.from(parent.getContext())
                    .inflate(com.example.dramerex.R.layout.circleadlayout, parent, false);
            holder = new AdViewHolder(adView, listener);
        } else if(viewType==4){
            android.view.View adView = LayoutInflater.from(parent.getContext())
                    .inflate(com.example.dramerex.R.layout.circlesmalladlayout, parent, false);
            holder = new AdGridViewHolder(adView, listener);
        } else if(viewType==3) {
            android.view.View messageView = LayoutInflater.from(parent.getContext())
                    .inflate(com.example.dramerex.R.layout.messagesmallitem, parent, false);
            holder = new MessageViewHolder(messageView);
        } else {
            android.view.View postView = LayoutInflater.from(parent.getContext())
                    .inflate(com.example.dramerex.R.layout.mypost_item, parent, false);
            holder = new PostViewHolder(postView, listener);
        }
        return holder;
    }

    /**
     * With ten items, positions 0 to 9 map to their entries and position 10 returns the footer
     * type 2.
     */
    @Override
    public int getItemViewType(int position) {
        // Check if last item (footer)
        if (position == items.size()) {
            return 2;
        }
        
        MyPostBean bean = items.get(position);
        // Check if explicit link type
        if (bean.getType().equals("explicitLink")) {
            Integer templateType = bean.getTemplateType();
            if(templateType==1){
                return 3;  // Message type
            } else if(templateType==2){
                return 4;  // Grid type
            } else {
                return 5;  // Default type
            }
        } else {
            return 1;     // Default list type
        }
    }

    /**
     * The lint check is suppressed because the share listener below keeps the position parameter
     * after binding.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        
        // Skip footer view
        if (getItemViewType(position) == 2) {
            return;
        }

        // Items are indexed by the holder's layout position, shifted for a header, while the type
        // checks below use the raw position.
        int adjustedPosition = getAdjustedPosition(holder);
        final MyPostBean bean = items.get(adjustedPosition);
        
        if(getItemViewType(position)==5){
            // Handle ad item
            String adSource = bean.getSource();
            AdViewHolder adHolder = (AdViewHolder) holder;
            
            adHolder.sourceText.setText(adSource);
            adHolder.sourceText.setTextSize(12);
            
            adHolder.titleText.setText(bean.getTitle());
            adHolder.titleText.setTextSize(14);
            adHolder.titleText.setTextColor(context.getResources().getColor(R.color.toastblack));
            
            List<String> pictures = bean.getPictures();
            // The card always shows the first picture.
            BitmapUtils.setImg(context, adHolder.image, pictures.get(0), 1, 160);
            
            // Only an explicitType of "ad" shows the ad tag; the tag is hidden on every other
            // card, so a recycled view never keeps a stale tag.
            if (bean.getExplicitType().equals("ad")) {
                adHolder.adTag.setVisibility(android.view.View.VISIBLE);
            } else {
                adHolder.adTag.setVisibility(android.view.View.GONE);
            }
        } else if(getItemViewType(position)==4){
            // Handle grid ad item
            AdGridViewHolder adGridHolder = (AdGridViewHolder) holder;
            
            adGridHolder.titleText.setText(bean.getTitle());
            adGridHolder.titleText.setTextColor(context.getResources().getColor(R.color.toastblack));
            adGridHolder.titleText.setTextSize(14);
            
            if (bean.getExplicitType().equals("ad")) {
                adGridHolder.adTag.setVisibility(android.view.View.VISIBLE);
            } else {
                adGridHolder.adTag.setVisibility(android.view.View.GONE);
            }
            
            String source = bean.getSource();
            List<String> pictures = bean.getPictures();
            adGridHolder.sourceText.setText(source);
            adGridHolder.sourceText.setTextSize(12);
            
            // The grid is disabled and given a transparent selector so its cells show no press
            // highlight.
            if (pictures.size() > 0) {
                adGridHolder.pictureGrid.setVisibility(android.view.View.VISIBLE);
                adGridHolder.pictureGrid.setClickable(false);
                adGridHolder.pictureGrid.setPressed(false);
                adGridHolder.pictureGrid.setEnabled(false);
                adGridHolder.pictureGrid.setSelector(new ColorDrawable(0));
                
                // A new adapter is made on every bind; it shows at most three pictures.
                PictureGridAdapter gridAdapter = new PictureGridAdapter(pictures);
                adGridHolder.pictureGrid.setAdapter(gridAdapter);
            } else {
                adGridHolder.pictureGrid.setVisibility(android.view.View.GONE);
            }
        } else if (getItemViewType(position) == 3) {
            // Handle message item
            List<String> pictures = bean.getPictures();
            
            // The type label reads "广告" for ads and is empty otherwise.
            if (bean.getExplicitType().equals("ad")) {
                ((MessageViewHolder) holder).typeText.setText("广告");
            } else {
                ((MessageViewHolder) holder).typeText.setText("");
            }
            
            // The timestamp arrives as a string and is parsed as a long before formatting.
            String timeString = DateUtils.formatTime(Long.parseLong(bean.getTime()));
            String mediaName = bean.getSource();
            
            // A non-empty source name takes the place of the formatted time.
            if(mediaName==null || mediaName.isEmpty()) {
                ((MessageViewHolder) holder).timeText.setText(timeString);
            } else {
                ((MessageViewHolder) holder).timeText.setText(mediaName);
            }
            
            ((MessageViewHolder) holder).contentText.setText(bean.getTitle());
            
            if(pictures.size()>0) {
                BitmapUtils.setImg(context, ((MessageViewHolder) holder).image, pictures.get(0), 100, 75);
            }
            
        } else {
            // Handle normal post item
            PostViewHolder postHolder = (PostViewHolder) holder;
            
            // Post rows show the author's name and avatar, with the avatar URI parsed from the
            // member head string.
            postHolder.nameText.setText(bean.getMemberName());
            postHolder.avatar.setImageURI(Uri.parse(bean.getMemberHead()));
            
            // The essence tag and the VIP badge each appear only when their flag is exactly 1.
            if (bean.getIsEssence() == 1) {
                postHolder.essenceTag.setVisibility(android.view.View.VISIBLE);
            } else {
                postHolder.essenceTag.setVisibility(android.view.View.GONE);
            }
            
            if (bean.getvBadge() == 1) {
                postHolder.vipImage.setVisibility(android.view.View.VISIBLE);
            } else {
                postHolder.vipImage.setVisibility(android.view.View.GONE);
            }
            
            // Visibility is decided by the post text with all whitespace removed, and the excerpt
            // shows that post text.
            if(TextUtils.isEmpty(stripWhitespace(bean.getPostText().trim()))){
                postHolder.excerptText.setVisibility(View.GONE);
            }else{
                postHolder.excerptText.setVisibility(View.VISIBLE);
            }
            // The excerpt text is set even when hidden, so the trimmed post text is always in the
            // view.
            postHolder.excerptText.setText(bean.getPostText().trim());
            postHolder.titleText.setText(bean.getPostTitle().trim());

            List<PostAttachBean> attachList = bean.getAttach();
            Log.e("onBindViewHolder", "-------------------" + adjustedPosition + "=======" + attachList.size());
            
            // The first attachment's file name is shown, and the badge counts the rest; with three
            // attachments it reads "2+". INVISIBLE keeps the badge's space in the layout.
            if (attachList.size() > 0) {
                postHolder.pdfWidthLayout.setVisibility(android.view.View.VISIBLE);
                postHolder.pdfNameText.setText(attachList.get(0).getFileName());
                
                if (attachList.size() > 1) {
                    postHolder.pdfCountText.setVisibility(android.view.View.VISIBLE);
                    postHolder.pdfCountText.setText((attachList.size()-1) + "+");
                } else {
                    postHolder.pdfCountText.setVisibility(android.view.View.INVISIBLE);
                }
            } else {
                postHolder.pdfWidthLayout.setVisibility(android.view.View.GONE);
            }
            
            // Publish time is parsed from the bean's string time and formatted by DateUtils.
            String publishTime = DateUtils.formatTime(Long.parseLong(bean.getTime()));
            postHolder.timeText.setText(publishTime);

            Integer likeNum = bean.getPostThanksNum();
            Boolean isLiked = likedStates.get(adjustedPosition);
            // Once a local state is recorded it replaces the server's, so a like that the server
            // count already holds is taken out first.
            if (isLiked != null && bean.getThankState() == 1) {
                likeNum = likeNum - 1;
            }
            
            // Example: a server count of 5 with thankState 1 and a local state becomes 4 above, so
            // a local like shows "5" and a local unlike shows "4"; with no local state the row
            // shows "5". A count of 0 with no like shows "点赞".
            if (isLiked != null && isLiked) {
                if (likeNum == 0) {
                    postHolder.likeText.setText("1");
                } else {
                    postHolder.likeText.setText("" + (likeNum + 1));
                }
            } else {
                if (likeNum == 0) {
                    postHolder.likeText.setText("点赞");
                } else {
                    postHolder.likeText.setText("" + likeNum);
                }
            }

            Integer replyNum = bean.getPostRepliesNum();
            // Zero replies show the label "评论" in place of a number.
            if (replyNum == 0) {
                postHolder.replyText.setText("评论");
            } else {
                postHolder.replyText.setText("" + replyNum);
            }

            // The highlighted colour and icon come from the server thank state when no local
            // change is recorded, or from a local like; any other row falls back to the grey,
            // unliked look.
            Integer thankState = bean.getThankState();
            if (thankState == 1 && isLiked == null) {
                postHolder.likeText.setTextColor(context.getResources().getColor(R.color.yellow));
                postHolder.likeIcon.setImageDrawable(context.getResources().getDrawable(com.example.dramerex.R.mipmap.ic_zan_pre));
            } else if(isLiked != null && isLiked) {
                postHolder.likeText.setTextColor(context.getResources().getColor(R.color.yellow));
                postHolder.likeIcon.setImageDrawable(context.getResources().getDrawable(com.example.dramerex.R.mipmap.ic_zan_pre));
            } else {
                postHolder.likeText.setTextColor(context.getResources().getColor(R.color.black_gray));
                postHolder.likeIcon.setImageDrawable(context.getResources().getDrawable(com.example.dramerex.R.mipmap.ic_zan_nor));
            }
            
            // Save references for updating UI
            likeTextViews.values().remove(postHolder.likeText);
            likeIcons.values().remove(postHolder.likeIcon);
            likeTextViews.put(adjustedPosition, postHolder.likeText);
            likeIcons.put(adjustedPosition, postHolder.likeIcon);

            List<String> pictures = bean.getPictures();
            // Same grid setup as the grid card: disabled, transparent selector, and at most three
            // pictures.
            if (pictures.size() > 0) {
                postHolder.imageGrid.setVisibility(android.view.View.VISIBLE);
                postHolder.imageGrid.setClickable(false);
                postHolder.imageGrid.setPressed(false);
                postHolder.imageGrid.setEnabled(false);
                postHolder.imageGrid.setSelector(new ColorDrawable(0));
                
                PictureGridAdapter gridAdapter = new PictureGridAdapter(pictures);
                postHolder.imageGrid.setAdapter(gridAdapter);
            } else {
                postHolder.imageGrid.setVisibility(android.view.View.GONE);
            }
            
            // Set click listeners
            postHolder.goodLayout.setOnClickListener(v -> onThankClick(thankState, bean, adjustedPosition, v));
            postHolder.pdfLayout.setOnClickListener(v -> onPdfClick(bean, v));
            postHolder.shareLayout.setOnClickListener(v -> onCommentClick(position, v));
            postHolder.evaluationLayout.setOnClickListener(v -> onPostClick(bean, v));
        }
        
        // Set item click listener
        holder.itemView.setOnClickListener(v -> onItemClick(adjustedPosition, v));
        
        // Track post view
        trackPostView(bean);
    }

    /**
     * Builds a view event from the post's id and title, with fixed module and page labels;
     * page_terms joins the application's module name, fixed labels and this adapter's circle name.
     * A null bean sends nothing.
     */
    private void trackPostView(MyPostBean bean) {
        if (bean != null) {
            TopEventsBean topEventsBean = new TopEventsBean();
            topEventsBean.setBusiness_module("社区");
            topEventsBean.setPage_type("详情页");
            topEventsBean.setItem_id(String.valueOf(bean.getPostId()));
            topEventsBean.setItem_type("post");
            topEventsBean.setItem_title(bean.getPostTitle());
            topEventsBean.setPage_terms(DramerexApplication.getInstance().moduleName + "-圈子-" + circleName + "-精华");
            AnalyticsTracker.getInstance().trackTopEvent(topEventsBean);
        }
    }

    /**
     * Example: with a header set, layout position 4 gives item index 3; without one, it gives 4.
     */
    public int getAdjustedPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headerView != null ? position - 1 : position;
    }

    /**
     * An empty list still has one row, the footer.
     */
    @Override
    public int getItemCount() {
        return items.size() + 1;  // Include footer
    }

    /**
     * Looks up every row view once at creation; onBindViewHolder then writes through these fields.
     */
    public static class PostViewHolder extends RecyclerView.ViewHolder {
        public TextView contentText;
        public TextView nameText;
        public TextView timeText;
        public TextView deleteText;
        public TextView likeText;
        public TextView titleText;
        public TextView replyText;
        public TextView excerptText;
        public SimpleDraweeView avatar;
        public CustomGridview imageGrid;
        public TextView shareText;
        public RelativeLayout goodLayout;
        public RelativeLayout evaluationLayout;
        public RelativeLayout shareLayout;
        public ImageView likeIcon;
        public RelativeLayout pdfWidthLayout;
        public LinearLayout pdfLayout;
        public TextView pdfNameText;
        public TextView essenceTag;
        public TextView pdfCountText;
        public TextView vipText;
        public ImageView vipImage;
        public SimpleDraweeView contentImage;

        /**
         * The listener parameter is not stored here.
         */
        public PostViewHolder(android.view.View view, ItemClickListener listener) {
            super(view);
            contentText = (TextView) view.findViewById(com.lihang.R.id.text);
            nameText = (TextView) view.findViewById(com.example.dramerex.R.id.textView11);
            timeText = (TextView) view.findViewById(com.lihang.R.id.time);
            deleteText = (TextView) view.findViewById(com.example.dramerex.R.id.textdelete);
            likeText = (TextView) view.findViewById(com.example.dramerex.R.id.textdianzan);
            titleText = (TextView) view.findViewById(com.example.dramerex.R.id.titletext);
            replyText = (TextView) view.findViewById(com.example.dramerex.R.id.textView13);
            excerptText = (TextView) view.findViewById(com.example.dramerex.R.id.justifyTextView);
            avatar = (SimpleDraweeView) view.findViewById(R.id.iv_photo);
            imageGrid = (CustomGridview) view.findViewById(com.example.dramerex.R.id.customgridview);
            shareText = (TextView) view.findViewById(com.example.dramerex.R.id.postshare);
            goodLayout = (RelativeLayout) view.findViewById(com.example.dramerex.R.id.goodlayout);
            evaluationLayout = (RelativeLayout) view.findViewById(com.example.dramerex.R.id.evaluationlayout);
            shareLayout = (RelativeLayout) view.findViewById(R.id.sharelayout);
            likeIcon = (ImageView) view.findViewById(com.example.dramerex.R.id.imagedianzan);
            pdfWidthLayout = (RelativeLayout) view.findViewById(com.example.dramerex.R.id.pdfwidthlayout);
            pdfLayout = (LinearLayout) view.findViewById(com.example.dramerex.R.id.pdflayout);
            pdfNameText = (TextView) view.findViewById(com.example.dramerex.R.id.pdfname);
            essenceTag = (TextView) view.findViewById(com.example.dramerex.R.id.tag_jing);
            pdfCountText = (TextView) view.findViewById(com.example.dramerex.R.id.allpdfnumview);
            vipText = (TextView) view.findViewById(com.example.dramerex.R.id.vip_view);
            vipImage = (ImageView) view.findViewById(com.example.dramerex.R.id.vip_image);
            contentImage = (SimpleDraweeView) view.findViewById(com.example.dramerex.R.id.contentimage);
        }
    }

    /**
     * Holds the message-row views; onBindViewHolder writes timeText, typeText, contentText and
     * image.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        TextView typeText;
        SimpleDraweeView image;
        TextView contentText;
        LinearLayout postLayout;
        SimpleDraweeView avatar;
        TextView userName;
        TextView postTime;

        public MessageViewHolder(android.view.View view) {
            super(view);

            timeText = (TextView) view.findViewById(com.example.dramerex.R.id.messagetime);
            typeText = (TextView) view.findViewById(com.example.dramerex.R.id.messagetype);
            image = (SimpleDraweeView) view.findViewById(com.example.dramerex.R.id.imageView16);
            contentText = (TextView) view.findViewById(com.example.dramerex.R.id.justifyTextView2);
            postLayout = (LinearLayout) view.findViewById(com.example.dramerex.R.id.postlayout);
            avatar = (SimpleDraweeView) view.findViewById(R.id.iv_photo);
            userName = (TextView) view.findViewById(com.example.dramerex.R.id.username);
            postTime = (TextView) view.findViewById(com.example.dramerex.R.id.posttime);
        }
    }

    /**
     * 图片网格项的ViewHolder
     */
    class GridImageHolder {
        /**
         * Kept in each grid cell's view tag so a reused cell needs no new view lookups.
         */
        SimpleDraweeView image;
        TextView countText;
    }

    /**
     * 图片网格适配器，最多显示3张
     */
    class PictureGridAdapter extends BaseAdapter {
        /**
         * Backs one picture grid over the bean's own list of picture URLs.
         */
        private List<String> pictures;
        int imageHeight;
        int gridWidth;
        float spacing;

        /**
         * gridWidth is four times the dp10 spacing; for example, if dp10 resolves to 30px,
         * gridWidth is 120 and on a 1080px-wide screen each image is 960px wide.
         */
        PictureGridAdapter(List<String> pictures) {
            this.pictures = pictures;
            spacing = PostListAdapter3.this.context.getResources().getDimension(R.dimen.dp10);
            imageHeight = (int) PostListAdapter3.this.context.getResources().getDimension(R.dimen.dp90);
            gridWidth = (int) (spacing * 4);
        }

        /**
         * Caps the grid at three cells; five pictures still give three cells.
         */
        @Override
        public int getCount() {
            if (pictures.size() > 3) {
                return 3;
            }
            return pictures.size();
        }

        /**
         * The grid reads no item objects and no ids; getView takes URLs straight from pictures.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses convertView through its tagged holder, and inflates a new griditem layout only
         * when no view is given.
         */
        @Override
        public android.view.View getView(int position, android.view.View convertView, ViewGroup parent) {
            GridImageHolder holder;
            
            if (convertView == null) {
                holder = new GridImageHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(com.example.dramerex.R.layout.griditem, null);
                holder.image = (SimpleDraweeView) convertView.findViewById(R.id.imageView1);
                holder.countText = (TextView) convertView.findViewById(com.example.dramerex.R.id.contentimagecount);
                convertView.setTag(holder);
            } else {
                holder = (GridImageHolder) convertView.getTag();
            }
            
            String imageUrl = pictures.get(position);
            // Every cell gets the same size, the screen width less gridWidth by the dp90 height,
            // and the image is loaded at that size.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth - gridWidth, imageHeight);
            holder.image.setLayoutParams(layoutParams);
            BitmapUtils.setImg(holder.image, imageUrl, screenWidth - gridWidth, imageHeight);
            
            // When there are more than three pictures, the third cell shows the total count; with
            // five pictures it reads "5张".
            if (position == 2 && pictures.size() > 3) {
                holder.countText.setVisibility(android.view.View.VISIBLE);
                holder.countText.setText(pictures.size() + "张");
            } else {
                holder.countText.setVisibility(android.view.View.GONE);
            }
            
            return convertView;
        }
    }
}
