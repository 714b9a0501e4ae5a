/*
 * Classifies in-app jump links and pulls identifiers out of them. getJumpType percent-decodes a
 * link and walks an ordered chain of substring tests to give it a numeric type code.
 * getTypeIdFromUrl takes such a code and returns the numeric id in the link's last segment, or 0
 * for codes listed in ignoredTypes. getModuleName turns some of those codes into module names, and
 * getLastPathSegment, isNumeric and the string helpers each work on a single value. Links wrapped
 * in an openwith query are unwrapped through their path parameter before their segments are read.
 */
package com.dramerex.lib_coremodel.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dramerex.lib_coremodel.link.UrlConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JumpUrlParser {
    /**
     * Prefix of the wrapper form; getTypeIdFromUrl and getLastPathSegment read the real link from
     * its path query parameter when a link starts with it.
     */
    public static String openWithScheme = "cifnewsapp://openwith?";

    /**
     * Scheme put in front of most in-app paths tested in getJumpType; String.contains is
     * case-sensitive, so the exact capitalisation matters.
     */
    public static String appScheme = "dramerexApp://";

    public static int getJumpType(Context mContext, String content) {

        // Null or empty input yields defaultType (100), which getTypeIdFromUrl also lists as
        // ignored.
        if (TextUtils.isEmpty(content)) {
            return defaultType;
        }


        // Every branch of the if/else chain below assigns this, so the initial 5 never reaches the
        // return.
        int linkType = 5;


        String decodedUrl = null;

        try {

            // A percent sign not followed by two hex digits is escaped to %25, because URLDecoder
            // throws IllegalArgumentException on such sequences; it then decodes back to a literal
            // percent sign.
            content = content.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            // Escaping plus signs keeps them literal, because URLDecoder would otherwise turn each
            // one into a space. Traced: a%zz+b becomes a%25zz%2Bb and decodes back to a%zz+b,
            // while %2F still decodes to a slash.
            content = content.replaceAll("\\+", "%2B");
            decodedUrl = URLDecoder.decode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Every Java platform supports UTF-8, so this branch is not expected to run; if it
            // does, matching continues on the escaped but undecoded text.
            decodedUrl = content;
        }


        // Rewriting the old scheme to appScheme lets every appScheme test below also match links
        // written with the old scheme.
        decodedUrl = decodedUrl.replace("cifnewsapp://", "dramerexApp://");
        // Host checks match anywhere in the string, so they apply to http, https and scheme-less
        // forms alike, and they win over the general web fallback further down.
        if (decodedUrl.contains("apptest.dramerex.com/post/") || decodedUrl.contains("app.dramerex.com/post/")) {
            linkType = 1;
        }else if (decodedUrl.contains(UrlConfig.hostName + "article/")
                || decodedUrl.contains("m.dramerex.com/article/")
                || decodedUrl.contains("www.dramerex.com/article/")
                || decodedUrl.contains("app.dramerex.com/article/")) {
            linkType = 2;
        } else if (decodedUrl.contains(appScheme + "subject/details/")
                || decodedUrl.contains("cifnewsapp://subject/details/")) {   //专题详情
            linkType = 3;
        } else if (decodedUrl.contains(appScheme + "live/transit/")) {
            linkType = 4;
        }  else if (decodedUrl.contains(appScheme + "videoLive/transit/") || //视频直播页
                decodedUrl.contains("cifnewsapp://videoLive/transit/")) {
            linkType = 17;
        }  else if (decodedUrl.contains(appScheme + "plenary/details/") || //主会直播页
                decodedUrl.contains("cifnewsapp://plenary/details/")) {
            linkType = 6;
        }else if (decodedUrl.contains(appScheme + "circle/details/") ||
                decodedUrl.contains("cifnewsapp://circle/details/")) {
            linkType = 7;
        }else if (decodedUrl.contains(appScheme + "topic/details") ||   //话题详情
                decodedUrl.contains("cifnewsapp://topic/details")) {
            linkType = 10;
        } else if (decodedUrl.contains(appScheme + "Yuke/play") //议课视频跳转
                || decodedUrl.contains(appScheme + "yuke/play")) {
            linkType = 11;
        } else if (decodedUrl.contains(appScheme + "orchard/details")) {

            linkType = 18;
        }  else if (decodedUrl.contains(appScheme + "yuke/platform/")) {

            linkType = 20;
        } else if (decodedUrl.contains(appScheme + "live/hotRankList")) {

            linkType = 21;
        } else if (decodedUrl.contains(appScheme + "live/pre")) {

            linkType = 22;
        }else if(decodedUrl.contains(appScheme+ "live/home")){
            linkType = 52;

        }else if(decodedUrl.contains(appScheme+ "live/timershaft")){
            linkType = 68;

        }
        else if (decodedUrl.contains(appScheme + "yuke/lecturer")
                ||decodedUrl.contains(appScheme + "Yuke/Lecturer")) {// 议课老师

            linkType = 27;
        }  else if (decodedUrl.contains(appScheme + "myCoupon/list")){

            linkType = 28;
        }   else if (decodedUrl.contains(appScheme + "myTickets")) {

            linkType = 33;
        }  else if (decodedUrl.contains(appScheme + "interests/list")) {

            linkType = 36;
        } else if (decodedUrl.contains(appScheme + "subject/list")) {

            linkType = 37;
        }
        else if (decodedUrl.contains("dramerex.com/theme/")) {

            // This branch needs no scheme, so any link containing this host path lands here unless
            // an earlier branch matched first.
            linkType = 39;
        } else if (decodedUrl.contains(appScheme + "interests/bag/")) {

            linkType = 40;
        } else if (decodedUrl.contains(appScheme + "coupon/do/")) {

            linkType = 42;
        }  else if (decodedUrl.contains(appScheme + "platform/platformSetUpShop")) {//频道

            linkType = 43;
        } else if (decodedUrl.contains(appScheme + "platform/stationSetUpShop")) {//编辑部

            linkType = 44;
        } else if (decodedUrl.contains(appScheme + "platform/setUp/introduce/")) { //服务商、投资方、媒体介绍页
            linkType = 45;
        } else if (decodedUrl.contains(appScheme + "yuke/list/")) { //议课列表

            linkType = 46;
        } else if (decodedUrl.contains(appScheme + "myInterests")) {//我的兴趣限

            linkType = 48;
        } else if (decodedUrl.contains(appScheme + "topic/home")) {  //话题嘉宾首页
            linkType = 49;
        } else if (decodedUrl.contains(appScheme + "orchard/home")) {  //orchard 首页
            linkType = 50;
        }else if (decodedUrl.contains(appScheme + "activity/list")) {
            linkType = 51;
        }else if (decodedUrl.contains(appScheme + "circle/home")) {
            linkType = 53;
        }else if (decodedUrl.contains(appScheme + "yuke/home")){
            linkType = 54;
        }else if (decodedUrl.contains(appScheme + "observer/home/")){
            linkType = 55;
        }else if (decodedUrl.contains(appScheme + "personal/database")|| decodedUrl.contains("cifnewsapp://personal/database")){
            linkType = 56;
        }
        else if (decodedUrl.contains(appScheme + "myService")) {
            linkType = 58;
        } else if (decodedUrl.contains(appScheme + "myPlatform")) {
            linkType = 59;
        } else if (decodedUrl.contains(appScheme + "chat/counselor/")) {
            linkType = 60;
        } else if (decodedUrl.contains(appScheme + "platform/prefecture/")) {//频道
            linkType = 61;
        } else if (decodedUrl.contains(appScheme + "search/")) {//搜索
            linkType = 62;
        } else if (decodedUrl.contains(appScheme + "observer/list/")) {
            //问答列表
            linkType = 63;
        } else if (decodedUrl.contains(appScheme + "orchard/list")) {
            //论坛列表.
            linkType = 64;
        } else if (decodedUrl.contains(appScheme + "factsheet/details/")) {
            //报告详情
            linkType = 65;
        }
        else if (decodedUrl.contains(appScheme + "openMini")){
            linkType = 67;
        }else if (decodedUrl.contains(appScheme + "live/timershaft")) {
            linkType = 68;
        }else if (decodedUrl.contains(appScheme + "newsubject/details/")) {
            linkType = 69;
        }else if (decodedUrl.contains(appScheme + "observer/askList/")) {
            linkType = 71;
        }else if (decodedUrl.contains(appScheme + "observer/ask/")) {
            linkType = 70;
        }else if (decodedUrl.contains(appScheme + "observerCenter/home")) {
            linkType = 72;
        }else if (decodedUrl.contains(appScheme + "observer/dataPage/")) {
            linkType = 73;
        }else if (decodedUrl.contains(appScheme + "observer/content/")) {
            linkType = 74;
        }else if (decodedUrl.contains(appScheme + "observer/reply/")) {
            linkType = 75;
        }else if (decodedUrl.contains(appScheme + "observer/server/")) {
            linkType = 76;
        }else if (decodedUrl.contains(appScheme + "ask/")) {
            linkType = 78;
        }else if (decodedUrl.contains(appScheme + "document/details/")) {
            linkType = 79;
        }else if (decodedUrl.contains(appScheme + "platform/home")) {
            linkType = 80;
        }else if (decodedUrl.contains(appScheme + "orchard/service/")) {
            linkType = 81;
        }else if (decodedUrl.contains(appScheme + "product/details/")) {
            linkType = 82;
        }else if (decodedUrl.contains(appScheme + "lookingForService/home/")) {
            linkType = 83;
        }else if (decodedUrl.contains(appScheme + "product/order/details/")) {
            linkType = 84;
        }else if (decodedUrl.contains(appScheme + "chat/chatList")) {
            linkType = 85;
        }else if (decodedUrl.contains(appScheme + "product/order/create/")) {
            linkType = 86;
        }else if (decodedUrl.contains(appScheme + "adviser/list")) {
            linkType = 87;
        }else if (decodedUrl.contains(appScheme + "video/details/")) {
            linkType = 88;
        }else if (decodedUrl.contains(appScheme + "serviceHome/")) {
            linkType = 89;
        }else if (decodedUrl.contains(appScheme + "activity/main")) {
            linkType = 90;
        }else if (decodedUrl.contains(appScheme + "ticket/detail/")) {
            linkType = 91;
        }else if (decodedUrl.contains(appScheme + "live/subscribe")) {
            linkType = 92;
        }else if (decodedUrl.contains(appScheme + "live/details/")) {
            linkType = 93;
        }else if (decodedUrl.contains(appScheme + "live/all/")) {
            linkType = 94;
        }else if (decodedUrl.contains(appScheme + "live/theme/details/")) {
            linkType = 95;
        }else if (decodedUrl.contains(appScheme + "observerCenter/weekly/")) {
            linkType = 96;
        }else if (decodedUrl.contains(appScheme + "activity/subject/")) {
            linkType = 97;
        }else if (decodedUrl.contains(appScheme + "chat/single/")) {
            linkType = 98;
        }else if (decodedUrl.contains(appScheme + "welfareActivities/details/")) {
            linkType = 101;
        }else if (decodedUrl.contains(appScheme + "welfareActivities/centre")) {
            linkType = 102;
        }else if (decodedUrl.contains(appScheme + "rankingList/Home")) {
            linkType = 103;
        }else if (decodedUrl.contains(appScheme + "rankingList/details/")) {
            linkType = 104;
        }else if (decodedUrl.contains(appScheme + "theme/square/")) {
            linkType = 105;
        }else if (decodedUrl.contains(appScheme + "my/reply")) {
            linkType = 106;
        }else if (decodedUrl.contains(appScheme + "rankingList/hot")) {
            linkType = 107;
        }else if (decodedUrl.contains(appScheme + "theme/themeDetail/")) {
            linkType = 108;
        }else if (decodedUrl.contains("openAppSetting")) {
            linkType = 109;
        }else if (decodedUrl.contains(appScheme + "ocean/column")) {
            linkType = 110;
        }else if (decodedUrl.contains(appScheme + "intelligence/detail/")) {
            linkType = 111;
        }else if (decodedUrl.contains(appScheme + "channel/bossMemberPage")) {
            linkType = 112;
        }else if (decodedUrl.contains(appScheme + "observerCenter/scoreRecord")) {
            linkType = 113;
        }else if (decodedUrl.contains(appScheme + "observerCenter/interests")) {
            linkType = 114;
        }else if (decodedUrl.contains(appScheme + "observerCenter/task")) {
            linkType = 115;
        }else if (decodedUrl.contains(appScheme + "observerCenter/notice")) {
            linkType = 116;
        }else if (decodedUrl.contains(appScheme + "myAttention/")) {
            linkType = 117;
        }else if (decodedUrl.contains(appScheme + "report/detail/")) {
            linkType = 118;
        }else if (decodedUrl.contains(appScheme + "bossMember/list/")) {
            linkType = 119;
        }else if (decodedUrl.contains(appScheme + "bible/home/")) {
            linkType = 120;
        }else if (decodedUrl.contains(appScheme + "bible/theme/")) {
            linkType = 121;
        }else if (decodedUrl.contains(appScheme + "bible/question/details/")) {
            linkType = 122;
        }else if (decodedUrl.contains(appScheme + "dynamic/detail/")) {
            linkType = 123;
        }else if (decodedUrl.contains(appScheme + "topicV2/detail/")) {
            linkType = 124;
        }else if (decodedUrl.contains(appScheme + "topicV2/list")) {
            linkType = 125;
        }else if  (decodedUrl.contains(appScheme + "bible/information/")) {
            linkType = 126;
        }else if (decodedUrl.contains(appScheme + "bible/question/home/")) {
            linkType = 127;
        }else if  (decodedUrl.contains(appScheme + "theme/bible/")) {
            linkType = 128;
        }else if (decodedUrl.contains(appScheme + "observer/chat/")) {
            linkType = 129;
        }else if (decodedUrl.contains(appScheme + "handbook/home")) {
            linkType = 130;
        }else if (decodedUrl.contains(appScheme + "questionAndAnswer/question/detail/")) {
            linkType = 131;
        }else if (decodedUrl.contains(appScheme + "questionAndAnswer/answer/detail/")) {
            linkType = 132;
        }else if (decodedUrl.contains(appScheme + "questionAndAnswer/home")) {
            linkType = 133;
        }else if (decodedUrl.contains(appScheme + "questionAndAnswer/category/")) {
            linkType = 134;
        }else if (decodedUrl.contains(appScheme + "questionAndAnswer/question/audit/")) {
            linkType = 135;
        }else if (decodedUrl.contains(appScheme + "bossMember/inviteCode/")) {
            linkType = 136;
        }
        else if (decodedUrl.contains("http://")
                || decodedUrl.contains("https://")) {
            // Web links that match none of the patterns above fall back to 5, so any host-specific
            // check must stay above this branch to take effect.
            linkType = 5;
        }
        else {
            linkType = 99;
        }
        return linkType;
    }


    /**
     * Splits on every underscore. String.split drops trailing empty pieces but keeps leading ones,
     * so a_b_ gives [a, b] and _a gives an empty first element and then a. Null or empty input
     * gives an empty array, and input without an underscore gives a one-element array holding it.
     */
    public static String[] splitByUnderscore(String input) {

        if(TextUtils.isEmpty(input)){
            return new String[0];
        }

            // 检查字符串中是否包含 "_"
        if (input.contains("_")) {
            // 使用 split 方法按 "_" 分割字符串
            return input.split("_");
        } else {
            // 如果不包含 "_", 返回原始字符串作为数组中的唯一元素
            return new String[]{input};
        }
    }






    /**
     * Type codes for which getTypeIdFromUrl returns 0 without parsing. The list includes the
     * general web type 5 and defaultType 100.
     */
    private static Integer[] ignoredTypes = new Integer[]{5, 38, 39, 41, 45, 46, 47, 55, 56, 57, 58, 59, 62, 64, 69, 100};
    /**
     * Returned by getJumpType for empty input. It is a static field read at call time, so its
     * place after the method does not matter.
     */
    private static int defaultType = 100;
    /**
     * Type codes kept beside ignoredTypes; 56 appears in both lists.
     */
    public static Integer[] specialTypes = new Integer[]{11, 28, 33, 36, 48,56};

    /**
     * 从链接末段解析数字 id，去掉不需要的类型
     */
    public static int getTypeIdFromUrl(String origin, int type) {

        // Null or empty links give 0, which is also the result of every failure below, so a
        // missing id and an id of 0 look the same to callers.
        if (TextUtils.isEmpty(origin)) {
            return 0;
        }

        // The trimmed copy is used only when the link is not wrapped. The prefix tests below look
        // at origin, so leading spaces stop a wrapped link from being unwrapped.
        String url = origin.trim();

        // 前缀判断与解析使用未去空格的原始链接
        if (origin.startsWith(openWithScheme) ||
                origin.startsWith("dramerexApp://openwith?path=")) {
            // The inner link comes from the path query parameter. Android's getQueryParameter
            // returns null when the parameter is missing, and the empty check below catches that.
            url = Uri.parse(origin).getQueryParameter("path");
        }

        if (TextUtils.isEmpty(url)) {
            return 0;
        }

        // The ignore check runs after unwrapping but before any splitting, so an ignored type
        // returns 0 whatever the link holds.
        for (Integer ignoredType : ignoredTypes) {
            if (type == (ignoredType)) {
                return 0;
            }
        }


        String[] array;

        // Type 12 links carry the id after an equals sign, so the text after the last = is taken
        // instead of the last path segment.
        if (type == 12) {
            //   形如 .../topic/list/subject=28163
            array = url.split("=");
        } else {
            array = url.split("/");
        }

        String lastSegment = array[array.length - 1];

        if (TextUtils.isEmpty(lastSegment)) {
            return 0;
        }

        if (lastSegment.contains("?")) {
            array = lastSegment.split("\\?");
            lastSegment = array[0];
        }

        // A segment that was only a query, such as ?a=1, is empty after the cut and gives 0.
        if (TextUtils.isEmpty(lastSegment)) {
            return 0;
        }


        int typeId = 0;

        try {

            // More than ten characters cannot fit in an int, so such a segment gives 0 before
            // parsing. A ten-digit value above 2147483647 still reaches Integer.valueOf, which
            // throws NumberFormatException and leaves typeId at 0.
            if (lastSegment.length() > 10) {
                return 0;
            }

            // Non-digit segments, such as a text slug, give 0 without an exception.
            if (isNumeric(lastSegment)) {
                typeId = Integer.valueOf(lastSegment);
            }


        } catch (NumberFormatException e) {

        }

        return typeId;
    }

    public static String getLastPathSegment(String origin) {
        if (TextUtils.isEmpty(origin)) {
            return "";
        }
        String url = origin;
        if (url.startsWith(openWithScheme) ||
                url.startsWith("dramerexApp://openwith?path=")) {
            url = Uri.parse(url).getQueryParameter("path");
        } else if (url.startsWith(appScheme) || url.startsWith("cifnewsapp://")) {
            if (url.contains("?")) {
                url = url.split("\\?")[0];
            }
        }



        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // Checked here because split would drop the trailing empty piece and return the segment
        // before the slash instead of an empty string.
        if (url.endsWith("/")) {
            return "";
        }

        String[] array = url.split("/");

        return array.length > 0 ? array[array.length - 1] : "";
    }

    /**
     * The pattern allows zero or more ASCII digits, but empty strings are rejected above, so a
     * true result means at least one digit with no sign or decimal point. The pattern is compiled
     * again on every call.
     */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    public static String removeWhitespace(String str) {
        String dest = null;
        if (str != null) {
            // \s* alone matches every run of whitespace, so tabs, carriage returns and newlines
            // are removed in any case; a b\tc becomes abc. Null input yields an empty string
            // rather than null.
            final Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
            final Matcher matcher = pattern.matcher(str);
            dest = matcher.replaceAll("");
        } else {
            dest = "";
        }
        return dest;
    }

    /**
     * Maps a jump type code to a module name, and some codes share one name through fall-through
     * cases. Any code without a case, such as 5 or 99 from getJumpType, gives an empty string.
     */
    public static String getModuleName(int jumpType) {
        String module = "";
        switch (jumpType) {
            case 1:
                //动态详情
                module = "post";
                break;

            case 2:
                //咨询详情
                module = "article";
                break;
            case 3:
                //新的专题详情
                module = "subjectInfo";
                break;

            case 4:
                //视频直播
            case 17:
            case 25:
            case 26:
                module = "chatRoomTranslation";
                break;

            case 6:
                //主会直播
                module = "plenaryModule";
                break;
            case 11:
            case 20:
                //议课视频
                module = "yuke";
                break;
            case 7:
                //进入圈子详情页
                module = "circleInfo";
                break;
            case 9:
                //跳转研报正文页 起名 report
                module = "report";
                break;
            case 10:
                //话题详情
                module = "topic";
                break;
            case 15:
                //音频直播
                module = "radio";
                break;
            case 29:
                //导师vip
                module = "vip";
                break;
            case 30:
                //服务商品
                module = "service_goods";
                break;
            case 32:
                //企服运营服务
                module = "service";
                break;
            case 31:
                //企服产品
                module = "ccee_product";
                break;
            case 14:
                //专栏详情
                module = "radioSubject";
                break;
            case 27:
                //议课老师
                module = "yuketeacher";
                break;
            case 28:
                //优惠券
                module = "mycoupons";
                break;
            case 18:
                //orchard 详情
                module = "orchardInfo";
                break;
            case 19:
                //话题嘉宾
                module = "chatRoomSubjectInfo";
                break;
            case 21:
                //周直播榜单
                module = "chatRoomHotWeeklyList";
                break;
            case 22:
                //历史直播
                module = "chatRoomChannelList";
                break;
            case 23:
                //历史直播回放列表
                module = "chatRoomPlayBackList";
                break;
            case 24:
                //嘉宾信息
                module = "guestInfo";
                break;
            default:
                module = "";
                break;
        }

        return module;
    }

    /**
     * Returns first plus thisTime minus last in int arithmetic, so large values wrap around; first
     * 10, last 4 and thisTime 7 give 13.
     */
    public static int computeOffset(int first, int last, int thisTime) {

        return first + thisTime - last;

    }

}
