/*
 * Puts the four "wind" activity routes into ARouter's path map. The root table loads this class by
 * "ARouter$$Group$$wind", so the class name, the group argument and each path's first segment must
 * all read "wind".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dramerex.windlist.controller.activity.AllEveryBodySayActivity;
import com.dramerex.windlist.controller.activity.EveryBodySayActivity;
import com.dramerex.windlist.controller.activity.WindDetailsActivity;
import com.dramerex.windlist.controller.activity.WindListActivity;

import java.util.Map;

/**
 * Route group "wind": four activity routes.
 */
public class ARouter$$Group$$wind implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // "alleverybodysay" and "everybodysay" are distinct keys for two different activities; lookup
    // is by the whole string, so neither matches the other.
    atlas.put("/wind/alleverybodysay", RouteMeta.build(RouteType.ACTIVITY, AllEveryBodySayActivity.class, "/wind/alleverybodysay", "wind", null, -1, -2147483648));
    // Key and path argument must be identical for each entry.
    atlas.put("/wind/details", RouteMeta.build(RouteType.ACTIVITY, WindDetailsActivity.class, "/wind/details", "wind", null, -1, -2147483648));
    atlas.put("/wind/everybodysay", RouteMeta.build(RouteType.ACTIVITY, EveryBodySayActivity.class, "/wind/everybodysay", "wind", null, -1, -2147483648));
    atlas.put("/wind/list", RouteMeta.build(RouteType.ACTIVITY, WindListActivity.class, "/wind/list", "wind", null, -1, -2147483648));
  }
}
