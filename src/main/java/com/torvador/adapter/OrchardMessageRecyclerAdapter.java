/*
 * Binds service-account messages to a RecyclerView and adds one footer row after the last message.
 * View type 1 is a message row and type 2 the footer, chosen by position; the footer holder is
 * kept in a public field with its state set to 0 when created. Row taps are passed by position to
 * an optional OnItemClickListener and then tracked.
 */
package com.torvador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.data.orchard.response.OrchardOfficialDtoBean;
import com.dramerex.lib_coremodel.analytics.AnalyticsMarker;
import com.dramerex.lib_coremodel.holder.FooterViewHolder;
import com.dramerex.utils.BitmapUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import java.util.List;

/**
 * 果园-服务号消息列表适配器
 */
public class OrchardMessageRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The count and bindings read this list directly, so changes to it show after the adapter is
     * notified.
     */
    private List<OrchardOfficialDtoBean.messageBean> messages;

    /**
     * Stored from the constructor and not read elsewhere in this class.
     */
    private AnalyticsMarker pageListener;
    private OnItemClickListener clickListener;
    /**
     * Points at the most recently created footer holder; it is null until the footer row is first
     * created.
     */
    public FooterViewHolder footerHolder;

    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView timeView;
        TextView typeView;
        SimpleDraweeView imageView;
        TextView titleView;
        LinearLayout postLayout;
        SimpleDraweeView photoView;
        TextView userNameView;
        TextView postTimeView;


        public MessageViewHolder(View itemView) {
            super(itemView);

            timeView = (TextView) itemView.findViewById(com.example.dramerex.R.id.messagetime);
            typeView = (TextView) itemView.findViewById(com.example.dramerex.R.id.messagetype);
            imageView = (SimpleDraweeView) itemView.findViewById(com.example.dramerex.R.id.imageView16);
            titleView = (TextView) itemView.findViewById(com.example.dramerex.R.id.justifyTextView2);
            postLayout = (LinearLayout) itemView.findViewById(com.example.dramerex.R.id.postlayout);
            photoView = (SimpleDraweeView) itemView.findViewById(R.id.iv_photo);
            userNameView = (TextView) itemView.findViewById(com.example.dramerex.R.id.username);
            postTimeView = (TextView) itemView.findViewById(com.example.dramerex.R.id.posttime);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int i);
    }

    public OrchardMessageRecyclerAdapter(Context context, AnalyticsMarker listener, List<OrchardOfficialDtoBean.messageBean> messages) {
        this.context = context;
        this.pageListener = listener;
        this.messages = messages;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        clickListener = itemClickListener;
    }

    @SensorsDataInstrumented
    private void onItemClicked(int position, View v) {
        // Without a listener the tap is still tracked but does nothing else.
        if (clickListener != null) {
            clickListener.onItemClick(position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer: 3 messages give 4 items, positions 0 to 2 being messages
        // and 3 the footer; an empty list gives the footer alone.
        return messages.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position equal to the message count is the footer.
        if (position == messages.size()) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The footer has no data to bind.
        if (getItemViewType(position) == 2) {
            return;
        }
        OrchardOfficialDtoBean.messageBean messageBean = messages.get(position);
        // The cast holds because every non-footer position is created as a MessageViewHolder.
        MessageViewHolder viewHolder = (MessageViewHolder) holder;

        // Source and date are joined with single spaces around the bar, unlike the ListView
        // adapter's two.
        viewHolder.timeView.setText(messageBean.getSource() + " | " + messageBean.getDate());
        viewHolder.titleView.setText(messageBean.getTitle());

        BitmapUtils.setImg(context, viewHolder.imageView, messageBean.getImgUrl(), 100, 75);
        // The lambda keeps the position from bind time, which the listener receives on tap.
        viewHolder.itemView.setOnClickListener(view -> {
            onItemClicked(position, view);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.footerview, parent, false);
            // Each new footer holder replaces the one in footerHolder, and its state starts at 0.
            footerHolder = new FooterViewHolder(itemView);
            footerHolder.setState(0);
            return footerHolder;
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(com.example.dramerex.R.layout.messagesmallitem, parent, false);
            return new MessageViewHolder(itemView);
        }
    }
}
