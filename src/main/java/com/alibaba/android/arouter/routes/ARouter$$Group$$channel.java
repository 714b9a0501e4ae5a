/*
 * Adds the single route "/channel/home" to the caller's map, pointing at ChannelHomeActivity as an
 * ACTIVITY in group "channel" with a null parameter type map and priority -1.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dramerex.module.channel.views.activity.ChannelHomeActivity;

import java.util.Map;

public class ARouter$$Group$$channel implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/channel/home", RouteMeta.build(RouteType.ACTIVITY, ChannelHomeActivity.class, "/channel/home", "channel", null, -1, -2147483648));
  }
}
