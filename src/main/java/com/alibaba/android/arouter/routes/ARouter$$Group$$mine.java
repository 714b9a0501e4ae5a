/*
 * Registers thirteen ACTIVITY routes for the "mine" group in the caller's atlas. Each put keys a
 * RouteMeta by its path, and the RouteMeta carries the Activity class, the same path, group
 * "mine", a null parameter type map, priority -1 and the shared extra value. Most classes come
 * from the mine controller package. Two come from other modules, so this group also references
 * classes in the community and newlive packages.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dramerex.community.controller.activity.ProblemActivity;
import com.dramerex.mine.controller.activity.AboutMeActivity;
import com.dramerex.mine.controller.activity.FankuiActivity;
import com.dramerex.mine.controller.activity.MineCommentActivity;
import com.dramerex.mine.controller.activity.MineDynamicActivity;
import com.dramerex.mine.controller.activity.MineFocusActivity;
import com.dramerex.mine.controller.activity.MineHomeActivity;
import com.dramerex.mine.controller.activity.MyCouponsActivity;
import com.dramerex.mine.controller.activity.MyCourseActivity;
import com.dramerex.mine.controller.activity.MyOrderActivity;
import com.dramerex.mine.controller.activity.MyPostActivity;
import com.dramerex.mine.controller.activity.MyToastActivity;
import com.dramerex.newlive.controller.activity.MineLiveActivity;

import java.util.Map;

public class ARouter$$Group$$mine implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // "/mine/aboutcifnews" opens AboutMeActivity. Path segments and class names often differ in
    // this group, so a route is found by its key string, not by its class.
    atlas.put("/mine/aboutcifnews", RouteMeta.build(RouteType.ACTIVITY, AboutMeActivity.class, "/mine/aboutcifnews", "mine", null, -1, -2147483648));
    atlas.put("/mine/coupons", RouteMeta.build(RouteType.ACTIVITY, MyCouponsActivity.class, "/mine/coupons", "mine", null, -1, -2147483648));
    atlas.put("/mine/course", RouteMeta.build(RouteType.ACTIVITY, MyCourseActivity.class, "/mine/course", "mine", null, -1, -2147483648));
    atlas.put("/mine/dynamic", RouteMeta.build(RouteType.ACTIVITY, MineDynamicActivity.class, "/mine/dynamic", "mine", null, -1, -2147483648));
    // "/mine/feedback" maps to FankuiActivity.
    atlas.put("/mine/feedback", RouteMeta.build(RouteType.ACTIVITY, FankuiActivity.class, "/mine/feedback", "mine", null, -1, -2147483648));
    atlas.put("/mine/focus", RouteMeta.build(RouteType.ACTIVITY, MineFocusActivity.class, "/mine/focus", "mine", null, -1, -2147483648));
    // MineLiveActivity is imported from the newlive package, not from mine.
    atlas.put("/mine/live", RouteMeta.build(RouteType.ACTIVITY, MineLiveActivity.class, "/mine/live", "mine", null, -1, -2147483648));
    atlas.put("/mine/minehome", RouteMeta.build(RouteType.ACTIVITY, MineHomeActivity.class, "/mine/minehome", "mine", null, -1, -2147483648));
    atlas.put("/mine/order", RouteMeta.build(RouteType.ACTIVITY, MyOrderActivity.class, "/mine/order", "mine", null, -1, -2147483648));
    atlas.put("/mine/post", RouteMeta.build(RouteType.ACTIVITY, MyPostActivity.class, "/mine/post", "mine", null, -1, -2147483648));
    // ProblemActivity comes from the community package, even though it is reached under the "mine"
    // group.
    atlas.put("/mine/problem", RouteMeta.build(RouteType.ACTIVITY, ProblemActivity.class, "/mine/problem", "mine", null, -1, -2147483648));
    // "/mine/recommend" leads to MineCommentActivity.
    atlas.put("/mine/recommend", RouteMeta.build(RouteType.ACTIVITY, MineCommentActivity.class, "/mine/recommend", "mine", null, -1, -2147483648));
    atlas.put("/mine/toast", RouteMeta.build(RouteType.ACTIVITY, MyToastActivity.class, "/mine/toast", "mine", null, -1, -2147483648));
  }
}
