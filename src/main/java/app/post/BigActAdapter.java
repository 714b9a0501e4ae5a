/*
 * Feeds a RecyclerView with event rows from a caller-supplied list, followed by one footer row.
 * getItemCount reports the list size plus one, and getItemViewType marks that last position as
 * type 2. onCreateViewHolder inflates either the footer, kept in the public footerHolder field, or
 * a row holder. onBindViewHolder fills each row, picks a state label and background, toggles
 * spacers for the last row, wires clicks to the listener and reports an analytics exposure. The
 * list is stored as passed, so later edits by the caller change which data each position shows.
 */
package app.post;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import beans.BigActListBean;

import com.dramerex.DramerexApplication;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.holder.FooterViewHolder;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.example.dramerex.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class BigActAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Positions 0 to size-1 map to rows, and position size is the footer.
     */
    private List<BigActListBean> congressList;

    /**
     * Must be set through setItemClickListener before a row is tapped, because the click lambda
     * calls it directly.
     */
    private OnItemClickListener itemClickListener;//信息项被点击事件
    private Context context;

    /**
     * Reassigned every time onCreateViewHolder builds a footer, so it refers to the most recently
     * created one.
     */
    public FooterViewHolder footerHolder;//底部视图

    public BigActAdapter( Context context,List<BigActListBean> congressList) {
        this.context = context;
        this.congressList = congressList;
    }

    public void setItemClickListener( OnItemClickListener mlistener) {
        this.itemClickListener = mlistener;
    }

    @Override
    public int getItemCount() {
        // Example: 3 items give 4 positions, rows at 0 to 2 and the footer at 3; an empty list
        // shows only the footer.
        return congressList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 is the footer and type 1 is a normal row; onCreateViewHolder and onBindViewHolder
        // branch on these values.
        if (position == congressList.size())
            return 2;
        else
            return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        switch (getItemViewType(position)) {
            // Long.parseLong throws NumberFormatException if the start time string is not a plain
            // number.
            case 1:
                //普通内容
                BigActListBean beans = congressList.get(position);
                //内容
                String cont = beans.getCongressTitle();
                ((BigActViewHolder) holder).titleView.setText(cont);

                //开始时间
                String value= DateUtils.formatDate(Long.parseLong(beans.getCongressStartTime()));
                ((BigActViewHolder) holder).timeView.setText(value);
                //状态--会议状态(0：未开始，1：会议中，2：会议回顾)
                Integer stateold = beans.getCongressState();
                // The Integer state is unboxed for the comparison, so a null state throws
                // NullPointerException. State 2 and state 0 get their own branches, and every
                // other value, including 1, falls to the in-progress label.
                if(stateold == 2){
                    ((BigActViewHolder) holder).stateView.setText("看详情");
                    ((BigActViewHolder) holder).stateView.setBackground(context.getResources().getDrawable(R.mipmap.ic_bigact_over));
                }else if (stateold == 0){
                    ((BigActViewHolder) holder).stateView.setText("报名中");
                    ((BigActViewHolder) holder).stateView.setBackground(context.getResources().getDrawable(R.mipmap.ic_bigact_nostart));
                }else {
                    ((BigActViewHolder) holder).stateView.setText("进行中");
                    ((BigActViewHolder) holder).stateView.setBackground(context.getResources().getDrawable(R.mipmap.ic_bigact_ing));
                }
                //地址
                String bigaddre=beans.getCongressAddress();
                ((BigActViewHolder) holder).addressView.setText(bigaddre);

                //封面
                GlideManager.with(context).load(beans.getCongressCover()).placeholder(com.pelvador.uilibs.R.mipmap.holder)
                        .centerCrop()
                        .into(((BigActViewHolder) holder).coverImage);
                //设置点击结果
                holder.itemView.setOnClickListener(v -> {
                    // The lambda captures the position from this bind, so the listener receives
                    // that index even if items later shift.
                    itemClickListener.onItemClick(position);
                });
                //设置空格占位
                if(position == (congressList.size() - 1)){
                    ((BigActViewHolder) holder).spaceView.setVisibility(View.GONE);
                    ((BigActViewHolder) holder).spaceView1.setVisibility(View.VISIBLE);
                }else{
                    ((BigActViewHolder) holder).spaceView.setVisibility(View.VISIBLE);
                    ((BigActViewHolder) holder).spaceView1.setVisibility(View.GONE);
                }
                //上报埋点
                trackCongressView(beans);
                // This exposure is tracked on every bind, including rebinds while scrolling; the
                // click is reported by the listener's onItemClick.
                break;
            // The footer (type 2) lands here and is left unbound; its state comes only from
            // onCreateViewHolder.
            default:break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Because default comes first in the switch, any viewType other than 2 produces a row
        // holder.
        View itemView= null;
        switch (viewType) {
            default:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.actbigitem, parent, false);
                return new BigActViewHolder(itemView);
            case 2:
                itemView = LayoutInflater.from(parent.getContext()).inflate(com.pelvador.uilibs.R.layout.footerview, parent, false);
                footerHolder = new FooterViewHolder(itemView);
                // Each newly created footer starts in state 0.
                footerHolder.setState(0);
                return footerHolder;
        }
    }


            /**
             * Looks up the row's child views once, so binds reuse them; the state label is the
             * view with id over_image.
             */
            public static class BigActViewHolder extends RecyclerView.ViewHolder {
                TextView titleView;//标题
                TextView timeView;//日期
                TextView addressView;//地址
                SimpleDraweeView coverImage;//封面

        TextView spaceView;//分割线
        TextView spaceView1;//分割线
        TextView stateView;//状态

        public BigActViewHolder(View itemView) {
            super(itemView);
            titleView= itemView.findViewById(R.id.contentext);
            timeView= itemView.findViewById(R.id.timeview);
            addressView= itemView.findViewById(R.id.addressview);
            spaceView= itemView.findViewById(R.id.spaceview);
            spaceView1= itemView.findViewById(R.id.spaceview1);
            coverImage= itemView.findViewById(R.id.contentimage);
            stateView= itemView.findViewById(R.id.over_image);
        }
    }


            /**
             * Receives the adapter position of the tapped row, never the footer, since only rows
             * get a click handler.
             */
            public interface OnItemClickListener {
                void onItemClick(int position);
    }

    //上报埋点
    private void trackCongressView(BigActListBean beans) {
        // A null bean produces no event.
        if (beans != null) {
            TopEventsBean eventsBean = new TopEventsBean();
            eventsBean.setBusiness_module("APP首页");
            eventsBean.setPage_type("其他");
            // The numeric congress id is sent as a string item id.
            eventsBean.setItem_id(String.valueOf(beans.getCongressId()));
            eventsBean.setItem_type("services_goods");
            eventsBean.setItem_title(beans.getCongressTitle());
            // The page term prefixes the application's current moduleName to fixed section labels.
            eventsBean.setPage_terms(DramerexApplication.getInstance().moduleName + "-果园-" + "活动");
            AnalyticsTracker.getInstance().trackTopEvent(eventsBean);
        }
    }
}
