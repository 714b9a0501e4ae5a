/*
 * Feeds a list of WXMessage items into rows inflated from mytoastitem, caching each row's views in
 * a ViewHolder kept as the view tag so recycled rows skip the lookups. Each bind resets both inner
 * layouts' widths, shows the unread marker, the text and the formatted time, then rebinds a click
 * handler on the right layout that reports the row position to the registered OnItemClickListener.
 * The list is stored by reference, so getCount reflects the caller's list at the time of the call.
 */
package com.dramerex.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import beans.WXMessage;

import com.dramerex.lib_coremodel.util.DateUtils;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import customview.JustifyTextView;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
    private List<WXMessage> messages;
    private Context context;
    /**
     * Width in pixels given to each row's right layout through LinearLayout.LayoutParams; the left
     * layout is set to MATCH_PARENT.
     */
    private int itemWidth;
    /**
     * Stays null until setOnItemClickListener is called; until then clicks are only tracked, not
     * forwarded.
     */
    private OnItemClickListener listener = null;


    public MessageAdapter(Context context, List<WXMessage> messages, int itemWidth) {
        super();
        this.messages = messages;
        this.context = context;
        this.itemWidth=itemWidth;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener=listener;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        ViewHolder viewHolder = null;
        // A null convertView means there is no row to reuse, so one is inflated and its views are
        // looked up once and cached in the tag; otherwise the cached holder is read back from the
        // tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.mytoastitem,
                    null);
            viewHolder.unreadIcon = (ImageView) v
                    .findViewById(R.id.imageView9);
            viewHolder.timeView = (TextView) v.findViewById(R.id.textView14);
            viewHolder.contentView = (JustifyTextView) v
                    .findViewById(R.id.textcontent);
            viewHolder.leftLayout = (RelativeLayout)v.findViewById(R.id.item_left);
            viewHolder.rightLayout=(RelativeLayout) v.findViewById(R.id.item_right);
            v.setTag(viewHolder);
        } else {
            v = convertView;
            viewHolder = (ViewHolder) v.getTag();
        }
        //重置item布局宽度
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // Params are rebuilt on every bind, new or recycled, so each row gets the current
        // itemWidth.
        viewHolder.leftLayout.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams rightLayoutParams=new LinearLayout.LayoutParams(itemWidth,ViewGroup.LayoutParams.MATCH_PARENT);
        viewHolder.rightLayout.setLayoutParams(rightLayoutParams);
        WXMessage message = messages.get(position);
        // State 0 shows the unread icon; any other value hides it, which also clears the icon left
        // by a recycled row.
        if (message.getState() == 0) {
            viewHolder.unreadIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.unreadIcon.setVisibility(View.GONE);
        }
        //设置内容
        viewHolder.contentView.setText(message.getMessageText());
        //设置时间
        String time = DateUtils.formatTime(Long.parseLong(message.getTime()));
        // The stored time must be a decimal long that Long.parseLong accepts; otherwise a
        // NumberFormatException ends getView before the text is set.
        viewHolder.timeView.setText(time);

        // A fresh listener is set on each bind so the captured position is this row's current one,
        // not the one it held before recycling.
        viewHolder.rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener!=null){
                    listener.onItemClick(v,position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return v;
    }

    class ViewHolder {
        public ImageView unreadIcon;
        public TextView timeView;
        public JustifyTextView contentView;
        RelativeLayout leftLayout;
        RelativeLayout rightLayout;
    }
    /**
     * Receives the clicked right layout and the adapter position of its row.
     */
    public interface OnItemClickListener{
        void onItemClick(View v,int iten_position);
    }
}
