/*
 * Adds two ACTIVITY routes in group "notice", both to classes from the observers controller
 * package: "/notice/details" for NoticeDetailsActivity and "/notice/list" for
 * ObserverAssistantActivity. Each has a null parameter map and priority -1.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dramerex.observers.controller.activity.NoticeDetailsActivity;
import com.dramerex.observers.controller.activity.ObserverAssistantActivity;

import java.util.Map;

public class ARouter$$Group$$notice implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/notice/details", RouteMeta.build(RouteType.ACTIVITY, NoticeDetailsActivity.class, "/notice/details", "notice", null, -1, -2147483648));
    atlas.put("/notice/list", RouteMeta.build(RouteType.ACTIVITY, ObserverAssistantActivity.class, "/notice/list", "notice", null, -1, -2147483648));
  }
}
