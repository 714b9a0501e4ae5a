package com.pelvador.business.utils;

import android.net.Uri;

import com.pelvador.business.data.WebinarInfo;

/** Stand-in for the live-video SDK's survey link builder (vendor code, not in the tree): the survey address with the webinar and viewer added. */
public class SurveyInternal {
    public static String createSurveyUrl(WebinarInfo webinarInfo, String questionnaireUrl) {
        if (questionnaireUrl == null || questionnaireUrl.isEmpty()) {
            return "";
        }
        return Uri.parse(questionnaireUrl).buildUpon()
                .appendQueryParameter("webinar_id", webinarInfo.webinar_id)
                .appendQueryParameter("user_id", webinarInfo.join_id)
                .build().toString();
    }
}
