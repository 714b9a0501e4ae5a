/*
 * Reads the course id and the first lesson from the intent and asks YukeApi for the course. On
 * success it passes the course and both values to VodPlayActivity and closes, so this page lives
 * only while the request is in flight. On a failed answer it stays open and shows the server's
 * message.
 */
package com.dramerex.yuke.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dramerex.data.yuke.response.CouponsDetialResponse;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.yuke.api.YukeApi;

/**
 * A course's detail page (/yuke/detail), opened with the course id ("courseid") and the lesson to play first
 * ("playVideoId"): loads the course, shows its name and hands it on to VodPlayActivity, its lessons and player.
 */
@Route(path = "/yuke/detail")
public class CourseDetialActivity extends BaseActivity {

    private int courseId;
    private String playVideoId;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.dramerex.R.layout.activity_course_detial);
        // A missing "courseid" extra gives 0, and that 0 is still sent to the server as the course
        // id.
        courseId = getIntent().getIntExtra("courseid", 0);
        playVideoId = getIntent().getStringExtra("playVideoId");
        titleView = findViewById(com.example.dramerex.R.id.titleview);
        findViewById(com.example.dramerex.R.id.image_diy).setOnClickListener(v -> finish());
        YukeApi.getInstance().getCourseDetail(courseId, new HttpCallBack<CouponsDetialResponse>() {
            @Override
            public void onResponse(CouponsDetialResponse response, int errcode) {
                // The check assumes a non-null response object; a successful result with no data
                // falls through to the message toast.
                if (response.isResult() && response.getData() != null) {
                    titleView.setText(response.getData().getName());
                    Intent intent = new Intent(CourseDetialActivity.this, VodPlayActivity.class);
                    intent.putExtra("courseid", courseId);
                    intent.putExtra("videoId", playVideoId);
                    intent.putExtra("courseGroup", response.getData());
                    startActivity(intent);
                    // Finishing right after starting the player removes this page from the back
                    // stack, so going back from the player skips it.
                    finish();
                } else {
                    ToastUtils.show(response.getMessage());
                }
            }
        });
    }
}
