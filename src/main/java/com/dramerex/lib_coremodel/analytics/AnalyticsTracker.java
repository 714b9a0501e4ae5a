/*
 * Process-wide singleton that turns app beans and advert data into Sensors Analytics events and
 * user profile values. Most track methods serialize a bean with fastjson, reparse the text into an
 * org.json JSONObject and pass it to SensorsDataAPI under a fixed event name, ignoring a null
 * bean. For click, present and view-click events, a missing utm is first filled from UserManager.
 * fillAdInfo copies an advert response into a SystemAdBean, which can then go through trackAdClick
 * or trackAdPresent. register and uploadProfile set super properties and profile values that are
 * not tied to one event.
 */
package com.dramerex.lib_coremodel.analytics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.bean.AppClickBean;
import com.dramerex.lib_coremodel.bean.MediaPlayEventsBean;
import com.dramerex.lib_coremodel.bean.ShareEventsBean;
import com.dramerex.lib_coremodel.bean.SystemAdBean;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse;
import com.dramerex.lib_coremodel.http.statistical.request.AdEventClickRequest;
import com.dramerex.lib_coremodel.http.statistical.request.EventClickRequest;
import com.dramerex.lib_coremodel.util.PushNotificationHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description 用户行为分析工具类
 */
public class AnalyticsTracker {

    /**
     * Private, so the only instance comes from getInstance.
     */
    private AnalyticsTracker() {
    }

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AnalyticsTracker instance;

    /**
     * Double-checked locking. Once the instance exists, the outer null check skips the lock. The
     * inner check under the class lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            synchronized (AnalyticsTracker.class) {
                if (instance == null) {
                    instance = new AnalyticsTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Public and mutable label that callers pass as a category, for example WBShareActivity in its
     * page-stay report.
     */
    public static String otherLabel = "其他";

    public void reportTopEvent(TopEventsBean topEventsBean) {
    }

    public void reportTopEventClick(TopEventsBean topEventsBean) {
        reportTopEvent(topEventsBean);
    }

    public void trackTopEvent(TopEventsBean topEventsBean) {
    }

    public void reportAdEventClick(AdEventClickRequest request) {
    }

    public void reportEventClick(EventClickRequest request) {
    }

    public void sendEvent(EventClickRequest request) {
        reportEventClick(request);
    }

    /**
     * 把广告内容填入广告埋点实体
     */
    public void fillAdInfo(AdvertisSystemResponse.AdvertisData.ContentsBean advert,SystemAdBean adBean) {
        // Does nothing if either argument is null. The campaign, creative and schedule ids are
        // always written, turned into strings by concatenation with "". Each string field is
        // copied only when it is non-empty, so an empty advert value leaves whatever the bean
        // already held.
        if (advert != null && adBean != null) {
            adBean.setCampaign_id(advert.getCampaignId() + "");
            String campaignTitle = advert.getCampaignTitle();
            if (!TextUtils.isEmpty(campaignTitle)) {
                adBean.setCampaign_title(campaignTitle);
            }

            String merchantDept = advert.getCampaignMerchantDept();
            if (!TextUtils.isEmpty(merchantDept)) {
                adBean.setCampaign_merchant_dept(merchantDept);
            }

            String title = advert.getTitle();
            if (!TextUtils.isEmpty(title)) {
                adBean.setCreative_title(title);
            }

            String description = advert.getDescription();
            if (!TextUtils.isEmpty(description)) {
                adBean.setCreative_description(description);
            }

            String linkUrl = advert.getLinkUrl();
            if (!TextUtils.isEmpty(linkUrl)) {
                adBean.setCreative_linkUrl(linkUrl);
            }

            adBean.setCreative_id(advert.getCreativeId() + "");

            String imgUrl = advert.getImgUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                adBean.setCreative_imgUrl(imgUrl);
            }

            String formUrl = advert.getFormUrl();
            if (!TextUtils.isEmpty(formUrl)) {
                adBean.setCreative_formUrl(formUrl);
            }

            // The schedule id is stored as the bean's item_id.
            adBean.setItem_id(advert.getScheduleId() + "");
            String fromType = advert.getFromType();
            if (!TextUtils.isEmpty(fromType)) {
                adBean.setFrom_type(fromType);
            }


            String fromId = advert.getFromId();
            if (!TextUtils.isEmpty(fromId)) {
                adBean.setFrom_id(fromId);
            }

            String resourceId = advert.getResourceId();
            if (!TextUtils.isEmpty(resourceId)) {
                adBean.setResource_id(resourceId);
            }

            String resourceType = advert.getResourceType();
            if (!TextUtils.isEmpty(resourceType)) {
                adBean.setResource_type(resourceType);
            }

            String from_tag = advert.getFromTag();
            if (!TextUtils.isEmpty(from_tag)) {
                adBean.setFrom_tag(from_tag);
            }
        }
    }

    public void reportEvent(String category, String action, String label, String value) {
    }

    /**
     * Called when the main screen opens: every event tracked after it carries the device facts of
     * getDeviceInfo as super properties.
     */
    public void register(Activity activity) {
        // The activity argument is not used. The properties come only from getDeviceInfo,
        // converted from the HashMap into a JSONObject.
        SensorsDataAPI.sharedInstance().registerSuperProperties(new JSONObject(getDeviceInfo()));
    }

    /**
     * Records where an item was entered from (for example a live room from the recommended list),
     * as an "origin" event with the item's id, type and title.
     */
    public void recordOrigin(String itemId, String origin, String itemType, String itemTitle) {
        // Any of the four values may be null. org.json's put with a null value removes the key
        // instead of failing, so a null title simply leaves item_title out of the event.
        try {
            JSONObject properties = new JSONObject();
            properties.put("item_id", itemId);
            properties.put("origin", origin);
            properties.put("item_type", itemType);
            properties.put("item_title", itemTitle);
            SensorsDataAPI.sharedInstance().track("origin", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 自动埋点中userProfile的上报
     */
    public void uploadProfile(Context context) {
        // profileSetOnce keeps values that are already set. So first_open_app5_version holds the
        // epoch-millisecond time of the first call, and is_enable_push_first holds the
        // notification state at that time.
        try {
            JSONObject arg = new JSONObject();
            arg.put("first_open_app5_version", System.currentTimeMillis());
            arg.put("is_enable_push_first", PushNotificationHelper.isNotificationEnabled(context));
            arg.put("utm", UserManager.getInstance().getUtm());
            SensorsDataAPI.sharedInstance().profileSetOnce(arg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Kept outside the try so it still runs if building the once-only object failed.
        // profileSet overwrites, so is_enable_push follows the current notification state on each
        // call.
        SensorsDataAPI.sharedInstance().profileSet("is_enable_push", PushNotificationHelper.isNotificationEnabled(context));


    }

    /**
     * Builds a fresh map on each call. The IMEI key holds the value returned by
     * UserManager.getDeviceId().
     */
    public HashMap<String, String> getDeviceInfo() {
        HashMap<String, String> track = new HashMap<>();
        track.put("device_type", "android");
        String SN = UserManager.getInstance().getDeviceId();
        track.put("IMEI", SN);
        return track;
    }


    /**
     * Sends the bean through trackEvent as the event "$WebPageLeave".
     */
    public void trackWebPageLeave(ShareEventsBean bean) {
        if (bean != null) {
            trackEvent("$WebPageLeave", bean);
        }
    }

    /**
     * Needs both a view and a bean. The utm fallback changes the caller's bean, not a copy. Any
     * exception from fastjson, org.json or the SDK is caught and printed, so the caller never sees
     * it.
     */
    public void trackAppClick(View view, AppClickBean bean) {
        if (view != null && bean != null) {
            try {
                if (TextUtils.isEmpty(bean.getUtm())) {
                    String utm = UserManager.getInstance().getUtm();
                    if (!TextUtils.isEmpty(utm)) {
                        bean.setUtm(utm);
                    }
                }

                // fastjson produces the text, and org.json reparses it because the SDK takes a
                // JSONObject.
                SensorsDataAPI.sharedInstance()
                        .trackViewAppClick(view, new JSONObject(JSON.toJSONString(bean, true)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Generic path: the bean's serialized fields become the properties of the named event. Only
     * JSONException is caught here.
     */
    public void trackEvent(String eventName, ShareEventsBean bean) {
        if (bean != null) {
            try {
                SensorsDataAPI.sharedInstance()
                        .track(eventName, new JSONObject(JSON.toJSONString(bean, true)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same path as trackEvent, with the fixed name "share".
     */
    public void trackShare(ShareEventsBean eventsBean) {
        if (eventsBean != null) {
            try {
                SensorsDataAPI.sharedInstance()
                        .track("share", new JSONObject(JSON.toJSONString(eventsBean, true)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Sends the media bean as the event "play_media".
     */
    public void trackMediaPlay(MediaPlayEventsBean eventsBean) {
        if (eventsBean != null) {
            try {
                SensorsDataAPI.sharedInstance().track("play_media",
                        new JSONObject(JSON.toJSONString(eventsBean, true)));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Example: if the bean's utm is empty and UserManager returns "abc", the "click" event carries
     * utm "abc", and the bean keeps that value afterwards. If both are empty, utm stays empty.
     */
    public void trackAdClick(SystemAdBean bean) {
        if (bean != null) {
            try {
                if (TextUtils.isEmpty(bean.getUtm())) {
                    String utm = UserManager.getInstance().getUtm();
                    if (!TextUtils.isEmpty(utm)) {
                        bean.setUtm(utm);
                    }
                }

                SensorsDataAPI.sharedInstance()
                        .track("click", new JSONObject(JSON.toJSONString(bean, true)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /** A click on an element described by an advert bean (its element_* fields) is a click event too. */
    public void trackElementClick(SystemAdBean bean) {
        trackAdClick(bean);
    }

    /**
     * Same utm fallback as trackAdClick, but the event is named "present".
     */
    public void trackAdPresent(SystemAdBean bean) {
        if (bean != null) {
            try {
                if (TextUtils.isEmpty(bean.getUtm())) {
                    String utm = UserManager.getInstance().getUtm();
                    if (!TextUtils.isEmpty(utm)) {
                        bean.setUtm(utm);
                    }
                }

                SensorsDataAPI.sharedInstance()
                        .track("present", new JSONObject(JSON.toJSONString(bean, true)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
