/*
 * Binds service-provider categories, each showing a cover image, title, provider count and a paged
 * view of its providers with a dot indicator. The pager and indicator are built only when the host
 * context is OrchardHomeActivity and the category has at least one provider. That activity's
 * fragment manager is what the pager adapter is given.
 */
package com.torvador.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import beans.OrchardBannelBean;
import beans.OrchardPlatformBean;
import beans.OrchardPlatformListBean;

import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.orchard.controller.activity.OrchardHomeActivity;
import com.example.dramerex.R;
import com.navigator.ScaleCircleNavigator;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class ServerListDelegate extends BaseRecyclerAdapter<OrchardPlatformListBean> {
    private final Context context;
    private final JumpUrlBean jumpUrl;

    public ServerListDelegate(Context context, List<OrchardPlatformListBean> datas, JumpUrlBean jump) {
        super(context, R.layout.serverlistitem, datas);
        this.context = context;
        this.jumpUrl = jump;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void convert(ViewHolder holder, OrchardPlatformListBean listBean, int position) {
        ImageView imageView = holder.getView(R.id.contentimage);
        TextView ServerNameView = holder.getView(R.id.servername);
        TextView muchServerView = holder.getView(R.id.muchserver);
        MagicIndicator magicIndicator = holder.getView(R.id.magic_indicator);
        ViewPager viewPager = holder.getView(com.taobao.weex.R.id.viewpager);

        OrchardBannelBean categoryinfo = listBean.getCategoryinfo();
        List<OrchardPlatformBean> tags = listBean.getTags();
        String title = categoryinfo.getTitle();
        ServerNameView.setText(title);
        // The count text is the tag list size followed by a fixed suffix, so tags must not be
        // null.
        muchServerView.setText(tags.size() + "个服务商");
        GlideManager.with(context).load(categoryinfo.getImgurl()).centerCrop().into(imageView);

        // 分页指示器只在有服务商且宿主为OrchardHomeActivity时设置
        if (tags.size() <= 0 || !(context instanceof OrchardHomeActivity)) {
            // Clearing both on the early return stops a reused row from showing the pages of the
            // category bound before.
            viewPager.setAdapter(null);
            magicIndicator.setNavigator(null);
            return;
        }

        // Two providers fill one page and the count rounds up: 5 providers give 2 plus 1, that is
        // 3 pages and 3 dots.
        int size = tags.size() / 2;
        if (tags.size() % 2 != 0) {
            size += 1;
        }

        // The cast holds because the check above returned for any other context.
        viewPager.setAdapter(new OrchardPagerAdapter(context, ((OrchardHomeActivity) context).getSupportFragmentManager(), tags, size, jumpUrl));

        // 将计算出的需要多少个圆点的值传至对应的适配器
        ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(context);
        scaleCircleNavigator.setNormalCircleColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c7color));
        scaleCircleNavigator.setSelectedCircleColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c1color));
        scaleCircleNavigator.setMinRadius(8);
        scaleCircleNavigator.setMaxRadius(9);
        // The dot count matches the page count passed to the pager adapter.
        scaleCircleNavigator.setCircleCount(size);

        scaleCircleNavigator.setCircleClickListener(index -> viewPager.setCurrentItem(index));

        magicIndicator.setNavigator(scaleCircleNavigator);
        // Listeners from an earlier bind of this row are removed before ViewPagerHelper.bind adds
        // its own, so they do not pile up on reuse.
        viewPager.clearOnPageChangeListeners();
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }



}
