/*
 * Binds the HEADER row of the orchard list: the background colour, title, synopsis, follower and
 * article counts, main image, up to four honour icons and a follow button. convert reads
 * everything from the item's OrchardHeaderBean plus its bgColor string, which both fills the
 * header background and tints the follow text. A tap on follow goes from onFollowClick to
 * followOrchard. For a logged-in user it posts an OrchardFocusEvent on RxBus; otherwise it routes
 * to the login screen with the filter bean.
 */
package com.dramerex.orchard.delegate;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.orchard.response.OrchardDetialData;
import com.dramerex.data.orchard.response.OrchardHeaderBean;
import com.dramerex.data.orchard.response.OrchardHonorDtoBean;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.widgets.swipeback.ActivityStackManager;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.events.OrchardFocusListener;
import com.dramerex.subject.adapter.itemtype.OrchardItemType;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部主图
 */

public class OrchardHeaderDelegate implements ItemViewDelegate<OrchardDetialData> {

    /**
     * Sent as the "fliterBean" extra when an anonymous user is routed to login.
     */
    private final JumpUrlBean filterBean;
    /**
     * Used to load the honour icon drawables.
     */
    private final Context context;


    public OrchardHeaderDelegate(JumpUrlBean filterBean, Context context) {
        this.filterBean = filterBean;
        this.context = context;
    }

    @Override
    public void convert(ViewHolder viewHolder, OrchardDetialData data, int i) {
        // 背景色
        String bgColor = data.getBgColor();
        // 获取荣誉view
        LinearLayout ly_honor = viewHolder.getView(R.id.ly_honor);
        // The order of this list decides which slot shows honour i: img_honor1 gets index 0,
        // img_honor4 gets index 3.
        ArrayList<ImageView> ivlist = new ArrayList<>();
        ImageView img_honor1 = viewHolder.getView(R.id.img_honor1);
        ImageView img_honor2 = viewHolder.getView(R.id.img_honor2);
        ImageView img_honor3 = viewHolder.getView(R.id.img_honor3);
        ImageView img_honor4 = viewHolder.getView(R.id.img_honor4);
        // 添加四个ImageView到列表中
        ivlist.add(img_honor1);
        ivlist.add(img_honor2);
        ivlist.add(img_honor3);
        ivlist.add(img_honor4);
        // The cast expects a HEADER item's content to be an OrchardHeaderBean; any other type
        // throws ClassCastException.
        OrchardHeaderBean headerBean = (OrchardHeaderBean) data.getContent();
        OrchardHonorDtoBean honor = headerBean.getHonor();
        // 绑定荣誉图标
        bindHonorIcons(ly_honor, ivlist, honor);
        RelativeLayout orchardtoplayout = viewHolder.getView(R.id.orchardtoplayout);
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException otherwise, so bgColor must be in such a form.
        orchardtoplayout.setBackgroundColor(Color.parseColor(bgColor));
        TextView orchardname = viewHolder.getView(R.id.orchardname);
        TextView orcharddecpution = viewHolder.getView(R.id.orcharddecpution);
        TextView loveview = viewHolder.getView(R.id.loveview);
        TextView evaluationview = viewHolder.getView(R.id.evaluationview);
        TextView focusview = viewHolder.getView(R.id.focusview);
        ImageView orchardimage = viewHolder.getView(R.id.orchardimage);
        // 标题
        orchardname.setText(headerBean.getTitle());
        // 果园的描述
        orcharddecpution.setText(headerBean.getSynopsis());
        // 关注数
        loveview.setText(headerBean.getFollows());
        // 点评数量
        evaluationview.setText(headerBean.getArticles());
        // The label reflects isState at bind time only; the click path below does not change it,
        // so it updates only when convert runs again with new data.
        if (headerBean.isState()) {
            focusview.setText("已关注");
        } else {
            focusview.setText("关注");
        }
        focusview.setTextColor(Color.parseColor(bgColor));
        // The listener is replaced on every bind, so it always captures the item currently shown
        // in the recycled view.
        focusview.setOnClickListener(v -> onFollowClick(data, v));
        // Glide is tied to the activity on top of ActivityStackManager's stack, not to the context
        // field.
        GlideManager.with(ActivityStackManager.getInstance().getCurrentActivity())
                .load(headerBean.getImgUrl())
                .centerCrop()
                .into(orchardimage);

    }

    /**
     * 关注按钮点击事件
     *
     * @param data 条目数据
     */
    @SensorsDataInstrumented
    private void onFollowClick(OrchardDetialData data, View v) {
        // The item's tagName is what gets passed as the orchard id for the follow event.
        followOrchard(data.getTagName());
        // Click tracking runs after the follow or login routing has been started.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 关注果园
     */
    private void followOrchard(String orchardId) {
        // Login state alone decides between posting the follow event and opening the login route.
        if (UserManager.getInstance().isLogin()) {
            // This only posts the event; the follow itself is up to whatever subscribes to
            // OrchardFocusEvent on RxBus.
            RxBus.getInstance().post(new OrchardFocusListener.OrchardFocusEvent(orchardId));
        } else {
            ARouter.getInstance().build("/user/login").withSerializable("fliterBean", filterBean)
                    .navigation(ActivityStackManager.getInstance().getCurrentActivity());
        }
    }

    /**
     * 绑定荣誉图标
     */
    private void bindHonorIcons(LinearLayout honorContainer, ArrayList<ImageView> honorList, OrchardHonorDtoBean honor) {
        // With a null honour nothing is changed, so a recycled row keeps the container visibility
        // and icons from its previous bind.
        if (honor != null) {
            // dto is dereferenced without a null check, so a non-null honour must carry a list.
            List<OrchardHonorDtoBean.HonorBean> dto = honor.getDto();
            if (dto.size() > 0) {
                honorContainer.setVisibility(View.VISIBLE);
                // size becomes min(dto.size(), 4). For example, 6 honours fill all four slots. 2
                // honours fill slots 0 and 1, and slots 2 and 3 keep whatever drawable they
                // already had.
                int size = dto.size();
                if (dto.size() > honorList.size()) {
                    size = honorList.size();
                }
                for (int i = 0; i < size; i++) {

                    ImageView imageView = honorList.get(i);
                    OrchardHonorDtoBean.HonorBean honorBean = dto.get(i);
                    // getType() must be non-null, because a switch on a null String throws
                    // NullPointerException.
                    switch (honorBean.getType()) {
                        case "1":
                            imageView.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.icon_orchard_jiang));
                            break;
                        case "2":
                            imageView.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.icon_orchard_xun));
                            break;
                        case "3":
                            imageView.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.icon_orchard_bao));
                            break;
                          // Any type other than "1", "2" or "3", including an empty string, falls
                          // through to this icon.
                          default:
                              imageView.setImageDrawable(ContextCompat.getDrawable(context,R.mipmap.icon_orchard_yu));
                            break;
                    }
                }
            } else {
                // An empty honour list hides the whole icon row.
                honorContainer.setVisibility(View.GONE);
            }

        }


    }

    @Override
    public boolean isForViewType(OrchardDetialData item, int position) {
        return item.getKey().equals(OrchardItemType.HEADER);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.orchardheadview;
    }
}
