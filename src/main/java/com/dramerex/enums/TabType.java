/*
 * Fixes the five bottom tabs of the main screen. Each constant carries its position, a Chinese
 * label, an icon drawable and the Fragment class to show for it. All four values are final and set
 * once by the constructor.
 */
package com.dramerex.enums;

import com.dramerex.activity.index.MainIndexFragment;
import com.dramerex.activity.theme.fragment.ActivityIndexFragment;
import com.dramerex.discovery.detail.DiscoveryHomeFragment;
import com.dramerex.mine.fragment.MineFragment;
import com.dramerex.platform.home.PlatformHomeFragment;
import com.example.dramerex.R;

/**
 * The main screen's tabs, in the order Main2Activity adds them: the index is the tab's position.
 */
public enum TabType {
    /**
     * The index numbers follow the declaration order, 0 to 4, so getIndex() and ordinal() agree;
     * reordering the constants without renumbering would make them differ.
     */
    TAB_HOME(0, "首页", R.drawable.own_tab_home, MainIndexFragment.class),
    TAB_YUKE(1, "雨课", R.drawable.own_tab_activity, ActivityIndexFragment.class),
    TAB_COMMUNITY(2, "社区", R.drawable.own_tab_ocean, DiscoveryHomeFragment.class),
    TAB_SERVICE(3, "服务", R.drawable.own_tab_service, PlatformHomeFragment.class),
    TAB_MINE(4, "我的", R.drawable.own_tab_mine, MineFragment.class);

    private final int index;
    private final String title;
    private final int iconRes;
    /**
     * A Class object, not an instance: whoever reads it has to create the fragment.
     */
    private final Class<?> fragmentClass;

    TabType(int index, String title, int iconRes, Class<?> fragmentClass) {
        this.index = index;
        this.title = title;
        this.iconRes = iconRes;
        this.fragmentClass = fragmentClass;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Class<?> getFragmentClass() {
        return fragmentClass;
    }
}
