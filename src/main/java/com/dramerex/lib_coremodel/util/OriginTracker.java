/*
 * Static helpers that carry a visit's origin fields (module, page, item, id, terms, medium,
 * resource, utm) between JumpUrlBean, AppViewScreenBean, ShareEventsBean and JSON, and that
 * convert them to and from a dot-separated spm string whose segments are told apart by their first
 * letter. buildSpm and buildSpmWithResource join the fields into that string, while applySpm,
 * applySpmFields and parseShareSpm split it back. Resource and utm values are also written to
 * UserManager storage, so later UserManager reads see them. The class also sends click analytics
 * events, triggers the push-token upload and adjusts like and collect counts.
 */
package com.dramerex.lib_coremodel.util;

import android.net.Uri;
import android.text.TextUtils;

import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.LikeCountBean;
import com.dramerex.lib_coremodel.bean.OriginData;
import com.dramerex.lib_coremodel.bean.ShareEventsBean;
import com.dramerex.lib_coremodel.bean.data.response.CollectionResultResponse;
import com.dramerex.lib_coremodel.bean.data.response.GiveLikeResponse;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.lib_coremodel.http.statistical.request.EventClickRequest;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;

import org.json.JSONObject;

public class OriginTracker{

    public static int defaultCode = 6009;

    public static String intendedCustomValue = "intended_custom";

    /**
     * Turns each UTF-16 char of str into a backslash, a u and four lowercase hex digits, e.g. 'A'
     * (65, hex 41) is padded to 0041; a character outside the BMP yields two escapes, one per
     * surrogate, and the result is also printed to standard output.
     */
    public static String toUnicodeEscaped(String str) {
        char[] utfBytes = str.toCharArray();
        String unicodeBytes = "";
        for (int i = 0; i < utfBytes.length; i++) {
            String hexB = Integer.toHexString(utfBytes[i]);
            // a \\u escape needs exactly four hex digits
            while (hexB.length() < 4) {
                hexB = "0" + hexB;
            }
            unicodeBytes = unicodeBytes + "\\u" + hexB;
        }
        System.out.println("unicodeBytes is: " + unicodeBytes);
        return unicodeBytes;
    }

    /**
     * Returns a new bean holding what copyOrigin carries over, so origin_spm and origin_device
     * stay unset and a leading i or m is dropped from id and terms; a null source gives an empty
     * bean.
     */
    public static JumpUrlBean copyJumpUrl(JumpUrlBean jumpUrlBean) {
        JumpUrlBean jumpUrl = new JumpUrlBean();
        copyOrigin(jumpUrl, jumpUrlBean);
        return jumpUrl;
    }

    /**
     * Gives the same result as copyJumpUrl.
     */
    public static JumpUrlBean copyOriginData(JumpUrlBean jumpUrlBean) {
        return copyJumpUrl(jumpUrlBean);
    }

    /**
     * When the URI is hierarchical and its spm query parameter is present and not false or 0, the
     * whole spm is parsed by applySpm; otherwise the bean's origin_resource, or failing that the
     * first r-prefixed segment of its origin_spm, is stored in UserManager under originResource.
     */
    public static void readSpmResource(Uri.Builder uri, JumpUrlBean jumpUrlBean) {
        if (null == uri || null == jumpUrlBean) {
            return;
        }
        // Any exception thrown while building or reading the URI is swallowed, leaving storage and
        // bean as far as they were updated.
        try {
            if (!uri.build().isOpaque() && uri.build().getBooleanQueryParameter("spm", false)) {
                applySpm(jumpUrlBean, uri.build().getQueryParameter("spm"));
            } else {
                String originResource = jumpUrlBean.getOrigin_resource();
                String originSpm = jumpUrlBean.getOrigin_spm();
                if (TextUtils.isEmpty(originResource)) {
                    if (!TextUtils.isEmpty(originSpm)) {
                        // The ".r" test needs an r segment after another segment: "b1.p2.r5"
                        // stores "r5", while a spm whose only r segment comes first stores
                        // nothing.
                        if (originSpm.contains(".r")) {
                            String[] split = originSpm.split("\\.");
                            for (String str : split) {
                                if (str.startsWith("r")) {
                                    UserManager.getInstance().putString("originResource", str);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    UserManager.getInstance().putString("originResource", originResource);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Joins the non-empty fields with dots in the order module, page, item, id, terms, adding an i
     * before an id and an m before terms that lack them; e.g. module b1, page p2, id 42 and terms
     * m7 give "b1.p2.i42.m7". An empty module yields "" whatever the other fields hold.
     */
    public static String buildSpm(OriginData jumpUrlBean) {
        String str;
        String originModule = jumpUrlBean.getOrigin_module();
        String originPage = jumpUrlBean.getOrigin_page();
        String originTabItem = jumpUrlBean.getOrigin_item();
        String originId = jumpUrlBean.getOrigin_id();
        String originTerms = jumpUrlBean.getOrigin_terms();
        if (!TextUtils.isEmpty(originModule)) {
            str = originModule;
        } else {
            return "";
        }
        if (!TextUtils.isEmpty(originPage)) {
            str = str + "." + originPage;
        }
        if (!TextUtils.isEmpty(originTabItem)) {
            str = str + "." + originTabItem;
        }
        if (!TextUtils.isEmpty(originId)) {
            if (originId.startsWith("i")) {
                str = str + "." + originId;
            } else {
                str = str + ".i" + originId;
            }
        }
        if (!TextUtils.isEmpty(originTerms)) {
            if (originTerms.startsWith("m")) {
                return str + "." + originTerms;
            }
            return str + ".m" + originTerms;
        }
        return str;
    }

    /**
     * buildSpm for a JumpUrlBean: the same parts, read from the bean.
     */
    public static String buildSpm(JumpUrlBean jumpUrlBean) {
        // Only the five fields buildSpm reads are copied, so the resource never appears here;
        // buildSpmWithResource adds it.
        OriginData originData = new OriginData();
        originData.setOrigin_module(jumpUrlBean.getOrigin_module());
        originData.setOrigin_page(jumpUrlBean.getOrigin_page());
        originData.setOrigin_item(jumpUrlBean.getOrigin_item());
        originData.setOrigin_id(jumpUrlBean.getOrigin_id());
        originData.setOrigin_terms(jumpUrlBean.getOrigin_terms());
        return buildSpm(originData);
    }

    /**
     * Splits the spm string on dots and stores each part by its leading letter.
     */
    public static void applySpm(JumpUrlBean jumpUrlBean, String originSpm) {
        if (!TextUtils.isEmpty(originSpm)) {
            String[] split = originSpm.split("\\.");
            if (split.length > 0) {
                for (String str : split) {
                    // Each trimmed segment is matched by its first letter in this order: d device,
                    // b module, p page, t item, i id, c or s medium, m terms, r resource; id and
                    // terms lose their letter while the others keep it, so "b1.i42.m7" gives
                    // module b1, id 42 and terms 7, and segments with other letters are ignored.
                    String trim = str.trim();
                    if (trim.startsWith("d")) {
                        jumpUrlBean.setOrigin_device(trim);
                    } else if (trim.startsWith("b")) {
                        jumpUrlBean.setOrigin_module(trim);
                    } else if (trim.startsWith("p")) {
                        jumpUrlBean.setOrigin_page(trim);
                    } else if (trim.startsWith("t")) {
                        jumpUrlBean.setOrigin_item(trim);
                    } else if (trim.startsWith("i")) {
                        jumpUrlBean.setOrigin_id(trim.replaceFirst("i", ""));
                    } else if (trim.startsWith("c") || trim.startsWith("s")) {
                        jumpUrlBean.setOrigin_medium(trim);
                    } else if (trim.startsWith("m")) {
                        jumpUrlBean.setOrigin_terms(trim.replaceFirst("m", ""));
                    } else if (trim.startsWith("r")) {
                        // The resource goes to UserManager storage, not onto the bean.
                        UserManager.getInstance().putString("originResource", trim);
                    }
                }
            }
            // The raw string is kept as origin_spm even when no segment matched a letter.
            jumpUrlBean.setOrigin_spm(originSpm);
        }
    }

    /**
     * Same letter mapping as applySpm, but onto a ShareEventsBean, with r segments ignored and no
     * spm string stored; a null bean or empty spm leaves the bean unchanged.
     */
    public static void parseShareSpm(ShareEventsBean shareEventsBean, String originSpm) {
        if (null == shareEventsBean || TextUtils.isEmpty(originSpm)) {
            return;
        }
        String[] split = originSpm.split("\\.");
        if (split.length > 0) {
            for (String str : split) {
                String trim = str.trim();
                if (trim.startsWith("d")) {
                    shareEventsBean.setOrigin_device(trim);
                } else if (trim.startsWith("b")) {
                    shareEventsBean.setOrigin_module(trim);
                } else if (trim.startsWith("p")) {
                    shareEventsBean.setOrigin_page(trim);
                } else if (trim.startsWith("t")) {
                    shareEventsBean.setOrigin_item(trim);
                } else if (trim.startsWith("i")) {
                    shareEventsBean.setOrigin_id(trim.replaceFirst("i", ""));
                } else if (trim.startsWith("c") || trim.startsWith("s")) {
                    shareEventsBean.setOrigin_medium(trim);
                } else if (trim.startsWith("m")) {
                    shareEventsBean.setOrigin_terms(trim.replaceFirst("m", ""));
                }
            }
        }
    }

    /**
     * Copies fromBean's non-empty origin into toBean, then always sets toBean's utm to
     * UserManager's value, replacing whatever utm toBean had before.
     */
    public static void fillOriginAndUtm(JumpUrlBean fromBean, JumpUrlBean toBean) {
        if (null != fromBean) {
            String origin = fromBean.getOrigin();
            if (null != toBean && !TextUtils.isEmpty(origin)) {
                toBean.setOrigin(origin);
            }
        }
        if (null != toBean) {
            toBean.setUtm(UserManager.getInstance().getUtm());
        }
    }

    /**
     * Calls the push-token upload only when a PUSHTOKEN value is stored and the user is logged in;
     * the response is ignored.
     */
    public static void uploadPushToken() {
        if (!TextUtils.isEmpty(UserManager.getInstance().getString("PUSHTOKEN", "")) && UserManager.getInstance().isLogin()) {
            CoreApi.getInstance().uploadPushToken(new HttpCallBack<String>() {
                @Override
                public void onResponse(String result, int id) {
                }
            });
        }
    }

    /**
     * The copy gets copyOrigin's fields, then fillOriginAndUtm replaces its utm with
     * UserManager's, and its origin_spm is rebuilt from fromBean's fields including the resource.
     */
    public static JumpUrlBean copyWithSpm(JumpUrlBean fromBean) {
        JumpUrlBean toBean = new JumpUrlBean();
        copyOrigin(toBean, fromBean);
        fillOriginAndUtm(fromBean, toBean);
        toBean.setOrigin_spm(buildSpmWithResource(fromBean));
        return toBean;
    }

    /**
     * Like buildSpm but also appends the resource with an r prefix, e.g. module b1, id i42 and
     * resource 9 give "b1.i42.r9"; as there, an empty module gives "".
     */
    public static String buildSpmWithResource(JumpUrlBean jumpUrlBean) {
        String str;
        String originModule = jumpUrlBean.getOrigin_module();
        String originPage = jumpUrlBean.getOrigin_page();
        String originTabItem = jumpUrlBean.getOrigin_item();
        String originId = jumpUrlBean.getOrigin_id();
        String originTerms = jumpUrlBean.getOrigin_terms();
        String originResource = jumpUrlBean.getOrigin_resource();
        if (!TextUtils.isEmpty(originModule)) {
            str = originModule;
        } else {
            return "";
        }
        if (!TextUtils.isEmpty(originPage)) {
            str = str + "." + originPage;
        }
        if (!TextUtils.isEmpty(originTabItem)) {
            str = str + "." + originTabItem;
        }
        if (!TextUtils.isEmpty(originId)) {
            if (originId.startsWith("i")) {
                str = str + "." + originId;
            } else {
                str = str + ".i" + originId;
            }
        }
        if (!TextUtils.isEmpty(originTerms)) {
            if (originTerms.startsWith("m")) {
                str = str + "." + originTerms;
            } else {
                str = str + ".m" + originTerms;
            }
        }
        if (!TextUtils.isEmpty(originResource)) {
            if (originResource.startsWith("r")) {
                return str + "." + originResource;
            }
            return str + ".r" + originResource;
        }
        return str;
    }

    /**
     * Puts each non-empty origin field and the utm into object under its own name; device, tag,
     * resource and spm are not written, a null bean writes nothing, and an exception is swallowed
     * after the keys already put.
     */
    public static void putOriginToJson(JSONObject object, JumpUrlBean jumpUrlBean) {
        if (null != jumpUrlBean) {
            try {
                String origin = jumpUrlBean.getOrigin();
                if (!TextUtils.isEmpty(origin)) {
                    object.put("origin", origin);
                }
                String originModule = jumpUrlBean.getOrigin_module();
                if (!TextUtils.isEmpty(originModule)) {
                    object.put("origin_module", originModule);
                }
                String page = jumpUrlBean.getOrigin_page();
                if (!TextUtils.isEmpty(page)) {
                    object.put("origin_page", page);
                }
                String originTerms = jumpUrlBean.getOrigin_terms();
                if (!TextUtils.isEmpty(originTerms)) {
                    object.put("origin_terms", originTerms);
                }
                String originId = jumpUrlBean.getOrigin_id();
                if (!TextUtils.isEmpty(originId)) {
                    object.put("origin_id", originId);
                }
                String origin_item = jumpUrlBean.getOrigin_item();
                if (!TextUtils.isEmpty(origin_item)) {
                    object.put("origin_item", origin_item);
                }
                String origin_medium = jumpUrlBean.getOrigin_medium();
                if (!TextUtils.isEmpty(origin_medium)) {
                    object.put("origin_medium", origin_medium);
                }
                String utm = jumpUrlBean.getUtm();
                if (!TextUtils.isEmpty(utm)) {
                    object.put("utm", utm);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Copies bottomUrl's fields onto topUrl only where they are non-empty (tag: non-null), so
     * existing topUrl values are never cleared; id and terms lose one leading i or m, e.g. "i42"
     * becomes "42". Device and spm are not copied.
     */
    public static void copyOrigin(JumpUrlBean topUrl, JumpUrlBean bottomUrl) {
        if (null == topUrl || null == bottomUrl) {
            return;
        }
        String originModule = bottomUrl.getOrigin_module();
        if (!TextUtils.isEmpty(originModule)) {
            topUrl.setOrigin_module(originModule);
        }
        String origin = bottomUrl.getOrigin();
        if (!TextUtils.isEmpty(origin)) {
            topUrl.setOrigin(origin);
        }
        String[] originTag = bottomUrl.getOrigin_tag();
        if (null != originTag) {
            topUrl.setOrigin_tag(originTag);
        }
        String originId = bottomUrl.getOrigin_id();
        if (!TextUtils.isEmpty(originId)) {
            if (originId.startsWith("i")) {
                topUrl.setOrigin_id(originId.substring(1));
            } else {
                topUrl.setOrigin_id(originId);
            }
        }
        String page = bottomUrl.getOrigin_page();
        if (!TextUtils.isEmpty(page)) {
            topUrl.setOrigin_page(page);
        }
        String originTerms = bottomUrl.getOrigin_terms();
        if (!TextUtils.isEmpty(originTerms)) {
            if (originTerms.startsWith("m")) {
                topUrl.setOrigin_terms(originTerms.substring(1));
            } else {
                topUrl.setOrigin_terms(originTerms);
            }
        }
        String origin_medium = bottomUrl.getOrigin_medium();
        if (!TextUtils.isEmpty(origin_medium)) {
            topUrl.setOrigin_medium(origin_medium);
        }
        String origin_item = bottomUrl.getOrigin_item();
        if (!TextUtils.isEmpty(origin_item)) {
            topUrl.setOrigin_item(origin_item);
        }
        String origin_resource = bottomUrl.getOrigin_resource();
        if (!TextUtils.isEmpty(origin_resource)) {
            topUrl.setOrigin_resource(origin_resource);
        }
        // A non-empty utm on bottomUrl wins and ends the copy; otherwise UserManager's utm is used
        // if it has one, and topUrl keeps its own utm when neither is set.
        String utm = bottomUrl.getUtm();
        if (!TextUtils.isEmpty(utm)) {
            topUrl.setUtm(utm);
            return;
        }
        String userUtm = UserManager.getInstance().getUtm();
        if (!TextUtils.isEmpty(userUtm)) {
            topUrl.setUtm(userUtm);
        }
    }

    /**
     * Delegates to fillViewScreenOrigin.
     */
    public static void fillOrigin(AppViewScreenBean viewScreenBean, JumpUrlBean jumpUrlBean) {
        fillViewScreenOrigin(viewScreenBean, jumpUrlBean);
    }

    /**
     * Delegates to fillViewScreenOrigin.
     */
    public static void applyOrigin(AppViewScreenBean viewScreenBean, JumpUrlBean jumpUrlBean) {
        fillViewScreenOrigin(viewScreenBean, jumpUrlBean);
    }

    /**
     * Delegates to fillViewScreenOrigin.
     */
    public static void fillScreenBean(AppViewScreenBean viewScreenBean, JumpUrlBean jumpUrlBean) {
        fillViewScreenOrigin(viewScreenBean, jumpUrlBean);
    }

    /**
     * Copies the bean's non-empty fields onto viewScreenBean by the same rules as copyOrigin
     * (leading i or m stripped from id and terms, utm falling back to UserManager, resource not
     * copied), then lets the fields parsed from origin_spm override them.
     */
    public static void fillViewScreenOrigin(AppViewScreenBean viewScreenBean, JumpUrlBean jumpUrlBean) {
        if (null == viewScreenBean || null == jumpUrlBean) {
            return;
        }
        String originModule = jumpUrlBean.getOrigin_module();
        if (!TextUtils.isEmpty(originModule)) {
            viewScreenBean.setOrigin_module(originModule);
        }
        String origin = jumpUrlBean.getOrigin();
        if (!TextUtils.isEmpty(origin)) {
            viewScreenBean.setOrigin(origin);
        }
        String[] originTag = jumpUrlBean.getOrigin_tag();
        if (null != originTag) {
            viewScreenBean.setOrigin_tag(originTag);
        }
        String originId = jumpUrlBean.getOrigin_id();
        if (!TextUtils.isEmpty(originId)) {
            if (originId.startsWith("i")) {
                viewScreenBean.setOrigin_id(originId.substring(1));
            } else {
                viewScreenBean.setOrigin_id(originId);
            }
        }
        String page = jumpUrlBean.getOrigin_page();
        if (!TextUtils.isEmpty(page)) {
            viewScreenBean.setOrigin_page(page);
        }
        String originTerms = jumpUrlBean.getOrigin_terms();
        if (!TextUtils.isEmpty(originTerms)) {
            if (originTerms.startsWith("m")) {
                viewScreenBean.setOrigin_terms(originTerms.substring(1));
            } else {
                viewScreenBean.setOrigin_terms(originTerms);
            }
        }
        String origin_medium = jumpUrlBean.getOrigin_medium();
        if (!TextUtils.isEmpty(origin_medium)) {
            viewScreenBean.setOrigin_medium(origin_medium);
        }
        String origin_item = jumpUrlBean.getOrigin_item();
        if (!TextUtils.isEmpty(origin_item)) {
            viewScreenBean.setOrigin_item(origin_item);
        }
        String utm = jumpUrlBean.getUtm();
        if (!TextUtils.isEmpty(utm)) {
            viewScreenBean.setUtm(utm);
        } else {
            String userUtm = UserManager.getInstance().getUtm();
            if (!TextUtils.isEmpty(userUtm)) {
                viewScreenBean.setUtm(userUtm);
            }
        }
        // The spm segments are parsed onto a copy of jumpUrlBean (which carries no spm), whose
        // fields then fill viewScreenBean; jumpUrlBean itself is left as it was.
        String origin_spm = jumpUrlBean.getOrigin_spm();
        if (!TextUtils.isEmpty(origin_spm)) {
            JumpUrlBean spmBean = copyJumpUrl(jumpUrlBean);
            applySpmFields(spmBean, origin_spm);
            // This second pass overwrites the values set above with the spm-derived ones, and
            // because spmBean has no spm the recursion is exactly one level deep.
            fillViewScreenOrigin(viewScreenBean, spmBean);
        }
    }

    /**
     * Same letter mapping as applySpm, but r segments are ignored and the spm string itself is not
     * stored on the bean; a null bean or empty spm does nothing.
     */
    public static void applySpmFields(JumpUrlBean jumpUrlBean, String originSpm) {
        if (jumpUrlBean != null && !TextUtils.isEmpty(originSpm)) {
            String[] split = originSpm.split("\\.");
            if (split.length > 0) {
                for (String str : split) {
                    String trim = str.trim();
                    if (trim.startsWith("d")) {
                        jumpUrlBean.setOrigin_device(trim);
                    } else if (trim.startsWith("b")) {
                        jumpUrlBean.setOrigin_module(trim);
                    } else if (trim.startsWith("p")) {
                        jumpUrlBean.setOrigin_page(trim);
                    } else if (trim.startsWith("t")) {
                        jumpUrlBean.setOrigin_item(trim);
                    } else if (trim.startsWith("i")) {
                        jumpUrlBean.setOrigin_id(trim.replaceFirst("i", ""));
                    } else if (trim.startsWith("c") || trim.startsWith("s")) {
                        jumpUrlBean.setOrigin_medium(trim);
                    } else if (trim.startsWith("m")) {
                        jumpUrlBean.setOrigin_terms(trim.replaceFirst("m", ""));
                    }
                }
            }
        }
    }

    /**
     * For a hierarchical URI, copies the origin and utm query parameters onto the bean, each read
     * only when present and not false or 0; an opaque URI or null argument changes nothing.
     */
    public static void readOriginFromUri(Uri.Builder uri, JumpUrlBean jumpUrlBean) {
        if (null == uri || null == jumpUrlBean) {
            return;
        }
        if (!uri.build().isOpaque()) {
            if (uri.build().getBooleanQueryParameter("origin", false)) {
                jumpUrlBean.setOrigin(uri.build().getQueryParameter("origin"));
            }
            if (uri.build().getBooleanQueryParameter("utm", false)) {
                String queryParameter = uri.build().getQueryParameter("utm");
                jumpUrlBean.setUtm(queryParameter);
                String userUtm = UserManager.getInstance().getUtm();
                // A utm that differs from UserManager's, or arrives when none is stored, is also
                // saved under dramerexAppUtm: stored a with query b saves b, query a leaves
                // storage alone.
                if (TextUtils.isEmpty(userUtm) || !queryParameter.equals(userUtm)) {
                    UserManager.getInstance().putString("dramerexAppUtm", queryParameter);
                }
            }
        }
    }

    /**
     * The like count becomes the server count plus the local offset displayNumber - backupNumber:
     * display 12, backup 10 and server "5" give "7", and with no server count it is just the
     * offset, "2". A non-numeric server count makes parseInt throw NumberFormatException.
     */
    public static void updateLikeCount(GiveLikeResponse response, LikeCountBean likeCountBean) {
        String likeCount = response.getLikeCount();
        if (!TextUtils.isEmpty(likeCount)) {
            response.setLikeCount((((likeCountBean.getDisplayNumber() - likeCountBean.getBackupNumber()) + Integer.parseInt(likeCount)) + ""));
        } else {
            response.setLikeCount((likeCountBean.getDisplayNumber() - likeCountBean.getBackupNumber()) + "");
        }
    }

    public static void updateCollectCount(CollectionResultResponse response, LikeCountBean likeCountBean) {
        // Adds the same offset to the collect count, e.g. display 3, backup 1 and count 10 give
        // 12.
        response.setCount((likeCountBean.getDisplayNumber() - likeCountBean.getBackupNumber()) + response.getCount());
    }


    /**
     * Maps archiveType to a content label and sends a click event carrying that label, value as
     * text and uuid, with a label made of AnalyticsTracker.otherLabel, a dash and from.
     */
    public static void reportClickEvent(int archiveType, String uuid, Integer value, String from) {
        String info = "yuke";
        // Types 1 to 7 and 26 are mapped here; every other type falls through to the nested
        // switch.
        switch (archiveType) {
            case 1:
                info = "post";
                break;
            case 2:
                info = "article";
                break;
            case 3:
                info = "theme";
                break;
            case 4:
            case 26:
                info = "free";
                break;
            case 5:
                info = "explicit_link";
                break;
            case 6:
                info = "plenary_module";
                break;
            case 7:
                info = "forum";
                break;
            default:
                switch (archiveType) {
                    case 10:
                        info = "topic";
                        break;
                    // Types 11 and 13 keep the initial label "yuke", while 12 and any type not
                    // listed get an empty label.
                    case 11:
                    case 13:
                        break;
                    case 12:
                    default:
                        info = "";
                        break;
                    case 14:
                        info = "radioSubject";
                        break;
                    case 15:
                        info = "radio";
                        break;
                    case 16:
                        info = "ccee";
                        break;
                    case 17:
                        info = "zhibo";
                        break;
                    case 18:
                        info = "orchardInfo";
                        break;
                    case 19:
                        info = "chatRoomSubjectInfo";
                        break;
                    case 20:
                        info = "orchardClassify";
                        break;
                    case 21:
                        info = "chatRoomHotWeeklyList";
                        break;
                    case 22:
                        info = "chatRoomChannelList";
                        break;
                    case 23:
                        info = "chatRoomPlayBackList";
                        break;
                    case 24:
                        info = "guestInfo";
                        break;
                    case 25:
                        info = "live";
                        break;
                }
        }
        // String.valueOf on a null Integer yields the text "null", so a missing value is sent as
        // that string.
        EventClickRequest eventClickRequest = new EventClickRequest("click", info, String.valueOf(value), uuid, "app_android", AnalyticsTracker.otherLabel + "-" + from);
        AnalyticsTracker.getInstance().sendEvent(eventClickRequest);
    }
}
