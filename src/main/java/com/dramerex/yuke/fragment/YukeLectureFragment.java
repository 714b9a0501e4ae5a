/*
 * Shows a teacher's lectures as a paged list with a load-more footer. The host calls setLectures
 * with the first page. That call replaces the list, adds the footer and toggles the empty layout.
 * Reaching the end of the list fires the load-more listener, which asks for the page in page,
 * using the "teacherId" extra from the host activity's intent. An empty page stops further
 * requests. A failed reply or error sets the footer to status 3 and leaves page unchanged. The
 * reply callbacks use footerHolder, which only setLectures creates, so setLectures must run before
 * any load-more reply arrives.
 */
package com.dramerex.yuke.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beans.YuKeRecomedCourseBean;

import com.dramerex.data.yuke.response.YukeLectureMoreResponseBean;
import com.dramerex.lib_common.base.adapter.wrapper.LoadMoreAdapter;
import com.dramerex.lib_common.base.fragment.BaseFragment;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.holder.FooterViewHolder;
import com.dramerex.yuke.adapter.YukeCourseAdapter;
import com.dramerex.yuke.api.YukeApi;
import com.pelvador.uilibs.R;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

public class YukeLectureFragment extends BaseFragment {



    private RelativeLayout emptyLayout;

    private LoadMoreAdapter adapter;
    private FooterViewHolder footerHolder;
    /**
     * Shared with YukeCourseAdapter. setLectures clears and refills it, and each load-more reply
     * appends to it.
     */
    private List<YuKeRecomedCourseBean> recomments = new ArrayList<>();

    /**
     * Becomes false after an empty page; loadLectures then returns at once.
     */
    private boolean hasMore = true;
    /**
     * Starts at 2 because the first page arrives through setLectures. It advances only after a
     * non-empty page.
     */
    private int page = 2;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(com.example.dramerex.R.layout.yukelecturefragment, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        RecyclerView swipeTarget = view.findViewById(R.id.swipe_target);
        emptyLayout = view.findViewById(R.id.nulllayout);


        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        YukeCourseAdapter courseAdapter = new YukeCourseAdapter(getActivity(), recomments);

        // The wrapper adds the footer row and reports when the list end is reached.
        adapter = new LoadMoreAdapter<>(courseAdapter);
        swipeTarget.setAdapter(adapter);
        adapter.setOnLoadMoreListener(() -> {
            loadLectures();
        });

    }

    private void loadLectures() {
        if (!hasMore) {
            return;
        }
        if (getActivity() != null) {
            Intent intent = getActivity().getIntent();
            // Falls back to 0 when the activity was started without the extra.
            long teacherId = intent.getLongExtra("teacherId", 0L);
            YukeApi.getInstance().getYukeLectureMore(teacherId, page, new HttpCallBack<YukeLectureMoreResponseBean>() {
                @Override
                public void onResponse(YukeLectureMoreResponseBean response, int id) {
                    if (response.isResult()) {
                        YukeLectureMoreResponseBean responseBean = response;
                        // Items are appended before the size check; an empty page adds nothing.
                        recomments.addAll(responseBean.getData());
                        adapter.notifyDataSetChanged();
                        // Example: page 2 returns 10 items, so page becomes 3. Page 3 then returns
                        // 0 items, so hasMore turns false and the footer shows status 4.
                        if (responseBean.getData().size() == 0) {
                            hasMore = false;
                            footerHolder.setStatus(4);
                        } else {
                            hasMore = true;
                            page++;
                        }
                    } else {
                        ToastUtils.show(response.getMessage());
                        // page is not advanced, so the next load-more request asks for the same
                        // page again.
                        footerHolder.setStatus(3);
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    footerHolder.setStatus(3);
                }
            });
        }
    }

    public void setLectures(List<YuKeRecomedCourseBean> lectures) {
        recomments.clear();
        this.recomments.addAll(lectures);
        // With no activity attached, the list is still replaced, but no footer is added, the
        // adapter is not notified and the empty layout is not updated.
        if (getActivity() != null) {
            footerHolder = new FooterViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.footerview, null));
            adapter.addFooterView(footerHolder.itemView);
            // The footer is given status 1 here. The load-more callbacks later switch it to 3 or
            // 4.
            footerHolder.initStatus(1,20);
            adapter.notifyDataSetChanged();
            if (recomments.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }

        }
    }
}
