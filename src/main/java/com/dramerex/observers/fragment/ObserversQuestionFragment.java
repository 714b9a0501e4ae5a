/*
 * Shows an observer's answered questions as a paged list. A header above the list holds the
 * signed-in user's own questions and an entry for asking a new one. loadData fetches a page of
 * answered questions and, whether it succeeds or fails, then calls loadMyQuestions. That call
 * decides whether the empty hint appears, judging both lists together. Asking needs a login. If
 * the host ObserversHomeActivity reports the user does not follow the observer, a dialog first
 * offers to follow. followAndAsk then updates the activity's follow state, posts RxBus events that
 * make subscribed lists reload, and opens the question screen.
 */
package com.dramerex.observers.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.observers.response.ObserversQuestionResponse;
import com.dramerex.data.observers.response.ReplyQuestionResponse;
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter;
import com.dramerex.lib_common.base.fragment.BaseFragment2;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.events.AskQuestionSuccessListener;
import com.dramerex.lib_coremodel.events.FocusObserverSuccessListener;
import com.dramerex.lib_coremodel.events.RefreshObserverListListener;
import com.dramerex.lib_coremodel.holder.FooterViewHolder;
import com.dramerex.module.channel.R;
import com.dramerex.observers.adapter.MyQuestionAdapter;
import com.dramerex.observers.api.ObserverApi;
import com.dramerex.observers.controller.activity.ObserversHomeActivity;
import com.dramerex.platform.api.PlatformApi;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.OpinionDialog;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

/**
 * 功    能：  观察员问答列表
 */
public class ObserversQuestionFragment extends BaseFragment2 implements RefreshObserverListListener, AskQuestionSuccessListener {
    private String observersName;
    private String gid;
    private String questionTitle;
    /**
     * Backs the main list adapter. It is mutated in place and then announced through the
     * HeaderFooterAdapter.
     */
    private final List<ObserversQuestionResponse.DataBean> questions = new ArrayList<>();
    private HeaderFooterAdapter adapter;
    /**
     * Footer state is set to 1 while further pages may follow and to 0 once a page shorter than 20
     * arrives.
     */
    private FooterViewHolder footerHelper;
    private MyQuestionAdapter myQuestionAdapter;

    private int page = 1;
    /**
     * Follows the same paging rule as the list: true only after a full page of 20. The scroll
     * listener clears it before loading, and onError restores it for failed appends.
     */
    private boolean hasMore;
    private int loadType = 0;
    private LinearLayout myQuestionLayout;
    private LinearLayout emptyLayout;
    private LinearLayout newReplyLayout;
    /**
     * Backs the header's own-question list. It is filled only by loadMyQuestions and only for
     * logged-in users.
     */
    private final List<ReplyQuestionResponse.ReplyQuestionBean> myQuestions = new ArrayList<>();
    private JumpUrlBean jumpUrlBean;

    /**
     * Stores five arguments. onCreate reads observersName, gid and questionTitle from them.
     */
    public static ObserversQuestionFragment newInstance(String key, String gid, String observersName, String questionUrl, String questionTitle) {
        ObserversQuestionFragment fragment = new ObserversQuestionFragment();
        Bundle args = new Bundle();
        args.putString("key", key);
        args.putString("observersName", observersName);
        args.putString("gid", gid);
        args.putString("questionUrl", questionUrl);
        args.putString("questionTitle", questionTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetTextI18n")
    private void initView(View inflate) {
        showLoadingView();
        RecyclerView recyclerView = inflate.findViewById(R.id.recyclerView);
        emptyLayout = inflate.findViewById(com.example.dramerex.R.id.hintlayout);
        TextView emptyAskText = inflate.findViewById(com.example.dramerex.R.id.tv_emptyask);
        TextView questionText = inflate.findViewById(com.example.dramerex.R.id.tv_question);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        MyQuestionAdapter questionAdapter = new MyQuestionAdapter(getActivity(), questions, gid);
        adapter = new HeaderFooterAdapter(questionAdapter);
        View footView = LayoutInflater.from(getActivity()).inflate(com.pelvador.uilibs.R.layout.footerview, null);
        footerHelper = new FooterViewHolder(footView);
        footerHelper.setState(1);
        View headView = LayoutInflater.from(getActivity()).inflate(com.example.dramerex.R.layout.head_observershome_question_fra, null);
        initHeaderView(headView);
        adapter.addHeaderView(headView);
        adapter.addFooterView(footView);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        if (hasMore) { //判断有无下一页
                            loadType = 2;
                            hasMore = false;
                            loadData();
                        }
                    }
                }
            }
        });

        // Prompt text example: with a questionTitle of "X" it reads "关于X可以向我提问"; an empty title
        // falls back to the short prompt. initHeaderView applies the same rule to the header's
        // prompt.
        if (!TextUtils.isEmpty(questionTitle)) {
            questionText.setText("关于" + questionTitle + "可以向我提问");
        } else {
            questionText.setText("向我提问");
        }

        emptyAskText.setOnClickListener(this::onEmptyAskClick);
    }

    /**
     * Subscribes the user to the observer identified by gid. A non-empty returned id counts as
     * success, and an empty one does nothing. On success, the host's focusInfo is updated only
     * when it already exists. Both RxBus events are posted only in that case, and the refresh
     * event reaches onRefreshObserver here and in ObserversMessageFragment. The question screen
     * then opens whether or not focusInfo existed.
     */
    private void followAndAsk() {
        PlatformApi.getInstance().subscribePlatform(gid, "observer", jumpUrlBean, new HttpCallBack<String>() {
            @Override
            public void onResponse(String observerId, int code) {
                if (!TextUtils.isEmpty(observerId)) {
                    ToastUtils.show("关注成功");

                    if (getActivity() != null && ((ObserversHomeActivity)getActivity()).focusInfo != null) {
                        ((ObserversHomeActivity)getActivity()).focusInfo.setIsFollow(true);
                        ((ObserversHomeActivity)getActivity()).focusInfo.setId(observerId);

                        RxBus.getDefault().post(new FocusObserverSuccessListener.FocusObserverSuccessEvent(((ObserversHomeActivity)getActivity()).focusInfo.getKey()));
                        RxBus.getDefault().post(new RefreshObserverListListener.RefreshObserverListEvent());
                    }

                    ARouter.getInstance().build("/observers/questionreply")
                            .withString("observerKey", gid)
                            .withInt("questionType",1)
                            .withBoolean("showAdDialog",true)
                            .navigation(getActivity());
                }
            }
        });
    }


    /**
     * Logged-out users get the own-question section hidden and no request. On a response, the
     * section is shown only when the list is non-empty. The empty hint is shown only when both
     * lists are empty, so this must run after `questions` is updated, which loadData ensures.
     */
    private void loadMyQuestions() {
        if (UserManager.getInstance().isLogin()) {
            ObserverApi.getInstance().getMyQuestions(gid, new HttpCallBack<List<ReplyQuestionResponse.ReplyQuestionBean>>() {

                @Override
                public void onResponse(List<ReplyQuestionResponse.ReplyQuestionBean> response, int code) {
                    if (response != null) {
                        myQuestions.clear();
                        myQuestions.addAll(response);
                        if (myQuestionAdapter != null) {
                            myQuestionAdapter.notifyDataSetChanged();
                        }

                        if (myQuestionLayout != null) {
                            if (myQuestions.size() > 0) {
                                myQuestionLayout.setVisibility(View.VISIBLE);
                            } else {
                                myQuestionLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (myQuestionLayout != null) {
                            myQuestionLayout.setVisibility(View.GONE);
                        }
                    }

                    if (emptyLayout != null) {
                        if (questions.size() == 0 && myQuestions.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                        }
                    }
                }

                // A failed request hides only the own-question section and leaves the empty hint
                // as it was.
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);

                    if (myQuestionLayout != null) {
                        myQuestionLayout.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            if (myQuestionLayout != null) {
                myQuestionLayout.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void initHeaderView(View inflate) {
        TextView questionText = inflate.findViewById(com.example.dramerex.R.id.tv_question);
        TextView askText = inflate.findViewById(com.dramerex.module_operationalbible.R.id.tv_ask);
        myQuestionLayout = inflate.findViewById(com.example.dramerex.R.id.ly_myquestion);
        newReplyLayout = inflate.findViewById(com.example.dramerex.R.id.ly_newreply);
        RecyclerView recyclerView = inflate.findViewById(com.example.dramerex.R.id.recyclermyask);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Without an activity, myQuestionAdapter stays null, and loadMyQuestions then skips its
        // notify.
        if (getActivity() != null) {
            myQuestionAdapter = new MyQuestionAdapter(getActivity(), myQuestions, gid);
            recyclerView.setAdapter(myQuestionAdapter);
        }

        askText.setOnClickListener(this::onAskClick);
        if (!TextUtils.isEmpty(questionTitle)) {
            questionText.setText("关于" + questionTitle + "可以向我提问");
        } else {
            questionText.setText("向我提问");
        }
    }

    @SensorsDataInstrumented
    private void onFollowAskClick(View v) {
        followAndAsk();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onAskClick(View v) {
        if (UserManager.getInstance().isLogin()) {
            askQuestion();
        } else {
            ARouter.getInstance().build("/user/login")
                    .withSerializable("fliterBean",jumpUrlBean)
                    .navigation(this.getActivity());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onEmptyAskClick(View v) {

        if (UserManager.getInstance().isLogin()) {
            askQuestion();
        } else {
            ARouter.getInstance().build("/user/login")
                    .withSerializable("fliterBean",jumpUrlBean)
                    .navigation(this.getActivity());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Opens the question screen directly when the host has no focusInfo or the user already
     * follows. Otherwise it shows a dialog whose confirm button runs followAndAsk. The host is
     * cast to ObserversHomeActivity without a type check, so this fragment is expected to live in
     * that activity.
     */
    private void askQuestion() {
        if (getActivity() != null) {
            if (((ObserversHomeActivity)getActivity()).focusInfo != null) {
                if (((ObserversHomeActivity)getActivity()).focusInfo.isIsFollow()) {
                    ARouter.getInstance().build("/observers/questionreply")
                            .withString("observerKey", gid)
                            .withInt("questionType",1)
                            .withBoolean("showAdDialog",true)
                            .navigation(getActivity());
                } else {
                    OpinionDialog dialog = new OpinionDialog(this.getActivity(), "现在关注观察员，即可向观察员提问~", "关注并提问");
                    dialog.show();
                    dialog.setConfirmListener(this::onFollowAskClick);
                }
            } else {
                ARouter.getInstance().build("/observers/questionreply")
                        .withString("observerKey", gid)
                        .withInt("questionType",1)
                        .withBoolean("showAdDialog",true)
                        .navigation(getActivity());
            }
        }


    }

    @Override
    protected int getLayoutId() {
        return com.example.dramerex.R.layout.fragment_observers_question;
    }

    @Override
    protected void initUi() {
        initView(getRootView());
    }

    @Override
    protected void loadData() {
        ObserverApi.getInstance().getQuestions(gid, page, new HttpCallBack<ObserversQuestionResponse>() {
            @Override
            public void onResponse(ObserversQuestionResponse response, int code) {
                if (response != null) {
                    dismissLoadingView();
                    List<ObserversQuestionResponse.DataBean> data = response.getData();
                    if (loadType != 2) {
                        questions.clear();
                    }

                    if (data.size() < 20) {
                        hasMore = false;
                        if (footerHelper != null) {
                            footerHelper.setState(0);
                        }
                    } else {
                        hasMore = true;
                        if (footerHelper != null) {
                            footerHelper.setState(1);
                        }
                    }
                    questions.addAll(data);
                    if (newReplyLayout != null) {
                        if (questions.size() > 0) {
                            newReplyLayout.setVisibility(View.VISIBLE);
                        } else {
                            newReplyLayout.setVisibility(View.GONE);
                        }
                    }
                    page++;

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    loadMyQuestions();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed append restores hasMore so a later scroll to the bottom retries the
                // same page, since page was not incremented. Own questions are still reloaded.
                super.onError(call, e, id);
                if (loadType == 2) {
                    hasMore = true;
                }
                loadMyQuestions();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with unregister in onDestroy, so the refresh and ask-success
        // subscriptions live for the fragment's whole lifetime.
        RxBus.getDefault().register(this);
        Bundle args = getArguments();
        if (args != null) {
            args.getString("key", "");
            observersName = args.getString("observersName", "");
            gid = args.getString("gid", "");
            questionTitle = args.getString("questionTitle", "");
        }

        // jumpUrlBean comes from the host's trackJumpUrl rather than the arguments. It stays null
        // when the host is another type or has none.
        if (getActivity() instanceof ObserversHomeActivity) {
            if (((ObserversHomeActivity)getActivity()).trackJumpUrl != null) {
                jumpUrlBean = ((ObserversHomeActivity)getActivity()).trackJumpUrl;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Subscribe
    @Override
    public void onRefreshObserver(RefreshObserverListListener.RefreshObserverListEvent event) {
        loadType = 1;
        page = 1;
        loadData();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refreshAdapter() {
        if (isAdded()) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe
    @Override
    public void askSuccess(AskQuestionSuccessListener.AskQuestionSuccessEvent event) {

        if (adapter == null) {
            return;
        }

        loadMyQuestions();


    }

}
