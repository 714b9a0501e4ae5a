/*
 * Registers one route, "/column/detail", for ColumnDetailsActivity in group "column"; the map key
 * and the path passed to RouteMeta.build are the same string.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dramerex.thesea.activity.ColumnDetailsActivity;

import java.util.Map;

public class ARouter$$Group$$column implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/column/detail", RouteMeta.build(RouteType.ACTIVITY, ColumnDetailsActivity.class, "/column/detail", "column", null, -1, -2147483648));
  }
}
