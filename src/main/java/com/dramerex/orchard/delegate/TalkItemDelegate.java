/*
 * Renders the topic section of the orchard page from up to three topics of an OrchardTalkDtoBean,
 * for items keyed OrchardItemType.ITEM_TALK. The first topic fills a featured slot with cover
 * image, a title tinted in the section's background color and a discussion count; the second and
 * third fill smaller rows inside a container that appears only when a second topic exists. Each
 * visible slot routes through ARouter to the topic page with the topic id, title and shared
 * JumpUrlBean, while "more" opens OrhcardMoreTopicActivity; every click handler ends by reporting
 * the view to Sensors Data.
 */
package com.dramerex.orchard.delegate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.community.response.TopicBean;
import com.dramerex.data.orchard.response.OrchardDetialData;
import com.dramerex.data.orchard.response.OrchardTalkDtoBean;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.ColorUtils;
import com.dramerex.subject.adapter.itemtype.OrchardItemType;
import com.dramerex.utils.ImageUtils;
import com.example.dramerex.R;
import com.torvador.OrhcardMoreTopicActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class TalkItemDelegate implements ItemViewDelegate<OrchardDetialData> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.orchardtopic;
    }

    @Override
    public boolean isForViewType(OrchardDetialData item, int position) {
        return item.getKey().equals(OrchardItemType.ITEM_TALK);
    }

    private Context context;
    private JumpUrlBean jumpUrlBean;

    public TalkItemDelegate(Context context, JumpUrlBean jumpUrlBean) {
        this.context = context;
        this.jumpUrlBean = jumpUrlBean;
    }

    @Override
    public void convert(ViewHolder holder, OrchardDetialData detailBean, int position) {
        LinearLayout topicmorelayout = (LinearLayout) holder.getView(R.id.topicmorelayout);
        RelativeLayout topic1layout = (RelativeLayout) holder.getView(R.id.topic1layout);
        LinearLayout topic2layout = (LinearLayout) holder.getView(R.id.topic2layout);
        LinearLayout topic3layout = (LinearLayout) holder.getView(R.id.topic3layout);
        TextView mTopicView = (TextView) holder.getView(R.id.topicview);
        TextView mTopictitlebar = (TextView) holder.getView(R.id.topictitlebar);
        TextView mTopicmore = (TextView) holder.getView(R.id.topicmore);
        TextView mTopictitle = (TextView) holder.getView(R.id.topictitle);
        // View ids are offset from the topic index: topic1title and topic1joinnum show the second
        // topic, topic2title and topic2joinnum the third, while topictitle and joinmum show the
        // first.
        TextView mTopic1title = (TextView) holder.getView(R.id.topic1title);
        TextView mTopic1joinnum = (TextView) holder.getView(R.id.topic1joinnum);
        TextView mTopic2title = (TextView) holder.getView(R.id.topic2title);
        TextView mTopic2joinnum = (TextView) holder.getView(R.id.topic2joinnum);
        TextView mJoinnum = (TextView) holder.getView(R.id.joinmum);
        ImageView mTopicimage = (ImageView) holder.getView(R.id.topicimage);

        // Items with this key must carry an OrchardTalkDtoBean as content for this cast to
        // succeed.
        OrchardTalkDtoBean talkBean =
                (OrchardTalkDtoBean) detailBean.getContent();

        String code = detailBean.getTagName();

        /*背景色*/
        mTopicView.setBackground(ColorUtils.createRoundDrawable(detailBean.getBgColor()));

        // The three slots are filled from this list by index 0, 1 and 2; entries past the third
        // are not shown in this row.
        List<TopicBean> topicList = talkBean.getDto();

        mTopictitlebar.setText(talkBean.getTitle());

        // With an empty list the featured slot is hidden.
        if(topicList.size() > 0) {
            topic1layout.setVisibility(View.VISIBLE);
            TopicBean oneBean = topicList.get(0);
            // Color.parseColor accepts forms such as "#FF8800" and throws IllegalArgumentException
            // on anything else, so the section's bgColor must be in such a form whenever a first
            // topic exists.
            mTopictitle.setTextColor(Color.parseColor(detailBean.getBgColor()));
            mTopictitle.setText(oneBean.getTopicTitle());
            mJoinnum.setText(oneBean.getDiscussNum());
            ImageUtils.displayWithImageLoad(oneBean.getTopicCover(), mTopicimage);

            // Listeners are reassigned on each bind so a recycled holder opens the topic it now
            // shows; hidden slots keep their old listener but, being GONE, receive no taps.
            topic1layout.setOnClickListener((v) -> {
                openTopicOne(oneBean, v);
            });
        } else {
            topic1layout.setVisibility(View.GONE);
        }
        // For example, with three topics all three slots show; with one topic only the featured
        // slot shows and the container holding the second and third rows is hidden.
        if(topicList.size() > 1) {
            topicmorelayout.setVisibility(View.VISIBLE);

            TopicBean twoBean = topicList.get(1);
            mTopic1title.setText(twoBean.getTopicTitle());
            mTopic1joinnum.setText(twoBean.getDiscussNum());

            topic2layout.setOnClickListener((v) -> {
                openTopicTwo(twoBean, v);
            });
        } else {
            topicmorelayout.setVisibility(View.GONE);
        }
        // With exactly two topics the third slot is hidden inside the shown area.
        if(topicList.size() > 2) {
            topic3layout.setVisibility(View.VISIBLE);
            TopicBean threeBean = topicList.get(2);
            mTopic2title.setText(threeBean.getTopicTitle());
            mTopic2joinnum.setText(threeBean.getDiscussNum());

            topic3layout.setOnClickListener((v) -> {
                openTopicThree(threeBean, v);
            });
        } else {
            topic3layout.setVisibility(View.GONE);
        }

        // The more link is always wired, even when the list is empty, and passes this item's tag
        // name on to the activity.
        mTopicmore.setOnClickListener((v) -> {
            openMoreTopics(detailBean, v);
        });
    }

    /**
     * Opens the topic page with the id under "topicid", the title under "topicTitle" and the
     * shared JumpUrlBean under "jumpurldata". The Integer id is unboxed for withInt, so a null id
     * throws NullPointerException.
     */
    @SensorsDataInstrumented
    private void openTopicOne(TopicBean orchardDetialData,View v) {
        Integer topicid = orchardDetialData.getTopicId();
        String topicTitle = orchardDetialData.getTopicTitle();

        ARouter.getInstance().build("/app/topic")
                .withSerializable("jumpurldata", jumpUrlBean)
                .withInt("topicid",topicid)
                .withString("topicTitle",topicTitle)
                .navigation(context);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Same route and extras as openTopicOne, for the topic bound to the second slot.
     */
    @SensorsDataInstrumented
    private void openTopicTwo(TopicBean orchardDetialData,View v) {
        Integer topicid = orchardDetialData.getTopicId();
        String topicTitle = orchardDetialData.getTopicTitle();

        ARouter.getInstance().build("/app/topic")
                .withSerializable("jumpurldata", jumpUrlBean)
                .withInt("topicid",topicid)
                .withString("topicTitle",topicTitle)
                .navigation(context);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Same route and extras as openTopicOne, for the topic bound to the third slot.
     */
    @SensorsDataInstrumented
    private void openTopicThree(TopicBean orchardDetialData,View v) {
        Integer topicid = orchardDetialData.getTopicId();
        String topicTitle = orchardDetialData.getTopicTitle();

        ARouter.getInstance().build("/app/topic")
                .withSerializable("jumpurldata", jumpUrlBean)
                .withInt("topicid",topicid)
                .withString("topicTitle",topicTitle)
                .navigation(context);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void openMoreTopics(OrchardDetialData orchardDetialData,View v) {
        Intent intent = new Intent(context, OrhcardMoreTopicActivity.class);
        // Needed when the stored context is not an Activity, since starting an activity from such
        // a context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("code",orchardDetialData.getTagName());
        intent.putExtra("filterBean", jumpUrlBean);
        context.startActivity(intent);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
