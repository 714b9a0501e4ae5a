/*
 * Binds an ITEM_SKILL row with the same layout and flow as the official section. The title, tab
 * visibility rule, module 0 preload, tab switching and more-articles intent match
 * OrchardOfficialDelegate. Tab switches and the "more" button share a one-element index array
 * created per bind. Unlike the official section, it builds its rounded badge background locally in
 * createTagBackground, and it records the tapped tab index after rebinding the list rather than
 * before.
 */
package com.dramerex.orchard.delegate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.data.orchard.response.OrchardDetialData;
import com.dramerex.data.orchard.response.OrchardOfficialDtoBean;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.subject.adapter.itemtype.OrchardItemType;
import com.example.dramerex.R;
import com.torvador.OrhcardMoreArticleActivity;
import com.torvador.adapter.OrchardMessageListAdapter;
import com.torvador.adapter.OrchardTabAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import customview.CustomListview;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders an item whose key is ITEM_SKILL: a horizontal tab strip over an article list, plus a
 * "more" entry that opens the full article screen.
 */
public class OrchardSkillDelegate implements ItemViewDelegate<OrchardDetialData> {
    /**
     * Used for the adapters and the layout manager, and to start the more-articles activity.
     */
    private Context context;

    /**
     * Passed to every message list adapter and to the more-articles screen.
     */
    private JumpUrlBean filterBean;

    public OrchardSkillDelegate(Context context, JumpUrlBean filterBean) {
        this.context = context;
        this.filterBean = filterBean;
    }

    @Override
    public void convert(ViewHolder viewHolder, OrchardDetialData data, int position) {
        // 获取视图
        String bgColor = data.getBgColor();
        String tagname = data.getTagName();
        String codeName = data.getCodeName();
        int orchardId = data.getId();
        // The cast expects an ITEM_SKILL item's content to be an OrchardOfficialDtoBean; any other
        // type throws ClassCastException.
        OrchardOfficialDtoBean officialDtoBean = (OrchardOfficialDtoBean) data.getContent();
        TextView shicaotitleview = viewHolder.getView(R.id.shicaotitleview);
        TextView shicaoline = viewHolder.getView(R.id.shicaoline);
        TextView shicaoview = viewHolder.getView(R.id.shicaoview);
        RelativeLayout mShiCaolayout = viewHolder.getView(R.id.mShiCaolayout);
        RelativeLayout moreshicaoview = viewHolder.getView(R.id.moreshicaoview);
        RecyclerView mShiCaoRecyclerView = viewHolder.getView(R.id.mShiCaoRecyclerView);
        CustomListview mShicaoListView = viewHolder.getView(R.id.shicaoCustomListview);
        List<OrchardOfficialDtoBean.OfficialBean> modulesList = officialDtoBean.getDto();
        shicaotitleview.setText(officialDtoBean.getTitle());
        // Two or more modules show the tab area and divider, and zero or one hides them. For
        // example, 1 hides them, while 3 or 4 show them, because the first and last branches are
        // identical.
        if (modulesList.size() > 3) {
            mShiCaolayout.setVisibility(View.VISIBLE);
            shicaoline.setVisibility(View.VISIBLE);
        } else if (modulesList.size() < 2) {
            mShiCaolayout.setVisibility(View.GONE);
            shicaoline.setVisibility(View.GONE);
        } else {
            mShiCaolayout.setVisibility(View.VISIBLE);
            shicaoline.setVisibility(View.VISIBLE);
        }

        // 设置RecyclerView的布局管理器
        mShiCaoRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // 创建并设置适配器
        OrchardTabAdapter adapter = new OrchardTabAdapter(context, modulesList, bgColor);
        // A new tab adapter is created per bind, so the selection goes back to the adapter's
        // default on rebind.
        mShiCaoRecyclerView.setAdapter(adapter);

        // 初始加载第一个标签的详情页面
        if (modulesList.size() > 0) {
            // Runs only with at least one module. With none, the recycled list keeps its earlier
            // adapter.
            List<OrchardOfficialDtoBean.messageBean> initialArticles = modulesList.get(0).getList();
            mShicaoListView.setAdapter(new OrchardMessageListAdapter(context, initialArticles, false, "",tagname, filterBean));
        }

        // 设置标签点击监听器
        final int[] rowSelected = {0};
        // The listener and the "more" click share rowSelected, which starts at 0 to match the
        // preloaded module 0 list.
        adapter.setOnTabClickListener((position1, officialBean) -> {
            // 加载对应模块详情页面
            bindModulePage(tagname, mShicaoListView, adapter, mShiCaoRecyclerView, position1, officialBean);
            // The index is stored only after bindModulePage returns.
            rowSelected[0] = position1;
        });

        // 准备标题和编码列表
        ArrayList<String> titleList = new ArrayList<>();
        // Built in tab order alongside titleList, so index i of both lists refers to tab i.
        ArrayList<String> codeList = new ArrayList<>();
        for (OrchardOfficialDtoBean.OfficialBean item : modulesList) {
            titleList.add(item.getTitle());
            codeList.add(item.getCode());
        }


        // The badge background is built by createTagBackground from bgColor.
        shicaoview.setBackground(createTagBackground(bgColor));
        // 查看更多按钮点击事件
        moreshicaoview.setOnClickListener((v) -> {
            // rowSelected is read at click time, so the last tapped tab is sent.
            openMoreArticles(tagname, codeName, orchardId, officialDtoBean, titleList, codeList, bgColor, v, rowSelected[0]);
        });
    }

    @Override
    public boolean isForViewType(OrchardDetialData item, int position) {
        return item.getKey().equals(OrchardItemType.ITEM_SKILL);
    }


    /**
     * 绑定模块页面内容
     */
    private void bindModulePage(String tagname, CustomListview mShicaoListView, OrchardTabAdapter adapter,
                                RecyclerView mShiCaoRecyclerView, int position, OrchardOfficialDtoBean.OfficialBean officialBean) {

        // 切换为所选标签的文章列表
        List<OrchardOfficialDtoBean.messageBean> articles = officialBean.getList();
        // Every tab switch installs a fresh list adapter for that module's messages.
        mShicaoListView.setAdapter(new OrchardMessageListAdapter(context, articles, false, "",tagname, filterBean));

        // 更新选中状态
        adapter.setSelectedIndex(position);
        // Keeps the selected tab scrolled into view.
        mShiCaoRecyclerView.scrollToPosition(position);
    }


    /**
     * 打开更多文章
     */
    @SensorsDataInstrumented
    private void openMoreArticles(String tagname, String codeName, int orchardId,
                                  OrchardOfficialDtoBean officialDtoBean, ArrayList<String> titleList,
                                  ArrayList<String> codeList, String bgColor, View v, int selectPosition) {
        Intent intent = new Intent(context, OrhcardMoreArticleActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("selectPosition", selectPosition);
        // The receiver gets this item's tagName under "code" and its codeName under "tagname", the
        // same mapping the official section uses.
        intent.putExtra("code", tagname);
        intent.putExtra("tagname", codeName);
        intent.putExtra("orchardId", orchardId);
        intent.putExtra("moduleName", officialDtoBean.getTitle());
        intent.putStringArrayListExtra("titleList", titleList);
        intent.putStringArrayListExtra("codeList", codeList);
        intent.putExtra("bgColor", bgColor);
        intent.putExtra("filterBean", filterBean);
        context.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 创建背景 Drawable
     *
     */
    private GradientDrawable createTagBackground(String bgColor) {
        GradientDrawable gd = new GradientDrawable();
        // The corner radius is given in pixels, not dp.
        gd.setCornerRadius(90);
        // The stroke is 2 px in the same colour as the fill, so no separate border shows.
        // Color.parseColor throws IllegalArgumentException if bgColor is not a valid colour
        // string.
        gd.setStroke(2, Color.parseColor(bgColor)); // 描边颜色
        gd.setColor(Color.parseColor(bgColor));
        return gd;
    }

    @Override
    public int getItemViewLayoutId() {
        // Shared with OrchardOfficialDelegate, so convert relies on the same view ids being
        // present.
        return R.layout.orchardshicao;
    }


}
