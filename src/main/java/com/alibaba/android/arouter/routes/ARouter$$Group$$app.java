/*
 * Fills ARouter's route map for the app group, pairing each path with the screen class it opens.
 * Most entries are activities that navigation starts through an Intent, while eight paths under
 * "/app/fragment/" are fragment routes that navigation instantiates and hands back to the caller.
 * Only "/app/directory" declares a typed parameter; every other entry passes null. The method
 * keeps no state of its own and writes only into the map it is given, so a second call puts the
 * same keys again.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dramerex.account.controller.DistanceLoginActivity;
import com.dramerex.account.controller.PassWorldActivity;
import com.dramerex.account.controller.SplashActivity;
import com.dramerex.activity.controller.activity.TicketsDetailsActivity;
import com.dramerex.activity.controller.activity.TicketsDetailsEmptyActivity;
import com.dramerex.arouter.ArouterFilterActivity;
import com.dramerex.community.controller.activity.Act_CircleDetial;
import com.dramerex.community.controller.activity.CircleHomeActivity;
import com.dramerex.community.controller.activity.MoreCircleActivity;
import com.dramerex.community.controller.activity.MoreTopicActivity;
import com.dramerex.community.controller.activity.PostDetialWebActivity;
import com.dramerex.community.controller.activity.TopicDeitalActivity;
import com.dramerex.customization.controller.activity.FormActivity;
import com.dramerex.circle.fragment.TopicDetailFragment;
import com.dramerex.home.controller.activity.ActivityWebDetial;
import com.dramerex.home.controller.activity.BigActionActivity;
import com.dramerex.home.controller.activity.SubjectDetialActivity;
import com.dramerex.homepage.controller.activity.ReportInformActivity;
import com.dramerex.homepage.controller.activity.SubjectActivity;
import com.dramerex.huawei.ScanKitActivity;
import com.dramerex.main.controller.Main2Activity;
import com.dramerex.mine.controller.activity.ChangePhoneActivity;
import com.dramerex.mine.controller.activity.MineTicketsActivity;
import com.dramerex.mine.controller.activity.RealNmaeActivity;
import com.dramerex.newlive.controller.activity.CalendarActivity;
import com.dramerex.newlive.controller.activity.HotListActivity;
import com.dramerex.newlive.controller.activity.LiveHomePageActivity;
import com.dramerex.newlive.controller.activity.LiveNotExistActivity;
import com.dramerex.newlive.controller.activity.LiveSubscribeActivity;
import com.dramerex.newlive.controller.activity.LiveSubscribeIndexActivity;
import com.dramerex.newlive.controller.activity.LiveThemeDetailsActivity;
import com.dramerex.newlive.controller.activity.SignUpActivity;
import com.dramerex.newlive.controller.activity.SignUpSuccessActivity;
import com.dramerex.observers.controller.activity.OberverCreativeValueActivity;
import com.dramerex.observers.controller.activity.ObserverVideoPlayActivity;
import com.dramerex.orchard.controller.activity.OrchardServiceActivity;
import com.dramerex.live.home.LiveHomeFragment;
import com.dramerex.platform.controller.activity.AddPlatformActivity;
import com.dramerex.platform.controller.activity.CloseOpenShopActivity;
import com.dramerex.platform.controller.activity.DirectoryActivity;
import com.dramerex.platform.controller.activity.GlobalOpenShopActivity;
import com.dramerex.platform.controller.activity.InformationRegistActivity;
import com.dramerex.platform.controller.activity.MyPlatformActivity;
import com.dramerex.platform.controller.activity.OpenServiceModelActivity;
import com.dramerex.platform.controller.activity.OpenShopActivity;
import com.dramerex.platform.controller.activity.PlatformDetialActivity;
import com.dramerex.platform.controller.activity.PlatformHomeActivity;
import com.dramerex.platform.controller.activity.PlatformIntroduceActivity;
import com.dramerex.platform.controller.activity.PlatformMessageActivity;
import com.dramerex.platform.controller.activity.PlatformNavigationActivity;
import com.dramerex.platform.controller.activity.PlatformOrderDetailsActivity;
import com.dramerex.platform.controller.activity.RegistSucessActivity;
import com.dramerex.platform.controller.activity.ServerOrderDetailsActivity;
import com.dramerex.platform.controller.activity.SinceSiteActivity;
import com.dramerex.rightspackage.controller.activity.MyRightsActivity;
import com.dramerex.rightspackage.controller.activity.OrderSuccessActivity;
import com.dramerex.rightspackage.controller.activity.RegistRightsPackageActivity;
import com.dramerex.rightspackage.controller.activity.RightsCenterActivity;
import com.dramerex.rightspackage.controller.activity.RightsOrderActivity;
import com.dramerex.search.controller.activity.AreaListActivity;
import com.dramerex.search.controller.activity.SearchContentActivity;
import com.dramerex.search.controller.activity.SearchHotActivity;
import com.dramerex.search.controller.activity.SearchProductTagActivity;
import com.dramerex.services.controller.activity.MineServiceOrderActivity;
import com.dramerex.services.controller.activity.ServiceDetailsActivity;
import com.dramerex.services.controller.activity.ServiceHomeActivity;
import com.dramerex.services.controller.activity.ServiceOrderDetailsActivity;
import com.dramerex.services.controller.activity.ServicePostOrderActivity;
import com.dramerex.services.controller.activity.ServiceSearchContentActivity;
import com.dramerex.services.controller.activity.ServiceSearchHotActivity;
import com.dramerex.services.controller.activity.TagMessageActivity;
import com.dramerex.subject.controller.activity.FileDetailsActivity;
import com.dramerex.video.controller.activity.VideoListPlayerActivity;
import com.dramerex.video.controller.activity.VideoPlayDetailsActivity;
import com.dramerex.web.ErrorActivity;
import com.dramerex.web.WebDetialActivity;
import com.dramerex.yuke.controller.activity.YukeHomeActivity;
import com.example.cifnews.ddshare.DDShareActivity;

import app.fragment.OrchardFragment;
import app.fragment.OrchardDetailFragment;
import app.fragment.SubjectDetailFragment;
import app.fragment.SubjectListFragment;
import app.fragment.PlenaryListFragment;
import app.fragment.BigActFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Route table for the "app" group.
 */
public class ARouter$$Group$$app implements IRouteGroup {
  /**
   * The atlas belongs to the caller. Entries are added with put, so a path already present is
   * replaced by the RouteMeta written here, and nothing is removed. The group name passed to every
   * build call is "app", matching the first segment of every key.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys appear in sorted string order. A map lookup does not need it, but keeping new paths in
    // place makes a duplicate key easy to spot, and a duplicate would quietly keep only the later
    // RouteMeta.
    atlas.put("/app/activity", RouteMeta.build(RouteType.ACTIVITY, ActivityWebDetial.class, "/app/activity", "app", null, -1, Integer.MIN_VALUE));
    // The key and the third argument are the same string by rule. Lookups go by the key, while the
    // RouteMeta carries the path and the group back to whoever resolved it, so the two must be
    // edited together.
    atlas.put("/app/allplatform", RouteMeta.build(RouteType.ACTIVITY, AddPlatformActivity.class, "/app/allplatform", "app", null, -1, Integer.MIN_VALUE));
    // Only the first segment ties a path to this group; "/arouter/filter" stays plain text inside
    // the key and must be matched whole.
    atlas.put("/app/arouter/filter", RouteMeta.build(RouteType.ACTIVITY, ArouterFilterActivity.class, "/app/arouter/filter", "app", null, -1, Integer.MIN_VALUE));
    // -1 and Integer.MIN_VALUE are the library's values for a route that declares no priority and
    // no extras. A route that declared either would show different numbers in these two places.
    atlas.put("/app/changephone", RouteMeta.build(RouteType.ACTIVITY, ChangePhoneActivity.class, "/app/changephone", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/circle/detail", RouteMeta.build(RouteType.ACTIVITY, Act_CircleDetial.class, "/app/circle/detail", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/circle/more", RouteMeta.build(RouteType.ACTIVITY, MoreCircleActivity.class, "/app/circle/more", "app", null, -1, Integer.MIN_VALUE));
    // "/app/circlehome" and the two "/app/circle/" keys above are unrelated strings, so
    // "/app/circle" by itself resolves nothing in this table.
    atlas.put("/app/circlehome", RouteMeta.build(RouteType.ACTIVITY, CircleHomeActivity.class, "/app/circlehome", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/closeopenshop", RouteMeta.build(RouteType.ACTIVITY, CloseOpenShopActivity.class, "/app/closeopenshop", "app", null, -1, Integer.MIN_VALUE));
    // This class comes from another package tree. That does not matter to routing: only the key
    // and the group decide how it is found.
    atlas.put("/app/dingdingshare", RouteMeta.build(RouteType.ACTIVITY, DDShareActivity.class, "/app/dingdingshare", "app", null, -1, Integer.MIN_VALUE));
    // The only entry here with a parameter-type map: it declares the name "cardbage" with type
    // code 11, which ARouter consults when a navigation by URI carries a value under that name.
    // The double-brace form builds an anonymous HashMap subclass and fills it on each call of
    // loadInto.
    atlas.put("/app/directory", RouteMeta.build(RouteType.ACTIVITY, DirectoryActivity.class, "/app/directory", "app", new HashMap<String, Integer>(){{put("cardbage", 11); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/distancelogin", RouteMeta.build(RouteType.ACTIVITY, DistanceLoginActivity.class, "/app/distancelogin", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/error", RouteMeta.build(RouteType.ACTIVITY, ErrorActivity.class, "/app/error", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/filedetail", RouteMeta.build(RouteType.ACTIVITY, FileDetailsActivity.class, "/app/filedetail", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/formdemo", RouteMeta.build(RouteType.ACTIVITY, FormActivity.class, "/app/formdemo", "app", null, -1, Integer.MIN_VALUE));
    // From here through "/app/fragment/topic_info", eight entries use RouteType.FRAGMENT.
    // Navigation to these builds an instance of the class and returns it instead of starting a
    // screen, so callers must take and place the returned object themselves.
    atlas.put("/app/fragment/chat_room_index", RouteMeta.build(RouteType.FRAGMENT, LiveHomeFragment.class, "/app/fragment/chat_room_index", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/fragment/orchard", RouteMeta.build(RouteType.FRAGMENT, OrchardFragment.class, "/app/fragment/orchard", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/fragment/orchard_info", RouteMeta.build(RouteType.FRAGMENT, OrchardDetailFragment.class, "/app/fragment/orchard_info", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/fragment/plenary_info", RouteMeta.build(RouteType.FRAGMENT, BigActFragment.class, "/app/fragment/plenary_info", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/fragment/plenary_list", RouteMeta.build(RouteType.FRAGMENT, PlenaryListFragment.class, "/app/fragment/plenary_list", "app", null, -1, Integer.MIN_VALUE));
    // The class on this line comes from a different package than the other fragments. As with
    // activities, the "/app/fragment/" prefix alone decides the group.
    atlas.put("/app/fragment/subject_info", RouteMeta.build(RouteType.FRAGMENT, SubjectDetailFragment.class, "/app/fragment/subject_info", "app", null, -1, Integer.MIN_VALUE));
    // This key differs from "/app/subject_list" further down only by the "/fragment" segment.
    // Exact matching keeps the two apart, so one path yields a fragment and the other starts an
    // activity.
    atlas.put("/app/fragment/subject_list", RouteMeta.build(RouteType.FRAGMENT, SubjectListFragment.class, "/app/fragment/subject_list", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/fragment/topic_info", RouteMeta.build(RouteType.FRAGMENT, TopicDetailFragment.class, "/app/fragment/topic_info", "app", null, -1, Integer.MIN_VALUE));
    // RouteType.ACTIVITY returns here, and every remaining entry in this method starts an
    // activity.
    atlas.put("/app/globalopenshop", RouteMeta.build(RouteType.ACTIVITY, GlobalOpenShopActivity.class, "/app/globalopenshop", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/homesearch", RouteMeta.build(RouteType.ACTIVITY, SearchContentActivity.class, "/app/homesearch", "app", null, -1, Integer.MIN_VALUE));
    // "/app/hotsearch" and "/app/service/hotsearch" below are separate keys bound to different
    // classes, so a caller must use the full path of the screen it wants.
    atlas.put("/app/hotsearch", RouteMeta.build(RouteType.ACTIVITY, SearchHotActivity.class, "/app/hotsearch", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/informationregist", RouteMeta.build(RouteType.ACTIVITY, InformationRegistActivity.class, "/app/informationregist", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/introduce", RouteMeta.build(RouteType.ACTIVITY, PlatformIntroduceActivity.class, "/app/introduce", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/live/calendar", RouteMeta.build(RouteType.ACTIVITY, CalendarActivity.class, "/app/live/calendar", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/live/hotlist", RouteMeta.build(RouteType.ACTIVITY, HotListActivity.class, "/app/live/hotlist", "app", null, -1, Integer.MIN_VALUE));
    // This is an ordinary route like the rest. Nothing in this table sends a failed lookup here on
    // its own; a caller has to navigate to this path explicitly.
    atlas.put("/app/live/notexist", RouteMeta.build(RouteType.ACTIVITY, LiveNotExistActivity.class, "/app/live/notexist", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/live/signup", RouteMeta.build(RouteType.ACTIVITY, SignUpActivity.class, "/app/live/signup", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/live/signupsuccess", RouteMeta.build(RouteType.ACTIVITY, SignUpSuccessActivity.class, "/app/live/signupsuccess", "app", null, -1, Integer.MIN_VALUE));
    // Another group holds "/activity/subscribeindex" for a different class. The first segments
    // differ, so both keys can share one atlas without clashing.
    atlas.put("/app/live/subscribeindex", RouteMeta.build(RouteType.ACTIVITY, LiveSubscribeIndexActivity.class, "/app/live/subscribeindex", "app", null, -1, Integer.MIN_VALUE));
    // Flat keys such as "/app/livehome" sort after the "/app/live/" ones because '/' comes before
    // 'h'. Renaming a path between the flat and the nested form would break callers that still use
    // the old string.
    atlas.put("/app/livehome", RouteMeta.build(RouteType.ACTIVITY, LiveHomePageActivity.class, "/app/livehome", "app", null, -1, Integer.MIN_VALUE));
    // "/app/livesubscribe" is unrelated to "/app/live/subscribeindex" above; one slash makes them
    // different keys.
    atlas.put("/app/livesubscribe", RouteMeta.build(RouteType.ACTIVITY, LiveSubscribeActivity.class, "/app/livesubscribe", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/livethemedetail", RouteMeta.build(RouteType.ACTIVITY, LiveThemeDetailsActivity.class, "/app/livethemedetail", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/main", RouteMeta.build(RouteType.ACTIVITY, Main2Activity.class, "/app/main", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/meeting", RouteMeta.build(RouteType.ACTIVITY, BigActionActivity.class, "/app/meeting", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/myplatform", RouteMeta.build(RouteType.ACTIVITY, MyPlatformActivity.class, "/app/myplatform", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/myrights", RouteMeta.build(RouteType.ACTIVITY, MyRightsActivity.class, "/app/myrights", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/mytickets", RouteMeta.build(RouteType.ACTIVITY, MineTicketsActivity.class, "/app/mytickets", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/observer/creatvalue", RouteMeta.build(RouteType.ACTIVITY, OberverCreativeValueActivity.class, "/app/observer/creatvalue", "app", null, -1, Integer.MIN_VALUE));
    // Both "/app/observer/" routes live in this group. A third segment adds no lookup level: the
    // map is flat and keyed by the whole path.
    atlas.put("/app/observer/videoplay", RouteMeta.build(RouteType.ACTIVITY, ObserverVideoPlayActivity.class, "/app/observer/videoplay", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/openshop", RouteMeta.build(RouteType.ACTIVITY, OpenShopActivity.class, "/app/openshop", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/orchard/service", RouteMeta.build(RouteType.ACTIVITY, OrchardServiceActivity.class, "/app/orchard/service", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/passworld", RouteMeta.build(RouteType.ACTIVITY, PassWorldActivity.class, "/app/passworld", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/platformdetial", RouteMeta.build(RouteType.ACTIVITY, PlatformDetialActivity.class, "/app/platformdetial", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/platformhome", RouteMeta.build(RouteType.ACTIVITY, PlatformHomeActivity.class, "/app/platformhome", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/platformmessage", RouteMeta.build(RouteType.ACTIVITY, PlatformMessageActivity.class, "/app/platformmessage", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/platformnavigation", RouteMeta.build(RouteType.ACTIVITY, PlatformNavigationActivity.class, "/app/platformnavigation", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/post", RouteMeta.build(RouteType.ACTIVITY, PostDetialWebActivity.class, "/app/post", "app", null, -1, Integer.MIN_VALUE));
    // The key and the class name here follow different words. Callers find the screen by this
    // exact key, so renaming the class leaves routing unchanged as long as the class literal is
    // updated.
    atlas.put("/app/postsucess", RouteMeta.build(RouteType.ACTIVITY, RegistSucessActivity.class, "/app/postsucess", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/realname", RouteMeta.build(RouteType.ACTIVITY, RealNmaeActivity.class, "/app/realname", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/reportinform", RouteMeta.build(RouteType.ACTIVITY, ReportInformActivity.class, "/app/reportinform", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/rightsdetial", RouteMeta.build(RouteType.ACTIVITY, RegistRightsPackageActivity.class, "/app/rightsdetial", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/rightsordersuccess", RouteMeta.build(RouteType.ACTIVITY, OrderSuccessActivity.class, "/app/rightsordersuccess", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/rightspackage", RouteMeta.build(RouteType.ACTIVITY, RightsCenterActivity.class, "/app/rightspackage", "app", null, -1, Integer.MIN_VALUE));
    // "/app/rightspackage" and "/app/rightspackageorder" are distinct keys even though one is a
    // prefix of the other, so each resolves only to its own class.
    atlas.put("/app/rightspackageorder", RouteMeta.build(RouteType.ACTIVITY, RightsOrderActivity.class, "/app/rightspackageorder", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/scancode", RouteMeta.build(RouteType.ACTIVITY, ScanKitActivity.class, "/app/scancode", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/search/area", RouteMeta.build(RouteType.ACTIVITY, AreaListActivity.class, "/app/search/area", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/search/producttag", RouteMeta.build(RouteType.ACTIVITY, SearchProductTagActivity.class, "/app/search/producttag", "app", null, -1, Integer.MIN_VALUE));
    // "/app/serverdetailsec" and "/app/serverdetailshome" differ only in their last letters and
    // open different classes, so a typo in a caller's path reaches the wrong screen or none.
    atlas.put("/app/serverdetailsec", RouteMeta.build(RouteType.ACTIVITY, PlatformOrderDetailsActivity.class, "/app/serverdetailsec", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/serverdetailshome", RouteMeta.build(RouteType.ACTIVITY, ServerOrderDetailsActivity.class, "/app/serverdetailshome", "app", null, -1, Integer.MIN_VALUE));
    // Seven paths share the "/app/service/" prefix. The prefix groups them only by name, since all
    // of them sit in the app group and are matched whole.
    atlas.put("/app/service/detail", RouteMeta.build(RouteType.ACTIVITY, ServiceDetailsActivity.class, "/app/service/detail", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/service/home", RouteMeta.build(RouteType.ACTIVITY, ServiceHomeActivity.class, "/app/service/home", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/service/hotsearch", RouteMeta.build(RouteType.ACTIVITY, ServiceSearchHotActivity.class, "/app/service/hotsearch", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/service/myorder", RouteMeta.build(RouteType.ACTIVITY, MineServiceOrderActivity.class, "/app/service/myorder", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/service/orderdetails", RouteMeta.build(RouteType.ACTIVITY, ServiceOrderDetailsActivity.class, "/app/service/orderdetails", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/service/postorder", RouteMeta.build(RouteType.ACTIVITY, ServicePostOrderActivity.class, "/app/service/postorder", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/service/searchcontent", RouteMeta.build(RouteType.ACTIVITY, ServiceSearchContentActivity.class, "/app/service/searchcontent", "app", null, -1, Integer.MIN_VALUE));
    // "/app/servicemodel" has no slash after "service", so it is not one of the "/app/service/"
    // set. It sorts after them because '/' comes before 'm'.
    atlas.put("/app/servicemodel", RouteMeta.build(RouteType.ACTIVITY, OpenServiceModelActivity.class, "/app/servicemodel", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/sincesite", RouteMeta.build(RouteType.ACTIVITY, SinceSiteActivity.class, "/app/sincesite", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/subject", RouteMeta.build(RouteType.ACTIVITY, SubjectDetialActivity.class, "/app/subject", "app", null, -1, Integer.MIN_VALUE));
    // This activity route and the "/app/fragment/subject_list" fragment route are independent.
    // Changing the class of one leaves the other untouched.
    atlas.put("/app/subject_list", RouteMeta.build(RouteType.ACTIVITY, SubjectActivity.class, "/app/subject_list", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/tagandthremmessage", RouteMeta.build(RouteType.ACTIVITY, TagMessageActivity.class, "/app/tagandthremmessage", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/ticketsdetails", RouteMeta.build(RouteType.ACTIVITY, TicketsDetailsActivity.class, "/app/ticketsdetails", "app", null, -1, Integer.MIN_VALUE));
    // The shorter "/app/ticketsdetails" is a prefix of this key, yet each still resolves only to
    // its own entry.
    atlas.put("/app/ticketsdetailsempty", RouteMeta.build(RouteType.ACTIVITY, TicketsDetailsEmptyActivity.class, "/app/ticketsdetailsempty", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/topic", RouteMeta.build(RouteType.ACTIVITY, TopicDeitalActivity.class, "/app/topic", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/topiclist", RouteMeta.build(RouteType.ACTIVITY, MoreTopicActivity.class, "/app/topiclist", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/videolist/play", RouteMeta.build(RouteType.ACTIVITY, VideoListPlayerActivity.class, "/app/videolist/play", "app", null, -1, Integer.MIN_VALUE));
    // "/app/videolist/play" and "/app/videoplay/details" open different classes. A path with the
    // words swapped would match neither.
    atlas.put("/app/videoplay/details", RouteMeta.build(RouteType.ACTIVITY, VideoPlayDetailsActivity.class, "/app/videoplay/details", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/web", RouteMeta.build(RouteType.ACTIVITY, WebDetialActivity.class, "/app/web", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/welcome", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/app/welcome", "app", null, -1, Integer.MIN_VALUE));
    // A new route for this group belongs in this method in sorted place, with the key repeated as
    // the path argument, "app" as the group, and -1 and Integer.MIN_VALUE unless it declares a
    // priority or extras.
    atlas.put("/app/yukehome", RouteMeta.build(RouteType.ACTIVITY, YukeHomeActivity.class, "/app/yukehome", "app", null, -1, Integer.MIN_VALUE));
  }
}
