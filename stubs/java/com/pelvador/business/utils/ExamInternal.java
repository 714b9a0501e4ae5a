package com.pelvador.business.utils;

import android.net.Uri;

import com.pelvador.business.data.WebinarInfo;
import com.pelvador.vhss.api.CoreApiConstant;

/** Stand-in for the live-video SDK's exam link builder (vendor code, not in the tree): the exam page ("owner") or ranking page ("rank") of a paper. */
public class ExamInternal {
    public static String createExamUrl(WebinarInfo webinarInfo, String examId, String page) {
        return Uri.parse(CoreApiConstant.API_HOST).buildUpon()
                .appendPath("exam").appendPath(page)
                .appendQueryParameter("webinar_id", webinarInfo.webinar_id)
                .appendQueryParameter("paper_id", examId)
                .appendQueryParameter("user_id", webinarInfo.join_id)
                .build().toString();
    }
}
