/*
 * Maps the seven "questanswer" paths to their activities in ARouter's route map. The root table
 * finds this class by the group name appended to "ARouter$$Group$$". Each path's first segment,
 * the group argument and that name must match, or the routes go unused.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dramerex.questanswer.activity.MineAskActivity;
import com.dramerex.questanswer.activity.QuestAnswerDetailActivity;
import com.dramerex.questanswer.activity.QuestAnswerHomeActivity;
import com.dramerex.questanswer.activity.QuestAnswerSearchActivity;
import com.dramerex.questanswer.activity.QuestAskActivity;
import com.dramerex.questanswer.activity.QuestReplyDetailActivity;
import com.dramerex.questanswer.activity.TagQuestAnswerActivity;

import java.util.Map;

/**
 * Route group "questanswer": seven activity routes.
 */
public class ARouter$$Group$$questanswer implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Path and class names differ here and below ("askdetails" opens QuestAnswerDetailActivity,
    // "userask" opens QuestAskActivity), so callers must use the path text, not a name derived
    // from the class.
    atlas.put("/questanswer/askdetails", RouteMeta.build(RouteType.ACTIVITY, QuestAnswerDetailActivity.class, "/questanswer/askdetails", "questanswer", null, -1, -2147483648));
    atlas.put("/questanswer/home", RouteMeta.build(RouteType.ACTIVITY, QuestAnswerHomeActivity.class, "/questanswer/home", "questanswer", null, -1, -2147483648));
    atlas.put("/questanswer/mineask", RouteMeta.build(RouteType.ACTIVITY, MineAskActivity.class, "/questanswer/mineask", "questanswer", null, -1, -2147483648));
    atlas.put("/questanswer/replydetail", RouteMeta.build(RouteType.ACTIVITY, QuestReplyDetailActivity.class, "/questanswer/replydetail", "questanswer", null, -1, -2147483648));
    // "searchhot" is the key for QuestAnswerSearchActivity; the string must match exactly what
    // callers build.
    atlas.put("/questanswer/searchhot", RouteMeta.build(RouteType.ACTIVITY, QuestAnswerSearchActivity.class, "/questanswer/searchhot", "questanswer", null, -1, -2147483648));
    atlas.put("/questanswer/tagquest", RouteMeta.build(RouteType.ACTIVITY, TagQuestAnswerActivity.class, "/questanswer/tagquest", "questanswer", null, -1, -2147483648));
    atlas.put("/questanswer/userask", RouteMeta.build(RouteType.ACTIVITY, QuestAskActivity.class, "/questanswer/userask", "questanswer", null, -1, -2147483648));
  }
}
