/*
 * Adds two ACTIVITY routes in group "discovery" to the caller's map, each keyed by its path with a
 * null parameter type map and priority -1.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dramerex.discovery.activity.CardDetailActivity;
import com.dramerex.topic.activity.ToppicListActivity;

import java.util.Map;

public class ARouter$$Group$$discovery implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key "/discovery/card/deetail" has to be matched with exactly this spelling.
    atlas.put("/discovery/card/deetail", RouteMeta.build(RouteType.ACTIVITY, CardDetailActivity.class, "/discovery/card/deetail", "discovery", null, -1, -2147483648));
    // This ToppicListActivity is imported from com.dramerex.topic, not the class of the same
    // simple name that the "operational" group routes to.
    atlas.put("/discovery/toppic", RouteMeta.build(RouteType.ACTIVITY, ToppicListActivity.class, "/discovery/toppic", "discovery", null, -1, -2147483648));
  }
}
