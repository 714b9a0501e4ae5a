/*
 * Turns a JumpUrlBean into navigation. openJumpUrl reads the bean's numeric type and opens the
 * matching ARouter route from the given activity, or starts another action such as an update
 * check, a service-order request or a mini-program launch. Before reading anything it fills a
 * missing utm value from UserManager, so the same bean, usually attached to the target as a
 * serializable extra, carries that value along. Per case, the item id, the last path segment of
 * the link or query parameters of the full link become extras. Some cases check login and open the
 * login page instead, and types with no case are ignored.
 */
package com.dramerex.arouter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.dramerex.data.services.response.ServiceOrderResponse;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.update.response.AppUpdateResponse;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.lib_coremodel.update.request.UpdateRequestManager;
import com.dramerex.lib_coremodel.util.AppLauncher;
import com.dramerex.lib_coremodel.util.JumpUrlParser;
import com.dramerex.lib_coremodel.util.WxMiniProgramLauncher;
import com.dramerex.x.api.ServiceApi;

import app.dialog.UpdateDialogs;

import okhttp3.Call;

/**
 * Holds only static helpers and no instance state. The only mutable state is the public static
 * filterBeanKey, which any caller could reassign and which every case that passes filterBeanKey
 * then reads.
 */
public class JumpRouter {

    /**
     * Extra key under which many cases attach the bean. Receivers look up extras by exact key, so
     * "filterbean" here, the literal "filterBean" used by other cases and the "fliterBean" key
     * sent to the login page are three separate keys. A route's target must read the key its case
     * writes.
     */
    public static String filterBeanKey = "filterbean";
    /**
     * Key constant exposed from RouterKeys for callers. The cases below write the bean under
     * literal keys such as "jumpurldata" and do not read this constant.
     */
    public static final String JUMP_URL_BEAN = RouterKeys.JUMP_URL_BEAN;
    /** The same key under the name that the Kotlin screens use. */
    public static final String FILTER_BEAN_KEY = RouterKeys.FILTER_BEAN;
    /**
     * Entry point for every jump. A null bean returns at once; otherwise the bean is mutated by
     * fillUtm and dispatched on getType(). Nothing is returned or reported to the caller, so a
     * case whose guards fail, or a route ARouter cannot match, simply opens nothing.
     */
    public static void openJumpUrl(final Activity activity, JumpUrlBean content) {

        // Needed because fillUtm and every getter below dereference the bean.
        if(content == null){
            return;
        }
        // Runs before the switch. Every extra that carries the bean, and the bean handed to the
        // service request in case 98, then already holds a utm whenever the caller left it empty
        // and UserManager has one.
        fillUtm(content);
        // Selects the case below. A type with no case, for example 8 or 100, falls to default and
        // nothing happens.
        int type = content.getType();
        // The item id is an int, and each case converts it as its target expects. It is sent as is
        // with withInt, as a decimal string in cases 2, 60, 88 and 98 (42 becomes "42"), and as a
        // long in case 27.
        int id = content.getItemId();
        // The link feeds JumpUrlParser.getLastPathSegment in the path-based cases and Uri.parse in
        // case 5. Cases 67, 93, 98 and 102 read getFullLink instead.
        String url = content.getLink();
        String origin = content.getOrigin();
        // Sent on as the "type" extra in most cases that use it, but as "wheretype" in case 3.
        // Case 86 writes its own "type" extra, parsed from the link instead.
        int formtype = content.getFormType();

        // All four hooks of this callback are empty, so found, lost, arrival and interrupt events
        // are ignored. ARouter calls onLost on a supplied callback instead of its global degrade
        // service. As a result, routes that pass this callback open nothing and report nothing
        // when their path has no match, while routes that call navigation(activity) alone keep
        // ARouter's default handling.
        NavigationCallback callback = new NavigationCallback() {
            @Override
            public void onFound(Postcard postcard) {

            }

            @Override
            public void onLost(Postcard postcard) {

            }

            @Override
            public void onArrival(Postcard postcard) {

            }

            @Override
            public void onInterrupt(Postcard postcard) {

            }
        };

        switch (type) {
            // Post detail. Both branches send the same post id, an empty circle name, the bean and
            // the form type; only a push origin adds the Baidu_mtj_push_call flag.
            case 1:
                // isEmpty is tested first so that a null origin is skipped rather than throwing
                // from equals.
                if (!TextUtils.isEmpty(origin) && origin.equals("app_push")) {
                    ARouter.getInstance().build("/app/post")
                            .withInt("postId", id)
                            .withString("circleName", "")
                            .withSerializable("jumpurldata", content)
                            .withBoolean("Baidu_mtj_push_call", true)
                            .withInt("type", formtype)
                            .navigation(activity, callback);
                } else {
                    ARouter.getInstance().build("/app/post")
                            .withInt("postId", id)
                            .withString("circleName", "")
                            .withSerializable("jumpurldata", content)
                            .withInt("type", formtype)
                            .navigation(activity, callback);
                }
                break;
            // Web message page, keyed by the id as a string. As in case 1, a push origin adds the
            // Baidu_mtj_push_call flag and the rest of the extras stay the same.
            case 2:
                if (!TextUtils.isEmpty(origin) && origin.equals("app_push")) {
                    ARouter.getInstance().build("/app/web")
                            .withString("messageId", "" + id)
                            .withSerializable("jumpurldata", content)
                            .withBoolean("Baidu_mtj_push_call", true)
                            .withInt("type", formtype)
                            .navigation(activity, callback);
                } else {
                    ARouter.getInstance().build("/app/web")
                            .withString("messageId", "" + id)
                            .withSerializable("jumpurldata", content)
                            .withInt("type", formtype)
                            .navigation(activity, callback);
                }
                break;
            // Subject page. The form type goes under "wheretype" and the bean is not attached.
            case 3: {
                ARouter.getInstance().build("/app/subject")
                        .withInt("subjectId", id)
                        .withInt("wheretype", formtype)
                        .navigation(activity, callback);

                break;
            }
            // Live detail by chat room id, without the bean.
            case 4: {
                ARouter.getInstance().build("/live/detail")
                        .withInt("chatroomid", id)
                        .withInt("type", formtype)
                        .navigation(activity, callback);

                break;
            }
            // Activity web page. The link gets origin and spm query parameters from the bean
            // unless it already has them, then opens with request code 99. The result therefore
            // comes back to the activity's onActivityResult under that code.
            case 5: {
                Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
                // getBooleanQueryParameter returns the default false only when the parameter is
                // absent. A present value counts as false only when it is "false" or "0", ignoring
                // case, so origin=0 in the link also leads to a second origin parameter being
                // appended.
                boolean hasOrigin =
                        uriBuilder.build().getBooleanQueryParameter("origin",
                                false);
                if (!hasOrigin) {
                    uriBuilder.appendQueryParameter("origin", content.getOrigin());
                }
                boolean hasSpmKey =
                        uriBuilder.build().getBooleanQueryParameter("spm", false);
                if (!hasSpmKey) {
                    uriBuilder.appendQueryParameter("spm",
                            content.getOrigin_spm());
                }
                // toString on the builder gives the full rebuilt URI, including any appended
                // parameters.
                ARouter.getInstance().build("/app/activity")
                        .withString("activityurl", uriBuilder.toString())
                        .withSerializable("jumpurldata", content)
                        .withInt("type", formtype)
                        .navigation(activity, 99, callback);
                break;
            }
            // Meeting page by congress id, with the form type and the bean.
            case 6: {
                ARouter.getInstance().build("/app/meeting")
                        .withInt("congressId", id)
                        .withInt("type", formtype)
                        .withSerializable("jumpurldata", content)
                        .navigation(activity, callback);
                break;
            }
            // Circle detail by id and bean; no form type is sent.
            case 7: {
                ARouter.getInstance().build("/app/circle/detail")
                        .withInt("circleID", id)
                        .withSerializable("jumpurldata", content)
                        .navigation(activity, callback);
                break;
            }
            // Topic detail by id, with the form type and the bean.
            case 10: {
                ARouter.getInstance().build("/app/topic")
                        .withInt("topicid", id)
                        .withInt("type", formtype)
                        .withSerializable("jumpurldata", content)
                        .navigation(activity, callback);
                break;
            }
            // Course detail, which takes only the course id.
            case 11: {
                ARouter.getInstance().build("/yuke/detail")
                        .withInt("courseid", id)
                        .navigation(activity, callback);
                break;
            }
            // Video page of a live room. Case 93 opens the same route and adds a nextAction flag.
            case 17: {
                ARouter.getInstance().build("/live/video/detail")
                        .withInt("chatroomid", id)
                        .withSerializable("jumpurldata", content)
                        .navigation(activity, callback);
                break;
            }
            case 18: {
                // The link's last path segment becomes the tag name, and the bean goes under
                // "filterBean" rather than filterBeanKey.
                String tagName = JumpUrlParser.getLastPathSegment(url);
                ARouter.getInstance().build("/orchar/detail")
                        .withString("orchardtagname", tagName)
                        .withSerializable("filterBean", content)
                        .navigation(activity, callback);
                break;
            }
            // Platforms list keyed by the link's last path segment, without the bean.
            case 20: {
                String platformKey = JumpUrlParser.getLastPathSegment(url);
                ARouter.getInstance().build("/yuke/platforms")
                        .withString("platformkey", platformKey)
                        .navigation(activity, callback);
                break;
            }
            // From here on most cases navigate without the callback, so an unmatched path gets
            // ARouter's default lost handling.
            case 21: {
                ARouter.getInstance().build("/app/live/hotlist")
                        .withSerializable("filterbean", content)
                        .navigation(activity);
                break;
            }
            case 22: {
                ARouter.getInstance().build("/app/live/signup")
                        .withSerializable("filterbean", content)
                        .navigation(activity);
                break;
            }
            // Teacher page. withLong widens the int id, so the target has to read a long extra,
            // not an int.
            case 27: {
                ARouter.getInstance().build("/yuke/teacher")
                        .withLong("teacherId", id)
                        .navigation(activity);
                break;
            }
            // Coupons page, with the bean under the shared filterBeanKey.
            case 28: {
                ARouter.getInstance().build("/mine/coupons")
                        .withSerializable(filterBeanKey,content)
                        .navigation(activity);
                break;
            }
            // A logged-in user gets the filter route with a built openwith link; anyone else gets
            // the login page, which receives the bean under "fliterBean".
            case 33: {
                if(UserManager.getInstance().isLogin()){
                    // Origin and spm are appended as plain strings after the fixed prefix. With
                    // origin "home" and spm "a.b", the link ends in "&origin=home&spm=a.b".
                    String finalUrl = "cifnewsapp://openwith?miniLink=/pages/ticket/myticket&ghId=YOUR_MINI_PROGRAM_GH_ID&origin="
                            + content.getOrigin() + "&spm=" + content.getOrigin_spm();
                    ARouter.getInstance().build("/app/arouter/filter")
                            .withString("linkUrl",finalUrl)
                            .withSerializable(filterBeanKey,content)
                            .navigation(activity);
                }else {
                    ARouter.getInstance().build("/user/login")
                            .withSerializable("fliterBean",content)
                            .navigation(activity);
                }
                break;
            }
            // Rights package page, with the bean under "filterBean".
            case 36: {
                ARouter.getInstance().build("/app/rightspackage")
                        .withSerializable("filterBean",content)
                        .navigation(activity);
                break;
            }
            // Subject list by id and form type, without the bean.
            case 37: {
                ARouter.getInstance().build("/app/subject_list")
                        .withInt("subjectId", id)
                        .withInt("type", formtype)
                        .navigation(activity);
                break;
            }
            // Tag message list keyed by the last path segment, with messageType fixed at 1.
            case 39: {
                ARouter.getInstance().build("/app/tagandthremmessage")
                        .withString("tagName", JumpUrlParser.getLastPathSegment(url))
                        .withInt("messageType", 1)
                        .withInt("type",formtype)
                        .navigation(activity);

                break;
            }
            // Rights detail by item id.
            case 40: {
                ARouter.getInstance().build("/app/rightsdetial")
                        .withInt("id", id)
                        .withSerializable("filterBean",content)
                        .navigation(activity);
                break;
            }
            // Hands the item id and activity to CoreApi.goUrl; no route is built here.
            case 42: {
                CoreApi.getInstance().goUrl(id, activity);
                break;
            }
            case 43: {
                ARouter.getInstance().build("/app/globalopenshop")
                        .withSerializable("filterBean",content)
                        .navigation(activity);
                break;
            }
            case 44: {
                ARouter.getInstance().build("/app/sincesite")
                        .withSerializable("filterBean",content)
                        .navigation(activity);
                break;
            }
            // Introduce page keyed by the last path segment. Case 46 extracts the key the same way
            // for the course activity page but sends no bean.
            case 45: {
                String key = JumpUrlParser.getLastPathSegment(url);
                ARouter.getInstance().build("/app/introduce")
                        .withString("key",key)
                        .withSerializable("filterBean",content)
                        .navigation(activity);
                break;
            }
            case 46: {
                String key = JumpUrlParser.getLastPathSegment(url);
                ARouter.getInstance().build("/yuke/courseactivity")
                        .withString("key",key)
                        .navigation(activity);
                break;
            }
            case 48: {
                // Rights list for logged-in users only. Anyone else gets the login page with the
                // bean under "fliterBean", as in cases 33 and 98.
                if(UserManager.getInstance().isLogin()){
                    ARouter.getInstance().build("/app/myrights")
                            .navigation(activity);
                }else {
                    ARouter.getInstance().build("/user/login")
                            .withSerializable("fliterBean",content)
                            .navigation(activity);
                }
                break;
            }
            // Topic list, without extras.
            case 49: {
                ARouter.getInstance().build("/app/topiclist")
                        .navigation(activity);
                break;
            }
            case 50: {
                ARouter.getInstance().build("/orchar/home")
                        .withSerializable("filterBean",content)
                        .navigation(activity);
                break;
            }
            case 51: {
                ARouter.getInstance().build("/activity/plenary")
                        .navigation(activity);
                break;
            }
            // Cases 52 to 54 open three home pages, each with the bean under "OriginBean".
            case 52: {
                ARouter.getInstance().build("/app/livehome")
                        .withSerializable("OriginBean",content)
                        .navigation(activity);
                break;
            }
            case 53: {
                ARouter.getInstance().build("/app/circlehome")
                        .withSerializable("OriginBean",content)
                        .navigation(activity);
                break;
            }
            case 54: {
                ARouter.getInstance().build("/app/yukehome")
                        .withSerializable("OriginBean",content)
                        .navigation(activity);
                break;
            }
            // Observer home keyed by the segment. Cases 75 and 76 open the same route with a
            // tabKey of "ask" or "service".
            case 55: {
                String lastPathSegment = JumpUrlParser.getLastPathSegment(url);
                ARouter.getInstance().build("/observers/home")
                        .withString("observersKeyorGid",lastPathSegment)
                        .withSerializable("filterBean",content)
                        .navigation(activity);
                break;
            }
            case 56: {
                ARouter.getInstance().build("/personal/database")
                        .withSerializable("filterBean",content)
                        .navigation(activity);
                break;
            }
            // Order list, without extras.
            case 58: {
                ARouter.getInstance().build("/mine/order")
                        .navigation(activity);
                break;
            }
            case 59: {
                ARouter.getInstance().build("/app/myplatform")
                        .withSerializable("filterBean",content)
                        .navigation(activity);
                break;
            }
            // Adviser chat. id_str is the decimal id, so 7 gives "7". Case 98 opens the same route
            // after a server call.
            case 60: {
                String id_str = "" + id;
                ARouter.getInstance().build("/chat/contactadviser")
                        .withString("adviserGid", id_str)
                        .withSerializable(filterBeanKey,content)
                        .navigation(activity);
                break;
            }
            // Platform detail keyed by the last path segment.
            case 61: {
                String flag_path = JumpUrlParser.getLastPathSegment(url);
                ARouter.getInstance().build("/app/platformdetial")
                        .withString("key",flag_path)
                        .withSerializable("filterBean",content)
                        .navigation(activity);
                break;
            }
            // Search. An empty or missing last segment opens hot search with no extras. Otherwise
            // the segment becomes the search text and getSearchKey picks the page type.
            case 62: {
                String segment = JumpUrlParser.getLastPathSegment(url);
                if (TextUtils.isEmpty(segment)) {
                    ARouter.getInstance().build("/app/hotsearch")
                            .navigation(activity);
                }else {
                    ARouter.getInstance().build("/app/homesearch")
                            .withString("searchcontent", segment)
                            .withSerializable("filterBean", content)
                            .withString("pagerType",content.getSearchKey())
                            .navigation(activity);
                }

                break;
            }
            // Observer list, with the bean under "OriginBean".
            case 63: {
                ARouter.getInstance().build("/observers/list")
                        .withSerializable("OriginBean",content)
                        .navigation(activity);
                break;
            }
            case 64: {
                ARouter.getInstance().build("/orchard/focuslist")
                        .navigation(activity);
                break;
            }
            // Sheet detail by item id.
            case 65: {
                ARouter.getInstance().build("/personal/sheetdetails")
                        .withInt("sheetId",id)
                        .withSerializable("OriginBean",content)
                        .navigation(activity);
                break;
            }
            // Hands the full link to WxMiniProgramLauncher. No ARouter route and no activity are
            // used.
            case 67: {
                WxMiniProgramLauncher.launchFromUrl(content.getFullLink());
                break;
            }
            // Live calendar, with the bean under "filterBean".
            case 68: {
                ARouter.getInstance().build("/app/live/calendar")
                        .withSerializable("filterBean",content)
                        .navigation(activity);
                break;
            }
            // Special subject detail, keyed by the segment under "subjcetPath".
            case 69: {
                String segment = JumpUrlParser.getLastPathSegment(url);
                ARouter.getInstance().build("/subject/specialdetail")
                        .withString("subjcetPath",segment)
                        .withSerializable("OriginBean",content)
                        .navigation(activity);
                break;
            }
            // Question detail by item id.
            case 70: {
                ARouter.getInstance().build("/observers/questiondetails")
                        .withInt("questionId",id)
                        .withSerializable("jumpurldata",content)
                        .navigation(activity);
                break;
            }
            // Cases 71, 73 and 74 each pass the last path segment as "observerkey", each to a
            // different observer page.
            case 71: {
                String lastPathSegment = JumpUrlParser.getLastPathSegment(url);
                ARouter.getInstance().build("/observers/questionmanagement").withString("observerkey",lastPathSegment)
                        .withSerializable("jumpurldata",content)
                        .navigation(activity);
                break;
            }
            // Observer center with no location type. Cases 114 and 115 open it with locationType 1
            // or 2.
            case 72: {
                ARouter.getInstance().build("/observers/center")
                        .withSerializable("jumpurldata",content)
                        .navigation(activity);
                break;
            }
            case 73: {
                String lastPathSegment = JumpUrlParser.getLastPathSegment(url);
                ARouter.getInstance().build("/exposure/details")
                        .withString("observerkey",lastPathSegment)
                        .withSerializable("jumpurldata",content)
                        .navigation(activity);
                break;
            }
            case 74: {
                String lastPathSegment = JumpUrlParser.getLastPathSegment(url);
                ARouter.getInstance().build("/observers/minecontent")
                        .withString("observerkey",lastPathSegment)
                        .withSerializable("jumpurldata",content)
                        .navigation(activity);
                break;
            }
            case 75: {
                String lastPathSegment = JumpUrlParser.getLastPathSegment(url);
                ARouter.getInstance().build("/observers/home")
                        .withString("observersKeyorGid",lastPathSegment)
                        .withString("tabKey","ask")
                        .withSerializable("filterBean",content)
                        .navigation(activity);
                break;
            }
            case 76: {
                String lastPathSegment = JumpUrlParser.getLastPathSegment(url);
                ARouter.getInstance().build("/observers/home")
                        .withString("observersKeyorGid",lastPathSegment)
                        .withString("tabKey","service")
                        .withSerializable("filterBean",content)
                        .navigation(activity);
                break;
            }
            // Answer detail. The last segment must split into at least two parts, and the second
            // must pass isNumeric. If splitByUnderscore turns the segment into {"abc", "12"},
            // observerKey is "abc" and answerId is 12. Any other shape opens nothing.
            case 78: {

                String[] stringList = JumpUrlParser.splitByUnderscore(JumpUrlParser.getLastPathSegment(url));
                if(stringList.length>1){
                    String answerId_str = stringList[1];
                    // A second part that fails isNumeric skips navigation rather than reaching
                    // parseInt.
                    if(JumpUrlParser.isNumeric(answerId_str)){
                        ARouter.getInstance().build("/observers/answerdetail")
                                .withString("observerKey",stringList[0])
                                .withSerializable("jumpurldata",content)
                                .withInt("answerId",Integer.parseInt(answerId_str))
                                .navigation(activity);
                    }

                }
                break;
            }
            // File detail by item id.
            case 79: {
                ARouter.getInstance().build("/app/filedetail")
                        .withInt("fileId",id)
                        .withSerializable("jumpurldata",content)
                        .navigation(activity);
                break;
            }
            // Platform home, with the bean under "OriginBean".
            case 80: {
                ARouter.getInstance().build("/app/platformhome")
                        .withSerializable("OriginBean",content)
                        .navigation(activity);
                break;
            }
            // Orchard service, keyed by the segment under "code".
            case 81: {
                String lastPathSegment = JumpUrlParser.getLastPathSegment(url);
                ARouter.getInstance().build("/app/orchard/service")
                        .withString("code",lastPathSegment)
                        .withSerializable("OriginBean",content)
                        .navigation(activity);
                break;
            }
            // Service detail by item id.
            case 82: {
                ARouter.getInstance().build("/app/service/detail")
                        .withInt("serviceId", id)
                        .withSerializable("OriginBean",content)
                        .navigation(activity);
                break;
            }
            // Service home. With two or more parts, the first two go in as the firstId and
            // secendId strings. A single part is dropped, and the home page opens without either.
            case 83: {
                String[] stringList = JumpUrlParser.splitByUnderscore(JumpUrlParser.getLastPathSegment(url));
                if(stringList.length>1){
                    ARouter.getInstance().build("/app/service/home")
                            .withSerializable("OriginBean",content)
                            .withString("firstId",stringList[0])
                            .withString("secendId",stringList[1])
                            .navigation(activity);
                }else {
                    ARouter.getInstance().build("/app/service/home")
                            .withSerializable("OriginBean",content)
                            .navigation(activity);
                }
                break;
            }
            // Order details by order number, taken from the last path segment. Case 86 opens the
            // same route with numeric productId and type extras instead.
            case 84: {
                String segment = JumpUrlParser.getLastPathSegment(url);
                ARouter.getInstance().build("/app/service/orderdetails")
                        .withString("orderNo",segment)
                        .withSerializable("OriginBean",content)
                        .navigation(activity);
                break;
            }
            // Chat list, with the bean under filterBeanKey.
            case 85: {
                ARouter.getInstance().build("/chat/chathomelist")
                        .withSerializable(filterBeanKey,content)
                        .navigation(activity);
                break;
            }
            // Both parts must pass isNumeric. {"5", "2"} gives productId 5 and type 2; any other
            // shape opens nothing.
            case 86: {
                String[] stringList = JumpUrlParser.splitByUnderscore(JumpUrlParser.getLastPathSegment(url));
                if(stringList.length>1){
                    String id1_str = stringList[0];
                    String id2_str = stringList[1];
                    if(JumpUrlParser.isNumeric(id1_str) && JumpUrlParser.isNumeric(id2_str)){
                        ARouter.getInstance().build("/app/service/orderdetails")
                                .withInt("productId", Integer.parseInt(id1_str))
                                .withInt("type", Integer.parseInt(id2_str))
                                .withSerializable("OriginBean",content)
                                .navigation(activity);
                    }

                }
                break;
            }
            case 87: {
                ARouter.getInstance().build("/observers/classify")
                        .withSerializable("OriginBean",content)
                        .navigation(activity);
                break;
            }
            // Video playback, with the id sent as a string.
            case 88: {
                ARouter.getInstance().build("/app/videolist/play")
                        .withSerializable("OriginBean",content)
                        .withString("videoId",""+id)
                        .navigation(activity);
                break;
            }
            // Service home filtered by tag. A segment "tag|sub" sets tagKey to "tag" and subTagKey
            // to "sub". A segment without "|" becomes the tag key, with an empty sub key.
            case 89: {
                String segment = JumpUrlParser.getLastPathSegment(url);
                String mTabKey = segment;
                String mSubKey = "";

                // Uses return rather than break and leaves openJumpUrl at once. Since nothing
                // follows the switch, the effect is the same.
                if(TextUtils.isEmpty(segment)){
                    return;
                }
                // "tag|subTag" selects a tag together with one of its sub tags
                if(segment.contains("|")){
                    // The bar is escaped because split takes a regex. split drops trailing empty
                    // strings, so "tag|" yields one part and tagKey stays "tag|" whole. "|sub"
                    // yields {"", "sub"} and so an empty tagKey.
                    String[] stringList = segment.split("\\|");

                    if(stringList.length>1){
                        mTabKey = stringList[0];
                        mSubKey = stringList[1];
                    }

                }

                ARouter.getInstance().build("/app/service/home")
                        .withSerializable("OriginBean",content)
                        .withString("tagKey",mTabKey)
                        .withString("subTagKey",mSubKey)
                        .navigation(activity);
                break;
            }
            // Opens the filter route with an index-page openwith link built from origin and spm.
            // Unlike case 33, there is no login check.
            case 90: {
                String finalUrl = "cifnewsapp://openwith?miniLink=pages/index/index&ghId=YOUR_MINI_PROGRAM_GH_ID&origin="
                        + content.getOrigin() + "&spm=" + content.getOrigin_spm();

                ARouter.getInstance().build("/app/arouter/filter")
                        .withString("linkUrl",finalUrl)
                        .withSerializable(filterBeanKey,content)
                        .navigation(activity);
                break;
            }
            // Like case 90 but for the ticket detail page, with the item id placed right after the
            // page path: id 15 gives "&id=15".
            case 91: {
                String finalUrl = "cifnewsapp://openwith?miniLink=/pages/ticket/detail&id=" + id
                        + "&ghId=YOUR_MINI_PROGRAM_GH_ID&origin=" + content.getOrigin() + "&spm=" + content.getOrigin_spm();

                ARouter.getInstance().build("/app/arouter/filter")
                        .withString("linkUrl",finalUrl)
                        .withSerializable(filterBeanKey,content)
                        .navigation();
                break;
            }
            case 92: {
                ARouter.getInstance().build("/app/livesubscribe")
                        .withSerializable("OriginBean",content)
                        .navigation(activity);
                break;
            }
            // Same route as case 17, plus nextAction from the full link's isauto parameter.
            // "isauto=1" or "isauto=true" gives true; absent, "0" or "false" gives false.
            case 93: {
                String fullLink = content.getFullLink();
                Uri uri = Uri.parse(fullLink);
                boolean isauto = uri.getBooleanQueryParameter("isauto", false);
                ARouter.getInstance().build("/live/video/detail")
                        .withBoolean("nextAction", isauto)
                        .withInt("chatroomid", id)
                        .withSerializable("jumpurldata", content)
                        .navigation(activity, callback);
                break;
            }
            // All-live list, with the tab key taken from the last path segment.
            case 94: {
                String tabKey = JumpUrlParser.getLastPathSegment(url);
                ARouter.getInstance().build("/live/alllive")
                        .withString("tagKey", tabKey)
                        .withSerializable("filterbean", content)
                        .navigation(activity, callback);
                break;
            }
            // Live theme detail by item id.
            case 95: {
                ARouter.getInstance().build("/app/livethemedetail")
                        .withInt("themeId", id)
                        .withSerializable("filterBean",content)
                        .navigation(activity, callback);
                break;
            }
            // Exposure details opened at curPosition 1. Case 73 opens the same route without that
            // extra.
            case 96: {
                ARouter.getInstance().build("/exposure/details")
                        .withInt("curPosition", 1)
                        .withString("observerkey", JumpUrlParser.getLastPathSegment(url))
                        .withSerializable("jumpurldata", content)
                        .navigation(activity, callback);
                break;
            }
            // Activity theme detail by item id.
            case 97: {
                ARouter.getInstance().build("/activity/theme/details")
                        .withInt("themeId", id)
                        .withSerializable("filterBean",content)
                        .navigation(activity, callback);
                break;
            }
            // Adviser consult. For a logged-in user, the full link must carry a non-empty
            // productName and a productId that passes isNumeric. The bean is then tagged and a
            // service-order request is sent, and only its response opens the adviser chat. Missing
            // parameters open nothing, and logged-out users get the login page.
            case 98: {
                if(UserManager.getInstance().isLogin()){
                    String fullLink = content.getFullLink();
                    if (!TextUtils.isEmpty(fullLink)) {
                        Uri uri = Uri.parse(fullLink);
                        String productName = uri.getQueryParameter("productName");
                        String productId = uri.getQueryParameter("productId");

                        if(!TextUtils.isEmpty(productName) && !TextUtils.isEmpty(productId)
                                && JumpUrlParser.isNumeric(productId)){
                            // Set before the request, so the bean passed to
                            // getServiceOrderDetailsLogin, and later attached to the chat route,
                            // already carries the note. It also stays set on the caller's bean.
                            content.setNote("adviserConsult");
                            // productId is checked with isNumeric above, as other cases do.
                            int iProductId = Integer.parseInt(productId);
                            // The arguments are the bean, 0, the parsed product id and the item id
                            // as a string. The anonymous callback captures activity, content and
                            // id, which are never reassigned; Java requires that for the capture.
                            ServiceApi.getInstance().getServiceOrderDetailsLogin(content, 0, iProductId, "" + id, new HttpCallBack<ServiceOrderResponse>() {
                                @Override
                                public void onResponse(ServiceOrderResponse response, int requestId) {

                                    // The response object is not read; its arrival alone opens the
                                    // same chat route as case 60. Only onResponse is overridden,
                                    // so an error goes to HttpCallBack's own onError and nothing
                                    // opens.
                                    ARouter.getInstance().build("/chat/contactadviser")
                                            .withString("adviserGid", "" + id)
                                            .withSerializable(filterBeanKey,content)
                                            .navigation(activity);

                                }
                            });
                        }

                    }
                }else {
                    ARouter.getInstance().build("/user/login")
                            .withSerializable("fliterBean",content)
                            .navigation(activity);
                }
                break;
            }

            // Update check, with no route built. Depending on the result, the host activity either
            // shows an update dialog or is finished.
            case 99: {
                UpdateRequestManager.getInstance().checkUpdate(new HttpCallBack<AppUpdateResponse>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Runs the base handling first, then finishes the host activity. Inside
                        // these callbacks, id is the callback's request id and hides the item id.
                        super.onError(call, e, id);

                        if(activity != null){
                            activity.finish();
                        }
                    }

                    // Does something only while the activity is not destroyed and a version config
                    // came back. With a null config nothing happens and the activity stays open.
                    @Override public void onResponse(AppUpdateResponse updateResponse, int id) {
                        AppUpdateResponse.VersionConfigBean versionFonfig = updateResponse.getVersionConfig();
                        if (!activity.isDestroyed() && versionFonfig != null) {
                            // only a forced or prompted upgrade shows the dialog; otherwise the host page closes
                            if (!TextUtils.isEmpty( versionFonfig.getUpgradeMode()) &&(versionFonfig.getUpgradeMode().equals("force")|| versionFonfig.getUpgradeMode().equals("prompt"))) {
                                UpdateDialogs.showUpdateDialog(activity, updateResponse);
                            }else {
                                activity.finish();
                            }
                        }
                    }

                });

                break;
            }
            // Task introduction page, with the item id as taskAppId.
            case 101: {
                ARouter.getInstance().build("/task/introduce")
                        .withSerializable("filterBean",content)
                        .withInt("taskAppId", id)
                        .navigation(activity);
                break;
            }
            // Task center. A full link whose type query parameter is "my" opens it on page 1; any
            // other value, or none, opens the default page.
            case 102: {
                String fullLink = content.getFullLink();
                String values = Uri.parse(fullLink).getQueryParameter("type");

                // "my".equals is null-safe on its own, so the isEmpty test only short-circuits.
                if (!TextUtils.isEmpty(values) && "my".equals(values)) {
                    ARouter.getInstance().build("/task/center")
                            .withInt("selectPage", 1)
                            .withSerializable("filterBean", content)
                            .navigation(activity);

                } else {
                    ARouter.getInstance().build("/task/center")
                            .withSerializable("filterBean", content)
                            .navigation(activity);
                }
                break;
            }
            case 103: {
                ARouter.getInstance().build("/wind/list")
                        .withSerializable("filterBean",content)
                        .navigation(activity);
                break;
            }
            case 104: {
                ARouter.getInstance().build("/wind/details")
                        .withSerializable("filterbean",content)
                        .withInt("windDetailId", id)
                        .navigation(activity);
                break;
            }
            // Article theme square. The first two parts of the segment pick the tabs, and each
            // defaults to -1 when missing or not numeric. {"3", "7"} gives 3 and 7, {"3"} gives 3
            // and -1, and {"x", "7"} gives -1 and 7.
            case 105: {
                String milinkUrl = "/articletheme/square";

                String[] stringList = JumpUrlParser.splitByUnderscore(JumpUrlParser.getLastPathSegment(url));
                int mfirstTabid = -1;
                int msubTagid = -1;
                if (stringList.length > 0) {
                    String firstTabid_str = stringList[0];
                    if (JumpUrlParser.isNumeric(firstTabid_str)) {
                        mfirstTabid = Integer.parseInt(firstTabid_str);
                    }

                    if(stringList.length>1) {
                        String subTagid_str = stringList[1];
                        if (JumpUrlParser.isNumeric(subTagid_str)) {
                            msubTagid = Integer.parseInt(subTagid_str);
                        }
                    }

                    ARouter.getInstance().build(milinkUrl)
                            .withInt("curPager",1)
                            .withInt("firstTabId",mfirstTabid)
                            .withInt("childTabId",msubTagid)
                            .withSerializable("filterbean",content)
                            .navigation(activity);
                } else {
                    // Reached only when splitByUnderscore returns an empty array. The square then
                    // opens without curPager and the tab extras.
                    ARouter.getInstance().build(milinkUrl)
                            .withSerializable("filterbean",content)
                            .navigation(activity);
                }
                break;
            }
            case 106: {
                ARouter.getInstance().build("/mine/recommend")
                        .withSerializable("filterbean",content)
                        .navigation(activity);
                break;
            }
            // Ranking page. The tab is chosen by the text after the link's last "/", read with
            // substring rather than JumpUrlParser.
            case 107: {
                String mCurrentTagUrl = url;

                // A link with no "/" gives lastIndexOf -1, so the start is 0 and the whole link is
                // compared.
                String lastPathSegment = mCurrentTagUrl.substring(mCurrentTagUrl.lastIndexOf("/") + 1);
                // "zhibo" selects tab 1, "activity" selects tab 2, and anything else, including an
                // empty segment, stays at 0.
                int retionKey = 0;
                if (!TextUtils.isEmpty(lastPathSegment)) {
                    if (lastPathSegment.equals("zhibo")) {
                        retionKey = 1;
                    } else if (lastPathSegment.equals("activity")) {
                        retionKey = 2;
                    }
                }

                ARouter.getInstance().build("/articletheme/ranking")
                        .withInt("currentTab", retionKey)
                        .withSerializable("filterbean",content)
                        .navigation(activity);
                break;
            }
            // Article theme detail by item id.
            case 108: {
                ARouter.getInstance().build("/articletheme/details")
                        .withInt("themeId",id)
                        .withSerializable("filterbean",content)
                        .navigation(activity);
                break;
            }
            // Hands the activity to AppLauncher.launch; no route is built.
            case 109: {
                AppLauncher.launch(activity);
                break;
            }
            // Column detail, which receives only the bean and no id.
            case 110: {
                ARouter.getInstance().build("/column/detail")
                        .withSerializable("jumpurldata",content)
                        .navigation(activity);
                break;
            }
            // Cases 111, 112 and 118 open boss-member pages with the bean under filterBeanKey.
            case 111: {
                ARouter.getInstance().build("/bossmember/details")
                        .withSerializable(filterBeanKey, content)
                        .withInt("intelligenceId", id)
                        .navigation(activity);
                break;
            }
            case 112: {
                ARouter.getInstance().build("/bossmember/index")
                        .withSerializable(filterBeanKey, content)
                        .navigation(activity);
                break;
            }

            // Creator value page, keyed by the current user's id as a string rather than by the
            // item id.
            case 113: {

                ARouter.getInstance().build("/app/observer/creatvalue")
                        .withString(
                                "observersKey",
                                "" + UserManager.getInstance().getUserId()
                        )
                        .withSerializable(filterBeanKey, content)
                        .navigation(activity);

                break;
            }

            case 114: {
                ARouter.getInstance().build("/observers/center")
                        .withInt("locationType", 1)
                        .withSerializable("jumpurldata", content)
                        .navigation(activity);
                break;
            }

            case 115: {
                ARouter.getInstance().build("/observers/center")
                        .withInt("locationType", 2)
                        .withSerializable("jumpurldata", content)
                        .navigation(activity);
                break;
            }

            // Notice list, without extras.
            case 116: {
                ARouter.getInstance().build("/notice/list")
                        .navigation(activity);
                break;
            }
            // My follows. "teacher" opens page 4, "observer" page 1 and "subject" page 5; anything
            // else opens page 0.
            case 117: {
                String lastPathSegment = JumpUrlParser.getLastPathSegment(url);
                int retionKey = 0;
                if (!TextUtils.isEmpty(lastPathSegment)) {
                    if ("teacher".equals(lastPathSegment)) {
                        retionKey = 4;
                    } else if ("observer".equals(lastPathSegment)) {
                        retionKey = 1;
                    } else if ("subject".equals(lastPathSegment)) {
                        retionKey = 5;
                    }
                }

                ARouter.getInstance().build("/mine/focus")
                        .withSerializable(filterBeanKey, content)
                        .withInt("curentpager", retionKey)
                        .navigation(activity);
                break;
            }
            case 118: {

                ARouter.getInstance().build("/bossmember/report/details")
                        .withSerializable(filterBeanKey, content)
                        .withInt("reportId", id)
                        .navigation(activity);
                break;
            }
            // Boss report. Both tab ids default to the empty string. {"a"} gives "a" and "", and
            // {"a", "b"} gives "a" and "b".
            case 119: {
                String firstTabid = "";
                String secendTabid = "";
                String[] stringList = JumpUrlParser.splitByUnderscore(JumpUrlParser.getLastPathSegment(url));
                if(stringList.length>0) {
                    firstTabid = stringList[0];
                    // isEmpty is also true for null, so a null part is replaced by "" and neither
                    // extra is ever a null string.
                    if (TextUtils.isEmpty(firstTabid))
                        firstTabid = "";
                    if (stringList.length>1) {
                        secendTabid = stringList[1];
                        if (TextUtils.isEmpty(secendTabid))
                            secendTabid = "";
                    }
                }
                ARouter.getInstance().build("/bossmember/bossreport")
                        .withSerializable(filterBeanKey, content)
                        .withString("firstTabId", firstTabid)
                        .withString("secendTabId", secendTabid)
                        .navigation(activity);
                break;
            }
            // Operational home keyed by the segment. Case 127 opens it with indexPager 2.
            case 120: {
                String brandKey = JumpUrlParser.getLastPathSegment(url);
                ARouter.getInstance().build("/operational/home")
                        .withSerializable(filterBeanKey, content)
                        .withString("operationalKey", brandKey)
                        .navigation(activity);
                break;
            }
            // Channel detail by item id. Case 128 opens the same route with a key and channel id
            // parsed from the segment.
            case 121: {
                ARouter.getInstance().build("/operational/channel/detail")
                        .withInt("channelId", id)
                        .withSerializable("filterbean", content)
                        .navigation(activity);
                break;
            }
            // Needs two parts, the second passing isNumeric. {"k", "9"} gives operationalKey "k"
            // and questionId 9; any other shape opens nothing.
            case 122: {
                String[] stringList = JumpUrlParser.splitByUnderscore(JumpUrlParser.getLastPathSegment(url));
                if (stringList.length > 1 && JumpUrlParser.isNumeric(stringList[1])) {
                    ARouter.getInstance().build("/operational/questiondetail")
                            .withString("operationalKey", stringList[0])
                            .withInt("questionId", Integer.parseInt(stringList[1]))
                            .withSerializable("filterbean", content)
                            .navigation(activity);
                }
                break;
            }
            case 123: {
                ARouter.getInstance().build("/discovery/card/deetail")
                        .withInt("cardId", id)
                        .withSerializable(filterBeanKey, content)
                        .navigation(activity);
                break;
            }
            case 124: {
                ARouter.getInstance().build("/topic/deetail")
                        .withInt("topicId", id)
                        .withSerializable(filterBeanKey, content)
                        .navigation(activity);
                break;
            }
            case 125: {
                ARouter.getInstance().build("/discovery/toppic")
                        .withSerializable("jumpurldata", content)
                        .navigation(activity);
                break;
            }
            case 126: {
                ARouter.getInstance().build("/operational/articledynamic")
                        .withString("operationalKey", JumpUrlParser.getLastPathSegment(url))
                        .withSerializable("filterbean", content)
                        .navigation(activity);
                break;
            }
            case 127: {
                ARouter.getInstance().build("/operational/home")
                        .withString("operationalKey", JumpUrlParser.getLastPathSegment(url))
                        .withInt("indexPager", 2)
                        .withSerializable("filterbean", content)
                        .navigation(activity);
                break;
            }
            // Parses the segment the same way as case 122. {"k", "4"} gives operationalKey "k" and
            // channelId 4.
            case 128: {
                String[] stringList = JumpUrlParser.splitByUnderscore(JumpUrlParser.getLastPathSegment(url));
                if (stringList.length > 1 && JumpUrlParser.isNumeric(stringList[1])) {
                    ARouter.getInstance().build("/operational/channel/detail")
                            .withString("operationalKey", stringList[0])
                            .withInt("channelId", Integer.parseInt(stringList[1]))
                            .withSerializable("filterbean", content)
                            .navigation(activity);
                }
                break;
            }
            // Conversation with the last path segment as toUserId and indexPager 2.
            case 129: {
                ARouter.getInstance().build("/chat/conversation")
                        .withString("toUserId", JumpUrlParser.getLastPathSegment(url))
                        .withInt("indexPager", 2)
                        .withSerializable(filterBeanKey, content)
                        .navigation(activity);
                break;
            }
            // Guide page, with the bean under filterBeanKey.
            case 130: {
                ARouter.getInstance().build("/thesea/guide")
                        .withSerializable(filterBeanKey, content)
                        .navigation(activity);
                break;
            }

            // Ask details by item id. Case 135 opens the same route with isFormMineQuest set to
            // true.
            case 131: {
                ARouter.getInstance().build("/questanswer/askdetails")
                        .withInt("questAnswerId", id)
                        .withSerializable(filterBeanKey, content)
                        .navigation(activity);
                break;
            }
            // Reply detail by item id.
            case 132: {
                ARouter.getInstance().build("/questanswer/replydetail")
                        .withInt("questId", id)
                        .withSerializable(filterBeanKey, content)
                        .navigation(activity);
                break;
            }
            case 133: {
                ARouter.getInstance().build("/questanswer/home")
                        .withSerializable(filterBeanKey, content)
                        .navigation(activity);
                break;
            }
            // Tagged questions, keyed by the last path segment.
            case 134: {
                String lastPathSegment = JumpUrlParser.getLastPathSegment(url);
                ARouter.getInstance().build("/questanswer/tagquest")
                        .withString("tagKey", lastPathSegment)
                        .withSerializable(filterBeanKey, content)
                        .navigation(activity);
                break;
            }
            case 135: {
                ARouter.getInstance().build("/questanswer/askdetails")
                        .withBoolean("isFormMineQuest", true)
                        .withInt("questAnswerId", id)
                        .withSerializable(filterBeanKey, content)
                        .navigation(activity);
                break;
            }
            // Invite code page, with the code taken from the last path segment.
            case 136: {
                String segment = JumpUrlParser.getLastPathSegment(url);
                ARouter.getInstance().build("/bossmember/inputcode")
                        .withString("inviteCode", segment)
                        .withSerializable(filterBeanKey,content)
                        .navigation(activity);
                break;
            }
            // Types without a case end here and open nothing.
            default:
                break;
        }
    }

    /**
     * Fills the bean's utm from UserManager only when the bean's own value is empty or null. A
     * non-empty utm is kept, and if UserManager has none either the bean is left unchanged. It
     * mutates the bean it is given and does not check it for null, so callers must pass a non-null
     * bean, as openJumpUrl does after its guard.
     */
    public static void fillUtm(JumpUrlBean content) {
        if(TextUtils.isEmpty(content.getUtm())){
            String utm = UserManager.getInstance().getUtm();
            if(!TextUtils.isEmpty(utm)){
                content.setUtm(utm);
            }
        }
    }

}
