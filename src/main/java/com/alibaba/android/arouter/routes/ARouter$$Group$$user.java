/*
 * Maps the two "user" paths to the login screen and the country-code picker. The root table finds
 * this class by appending "user" to "ARouter$$Group$$".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dramerex.account.controller.LoginActivity;
import com.dramerex.account.controller.SelectCountryCodeActivity;

import java.util.Map;

/**
 * Route group "user": two activity routes.
 */
public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // DistanceLoginActivity navigates to "/user/login", so this key must keep that exact text.
    atlas.put("/user/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/user/login", "user", null, -1, -2147483648));
    // The path has four segments but still belongs to group "user", because the group comes from
    // the first one.
    atlas.put("/user/login/country/code", RouteMeta.build(RouteType.ACTIVITY, SelectCountryCodeActivity.class, "/user/login/country/code", "user", null, -1, -2147483648));
  }
}
