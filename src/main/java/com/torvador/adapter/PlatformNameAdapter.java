/*
 * Shows OrchardBannelBean titles as a selectable list. The row whose position equals selectedIndex
 * gets black bold text and a visible line view, and every other row gets c4color text and a hidden
 * line. A click only forwards the bind-time position, with a null MessageBean, to the registered
 * listener. The adapter never changes the selection by itself, so the caller has to call
 * setSelectedPosition for the highlight to move, which then redraws every row.
 */
package com.torvador.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import beans.MessageBean;
import beans.OrchardBannelBean;

import com.pelvador.uilibs.R;

import java.util.List;

public class PlatformNameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private PlatformNameAdapter.OnPlatformClickListener listener;
    /**
     * 当前选中的
     */
    private int selectedIndex = 0;
    private List<OrchardBannelBean> items;

    public PlatformNameAdapter(Context context, List<OrchardBannelBean> items) {
          this.context=context;
          this.items=items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.platformnameitem,parent,false);
        return new PlatformNameViewHolder(view);
    }
    public void setSelectedPosition(int selectedPosition) {
        this.selectedIndex = selectedPosition;
        // Every row is rebound, because the row that was highlighted before and the new one both
        // need restyling.
        notifyDataSetChanged();
    }
    public void setOnPlatformClickListener(OnPlatformClickListener listener) {
        this.listener = listener;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Both branches set color, boldness and line visibility, since a recycled holder keeps
        // whatever styling it had last.
        if (selectedIndex == position) {
           ((PlatformNameViewHolder) holder).nameView.setTextColor(context.getResources().getColor(R.color.black));
           ((PlatformNameViewHolder) holder).nameView.getPaint().setFakeBoldText(true);
            ((PlatformNameViewHolder) holder).lineView.setVisibility(View.VISIBLE);
        } else {
            ((PlatformNameViewHolder) holder).nameView.getPaint().setFakeBoldText(false);
            ((PlatformNameViewHolder) holder).nameView.setTextColor(context.getResources().getColor(R.color.c4color));
            ((PlatformNameViewHolder) holder).lineView.setVisibility(View.GONE);
        }
        OrchardBannelBean orchardBannelBean=items.get(position);
        ((PlatformNameViewHolder) holder).nameView.setText(orchardBannelBean.getTitle());
        // The click reports the position captured at bind time, which the SuppressLint covers. The
        // listener is called without a null check, so setOnPlatformClickListener must run before
        // the first click.
        holder.itemView.setOnClickListener(view -> {
            listener.onPlatformClick(position, null);
        });
    }

    /**
     * Holds the title text and the underline view whose visibility marks the selected row.
     */
    public static class PlatformNameViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView lineView;

        public PlatformNameViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.platformnameview);
            lineView = (TextView) itemView.findViewById(R.id.platformlineview);
        }
    }

    /**
     * The MessageBean argument is always null when called from this adapter.
     */
    public interface OnPlatformClickListener {
        void onPlatformClick(int position, MessageBean item);
    }

}
