/*
 * Renders a content block of type 2 with one button whose action depends on the user's state, read
 * from the hosting VipInfoView. Members get an apply dialog built from the button's popup image
 * and phone; other users are sent to login or shown a prompt dialog for the host's current card.
 */
package com.dramerex.module_personal.vip.delegate;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.ButtonBean;
import com.dramerex.module_personal.data.response.VipUserContentBean;
import com.dramerex.module_personal.data.response.VipUserInfoBean;
import com.dramerex.module_personal.databinding.PersonalVipItemLegalRight2Binding;
import com.dramerex.module_personal.dialog.VipApplyDialog;
import com.dramerex.module_personal.dialog.VipPromptDialog;
import com.dramerex.module_personal.ui.VipInfoView;

public class VipLegalRightItemDelegate implements ItemViewDelegate {
    private Context context;

    public VipLegalRightItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.personal_vip_item_legal_right2;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return (item instanceof VipUserContentBean.ContentsBean) && ((VipUserContentBean.ContentsBean) item).getType() == 2;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        PersonalVipItemLegalRight2Binding binding = (PersonalVipItemLegalRight2Binding) holder.getBinding();
        VipUserContentBean.ContentsBean bean = (VipUserContentBean.ContentsBean) item;
        binding.setData(bean);

        // The click does nothing unless context implements VipInfoView.
        binding.button.setOnClickListener(v -> {
            if (context instanceof VipInfoView) {
                Boolean isVip =((VipInfoView) context).isVip2();
                // The popup is read before branching, so getButton must be non-null on every
                // click, even for non-members.
                ButtonBean.PopupBean popup = bean.getButton().getPopup();
                // isVip2 returns a Boolean; null counts as not a member, and a member with no
                // popup gets no dialog.
                if (isVip!=null && isVip){

                    if (popup!=null){
                        new VipApplyDialog(context,popup.getImgUrl(),popup.getTelphone()).show();
                    }
                }else {
                    if (!UserManager.getInstance().isLogin()){
                        ARouter.getInstance().build("/user/login").navigation(context);
                    }else {
                        // The prompt dialog uses the host's current card; when there is none the
                        // click has no effect.
                        VipUserInfoBean.CardsBean card = ((VipInfoView) context).getCard();
                        if (card!=null){
                            VipPromptDialog dialog = new VipPromptDialog(context, card, null,true);
                            dialog.show();
                        }

                    }
                }
            }
        });
    }

}
