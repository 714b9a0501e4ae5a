/*
 * Maps the two "subject" paths to their activities in ARouter's route map. The root table finds
 * this class by appending "subject" to "ARouter$$Group$$".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dramerex.subject.controller.activity.EssenceSubjectActivity;
import com.dramerex.subject.controller.activity.SubjectDetailActivity;

import java.util.Map;

/**
 * Route group "subject": two activity routes.
 */
public class ARouter$$Group$$subject implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // "essencespecial" opens EssenceSubjectActivity and "specialdetail" opens
    // SubjectDetailActivity; callers use these path strings, not the class names.
    atlas.put("/subject/essencespecial", RouteMeta.build(RouteType.ACTIVITY, EssenceSubjectActivity.class, "/subject/essencespecial", "subject", null, -1, -2147483648));
    atlas.put("/subject/specialdetail", RouteMeta.build(RouteType.ACTIVITY, SubjectDetailActivity.class, "/subject/specialdetail", "subject", null, -1, -2147483648));
  }
}
