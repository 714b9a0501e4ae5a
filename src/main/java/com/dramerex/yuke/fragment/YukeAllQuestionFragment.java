/*
 * Shows all questions for one lesson in a list. The lesson id comes from the "lessonID" argument
 * in onCreate. Four paths call initData to reload: loadData, refreshQuestions, and setLessonId
 * (after it changes the lesson). initUi builds the adapter over the shared questions list. Each
 * matching successful reply clears and refills that list in place. A reply that arrives after the
 * lesson has changed is dropped, so the list never shows questions from an older lesson.
 */
package com.dramerex.yuke.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.data.yuke.response.CourseQuestionResponse;
import com.dramerex.yuke.adapter.QuestionAdapter;
import com.dramerex.yuke.api.YukeApi;
import com.dramerex.lib_common.base.fragment.BaseFragment2;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.example.dramerex.R;

import java.util.ArrayList;
import java.util.List;

public class YukeAllQuestionFragment extends BaseFragment2 {

    /**
     * The adapter holds this list by reference. It is only cleared and refilled, never reassigned,
     * so notifyDataSetChanged is enough to show new data.
     */
    List<CourseQuestionResponse.QuestionBean> questions=new ArrayList<>();
    private QuestionAdapter adapter;
    /**
     * Stays -1 when there are no arguments or no "lessonID" entry.
     */
    private int lessonId = -1;

    /**
     * courseId is written into the arguments, but onCreate reads back only the lesson id.
     */
    public static YukeAllQuestionFragment newInstance(int courseId, int lessonId) {
        YukeAllQuestionFragment fragment = new YukeAllQuestionFragment();
        Bundle args = new Bundle();
        args.putInt("courseID", courseId);
        args.putInt("lessonID", lessonId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            lessonId = bundle.getInt("lessonID", -1);
            Log.e("YukeAllQuesFrag","-----------");
        }
    }


    private void initView(View root) {
        RecyclerView allQuestRecyclerView = root.findViewById(R.id.yuke_quest_recyclerview);

        allQuestRecyclerView.setLayoutManager(new LinearLayoutManager(AppContext.getContext()));
        // The adapter gets the same list object that initData refills.
        adapter=new QuestionAdapter(AppContext.getContext(),questions,false);
        allQuestRecyclerView.setAdapter(adapter);
    }
    public void refreshQuestions(){
        initData();
    }

    private void initData() {
        // Runs on every refresh, load and lesson change, so overlapping requests may finish in any
        // order; a reply for a lesson that is no longer current is ignored.
        final int requestLessonId = lessonId;
        YukeApi.getInstance().getCourseQuestions(1, requestLessonId, false, new HttpCallBack<CourseQuestionResponse>() {
            @Override
            public void onResponse(CourseQuestionResponse response, int id) {
                if (requestLessonId != lessonId) {
                    return;
                }
                if (response.isResult()) {
                    // The adapter is null if a reply arrives before initUi has built the view. In
                    // that case the reply's data is dropped, not kept for later.
                    if (questions != null && adapter != null) {
                        questions.clear();
                        List<CourseQuestionResponse.QuestionBean> data = response.getData();
                        questions.addAll(data);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.show(response.getMessage());
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question;
    }

    @Override
    protected void initUi() {
        initView(getRootView());
    }

    @Override
    protected void loadData() {
        initData();
    }
    /**
     * Any request still running for the previous lesson is ignored when it replies, because its
     * captured id no longer matches.
     */
    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
        initData();
    }


}
