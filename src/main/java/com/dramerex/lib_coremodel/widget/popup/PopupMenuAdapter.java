/*
 * Binds PopupItem entries to rows of a RecyclerView for PopupMenu: it shows or hides icons, colors
 * the text and hides the divider on the last row. A click dismisses the owning menu and then
 * reports the row position to the listener set through PopupMenu. With no listener set, a click is
 * only tracked.
 */
package com.dramerex.lib_coremodel.widget.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.lib_coremodel.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 描述：自定义弹窗列表
 */
public class PopupMenuAdapter extends RecyclerView.Adapter<PopupMenuAdapter.ViewHolder> {

    private List<PopupItem> items;
    private Context context;
    private PopupMenu.OnItemClickListener listener;
    private PopupMenu menu;
    private boolean showIcon;
    /**
     * A resolved color value, applied as is to every row's text.
     */
    private int textColor;

    public PopupMenuAdapter(Context context,
                            PopupMenu menu,
                            List<PopupItem> items,
                            boolean showIcon,
                            int textColor) {
        this.context = context;
        this.menu = menu;
        this.items = items;
        this.showIcon = showIcon;
        this.textColor = textColor;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        PopupItem item = items.get(position);

        if (showIcon) {
            viewHolder.icon.setVisibility(View.VISIBLE);
            int iconResId = item.getIcon();
            // Negative ids become 0, and setImageResource(0) clears the image instead of loading a
            // resource.
            if (iconResId < 0) {
                iconResId=0;
            }
            viewHolder.icon.setImageResource(iconResId);
        } else {
            viewHolder.icon.setVisibility(View.GONE);
        }

        viewHolder.text.setText(item.getText());
        viewHolder.text.setTextColor(textColor);

        // Only the last row hides its divider, so a single-item list shows none.
        if (position == items.size()-1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        // Captured when the row is bound and reported as is in the click callback.
        final int adapterPosition = viewHolder.getAdapterPosition();
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (PopupMenuAdapter.this.listener != null) {
                    // The menu is dismissed before the callback runs, so the listener sees the
                    // window already closing.
                    menu.dismiss();
                    PopupMenuAdapter.this.listener.onItemClick(adapterPosition);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.trm_item_popup_menu_list, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(PopupMenu.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Triggers a full rebind so the icon rule applies to every visible row.
     */
    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 :items.size();
    }

    /**
     * Stores the given list reference rather than copying it, so later changes to the caller's
     * list show up on the next rebind.
     */
    public void setData(List<PopupItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Assumes the row layout's root is a ViewGroup that contains the icon, text and view_line ids.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ViewGroup container;
        ImageView icon;
        TextView text;
        View divider;

        ViewHolder(View itemView) {
            super(itemView);

            container = (ViewGroup) itemView;
            icon = itemView.findViewById(R.id.trm_menu_item_icon);
            text = itemView.findViewById(R.id.trm_menu_item_text);
            divider = itemView.findViewById(R.id.view_line);
        }
    }
}
