/*
 * Draws the directory rows whose content type is "user". For each row, isForViewType decides
 * whether this delegate applies. For a match, the user row layout is used and convert fills in the
 * adviser's name and platform name from the row's content.
 */
package com.dramerex.platform.adapter.directory;

import android.content.Context;

import com.dramerex.data.platform.response.DirectoryData;
import com.dramerex.data.platform.response.IntroduceResponse;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.example.dramerex.R;

/**
 * The "user" row of a platform's directory: the platform's adviser, with name and role.
 */
public class DirectoryHeadDelegate implements ItemViewDelegate<DirectoryData> {

    private final Context context;

    public DirectoryHeadDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_directory_user;
    }

    @Override
    public boolean isForViewType(DirectoryData item, int position) {
        return "user".equals(item.getContentType());
    }

    @Override
    public void convert(ViewHolder holder, DirectoryData item, int position) {
        // This cast requires every "user" row to carry a CustomerService as its content. Any other
        // type throws ClassCastException at this point.
        IntroduceResponse.CustomerService customerService = (IntroduceResponse.CustomerService) item.getContent();
        holder.setText(R.id.tv_name, customerService.getName());
        holder.setText(R.id.tv_platform_name, customerService.getPlatformName());
    }
}
