/*
 * Adds the two activity routes of the "orchar" group to ARouter's map of path to RouteMeta. The
 * root table loads this class by the name "ARouter$$Group$$" plus the group, so that name must
 * keep this form.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dramerex.orchard.controller.activity.OrchardHomeActivity;
import com.torvador.OrchardDetialActivity;

import java.util.Map;

/**
 * Route group "orchar": two activity routes.
 */
public class ARouter$$Group$$orchar implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key must equal the path argument and start with the group's segment; a second put with
    // the same key replaces the first.
    atlas.put("/orchar/detail", RouteMeta.build(RouteType.ACTIVITY, OrchardDetialActivity.class, "/orchar/detail", "orchar", null, -1, -2147483648));
    atlas.put("/orchar/home", RouteMeta.build(RouteType.ACTIVITY, OrchardHomeActivity.class, "/orchar/home", "orchar", null, -1, -2147483648));
  }
}
