/*
 * Registers the single "unimp" route, "/unimp/filter", into ARouter's path map; the root table
 * reaches this class through the group name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.example.module_unimp.UniMpFilterActivity;

import java.util.Map;

/**
 * Route group "unimp": the activity that opens a mini program.
 */
public class ARouter$$Group$$unimp implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Key, path argument and group "unimp" must stay in step.
    atlas.put("/unimp/filter", RouteMeta.build(RouteType.ACTIVITY, UniMpFilterActivity.class, "/unimp/filter", "unimp", null, -1, -2147483648));
  }
}
