/*
 * Registers one route, "/exposure/details", for ExposureDetailsActivity from the observers
 * controller package, under group "exposure" with a null parameter type map and priority -1.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dramerex.observers.controller.activity.ExposureDetailsActivity;

import java.util.Map;

public class ARouter$$Group$$exposure implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/exposure/details", RouteMeta.build(RouteType.ACTIVITY, ExposureDetailsActivity.class, "/exposure/details", "exposure", null, -1, -2147483648));
  }
}
