package circle.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.old.ItemClickListener;
import com.example.dramerex.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Row of a post list that shows an ad with one picture (layout circleadlayout). Taps on the row
 * are handled by the adapter.
 */
public class AdViewHolder extends RecyclerView.ViewHolder {

    public TextView adTag;
    public TextView titleText;
    public TextView sourceText;
    public SimpleDraweeView image;

    public AdViewHolder(View itemView, ItemClickListener listener) {
        super(itemView);
        adTag = itemView.findViewById(R.id.adshowview);
        titleText = itemView.findViewById(R.id.ad_titleview);
        sourceText = itemView.findViewById(R.id.ad_timeview);
        image = itemView.findViewById(R.id.ad_contentimage);
    }
}
