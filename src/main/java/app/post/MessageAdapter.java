/*
 * Lists a subject page's articles and posts in a RecyclerView, with an optional header row and a
 * footer row that is always last. getItemViewType picks each row's kind from headerView and
 * getItemCount, and onCreateViewHolder builds the matching holder. onBindViewHolder uses
 * getDataPosition to map the layout position back to an index in items before filling the row.
 * Binding a content row also sends an exposure event through trackDetailEvent, and its page label
 * contains whatever pageTerm holds at that moment. Row taps go to the OnMessageClickListener with
 * the data index.
 */
package app.post;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import beans.MessageBean;
import beans.SubMesPostBean;
import beans.SubjectDataBean;

import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.holder.FooterViewHolder;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.utils.BitmapUtils;
import com.example.dramerex.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 专题页文章文章列表
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<SubMesPostBean> items;
    private OnMessageClickListener listener;

    private View headerView;
    /**
     * Holds the most recently created footer holder and is replaced whenever a new footer is
     * inflated. It is public, so code outside the adapter can change its load state.
     */
    public FooterViewHolder footerHolder;
    /**
     * Starts empty, which leaves an empty segment in the tracked page label until setPageTerm is
     * called.
     */
    private String pageTerm = "";

    public MessageAdapter(Context context, ArrayList<SubMesPostBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Removes the header row from the layout position when a header is set: with a header, layout
     * position 1 maps to items index 0; without one, positions map directly.
     */
    public int getDataPosition(RecyclerView.ViewHolder holder) {
        int layoutPosition = holder.getLayoutPosition();
        return headerView != null ? layoutPosition - 1 : layoutPosition;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // The header takes position 0, so the insert notification shifts every existing row down
        // by one.
        notifyItemInserted(0);
    }

    public void setListener(OnMessageClickListener listener) {
        this.listener = listener;
    }

    public void setPageTerm(String pageTerm) {
        this.pageTerm = pageTerm;
    }

    @Override
    public int getItemCount() {
        // One footer row is always added, plus one header row when set. For example, 3 items with
        // a header give 5 rows: 0 is the header, 1–3 are items and 4 is the footer.
        return headerView == null ? items.size() + 1 : items.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is reported as header only when headerView is set, and the footer is
        // always the last row.
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }

        return TYPE_ITEM;
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {

        // Header and footer rows carry no data, so binding stops before any lookup in items.
        if (getItemViewType(i) == TYPE_HEADER) {
            return;
        }else if (getItemViewType(i) == TYPE_FOOTER) {
            android.util.Log.e("TYPE_FOOTER", "--------------------");
            return;
        }

        // The data index comes from the holder's layout position, with the header offset removed.
        int position = getDataPosition(holder);

        SubMesPostBean postBean = items.get(position);
        // itemType chooses the layout. 2 gives the post layout with author line and tag, 1 gives
        // the article layout with tracking, and any other value gets the article layout without
        // tracking.
        Integer itemType = postBean.getItemType();
        SubjectDataBean content = postBean.getItemData();

        // A null item payload clears the recycled row's previous text and image; the click
        // listener is still rebound.
        if (content != null) {
            BitmapUtils.setImg(context, ((MessageHolder) holder).coverView, content.getPicture(), 100, 75);
            ((MessageHolder) holder).titleView.setText(content.getTitle());
            ((MessageHolder) holder).lineText.setVisibility(View.VISIBLE);

            if (itemType == 2) {
                ((MessageHolder) holder).userNameView.setText(content.getAuthor());
                // getTime must hold a numeric string, because Long.parseLong throws
                // NumberFormatException otherwise.
                String time = DateUtils.formatTime(Long.parseLong(content.getTime()));
                ((MessageHolder) holder).postTimeView.setText(time);
                ((MessageHolder) holder).postLayout.setVisibility(View.VISIBLE);
                ((MessageHolder) holder).timeView.setVisibility(View.INVISIBLE);
                BitmapUtils.setImg(context, ((MessageHolder) holder).avatarView, content.getHeadimgurl(),
                        15, 15);
                ((MessageHolder) holder).typeView.setVisibility(View.VISIBLE);
                ((MessageHolder) holder).typeView.setText(content.getTag());
                // The tag background and white text are applied on every bind because a recycled
                // view may last have served an article row, where typeView was hidden.
                Drawable mDrawable = context.getResources().getDrawable(R.drawable.message_tag_bg);
                ((MessageHolder) holder).typeView.setBackground(mDrawable);
                ((MessageHolder) holder).typeView.setTextColor(context.getResources().getColor(R.color.white));
                // Exposure is reported on every bind, so a row scrolled back into view is reported
                // again.
                trackDetailEvent("post", postBean.getItemId(), content);
            } else {
                if (itemType == 1) {
                    trackDetailEvent("article", postBean.getItemId(), content);
                }
                ((MessageHolder) holder).typeView.setVisibility(View.GONE);
                ((MessageHolder) holder).postLayout.setVisibility(View.GONE);
                ((MessageHolder) holder).timeView.setVisibility(View.VISIBLE);
                String time = DateUtils.formatTime(Long.parseLong(content.getTime()));
                String source = content.getNewsSource();
                // A non-empty source is put before the formatted time with " | " between them. A
                // null or empty source shows the time alone.
                if (source != null && !source.isEmpty()) {
                    ((MessageHolder) holder).timeView.setText(source + " | " + time);
                }else {
                    ((MessageHolder) holder).timeView.setText(time);
                }
            }

        } else {
            BitmapUtils.setImg(context, ((MessageHolder) holder).coverView, null, 100, 75);
            ((MessageHolder) holder).titleView.setText("");
            ((MessageHolder) holder).timeView.setText("");
            ((MessageHolder) holder).typeView.setVisibility(View.GONE);
            ((MessageHolder) holder).postLayout.setVisibility(View.GONE);
        }


        // The lambda captures the data index computed during this bind.
        holder.itemView.setOnClickListener(view -> onItemClick(position,view));
    }

    @SensorsDataInstrumented
    private void onItemClick(int position,View v){
        // The listener receives the data index and a null MessageBean. setListener must have been
        // called before any row is tapped.
        listener.onMessageClick(position, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds one exposure event for a content row. With the default empty pageTerm, the page label
     * becomes otherLabel followed by "-专题--详情页".
     */
    private void trackDetailEvent(String type, Integer postId, SubjectDataBean content) {
        if (content != null) {
            TopEventsBean eventsBean = new TopEventsBean();
            eventsBean.setBusiness_module("专题");
            eventsBean.setPage_type("详情页");
            eventsBean.setItem_type(type);
            eventsBean.setItem_id(String.valueOf(postId));
            eventsBean.setItem_title(content.getTitle());
            String name2 = AnalyticsTracker.otherLabel + "-" + "专题" + "-" + pageTerm + "-" + "详情页";
            eventsBean.setPage_terms(name2);
            AnalyticsTracker.getInstance().trackTopEvent(eventsBean);
        }
    }

    /**
     * viewType的值
     */
    private final static int TYPE_HEADER = 0;  //说明是带有Header的
    /**
     * These three values are the only ones getItemViewType returns, and onCreateViewHolder
     * branches on them.
     */
    private final static int TYPE_ITEM = 1;    //说明是不带有header和footer的
    private final static int TYPE_FOOTER = 3;  //说明是带有Footer的

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // header
        if (headerView != null && viewType == TYPE_HEADER) {
            // The header holder wraps the view given to setHeaderView instead of inflating a
            // layout.
            return new HeaderHolder(headerView);
        }
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.pelvador.uilibs.R.layout.footerview, parent, false);
            footerHolder = new FooterViewHolder(view);
            // Each new footer starts in load state 0 and becomes the value of the public
            // footerHolder field.
            footerHolder.setLoadState(0);
            return footerHolder;
        }


        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.messagesmallitem, parent, false);
        return new MessageHolder(view);
    }


    /**
     * Holder for content rows. The avatar id comes from the uilibs resources and the other ids
     * from the app's resources.
     */
    public static class MessageHolder extends RecyclerView.ViewHolder {

        TextView timeView;
        TextView typeView;
        SimpleDraweeView coverView;
        TextView titleView;
        LinearLayout postLayout;
        SimpleDraweeView avatarView;
        TextView userNameView;
        TextView postTimeView;
        TextView lineText;

        public MessageHolder(View view) {
            super(view);
            timeView = view.findViewById(R.id.messagetime);
            typeView = view.findViewById(R.id.messagetype);
            coverView = (SimpleDraweeView) view.findViewById(R.id.imageView16);
            titleView = view.findViewById(R.id.justifyTextView2);
            postLayout = view.findViewById(R.id.postlayout);
            avatarView = (SimpleDraweeView) view.findViewById(com.pelvador.uilibs.R.id.iv_photo);
            userNameView = view.findViewById(R.id.username);
            postTimeView = view.findViewById(R.id.posttime);
            lineText = view.findViewById(R.id.linetext);
        }
    }


    /**
     * header
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Called with the index into items, with the header row already excluded.
     */
    public interface OnMessageClickListener {

        void onMessageClick(int position, MessageBean messageBean);

    }

}
