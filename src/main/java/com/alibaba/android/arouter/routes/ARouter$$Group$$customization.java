/*
 * Registers the single route "/customization/professional" for CustomizationActivity in the
 * caller's map, under group "customization", which matches the first path segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dramerex.customization.controller.activity.CustomizationActivity;

import java.util.Map;

public class ARouter$$Group$$customization implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/customization/professional", RouteMeta.build(RouteType.ACTIVITY, CustomizationActivity.class, "/customization/professional", "customization", null, -1, -2147483648));
  }
}
