/*
 * Binds service-account messages to ListView rows, reusing each row's views through a holder kept
 * in the row's tag. Each row shows source and date, title and a thumbnail, and a tap opens one of
 * two web screens, chosen once by the openInApp flag given to the constructor.
 */
package com.torvador.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerex.DramerexApplication;
import com.dramerex.data.orchard.response.OrchardOfficialDtoBean;
import com.dramerex.home.controller.activity.ActivityWebDetial;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.utils.BitmapUtils;
import com.dramerex.web.WebDetialActivity;
import com.example.dramerex.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 果园-消息列表适配器
 */
public class OrchardMessageListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Sent as "activityurl" only when openInApp is true.
     */
    String activityUrl;
    private List<OrchardOfficialDtoBean.messageBean> messages;
    /**
     * True opens ActivityWebDetial with activityUrl, false opens WebDetialActivity with the tapped
     * message's id.
     */
    boolean openInApp;
    private String pageTag;
    /**
     * Passed as "jumpurldata" to whichever screen is opened.
     */
    private final JumpUrlBean jumpUrlData;

    public OrchardMessageListAdapter(Context context, List<OrchardOfficialDtoBean.messageBean> list, boolean tag, String url, String pageTag, JumpUrlBean jumpUrlData) {
        this.context = context;
        this.messages = list;
        this.openInApp = tag;
        this.activityUrl = url;
        this.pageTag = pageTag;
        this.jumpUrlData = jumpUrlData;
    }

    @Override
    public int getCount() {
        // The row count follows the list passed to the constructor, so changes to that list show
        // after the ListView is notified.
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    class MessageItemHolder {
        TextView timeView;
        TextView typeView;
        SimpleDraweeView imageView;
        TextView titleView;
        LinearLayout postLayout;
        SimpleDraweeView photoView;
        TextView userNameView;
        TextView postTimeView;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        MessageItemHolder holder;
        View view;
        // A new row is inflated and its views looked up once, then the holder is stored in the
        // tag; recycled rows take their holder from the tag.
        if (convertView == null) {
            holder = new MessageItemHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.messagesmallitem, viewGroup, false);

            holder.timeView = (TextView) view.findViewById(R.id.messagetime);
            holder.typeView = (TextView) view.findViewById(R.id.messagetype);
            holder.imageView = (SimpleDraweeView) view.findViewById(R.id.imageView16);
            holder.titleView = (TextView) view.findViewById(R.id.justifyTextView2);
            holder.postLayout = (LinearLayout) view.findViewById(R.id.postlayout);
            holder.photoView = (SimpleDraweeView) view.findViewById(com.pelvador.uilibs.R.id.iv_photo);
            holder.userNameView = (TextView) view.findViewById(R.id.username);
            holder.postTimeView = (TextView) view.findViewById(R.id.posttime);
            view.setTag(holder);
        } else {
            holder = (MessageItemHolder) convertView.getTag();
            view = convertView;
        }

        OrchardOfficialDtoBean.messageBean message = messages.get(i);
        // Source and date are joined with two spaces around the bar, so "News" and "05-01" give
        // "News  |  05-01".
        holder.timeView.setText(message.getSource() + "  |  " + message.getDate());
        holder.titleView.setText(message.getTitle());

        // Loads the thumbnail through BitmapUtils with the size arguments 100 and 75.
        BitmapUtils.setImg(context, holder.imageView, message.getImgUrl(), 100, 75);

        // A new listener is set on every bind, so a recycled row opens the message it now shows,
        // not the one it was created for.
        view.setOnClickListener(new View.OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                Log.e("setOnClickListener", "-----");
                message.getId();

                if (openInApp) {
                    Intent intent = new Intent(context, ActivityWebDetial.class);
                    // NEW_TASK lets the screen start even when context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("activityurl", activityUrl);
                    intent.putExtra("jumpurldata", jumpUrlData);
                    context.startActivity(intent);
                    // Marks the application-wide liuziType as 1 only on the in-app branch.
                    DramerexApplication.getInstance().liuziType = 1;
                } else {
                    Intent intent = new Intent(context, WebDetialActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The message id is sent as a string.
                    intent.putExtra("messageId", message.getId() + "");
                    intent.putExtra("jumpurldata", jumpUrlData);
                    context.startActivity(intent);
                }
                // Tap tracking runs on both branches.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return view;
    }

}
