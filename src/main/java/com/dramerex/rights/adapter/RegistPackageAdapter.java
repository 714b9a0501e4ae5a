/*
 * Lays out registration-package cards two to a row, sizing each card from the screen width. Each
 * card then shows its name, description, validity date and a circular-cropped image. The screen
 * width, side margin and card height are read once in the constructor, so every bind reuses the
 * same size.
 */
package com.dramerex.rights.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerex.data.rightspackage.response.RegistPackageResponse;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.widgets.ScreenUtils;
import com.example.dramerex.R;

import java.util.List;

public class RegistPackageAdapter extends BaseRecyclerAdapter<RegistPackageResponse.Card> {

    private final int screenWidth;
    private final int margin;
    private final int itemHeight;

    public RegistPackageAdapter(Context context, List<RegistPackageResponse.Card> data) {
        super(context, R.layout.item_registpackage, data);
        this.screenWidth = ScreenUtils.getScreenWidth();
        margin = (int) context.getResources().getDimension(com.pelvador.uilibs.R.dimen.dp41);
        itemHeight = (int) context.getResources().getDimension(com.pelvador.uilibs.R.dimen.dp200);
    }

    @Override
    protected void convert(ViewHolder helper, RegistPackageResponse.Card item, int position) {
         LinearLayout ly_Card = helper.getView(R.id.ly_card);
         ImageView imgBg = helper.getView(com.pelvador.uilibs.R.id.img_bg);
         TextView tvTitle = helper.getView(com.dramerex.lib_common.R.id.tv_title);
         TextView tvDescript = helper.getView(R.id.tv_descript);
         TextView tvTiem = helper.getView(com.dramerex.lib_coremodel.R.id.tv_time);
        //设置卡片的宽高
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((screenWidth - margin) / 2, itemHeight);
        ly_Card.setLayoutParams(layoutParams);
        //设置文本控件中的内容
        tvTitle.setText(item.getCardName());
        tvDescript.setText(item.getDescription());
        // The label means validity period and is followed by the raw validDate string, with no
        // date formatting applied.
        tvTiem.setText("有效期:"+item.getValidDate());

        //加载项目图片
        GlideManager.with(mContext).load(item.getCardImgUrl()).placeholder(com.pelvador.uilibs.R.mipmap.holder).error(com.pelvador.uilibs.R.mipmap.holder).circleCrop().into(imgBg);

    }
}
