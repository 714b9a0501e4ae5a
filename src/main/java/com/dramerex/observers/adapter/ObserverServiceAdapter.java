/*
 * Binds ObserverServiceResponse items into recycler rows, each showing a circle-cropped image
 * loaded through Glide, a title and a description. When built with isMore set, the adapter reports
 * at most three rows, so a preview section can show just the first items of a longer list.
 */
package com.dramerex.observers.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerex.data.observers.response.ObserverServiceResponse;
import com.dramerex.lib_common.adapter.recycler.CommonAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideApp;
import com.pelvador.uilibs.R;

import java.util.List;

public class ObserverServiceAdapter<T extends ObserverServiceResponse> extends CommonAdapter<T> {
    private Context context;
   private List<T> list;
	private boolean isMore ;
    public ObserverServiceAdapter(Context context, List<T> list,int layoutId,boolean isMore) {
        super(context, layoutId, list);
        this.context = context;
		this.list=list;
		this.isMore=isMore;
    }

    @Override
    protected void convert(ViewHolder holder, T item, int position) {
        ImageView img = holder.getView(R.id.img_head);
        TextView tvTitle = holder.getView(com.dramerex.lib_common.R.id.tv_title);
        TextView tvDes = holder.getView(R.id.tv_description);
        TextView tvApply = holder.getView(com.example.dramerex.R.id.tv_apply);
        GlideApp.with(context).load(item.getImageUrl())
                .circleCrop().into(img);

        tvTitle.setText(item.getTitle());


        tvDes.setText(item.getDescription());
    }

	@Override
	public int getItemCount() {
		// Only the row count is capped: with isMore and 7 items this returns 3, with 2 items it
		// returns 2, and without isMore it returns the size of the list given to the constructor.
		if (isMore) {
			if (list.size()>3){
				return 3;
			}else{
				return list.size();
			}
		}else{
			return list.size();
		}
	}
}
