/*
 * Adds the "sm" group's two activity routes to ARouter's path map. The root table locates this
 * class by "ARouter$$Group$$sm", so the class name and the group argument must stay "sm".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dramerex.module_servicemarket.view.activity.SMServiceCertificateActivity;
import com.dramerex.module_servicemarket.view.activity.SMStoreHomepageActivity;

import java.util.Map;

/**
 * Route group "sm": two activity routes.
 */
public class ARouter$$Group$$sm implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys contain underscores, and callers must match them exactly; the map does no normalizing.
    atlas.put("/sm/service_certificate", RouteMeta.build(RouteType.ACTIVITY, SMServiceCertificateActivity.class, "/sm/service_certificate", "sm", null, -1, -2147483648));
    atlas.put("/sm/store_homepage", RouteMeta.build(RouteType.ACTIVITY, SMStoreHomepageActivity.class, "/sm/store_homepage", "sm", null, -1, -2147483648));
  }
}
