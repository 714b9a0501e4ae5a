/*
 * Registers ten ACTIVITY routes for the "bossmember" group in the caller's atlas map. Each put
 * maps a path string to a RouteMeta holding the destination Activity class, the same path, the
 * group name, a null parameter type map, priority -1 and the shared extra value -2147483648.
 * Because the map is keyed by path, putting an existing path again replaces the earlier entry; all
 * ten keys here differ.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dramerex.bossmember.activity.BossInputCodeActivity;
import com.dramerex.bossmember.activity.BossInterviewActivity;
import com.dramerex.bossmember.activity.BossMemberDetailsActivity;
import com.dramerex.bossmember.activity.BossMemberIndexActivity;
import com.dramerex.bossmember.activity.BossMemberIntelligenceActivity;
import com.dramerex.bossmember.activity.BossRegisterActivity;
import com.dramerex.bossmember.activity.BossReportActivity;
import com.dramerex.bossmember.activity.CompanyVerifyActivity;
import com.dramerex.bossmember.activity.IntelligenceListActivity;
import com.dramerex.bossmember.activity.ReportDetailActivity;

import java.util.Map;

public class ARouter$$Group$$bossmember implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key "/bossmember/boss/register" has an extra segment, yet its group is still
    // "bossmember", its first segment.
    atlas.put("/bossmember/boss/register", RouteMeta.build(RouteType.ACTIVITY, BossRegisterActivity.class, "/bossmember/boss/register", "bossmember", null, -1, -2147483648));
    atlas.put("/bossmember/bossreport", RouteMeta.build(RouteType.ACTIVITY, BossReportActivity.class, "/bossmember/bossreport", "bossmember", null, -1, -2147483648));
    // "/bossmember/bossverify/stau" maps to CompanyVerifyActivity, and lookups must match the key
    // exactly as spelled.
    atlas.put("/bossmember/bossverify/stau", RouteMeta.build(RouteType.ACTIVITY, CompanyVerifyActivity.class, "/bossmember/bossverify/stau", "bossmember", null, -1, -2147483648));
    atlas.put("/bossmember/details", RouteMeta.build(RouteType.ACTIVITY, BossMemberDetailsActivity.class, "/bossmember/details", "bossmember", null, -1, -2147483648));
    atlas.put("/bossmember/index", RouteMeta.build(RouteType.ACTIVITY, BossMemberIndexActivity.class, "/bossmember/index", "bossmember", null, -1, -2147483648));
    atlas.put("/bossmember/inputcode", RouteMeta.build(RouteType.ACTIVITY, BossInputCodeActivity.class, "/bossmember/inputcode", "bossmember", null, -1, -2147483648));
    // "/bossmember/intelligence" and "/bossmember/intelligence/list" are separate keys for
    // separate classes; the shorter path does not match the longer one as a prefix.
    atlas.put("/bossmember/intelligence", RouteMeta.build(RouteType.ACTIVITY, BossMemberIntelligenceActivity.class, "/bossmember/intelligence", "bossmember", null, -1, -2147483648));
    atlas.put("/bossmember/intelligence/list", RouteMeta.build(RouteType.ACTIVITY, IntelligenceListActivity.class, "/bossmember/intelligence/list", "bossmember", null, -1, -2147483648));
    atlas.put("/bossmember/interview", RouteMeta.build(RouteType.ACTIVITY, BossInterviewActivity.class, "/bossmember/interview", "bossmember", null, -1, -2147483648));
    // "/bossmember/report/details" leads to ReportDetailActivity, which is a different class from
    // BossReportActivity, the target of "/bossmember/bossreport".
    atlas.put("/bossmember/report/details", RouteMeta.build(RouteType.ACTIVITY, ReportDetailActivity.class, "/bossmember/report/details", "bossmember", null, -1, -2147483648));
  }
}
