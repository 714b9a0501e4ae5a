/*
 * Registers nine ACTIVITY routes for the "observers" group in the caller's atlas map. Each key is
 * also the path stored in its RouteMeta, alongside the Activity class, the group name, a null
 * parameter type map, priority -1 and the shared extra value. Eight classes come from the
 * observers controller package, and AnswerDetailsActivity comes from the subject package.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dramerex.observers.controller.activity.MyContentActivity;
import com.dramerex.observers.controller.activity.ObserverCenterActivity;
import com.dramerex.observers.controller.activity.ObserverClassifyActivity;
import com.dramerex.observers.controller.activity.ObserverListActivity;
import com.dramerex.observers.controller.activity.ObserversHomeActivity;
import com.dramerex.observers.controller.activity.QuestionDetailsActivity;
import com.dramerex.observers.controller.activity.QuestionManagementActivity;
import com.dramerex.observers.controller.activity.ReplyQuestionActivity;
import com.dramerex.subject.controller.activity.AnswerDetailsActivity;

import java.util.Map;

public class ARouter$$Group$$observers implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // "/observers/answerdetail" reaches AnswerDetailsActivity from the subject module, so loading
    // this group needs that class to be present.
    atlas.put("/observers/answerdetail", RouteMeta.build(RouteType.ACTIVITY, AnswerDetailsActivity.class, "/observers/answerdetail", "observers", null, -1, -2147483648));
    atlas.put("/observers/center", RouteMeta.build(RouteType.ACTIVITY, ObserverCenterActivity.class, "/observers/center", "observers", null, -1, -2147483648));
    atlas.put("/observers/classify", RouteMeta.build(RouteType.ACTIVITY, ObserverClassifyActivity.class, "/observers/classify", "observers", null, -1, -2147483648));
    atlas.put("/observers/home", RouteMeta.build(RouteType.ACTIVITY, ObserversHomeActivity.class, "/observers/home", "observers", null, -1, -2147483648));
    atlas.put("/observers/list", RouteMeta.build(RouteType.ACTIVITY, ObserverListActivity.class, "/observers/list", "observers", null, -1, -2147483648));
    // "/observers/minecontent" maps to MyContentActivity.
    atlas.put("/observers/minecontent", RouteMeta.build(RouteType.ACTIVITY, MyContentActivity.class, "/observers/minecontent", "observers", null, -1, -2147483648));
    // The three question routes (details, management, reply) are separate keys for three different
    // Activity classes, and none is a prefix of another.
    atlas.put("/observers/questiondetails", RouteMeta.build(RouteType.ACTIVITY, QuestionDetailsActivity.class, "/observers/questiondetails", "observers", null, -1, -2147483648));
    atlas.put("/observers/questionmanagement", RouteMeta.build(RouteType.ACTIVITY, QuestionManagementActivity.class, "/observers/questionmanagement", "observers", null, -1, -2147483648));
    atlas.put("/observers/questionreply", RouteMeta.build(RouteType.ACTIVITY, ReplyQuestionActivity.class, "/observers/questionreply", "observers", null, -1, -2147483648));
  }
}
