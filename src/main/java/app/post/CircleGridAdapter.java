/*
 * A BaseAdapter for a grid with one cell per CircleBean. getView inflates item_circle_grid or
 * reuses a recycled cell, then binds the name, loads the icon cropped to a circle and sets a tap
 * handler. A tap routes to the circle detail page through ARouter with the circle's fields as
 * extras. The optional jump bean is passed along unchanged.
 */
package app.post;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.community.response.CircleBean;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.example.dramerex.R;

import java.util.List;

/**
 * Grid of circles, each its icon over its name; a tap opens the circle.
 */
public class CircleGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<CircleBean> circles;
    /**
     * Null when the two-argument constructor is used; it is then sent as a null serializable
     * extra.
     */
    private final JumpUrlBean jumpUrl;

    public CircleGridAdapter(Context context, List<CircleBean> circles) {
        this(context, circles, null);
    }

    public CircleGridAdapter(Context context, List<CircleBean> circles, JumpUrlBean jumpUrl) {
        this.context = context;
        this.circles = circles;
        this.jumpUrl = jumpUrl;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid. getItem does no check of its own, so it is only safe
        // for positions below getCount.
        return circles == null ? 0 : circles.size();
    }

    @Override
    public CircleBean getItem(int position) {
        return circles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused when the grid passes one in, so every field is bound again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_grid, parent, false);
        }
        CircleBean circle = getItem(position);
        ImageView icon = convertView.findViewById(R.id.img_circle);
        TextView name = convertView.findViewById(R.id.tv_circle_name);
        name.setText(circle.getCircleName());
        GlideManager.with(context).load(circle.getCircleIco()).circleCrop().into(icon);
        // A new listener is set on each bind, so a recycled cell opens the circle it shows now,
        // not the one it showed before.
        convertView.setOnClickListener(v -> openCircle(circle));
        return convertView;
    }

    private void openCircle(CircleBean circle) {
        // The Integer fields are checked for null before unboxing into withInt. A missing id
        // becomes -1, isOfficial becomes 0 and templateType becomes 1.
        ARouter.getInstance().build("/app/circle/detail")
                .withInt("circleID", circle.getCircleId() == null ? -1 : circle.getCircleId())
                .withString("circleName", circle.getCircleName())
                .withInt("isOfficial", circle.getIsOfficial() == null ? 0 : circle.getIsOfficial())
                .withInt("templateType", circle.getTemplateType() == null ? 1 : circle.getTemplateType())
                .withSerializable("jumpurldata", jumpUrl)
                .navigation(context);
    }
}
