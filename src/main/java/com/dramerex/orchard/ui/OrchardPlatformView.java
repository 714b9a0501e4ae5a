/*
 * Inflates a grid of platforms once, in the constructor, and exposes the resulting view through
 * getContentView for a caller to attach. The grid is filled by PlatformGridAdapter2 over the given
 * list. Tapping a cell opens the "/orchar/detail" route with that platform's tag name and theme
 * color plus the JumpUrlBean passed in.
 */
package com.dramerex.orchard.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import beans.OrchardPlatformBean;

import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.example.dramerex.R;
import com.torvador.adapter.PlatformGridAdapter2;

import java.util.List;

/**
 * 平台view
 */
public class OrchardPlatformView {
    private final List<OrchardPlatformBean> platforms;
    private View contentView;

    public OrchardPlatformView(Context context, List<OrchardPlatformBean> platforms, JumpUrlBean bean) {

        this.platforms = platforms;
        initView(context, bean);
    }

    private void initView(Context context, JumpUrlBean bean) {

        // With a null parent, the root layout's own layout attributes are not applied until a
        // caller adds the view to a container.
        contentView = LayoutInflater.from(context).inflate(R.layout.orchardviewpagerfragment, null);
        GridView grid = contentView.findViewById(R.id.platformgridview);

        List<OrchardPlatformBean> Vpplatformtypelist = platforms;
        PlatformGridAdapter2 adapter = new PlatformGridAdapter2(AppContext.getContext(), Vpplatformtypelist);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // The adapter and the click handler share the same list, so the position maps straight
            // to the tapped platform.
            OrchardPlatformBean platform = Vpplatformtypelist.get(position);
            String tagname = platform.getTagname();
            String themecolor = platform.getThemecolor();

            Log.e("onItemClick", "--------------");
            // A tap on a platform with an empty or null tag name, or a null theme color, only
            // logs; an empty theme color still navigates.
            if (!TextUtils.isEmpty(tagname) && themecolor != null) {
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/orchar/detail")
                        .withString("orchardtagname"
                                , tagname)
                        .withString("themecolor"
                                , themecolor)
                        .withSerializable("filterBean"
                                , bean)
                        .navigation(context);
            }

        });

    }

    public View getContentView() {
        return contentView;
    }

}
