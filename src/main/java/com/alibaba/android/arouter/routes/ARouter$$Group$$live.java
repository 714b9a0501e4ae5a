/*
 * Fills the caller's atlas with six ACTIVITY routes in the "live" group, each keyed by its path
 * and mapped to a RouteMeta for one Activity class. The null parameter map, priority -1 and extra
 * value are the same throughout.
 */
package com.alibaba.android.arouter.routes;

import com.Live.LiveDetialActivity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dramerex.newlive.controller.activity.AllLiveActivity;
import com.dramerex.newlive.controller.activity.LiveDetailActivity;
import com.dramerex.newlive.controller.activity.LivePlayActivity;
import com.dramerex.newlive.controller.activity.PlayBackRemindActivity;
import com.dramerex.newlive.controller.activity.PelvadorPlayActivity;

import java.util.Map;

public class ARouter$$Group$$live implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/live/alllive", RouteMeta.build(RouteType.ACTIVITY, AllLiveActivity.class, "/live/alllive", "live", null, -1, -2147483648));
    // "/live/detail" points to LiveDetialActivity from the com.Live package, while
    // "/live/video/detail" points to LiveDetailActivity from newlive; the two keys reach different
    // classes.
    atlas.put("/live/detail", RouteMeta.build(RouteType.ACTIVITY, LiveDetialActivity.class, "/live/detail", "live", null, -1, -2147483648));
    atlas.put("/live/playbackremind", RouteMeta.build(RouteType.ACTIVITY, PlayBackRemindActivity.class, "/live/playbackremind", "live", null, -1, -2147483648));
    // "/live/vhallplay" is served by PelvadorPlayActivity; key and class name differ, so look the
    // route up by its path.
    atlas.put("/live/vhallplay", RouteMeta.build(RouteType.ACTIVITY, PelvadorPlayActivity.class, "/live/vhallplay", "live", null, -1, -2147483648));
    atlas.put("/live/video/detail", RouteMeta.build(RouteType.ACTIVITY, LiveDetailActivity.class, "/live/video/detail", "live", null, -1, -2147483648));
    atlas.put("/live/videolive", RouteMeta.build(RouteType.ACTIVITY, LivePlayActivity.class, "/live/videolive", "live", null, -1, -2147483648));
  }
}
