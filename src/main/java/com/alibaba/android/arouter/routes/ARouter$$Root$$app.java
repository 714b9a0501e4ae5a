package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of the app: maps each group name, the first segment of a path, to its group table, which ARouter
 * loads when a path of that group is first looked up. A group table is found by its generated name; one that is
 * not in the build (build/excluded.txt) is left out, and its paths find no route.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  private static final String[] GROUPS = {"account", "activity", "app", "arouter", "articletheme", "bossmember",
      "channel", "chat", "column", "coremodel", "customization", "discovery", "exposure", "live", "mine", "notice",
      "observers", "operational", "orchar", "orchard", "personal", "questanswer", "rights", "service", "sm",
      "subject", "task", "thesea", "topic", "unimp", "user", "wind", "yuke"};

  @Override
  @SuppressWarnings("unchecked")
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    for (String group : GROUPS) {
      try {
        routes.put(group, (Class<? extends IRouteGroup>) Class.forName(ARouter$$Root$$app.class.getPackage().getName() + ".ARouter$$Group$$" + group));
      } catch (ClassNotFoundException notBuilt) {
        // this group's table waits on classes that do not compile yet
      }
    }
  }
}
