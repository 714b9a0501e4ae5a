/*
 * Adds the three "topic" activity routes to ARouter's path map. The root table loads this class by
 * the name "ARouter$$Group$$topic".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dramerex.topic.activity.ReleasePointActivity;
import com.dramerex.topic.activity.TopicDetailActivity;
import com.dramerex.topic.activity.ToppicListSelectActivity;

import java.util.Map;

/**
 * Route group "topic": three activity routes.
 */
public class ARouter$$Group$$topic implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key is spelled "deetail", and callers must use that exact spelling to reach
    // TopicDetailActivity.
    atlas.put("/topic/deetail", RouteMeta.build(RouteType.ACTIVITY, TopicDetailActivity.class, "/topic/deetail", "topic", null, -1, -2147483648));
    // The class is named ToppicListSelectActivity, and that spelling must match the imported class
    // or the table does not compile.
    atlas.put("/topic/listselect", RouteMeta.build(RouteType.ACTIVITY, ToppicListSelectActivity.class, "/topic/listselect", "topic", null, -1, -2147483648));
    atlas.put("/topic/releasepoint", RouteMeta.build(RouteType.ACTIVITY, ReleasePointActivity.class, "/topic/releasepoint", "topic", null, -1, -2147483648));
  }
}
