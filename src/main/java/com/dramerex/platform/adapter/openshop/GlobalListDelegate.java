/*
 * Shows an open-shop response whose model is "two" as a title above a vertical nested list of its
 * groups, built with GlobalOpenShopGroupAdapter. The Context given to the constructor is used for
 * the layout manager and the adapter.
 */
package com.dramerex.platform.adapter.openshop;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.data.platform.response.GlobalOpenShopResponse;
import com.dramerex.lib_common.R;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.platform.adapter.GlobalOpenShopGroupAdapter;

import java.util.List;

public class GlobalListDelegate implements ItemViewDelegate<GlobalOpenShopResponse> {

   private Context context;

  public GlobalListDelegate(Context context) {
    this.context = context;
  }

  @Override
  public void convert(ViewHolder holder, GlobalOpenShopResponse globalOpenShopResponse, int position) {

    TextView tvTitle = holder.getView(R.id.tv_title);
    RecyclerView recyclerView = holder.getView(com.dramerex.module.channel.R.id.recyclerView);

    // A fresh layout manager is set on every bind, replacing whatever a recycled row held.
    recyclerView.setLayoutManager(new LinearLayoutManager(context));


    List<GlobalOpenShopResponse.GroupBean> group = globalOpenShopResponse.getGroup();
    // With a null group the adapter is cleared, so a recycled row does not keep showing the list
    // from the item it last held.
    if (group != null){
      recyclerView.setAdapter(new GlobalOpenShopGroupAdapter(context,group));
    } else {
      recyclerView.setAdapter(null);
    }
    // The title is set whether or not a group list exists.
    tvTitle.setText(globalOpenShopResponse.getName());

  }


  @Override
  public boolean isForViewType(GlobalOpenShopResponse globalOpenShopResponse, int position) {
    // Matches only the model "two"; GlobalPagerDelegate takes "one", so any other model is matched
    // by neither of these two delegates.
    return globalOpenShopResponse.getModel().equals("two");
  }

  @Override
  public int getItemViewLayoutId() {
    return com.example.dramerex.R.layout.item_global_list;
  }
}
