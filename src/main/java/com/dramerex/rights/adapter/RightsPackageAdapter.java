/*
 * Binds a user's rights-package entries to rows, showing validity state from status and, for
 * coupons, the discount and minimum-spend threshold in place of the title. Status sets the title
 * colour, the time text and the use-now badge; type sets whether the money block or the title is
 * visible. The constructor also registers the empty-list text and icon with the base adapter.
 */
package com.dramerex.rights.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerex.data.rightspackage.response.RightsPackageResponse;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.util.MoneyUtils;
import com.example.dramerex.R;

import java.util.List;

public class RightsPackageAdapter extends BaseRecyclerAdapter<RightsPackageResponse> {

    private Context context;

    public RightsPackageAdapter(Context context, List<RightsPackageResponse> data) {
        super(context, R.layout.item_rightspackage, data);
        this.context = context;
        setEmptyView("暂无权益~", com.pelvador.uilibs.R.mipmap.icon_none_gray);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(ViewHolder helper, RightsPackageResponse item, int position) {
        TextView tv_price = helper.getView(R.id.priceview);
        TextView tv_usetextview = helper.getView(R.id.usetextview);
        TextView tv_coutonsvaluevew = helper.getView(R.id.coutonsvaluevew);
        TextView tv_time = helper.getView(R.id.timeview);
        LinearLayout moneytype = helper.getView(R.id.moneylayout);
        TextView tv_typetitle = helper.getView(R.id.tv_typetitle);
        TextView textnowmake = helper.getView(R.id.textnowmake);

        //1 已使用 2已过期

        String validDate = item.getValidDate();
        int status = item.getStatus();
        // Status 2 hides the badge, greys the title and suffixes the date with expired; status 1
        // does the same with used; any other value shows the badge, the accent colour and a
        // valid-until prefix.
        if (status == 2) {
            textnowmake.setVisibility(View.GONE);
            tv_typetitle.setTextColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c4color));
            tv_time.setText(validDate + " 已过期");
        } else {
            //立即使用是否显示
            textnowmake.setVisibility(status == 1 ? View.GONE : View.VISIBLE);
            if (status == 1) {
                tv_typetitle.setTextColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c4color));
                tv_time.setText(validDate + " 已使用");
            } else {
                tv_typetitle.setTextColor(context.getResources().getColor(com.pelvador.uilibs.R.color.c1color));
                tv_time.setText("有效期至 " + validDate);
            }
        }

        String type = item.getType();
        // When type is null or empty, none of these visibility calls run, so the row keeps
        // whatever this recycled view last showed.
        if (!TextUtils.isEmpty(type)) {

            //优惠券显示金额
            if (type.equals("coupon")) {
                moneytype.setVisibility(View.VISIBLE);
                tv_usetextview.setVisibility(View.VISIBLE);
                tv_typetitle.setVisibility(View.GONE);
                tv_price.setText(MoneyUtils.formatPrice(item.getDiscountPrice()));

                // The "可用" suffix is appended after formatting, so the formatter
                // receives only the minimum price.
                tv_usetextview.setText("满" + MoneyUtils.formatPrice(item.getMinPrice()) + "可用");
            } else {
                moneytype.setVisibility(View.GONE);
                tv_usetextview.setVisibility(View.GONE);
                tv_typetitle.setVisibility(View.VISIBLE);
                tv_typetitle.setText(item.getTitle());
            }
        }


        // Set on every bind regardless of status or type.
        tv_coutonsvaluevew.setText(item.getRelationDescription());
    }
}
