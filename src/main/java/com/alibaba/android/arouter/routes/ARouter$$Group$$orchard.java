/*
 * Adds the "orchard" group's two activity routes to ARouter's path map. The root table finds this
 * class by appending "orchard" to "ARouter$$Group$$", so renaming the class hides these routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torvador.OrchardFocusListActivity;
import com.torvador.OrchardVideoActivity;

import java.util.Map;

/**
 * Route group "orchard": two activity routes.
 */
public class ARouter$$Group$$orchard implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Lookup is by exact path string, so callers must use "/orchard/focuslist" as written; the
    // class name plays no part.
    atlas.put("/orchard/focuslist", RouteMeta.build(RouteType.ACTIVITY, OrchardFocusListActivity.class, "/orchard/focuslist", "orchard", null, -1, -2147483648));
    atlas.put("/orchard/videoplay", RouteMeta.build(RouteType.ACTIVITY, OrchardVideoActivity.class, "/orchard/videoplay", "orchard", null, -1, -2147483648));
  }
}
