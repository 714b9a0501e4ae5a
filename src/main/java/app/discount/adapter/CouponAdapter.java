/*
 * Binds discount coupons to list rows, drawing one row with the chosen background and labelling
 * each row from its coupon data. The chosen row is fixed at construction by the position argument
 * and compared against each row's position in convert.
 */
package app.discount.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerex.data.rightspackage.response.RightsOrderResponse;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.pelvador.uilibs.R;

import java.util.List;

public class CouponAdapter extends BaseRecyclerAdapter<RightsOrderResponse.Coupons> {

    /**
     * Index of the row drawn with the selected background; a value outside the list leaves every
     * row with the normal background.
     */
    private int position;

    public CouponAdapter(Context context, List<RightsOrderResponse.Coupons> list, int position) {
        super(context, R.layout.item_dialog_discount, list);
        this.position = position;
    }

    @Override
    protected void convert(ViewHolder viewHolder, RightsOrderResponse.Coupons entity, int position) {
        TextView titleView = (TextView) viewHolder.getView(com.dramerex.lib_common.R.id.tv_title);
        ImageView img = (ImageView) viewHolder.getView(R.id.img_bg);

        if (this.position == position) {
            img.setBackgroundResource(R.mipmap.ic_audio_download_pre);
        } else {
            img.setBackgroundResource(R.mipmap.platform_checkbox_normal);
        }

        // Row 0 shows the coupon's own title, and later rows build a label from the minimum price
        // and the discount price. A null minimum shows as 0, and a minimum of 100.0 appears as
        // 100.0.
        if (position == 0) {
            titleView.setText(entity.getTitle());
        } else {
            Double minPrice = entity.getMinPrice();
            titleView.setText("满" + (minPrice == null ? 0 : minPrice) + "减" + entity.getDiscountPrice());
        }

    }

}
