/*
 * Registers the thirteen activity routes of the "personal" group into the map ARouter passes in.
 * Each entry ties a path string to an activity class and repeats that path and the group name
 * inside the RouteMeta. The root table loads this class by building its name from
 * "ARouter$$Group$$" and "personal", so the class name, the group argument and each path's first
 * segment must all agree. Without that, these paths find no route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dramerex.module_personal.AboutDramerexActivity;
import com.dramerex.module_personal.PersonalDataBaseActivity;
import com.dramerex.module_personal.PersonalDownloadActivity;
import com.dramerex.module_personal.PersonalIdVerificationActivity;
import com.dramerex.module_personal.PersonalLogoutExplainActivity;
import com.dramerex.module_personal.PersonalLogoutResultActivity;
import com.dramerex.module_personal.PersonalVipLegalRightActivity;
import com.dramerex.module_personal.PersonalVipRecordActivity;
import com.dramerex.module_personal.SetPswActivity;
import com.dramerex.module_personal.VipCenterActivity;
import com.dramerex.module_personal.view.activity.PersonalChangePhoneActivity;
import com.dramerex.module_personal.view.activity.PersonalHistoryActivity;
import com.dramerex.module_personal.view.activity.SheetDetailsActivity;

import java.util.Map;

/**
 * Route group "personal": thirteen activity routes.
 */
public class ARouter$$Group$$personal implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The null argument gives no parameter-type map for this route, and the last two values are
    // the same on every entry in this table. The key and the third argument must be the same
    // string, since navigation looks routes up by the key.
    atlas.put("/personal/aboutcifnews", RouteMeta.build(RouteType.ACTIVITY, AboutDramerexActivity.class, "/personal/aboutcifnews", "personal", null, -1, -2147483648));
    atlas.put("/personal/changephone", RouteMeta.build(RouteType.ACTIVITY, PersonalChangePhoneActivity.class, "/personal/changephone", "personal", null, -1, -2147483648));
    atlas.put("/personal/database", RouteMeta.build(RouteType.ACTIVITY, PersonalDataBaseActivity.class, "/personal/database", "personal", null, -1, -2147483648));
    atlas.put("/personal/download", RouteMeta.build(RouteType.ACTIVITY, PersonalDownloadActivity.class, "/personal/download", "personal", null, -1, -2147483648));
    // Callers reach an activity only through this exact path text; changing a key breaks every
    // caller that still builds the old path.
    atlas.put("/personal/history", RouteMeta.build(RouteType.ACTIVITY, PersonalHistoryActivity.class, "/personal/history", "personal", null, -1, -2147483648));
    atlas.put("/personal/idverification", RouteMeta.build(RouteType.ACTIVITY, PersonalIdVerificationActivity.class, "/personal/idverification", "personal", null, -1, -2147483648));
    atlas.put("/personal/logoutexplain", RouteMeta.build(RouteType.ACTIVITY, PersonalLogoutExplainActivity.class, "/personal/logoutexplain", "personal", null, -1, -2147483648));
    atlas.put("/personal/logoutresult", RouteMeta.build(RouteType.ACTIVITY, PersonalLogoutResultActivity.class, "/personal/logoutresult", "personal", null, -1, -2147483648));
    atlas.put("/personal/setpsw", RouteMeta.build(RouteType.ACTIVITY, SetPswActivity.class, "/personal/setpsw", "personal", null, -1, -2147483648));
    atlas.put("/personal/sheetdetails", RouteMeta.build(RouteType.ACTIVITY, SheetDetailsActivity.class, "/personal/sheetdetails", "personal", null, -1, -2147483648));
    // "/personal/vip" and "/personal/vip/legalright" are separate keys of one map: lookup is by
    // whole string, so a deeper path does not fall back to a shorter one. Both still belong to
    // group "personal", taken from the first segment.
    atlas.put("/personal/vip", RouteMeta.build(RouteType.ACTIVITY, VipCenterActivity.class, "/personal/vip", "personal", null, -1, -2147483648));
    atlas.put("/personal/vip/legalright", RouteMeta.build(RouteType.ACTIVITY, PersonalVipLegalRightActivity.class, "/personal/vip/legalright", "personal", null, -1, -2147483648));
    atlas.put("/personal/vip/record", RouteMeta.build(RouteType.ACTIVITY, PersonalVipRecordActivity.class, "/personal/vip/record", "personal", null, -1, -2147483648));
  }
}
