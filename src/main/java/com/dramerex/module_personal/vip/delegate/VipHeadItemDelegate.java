/*
 * Binds the membership-centre header: user name, avatar, up to three badge icons, a pager of
 * membership cards, and click targets that lead to login or the rights page. The pager's selection
 * is reported to the hosting context, which must implement VipInfoView, and kept in
 * currentPosition. After binding, scrollToInitialCard runs on a later main-thread message and
 * moves the pager to the card chosen by initialIndex, using findCardIndex when initialIndex is a
 * card id.
 */
package com.dramerex.module_personal.vip.delegate;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.base.adapter.delegate.BaseHeadItem;
import com.dramerex.lib_common.utils.DensityUtils2;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.VipUserInfoBean;
import com.dramerex.module_personal.databinding.MembercenterItemHeadBinding;
import com.dramerex.module_personal.ui.VipInfoView;
import com.dramerex.module_personal.vip.VipHeadPagerAdapter;

import java.util.List;

public class VipHeadItemDelegate extends BaseHeadItem<VipUserInfoBean> {

    public int currentPosition = 0;
    /**
     * Either -1, meaning start on the page at the last position of the user's vip list, or a card
     * id to start on.
     */
    int initialIndex;

    public VipHeadItemDelegate(Context context,int initialIndex) {
        super(context);
        this.initialIndex = initialIndex;
    }

    @Override
    public Object getLayout() {
        return R.layout.membercenter_item_head;
    }

    public void bindHead(VipUserInfoBean vipUserInfoBean) {
        MembercenterItemHeadBinding binding = (MembercenterItemHeadBinding) getHolder().getBinding();
        binding.setUserName(UserManager.getInstance().isLogin()?UserManager.getInstance().getUserName():"立即登录");
        binding.setHeadImageUrl(UserManager.getInstance().isLogin()?UserManager.getInstance().getAvatarUrl():"");
        binding.setData(vipUserInfoBean);
        // Logged-out users see no badges; for logged-in users the user info and badge list must be
        // non-null.
        if (!UserManager.getInstance().isLogin()){
            binding.vipimage1.setVisibility(View.GONE);
            binding.vipimage2.setVisibility(View.GONE);
            binding.vipimage3.setVisibility(View.GONE);
        }else {
            List<VipUserInfoBean.UserInfoBean.BadgesBean> badges = vipUserInfoBean.getUserInfo().getBadges();
            // Shows one image per badge, up to three; e.g. two badges show images 1 and 2 and hide
            // image 3, and badges past the third are ignored.
            if (badges.size()>0){
                binding.vipimage1.setVisibility(View.VISIBLE);
                binding.setVipImageUrl1(badges.get(0).getIcon());
                if (badges.size()>1){
                    binding.vipimage2.setVisibility(View.VISIBLE);
                    binding.setVipImageUrl2(badges.get(1).getIcon());
                }else {
                    binding.vipimage2.setVisibility(View.GONE);
                }

                if (badges.size()>2){
                    binding.vipimage3.setVisibility(View.VISIBLE);
                    binding.setVipImageUrl3(badges.get(2).getIcon());
                }else {
                    binding.vipimage3.setVisibility(View.GONE);
                }
            }else {
                binding.vipimage1.setVisibility(View.GONE);
                binding.vipimage2.setVisibility(View.GONE);
                binding.vipimage3.setVisibility(View.GONE);
            }
        }

        List<VipUserInfoBean.CardsBean> cards = vipUserInfoBean.getCards();
        // With no cards the method returns here, so the pager, all listeners, the description text
        // and executePendingBindings below are skipped.
        if (cards.size()==0){
            return;
        }
        List vips = vipUserInfoBean.getUserInfo().getVips();
        VipHeadPagerAdapter adapter = new VipHeadPagerAdapter(context, cards,vips);
        binding.setInfoAdapter(adapter);

        // Posted to the current thread's looper, so it runs after this method returns and
        // executePendingBindings has applied the adapter to the pager.
        new Handler().post(() -> scrollToInitialCard(vips, cards, binding));

        binding.vipviewpager.setPageMargin(DensityUtils2.dp2px(context,10));
        binding.vipviewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Reports the new card id and page index to the host, which must be a VipInfoView or
            // the cast throws.
            @Override
            public void onPageSelected(int i) {
                ((VipInfoView) context).setVipStatus(cards.get(i).getId(), i);
                currentPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Elevation peaks at 15 for the page whose position equals the left padding as a fraction
        // of page width, falling linearly on each side; e.g. padding 60 and width 300 give 0.2, so
        // position 0.2 yields 15, -0.8 yields 0 and 1 yields 3. Pages beyond ±1 keep their last
        // elevation; an unmeasured page gets 15.
        binding.vipviewpager.setPageTransformer(false, (page, position) -> {
            if (page.getWidth() == 0) {
                ((CardView) page).setCardElevation(15);
            } else {
                float paddingOffset = (float) binding.vipviewpager.getPaddingLeft() / page.getWidth();
                if (position < -1 || position > 1) {
                } else if (position < paddingOffset) {
                    ((CardView) page)
                            .setCardElevation((position + 1 - paddingOffset) * 15);
                } else {
                    ((CardView) page).setCardElevation((1 - position + paddingOffset) * 15);
                }
            }
        });
        // The description comes from user info only when logged in; otherwise a fixed prompt text
        // is shown.
        binding.mineTvDetailInfo.setText(UserManager.getInstance().isLogin() ? vipUserInfoBean.getUserInfo().getDescription() : "登录后可同步会员特权");
        // Logged out leads to login; logged in with at least one vip opens the rights page; logged
        // in without vips does nothing.
        binding.mineTvDetailInfo.setOnClickListener(v -> {
            if (UserManager.getInstance().isLogin()) {
                if (vipUserInfoBean.getUserInfo().getVips().size()>0){
                    ARouter.getInstance().build("/personal/vip/legalright").navigation();
                }
            }else {
                ARouter.getInstance().build("/user/login").navigation();
            }
        });

        binding.mineIvHeadIcon.setOnClickListener( v->{
            if (!UserManager.getInstance().isLogin()){
                ARouter.getInstance().build("/user/login").navigation();
            }
        });

        binding.usernametext.setOnClickListener( v->{
            if (!UserManager.getInstance().isLogin()){
                ARouter.getInstance().build("/user/login").navigation();
            }else {
                if (vipUserInfoBean.getUserInfo().getVips().size()>0){
                    ARouter.getInstance().build("/personal/vip/legalright").navigation();
                }
            }
        });

        binding.executePendingBindings();

    }

    /**
     * When initialIndex is -1 the last vip position is used as the card index, e.g. three vips
     * give index 2 and no vips give 0.
     */
    private void scrollToInitialCard( List vips,  List cards, MembercenterItemHeadBinding binding) {
        int index;
        // -1 selects the position of the user's last vip
        if(initialIndex == -1){
            if(vips.size()>0) {
                index = vips.size() - 1;
            }else{
                index = 0;
            }
        }else {
            index = findCardIndex(cards,initialIndex);
        }
        // The item before the jump is recorded because setCurrentItem to the same item fires no
        // onPageSelected; in that case the host is told the selected card directly.
        currentPosition = binding.vipviewpager.getCurrentItem();
        binding.vipviewpager.setCurrentItem(index,false);
        if(index == currentPosition){
            ((VipInfoView) context).setVipStatus(((VipUserInfoBean.CardsBean) cards.get(index)).getId(), currentPosition);
        }
    }

    /**
     * Returns the index of the first card with the given id, or 0 when none matches or the list is
     * empty; e.g. ids 5, 8, 9 and id 8 give 1.
     */
    private int findCardIndex(List<VipUserInfoBean.CardsBean> list,int id) {
        int result = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == id){
                result = i;
                break;
            }
        }
        return result;
    }

}
