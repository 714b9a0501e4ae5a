/*
 * Registers the one "thesea" route, "/thesea/guide", into ARouter's path map; the root table finds
 * this class by its group name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dramerex.thesea.activity.TheSeaGuideActivity;

import java.util.Map;

/**
 * Route group "thesea": one activity route.
 */
public class ARouter$$Group$$thesea implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Key, path and group "thesea" must agree.
    atlas.put("/thesea/guide", RouteMeta.build(RouteType.ACTIVITY, TheSeaGuideActivity.class, "/thesea/guide", "thesea", null, -1, -2147483648));
  }
}
