/*
 * Puts the three "task" activity routes into ARouter's path map. The root table loads this class
 * by the group name, so class name, group argument and first path segment must all read "task".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dramerex.taskactivity.controller.activity.TaskCenterActivity;
import com.dramerex.taskactivity.controller.activity.TaskDetailsActivity;
import com.dramerex.taskactivity.controller.activity.TaskIntroduceActivity;

import java.util.Map;

/**
 * Route group "task": three activity routes.
 */
public class ARouter$$Group$$task implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key equals its path argument; a duplicate key would silently replace the earlier entry,
    // leaving one activity unreachable.
    atlas.put("/task/center", RouteMeta.build(RouteType.ACTIVITY, TaskCenterActivity.class, "/task/center", "task", null, -1, -2147483648));
    atlas.put("/task/details", RouteMeta.build(RouteType.ACTIVITY, TaskDetailsActivity.class, "/task/details", "task", null, -1, -2147483648));
    atlas.put("/task/introduce", RouteMeta.build(RouteType.ACTIVITY, TaskIntroduceActivity.class, "/task/introduce", "task", null, -1, -2147483648));
  }
}
