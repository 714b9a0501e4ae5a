/*
 * A second fixed list of menu entries, built the same way as MineMenuItem: each constant carries a
 * label, a mipmap icon id and a route string, read back through getters.
 */
package com.dramerex.mine;

import com.example.dramerex.R;

public enum MineToolItem {

    /**
     * 应用评分
     */
    PF("\u5e94\u7528\u8bc4\u5206", R.mipmap.icon_pf, "/mine/pf"),

    /**
     * 我的投诉反馈
     */
    FEEDBACK("投诉反馈", R.mipmap.icon_fk, "/mine/feedback"),

    /**
     * 常见问题
     */
    PROBLEM("常见问题", R.mipmap.icon_wt, "/mine/problem"),

    /**
     * 分享
     */
    SHAREAPP("分享APP", R.mipmap.icon_mine_share, "shareapp");


    private String label;
    private int iconRes;
    /**
     * Three of the routes are slash-prefixed paths; SHAREAPP's route is the bare word shareapp.
     */
    private String route;

    MineToolItem(String label, int iconRes, String route) {
        this.label = label;
        this.iconRes = iconRes;
        this.route = route;
    }

    public String getLabel() {
        return label;

    }

    public String getRoute() {
        return route;
    }

    public int getIconRes() {
        return iconRes;
    }
}
