/*
 * Builds the view for one page of a paged recommendation strip. It inflates a layout with a
 * three-column grid and fills it with the slice of the shared product list that belongs to this
 * page's index. All of this happens in the constructor, so getView can be called at once and
 * always returns the same view.
 */
package com.dramerex.service.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.data.services.response.ServiceDetailsResponse;
import com.dramerex.lib_common.utils.DensityUtils2;
import com.dramerex.lib_common.decoration.DividerItemDecoration;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.x.adapter.RecommendProductAdapter;
import com.example.dramerex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 说 明：推荐服务，展示第 index 页的三个商品
 */
public class RecommendPage {

    private View view;

    private final List<ServiceDetailsResponse.RecomeProduct> products;
    private final int index;
    private final JumpUrlBean jumpUrl;

    public RecommendPage(Context context, List<ServiceDetailsResponse.RecomeProduct> products, int index, JumpUrlBean jumpUrl) {
        this.products = products;
        this.index = index;
        this.jumpUrl = jumpUrl;
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with a null parent because the caller attaches the returned view itself, as
        // RecommendPagerAdapter.instantiateItem does.
        view = LayoutInflater.from(context).inflate(R.layout.fragment_servicedetails_recome, null);
        RecyclerView recyclerrecome = (RecyclerView) view.findViewById(R.id.recyclerrecome);
        // The spacing is 10dp, converted to pixels for the screen density and drawn in the c9color
        // colour.
        recyclerrecome.addItemDecoration(new DividerItemDecoration(context, 2,
                DensityUtils2.dp2px(context, 10.0F), ContextCompat.getColor(context, com.pelvador.uilibs.R.color.c9color)));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        recyclerrecome.setLayoutManager(gridLayoutManager);

        // A null list leaves the grid without an adapter, so the page shows empty.
        if (products != null) {
            List<ServiceDetailsResponse.RecomeProduct> recomeProducts = new ArrayList<>();
            // Page index covers items index*3 to index*3+2, and the last page may hold fewer. With
            // 7 products, page 1 takes items 3 to 5, while page 2 takes only item 6 because 9 > 7.
            if ((index + 1) * 3 > products.size()) {
                for (int i = index * 3; i < products.size(); i++) {
                    recomeProducts.add(products.get(i));
                }
            } else {
                for (int i = index * 3; i < (index + 1) * 3; i++) {
                    recomeProducts.add(products.get(i));
                }
            }
            recyclerrecome.setAdapter(new RecommendProductAdapter(context, recomeProducts, jumpUrl));
        }
    }

    public View getView() {
        return view;
    }
}
