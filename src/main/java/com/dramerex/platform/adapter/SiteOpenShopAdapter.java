/*
 * Shows self-built-site offers as sections, each with a heading and a nested RecyclerView. convert
 * picks the heading and button label from the row index and hands the section's OpenShop list and
 * that label to an OpenShopAdapter.
 */
package com.dramerex.platform.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.data.platform.response.bean.OpenShopInfoBean;
import com.dramerex.lib_common.adapter.recycler.CommonAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.example.dramerex.R;

import java.util.List;

public class SiteOpenShopAdapter extends CommonAdapter<OpenShopInfoBean> {
    private Context context;

    public SiteOpenShopAdapter(Context context, List<OpenShopInfoBean> dataList) {
        super(context, R.layout.item_sincesite, dataList);
        this.context=context;
    }

    @Override
    protected void convert(ViewHolder holder, OpenShopInfoBean item, int position) {
        TextView title=holder.getView(R.id.tv_title);
        RecyclerView recyclerView=holder.getView(R.id.recyclerView);
        // A new LinearLayoutManager is created on every bind, giving the nested list a vertical
        // layout.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        String btntext;
        List<OpenShopInfoBean.OpenShop>  openShops=item.getData();
        // Only index 1 gets the "自建站建站" heading and "立即建站" label; indexes 0, 2 and any others get
        // the other pair.
        if (position==1){
            title.setText("自建站建站");
            btntext="立即建站";
        }else {
            title.setText("自建站海外营销");
            btntext="立即开户";
        }
        // With a null list no adapter is set on the nested list.
        if (openShops !=null) {
            recyclerView.setAdapter(new OpenShopAdapter(context, openShops,btntext));
        }


    }
}
