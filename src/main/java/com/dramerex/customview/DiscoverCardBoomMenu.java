/*
 * Shows the share, comment and like actions under a discovery card. bind hides the row unless the
 * card's nature is "NOSPREAD"; otherwise it fills the counts and like state and attaches click
 * handlers that capture the card, its position and the jump bean. Share opens a dialog that
 * carries an analytics event, and comment opens the card detail route with comments shown. Like
 * toggles through CoreApi for logged-in users, updating the bean and views only when the request
 * responds and posting the new state on RxBus; users who are not logged in go to login.
 */
package com.dramerex.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.arouter.JumpRouter;
import com.dramerex.lib_common.utils.TimeUtils;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.ShareEventsBean;
import com.dramerex.lib_coremodel.bean.discovery.DiscoveryCardBean;
import com.dramerex.lib_coremodel.events.DiscoverCardClickGoodListener;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.lib_coremodel.share.MediaType;
import com.dramerex.lib_coremodel.share.ShareDialog;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DiscoverCardBoomMenu extends LinearLayout {
    /**
     * Kept for the dialog, colour lookups and navigation started from click handlers.
     */
    private Context context;

    private LinearLayout shareLayout;
    private LinearLayout commentLayout;
    private LinearLayout likeLayout;
    private TextView commentCountView;
    private TextView likeCountView;
    private ImageView likeIcon;

    public DiscoverCardBoomMenu(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this LinearLayout, so
     * findViewById on this view resolves them; every constructor routes here.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_discover_boommenu, this, true);
        shareLayout = findViewById(R.id.ll_share);
        commentLayout = findViewById(R.id.ll_comment);
        likeLayout = findViewById(R.id.ly_good);
        commentCountView = findViewById(R.id.comment_count_tv);
        likeCountView = findViewById(R.id.tv_good);
        likeIcon = findViewById(R.id.img_good);
    }

    @SuppressLint("SetTextI18n")
    public void bind(int position, final DiscoveryCardBean cardBean, final JumpUrlBean jumpUrlBean) {
        // A null card or an empty nature hides the whole row, and so does any nature other than
        // NOSPREAD below.
        if (cardBean == null || TextUtils.isEmpty(cardBean.getNature())) {
            setVisibility(GONE);
        } else {
            if (cardBean.getNature().equals("NOSPREAD")) {
                setVisibility(VISIBLE);

                // Counts of zero or below show a fixed text label instead of a number; only the
                // like count goes through TimeUtils.formatNumber.
                if (cardBean.getCommentCount() > 0) {
                    commentCountView.setText(cardBean.getCommentCount() + "");
                } else {
                    commentCountView.setText("评论");
                }
                if (cardBean.getLikeCount() > 0) {
                    likeCountView.setText(TimeUtils.formatNumber(cardBean.getLikeCount()) + "");
                } else {
                    likeCountView.setText("点赞");
                }
                // Liked cards get the selected icon and c1color text, others the normal icon and
                // c34color; the like callbacks apply the same pairs.
                if (cardBean.isLike()) {
                    likeIcon.setImageResource(R.mipmap.card_btn_dz_selected);
                    likeCountView.setTextColor(ContextCompat.getColor(context, R.color.c1color));
                } else {
                    likeIcon.setImageResource(R.mipmap.icon_wind_good_nor);
                    likeCountView.setTextColor(ContextCompat.getColor(context, R.color.c34color));
                }

                // Each bind replaces all three listeners, so clicks always act on the bean, jump
                // bean and position from the latest bind.
                shareLayout.setOnClickListener(v -> {
                    onShareClick(cardBean, v);
                });
                commentLayout.setOnClickListener(v -> {
                    onCommentClick(cardBean, jumpUrlBean, v);
                });
                likeLayout.setOnClickListener(v -> {
                    onLikeClick(cardBean, jumpUrlBean, position, v);
                });
            } else {
                setVisibility(GONE);
            }
        }
    }

    // 分享
    @SensorsDataInstrumented
    private void onShareClick(DiscoveryCardBean itemBean, View v) {
        // Without share data no dialog opens, but the click is still tracked.
        final DiscoveryCardBean.ShareBean share = itemBean.getShare();
        if (share != null) {
            ShareDialog shareDialog =
                    new ShareDialog(this.context);
            shareDialog.show();
            shareDialog.share(MediaType.PIC_TEXT, share.getTitle(), share.getDescription(), share.getImgUrl(), share.getLinkUrl(), "", "");
            ShareEventsBean shareEventBean = new ShareEventsBean();
            shareEventBean.setBusiness_module("b52");
            shareEventBean.setItem_type("dynamic");
            shareEventBean.setOrigin("app_faxian");
            shareEventBean.setDevice_type("android");
            shareEventBean.setItem_id(itemBean.getId());
            // The title is set only when non-empty, leaving the event's field unset otherwise.
            if (!TextUtils.isEmpty(itemBean.getTitle())) {
                shareEventBean.setItem_title(itemBean.getTitle());
            }
            shareDialog.setShareEvent(shareEventBean);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 评论
    @SensorsDataInstrumented
    private void onCommentClick(final DiscoveryCardBean itemBean, final JumpUrlBean jumpUrlBean, View v) {
        // Integer.parseInt needs the card id to be a decimal integer string and throws
        // NumberFormatException otherwise; the jump bean travels under JumpRouter.filterBeanKey.
        ARouter.getInstance().build("/discovery/card/deetail").withInt("cardId", Integer.parseInt(itemBean.getId())).withBoolean("showComment", true).withSerializable(JumpRouter.filterBeanKey, jumpUrlBean).navigation(DiscoverCardBoomMenu.this.context);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 点赞
    @SensorsDataInstrumented
    private void onLikeClick(final DiscoveryCardBean itemBean, final JumpUrlBean jumpUrlBean, final int position, View v) {
        if (UserManager.getInstance().isLogin()) {
            // Unliked cards go through giveLike with the relation key, and liked ones through
            // giveLikeWithType, whose response un-likes. Only onResponse is handled, so the bean
            // and views change only after the server answers.
            if (!itemBean.isLike()) {
                CoreApi.getInstance().giveLike("dynamic", itemBean.getId(), itemBean.getRelationKey(), "LIKE", jumpUrlBean, new HttpCallBack<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String s, int statusCode) {
                        ToastUtils.showToast("点赞成功");
                        itemBean.setLike(true);
                        // The count is adjusted locally, not read from the response: liking at 0
                        // shows 1, and un-liking from 1 goes back to 0, which shows the label.
                        itemBean.setLikeCount(itemBean.getLikeCount() + 1);
                        likeIcon.setImageResource(R.mipmap.card_btn_dz_selected);
                        likeCountView.setTextColor(ContextCompat.getColor(context, R.color.c1color));
                        if (itemBean.getLikeCount() > 0) {
                            likeCountView.setText(TimeUtils.formatNumber(itemBean.getLikeCount()) + "");
                        } else {
                            likeCountView.setText("点赞");
                        }
                        // Posts the card's position and new like state so other subscribers can
                        // update the same card.
                        RxBus.getInstance().post(new DiscoverCardClickGoodListener.DiscoverCardClickGoodEvent(position, true));
                    }
                });
            } else {
                CoreApi.getInstance().giveLikeWithType("dynamic", itemBean.getId(), "LIKE", jumpUrlBean, new HttpCallBack<String>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String s, int statusCode) {
                        ToastUtils.showToast("取消点赞成功");
                        itemBean.setLike(false);
                        itemBean.setLikeCount(itemBean.getLikeCount() - 1);
                        likeIcon.setImageResource(R.mipmap.icon_wind_good_nor);
                        likeCountView.setTextColor(ContextCompat.getColor(context, R.color.c34color));
                        if (itemBean.getLikeCount() > 0) {
                            likeCountView.setText(TimeUtils.formatNumber(itemBean.getLikeCount()) + "");
                        } else {
                            likeCountView.setText("点赞");
                        }
                        RxBus.getInstance().post(new DiscoverCardClickGoodListener.DiscoverCardClickGoodEvent(position, false));
                    }
                });
            }
        } else {
            // A user who is not logged in is sent to the login route with the jump bean attached,
            // and no like request is made.
            ARouter.getInstance().build("/user/login").withSerializable("fliterBean", jumpUrlBean).navigation(context);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public DiscoverCardBoomMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DiscoverCardBoomMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
