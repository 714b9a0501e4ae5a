/*
 * Holds each view of the mine page twice. Each one is first stored under its layout-derived name
 * straight from the constructor argument, then under a second name pointing at the same object, so
 * code using either name touches one view. The bindable variables are only declared here; the
 * concrete subclass implements the abstract setters. The setters with second names forward to the
 * abstract ones, so both callers land in one variable. Because every view field is final and the
 * aliases take the same arguments, the two name sets cannot drift apart after construction.
 */
package com.example.dramerex.mine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.lib_common.widgets.StatusBar;
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse;
import com.dramerex.mine.UserProfileState;

/**
 * Binding of fragment_mine: its views by id (the tagged ones under the names FragmentMineBinding
 * gives them) and the variables that the layout binds: the user's state, the click listener, the
 * VIP image and the two lists' adapters.
 */
public abstract class MineBindingBase extends ViewDataBinding {
  /**
   * Also reachable as layoutRecommend2, the second recommendation card.
   */
  @NonNull
  public final CardView carObserverCenter;
  /**
   * Also reachable as layoutRecommend1, the first recommendation card.
   */
  @NonNull
  public final CardView carYuguoCenter;
  @NonNull
  public final ImageView imgBack;
  @NonNull
  public final ImageView imgBossBg;
  @NonNull
  public final ImageView imgBossVip;
  @NonNull
  public final ImageView imgInterview;
  @NonNull
  public final ImageView imgObserverBg;
  @NonNull
  public final ImageView imgVipActi;
  @NonNull
  public final ImageView ivBossTitle;
  @NonNull
  public final ImageView ivBossVip;
  @NonNull
  public final ImageView ivObserverCenter;
  @NonNull
  public final ImageView ivVipArrow;
  @NonNull
  public final ImageView ivYuguoCenter;
  @NonNull
  public final ImageView mineIvDot;
  @NonNull
  public final ImageView mineIvHeadIcon;
  @NonNull
  public final ImageView mineTvVip;
  @NonNull
  public final ImageView mineIvSetting;
  @NonNull
  public final LinearLayout mineLineCollect;
  @NonNull
  public final LinearLayout mineLineFocus;
  @NonNull
  public final LinearLayout mineLineFootprint;
  @NonNull
  public final LinearLayout mineLineRights;
  @NonNull
  public final LinearLayout mineLyUserifo;
  @NonNull
  public final RelativeLayout mineRlSetting;
  @NonNull
  public final RecyclerView primaryRecycler;
  @NonNull
  public final RecyclerView secondaryRecycler;
  @NonNull
  public final TextView mineTvDetailInfo;
  @NonNull
  public final RelativeLayout rlBoss;
  @NonNull
  public final RelativeLayout rlBossCenter;
  @NonNull
  public final RelativeLayout rlObserverContent;
  @NonNull
  public final RelativeLayout rlVipBtn;
  @NonNull
  public final StatusBar toolbar;
  @NonNull
  public final TextView tvActiDes;
  @NonNull
  public final TextView tvBossDescription;
  @NonNull
  public final TextView tvInterviewDes;
  @NonNull
  public final TextView tvMineName;
  @NonNull
  public final TextView tvObserverCenter;
  @NonNull
  public final TextView tvObserverContent;
  @NonNull
  public final TextView tvVipBtn;
  @NonNull
  public final TextView tvYuguoMemberCenter;
  @NonNull
  public final TextView tvYuguoMemberContent;
  @NonNull
  public final View viewLine;
  @NonNull
  public final ImageView vipImage1;
  /** The same views under the names that MineFragment uses. */
  @NonNull
  public final ImageView ivBack;
  /**
   * Same object as mineIvHeadIcon.
   */
  @NonNull
  public final ImageView ivAvatar;
  @NonNull
  public final TextView tvNickName;
  @NonNull
  public final TextView tvVerifyState;
  @NonNull
  public final ImageView ivVipBadge;
  /**
   * Same object as mineTvVip, which is an ImageView in spite of its tv prefix.
   */
  @NonNull
  public final ImageView ivMessage;
  @NonNull
  public final LinearLayout layoutUserInfo;
  @NonNull
  public final RelativeLayout layoutAccount;
  @NonNull
  public final LinearLayout layoutFocus;
  @NonNull
  public final LinearLayout layoutCollection;
  @NonNull
  public final LinearLayout layoutHistory;
  @NonNull
  public final LinearLayout layoutRights;
  @NonNull
  public final RelativeLayout layoutBossCard;
  /**
   * Same object as rlVipBtn; rlBossCenter is aliased separately as viewBossActive.
   */
  @NonNull
  public final RelativeLayout layoutBossMember;
  @NonNull
  public final TextView tvBossStatus;
  @NonNull
  public final TextView tvBossOpen;
  @NonNull
  public final ImageView ivBossEnter;
  @NonNull
  public final RelativeLayout viewBossActive;
  @NonNull
  public final ImageView ivBossBenefit;
  @NonNull
  public final TextView tvBossBenefit;
  @NonNull
  public final ImageView ivBossMore;
  @NonNull
  public final CardView layoutRecommend1;
  @NonNull
  public final ImageView ivRecommend1;
  @NonNull
  public final TextView tvRecommendTitle1;
  @NonNull
  public final TextView tvRecommendDesc1;
  @NonNull
  public final CardView layoutRecommend2;
  @NonNull
  public final ImageView ivRecommend2;
  @NonNull
  public final TextView tvRecommendTitle2;
  @NonNull
  public final TextView tvRecommendDesc2;
  /**
   * Same object as imgObserverBg, the second card's background image.
   */
  @NonNull
  public final ImageView ivRecommendCover2;
  @NonNull
  public final RelativeLayout viewRecommendDefault2;
  @Bindable
  protected Context mContext;
  @Bindable
  protected UserProfileState userState;
  @Bindable
  protected View.OnClickListener clickListener;
  @Bindable
  protected String vipImageUrl1;
  /**
   * Each adapter variable can be set under two names, so the later of the two calls wins.
   */
  @Bindable
  protected RecyclerView.Adapter primaryAdapter;
  @Bindable
  protected RecyclerView.Adapter secondaryAdapter;
  /** The advert that the page's click listener opens; the layout binds none, so it stays null. */
  @Bindable
  protected AdvertisSystemResponse.AdvertisData.ContentsBean adData;

  /** The view arguments come in the order FragmentMineBinding hands them from its bindings. */
  protected MineBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      CardView carObserverCenter,
      CardView carYuguoCenter,
      ImageView imgBack,
      ImageView imgBossBg,
      ImageView imgBossVip,
      ImageView imgInterview,
      ImageView imgObserverBg,
      ImageView imgVipActi,
      ImageView ivBossTitle,
      ImageView ivBossVip,
      ImageView ivObserverCenter,
      ImageView ivVipArrow,
      ImageView ivYuguoCenter,
      ImageView mineIvDot,
      ImageView mineIvHeadIcon,
      ImageView mineTvVip,
      ImageView mineIvSetting,
      LinearLayout mineLineCollect,
      LinearLayout mineLineFocus,
      LinearLayout mineLineFootprint,
      LinearLayout mineLineRights,
      LinearLayout mineLyUserifo,
      RelativeLayout mineRlSetting,
      RecyclerView primaryRecycler,
      RecyclerView secondaryRecycler,
      TextView mineTvDetailInfo,
      RelativeLayout rlBoss,
      RelativeLayout rlBossCenter,
      RelativeLayout rlObserverContent,
      RelativeLayout rlVipBtn,
      StatusBar toolbar,
      TextView tvActiDes,
      TextView tvBossDescription,
      TextView tvInterviewDes,
      TextView tvMineName,
      TextView tvObserverCenter,
      TextView tvObserverContent,
      TextView tvVipBtn,
      TextView tvYuguoMemberCenter,
      TextView tvYuguoMemberContent,
      View viewLine,
      ImageView vipImage1) {
    // The superclass must be set up first; the data binding library uses the local field count to
    // size its table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.carObserverCenter = carObserverCenter;
    this.carYuguoCenter = carYuguoCenter;
    this.imgBack = imgBack;
    this.imgBossBg = imgBossBg;
    this.imgBossVip = imgBossVip;
    this.imgInterview = imgInterview;
    this.imgObserverBg = imgObserverBg;
    this.imgVipActi = imgVipActi;
    this.ivBossTitle = ivBossTitle;
    this.ivBossVip = ivBossVip;
    this.ivObserverCenter = ivObserverCenter;
    this.ivVipArrow = ivVipArrow;
    this.ivYuguoCenter = ivYuguoCenter;
    this.mineIvDot = mineIvDot;
    this.mineIvHeadIcon = mineIvHeadIcon;
    this.mineTvVip = mineTvVip;
    this.mineIvSetting = mineIvSetting;
    this.mineLineCollect = mineLineCollect;
    this.mineLineFocus = mineLineFocus;
    this.mineLineFootprint = mineLineFootprint;
    this.mineLineRights = mineLineRights;
    this.mineLyUserifo = mineLyUserifo;
    this.mineRlSetting = mineRlSetting;
    this.primaryRecycler = primaryRecycler;
    this.secondaryRecycler = secondaryRecycler;
    this.mineTvDetailInfo = mineTvDetailInfo;
    this.rlBoss = rlBoss;
    this.rlBossCenter = rlBossCenter;
    this.rlObserverContent = rlObserverContent;
    this.rlVipBtn = rlVipBtn;
    this.toolbar = toolbar;
    this.tvActiDes = tvActiDes;
    this.tvBossDescription = tvBossDescription;
    this.tvInterviewDes = tvInterviewDes;
    this.tvMineName = tvMineName;
    this.tvObserverCenter = tvObserverCenter;
    this.tvObserverContent = tvObserverContent;
    this.tvVipBtn = tvVipBtn;
    this.tvYuguoMemberCenter = tvYuguoMemberCenter;
    this.tvYuguoMemberContent = tvYuguoMemberContent;
    this.viewLine = viewLine;
    this.vipImage1 = vipImage1;
    // From here each second name receives the same argument as a first name, so the aliases are
    // references, not copies. If an argument is renamed or reordered, both the first-name line and
    // its alias line have to change together.
    this.ivBack = imgBack;
    this.ivAvatar = mineIvHeadIcon;
    this.tvNickName = tvMineName;
    // The verify-state text is the detail-info view under the user name.
    this.tvVerifyState = mineTvDetailInfo;
    this.ivVipBadge = vipImage1;
    // ivMessage takes mineTvVip, so a change to the message icon also changes what the VIP-named
    // field shows.
    this.ivMessage = mineTvVip;
    this.layoutUserInfo = mineLyUserifo;
    this.layoutAccount = mineRlSetting;
    this.layoutFocus = mineLineFocus;
    this.layoutCollection = mineLineCollect;
    this.layoutHistory = mineLineFootprint;
    this.layoutRights = mineLineRights;
    this.layoutBossCard = rlBoss;
    // The VIP button container, not the boss center, becomes layoutBossMember.
    this.layoutBossMember = rlVipBtn;
    this.tvBossStatus = tvBossDescription;
    this.tvBossOpen = tvVipBtn;
    this.ivBossEnter = ivVipArrow;
    this.viewBossActive = rlBossCenter;
    this.ivBossBenefit = imgInterview;
    this.tvBossBenefit = tvInterviewDes;
    this.ivBossMore = imgVipActi;
    // The first recommendation card maps to the Yuguo views and the second to the Observer views.
    this.layoutRecommend1 = carYuguoCenter;
    this.ivRecommend1 = ivYuguoCenter;
    this.tvRecommendTitle1 = tvYuguoMemberCenter;
    this.tvRecommendDesc1 = tvYuguoMemberContent;
    this.layoutRecommend2 = carObserverCenter;
    this.ivRecommend2 = ivObserverCenter;
    this.tvRecommendTitle2 = tvObserverCenter;
    this.tvRecommendDesc2 = tvObserverContent;
    // The Observer content container is treated as the second card's default view.
    this.ivRecommendCover2 = imgObserverBg;
    this.viewRecommendDefault2 = rlObserverContent;
  }

  /**
   * Left abstract, like the other setters here; the concrete binding decides how a value reaches
   * the layout.
   */
  public abstract void setMContext(@Nullable Context mContext);

  /**
   * Takes a UserProfileState though the bindable field is named userState; setProfileState reaches
   * it under a third name.
   */
  public abstract void setUserInfo(@Nullable UserProfileState userInfo);

  /**
   * Only forwards, so an override of setUserInfo changes both paths at once.
   */
  public void setProfileState(@Nullable UserProfileState profileState) {
    setUserInfo(profileState);
  }

  /**
   * Belongs to the binding, not to any view; which views get the listener is up to the layout.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  /**
   * This class has no setter for adData, so callers must handle a null result.
   */
  @Nullable
  public AdvertisSystemResponse.AdvertisData.ContentsBean getAdData() {
    return adData;
  }

  /**
   * The image URL is only stored for the layout; loading it is not done here.
   */
  public abstract void setVipImageUrl1(@Nullable String vipImageUrl1);

  public abstract void setPrimaryAdapter(@Nullable RecyclerView.Adapter primaryAdapter);

  /**
   * A service adapter ends up in the primary adapter variable.
   */
  public void setServiceAdapter(@Nullable RecyclerView.Adapter serviceAdapter) {
    setPrimaryAdapter(serviceAdapter);
  }

  public abstract void setSecondaryAdapter(@Nullable RecyclerView.Adapter secondaryAdapter);

  /**
   * A menu adapter ends up in the secondary adapter variable; calling this and setSecondaryAdapter
   * keeps only the later value.
   */
  public void setMenuAdapter(@Nullable RecyclerView.Adapter menuAdapter) {
    setSecondaryAdapter(menuAdapter);
  }
}
