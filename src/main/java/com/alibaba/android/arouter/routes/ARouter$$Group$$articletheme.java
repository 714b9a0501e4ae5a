/*
 * Fills the caller's route map with the three screens of the "articletheme" group, each keyed by
 * its path and mapped to an ACTIVITY RouteMeta for its Activity class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dramerex.articletheme.controller.activity.ArticleThemeDetailsActivity;
import com.dramerex.articletheme.controller.activity.ArticleThemeHotActivity;
import com.dramerex.articletheme.controller.activity.ThemeClassifyActivity;

import java.util.Map;

public class ARouter$$Group$$articletheme implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry repeats its key as the RouteMeta path and passes group "articletheme", a null
    // parameter type map, priority -1 and extra -2147483648; a new route should keep key, path and
    // group in step.
    atlas.put("/articletheme/details", RouteMeta.build(RouteType.ACTIVITY, ArticleThemeDetailsActivity.class, "/articletheme/details", "articletheme", null, -1, -2147483648));
    // "/articletheme/ranking" leads to ArticleThemeHotActivity, so path and class name differ;
    // callers must use the path exactly as written.
    atlas.put("/articletheme/ranking", RouteMeta.build(RouteType.ACTIVITY, ArticleThemeHotActivity.class, "/articletheme/ranking", "articletheme", null, -1, -2147483648));
    atlas.put("/articletheme/square", RouteMeta.build(RouteType.ACTIVITY, ThemeClassifyActivity.class, "/articletheme/square", "articletheme", null, -1, -2147483648));
  }
}
