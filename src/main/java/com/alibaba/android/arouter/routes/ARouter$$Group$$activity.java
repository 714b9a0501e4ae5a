/*
 * Registers six activity routes for the activity group. loadInto adds each path to the caller's
 * atlas with a RouteMeta naming the screen class, and ARouter resolves these paths by exact key
 * once the group is loaded. No entry here declares typed parameters, a priority or extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dramerex.activity.controller.activity.ActThemeDetailActivity;
import com.dramerex.activity.controller.activity.ActivityHomeActivity;
import com.dramerex.activity.controller.activity.SelectAreaActivity;
import com.dramerex.activity.controller.activity.SubscribeActivity;
import com.dramerex.activity.controller.activity.SubscribeIndexActivity;
import com.dramerex.homepage.controller.activity.PlenaryActivity;

import java.util.Map;

/**
 * Route table for the "activity" group.
 */
public class ARouter$$Group$$activity implements IRouteGroup {
  /**
   * Entries go in with put, so a path already in the atlas is replaced by the value written here,
   * and nothing is removed.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/activity/areacitylist", RouteMeta.build(RouteType.ACTIVITY, SelectAreaActivity.class, "/activity/areacitylist", "activity", null, -1, Integer.MIN_VALUE));
    atlas.put("/activity/home", RouteMeta.build(RouteType.ACTIVITY, ActivityHomeActivity.class, "/activity/home", "activity", null, -1, Integer.MIN_VALUE));
    // This class comes from a different package than its neighbours, yet it joins this group
    // because the group is taken from the path's first segment, not from the package.
    atlas.put("/activity/plenary", RouteMeta.build(RouteType.ACTIVITY, PlenaryActivity.class, "/activity/plenary", "activity", null, -1, Integer.MIN_VALUE));
    atlas.put("/activity/subscribe", RouteMeta.build(RouteType.ACTIVITY, SubscribeActivity.class, "/activity/subscribe", "activity", null, -1, Integer.MIN_VALUE));
    atlas.put("/activity/subscribeindex", RouteMeta.build(RouteType.ACTIVITY, SubscribeIndexActivity.class, "/activity/subscribeindex", "activity", null, -1, Integer.MIN_VALUE));
    // Paths may have more segments, but the key "/activity/theme/details" is matched whole, so
    // "/activity/theme" alone finds nothing here.
    atlas.put("/activity/theme/details", RouteMeta.build(RouteType.ACTIVITY, ActThemeDetailActivity.class, "/activity/theme/details", "activity", null, -1, Integer.MIN_VALUE));
  }
}
