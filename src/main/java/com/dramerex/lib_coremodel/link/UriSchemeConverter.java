/*
 * Rewrites a web URL into an in-app deep link of the form appScheme + route + id, sometimes
 * followed by the original query string. toAppUrl parses the URL once with android.net.Uri, then
 * tests a fixed if/else chain of substring and path-shape rules. The first rule whose condition
 * holds decides the result, even when its inner check then assigns nothing. The public static
 * pattern fields are shared, non-final state read by that chain, so reassigning one changes
 * matching for every caller.
 */
package com.dramerex.lib_coremodel.link;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.dramerex.lib_coremodel.util.JumpUrlParser;

import java.util.List;

/**
 * desc   : 将网页链接转成app可以跳转的链接
 */
public class UriSchemeConverter {

    /**
     * Prefix of every converted link; input that already starts with either app scheme is returned
     * before any rule runs.
     */
    public static String appScheme = "cifnewsapp://openwith?path=dramerexApp://";

    /**
     * 话题
     */
    public static String circlePath = "app/circle/";
    /**
     * Unlike circlePath, which has no leading slash, this pattern requires a slash before "app".
     */
    public static String topicPath = "/app/topic/";

    /**
     * 精品课程
     */
    public static String yukePlayPath = "/yuke/play?courseid";
    /**
     * Hash-routed URL: the "playId" query parameter is read from the part after "#".
     */
    public static String yukePlayHost = "seller.dramerex.com/#/yuke?playId";

    /**
     * 直播
     */
    public static String liveSubjectPath = "/live/subject/";
    public static String liveTeacherPath = "/live/teacher/";


    /**
     * 精品课讲师
     */
    public static String yukeTeacherPath = "/yuke/service/teacher/";

    /**
     * 企业（平台）
     */
    public static String platformHost = "m.dramerex.com/platform";

    /**
     * 权益
     */
    public static String rightsAllHost = "seller.dramerex.com/#/rights/all";
    public static String cardbagPath = "/cardbag/bag/";

    /**
     * 我的权益
     */
    public static String rightsMineHost = "seller.dramerex.com/#/rights/mine";

    /**
     * 服务商平台装修
     */
    public static String sellerHostRoot = "seller.dramerex.com/#/";
    /**
     * This and the other "seller.dramerex.com/#/" hosts must stay before the sellerHostRoot branch,
     * since sellerHostRoot is a prefix of all of them.
     */
    public static String selfsiteHost = "seller.dramerex.com/#/selfsite";
    public static String introductionHost = "seller.dramerex.com/#/introduction/";

    /**
     * 服务商精品课列表
     */
    public static String yukeListPath = "/yuke/list?key";

    /**
     * 数据银行
     */
    public static String databankHost = "seller.dramerex.com/#/databank/all";

    /**
     * 我的服务包
     */
    public static String myorderHost = "seller.dramerex.com/#/myorder/service/all";

    /**
     * 我的关注（平台）
     */
    public static String attentionHost = "seller.dramerex.com/#/attention/platform";

    /**
     * Non-hash form of the introduction page; it does not contain sellerHostRoot, so that
     * catch-all branch never claims it.
     */
    public static String sellerIntroductionPath = "seller.dramerex.com/introduction/";

    /**
     * Matches only when keyword is the first query parameter, because the pattern includes the
     * "?"; the same holds for yukePlayPath and yukeListPath.
     */
    public static String searchPath = "/search?keyword";
    public static String factsheetPath = "seller/directory/sheet/";
    public static String subjectPath = "/subject/";
    public static String servicePath = "/service";

    /**
     * 订单详情
     */
    public static String productOrderPath = "/product/order/";
    public static String videoPath = "/video/";

    public static String toAppUrl(String sellerAppUrl) {
        // Null and empty input both yield an empty string.
        if (TextUtils.isEmpty(sellerAppUrl)) {
            return "";
        }
        if (sellerAppUrl.startsWith("dramerexApp://") || sellerAppUrl.startsWith("cifnewsapp://")) {
            return sellerAppUrl;
        }

        // Default result, so unmatched URLs, and rules whose inner checks fail, return the input
        // unchanged.
        String desAppUrl = sellerAppUrl;

        Uri uri = Uri.parse(sellerAppUrl);

        //协议
        String scheme = uri.getScheme();

        //域名
        String host = uri.getHost();

        //路径，以"/"开头的路径
        String path = uri.getPath();
        // Decoded path segments, e.g. "/observer/88" gives ["observer", "88"], size 2; the shape
        // checks below compare against this size.
        List<String> params = uri.getPathSegments();

        //最后一段路径
        String param = uri.getLastPathSegment();
        // Logs the parsed parts at error level under a fixed tag on every call that reaches
        // parsing.
        Log.e("onScanQRCodeSuccess", "scheme-----" + scheme);
        Log.e("onScanQRCodeSuccess", "host-----" + host);
        Log.e("onScanQRCodeSuccess", "path-----" + path);
        Log.e("onScanQRCodeSuccess", "lastPathSegment-----" + param);

        String queryStr = "";
        // queryStr is the raw text between the first and second "?", fragment included: "a?x=1#f"
        // gives "x=1#f", "a?b?c" gives "b", and "a?" gives "" because split drops the trailing
        // empty piece.
        if (sellerAppUrl.contains("?")) {
            String[] arrStr = sellerAppUrl.split("\\?");
            if (arrStr.length > 1) {
                queryStr = arrStr[1];
            }
        }

        if (sellerAppUrl.contains(circlePath)) {
            desAppUrl = appScheme + "circle/details/" + param;
        } else if (sellerAppUrl.contains(topicPath)) {
            desAppUrl = appScheme + "topic/details/" + param;
        } else if (sellerAppUrl.contains(yukePlayPath) || sellerAppUrl.contains(yukePlayHost)) {
            String courseId;
            if (sellerAppUrl.contains(yukePlayPath)) {
                courseId = uri.getQueryParameter("courseid");
                desAppUrl = appScheme + "yuke/play/" + courseId;
            } else {
                // For hash routes the query sits inside the fragment, so uri itself has no query.
                // Parsing "/yuke?playId=7" as its own Uri yields "7" and the route "yuke/play/7".
                courseId = Uri.parse(uri.getEncodedFragment()).getQueryParameter("playId");
                desAppUrl = appScheme + "yuke/play/" + courseId;
            }
        } else if (sellerAppUrl.contains(liveSubjectPath)) {
            // The original query string is carried over verbatim when present; many later rules
            // repeat this pattern.
            if (!TextUtils.isEmpty(queryStr)) {
                desAppUrl = appScheme + "liveSubject/details/" + param + "?" + queryStr;
            } else {
                desAppUrl = appScheme + "liveSubject/details/" + param;
            }
        } else if (sellerAppUrl.contains(liveTeacherPath)) {
            if (!TextUtils.isEmpty(queryStr)) {
                desAppUrl = appScheme + "newlive/lecturer/" + param + "?" + queryStr;
            } else {
                desAppUrl = appScheme + "newlive/lecturer/" + param;
            }
        } else if (sellerAppUrl.contains(yukeTeacherPath)) {
            if (!TextUtils.isEmpty(queryStr)) {
                desAppUrl = appScheme + "yuke/lecturer/" + param + "?" + queryStr;
            } else {
                desAppUrl = appScheme + "yuke/lecturer/" + param;
            }
        } else if (sellerAppUrl.contains(platformHost)) {
            // Only the query is kept; the path after the platform host is ignored.
            if (!TextUtils.isEmpty(queryStr)) {
                desAppUrl = appScheme + "platform/entry?" + queryStr;
            } else {
                desAppUrl = appScheme + "platform/entry";
            }
        } else if (sellerAppUrl.contains(rightsAllHost)) {
            if (!TextUtils.isEmpty(queryStr)) {
                desAppUrl = appScheme + "interests/list?" + queryStr;
            } else {
                desAppUrl = appScheme + "interests/list";
            }
        } else if (sellerAppUrl.contains(cardbagPath)) {
            desAppUrl = appScheme + "interests/bag/" + param;
        } else if (sellerAppUrl.contains(rightsMineHost)) {
            desAppUrl = appScheme + "myInterests";
        } else if (sellerAppUrl.contains(selfsiteHost)) {
            desAppUrl = appScheme + "platform/stationSetUpShop";
        } else if (sellerAppUrl.contains(introductionHost) && sellerAppUrl.contains("?type=")) {
            String[] arrayStr = sellerAppUrl.split("/");
            if (arrayStr.length > 0) {
                String lastStr = arrayStr[arrayStr.length - 1];
                if (!TextUtils.isEmpty(lastStr)) {
                    if (lastStr.contains("?")) {
                        String[] typeArray = lastStr.split("\\?");
                        if (typeArray.length > 0) {
                            desAppUrl = appScheme + "platform/setUp/introduce/" + typeArray[0];
                        }
                    }
                }
            }
        } else if (sellerAppUrl.contains(yukeListPath)) {
            String key = uri.getQueryParameter("key");
            desAppUrl = appScheme + "yuke/list/" + key;
        } else if (!TextUtils.isEmpty(path) && path.startsWith("/observer")) {
            String observerId = "";
            if (params != null && params.size() == 2) {
                observerId = param;
                if (!TextUtils.isEmpty(queryStr)) {
                    desAppUrl = appScheme + "observer/home/" + observerId + "?" + queryStr;
                } else {
                    desAppUrl = appScheme + "observer/home/" + observerId;
                }
            }

        } else if (sellerAppUrl.contains(databankHost)) {
            desAppUrl = appScheme + "personal/database";
        } else if (sellerAppUrl.contains(myorderHost)) {
            desAppUrl = appScheme + "myService";
        } else if (sellerAppUrl.contains(attentionHost)) {
            desAppUrl = appScheme + "myPlatform";
        } else if (sellerAppUrl.contains(sellerIntroductionPath)) {
            desAppUrl = appScheme + "platform/prefecture/" + param;
        } else if (sellerAppUrl.contains(searchPath)) {
            // key is the decoded keyword value, while queryStr keeps the raw query, so keyword
            // appears twice: "/search?keyword=shoes&p=1" gives "search/shoes?keyword=shoes&p=1".
            String key = uri.getQueryParameter("keyword");
            if (!TextUtils.isEmpty(queryStr)) {
                desAppUrl = appScheme + "search/" + key + "?" + queryStr;
            } else {
                desAppUrl = appScheme + "search/" + key;
            }
        } else if (sellerAppUrl.contains(factsheetPath)) {
            if (!TextUtils.isEmpty(queryStr)) {
                desAppUrl = appScheme + "factsheet/details/" + param + "?" + queryStr;
            } else {
                desAppUrl = appScheme + "factsheet/details/" + param;
            }
        } else if (!TextUtils.isEmpty(param) && !TextUtils.isEmpty(path) && path.equals(subjectPath + param)) {
            if (!TextUtils.isEmpty(queryStr)) {
                desAppUrl = appScheme + "newsubject/details/" + param + "?" + queryStr;
            } else {
                desAppUrl = appScheme + "newsubject/details/" + param;
            }

        } else if (sellerAppUrl.contains(sellerHostRoot)) {
            desAppUrl = appScheme + "platform/platformSetUpShop";
        } else if (!TextUtils.isEmpty(path) && path.equals(servicePath)) {
            desAppUrl = appScheme + "service/market";
        } else if (!TextUtils.isEmpty(path) && path.startsWith(productOrderPath) && null != params && params.size() == 3) {
            if (!TextUtils.isEmpty(queryStr)) {
                desAppUrl = appScheme + "product/order/details/" + param + "?" + queryStr;
            } else {
                desAppUrl = appScheme + "product/order/details/" + param;
            }
        } else if (!TextUtils.isEmpty(path) && path.startsWith("/product/") && null != params && params.size() == 2) {
            if (JumpUrlParser.isNumeric(param)) {
                if (!TextUtils.isEmpty(queryStr)) {
                    desAppUrl = appScheme + "product/details/" + param + "?" + queryStr;
                } else {
                    desAppUrl = appScheme + "product/details/" + param;
                }
            }
        } else if (!TextUtils.isEmpty(path) && path.startsWith(videoPath)) {
            if (null != params && params.size() == 2 && JumpUrlParser.isNumeric(param)) {
                if (!TextUtils.isEmpty(queryStr)) {
                    desAppUrl = appScheme + "video/details/" + param + "?" + queryStr;
                } else {
                    desAppUrl = appScheme + "video/details/" + param;
                }
            }
        } else if (!TextUtils.isEmpty(path) && path.endsWith("/goods")) {
            if (null != params && params.size() == 2) {
                desAppUrl = appScheme + "orchard/service/" + params.get(0);
            }
        } else if (!TextUtils.isEmpty(path) && path.startsWith("/product/") && path.endsWith("/services")) {
            if (null != params && params.size() == 3) {
                // Joins the middle segment and the decoded type parameter:
                // "/product/5/services?type=2" gives "product/order/create/5_2".
                String type = uri.getQueryParameter("type");
                desAppUrl = appScheme + "product/order/create/" + params.get(1) + "_" + type;

            }
        } else if (!TextUtils.isEmpty(path) && path.startsWith("/solution/") && params != null && params.size() == 2) {
            desAppUrl = appScheme + "serviceHome/" + param;
        } else if (!TextUtils.isEmpty(path) && path.startsWith("/live/detail/") && params != null && params.size() == 3) {
            desAppUrl = appScheme + "videoLive/transit/" + param;
        } else if (!TextUtils.isEmpty(path) && path.startsWith("/zhibo/") && params != null && params.size() == 2) {
            if (!TextUtils.isEmpty(queryStr)) {
                desAppUrl = appScheme + "live/details/" + param + "?" + queryStr;
            } else {
                desAppUrl = appScheme + "live/details/" + param;
            }
        } else if (!TextUtils.isEmpty(path) && path.startsWith("/ranking/") && params != null && params.size() == 2) {//排行榜
            if (!TextUtils.isEmpty(queryStr)) {
                desAppUrl = appScheme + "rankingList/details/" + param + "?" + queryStr;
            } else {
                desAppUrl = appScheme + "rankingList/details/" + param;
            }
        }

        return desAppUrl;
    }
}
