/*
 * Adds the "yuke" group's four activity routes to ARouter's path map. The root table locates this
 * class by appending "yuke" to "ARouter$$Group$$".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dramerex.yuke.controller.activity.CourseDetialActivity;
import com.dramerex.yuke.controller.activity.PlatformCourseActivity;
import com.dramerex.yuke.controller.activity.YukeActivity;
import com.dramerex.yuke.controller.activity.YukeLecturerHomeActivity;

import java.util.Map;

/**
 * Route group "yuke": four activity routes.
 */
public class ARouter$$Group$$yuke implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Path and class names differ: "courseactivity" opens YukeActivity, "detail" opens
    // CourseDetialActivity and "teacher" opens YukeLecturerHomeActivity, so callers must use these
    // path strings.
    atlas.put("/yuke/courseactivity", RouteMeta.build(RouteType.ACTIVITY, YukeActivity.class, "/yuke/courseactivity", "yuke", null, -1, -2147483648));
    atlas.put("/yuke/detail", RouteMeta.build(RouteType.ACTIVITY, CourseDetialActivity.class, "/yuke/detail", "yuke", null, -1, -2147483648));
    atlas.put("/yuke/platforms", RouteMeta.build(RouteType.ACTIVITY, PlatformCourseActivity.class, "/yuke/platforms", "yuke", null, -1, -2147483648));
    atlas.put("/yuke/teacher", RouteMeta.build(RouteType.ACTIVITY, YukeLecturerHomeActivity.class, "/yuke/teacher", "yuke", null, -1, -2147483648));
  }
}
