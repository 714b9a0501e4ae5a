/*
 * Registers three activity routes for the account group: loadInto puts each path into the caller's
 * atlas with a RouteMeta naming the screen class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dramerex.module_personal.PersonalBindPhoneActivity;
import com.dramerex.module_personal.PersonalInformationActivity;
import com.dramerex.module_personal.PersonalManagementActivity;

import java.util.Map;

/**
 * Route table for the "account" group.
 */
public class ARouter$$Group$$account implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // -1 and Integer.MIN_VALUE are the library's values for a route with no declared priority or
    // extras, and null means no typed parameters.
    atlas.put("/account/bindphone", RouteMeta.build(RouteType.ACTIVITY, PersonalBindPhoneActivity.class, "/account/bindphone", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/information", RouteMeta.build(RouteType.ACTIVITY, PersonalInformationActivity.class, "/account/information", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/management", RouteMeta.build(RouteType.ACTIVITY, PersonalManagementActivity.class, "/account/management", "account", null, -1, Integer.MIN_VALUE));
  }
}
