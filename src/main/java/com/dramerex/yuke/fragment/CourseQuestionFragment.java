/*
 * Holds a two-page question view for a course, one page for all questions and one for the user's
 * own, plus a dialog for posting a question about the selected lesson. initTabs creates both child
 * fragments, the pager and the tab click handlers. The tab colours are set both in onPageSelected
 * and in onClick, so the two must change together. Opening the input dialog wires its send button
 * to submitQuestion, which shows a loading view and calls postQuestion; a successful response
 * closes the dialog and refreshes both lists. setSelectedLesson, called from outside, sets the
 * lesson that new questions are posted to and that both lists use. reportQaViewWhenReady sends a
 * qa_view analytics event unless that lesson was the last one reported.
 */
package com.dramerex.yuke.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dramerex.DramerexApplication;
import com.dramerex.data.yuke.response.QuestionResponse;
import com.dramerex.topic.adapter.TabPagerAdapter;
import com.dramerex.lib_common.base.fragment.BaseFragment2;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.appbar.ButtonStateWatcher;
import com.dramerex.lib_coremodel.http.statistical.request.EventClickRequest;
import com.dramerex.yuke.api.YukeApi;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.pelvador.uilibs.R;

import customview.EvaluationDialog;
import customview.EvaluationEditText;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程问答
 */
public class CourseQuestionFragment extends BaseFragment2 implements View.OnClickListener {

    private TextView allTab, mineTab;
    private ViewPager questionPager;
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    private int courseId;
    /**
     * Stays -1 until setSelectedLesson runs; the child fragments read it only when they are
     * created.
     */
    private int selectedLessonId = -1;
    /**
     * reportQaViewWhenReady treats an empty title as the lesson not being set yet.
     */
    private String lessonTitle = "";
    private YukeAllQuestionFragment allFragment;
    private YukeMineQuestionFragment mineFragment;
    private EvaluationDialog evaluationDialog;
    /**
     * Created once and bound to the first edit text found in the reused dialog, so the watcher is
     * never added twice.
     */
    private ButtonStateWatcher questionWatcher;

    @Override
    protected int getLayoutId() {
        return com.example.dramerex.R.layout.fragment_yuke_question;
    }

    /**
     * The last lesson id reported by reportQaView, used to skip duplicate reports. Starting at 0, a
     * lesson id of 0 is never reported.
     */
    private int lastReportedLessonId = 0;

    @Override
    protected void initUi() {
        initTabs(getRootView());
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            courseId = bundle.getInt("courseID", 0);
            Log.e("CourseQuestionFrag", "-----------");
        }
    }

    /**
     * The title order matches the fragment order: index 0 is the all page and index 1 is the mine
     * page.
     */
    private void initTabs(View view) {
        allTab = (TextView) view.findViewById(com.example.dramerex.R.id.tab_all);
        mineTab = (TextView) view.findViewById(com.example.dramerex.R.id.tab_mine);
        allTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
        questionPager = (ViewPager) view.findViewById(com.example.dramerex.R.id.questionviewpager);

        titles.add("全部");
        titles.add("我的");

        // The children receive whatever selectedLessonId holds now; later changes reach them
        // through setLessonId.
        allFragment = YukeAllQuestionFragment.newInstance(courseId, selectedLessonId);
        mineFragment = YukeMineQuestionFragment.newInstance(courseId, selectedLessonId);
        fragments.add(allFragment);
        fragments.add(mineFragment);
        // Uses the child fragment manager, so both pages are nested inside this fragment.
        questionPager.setAdapter(new TabPagerAdapter(AppContext.getContext(), fragments, titles, getChildFragmentManager()));
        questionPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 highlights the all tab; any other position highlights the mine tab.
                if (position == 0) {
                    allTab.setTextColor(getResources().getColor(R.color.c1color));
                    mineTab.setTextColor(getResources().getColor(R.color.c4color));
                    allTab.setBackground(getResources().getDrawable(R.drawable.c1_conner40_white_bg));
                    mineTab.setBackground(getResources().getDrawable(com.example.dramerex.R.drawable.c4_conner12_white_bg));
                } else {
                    allTab.setTextColor(getResources().getColor(R.color.c4color));
                    mineTab.setTextColor(getResources().getColor(R.color.c1color));
                    allTab.setBackground(getResources().getDrawable(com.example.dramerex.R.drawable.c4_conner12_white_bg));
                    mineTab.setBackground(getResources().getDrawable(R.drawable.c1_conner40_white_bg));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ////点击页面评论事件
        view.findViewById(com.example.dramerex.R.id.yuke_evaluationlayout).setOnClickListener(this);

    }

    public static CourseQuestionFragment newInstance(int courseId) {
        CourseQuestionFragment fragment = new CourseQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("courseID", courseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // The tab cases repeat the styling from onPageSelected, so a tab tap and a swipe leave the
        // tabs looking the same.
        switch (view.getId()) {
            case com.example.dramerex.R.id.tab_all:
                questionPager.setCurrentItem(0);
                allTab.setTextColor(getResources().getColor(R.color.c1color));
                mineTab.setTextColor(getResources().getColor(R.color.c4color));
                allTab.setBackground(getResources().getDrawable(R.drawable.c1_conner40_white_bg));
                mineTab.setBackground(getResources().getDrawable(com.example.dramerex.R.drawable.c4_conner12_white_bg));
                break;
            case com.example.dramerex.R.id.tab_mine:
                questionPager.setCurrentItem(1);
                allTab.setTextColor(getResources().getColor(R.color.c4color));
                mineTab.setTextColor(getResources().getColor(R.color.c1color));
                allTab.setBackground(getResources().getDrawable(com.example.dramerex.R.drawable.c4_conner12_white_bg));
                mineTab.setBackground(getResources().getDrawable(R.drawable.c1_conner40_white_bg));
                break;
            case com.example.dramerex.R.id.yuke_evaluationlayout:
                // The dialog is created once and reused, so evaluationDialogAction sets its
                // listeners on the same views each time the dialog opens; the text watcher is added once.
                if (evaluationDialog == null) {
                    evaluationDialog = new EvaluationDialog(getActivity(), com.example.dramerex.R.layout.yuke_evaluation_dialog);
                }
                View contentView = evaluationDialog.getContentView();
                evaluationDialogAction(contentView);
                evaluationDialog.show();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 评论框事件
     */
    private void evaluationDialogAction(View contentView) {
        // setOnClickListener replaces the listeners set when the dialog was last opened, so the
        // reused views never hold more than one handler each.
        CheckBox checkBox = contentView.findViewById(com.example.dramerex.R.id.yukeradiobutton);
        TextView send_tView = (TextView) contentView.findViewById(com.example.dramerex.R.id.textView24);
        final EvaluationEditText editText = (EvaluationEditText) contentView.findViewById(com.example.dramerex.R.id.editText1);
        if (questionWatcher == null) {
            questionWatcher = new ButtonStateWatcher(editText, send_tView);
            editText.addTextChangedListener(questionWatcher);
        }
        // Tapping the hint area hides the keyboard and also closes the dialog.
        contentView.findViewById(com.example.dramerex.R.id.hintlayout).setOnClickListener(v -> {
            hideKeyboard(editText);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        focusEditTextDelayed(editText);
        send_tView.setOnClickListener(v -> {
            submitQuestion(editText, checkBox);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard(EvaluationEditText editText) {
        // The dialog is dismissed even when no input method manager is available.
        InputMethodManager imm = (InputMethodManager) AppContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        evaluationDialog.dismiss();
    }

    /**
     * 提交评论
     */
    private void submitQuestion(EvaluationEditText editText, CheckBox checkBox) {
        // Empty text is ignored without any message. The text is not trimmed, so text made only of
        // spaces still passes this check.
        String text = editText.getText().toString();
        if (text.length() > 0) {
            boolean anonymity = checkBox.isChecked();
            showLoadingView(R.color.half_half_transparency);
            postQuestion(anonymity, text);
        }
    }

    /**
     * 延迟显示软键盘
     */
    private void focusEditTextDelayed(EvaluationEditText editText) {
        // allTab is used only to post the task. Because the task runs later on the main thread,
        // the focus request happens after onClick has called show. If initTabs has not run, no
        // keyboard is requested.
        if (allTab != null) {
            allTab.postDelayed(() -> {
                showKeyboardDelayed(editText);
            }, 50);
        }
    }


    /**
     * Posts to selectedLessonId, which is -1 if no lesson was selected. On a failed result only a
     * toast is shown and the dialog stays open with its text. On a network error only the loading
     * view is removed.
     */
    private void postQuestion(boolean anonymity, String text) {
        YukeApi.getInstance().addQuestion(selectedLessonId, anonymity, text, new HttpCallBack<QuestionResponse>() {
            @Override
            public void onResponse(QuestionResponse questionResponse, int i) {
                if (questionResponse.isResult()) {
                    evaluationDialog.dismiss();
                    ToastUtils.show(questionResponse.getMessage());
                    if (allFragment != null) {
                        allFragment.refreshQuestions();
                    }
                    if (mineFragment != null) {
                        mineFragment.refreshQuestions();
                    }
                    dismissLoadingView();
                } else {
                    ToastUtils.show(questionResponse.getMessage());
                    dismissLoadingView();
                }
            }

            @Override
            public void onError(Call httpCall, Exception e, int i) {
                super.onError(httpCall, e, i);
                dismissLoadingView();
            }
        });

    }

    private void showKeyboardDelayed(EvaluationEditText editText) {
        toggleKeyboard(editText, true);
    }

    /**
     * The show path requests focus first and then calls toggleSoftInput; this class only ever
     * calls it with show set to true.
     */
    private void toggleKeyboard(EvaluationEditText editText, boolean show) {
        if (editText.getContext() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (show) {
                editText.requestFocus();
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CourseQuestionFrag");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CourseQuestionFrag");
    }

    /**
     * Before initTabs has run the children do not exist yet; they pick up the new id when they are
     * created.
     */
    public void setSelectedLesson(int lessonId, String name) {
        this.selectedLessonId = lessonId;
        this.lessonTitle = name;

        if (allFragment != null) {
            allFragment.setLessonId(lessonId);
        }
        if (mineFragment != null) {
            mineFragment.setLessonId(lessonId);
        }
    }

    private void reportQaView() {
        // The lesson id is sent as a string in the event's id field, and the lesson title as its
        // name.
        if (lastReportedLessonId != selectedLessonId) {
            lastReportedLessonId = selectedLessonId;
            AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("qa_view", "yuke", "" + selectedLessonId, lessonTitle, "app_android", DramerexApplication.getInstance().moduleName + "-雨课-播放页"));

        }
    }

    /**
     * 课时标题未设置时延迟500毫秒再上报
     */
    public void reportQaViewWhenReady() {
        // The delay is used once: after 500 ms the report goes out with whatever title is set
        // then, even if it is still empty. The no-argument Handler binds to the calling thread's
        // Looper, so this must be called on a thread that has one, such as the main thread.
        if (TextUtils.isEmpty(lessonTitle)) {
            new Handler().postDelayed(() -> {
                reportQaView();
            }, 500);
        } else {
            reportQaView();
        }
    }
}
