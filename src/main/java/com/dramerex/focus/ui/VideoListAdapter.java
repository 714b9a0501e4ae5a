/*
 * Binds a feed of video items to RecyclerView rows, wiring each row's share, follow, collect,
 * like, comment, column and full-screen controls. It reports to a
 * VideoListPlayerView.OnItemActionListener through string codes such as "GOOD", "FOCUS",
 * "COLLECTION" and "COMMENT_REFRESH". Like state, collection state, the first comment page and the
 * author's follow state are fetched once and stored on the VideoIntroduceResponse or its author
 * bean. Later binds and the request* toggles then reuse and change that stored object instead of
 * fetching again. setData must come before addMoreData, and until it runs getItemCount reports no
 * rows. Each VideoViewHolder keeps the Surface of its TextureView for whatever drives playback.
 */
package com.dramerex.focus.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.arouter.JumpRouter;
import com.dramerex.customview.VideoListPlayerView;
import com.dramerex.data.platform.response.FocusInfoResponse;
import com.dramerex.data.video.response.VideoDetaislResponse;
import com.dramerex.data.video.response.VideoIntroduceResponse;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.widgets.ScreenUtils;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.OriginData;
import com.dramerex.lib_coremodel.bean.ShareEventsBean;
import com.dramerex.lib_coremodel.bean.data.request.BelongToInformationRequest;
import com.dramerex.lib_coremodel.bean.data.response.BelongToResponse;
import com.dramerex.lib_coremodel.bean.data.response.CollectionResultResponse;
import com.dramerex.lib_coremodel.bean.data.response.GiveLikeResponse;
import com.dramerex.lib_coremodel.bean.data.response.SubjectCommentResponse;
import com.dramerex.lib_coremodel.dialog.CancelFocusDialog;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.lib_coremodel.share.MediaType;
import com.dramerex.lib_coremodel.share.ShareDialog;
import com.dramerex.platform.api.PlatformApi;
import com.dramerex.subject.api.SubjectApi;
import okhttp3.Call;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {

    /**
     * Jump bean from the screen that opened this list. It is passed unchanged into router extras,
     * share events, and collection, like and follow requests; share and collect check it for null,
     * the other uses pass it through as is.
     */
    final JumpUrlBean jumpUrl;
    private final Context context;
    /**
     * Display size in pixels, captured once in the constructor and not updated afterwards.
     */
    private final Point screenSize = new Point();
    /**
     * The caller's list itself, not a copy: addMoreData appends into it, and the expanded flag and
     * cached responses are written into its elements.
     */
    private List<VideoIntroduceResponse> items;
    /**
     * Receives every state report from this adapter; it may be null, and every call site checks it
     * before use.
     */
    private VideoListPlayerView.OnItemActionListener playerListener;
    /**
     * One dialog, created on the first share tap and reused for every later item;
     * dismissShareDialog closes it.
     */
    private ShareDialog shareDialog;
    /**
     * Optional; when set, it receives every touch on a row's video area, and its result decides
     * whether the touch is consumed.
     */
    private GestureDetector gestureDetector;

    public VideoListAdapter(Context context, JumpUrlBean jumpUrl) {
        super();
        this.context = context;
        this.jumpUrl = jumpUrl;

        // Read only here; the layout code below measures with ScreenUtils instead.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        this.screenSize.x = displayMetrics.widthPixels;
        this.screenSize.y = displayMetrics.heightPixels;
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    public void setPlayerListener(VideoListPlayerView.OnItemActionListener onItemActionListener) {
        this.playerListener = onItemActionListener;
    }

    /**
     * Stores the reference without notifying observers, so a caller replacing data on an attached
     * adapter has to call notifyDataSetChanged itself.
     */
    public void setData(List<VideoIntroduceResponse> data) {
        items = data;
    }

    /**
     * Appends a page and announces only the new range, so existing rows are not rebound. For
     * example, with 10 items and a page of 5, the new rows take positions 10 to 14 and
     * notifyItemRangeInserted(10, 5) is issued. A list must already have been given to setData,
     * and it must accept additions.
     */
    public void addMoreData(List<VideoIntroduceResponse> data) {
        Log.e("addMoreData", "------------" + items.size());
        int start = this.items.size();
        this.items.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    //创建View
    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself, while
        // passing the parent still lets the row's layout params resolve.
        View itemView = LayoutInflater.from(context).inflate(R.layout.video_list_player_item, parent, false);
        return new VideoViewHolder(itemView);
    }

    /**
     * Runs on every bind, including for recycled holders, so each listener below is reassigned to
     * capture the current item. Follow, collect and like taps go to requestFollow,
     * requestCollection and requestLike with fromUser false. Cached responses on the item decide
     * whether like, collection and comment data come from memory or from a new request.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        final VideoIntroduceResponse item = items.get(position);

        //设置事件以及交互
        //分享事件
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items without share data ignore the tap entirely.
                VideoDetaislResponse.ShareBean shareInfo = item.getShare();
                if (shareInfo != null) {
                    // Created lazily with the adapter's context, then reused for every later share
                    // tap.
                    if (shareDialog == null) {
                        shareDialog = new ShareDialog(context);
                    }

                    shareDialog.show();

                    // Opened as picture-and-text content using the share bean's title,
                    // description, image, url and mini app url, with an empty final argument.
                    shareDialog.share(MediaType.PIC_TEXT
                            , shareInfo.getTitle(), shareInfo.getDesc(), shareInfo.getImg(), shareInfo.getUrl(),
                            shareInfo.getMiniAppUrl(), "");

                    // Analytics payload for this share, tagged with the item's id and title, type
                    // "video" and the business module label.
                    ShareEventsBean shareEvents = new ShareEventsBean();
                    shareEvents.setItem_id(item.getId());
                    shareEvents.setItem_title(item.getTitle());
                    shareEvents.setItem_type("video");
                    shareEvents.setBusiness_module("视频");
                    // The origin is only copied when the jump bean exists and carries a non-empty
                    // value.
                    if (jumpUrl != null) {
                        String origin = jumpUrl.getOrigin();
                        if (!TextUtils.isEmpty(origin)) {
                            shareEvents.setOrigin(origin);
                        }
                    }

                    // Attached after share() has been called, so the dialog holds the event for
                    // this item's share.
                    shareDialog.setShareEvent(shareEvents);
                }
            }
        });

        //关注事件
        holder.getFocusButton().setOnClickListener((view) -> requestFollow(item, holder.getFocusButton()));
        //收藏请求事件
        holder.getCollectionButton().setOnClickListener(view ->
                requestCollection(item, holder.getCollectionText(), holder.getCollectionButton()));
        //点赞请求事件
        holder.getGoodButton().setOnClickListener(view -> requestLike(item, holder.getGoodText(), holder.getGoodButton(), false));

        //根据栏目事件加载对应的数据
        //根据点赞事件加载数据
        //根据收藏事件加载数据

        //加载栏目相关的数据
        VideoDetaislResponse.OrchardInfo orchardInfo = item.getGuoyuan();
        // The orchard author is checked first, so an item carrying both is shown and followed as
        // the orchard; requestFollow and loadCommentCount use the same precedence.
        VideoDetaislResponse.ObserverBean observerBean = item.getObserver();

        // An orchard item hides the observer badge and loads the orchard's name, avatar and follow
        // state. The observer branch loads the name, avatar and follow state. If neither is
        // present, the badge visibility from a previously bound item is left as it was.
        if (orchardInfo != null) {
            // Orchard authors never show the observer badge.
            holder.observerVip.setVisibility(View.GONE);
            bindOrchard(orchardInfo, holder.getFocusButton(),
                    holder.getInfoLayout(), holder.getUserName(),
                    holder.getHeadImage());
        } else if (observerBean != null) {
            // Observer authors show the badge.
            holder.observerVip.setVisibility(View.VISIBLE);
            bindObserver(observerBean, holder.getFocusButton(),
                    holder.getInfoLayout(), holder.getUserName(),
                    holder.getHeadImage());
        }

        //加载点赞状态数量等数据
        loadLikeState(item, holder.getGoodText(), holder.getGoodButton());

        //加载收藏状态数量
        loadCollectionState(item, holder.getCollectionText(), holder.getCollectionButton());

        //加载栏目信息
        loadBelongToColumn(item.getId(), holder.columnLayout, holder.columnTitle);

        //加载评论数量等数据
        loadCommentCount(item, holder.getCommentText());

        //处理文本事件
        String title = item.getTitle();
        String description = item.getDescription();
        // With both a title and a description, item.isInit() picks the state. True shows the title
        // plain and the description with the collapse label. False hides the description and
        // appends the expand label to the title. The flag lives on the item, so the choice
        // survives scrolling and recycling.
        if (!TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(description)) {
                if (item.isInit()) {
                    showExpandedText(description, holder.description);

                    holder.title.setText(title);
                } else {
                    // Collapsed state: the expand label goes on the title, and the description
                    // takes no space.
                    holder.description.setVisibility(View.GONE);
                    showCollapsedText(title, holder.title);
                }
            } else {
                // With a title but no description, the title is plain and tapping it does nothing.
                holder.title.setText(title);
                holder.description.setVisibility(View.GONE);
            }

            // Title taps toggle between the two states, writing the new state to the item before
            // redrawing, so a later rebind shows the same state.
            holder.title.setOnClickListener(view -> {
                if (!TextUtils.isEmpty(description)) {
                    // 展开状态
                    if (!item.isInit()) {
                        // Expanding: the description gets the collapse label, and the title loses
                        // its expand label through a plain setText.
                        item.setInit(true);
                        showExpandedText(description, holder.description);

                        holder.title.setText(title);
                    } else {
                        // 收起状态
                        item.setInit(false);
                        // Collapsing: the description is hidden and the title regains the expand
                        // label.
                        holder.description.setVisibility(View.GONE);
                        showCollapsedText(title, holder.title);
                    }
                }
            });
            // Tapping the description only ever collapses; while collapsed the description is
            // GONE, so it receives no taps.
            holder.description.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isInit()) {
                        // 收起状态
                        item.setInit(false);
                        holder.description.setVisibility(View.GONE);
                        showCollapsedText(title, holder.title);
                    }
                }
            });
        } else {
            // Clear the title, hide the description and drop the click listeners so a recycled
            // holder does not keep the previous item's text or actions.
            holder.title.setText("");
            holder.description.setVisibility(View.GONE);
            holder.title.setOnClickListener(null);
            holder.description.setOnClickListener(null);
        }

        holder.getVideoContent().setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Finger lifts, and events carrying ACTION_SCROLL, are reported to the player as
                // "ACTION_UP" before the gesture detector sees the same event.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP
                        || motionEvent.getAction() == MotionEvent.ACTION_SCROLL) {
                    if (playerListener != null) {
                        playerListener.onOtherEvent("ACTION_UP");
                    }
                }

                if (gestureDetector != null) {
                    // The detector's answer decides whether this touch is consumed.
                    return gestureDetector.onTouchEvent(motionEvent);
                }
                // Without a detector the touch is not consumed, so the view's own handling
                // continues.
                return false;
            }
        });

        //处理是否竖版
        if (item.isVertical()) {
            // Vertical videos get no full-screen button. Other videos show it, placed by a top
            // margin.
            holder.fullView.setVisibility(View.GONE);
        } else {
            holder.fullView.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.fullView.getLayoutParams();

            // Dimensions are read as floats, so the ratio below uses float division.
            float videoWidth = item.getWidth();
            float videoHeight = item.getHeight();
            if (videoWidth > 0 && videoHeight > 0) {
                int vWidth = ScreenUtils.getScreenWidth();
                // Scales the video to the full screen width while keeping its aspect ratio: a
                // 1920x1080 video on a 1080 px wide screen gives 1080 * (1080 / 1920f) = 607.5,
                // truncated to 607 px.
                int vHeight = (int) (videoHeight * (vWidth / videoWidth));
                // The int cast binds to the subtraction before the division, so the halving is
                // integer division: with a 2340 px screen and a dimension resolving to 240 px,
                // (int) 2100.0 / 2 = 1050.
                int bottomPosition = (int) (ScreenUtils.getScreenHeight() - context.getResources().getDimension(com.pelvador.uilibs.R.dimen.dp80)) / 2;
                // Continuing the example, the top margin is 1050 + 607 / 2 + 40 = 1050 + 303 + 40
                // = 1393 px.
                params.setMargins(0, bottomPosition + vHeight / 2 + 40, 0, 0);
            } else {
                // Without a positive width and height, the button falls back to a fixed top margin
                // of 1400 px.
                params.setMargins(0, 1400, 0, 0);
            }
        }
        //处理全屏播放按钮事件

        holder.fullView.setOnClickListener(new View.OnClickListener() {
            // The listener has to match this exact code string.
            @Override
            public void onClick(View v) {
                if (playerListener != null) {
                    playerListener.onOtherEvent("FULL_PALY");
                }
            }
        });

        //处理评论事件
        holder.actionLayout.setOnClickListener(new View.OnClickListener() {
            // Taps on the action layout are reported as "COMMENT_CLICK".
            @Override
            public void onClick(View v) {
                if (playerListener != null) {
                    playerListener.onOtherEvent("COMMENT_CLICK");
                }
            }
        });

    }

    /**
     * Looks up the item's column with relation type "themeColumn" and item type "video". The
     * result is not cached on the item, so each bind requests it again.
     */
    private void loadBelongToColumn(String id, RelativeLayout columnLayout, TextView columnTitle) {
        BelongToInformationRequest request = new BelongToInformationRequest();
        request.setRelationType("themeColumn");
        request.setItemId(id);
        request.setItemType("video");

        CoreApi.getInstance().getBelongToInformation(request, new HttpCallBack<BelongToResponse>() {
            @Override
            public void onResponse(BelongToResponse body, int errorNo) {
                // A null body, a missing belong entry or an error (below) all hide the column row.
                if (body != null) {
                    BelongToResponse.BelongBean belong = body.getBelong();
                    if (belong != null) {
                        // Shown only once the lookup answers, with the column title.
                        columnLayout.setVisibility(View.VISIBLE);
                        columnTitle.setText(belong.getTitle());
                        columnLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the filter route, passing the jump bean and the column's
                                // link url.
                                ARouter.getInstance().build("/app/arouter/filter")
                                        .withSerializable(JumpRouter.filterBeanKey,jumpUrl)
                                        .withString("linkUrl", belong.getLinkUrl())
                                        .navigation(context);
                            }
                        });
                    } else {
                        columnLayout.setVisibility(View.GONE);
                    }
                } else {
                    columnLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call call, Exception e, int errorNo) {
                super.onError(call, e, errorNo);
                columnLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the comment total and keeps the first fetched page on the item. This lets later binds
     * skip the request, and lets whatever handles "COMMENT_REFRESH" read it from the item.
     */
    public void loadCommentCount(VideoIntroduceResponse item, TextView commentText) {
        SubjectCommentResponse commentResponse = item.getCommentResponse();
        if (commentResponse != null) {
            // The stored total already includes the author entry added when it was fetched.
            if (commentResponse.getCount() > 0) {
                commentText.setVisibility(View.VISIBLE);
                commentText.setText("" + commentResponse.getCount());
            } else {
                commentText.setText("");
                // INVISIBLE rather than GONE, so the zero state keeps its space in the row.
                commentText.setVisibility(View.INVISIBLE);
            }
            // The cached path sends "COMMENT_REFRESH" on every bind that takes it.
            if (playerListener != null) {
                playerListener.onOtherEvent("COMMENT_REFRESH");
            }
        } else {
            // The first fetch passes type "VIDEO", the item id and 1.
            SubjectApi.getInstance()
                    .getNewComments("VIDEO", item.getId(), 1,
                            new HttpCallBack<SubjectCommentResponse>() {
                                @Override
                                public void onResponse(SubjectCommentResponse body, int errorNo) {
                                    if (body != null) {
                                        List<SubjectCommentResponse.DataBean> commentBeanList = body.getData();

                                        //将栏目号和机构号作为评论显示
                                        SubjectCommentResponse.DataBean dataBean = new SubjectCommentResponse.DataBean();
                                        VideoDetaislResponse.ObserverBean observerInfo = item.getObserver();
                                        VideoDetaislResponse.OrchardInfo orchardinfo = item.getGuoyuan();

                                        String description = item.getDescription();
                                        if (!TextUtils.isEmpty(description)) {
                                            dataBean.setContent(item.getTitle() +
                                                    "\n" + description);
                                        } else {
                                            dataBean.setContent(item.getTitle());
                                        }
                                        // The author's name and image come from the orchard when
                                        // present, otherwise from the observer. With neither, no
                                        // entry is built.
                                        if (orchardinfo != null) {
                                            dataBean.setName(orchardinfo.getName());
                                            dataBean.setImgUrl(orchardinfo.getImgUrl());
                                            // The publish time is turned into text by string
                                            // concatenation.
                                            dataBean.setCreateTime(item.getPublishTime() + "");
                                            dataBean.setIdentity("author");

                                            // The entry is only inserted when the server returned
                                            // a list, and the total is raised to match: a reply
                                            // with a total of 3 is stored and shown as 4.
                                            if (commentBeanList != null) {
                                                commentBeanList.add(0, dataBean);
                                                body.setCount(body.getCount() + 1);
                                            }
                                        } else {
                                            if (observerInfo != null) {
                                                dataBean.setName(observerInfo.getName());
                                                dataBean.setImgUrl(observerInfo.getAvatar());
                                                dataBean.setIdentity("author");
                                                dataBean.setCreateTime(item.getPublishTime() + "");
                                                if (commentBeanList != null) {
                                                    commentBeanList.add(0, dataBean);
                                                    body.setCount(body.getCount() + 1);
                                                }
                                            }
                                        }
                                        // Stored even when no author entry was added, so later
                                        // binds take the cached path and make no request.
                                        item.setCommentResponse(body);

                                        if (playerListener != null) {
                                            playerListener.onOtherEvent("COMMENT_REFRESH");
                                        }

                                        // The counter is updated from the stored body, so it
                                        // includes the author entry.
                                        if (body.getCount() > 0) {
                                            commentText.setText("" + body.getCount());
                                            commentText.setVisibility(View.VISIBLE);
                                        } else {
                                            commentText.setText("");
                                            commentText.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Call call, Exception e, int errorNo) {
                                    // On failure, a response holding only the author entry, with a
                                    // total of 1, is built and cached.
                                    super.onError(call, e, errorNo);
                                    SubjectCommentResponse comment = new SubjectCommentResponse();
                                    SubjectCommentResponse.DataBean dataBean = new SubjectCommentResponse.DataBean();
                                    VideoDetaislResponse.ObserverBean observerInfo = item.getObserver();
                                    VideoDetaislResponse.OrchardInfo orchardinfo = item.getGuoyuan();
                                    List<SubjectCommentResponse.DataBean> list = new ArrayList<>();
                                    // The error path joins title and description without checking
                                    // whether the description is empty.
                                    dataBean.setContent(item.getTitle() + "\n" + item.getDescription());
                                    if (orchardinfo != null) {
                                        dataBean.setName(orchardinfo.getName());
                                        dataBean.setImgUrl(orchardinfo.getImgUrl());
                                        dataBean.setIdentity("author");
                                        dataBean.setCreateTime(item.getPublishTime() + "");
                                        list.add(dataBean);
                                        // With neither an orchard nor an observer, nothing is
                                        // cached here, so the next bind requests again.
                                        comment.setCount(1);
                                        comment.setData(list);
                                        item.setCommentResponse(comment);
                                    } else {
                                        if (observerInfo != null) {
                                            dataBean.setName(observerInfo.getName());
                                            dataBean.setImgUrl(observerInfo.getAvatar());
                                            dataBean.setIdentity("author");
                                            dataBean.setCreateTime(item.getPublishTime() + "");
                                            list.add(dataBean);
                                            comment.setCount(1);
                                            comment.setData(list);
                                            item.setCommentResponse(comment);
                                        }
                                    }
                                    if (playerListener != null) {
                                        playerListener.onOtherEvent("COMMENT_REFRESH");
                                    }

                                    // The counter reflects whatever the built response holds.
                                    if (comment.getCount() > 0) {
                                        commentText.setText("" + comment.getCount());
                                        commentText.setVisibility(View.VISIBLE);
                                    } else {
                                        commentText.setText("");
                                        commentText.setVisibility(View.INVISIBLE);
                                    }
                                }
                            });
        }
    }

    /**
     * Only a non-null reply is cached. A null reply or an error renders the empty state and leaves
     * the item uncached, so the next bind asks again.
     */
    public void loadLikeState(VideoIntroduceResponse item, TextView goodText, ImageView goodButton) {
        GiveLikeResponse giveLikeResponse = item.getGiveLikeResponse();
        if (giveLikeResponse == null) {
            CoreApi.getInstance().getGiveLike("video", item.getId(), new HttpCallBack<GiveLikeResponse>() {
                @Override
                public void onResponse(GiveLikeResponse body, int errorNo) {
                    if (body != null) {
                        item.setGiveLikeResponse(body);
                    }
                    // Runs for null bodies too, which updateLikeView shows as not liked with the
                    // count hidden.
                    updateLikeView(body, goodText, goodButton, false);
                }

                @Override
                public void onError(Call call, Exception e, int errorNo) {
                    super.onError(call, e, errorNo);
                    updateLikeView(null, goodText, goodButton, false);
                }
            });
        } else {
            updateLikeView(giveLikeResponse, goodText, goodButton, false);
        }
    }

    /**
     * Renders a like state. The count is a string, and only the exact string "0" hides it, so
     * getLikeCount() must be non-null whenever a response is given. fromUser selects the animated
     * liked image. Every render reports "GOOD" with the same flag.
     */
    private void updateLikeView(GiveLikeResponse response, TextView goodText,
                                ImageView goodButton, boolean fromUser) {
        if (response != null) {
            if (response.getLikeCount().equals("0")) {
                goodText.setText("");
                goodText.setVisibility(View.INVISIBLE);
            } else {
                goodText.setText(response.getLikeCount());
                goodText.setVisibility(View.VISIBLE);
            }
            if (response.isLike()) {
                if (fromUser) {
                    // The static image is set and then at once replaced by the animation drawable.
                    // The cast requires animation_video_good_bg to be an animation drawable
                    // resource.
                    goodButton.setBackgroundResource(R.mipmap.video_player_good_pre);
                    goodButton.setBackgroundResource(R.drawable.animation_video_good_bg);
                    ((AnimationDrawable) goodButton.getBackground()).start();
                } else {
                    // Binding and unlike replies show the static liked image without animating.
                    goodButton.setBackgroundResource(R.mipmap.video_player_good_pre);
                }
            } else {
                goodButton.setBackgroundResource(R.mipmap.videolist_player_good_nor);
            }
        } else {
            // Null means unknown and is drawn the same as not liked, with the count hidden.
            goodText.setText("");
            goodButton.setBackgroundResource(R.mipmap.videolist_player_good_nor);
            goodText.setVisibility(View.INVISIBLE);
        }
        if (playerListener != null) {
            playerListener.onItemAction("GOOD", fromUser);
        }
    }

    /**
     * Collection state is fetched only for logged-in users and only when the item has an id; the
     * id string is parsed into the int the API takes. Logged-out users get the empty state, which
     * is not cached, so a bind after login fetches.
     */
    public void loadCollectionState(VideoIntroduceResponse item, TextView collectionText, ImageView collectionButton) {
        CollectionResultResponse collectionResultResponse = item.getCollectionResultResponse();
        if (collectionResultResponse == null) {
            if (UserManager.getInstance().isLogin()) {
                if (!TextUtils.isEmpty(item.getId())) {
                    int contentId = Integer.parseInt(item.getId());
                    CoreApi.getInstance().isCollection(contentId, "VIDEO",
                            new HttpCallBack<CollectionResultResponse>() {
                                @Override
                                public void onResponse(CollectionResultResponse body, int errorNo) {
                                    // A null reply leaves both the views and the cache untouched.
                                    if (body != null) {
                                        // The int id is written onto the reply because
                                        // requestCollection later sends getContentId() rather than
                                        // the item's string id.
                                        body.setContentId(contentId);
                                        item.setCollectionResultResponse(body);
                                        updateCollectionView(body, collectionText, collectionButton,
                                                false);
                                    }
                                }

                                @Override
                                public void onError(Call call, Exception e, int errorNo) {
                                    super.onError(call, e, errorNo);
                                    updateCollectionView(null, collectionText, collectionButton, false);
                                }
                            });
                }
            } else {
                updateCollectionView(null, collectionText, collectionButton, false);
            }
        } else {
            updateCollectionView(collectionResultResponse, collectionText, collectionButton, false);
        }
    }

    /**
     * Renders a collection state from an int count. fromUser is true only after a successful
     * collect, which plays the animation; cancels and binds show static images. Every render
     * reports "COLLECTION".
     */
    @SuppressLint("SetTextI18n")
    private void updateCollectionView(CollectionResultResponse response,
                                      TextView collectionText, ImageView collectionButton, boolean fromUser) {
        if (response != null) {
            if (response.getCount() > 0) {
                collectionText.setText(response.getCount() + "");
                collectionText.setVisibility(View.VISIBLE);
            } else {
                collectionText.setText("");
                collectionText.setVisibility(View.INVISIBLE);
            }

            if (response.isResult()) {
                if (fromUser) {
                    // getBackground returns the drawable just set, and the cast requires that
                    // resource to be an animation drawable.
                    collectionButton.setBackgroundResource(R.drawable.animation_video_collection_bg);
                    ((AnimationDrawable) collectionButton.getBackground()).start();
                } else {
                    collectionButton.setBackgroundResource(R.mipmap.video_player_collection_pre);
                }
            } else {
                collectionButton.setBackgroundResource(R.mipmap.videolist_player_collection);
            }
        } else {
            // Null is drawn as not collected, with the count hidden.
            collectionText.setText("");
            collectionButton.setBackgroundResource(R.mipmap.videolist_player_collection);
            collectionText.setVisibility(View.INVISIBLE);
        }
        if (playerListener != null) {
            playerListener.onItemAction("COLLECTION", fromUser);
        }
    }

    /**
     * 显示文字展开
     */
    private void showExpandedText(String description, TextView itemDes) {
        // Measures the description twice at the width buildStaticLayout computes: once bare, once
        // with the two-space label appended. If the label adds a line, a newline is inserted so
        // the label starts a line of its own. The expand and collapse labels are the same length,
        // so measuring with either gives the same count.
        Layout textLayout = buildStaticLayout(description, itemDes);
        Layout textLayoutWithExpand = buildStaticLayout(description + "  展开", itemDes);
        if (textLayoutWithExpand.getLineCount() > textLayout.getLineCount()) {
            description = description + "\n";
        }
        itemDes.setVisibility(View.VISIBLE);
        SpannableString spannableString = new SpannableString(description + "  收起");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FE6D00"));
        // The span starts after the possibly lengthened description, so only the appended label,
        // spaces included, is coloured: for "abc" it covers characters 3 to 7.
        spannableString.setSpan(foregroundColorSpan, description.length(), (description + "  收起").length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        itemDes.setText(spannableString);
        itemDes.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 显示文字收起
     */
    private void showCollapsedText(String title, TextView itemTitle) {
        // Same measuring as showExpandedText, applied to the title with the expand label. The
        // title's text is replaced, so expanding restores a plain title with setText.
        Layout textLayout = buildStaticLayout(title, itemTitle);
        Layout textLayoutWithExpand = buildStaticLayout(title + "  展开", itemTitle);
        if (textLayoutWithExpand.getLineCount() > textLayout.getLineCount()) {
            title = title + "\n";
        }
        SpannableString spannableString = new SpannableString(title + "  展开");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FE6D00"));
        spannableString.setSpan(foregroundColorSpan, title.length(), (title + "  展开").length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        itemTitle.setText(spannableString);
        itemTitle.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @SuppressLint("ObsoleteSdkInt")
    private Layout buildStaticLayout(String title, TextView textView) {
        float contextWidth = context.getResources().getDimension(com.pelvador.uilibs.R.dimen.dp57);
        // Wrap width used only for measuring: the screen width minus the dp57 dimension, minus 123
        // px. For example, 1080 - 171 - 120 - 3 = 786 px when the dimension resolves to 171 px.
        // Line counts match the screen only if this equals the TextView's real text width.
        int width = (int) (ScreenUtils.getScreenWidth() - contextWidth - 60 * 2 - 3);
        // getLineSpacingMultiplier and getLineSpacingExtra exist from API 16, so older releases
        // measure with the default spacing of 1 and 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return new StaticLayout(title, textView.getPaint(),
                    width, Layout.Alignment.ALIGN_NORMAL,
                    textView.getLineSpacingMultiplier(),
                    textView.getLineSpacingExtra(),
                    false
            );
        } else {
            return new StaticLayout(title, textView.getPaint(),
                    width, Layout.Alignment.ALIGN_NORMAL,
                    1,
                    0,
                    false
            );
        }
    }

    /**
     * 加载绑定机构号
     */
    public void bindObserver(VideoDetaislResponse.ObserverBean observer, ImageView focusButton, LinearLayout infoLayout
            , TextView userName, ImageView headImage) {
        // Fills the author row for an observer. For logged-in users it then fetches the follow
        // state by the observer's key with type "observer". Logged-out users get the plus icon and
        // a "FOCUS" report without any request.
        userName.setText(observer.getName());
        // The avatar is cropped to a circle, with the default head image used as placeholder and
        // on error.
        GlideManager.with(context)
                .load(observer.getAvatar())
                .circleCrop()
                .placeholder(com.pelvador.uilibs.R.mipmap.icon_mine_head)
                .error(com.pelvador.uilibs.R.mipmap.icon_mine_head)
                .into(headImage);

        // Tapping the author area opens the observer's home.
        infoLayout.setOnClickListener(view -> onObserverClick(observer, view));

        if (UserManager.getInstance().isLogin()) {
            PlatformApi.getInstance().selectFocusInfo(observer.getKey(), "observer",
                    new HttpCallBack<List<FocusInfoResponse>>() {
                        @Override
                        public void onResponse(List<FocusInfoResponse> body, int errorNo) {
                            // Only the first entry of a non-empty reply is kept, stored on the
                            // bean for requestFollow and rendered. An empty reply leaves the
                            // button as it was.
                            if (body != null && !body.isEmpty()) {
                                observer.setFocusInfoResponse(body.get(0));
                                updateFocusView(focusButton, body.get(0));
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int errorNo) {
                            super.onError(call, e, errorNo);
                            // An error draws the not-followed image but stores nothing, so follow
                            // taps on this item do nothing.
                            updateFocusView(focusButton, null);
                        }
                    });
        } else {
            focusButton.setImageResource(R.mipmap.icon_video_plus);
            if (playerListener != null) {
                playerListener.onItemAction("FOCUS", false);
            }
        }
    }

    /**
     * 加载机构
     */
    public void bindOrchard(VideoDetaislResponse.OrchardInfo orchard, ImageView focusButton
            , LinearLayout infoLayout
            , TextView userName, ImageView headImage) {
        // Works like bindObserver, but keys the follow lookup by the orchard code with type
        // "platform". Logged-out users get the not-followed image and no "FOCUS" report.
        userName.setText(orchard.getName());
        // The avatar is loaded only while the context is a live Activity; otherwise headImage
        // keeps whatever it showed before.
        if (context instanceof Activity && !((Activity) context).isDestroyed()) {
            GlideManager.with(context).load(orchard.getImgUrl())
                    .circleCrop()
                    .placeholder(com.pelvador.uilibs.R.mipmap.icon_mine_head)
                    .error(com.pelvador.uilibs.R.mipmap.icon_mine_head)
                    .into(headImage);
        }

        // Tapping the author area opens the orchard detail.
        infoLayout.setOnClickListener(view -> onOrchardClick(orchard, view));

        if (UserManager.getInstance().isLogin()) {
            PlatformApi.getInstance().selectFocusInfo(orchard.getCode(),
                    "platform",
                    new HttpCallBack<List<FocusInfoResponse>>() {
                        @Override
                        public void onResponse(List<FocusInfoResponse> body, int errorNo) {
                            if (body != null && !body.isEmpty()) {
                                orchard.setFocusInfoResponse(body.get(0));
                                updateFocusView(focusButton, body.get(0));
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int errorNo) {
                            super.onError(call, e, errorNo);
                            updateFocusView(focusButton, null);
                        }
                    });

        } else {
            focusButton.setImageResource(R.mipmap.icon_video_focus_pre);
        }
    }

    /**
     * 请求关注事件回调
     */
    public void requestFollow(VideoIntroduceResponse response, ImageView focusButton) {
        // Follow toggle. Logged-out users are sent to the login route with the jump bean under
        // "fliterBean". For logged-in users the tap acts only when bindOrchard or bindObserver
        // stored a follow state on the chosen author; without it the tap does nothing.
        if (!UserManager.getInstance().isLogin()) {
            ARouter.getInstance()
                    .build("/user/login")
                    .withSerializable("fliterBean", jumpUrl)
                    .navigation(this.context);
        } else {
            VideoDetaislResponse.OrchardInfo orchardInfo = response.getGuoyuan();
            VideoDetaislResponse.ObserverBean observerBean = response.getObserver();

            // The flag records which author bean was chosen, so the success callback updates that
            // same bean.
            FocusInfoResponse focusInfoResponse = null;
            boolean isObserverFollow = false;
            if (orchardInfo != null) {
                focusInfoResponse = orchardInfo.getFocusInfoResponse();
                isObserverFollow = false;
            } else if (observerBean != null) {
                focusInfoResponse = observerBean.getFocusInfoResponse();
                isObserverFollow = true;
            }
            if (focusInfoResponse != null) {
                // Unfollowing needs the id of the existing follow and goes through a confirmation
                // dialog. The id, flag, both beans and the button are handed to a
                // FollowClickListener set as the dialog's know listener.
                if (focusInfoResponse.isIsFollow()) {
                    String focusInfoId = focusInfoResponse.getId();
                    if (!TextUtils.isEmpty(focusInfoId)) {
                        CancelFocusDialog cancelFocusDialog = new CancelFocusDialog(this.context);

                        cancelFocusDialog.show();

                        cancelFocusDialog.setKnowListener(new FollowClickListener(this, focusInfoId
                                , isObserverFollow, observerBean, orchardInfo, focusButton));
                    }
                } else {
                    // Following uses the stored follow record's key and type and passes the jump
                    // bean along.
                    String platFormCode = focusInfoResponse.getKey();
                    if (!TextUtils.isEmpty(platFormCode)) {
                        // Copied into an unchanging local because isObserverFollow is reassigned,
                        // and the anonymous callback can only read effectively final locals.
                        final boolean isObserver = isObserverFollow;
                        PlatformApi.getInstance().subscribePlatform(platFormCode,
                                focusInfoResponse.getType(),
                                this.jumpUrl,
                                new HttpCallBack<String>() {
                                    @Override
                                    public void onResponse(String body, int errorNo) {
                                        FocusInfoResponse response;
                                        if (isObserver) {
                                            response = observerBean.getFocusInfoResponse();
                                        } else {
                                            response = orchardInfo.getFocusInfoResponse();
                                        }
                                        // The reply body becomes the follow id, which a later
                                        // unfollow tap requires to be non-empty. The button is
                                        // then redrawn as followed.
                                        response.setId(body);
                                        response.setIsFollow(true);
                                        updateFocusView(focusButton, response);
                                    }
                                });
                    }
                }
            }
        }
    }

    /**
     * Null is treated as not followed. Every render reports "FOCUS" with fromUser false.
     */
    final void updateFocusView(ImageView focusButton, FocusInfoResponse focusInfoResponse) {
        boolean isFollow = false;
        if (focusInfoResponse != null) {
            isFollow = focusInfoResponse.isIsFollow();
        }
        if (isFollow) {
            focusButton.setImageResource(R.mipmap.video_user_focus_bg);
        } else {
            focusButton.setImageResource(R.mipmap.icon_video_focus_pre);
        }
        if (playerListener != null) {
            playerListener.onItemAction("FOCUS", false);
        }
    }

    /**
     * 请求收藏马克事件
     */
    public void requestCollection(VideoIntroduceResponse response, TextView collectionText,
                                  ImageView collectionButton) {
        // Collection toggle. Logged-out users go to login with the jump bean. Logged-in taps act
        // only on a state cached by loadCollectionState. Counts are changed locally on success:
        // collecting at 5 shows 6, and cancelling at 6 shows 5.
        if (!UserManager.getInstance().isLogin()) {
            ARouter.getInstance()
                    .build("/user/login")
                    .withSerializable("fliterBean", jumpUrl)
                    .navigation(this.context);
        } else {
            CollectionResultResponse collectionResultResponse = response.getCollectionResultResponse();
            if (collectionResultResponse != null) {
                if (collectionResultResponse.isResult()) {
                    // Cancelling sends the stored int content id with type "VIDEO" and the jump
                    // bean.
                    CoreApi.getInstance().cancelCollection(collectionResultResponse.getContentId(), "VIDEO",jumpUrl,
                            new HttpCallBack<String>() {
                                @Override
                                public void onResponse(String body, int errorNo) {
                                    collectionResultResponse.setResult(false);
                                    collectionResultResponse.setCount(collectionResultResponse.getCount() - 1);
                                    updateCollectionView(collectionResultResponse, collectionText,
                                            collectionButton, false);
                                }
                            });
                } else {
                    // Origin fields are copied only when a jump bean exists; otherwise an empty
                    // OriginData is sent.
                    OriginData originData = new OriginData();
                    if(jumpUrl !=null){
                        originData.setOrigin(jumpUrl.getOrigin());
                        originData.setOrigin_spm(jumpUrl.getOrigin_spm());

                    }
                    CoreApi.getInstance().collect(collectionResultResponse.getContentId(), "video",originData,
                            new HttpCallBack<String>() {
                                @Override
                                public void onResponse(String body, int errorNo) {
                                    collectionResultResponse.setResult(true);
                                    collectionResultResponse.setCount(collectionResultResponse.getCount() + 1);
                                    // Only the collect path passes fromUser true, so only adding a
                                    // collection animates.
                                    updateCollectionView(collectionResultResponse, collectionText, collectionButton, true);
                                }
                            });
                }
            }
        }
    }


    /**
     * 请求点赞事件
     */
    public void requestLike(VideoIntroduceResponse response, TextView goodText, ImageView goodButton, boolean fromUser) {
        // The like button passes fromUser false, which sends a request. A liked item calls
        // giveLike to unlike; otherwise giveSubjectLike likes it. Each reply body becomes the new
        // count string, and only the like path animates. With fromUser true, no request is made
        // and the cached state is redrawn on the animated path. Nothing happens while the like
        // state is uncached, and there is no login check here.
        GiveLikeResponse likeResponse = response.getGiveLikeResponse();
        if (fromUser) {
            updateLikeView(likeResponse, goodText, goodButton, true);
        } else if (likeResponse != null) {
            if (likeResponse.isLike()) {
                SubjectApi.getInstance().giveLike("video", likeResponse.getRelationKey(),jumpUrl,
                        new HttpCallBack<String>() {
                            @Override
                            public void onResponse(String body, int errorNo) {
                                likeResponse.setLike(false);
                                likeResponse.setLikeCount(body);
                                updateLikeView(likeResponse, goodText, goodButton, false);
                            }
                        });
            } else {
                SubjectApi.getInstance().giveSubjectLike("video", likeResponse.getRelationKey(),
                        "", "",jumpUrl, new HttpCallBack<String>() {
                            @Override
                            public void onResponse(String body, int errorNo) {
                                likeResponse.setLike(true);
                                likeResponse.setLikeCount(body);
                                updateLikeView(likeResponse, goodText, goodButton, true);
                            }
                        });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list, before setData, counts as no rows.
        return items == null ? 0 : items.size();
    }

    /**
     * 跳转观察员主页
     */
    private void onObserverClick(VideoDetaislResponse.ObserverBean observerInfo, View view) {
        // Opens the observer's home keyed by the observer's key, passing the jump bean as
        // "filterBean".
        ARouter.getInstance()

                .build("/observers/home")
                .withString("observersKeyorGid", observerInfo.getKey())
                .withSerializable("filterBean", jumpUrl)
                .navigation(context);
        // Passes the tapped view to the analytics auto-track helper after navigation starts.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 跳转果园详情
     */
    private void onOrchardClick(VideoDetaislResponse.OrchardInfo orchardInfo, View view) {
        // Opens the orchard detail keyed by the orchard code, with the jump bean as "filterBean".
        ARouter.getInstance().
                build("/orchar/detail")
                .withString("orchardtagname",
                        orchardInfo.getCode())
                .withSerializable("filterBean", jumpUrl)
                .navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Can be called before any share happened, because it checks that the dialog exists and is
     * showing.
     */
    public void dismissShareDialog() {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    /**
     * 视频容器布局；
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        private final ViewGroup containerView; //根布局
        private final ImageView focusButton, shareButton, headImage,
                collectionButton, goodButton, playIcon, speedButton, observerVip;
        private final TextView title, description, collectionText, goodText, userName, commentText;
        private final LinearLayout infoLayout, actionLayout, speedView;
        private final RelativeLayout videoContent, columnLayout;
        private final TextView columnTitle;
        private final LinearLayout seekBarPosition, fullView;
        private final ImageView thumb;
        private final TextureView textureView;
        /**
         * Set when the TextureView's SurfaceTexture becomes available and cleared when it is
         * destroyed, so getSurface returns null before the texture is available and after
         * teardown.
         */
        private Surface surface;

        /**
         * Finds each view once by id. Some ids come from other modules' R classes; any id absent
         * from video_list_player_item leaves its field null.
         */
        public VideoViewHolder(View view) {
            super(view);
            containerView = (ViewGroup) view.findViewById(R.id.root_view);

            //其它View
            infoLayout = (LinearLayout) view.findViewById(R.id.ll_user);
            actionLayout = (LinearLayout) view.findViewById(R.id.ll_action);

            title = (TextView) view.findViewById(R.id.tvTitle);
            focusButton = (ImageView) view.findViewById(R.id.imgUserFocus);
            shareButton = (ImageView) view.findViewById(R.id.imgShare);
            speedButton = (ImageView) view.findViewById(R.id.imgSpeed);

            //用户相关
            headImage = (ImageView) view.findViewById(com.pelvador.uilibs.R.id.img_head);
            observerVip = (ImageView) view.findViewById(com.dramerex.module_personal.R.id.img_observer_vip);
            userName = (TextView) view.findViewById(R.id.tvUserName);

            //评论、收藏、点赞
            goodButton = (ImageView) view.findViewById(com.pelvador.uilibs.R.id.img_good);
            collectionButton = (ImageView) view.findViewById(R.id.image_collection);
            goodText = (TextView) view.findViewById(R.id.tvGood);
            commentText = (TextView) view.findViewById(R.id.tvEvaluation);
            collectionText = (TextView) view.findViewById(R.id.tvCollection);

            //播放器容器
            videoContent = (RelativeLayout) view.findViewById(R.id.rlVideoContent);

            //进度条
            seekBarPosition = (LinearLayout) view.findViewById(R.id.lySeekBarPosition);

            //封面图
            thumb = (ImageView) view.findViewById(R.id.img_thumb);
            playIcon = (ImageView) view.findViewById(R.id.iv_play_icon);
            //全屏播放按钮
            fullView = (LinearLayout) view.findViewById(R.id.lyFullView);

            //接收视图
            textureView = (TextureView) view.findViewById(R.id.list_player_textureview);

            //文章相关描述
            description = (TextView) view.findViewById(R.id.tvDes);

            //栏目相关
            columnLayout = (RelativeLayout) view.findViewById(R.id.rlColumn);
            columnTitle = (TextView) view.findViewById(R.id.tvColumnTitle);
            speedView = (LinearLayout) view.findViewById(R.id.lySpeedView);

            //监听textureView的变化事件；
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                    // Each time the texture becomes available, it is wrapped in a new Surface.
                    surface = new Surface(surfaceTexture);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                    surface = null;
                    // Returning false tells TextureView not to release the SurfaceTexture itself,
                    // leaving that to whoever holds it.
                    return false;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

                }
            });
        }

        public LinearLayout getSeekBarPosition() {
            return seekBarPosition;
        }

        /**
         * May be null, so callers starting playback have to check it first.
         */
        public Surface getSurface() {
            return surface;
        }

        public TextureView getTextureView() {
            return textureView;
        }

        public TextView getCollectionText() {
            return collectionText;
        }

        public TextView getCommentText() {
            return commentText;
        }

        public TextView getGoodText() {
            return goodText;
        }

        public TextView getUserName() {
            return userName;
        }

        public LinearLayout getSpeedView() {
            return speedView;
        }

        public ViewGroup getContainerView() {
            return containerView;
        }

        public ImageView getGoodButton() {
            return goodButton;
        }

        public ImageView getHeadImage() {
            return headImage;
        }

        public ImageView getSpeedButton() {
            return speedButton;
        }

        public ImageView getCollectionButton() {
            return collectionButton;
        }

        public ImageView getFocusButton() {
            return focusButton;
        }

        public ImageView getPlayIcon() {
            return playIcon;
        }

        public LinearLayout getInfoLayout() {
            return infoLayout;
        }

        /**
         * The area whose touches pass through the adapter's touch listener and gesture detector.
         */
        public RelativeLayout getVideoContent() {
            return videoContent;
        }

    }
}
