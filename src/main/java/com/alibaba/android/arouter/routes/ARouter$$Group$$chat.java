/*
 * Fills the caller's atlas with the five "chat" group screens, each keyed by its path and mapped
 * to an ACTIVITY RouteMeta for one chat Activity class. The arguments after the group name (null,
 * -1 and -2147483648) are the same on every entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dramerex.chat.activity.ChatActivity;
import com.dramerex.chat.activity.ChatFaqActivity;
import com.dramerex.chat.activity.ChatListActivity;
import com.dramerex.chat.activity.ContactAdviserActivity;
import com.dramerex.chat.activity.SystemNotificationActivity;

import java.util.Map;

public class ARouter$$Group$$chat implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/chat/chathomelist", RouteMeta.build(RouteType.ACTIVITY, ChatListActivity.class, "/chat/chathomelist", "chat", null, -1, -2147483648));
    atlas.put("/chat/contactadviser", RouteMeta.build(RouteType.ACTIVITY, ContactAdviserActivity.class, "/chat/contactadviser", "chat", null, -1, -2147483648));
    // "/chat/conversation" opens ChatActivity, while FAQ conversations use the separate key
    // "/chat/faqconversation" for ChatFaqActivity.
    atlas.put("/chat/conversation", RouteMeta.build(RouteType.ACTIVITY, ChatActivity.class, "/chat/conversation", "chat", null, -1, -2147483648));
    atlas.put("/chat/faqconversation", RouteMeta.build(RouteType.ACTIVITY, ChatFaqActivity.class, "/chat/faqconversation", "chat", null, -1, -2147483648));
    atlas.put("/chat/sysnotification", RouteMeta.build(RouteType.ACTIVITY, SystemNotificationActivity.class, "/chat/sysnotification", "chat", null, -1, -2147483648));
  }
}
