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
import com.dramerex.mine.adapter.MineMenuAdapter;
import com.dramerex.mine.adapter.MineServiceAdapter;
import com.example.dramerex.R;

/**
 * Binding of fragment_mine: its views under the names MineFragment reads (the tagged ones under
 * the names FragmentMineBinding gives them) and the variables that the layout binds: the user's
 * state, the click listener, the VIP image, the two lists' adapters (services first, then the
 * menu) and the ad.
 */
public abstract class MineBindingBase extends ViewDataBinding {
  @NonNull
  public final CardView layoutRecommend2;
  @NonNull
  public final CardView layoutRecommend1;
  @NonNull
  public final ImageView ivBack;
  @NonNull
  public final ImageView imgBossBg;
  @NonNull
  public final ImageView imgBossVip;
  @NonNull
  public final ImageView ivBossBenefit;
  @NonNull
  public final ImageView ivRecommendCover2;
  @NonNull
  public final ImageView viewBossActive;
  @NonNull
  public final ImageView ivBossTitle;
  @NonNull
  public final ImageView ivBossVip;
  @NonNull
  public final ImageView ivRecommend2;
  @NonNull
  public final ImageView ivBossEnter;
  @NonNull
  public final ImageView ivRecommend1;
  @NonNull
  public final ImageView mineIvDot;
  @NonNull
  public final ImageView ivAvatar;
  @NonNull
  public final ImageView mineTvVip;
  @NonNull
  public final ImageView mineIvSetting;
  @NonNull
  public final LinearLayout layoutCollection;
  @NonNull
  public final LinearLayout layoutFocus;
  @NonNull
  public final LinearLayout layoutHistory;
  @NonNull
  public final LinearLayout layoutRights;
  @NonNull
  public final LinearLayout layoutUserInfo;
  @NonNull
  public final RelativeLayout layoutAccount;
  @NonNull
  public final RecyclerView primaryRecycler;
  @NonNull
  public final RecyclerView secondaryRecycler;
  @NonNull
  public final TextView tvVerifyState;
  @NonNull
  public final RelativeLayout layoutBossCard;
  @NonNull
  public final RelativeLayout layoutBossMember;
  @NonNull
  public final RelativeLayout viewRecommendDefault2;
  @NonNull
  public final RelativeLayout rlVipBtn;
  @NonNull
  public final StatusBar toolbar;
  @NonNull
  public final TextView tvActiDes;
  @NonNull
  public final TextView tvBossStatus;
  @NonNull
  public final TextView tvBossBenefit;
  @NonNull
  public final TextView tvNickName;
  @NonNull
  public final TextView tvRecommendTitle2;
  @NonNull
  public final TextView tvRecommendDesc2;
  @NonNull
  public final TextView tvBossOpen;
  @NonNull
  public final TextView tvRecommendTitle1;
  @NonNull
  public final TextView tvRecommendDesc1;
  @NonNull
  public final View viewLine;
  @NonNull
  public final ImageView vipImage1;
  /** The tagged image that gets the click listener: the message entry. */
  @NonNull
  public final ImageView ivMessage;
  /** The verification badge beside the name, which also shows vipImageUrl1. */
  @NonNull
  public final ImageView ivVipBadge;
  @NonNull
  public final ImageView ivBossMore;
  @Bindable
  protected Context mContext;
  @Bindable
  protected UserProfileState userState;
  @Bindable
  protected View.OnClickListener clickListener;
  @Bindable
  protected String vipImageUrl1;
  @Bindable
  protected RecyclerView.Adapter primaryAdapter;
  @Bindable
  protected RecyclerView.Adapter secondaryAdapter;
  @Bindable
  protected AdvertisSystemResponse.AdvertisData.ContentsBean adData;

  /** The view arguments come in the order FragmentMineBinding hands them from its bindings. */
  protected MineBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      CardView layoutRecommend2,
      CardView layoutRecommend1,
      ImageView ivBack,
      ImageView imgBossBg,
      ImageView imgBossVip,
      ImageView ivBossBenefit,
      ImageView ivRecommendCover2,
      ImageView viewBossActive,
      ImageView ivBossTitle,
      ImageView ivBossVip,
      ImageView ivRecommend2,
      ImageView ivBossEnter,
      ImageView ivRecommend1,
      ImageView mineIvDot,
      ImageView ivAvatar,
      ImageView mineTvVip,
      ImageView mineIvSetting,
      LinearLayout layoutCollection,
      LinearLayout layoutFocus,
      LinearLayout layoutHistory,
      LinearLayout layoutRights,
      LinearLayout layoutUserInfo,
      RelativeLayout layoutAccount,
      RecyclerView primaryRecycler,
      RecyclerView secondaryRecycler,
      TextView tvVerifyState,
      RelativeLayout layoutBossCard,
      RelativeLayout layoutBossMember,
      RelativeLayout viewRecommendDefault2,
      RelativeLayout rlVipBtn,
      StatusBar toolbar,
      TextView tvActiDes,
      TextView tvBossStatus,
      TextView tvBossBenefit,
      TextView tvNickName,
      TextView tvRecommendTitle2,
      TextView tvRecommendDesc2,
      TextView tvBossOpen,
      TextView tvRecommendTitle1,
      TextView tvRecommendDesc1,
      View viewLine,
      ImageView vipImage1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutRecommend2 = layoutRecommend2;
    this.layoutRecommend1 = layoutRecommend1;
    this.ivBack = ivBack;
    this.imgBossBg = imgBossBg;
    this.imgBossVip = imgBossVip;
    this.ivBossBenefit = ivBossBenefit;
    this.ivRecommendCover2 = ivRecommendCover2;
    this.viewBossActive = viewBossActive;
    this.ivBossTitle = ivBossTitle;
    this.ivBossVip = ivBossVip;
    this.ivRecommend2 = ivRecommend2;
    this.ivBossEnter = ivBossEnter;
    this.ivRecommend1 = ivRecommend1;
    this.mineIvDot = mineIvDot;
    this.ivAvatar = ivAvatar;
    this.mineTvVip = mineTvVip;
    this.mineIvSetting = mineIvSetting;
    this.layoutCollection = layoutCollection;
    this.layoutFocus = layoutFocus;
    this.layoutHistory = layoutHistory;
    this.layoutRights = layoutRights;
    this.layoutUserInfo = layoutUserInfo;
    this.layoutAccount = layoutAccount;
    this.primaryRecycler = primaryRecycler;
    this.secondaryRecycler = secondaryRecycler;
    this.tvVerifyState = tvVerifyState;
    this.layoutBossCard = layoutBossCard;
    this.layoutBossMember = layoutBossMember;
    this.viewRecommendDefault2 = viewRecommendDefault2;
    this.rlVipBtn = rlVipBtn;
    this.toolbar = toolbar;
    this.tvActiDes = tvActiDes;
    this.tvBossStatus = tvBossStatus;
    this.tvBossBenefit = tvBossBenefit;
    this.tvNickName = tvNickName;
    this.tvRecommendTitle2 = tvRecommendTitle2;
    this.tvRecommendDesc2 = tvRecommendDesc2;
    this.tvBossOpen = tvBossOpen;
    this.tvRecommendTitle1 = tvRecommendTitle1;
    this.tvRecommendDesc1 = tvRecommendDesc1;
    this.viewLine = viewLine;
    this.vipImage1 = vipImage1;
    this.ivMessage = mineTvVip;
    this.ivVipBadge = vipImage1;
    this.ivBossMore = _root.findViewById(R.id.iv_boss_more);
  }

  public abstract void setMContext(@Nullable Context mContext);

  public abstract void setUserInfo(@Nullable UserProfileState userInfo);

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  public abstract void setVipImageUrl1(@Nullable String vipImageUrl1);

  public abstract void setPrimaryAdapter(@Nullable RecyclerView.Adapter primaryAdapter);

  public abstract void setSecondaryAdapter(@Nullable RecyclerView.Adapter secondaryAdapter);

  public void setProfileState(@Nullable UserProfileState profileState) {
    setUserInfo(profileState);
  }

  public void setServiceAdapter(@Nullable MineServiceAdapter serviceAdapter) {
    setPrimaryAdapter(serviceAdapter);
  }

  public void setMenuAdapter(@Nullable MineMenuAdapter menuAdapter) {
    setSecondaryAdapter(menuAdapter);
  }

  @Nullable
  public AdvertisSystemResponse.AdvertisData.ContentsBean getAdData() {
    return adData;
  }
}
