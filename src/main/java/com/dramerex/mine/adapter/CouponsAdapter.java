/*
 * Shows a list of coupon beans in a RecyclerView, with one inflated row layout per item. The
 * couponStatus given at construction applies to every row. Status 0 shows the expiry date with the
 * first color set, status 1 shows the use time marked 已使用, and any other value shows the expiry
 * text marked 已过期 with the image visible. onCreateViewHolder looks up the row views once per
 * holder and passes in the click listener set at that moment. onBindViewHolder then fills in the
 * texts and colors. The adapter reads the caller's list directly, so changes to that list need a
 * RecyclerView notify call before they appear.
 */
package com.dramerex.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import beans.CouponsBean;

import com.pelvador.uilibs.R;

import java.util.List;

public class CouponsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CouponsBean> coupons;
    private OnItemClickListener onItemClickListener;
    private int couponStatus;

    /**
     * Only holders created after this call get the listener, because onCreateViewHolder copies the
     * current value into each new holder. Set it before the list first lays out.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the caller's list by reference; a null list makes getItemCount throw.
     */
    public CouponsAdapter(Context context,List<CouponsBean> coupons,int couponStatus){
        this.context =context;
        this.coupons = coupons;
        this.couponStatus = couponStatus;

    }
    @Override
    public int getItemCount() {
        return coupons.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

       CouponsBean bean = coupons.get(position);

      String timeOut =   bean.getTimeOutString();

        CouponViewHolder viewHolder = (CouponViewHolder)holder;
        viewHolder.valueView.setText(bean.getRule());
        // Amounts are rounded to whole numbers for display. A minimum of 100.0 and a deduction of
        // 20.0 show as 20, 满100元可用 and 满100减20, and a deduction of 9.5 would show as 10.
        viewHolder.priceView.setText(""+Math.round(bean.getDeductionPrice()));
        viewHolder.useTextView.setText("满"+ Math.round(bean.getMinPrice())+"元可用");
        viewHolder.couponValueView.setText("满"+Math.round(bean.getMinPrice())+"减"+Math.round(bean.getDeductionPrice()));


        // couponStatus is fixed for the adapter, so every row of one adapter is rebound by the
        // same branch.
        if(couponStatus == 0){
            // Colors come from the uilibs R class, while the layout, view ids and background come
            // from the app's R class.
            viewHolder.moneyView.setTextColor(context.getResources().getColor(R.color.c1color));
            viewHolder.priceView.setTextColor(context.getResources().getColor(R.color.c1color));
            viewHolder.useTextView.setTextColor(context.getResources().getColor(R.color.c1color));
            viewHolder.couponValueView.setTextColor(context.getResources().getColor(R.color.c3color));

            viewHolder.makeNowImage.setVisibility(View.GONE);//立即制作
            viewHolder.leftLayout.setBackgroundResource(com.example.dramerex.R.mipmap.ic_mycoupons_item_top);
            viewHolder.timeView.setText("有效期至"+timeOut);

        }else if(couponStatus == 1){
            viewHolder.moneyView.setTextColor(context.getResources().getColor(R.color.c4color));
            viewHolder.priceView.setTextColor(context.getResources().getColor(R.color.c4color));
            viewHolder.useTextView.setTextColor(context.getResources().getColor(R.color.c4color));
            viewHolder.couponValueView.setTextColor(context.getResources().getColor(R.color.c4color));

            viewHolder.makeNowImage.setVisibility(View.GONE);//立即制作
            viewHolder.nowMakeView.setVisibility(View.GONE);

            // Used coupons show the bean's use time rather than its expiry text.
            String useTime = bean.getUseTimeString();
            viewHolder.timeView.setText(useTime+"  "+ "已使用");
        }
        else {
            viewHolder.moneyView.setTextColor(context.getResources().getColor(R.color.c5color));
            viewHolder.priceView.setTextColor(context.getResources().getColor(R.color.c5color));
            viewHolder.useTextView.setTextColor(context.getResources().getColor(R.color.c5color));
            viewHolder.couponValueView.setTextColor(context.getResources().getColor(R.color.c5color));

            // Only this branch makes the image visible; the other two branches hide it.
            viewHolder.makeNowImage.setVisibility(View.VISIBLE);//立即制作
            viewHolder.nowMakeView.setVisibility(View.GONE);
            viewHolder.timeView.setText(timeOut+"  "+"已过期");
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing attachToRoot false lets RecyclerView attach the row itself, while the parent
        // still supplies the layout params.
        View itemView  = LayoutInflater.from(viewGroup.getContext()).inflate(com.example.dramerex.R.layout.mycouponsitem,viewGroup,false);
        return new CouponViewHolder(itemView,onItemClickListener);
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

   /**
    * Caches the row's view lookups so each bind sets views directly instead of searching the view
    * tree.
    */
   public static class CouponViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
       public TextView moneyView;
       public TextView priceView;
       public TextView useTextView;
       public TextView  valueView;
       public TextView couponValueView;
       public TextView timeView;
       public ImageView makeNowImage;
       public TextView nowMakeView;
       public RelativeLayout leftLayout;

       private OnItemClickListener listener;


        /**
         * Each cast assumes the layout holds that id with that view type. A missing id leaves the
         * field null, and binding then throws.
         */
        public CouponViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            leftLayout =(RelativeLayout) itemView.findViewById(com.example.dramerex.R.id.leftlayout);
            moneyView =(TextView) itemView.findViewById(com.example.dramerex.R.id.moneyview);
            priceView =(TextView) itemView.findViewById(com.example.dramerex.R.id.priceview);
            couponValueView =(TextView) itemView.findViewById(com.example.dramerex.R.id.coutonsvaluevew);
            timeView =(TextView) itemView.findViewById(com.example.dramerex.R.id.timeview);
            useTextView =(TextView) itemView.findViewById(com.example.dramerex.R.id.usetextview);
            valueView =(TextView) itemView.findViewById(com.example.dramerex.R.id.valuevew);
            nowMakeView =(TextView) itemView.findViewById(com.example.dramerex.R.id.textnowmake);
            makeNowImage = (ImageView) itemView.findViewById(com.example.dramerex.R.id.imagemakenow);

            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set when this holder was created, clicks are ignored. Otherwise the
            // listener receives the clicked view and the holder's position at click time.
            if(listener != null){
                listener.onItemClick(v,getPosition());
            }
        }
    }
}
