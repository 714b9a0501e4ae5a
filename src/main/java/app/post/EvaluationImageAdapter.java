/*
 * Shows a row of image URLs from the shared items list, loaded with Glide, followed by an add tile
 * while fewer than three images are present, and passes every tap to the owning
 * PostDetialWebActivity. getItemCount decides whether the extra tile exists. onBindViewHolder
 * tells the tile from a photo by comparing the position with items.size(). The click listeners
 * route to openPhotoPicker, openImagePager or removePhoto. The list reference from the constructor
 * is read on every call, so changes the activity makes to it appear once the adapter is notified.
 */
package app.post;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dramerex.community.controller.activity.PostDetialWebActivity;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class EvaluationImageAdapter extends RecyclerView.Adapter{

    private ArrayList<String> items;
    private Context context;

    private PostDetialWebActivity activity;

    public EvaluationImageAdapter(Context context, ArrayList<String> items, PostDetialWebActivity activity) {
        this.context = context;
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // 少于3张时末尾多出一个添加按钮
        if (items.size()<3){
            // The extra row is the add tile. With 2 images the count is 3 and row 2 is the tile;
            // with 3 or more images the count equals the size and no tile is added.
            return items.size()+1;
        }
        return items.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Rows below items.size() are photos, so the URL is loaded and the delete badge is shown.
        if (position < items.size()) {
            String s = items.get(position);
            RequestBuilder<Drawable> builder = Glide.with(context).load(s);
            builder.into(((EvaluationImageHolder) holder).image);
            ((EvaluationImageHolder) holder).deleteImage.setVisibility(View.VISIBLE);
        }

        // Only the tile row can equal items.size(). It gets the add icon and a hidden delete
        // badge, so the delete listener bound below cannot be tapped on it.
        if (position==items.size()){
            Glide.with(context)
                    .load(R.mipmap.ic_evaluation_add)
                    .into(((EvaluationImageHolder) holder).image);
            ((EvaluationImageHolder) holder).deleteImage.setVisibility(View.GONE);
        }

        ((EvaluationImageHolder) holder).image.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time, so both the tile check and the
                // index passed on refer to the list as it was when this row was last bound.
                if (position== items.size()){
                    activity.openPhotoPicker();
                }else {
                    activity.openImagePager(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ((EvaluationImageHolder) holder).deleteImage.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Removal is left to the activity, which receives the bind-time index of the
                // photo.
                activity.removePhoto(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.evaluationimageitem, parent, false);
        return new EvaluationImageHolder(view);

    }


    /**
     * Holds the photo view and its delete badge. The photo view id comes from the uilibs resources
     * and the badge id from the app's resources.
     */
    public static class EvaluationImageHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public ImageView deleteImage;
        public EvaluationImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(com.pelvador.uilibs.R.id.imageView1);
            deleteImage = itemView.findViewById(R.id.deleteimage);
        }
    }
}
