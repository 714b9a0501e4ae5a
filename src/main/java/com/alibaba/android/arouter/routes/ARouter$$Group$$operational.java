/*
 * Fills the caller's atlas with six ACTIVITY routes in the "operational" group, all pointing at
 * classes in the operationalbible activity package. Each is keyed by its own path, with a null
 * parameter type map, priority -1 and the shared extra value.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dramerex.operationalbible.activity.ArticleDynamicActivity;
import com.dramerex.operationalbible.activity.ChannelDetailActivity;
import com.dramerex.operationalbible.activity.MineQuestionAnswerActivity;
import com.dramerex.operationalbible.activity.OperationalHomeActivity;
import com.dramerex.operationalbible.activity.QuestionDetailActivity;
import com.dramerex.operationalbible.activity.ToppicListActivity;

import java.util.Map;

public class ARouter$$Group$$operational implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/operational/articledynamic", RouteMeta.build(RouteType.ACTIVITY, ArticleDynamicActivity.class, "/operational/articledynamic", "operational", null, -1, -2147483648));
    // "/operational/channel/detail" has two segments after the group name, yet it still belongs to
    // group "operational".
    atlas.put("/operational/channel/detail", RouteMeta.build(RouteType.ACTIVITY, ChannelDetailActivity.class, "/operational/channel/detail", "operational", null, -1, -2147483648));
    atlas.put("/operational/home", RouteMeta.build(RouteType.ACTIVITY, OperationalHomeActivity.class, "/operational/home", "operational", null, -1, -2147483648));
    atlas.put("/operational/minequestanswer", RouteMeta.build(RouteType.ACTIVITY, MineQuestionAnswerActivity.class, "/operational/minequestanswer", "operational", null, -1, -2147483648));
    atlas.put("/operational/questiondetail", RouteMeta.build(RouteType.ACTIVITY, QuestionDetailActivity.class, "/operational/questiondetail", "operational", null, -1, -2147483648));
    // This ToppicListActivity is the operationalbible class, distinct from the com.dramerex.topic
    // class of the same simple name routed as "/discovery/toppic".
    atlas.put("/operational/toppic", RouteMeta.build(RouteType.ACTIVITY, ToppicListActivity.class, "/operational/toppic", "operational", null, -1, -2147483648));
  }
}
