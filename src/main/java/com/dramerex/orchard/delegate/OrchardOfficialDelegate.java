/*
 * Binds an ITEM_OFFICIAL row: a title, a horizontal tab strip built from the item's OfficialBean
 * modules, and an article list below it showing one module's messages. convert first fills the
 * list with module 0. After that, each tab click swaps the list adapter, marks the tab selected
 * and records its index in a one-element array. The "more" button opens OrhcardMoreArticleActivity
 * with the orchard id, the module titles and codes in tab order, the colour, the filter bean and
 * the last recorded tab index.
 */
package com.dramerex.orchard.delegate;

import android.content.Context;
import android.content.Intent;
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
import com.dramerex.lib_coremodel.util.ColorUtils;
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

public class OrchardOfficialDelegate implements ItemViewDelegate<OrchardDetialData> {
    /**
     * Used for the adapters and the layout manager, and to start the more-articles activity.
     */
    private Context context;

    /**
     * Passed to every message list adapter and to the more-articles screen.
     */
    private JumpUrlBean filterBean;

    public OrchardOfficialDelegate(Context context,JumpUrlBean filterBean) {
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
        // The cast expects an ITEM_OFFICIAL item's content to be an OrchardOfficialDtoBean; any
        // other type throws ClassCastException.
        OrchardOfficialDtoBean content = (OrchardOfficialDtoBean) data.getContent();
        TextView shicaotitleview = viewHolder.getView(R.id.shicaotitleview);
        TextView shicaoline = viewHolder.getView(R.id.shicaoline);
        TextView shicaoview = viewHolder.getView(R.id.shicaoview);
        RelativeLayout mShiCaolayout = viewHolder.getView(R.id.mShiCaolayout);
        RelativeLayout moreshicaoview = viewHolder.getView(R.id.moreshicaoview);
        RecyclerView mShiCaoRecyclerView = viewHolder.getView(R.id.mShiCaoRecyclerView);
        CustomListview mShicaoListView = viewHolder.getView(R.id.shicaoCustomListview);
        List<OrchardOfficialDtoBean.OfficialBean> modulesList = content.getDto();
        shicaotitleview.setText(content.getTitle());
        // The net rule is that two or more modules show the tab area and divider, and zero or one
        // hides them. For example, 1 hides them, while 2, 3 and 5 all show them, because the first
        // and last branches do the same thing.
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
        // A new tab adapter is created on every bind, so the tab selection goes back to the
        // adapter's default when the row is rebound.
        mShiCaoRecyclerView.setAdapter(adapter);

        // 初始加载第一个标签的详情页面
        if (modulesList.size() > 0) {
            // Runs only when there is at least one module. With none, the list keeps whatever
            // adapter the recycled view already held.
            List<OrchardOfficialDtoBean.messageBean> initialArticles = modulesList.get(0).getList();
            mShicaoListView.setAdapter(new OrchardMessageListAdapter(context, initialArticles, false, "",tagname, filterBean));
        }

        // 设置标签点击监听器
        final int[] rowSelected = {0};
        // A one-element array lets both lambdas share a mutable index. It starts at 0 to match the
        // module 0 list loaded above, and is local to this bind.
        adapter.setOnTabClickListener((position1, officialBean) -> {
            // The index is recorded before the list is rebound.
            rowSelected[0] = position1;
            // 加载对应模块详情页面
            bindModulePage(tagname, mShicaoListView, adapter, mShiCaoRecyclerView, position1, officialBean);
        });

        // 准备标题和编码列表
        ArrayList<String> titleList = new ArrayList<>();
        // titleList and codeList are filled in the same loop, so index i in each matches tab i.
        ArrayList<String> codeList = new ArrayList<>();
        for (OrchardOfficialDtoBean.OfficialBean item : modulesList) {
            titleList.add(item.getTitle());
            codeList.add(item.getCode());
        }


        shicaoview.setBackground(ColorUtils.createRoundDrawable(bgColor));
        // 查看更多按钮点击事件
        moreshicaoview.setOnClickListener((v) -> {
            // rowSelected is read when the click happens, so the activity gets the tab last tapped
            // since this bind.
            openMoreArticles(tagname, codeName, orchardId, content, titleList, codeList, bgColor, v, rowSelected[0]);
        });
    }

    @Override
    public boolean isForViewType(OrchardDetialData item, int position) {
        return item.getKey().equals(OrchardItemType.ITEM_OFFICIAL);
    }


    /**
     * 绑定模块页面内容
     */
    private void bindModulePage(String tagname, CustomListview mShicaoListView, OrchardTabAdapter adapter,
                                RecyclerView mShiCaoRecyclerView, int position, OrchardOfficialDtoBean.OfficialBean officialBean) {

        // 切换为所选标签的文章列表
        List<OrchardOfficialDtoBean.messageBean> articles = officialBean.getList();
        // Every tab switch builds a fresh list adapter from that module's messages; the same
        // constant arguments are used as for the initial load.
        mShicaoListView.setAdapter(new OrchardMessageListAdapter(context, articles, false, "",tagname, filterBean));

        // 更新选中状态
        adapter.setSelectedIndex(position);
        // Scrolling keeps the selected tab visible in the horizontal strip.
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
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The receiver gets this item's tagName under "code" and its codeName under "tagname".
        intent.putExtra("code", tagname);
        intent.putExtra("tagname", codeName);
        intent.putExtra("orchardId", orchardId);
        intent.putExtra("selectPosition", selectPosition);
        intent.putExtra("moduleName", officialDtoBean.getTitle());
        intent.putStringArrayListExtra("titleList", titleList);
        intent.putStringArrayListExtra("codeList", codeList);
        intent.putExtra("filterBean", filterBean);
        intent.putExtra("bgColor", bgColor);
        context.startActivity(intent);
        // Click tracking runs after the activity start has been requested.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }



    @Override
    public int getItemViewLayoutId() {
        // OrchardSkillDelegate uses the same layout, so the view ids read in convert must exist
        // for both.
        return R.layout.orchardshicao;
    }


}
