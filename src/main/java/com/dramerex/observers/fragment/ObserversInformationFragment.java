/*
 * Shows a paged list of one group's documents (the group's gid comes from the arguments) inside a
 * footer-wrapped adapter that shares dataList with this fragment. loadData fetches a page, then
 * either replaces or appends depending on loadMode. Scrolling to the bottom triggers the next
 * page, and an RxBus refresh event restarts from page 1. page, loadMode, hasMore and requestSeq
 * are shared between the scroll listener, the refresh handler and the response callback. A
 * separate chain records a document view, then opens a local copy or fetches a link for a download
 * dialog whose add button queues the download in the host activity.
 */
package com.dramerex.observers.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.observers.response.ObserversInformationResponse;
import com.dramerex.data.observers.response.ObserversInformationResponse.DataBean;
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter;
import com.dramerex.lib_common.base.fragment.BaseFragment2;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.OriginData;
import com.dramerex.lib_coremodel.events.RefreshObserverListListener;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.lib_coremodel.util.MediaFileUtils;
import com.dramerex.module.channel.R;
import com.dramerex.module_personal.dialog.DocumentDownloadDialog;
import com.dramerex.module_personal.repository.UserInfoRepository2;
import com.dramerex.observers.adapter.ObserversInformationMixAdapter;
import com.dramerex.observers.api.ObserverApi;
import com.dramerex.observers.controller.activity.ObserversHomeActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ObserversInformationFragment extends BaseFragment2 implements BaseRecyclerAdapter2.OnItemClickListener, RefreshObserverListListener {

    private HeaderFooterAdapter adapter;

    private String questionUrl;

    private JumpUrlBean jumpUrlBean;

    /**
     * Final because the adapter built in initView holds this same instance; loadData clears and
     * refills it in place and then notifies the wrapper.
     */
    private final List<DataBean> dataList = new ArrayList<>();

    /**
     * Next page to request: it starts at 1, advances after each non-null response and is reset to
     * 1 on refresh.
     */
    private int page = 1;

    /**
     * 1 marks a refresh and 2 a load-more; any value other than 2, including the initial 0, makes
     * the next response replace the list instead of appending to it.
     */
    private int loadMode = 0;

    private RelativeLayout hintLayout;

    /**
     * Load-more gate. It is cleared when a load-more starts so repeated idle events do not send
     * duplicate requests, and set again on a full page or when a load-more fails.
     */
    private boolean hasMore;

    /**
     * Each request captures the incremented value, and a response whose captured value no longer
     * matches is dropped, so only the latest request touches the list.
     */
    private int requestSeq;

    private LinearLayout footerLayout;

    /**
     * Set on each item tap; onRefreshObserver reads it when needRefreshDocument is set.
     */
    private DataBean currentItem;
    private boolean needRefreshDocument;
    private DocumentDownloadDialog presenter;
    /**
     * Guards the dialog's add button: the first tap clears it, and the next link response from
     * requestLinkUrl sets it again.
     */
    private boolean canClick = true;
    private String gid;

    /**
     * All four strings go into the arguments, but onCreate reads back only gid and questionUrl.
     */
    public static ObserversInformationFragment newInstance(String key, String gid, String observersName, String questionUrl) {
        ObserversInformationFragment fragment = new ObserversInformationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putString("observersName", observersName);
        bundle.putString("gid", gid);
        bundle.putString("questionUrl", questionUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return com.example.dramerex.R.layout.fragment_observers_information;
    }

    @Override
    protected void initUi() {
        View view = getRootView();
        initView(view);
    }

    private void openFile(@NonNull DataBean item) {
        // A missing file type stays null and returns at the empty check.
        String fileType = item.getFileType() == null ? null : item.getFileType().toLowerCase();
        if (TextUtils.isEmpty(fileType)) {
            return;
        }

        if (getActivity() != null) {
            // Looks for "<name>.<lowercased type>" in the first external media directory; for
            // example, name "Report" and type "PDF" give ".../Report.pdf". If the file exists it
            // opens directly; otherwise a download link is requested.
            String filePath = getActivity().getExternalMediaDirs()[0].getAbsolutePath() + "/" + item
                    .getName() + "." + fileType;
            File file = new File(filePath);
            if (file.exists()) {
                MediaFileUtils.openFile(getActivity(), fileType, filePath);
            } else {
                requestLinkUrl(item);
            }
        }
    }

    private void initView(View view) {
        // The loading view stays up until the first non-null response in loadData dismisses it.
        showLoadingView();
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        hintLayout = view.findViewById(com.example.dramerex.R.id.hintlayout);
        TextView tv_parent_idea = view.findViewById(com.example.dramerex.R.id.tv_parent_idea);
        tv_parent_idea.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ObserversInformationMixAdapter adapt = new ObserversInformationMixAdapter(getActivity(), dataList,jumpUrlBean);
        adapter = new HeaderFooterAdapter<>(adapt);
        // The footer holds footerLayout, whose visibility loadData toggles for the end of the list
        // and for short lists.
        View footView = LayoutInflater.from(getActivity()).inflate(com.pelvador.uilibs.R.layout.footview_observershome,
                null);
        initFooter(footView);
        adapter.addFootView(footView);
        recyclerView.setAdapter(adapter);
        adapt.setOnItemClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Fires only when scrolling has stopped and the list cannot scroll further down,
                // that is, when the bottom has been reached.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    //加载更多逻辑
                    if (hasMore) {
                        loadMode = 2;
                        // hasMore is cleared before the request so further idle events at the
                        // bottom are ignored until the response or an error restores it.
                        hasMore = false;
                        loadData();
                    }
                }
            }
        });
        tv_parent_idea.setOnClickListener(v -> {
            onTitleClick(v);
        });
    }
    @SensorsDataInstrumented
    private void onTitleClick(View view) {
        // Logged-in users open questionUrl through the filter route when it is non-empty; anyone
        // else goes to login with jumpUrlBean under "fliterBean".
        if (UserManager.getInstance().isLogin()){
            if (!TextUtils.isEmpty(questionUrl)) {
                ARouter.getInstance().build("/app/arouter/filter").withSerializable("filterbean", jumpUrlBean).withString("linkUrl", questionUrl).navigation(getActivity());
            }
        } else {
            ARouter.getInstance().build("/user/login").withSerializable("fliterBean", jumpUrlBean).navigation(getActivity());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    private void openDocument(@NonNull DataBean item) {
        String type = item.getType();
        if (getActivity() != null) {
            // Only "document" items continue to openFile; items of any other type are ignored.
            if (type.equals("document")) {
                openFile(item);
            }
        }
    }

    /**
     * Builds an OriginData with module "document", copying origin and spm from jumpUrlBean when
     * present and utm only when non-empty. It sends this through CoreApi.collect and opens the
     * document from that call's response.
     */
    private void recordDocumentView(DataBean item) {
        OriginData origin = new OriginData();
        origin.setOrigin_module("document");
        if (jumpUrlBean != null) {
            origin.setOrigin(jumpUrlBean.getOrigin());
            origin.setOrigin_spm(jumpUrlBean.getOrigin_spm());
            String utm = jumpUrlBean.getUtm();
            if (!TextUtils.isEmpty(utm)) {
                origin.setUtm(utm);
            }
        }
        CoreApi.getInstance( ).collect(item.getId(), "document", origin, new HttpCallBack<String>() {
            @Override
            public void onResponse(String s, int code) {
                // Opening waits for the collect response, so the loading view is dismissed and the
                // file opened only after the view has been recorded.
                dismissLoadingView();
                openDocument(item);
            }
        });
    }

    private void requestLinkUrl(final DataBean bean) {
        UserInfoRepository2.getInstance() .getDocumentUrl(bean.getId(),jumpUrlBean, new HttpCallBack<String>() {
            @Override
            public void onResponse(String linkUrl, int code) {
                // An empty link shows no dialog, but canClick is still restored below.
                if (!TextUtils.isEmpty(linkUrl)) {
                    bean.setLinkUrl(linkUrl);
                    // The dialog is created once and reused. It is dismissed before being shown so
                    // an instance already on screen comes back with a content view bound to this
                    // bean.
                    if (presenter == null) {
                        presenter = new DocumentDownloadDialog(getActivity());
                    }
                    View view = presenter.createContentView(  );
                    bindAddButton(view, bean);
                    presenter.dismiss( );
                    presenter.show( );

                }
                canClick = true;
            }
        });
    }

    private void bindAddButton(View view, DataBean fileBean) {
        View btnAdd = view.findViewById(com.dramerex.module_personal.R.id.tv_add);
        btnAdd.setOnClickListener(v -> onAddClick(fileBean, v));
    }
    private void initFooter(View v) {
        footerLayout = v.findViewById(com.pelvador.uilibs.R.id.ly_idea);
        TextView emptyMsg = v.findViewById(com.pelvador.uilibs.R.id.tv_idea);
        emptyMsg.setOnClickListener(this::onIdeaClick);
    }

    @SensorsDataInstrumented
    private void onIdeaClick(View view) {
        if (UserManager.getInstance().isLogin()){
            if (!TextUtils.isEmpty(questionUrl)) {
                ARouter.getInstance().build("/app/arouter/filter").withSerializable("filterbean", jumpUrlBean).withString("linkUrl", questionUrl).navigation(getActivity());
            }
        } else {
            ARouter.getInstance().build("/user/login").withSerializable("fliterBean", jumpUrlBean).navigation(getActivity());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    @SensorsDataInstrumented
    private void onAddClick(DataBean bean, View view) {
        // The first tap clears canClick, so later taps only get tracked until requestLinkUrl's
        // next response sets it again.
        if (canClick) {
            canClick = false;
            presenter.dismiss( );
            if (getActivity() != null) {
                // The host is used as ObserversHomeActivity to queue the download, and the
                // download screen opens after the item is queued.
                ObserversHomeActivity activity = (ObserversHomeActivity) getActivity();
                //文件下载
                activity.enqueueDownload(bean);
                ARouter.getInstance().build("/personal/download").withSerializable("jumpurldata",jumpUrlBean).navigation(getActivity());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void loadData() {
        // seq captures this request's number for the stale-response check in both callbacks.
        final int seq = ++requestSeq;
        // Requests the current page for gid; the third argument is fixed at 0.
        ObserverApi.getInstance().getInformation(gid,page,0, new HttpCallBack<ObserversInformationResponse>() {
            @Override
            public void onResponse(ObserversInformationResponse body, int code) {
                if (seq != requestSeq) {
                    return;
                }
                if (body != null) {
                    dismissLoadingView();
                    List<DataBean> list = body.getData();
                    // A first load or refresh replaces the list, while load-more (mode 2) appends
                    // to it.
                    if (loadMode!=2){
                        dataList.clear();
                    }
                    // A page with fewer than 20 items ends paging and shows the footer. For
                    // example, 20 items keep hasMore true and hide the footer, while 7 items set
                    // hasMore false and show it.
                    if (list.size()<20){
                        hasMore = false;
                        if (footerLayout!=null) {
                            footerLayout.setVisibility(View.VISIBLE);
                        }
                    }else {
                        hasMore = true;
                        if (footerLayout!=null) {
                            footerLayout.setVisibility(View.GONE);
                        }
                    }
                    dataList.addAll(list);
                    if (hintLayout != null) {
                        if (dataList.size() == 0) {
                            hintLayout.setVisibility(View.VISIBLE);
                        } else {
                            hintLayout.setVisibility(View.GONE);
                            // With fewer than 4 items in total, the footer is shown even if the
                            // page-size check above hid it.
                            if (dataList.size()<4&& footerLayout != null) {
                                footerLayout.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                    // page advances only on a non-null body, so a failed or empty response retries
                    // the same page.
                    page++;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else if (loadMode == 2) {
                    hasMore = true;
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Errors from superseded requests are ignored; a failed current load-more
                // re-enables paging.
                if (seq == requestSeq && loadMode == 2) {
                    hasMore = true;
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so refresh events reach this fragment
        // between those two calls.
        RxBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            gid = bundle.getString("gid", "");
            questionUrl = bundle.getString("questionUrl", "");
        }
        // jumpUrlBean comes from the host activity's trackJumpUrl, not from the arguments; it
        // stays null if the host is another activity or has none.
        if (getActivity() instanceof ObserversHomeActivity){
            ObserversHomeActivity activity = (ObserversHomeActivity) getActivity();
            if (activity.trackJumpUrl != null) {
                jumpUrlBean = activity.trackJumpUrl;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int pos) {
        /**
         * 跳转文件详情界面
         */
        DataBean item = dataList.get(pos);
        currentItem = item;
        String fileType = item.getType();
        // pos indexes dataList directly. Only "document" items navigate, passing the item id as
        // "fileId".
        if (!TextUtils.isEmpty(fileType) && fileType.equals("document")) {
            ARouter.getInstance().build("/app/filedetail").withSerializable("jumpurldata",jumpUrlBean).withInt("fileId", currentItem.getId()).navigation(getActivity());
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int pos) {
        // Long clicks are not consumed.
        return false;
    }

    @Override
    @Subscribe
    public void onRefreshObserver(RefreshObserverListListener.RefreshObserverListEvent event) {
        // Mode 1 with page 1 makes the response replace the whole list.
        loadMode = 1;
        page = 1;
        loadData();

        // One-shot flag: it is cleared before recordDocumentView runs, so the next refresh does
        // not record currentItem again.
        if (needRefreshDocument) {
            needRefreshDocument = false;
            recordDocumentView(currentItem);
        }
    }
}
