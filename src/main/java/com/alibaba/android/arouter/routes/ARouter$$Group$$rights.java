/*
 * Registers the single "rights" route, which opens RightsDetialActivity, into ARouter's path map.
 * The root table reaches this class through the group name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dramerex.rightspackage.controller.activity.RightsDetialActivity;

import java.util.Map;

/**
 * Route group "rights": one activity route.
 */
public class ARouter$$Group$$rights implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key, the path argument and the group "rights" must agree for the lookup to succeed.
    atlas.put("/rights/rightsinfo", RouteMeta.build(RouteType.ACTIVITY, RightsDetialActivity.class, "/rights/rightsinfo", "rights", null, -1, -2147483648));
  }
}
