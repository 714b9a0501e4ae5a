/*
 * Lists DirectoryInfo entries as an indented outline. Rows whose type is "一级" show an arrow and
 * the plain title, and every other row hides the arrow and prefixes the title with a dash.
 */
package com.dramerex.platform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerex.data.platform.response.bean.DirectoryInfo;
import com.dramerex.lib_common.adapter.recycler.CommonAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.example.dramerex.R;

import java.util.List;

public class DirectoryHeadAdapter extends CommonAdapter<DirectoryInfo> {
    public DirectoryHeadAdapter(Context context, List<DirectoryInfo> dataList) {
        super(context, R.layout.directory_head_item, dataList);
    }

    @Override
    protected void convert(ViewHolder holder, DirectoryInfo item, int position) {
        ImageView imgArrow=holder.getView(R.id.img_arrow);
        TextView title=holder.getView(R.id.tv_title);
        title.setText(item.getTitle());
        // getType must be non-null or equals throws. INVISIBLE rather than GONE keeps the arrow's
        // space, so sub-entries stay aligned; a title "A" becomes "—— A".
        if (item.getType().equals("一级")){
            imgArrow.setVisibility(View.VISIBLE);
        }else {
            imgArrow.setVisibility(View.INVISIBLE);
            title.setText("—— "+item.getTitle());
        }
    }
}
