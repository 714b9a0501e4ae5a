/*
 * Shows the current user's questions for one lesson, sending true as the third request argument.
 * The lesson id comes from the "lessonID" argument in onCreate. loadData, refreshQuestions and
 * setLessonId each call initData to reload. initUi builds the adapter over the shared questions
 * list. Each matching successful reply clears and refills that list in place. A reply for a lesson
 * that has since been replaced is ignored.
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

public class YukeMineQuestionFragment extends BaseFragment2 {
    private QuestionAdapter adapter;

    /**
     * Stays -1 when no "lessonID" argument is present.
     */
    private int lessonId = -1;
    /**
     * Handed to the adapter by reference. It is refilled in place, never replaced.
     */
    List<CourseQuestionResponse.QuestionBean> questions=new ArrayList<>();
    /**
     * courseId is stored in the arguments, but only the lesson id is read back.
     */
    public static YukeMineQuestionFragment newInstance(int courseId, int lessonId) {
        YukeMineQuestionFragment fragment = new YukeMineQuestionFragment();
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
            Log.e("YukeMineQuesFrag","-----------");
        }
    }


    private void initView(View root) {
        RecyclerView minQuestRecyclerView = root.findViewById(R.id.yuke_quest_recyclerview);

        minQuestRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The third argument is true here, matching the true flag sent with the request in
        // initData.
        adapter=new QuestionAdapter(AppContext.getContext(),questions,true);
        minQuestRecyclerView.setAdapter(adapter);
    }
    /**
     * The request is asynchronous, so the log line below runs before any reply arrives.
     */
    public void refreshQuestions(){
        initData();
        Log.e("addSucess","-----------");
    }
    private void initData() {

        // The first argument is fixed at 1 in both question fragments. A reply for a lesson that
        // is no longer current is ignored.
        final int requestLessonId = lessonId;
        YukeApi.getInstance().getCourseQuestions(1, requestLessonId, true, new HttpCallBack<CourseQuestionResponse>() {
            @Override
            public void onResponse(CourseQuestionResponse response, int id) {
                if (requestLessonId != lessonId) {
                    return;
                }
                if (response.isResult()) {
                    // The adapter is null if the reply comes before initUi, and then the reply's
                    // data is discarded.
                    if (questions != null && adapter != null) {
                        questions.clear();
                        List<CourseQuestionResponse.QuestionBean> data = response.getData();
                        questions.addAll(data);
                        if(adapter!=null){
                            adapter.notifyDataSetChanged();
                        }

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
     * Changing the lesson makes any earlier request that is still running fail the lesson check in
     * onResponse.
     */
    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
        initData();
    }
}
