package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of the app: maps each group name, the first segment of a path, to its group table,
 * which ARouter loads when a path of that group is first looked up.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("account", ARouter$$Group$$account.class);
    routes.put("activity", ARouter$$Group$$activity.class);
    routes.put("app", ARouter$$Group$$app.class);
    routes.put("arouter", ARouter$$Group$$arouter.class);
    routes.put("articletheme", ARouter$$Group$$articletheme.class);
    routes.put("bossmember", ARouter$$Group$$bossmember.class);
    routes.put("channel", ARouter$$Group$$channel.class);
    routes.put("chat", ARouter$$Group$$chat.class);
    routes.put("column", ARouter$$Group$$column.class);
    routes.put("coremodel", ARouter$$Group$$coremodel.class);
    routes.put("customization", ARouter$$Group$$customization.class);
    routes.put("discovery", ARouter$$Group$$discovery.class);
    routes.put("exposure", ARouter$$Group$$exposure.class);
    routes.put("live", ARouter$$Group$$live.class);
    routes.put("mine", ARouter$$Group$$mine.class);
    routes.put("notice", ARouter$$Group$$notice.class);
    routes.put("observers", ARouter$$Group$$observers.class);
    routes.put("operational", ARouter$$Group$$operational.class);
    routes.put("orchar", ARouter$$Group$$orchar.class);
    routes.put("orchard", ARouter$$Group$$orchard.class);
    routes.put("personal", ARouter$$Group$$personal.class);
    routes.put("questanswer", ARouter$$Group$$questanswer.class);
    routes.put("rights", ARouter$$Group$$rights.class);
    routes.put("service", ARouter$$Group$$service.class);
    routes.put("sm", ARouter$$Group$$sm.class);
    routes.put("subject", ARouter$$Group$$subject.class);
    routes.put("task", ARouter$$Group$$task.class);
    routes.put("thesea", ARouter$$Group$$thesea.class);
    routes.put("topic", ARouter$$Group$$topic.class);
    routes.put("user", ARouter$$Group$$user.class);
    routes.put("wind", ARouter$$Group$$wind.class);
    routes.put("yuke", ARouter$$Group$$yuke.class);
  }
}
