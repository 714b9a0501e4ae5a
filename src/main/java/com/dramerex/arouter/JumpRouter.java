package com.dramerex.arouter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.c.a_2;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.a.b_2;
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

import j.e_2;

/**
 * Maps a JumpUrlBean's numeric type to an in-app page and fills in that page's extras. An unknown
 * type falls through to default and does nothing, so adding a destination means adding a case
 * here.
 */
public class JumpRouter {

    /**
     * Some destination pages read the bean under "filterbean", others under "filterBean",
     * "OriginBean", "jumpurldata" or "fliterBean". The key in each case has to match what that
     * page reads, so this constant covers only the lowercase spelling.
     */
    public static String filterBeanKey = "filterbean";
    /**
     * A null content is ignored. Otherwise fillUtm may write a utm into the bean before routing,
     * so the caller's bean can change.
     */
    public static void openJumpUrl(final Activity activity, JumpUrlBean content) {

        if(content == null){
            return;
        }
        // This runs before any case reads the bean, so every page that receives content sees the
        // filled utm.
        fillUtm(content);
        int type = content.getType();
        int id = content.getItemId();
        String url = content.getLink();
        String origin = content.getOrigin();
        int formtype = content.getFormType();

        // These are empty callback bodies, shared by the cases that navigate with B or D. The
        // other cases navigate with A and pass no callback.
        b_2 callback = new b_2() {
            @Override
            public void a(Postcard postcard) {

            }

            @Override
            public void b(Postcard postcard) {

            }

            @Override
            public void c(Postcard postcard) {

            }

            @Override
            public void d(Postcard postcard) {

            }
        };

        switch (type) {
            case 1:
                // Only an origin of exactly "app_push" adds the push flag. Null or empty origin
                // takes the plain branch.
                if (!TextUtils.isEmpty(origin) && origin.equals("app_push")) {
                    a_2.d().b("/app/post")
                            .L("postId", id)
                            .Q("circleName", "")
                            .O("jumpurldata", content)
                            .H("Baidu_mtj_push_call", true)
                            .L("type", formtype)
                            .B(activity, callback);
                } else {
                    a_2.d().b("/app/post")
                            .L("postId", id)
                            .Q("circleName", "")
                            .O("jumpurldata", content)
                            .L("type", formtype)
                            .B(activity, callback);
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(origin) && origin.equals("app_push")) {
                    // This matches case 1, but the id goes in as the string extra "messageId", not
                    // an int.
                    a_2.d().b("/app/web")
                            .Q("messageId", "" + id)
                            .O("jumpurldata", content)
                            .H("Baidu_mtj_push_call", true)
                            .L("type", formtype)
                            .B(activity, callback);
                } else {
                    a_2.d().b("/app/web")
                            .Q("messageId", "" + id)
                            .O("jumpurldata", content)
                            .L("type", formtype)
                            .B(activity, callback);
                }
                break;
            case 3: {
                a_2.d().b("/app/subject")
                        .L("subjectId", id)
                        .L("wheretype", formtype)
                        .B(activity, callback);

                break;
            }
            case 4: {
                a_2.d().b("/live/detail")
                        .L("chatroomid", id)
                        .L("type", formtype)
                        .B(activity, callback);

                break;
            }
            case 5: {
                // url must be non-null here, because Uri.parse throws on null.
                Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
                // getBooleanQueryParameter treats an absent value, "false" or "0" as false. So an
                // origin=0 already present still gets a second origin appended.
                boolean hasOrigin =
                        uriBuilder.build().getBooleanQueryParameter("origin",
                                false);
                if (!hasOrigin) {
                    uriBuilder.appendQueryParameter("origin", content.getOrigin());
                }
                // The same rule applies to spm: an absent, "false" or "0" value leads to appending
                // one. The appended value may be null.
                boolean hasSpmKey =
                        uriBuilder.build().getBooleanQueryParameter("spm", false);
                if (!hasSpmKey) {
                    uriBuilder.appendQueryParameter("spm",
                            content.getOrigin_spm());
                }
                // This starts the page for a result with request code 99 through D, so the calling
                // activity receives the result.
                a_2.d().b("/app/activity")
                        .Q("activityurl", uriBuilder.toString())
                        .O("jumpurldata", content)
                        .L("type", formtype)
                        .D(activity, 99, callback);
                break;
            }
            case 7: {
                a_2.d().b("/app/circle/detail")
                        .L("circleID", id)
                        .O("jumpurldata", content)
                        .B(activity, callback);
                break;
            }
            case 10: {
                a_2.d().b("/app/topic")
                        .L("topicid", id)
                        .L("type", formtype)
                        .O("jumpurldata", content)
                        .B(activity, callback);
                break;
            }
            case 11: {
                a_2.d().b("/yuke/detail")
                        .L("courseid", id)
                        .B(activity, callback);
                break;
            }
            case 17: {
                a_2.d().b("/live/video/detail")
                        .L("chatroomid", id)
                        .O("jumpurldata", content)
                        .B(activity, callback);
                break;
            }
            case 18: {
                // The tag name is the last path segment of the link, for example ".../x/abc" gives
                // "abc".
                String tagName = JumpUrlParser.getLastPathSegment(url);
                a_2.d().b("/orchar/detail")
                        .Q("orchardtagname", tagName)
                        .O("filterBean", content)
                        .B(activity, callback);
                break;
            }
            case 20: {
                String platformKey = JumpUrlParser.getLastPathSegment(url);
                a_2.d().b("/yuke/platforms")
                        .Q("platformkey", platformKey)
                        .B(activity, callback);
                break;
            }
            case 21: {
                a_2.d().b("/app/live/hotlist")
                        .O("filterbean", content)
                        .A(activity);
                break;
            }
            case 22: {
                a_2.d().b("/app/live/signup")
                        .O("filterbean", content)
                        .A(activity);
                break;
            }
            case 27: {
                a_2.d().b("/yuke/teacher")
                        .M("teacherId", id)
                        .A(activity);
                break;
            }
            case 28: {
                a_2.d().b("/mine/coupons")
                        .O(filterBeanKey,content)
                        .A(activity);
                break;
            }
            case 33: {
                // If not logged in, the login page receives the bean under "fliterBean". It may
                // resume the jump after login, but that page is not shown here.
                if(UserManager.getInstance().isLogin()){
                    // The mini program link carries the bean's origin and spm appended unencoded.
                    // A null value becomes the text "null".
                    String finalUrl = "cifnewsapp://openwith?miniLink=/pages/ticket/myticket&ghId=YOUR_MINI_PROGRAM_GH_ID&origin="
                            + content.getOrigin() + "&spm=" + content.getOrigin_spm();
                    a_2.d().b("/app/arouter/filter")
                            .Q("linkUrl",finalUrl)
                            .O(filterBeanKey,content)
                            .A(activity);
                }else {
                    a_2.d().b("/user/login")
                            .O("fliterBean",content)
                            .A(activity);
                }
                break;
            }
            case 36: {
                a_2.d().b("/app/rightspackage")
                        .O("filterBean",content)
                        .A(activity);
                break;
            }
            case 37: {
                a_2.d().b("/app/subject_list")
                        .L("subjectId", id)
                        .L("type", formtype)
                        .A(activity);
                break;
            }
            case 39: {
                a_2.d().b("/app/tagandthremmessage")
                        .Q("tagName", JumpUrlParser.getLastPathSegment(url))
                        .L("messageType", 1)
                        .L("type",formtype)
                        .A(activity);

                break;
            }
            case 40: {
                a_2.d().b("/app/rightsdetial")
                        .L("id", id)
                        .O("filterBean",content)
                        .A(activity);
                break;
            }
            case 42: {
                // This hands navigation to CoreApi with only the id. The bean itself is not passed
                // on.
                CoreApi.getInstance().goUrl(id, activity);
                break;
            }
            case 43: {
                a_2.d().b("/app/globalopenshop")
                        .O("filterBean",content)
                        .A(activity);
                break;
            }
            case 44: {
                a_2.d().b("/app/sincesite")
                        .O("filterBean",content)
                        .A(activity);
                break;
            }
            case 45: {
                String key = JumpUrlParser.getLastPathSegment(url);
                a_2.d().b("/app/introduce")
                        .Q("key",key)
                        .O("filterBean",content)
                        .A(activity);
                break;
            }
            case 46: {
                String key = JumpUrlParser.getLastPathSegment(url);
                a_2.d().b("/yuke/courseactivity")
                        .Q("key",key)
                        .A(activity);
                break;
            }
            case 48: {
                if(UserManager.getInstance().isLogin()){
                    a_2.d().b("/app/myrights")
                            .A(activity);
                }else {
                    a_2.d().b("/user/login")
                            .O("fliterBean",content)
                            .A(activity);
                }
                break;
            }
            case 49: {
                a_2.d().b("/app/topiclist")
                        .A(activity);
                break;
            }
            case 50: {
                a_2.d().b("/orchar/home")
                        .O("filterBean",content)
                        .A(activity);
                break;
            }
            case 51: {
                a_2.d().b("/activity/plenary")
                        .A(activity);
                break;
            }
            case 52: {
                a_2.d().b("/app/livehome")
                        .O("OriginBean",content)
                        .A(activity);
                break;
            }
            case 53: {
                a_2.d().b("/app/circlehome")
                        .O("OriginBean",content)
                        .A(activity);
                break;
            }
            case 54: {
                a_2.d().b("/app/yukehome")
                        .O("OriginBean",content)
                        .A(activity);
                break;
            }
            case 55: {
                String lastPathSegment = JumpUrlParser.getLastPathSegment(url);
                a_2.d().b("/observers/home")
                        .Q("observersKeyorGid",lastPathSegment)
                        .O("filterBean",content)
                        .A(activity);
                break;
            }
            case 56: {
                a_2.d().b("/personal/database")
                        .O("filterBean",content)
                        .A(activity);
                break;
            }
            case 58: {
                a_2.d().b("/mine/order")
                        .A(activity);
                break;
            }
            case 59: {
                a_2.d().b("/app/myplatform")
                        .O("filterBean",content)
                        .A(activity);
                break;
            }
            case 60: {
                // The adviser id is sent as a string, for example 42 becomes "42".
                String id_str = "" + id;
                a_2.d().b("/chat/contactadviser")
                        .Q("adviserGid", id_str)
                        .O(filterBeanKey,content)
                        .A(activity);
                break;
            }
            case 61: {
                String flag_path = JumpUrlParser.getLastPathSegment(url);
                a_2.d().b("/app/platformdetial")
                        .Q("key",flag_path)
                        .O("filterBean",content)
                        .A(activity);
                break;
            }
            case 62: {
                String segment = JumpUrlParser.getLastPathSegment(url);
                // An empty last segment opens hot search instead of the search results page.
                if (TextUtils.isEmpty(segment)) {
                    a_2.d().b("/app/hotsearch")
                            .A(activity);
                }else {
                    a_2.d().b("/app/homesearch")
                            .Q("searchcontent", segment)
                            .O("filterBean", content)
                            .Q("pagerType",content.getSearchKey())
                            .A(activity);
                }

                break;
            }
            case 63: {
                a_2.d().b("/observers/list")
                        .O("OriginBean",content)
                        .A(activity);
                break;
            }
            case 64: {
                a_2.d().b("/orchard/focuslist")
                        .A(activity);
                break;
            }
            case 65: {
                a_2.d().b("/personal/sheetdetails")
                        .L("sheetId",id)
                        .O("OriginBean",content)
                        .A(activity);
                break;
            }
            case 67: {
                // The full link, not link, drives the mini program launch.
                WxMiniProgramLauncher.launchFromUrl(content.getFullLink());
                break;
            }
            case 68: {
                a_2.d().b("/app/live/calendar")
                        .O("filterBean",content)
                        .A(activity);
                break;
            }
            case 69: {
                String segment = JumpUrlParser.getLastPathSegment(url);
                a_2.d().b("/subject/specialdetail")
                        .Q("subjcetPath",segment)
                        .O("OriginBean",content)
                        .A(activity);
                break;
            }
            case 70: {
                a_2.d().b("/observers/questiondetails")
                        .L("questionId",id)
                        .O("jumpurldata",content)
                        .A(activity);
                break;
            }
            case 71: {
                String lastPathSegment = JumpUrlParser.getLastPathSegment(url);
                a_2.d().b("/observers/questionmanagement").Q("observerkey",lastPathSegment)
                        .O("jumpurldata",content)
                        .A(activity);
                break;
            }
            case 72: {
                a_2.d().b("/observers/center")
                        .O("jumpurldata",content)
                        .A(activity);
                break;
            }
            case 73: {
                String lastPathSegment = JumpUrlParser.getLastPathSegment(url);
                a_2.d().b("/exposure/details")
                        .Q("observerkey",lastPathSegment)
                        .O("jumpurldata",content)
                        .A(activity);
                break;
            }
            case 74: {
                String lastPathSegment = JumpUrlParser.getLastPathSegment(url);
                a_2.d().b("/observers/minecontent")
                        .Q("observerkey",lastPathSegment)
                        .O("jumpurldata",content)
                        .A(activity);
                break;
            }
            case 75: {
                String lastPathSegment = JumpUrlParser.getLastPathSegment(url);
                a_2.d().b("/observers/home")
                        .Q("observersKeyorGid",lastPathSegment)
                        .Q("tabKey","ask")
                        .O("filterBean",content)
                        .A(activity);
                break;
            }
            case 76: {
                String lastPathSegment = JumpUrlParser.getLastPathSegment(url);
                a_2.d().b("/observers/home")
                        .Q("observersKeyorGid",lastPathSegment)
                        .Q("tabKey","service")
                        .O("filterBean",content)
                        .A(activity);
                break;
            }
            case 78: {

                // The last segment is expected as "key_answerId", for example "abc_17" gives key
                // "abc" and answer 17. A missing part or a non-numeric answer means nothing opens.
                String[] stringList = JumpUrlParser.splitByUnderscore(JumpUrlParser.getLastPathSegment(url));
                if(stringList.length>1){
                    String answerId_str = stringList[1];
                    if(JumpUrlParser.isNumeric(answerId_str)){
                        a_2.d().b("/observers/answerdetail")
                                .Q("observerKey",stringList[0])
                                .O("jumpurldata",content)
                                .L("answerId",Integer.parseInt(answerId_str))
                                .A(activity);
                    }

                }
                break;
            }
            case 79: {
                a_2.d().b("/app/filedetail")
                        .L("fileId",id)
                        .O("jumpurldata",content)
                        .A(activity);
                break;
            }
            case 80: {
                a_2.d().b("/app/platformhome")
                        .O("OriginBean",content)
                        .A(activity);
                break;
            }
            case 81: {
                String lastPathSegment = JumpUrlParser.getLastPathSegment(url);
                a_2.d().b("/app/orchard/service")
                        .Q("code",lastPathSegment)
                        .O("OriginBean",content)
                        .A(activity);
                break;
            }
            case 82: {
                a_2.d().b("/app/service/detail")
                        .L("serviceId", id)
                        .O("OriginBean",content)
                        .A(activity);
                break;
            }
            case 83: {
                // "first_second" passes both ids as strings. With fewer than two parts the page
                // opens without them.
                String[] stringList = JumpUrlParser.splitByUnderscore(JumpUrlParser.getLastPathSegment(url));
                if(stringList.length>1){
                    a_2.d().b("/app/service/home")
                            .O("OriginBean",content)
                            .Q("firstId",stringList[0])
                            .Q("secendId",stringList[1])
                            .A(activity);
                }else {
                    a_2.d().b("/app/service/home")
                            .O("OriginBean",content)
                            .A(activity);
                }
                break;
            }
            case 84: {
                String segment = JumpUrlParser.getLastPathSegment(url);
                a_2.d().b("/app/service/orderdetails")
                        .Q("orderNo",segment)
                        .O("OriginBean",content)
                        .A(activity);
                break;
            }
            case 85: {
                a_2.d().b("/chat/chathomelist")
                        .O(filterBeanKey,content)
                        .A(activity);
                break;
            }
            case 86: {
                // The segment is expected as "productId_type", and both parts must be numeric.
                // Otherwise nothing opens.
                String[] stringList = JumpUrlParser.splitByUnderscore(JumpUrlParser.getLastPathSegment(url));
                if(stringList.length>1){
                    String id1_str = stringList[0];
                    String id2_str = stringList[1];
                    if(JumpUrlParser.isNumeric(id1_str) && JumpUrlParser.isNumeric(id2_str)){
                        a_2.d().b("/app/service/orderdetails")
                                .L("productId", Integer.parseInt(id1_str))
                                .L("type", Integer.parseInt(id2_str))
                                .O("OriginBean",content)
                                .A(activity);
                    }

                }
                break;
            }
            case 87: {
                a_2.d().b("/observers/classify")
                        .O("OriginBean",content)
                        .A(activity);
                break;
            }
            case 88: {
                a_2.d().b("/app/videolist/play")
                        .O("OriginBean",content)
                        .Q("videoId",""+id)
                        .A(activity);
                break;
            }
            case 89: {
                String segment = JumpUrlParser.getLastPathSegment(url);
                String mTabKey = segment;
                String mSubKey = "";

                // An empty segment returns from the method entirely instead of breaking. Any code
                // added after the switch would not run for this case.
                if(TextUtils.isEmpty(segment)){
                    return;
                }
                // "tag|subTag" selects a tag together with one of its sub tags
                if(segment.contains("|")){
                    // The pipe is escaped because split takes a regex. "a|b" gives tag "a" and sub
                    // tag "b". "a|" yields one part, so the tag stays the whole "a|" and the sub
                    // tag stays "".
                    String[] stringList = segment.split("\\|");

                    if(stringList.length>1){
                        mTabKey = stringList[0];
                        mSubKey = stringList[1];
                    }

                }

                a_2.d().b("/app/service/home")
                        .O("OriginBean",content)
                        .Q("tagKey",mTabKey)
                        .Q("subTagKey",mSubKey)
                        .A(activity);
                break;
            }
            case 90: {
                String finalUrl = "cifnewsapp://openwith?miniLink=pages/index/index&ghId=YOUR_MINI_PROGRAM_GH_ID&origin="
                        + content.getOrigin() + "&spm=" + content.getOrigin_spm();

                a_2.d().b("/app/arouter/filter")
                        .Q("linkUrl",finalUrl)
                        .O(filterBeanKey,content)
                        .A(activity);
                break;
            }
            case 91: {
                String finalUrl = "cifnewsapp://openwith?miniLink=/pages/ticket/detail&id=" + id
                        + "&ghId=YOUR_MINI_PROGRAM_GH_ID&origin=" + content.getOrigin() + "&spm=" + content.getOrigin_spm();

                // This navigates with z(), which takes no activity, unlike the neighbouring cases.
                a_2.d().b("/app/arouter/filter")
                        .Q("linkUrl",finalUrl)
                        .O(filterBeanKey,content)
                        .z();
                break;
            }
            case 92: {
                a_2.d().b("/app/livesubscribe")
                        .O("OriginBean",content)
                        .A(activity);
                break;
            }
            case 93: {
                String fullLink = content.getFullLink();
                Uri uri = Uri.parse(fullLink);
                // An absent isauto, or one set to "false" or "0", gives false.
                boolean isauto = uri.getBooleanQueryParameter("isauto", false);
                a_2.d().b("/live/video/detail")
                        .H("nextAction", isauto)
                        .L("chatroomid", id)
                        .O("jumpurldata", content)
                        .B(activity, callback);
                break;
            }
            case 94: {
                String tabKey = JumpUrlParser.getLastPathSegment(url);
                a_2.d().b("/live/alllive")
                        .Q("tagKey", tabKey)
                        .O("filterbean", content)
                        .B(activity, callback);
                break;
            }
            case 95: {
                a_2.d().b("/app/livethemedetail")
                        .L("themeId", id)
                        .O("filterBean",content)
                        .B(activity, callback);
                break;
            }
            case 96: {
                a_2.d().b("/exposure/details")
                        .L("curPosition", 1)
                        .Q("observerkey", JumpUrlParser.getLastPathSegment(url))
                        .O("jumpurldata", content)
                        .B(activity, callback);
                break;
            }
            case 97: {
                a_2.d().b("/activity/theme/details")
                        .L("themeId", id)
                        .O("filterBean",content)
                        .B(activity, callback);
                break;
            }
            case 98: {
                // Without a non-empty fullLink that carries both productName and productId, a
                // logged-in user gets no navigation at all.
                if(UserManager.getInstance().isLogin()){
                    String fullLink = content.getFullLink();
                    if (!TextUtils.isEmpty(fullLink)) {
                        Uri uri = Uri.parse(fullLink);
                        String productName = uri.getQueryParameter("productName");
                        String productId = uri.getQueryParameter("productId");

                        if(!TextUtils.isEmpty(productName) && !TextUtils.isEmpty(productId)){
                            // The bean is changed before it is sent both to the request and to the
                            // chat page.
                            content.setNote("adviserConsult");
                            // This throws NumberFormatException if productId is not an integer. It
                            // is not checked with isNumeric as other cases do.
                            int iProductId = Integer.parseInt(productId);
                            // The chat page opens only in onResponse, after the order details
                            // request completes.
                            ServiceApi.getInstance().getServiceOrderDetailsLogin(content, 0, iProductId, "" + id, new HttpCallBack<ServiceOrderResponse>() {
                                @Override
                                public void onResponse(ServiceOrderResponse response, int requestId) {

                                    a_2.d().b("/chat/contactadviser")
                                            .Q("adviserGid", "" + id)
                                            .O(filterBeanKey,content)
                                            .A(activity);

                                }
                            });
                        }

                    }
                }else {
                    a_2.d().b("/user/login")
                            .O("fliterBean",content)
                            .A(activity);
                }
                break;
            }

            case 99: {
                // The update check is asynchronous, and the activity may be finished from inside
                // the callback.
                UpdateRequestManager.getInstance().checkUpdate(new HttpCallBack<AppUpdateResponse>() {

                    @Override
                    public void onError(e_2 call, Exception e, int id) {
                        super.onError(call, e, id);

                        // An error closes the host activity, so the caller never stays on a blank
                        // page.
                        if(activity != null){
                            activity.finish();
                        }
                    }

                    @Override public void onResponse(AppUpdateResponse updateResponse, int id) {
                        AppUpdateResponse.VersionConfigBean versionFonfig = updateResponse.getVersionConfig();
                        // A destroyed activity or a missing version config leaves everything as
                        // is; nothing is shown and nothing is finished.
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
            case 101: {
                a_2.d().b("/task/introduce")
                        .O("filterBean",content)
                        .L("taskAppId", id)
                        .A(activity);
                break;
            }
            case 102: {
                String fullLink = content.getFullLink();
                String values = Uri.parse(fullLink).getQueryParameter("type");

                // Only type=my preselects page 1. Any other value, or none, opens the default
                // page.
                if (!TextUtils.isEmpty(values) && "my".equals(values)) {
                    a_2.d().b("/task/center")
                            .L("selectPage", 1)
                            .O("filterBean", content)
                            .A(activity);

                } else {
                    a_2.d().b("/task/center")
                            .O("filterBean", content)
                            .A(activity);
                }
                break;
            }
            case 103: {
                a_2.d().b("/wind/list")
                        .O("filterBean",content)
                        .A(activity);
                break;
            }
            case 104: {
                a_2.d().b("/wind/details")
                        .O("filterbean",content)
                        .L("windDetailId", id)
                        .A(activity);
                break;
            }
            case 105: {
                String milinkUrl = "/articletheme/square";

                String[] stringList = JumpUrlParser.splitByUnderscore(JumpUrlParser.getLastPathSegment(url));
                int mfirstTabid = -1;
                int msubTagid = -1;
                // The segment is read as "firstTab_subTag" with numeric ids, for example "3_8"
                // gives 3 and 8. A part that is missing or not numeric stays -1.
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

                    a_2.d().b(milinkUrl)
                            .L("curPager",1)
                            .L("firstTabId",mfirstTabid)
                            .L("childTabId",msubTagid)
                            .O("filterbean",content)
                            .A(activity);
                } else {
                    a_2.d().b(milinkUrl)
                            .O("filterbean",content)
                            .A(activity);
                }
                break;
            }
            case 106: {
                a_2.d().b("/mine/recommend")
                        .O("filterbean",content)
                        .A(activity);
                break;
            }
            case 107: {
                String mCurrentTagUrl = url;

                // lastIndexOf gives -1 when there is no slash, so the whole url is used. A
                // trailing slash gives "".
                String lastPathSegment = mCurrentTagUrl.substring(mCurrentTagUrl.lastIndexOf("/") + 1);
                // "zhibo" selects tab 1, "activity" selects tab 2, and anything else selects tab
                // 0.
                int retionKey = 0;
                if (!TextUtils.isEmpty(lastPathSegment)) {
                    if (lastPathSegment.equals("zhibo")) {
                        retionKey = 1;
                    } else if (lastPathSegment.equals("activity")) {
                        retionKey = 2;
                    }
                }

                a_2.d().b("/articletheme/ranking")
                        .L("currentTab", retionKey)
                        .O("filterbean",content)
                        .A(activity);
                break;
            }
            case 108: {
                a_2.d().b("/articletheme/details")
                        .L("themeId",id)
                        .O("filterbean",content)
                        .A(activity);
                break;
            }
            case 109: {
                AppLauncher.launch(activity);
                break;
            }
            case 110: {
                a_2.d().b("/column/detail")
                        .O("jumpurldata",content)
                        .A(activity);
                break;
            }
            case 111: {
                a_2.d().b("/bossmember/details")
                        .O(filterBeanKey, content)
                        .L("intelligenceId", id)
                        .A(activity);
                break;
            }
            case 112: {
                a_2.d().b("/bossmember/index")
                        .O(filterBeanKey, content)
                        .A(activity);
                break;
            }

            case 113: {

                // The observers key is the current user's id as a string, not a value from the
                // link.
                a_2.d().b("/app/observer/creatvalue")
                        .Q(
                                "observersKey",
                                "" + UserManager.getInstance().getUserId()
                        )
                        .O(filterBeanKey, content)
                        .A(activity);

                break;
            }

            case 114: {
                a_2.d().b("/observers/center")
                        .L("locationType", 1)
                        .O("jumpurldata", content)
                        .A(activity);
                break;
            }

            case 115: {
                a_2.d().b("/observers/center")
                        .L("locationType", 2)
                        .O("jumpurldata", content)
                        .A(activity);
                break;
            }

            case 116: {
                a_2.d().b("/notice/list")
                        .A(activity);
                break;
            }
            case 117: {
                String lastPathSegment = JumpUrlParser.getLastPathSegment(url);
                // "observer" maps to 1, "teacher" to 4, "subject" to 5, and anything else to 0.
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

                a_2.d().b("/mine/focus")
                        .O(filterBeanKey, content)
                        .L("curentpager", retionKey)
                        .A(activity);
                break;
            }
            case 118: {

                a_2.d().b("/bossmember/report/details")
                        .O(filterBeanKey, content)
                        .L("reportId", id)
                        .A(activity);
                break;
            }
            case 119: {
                String firstTabid = "";
                String secendTabid = "";
                // The segment is read as "first_second" tab ids, kept as strings. Missing or empty
                // parts become "".
                String[] stringList = JumpUrlParser.splitByUnderscore(JumpUrlParser.getLastPathSegment(url));
                if(stringList.length>0) {
                    firstTabid = stringList[0];
                    if (TextUtils.isEmpty(firstTabid))
                        firstTabid = "";
                    if (stringList.length>1) {
                        secendTabid = stringList[1];
                        if (TextUtils.isEmpty(secendTabid))
                            secendTabid = "";
                    }
                }
                a_2.d().b("/bossmember/bossreport")
                        .O(filterBeanKey, content)
                        .Q("firstTabId", firstTabid)
                        .Q("secendTabId", secendTabid)
                        .A(activity);
                break;
            }
            case 120: {
                String brandKey = JumpUrlParser.getLastPathSegment(url);
                a_2.d().b("/operational/home")
                        .O(filterBeanKey, content)
                        .Q("operationalKey", brandKey)
                        .A(activity);
                break;
            }
            case 121: {
                a_2.d().b("/operational/channel/detail")
                        .L("channelId", id)
                        .O("filterbean", content)
                        .A(activity);
                break;
            }
            case 122: {
                String[] stringList = JumpUrlParser.splitByUnderscore(JumpUrlParser.getLastPathSegment(url));
                // The question id must be numeric, for example "key_5" gives question 5. Otherwise
                // nothing opens.
                if (stringList.length > 1 && JumpUrlParser.isNumeric(stringList[1])) {
                    a_2.d().b("/operational/questiondetail")
                            .Q("operationalKey", stringList[0])
                            .L("questionId", Integer.parseInt(stringList[1]))
                            .O("filterbean", content)
                            .A(activity);
                }
                break;
            }
            case 123: {
                a_2.d().b("/discovery/card/deetail")
                        .L("cardId", id)
                        .O(filterBeanKey, content)
                        .A(activity);
                break;
            }
            case 124: {
                a_2.d().b("/topic/deetail")
                        .L("topicId", id)
                        .O(filterBeanKey, content)
                        .A(activity);
                break;
            }
            case 125: {
                a_2.d().b("/discovery/toppic")
                        .O("jumpurldata", content)
                        .A(activity);
                break;
            }
            case 126: {
                a_2.d().b("/operational/articledynamic")
                        .Q("operationalKey", JumpUrlParser.getLastPathSegment(url))
                        .O("filterbean", content)
                        .A(activity);
                break;
            }
            case 127: {
                a_2.d().b("/operational/home")
                        .Q("operationalKey", JumpUrlParser.getLastPathSegment(url))
                        .L("indexPager", 2)
                        .O("filterbean", content)
                        .A(activity);
                break;
            }
            case 128: {
                String[] stringList = JumpUrlParser.splitByUnderscore(JumpUrlParser.getLastPathSegment(url));
                if (stringList.length > 1) {
                    a_2.d().b("/operational/channel/detail")
                            .Q("operationalKey", stringList[0])
                            .L("channelId", Integer.parseInt(stringList[1]))
                            .O("filterbean", content)
                            .A(activity);
                }
                break;
            }
            case 129: {
                a_2.d().b("/chat/conversation")
                        .Q("toUserId", JumpUrlParser.getLastPathSegment(url))
                        .L("indexPager", 2)
                        .O(filterBeanKey, content)
                        .A(activity);
                break;
            }
            case 130: {
                a_2.d().b("/thesea/guide")
                        .O(filterBeanKey, content)
                        .A(activity);
                break;
            }

            case 131: {
                a_2.d().b("/questanswer/askdetails")
                        .L("questAnswerId", id)
                        .O(filterBeanKey, content)
                        .A(activity);
                break;
            }
            case 132: {
                a_2.d().b("/questanswer/replydetail")
                        .L("questId", id)
                        .O(filterBeanKey, content)
                        .A(activity);
                break;
            }
            case 133: {
                a_2.d().b("/questanswer/home")
                        .O(filterBeanKey, content)
                        .A(activity);
                break;
            }
            case 134: {
                String lastPathSegment = JumpUrlParser.getLastPathSegment(url);
                a_2.d().b("/questanswer/tagquest")
                        .Q("tagKey", lastPathSegment)
                        .O(filterBeanKey, content)
                        .A(activity);
                break;
            }
            case 135: {
                a_2.d().b("/questanswer/askdetails")
                        .H("isFormMineQuest", true)
                        .L("questAnswerId", id)
                        .O(filterBeanKey, content)
                        .A(activity);
                break;
            }
            case 136: {
                String segment = JumpUrlParser.getLastPathSegment(url);
                a_2.d().b("/bossmember/inputcode")
                        .Q("inviteCode", segment)
                        .O(filterBeanKey,content)
                        .A(activity);
                break;
            }
            default:
                break;
        }
    }

    /**
     * This sets utm from the user only when the bean has none, so a utm already on the bean is
     * never overwritten. An empty user utm leaves the bean unchanged.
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
