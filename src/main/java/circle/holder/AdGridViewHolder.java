package circle.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.old.ItemClickListener;
import com.example.dramerex.R;

import customview.CustomGridview;

/**
 * Row of a post list that shows an ad with a grid of pictures (layout circlesmalladlayout). Taps
 * on the row are handled by the adapter.
 */
public class AdGridViewHolder extends RecyclerView.ViewHolder {

    public TextView adTag;
    public TextView titleText;
    public TextView sourceText;
    public CustomGridview pictureGrid;

    public AdGridViewHolder(View itemView, ItemClickListener listener) {
        super(itemView);
        adTag = itemView.findViewById(R.id.adshowview);
        titleText = itemView.findViewById(R.id.titletext);
        sourceText = itemView.findViewById(R.id.ad_timeview);
        pictureGrid = itemView.findViewById(R.id.customgridview);
    }
}
