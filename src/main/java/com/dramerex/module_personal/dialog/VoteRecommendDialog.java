/*
 * Full-screen bottom dialog that, depending on the product type, either walks the user through a
 * queue of vote questions or lists recommended products, optionally with a caller-supplied view
 * placed in a frame on top. For votes, adList works as a queue whose head is the current question.
 * showQuestion parses the head's options from its JSON html into an adapter and binds the action
 * button to submitVote. submitVote either posts the selected answer or, once the question is
 * answered, drops the head and shows the next. selectedIndex, optionIndexes and voting are shared
 * between these steps and the item click listener.
 */
package com.dramerex.module_personal.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.AdvertVoteProductBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.data.request.PostTicketRequest;
import com.dramerex.lib_coremodel.bean.data.response.AdvertVoteContent;
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse;
import com.dramerex.lib_coremodel.bean.data.response.ServiceOrderResponse;
import com.dramerex.lib_coremodel.bean.data.response.VoteAnswerInfo;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.lib_coremodel.util.VoteOptionUtils;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.advert.RecommendContentAdapter;
import com.dramerex.module_personal.advert.VoteRecommendAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class VoteRecommendDialog extends BaseDialog {
    private final Context context;
    private final JumpUrlBean jumpUrl;
    private final AdvertVoteProductBean product;
    private TextView titleView;
    /**
     * Optional view placed into the frame above the vote area; when null the separator line is
     * hidden.
     */
    private  View contentView;
    private final String path;
    /**
     * Copy of the product's ad list; for votes element 0 is the question on screen, and submitVote
     * removes it to advance.
     */
    private final ArrayList<AdvertisSystemResponse.AdvertisData.ContentsBean> adList = new ArrayList<>();
    /**
     * Position of the chosen option in the current question's parsed list, not its option key; -1
     * means nothing is chosen and blocks submission.
     */
    private int selectedIndex = -1;
    /** True from a vote's request until its answer, so that taps meanwhile send no other vote. */
    private boolean voting;
    /**
     * For each parsed option, its position in VoteOptionUtils.OPTIONS; it differs from the list
     * position when earlier keys are missing from the JSON.
     */
    private final List<Integer> optionIndexes = new ArrayList<>();
    private RecyclerView voteRecycler;
    private TextView actionButton;
    private FrameLayout frameLayout;

    public VoteRecommendDialog(Context context, JumpUrlBean jumpUrl, AdvertVoteProductBean product, String path, View contentView) {
        super(context);
        this.context = context;
        this.jumpUrl = jumpUrl;
        this.product=product;
        this.path = path;
        this.contentView = contentView;
        setCanceledOnTouchOutside(true);
        setFullScreen(true);
    }
    /**
     * Leaves contentView null, so initView hides the tag line and the frame keeps its layout
     * content.
     */
    public VoteRecommendDialog(Context context, JumpUrlBean jumpUrl, AdvertVoteProductBean product,String path) {
        super(context);
        this.context = context;
        this.jumpUrl = jumpUrl;
        this.product=product;
        this.path = path;
        setCanceledOnTouchOutside(true);

        setFullScreen(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_voterecome;
    }

    @Override
    public int getWindowAnimation() {
        return com.dramerex.lib_coremodel.R.style.pickView;
    }

    @Override
    protected void initView() {
        findViewById(R.id.img_diss).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        findViewById(R.id.rl_parentlayout).setOnClickListener(v -> {
            onOutsideClick(v);
        });

        View viewtagline = findViewById(R.id.viewtagline);
        RelativeLayout rl_vote = findViewById(R.id.rl_vote);
        LinearLayout ly_product = findViewById(R.id.ly_product);
        titleView = findViewById(R.id.tv_vote_title);
        frameLayout=findViewById(R.id.fralayout);
        voteRecycler = findViewById(R.id.recyclerviewvote);
        RecyclerView recyclerViewproduct = findViewById(R.id.recyclerViewproduct);
        voteRecycler.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewproduct.setLayoutManager(new LinearLayoutManager(context));

        actionButton = findViewById(R.id.tv_post);
        if(contentView!=null){
            frameLayout.removeAllViews();
            frameLayout.addView(contentView);
        }else{
            viewtagline.setVisibility(View.GONE);
        }
        if (product!=null) {
           String type = product.getType();
           List<AdvertisSystemResponse.AdvertisData.ContentsBean> productAdList = product.getAdList();
           adList.clear();
           // Copies the list, so removing answered questions leaves the product's own list
           // unchanged.
           adList.addAll(productAdList);
           // Requires a non-null type; any type other than the two below sets no visibility.
           if (type.equals("VOTE_LEADS")) {
               rl_vote.setVisibility(View.VISIBLE);
               ly_product.setVisibility(View.GONE);
               // An empty vote list shows the vote area with no question bound.
               if (adList.size() > 0) {
                   showQuestion(adList.get(0));
               }
           } else if (type.equals("PUT_LEADS")) {
               rl_vote.setVisibility(View.GONE);
               ly_product.setVisibility(View.VISIBLE);
               recyclerViewproduct.setAdapter(new RecommendContentAdapter(context,adList,jumpUrl));
           }
       }


    }

    @SensorsDataInstrumented
    private void onOutsideClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Handles the action button for the question it was bound to. An answered question advances
     * the queue. Otherwise, when no post is pending and an option is chosen, it posts the answer;
     * after success it switches the list to confirm mode and may create service orders for
     * products tied to the chosen option. The click is reported to analytics on every path.
     */
    @SensorsDataInstrumented
    private void submitVote(AdvertisSystemResponse.AdvertisData.ContentsBean content, List<AdvertVoteContent> advertVoteContents, VoteRecommendAdapter voteRecommendAdapter, String title, View v) {
        if(content.isHavesignUp()){
            // Advancing needs a second question; with one left, the answered question stays shown
            // and only a message appears.
            if (adList.size()>1){
                adList.remove(0);
                showQuestion(adList.get(0));
                // Reset after showQuestion so the new question starts with no choice, even if it
                // has a previous answer marked.
                selectedIndex=-1;
            } else{
                ToastUtils.showMessage("没有新投票了");
            }
        } else if (!voting) {
            if (selectedIndex!=-1) {
                AdvertVoteContent ad = advertVoteContents.get(selectedIndex);
                PostTicketRequest ticketRequest =new PostTicketRequest();
                ticketRequest.setVote(true);
                // getFromId must hold a decimal integer, or parseInt throws NumberFormatException.
                ticketRequest.setVoteId(Integer.parseInt(content.getFromId()));
                ticketRequest.setPath(path);
                // The list position is mapped back to the option's OPTIONS index before
                // conversion; for example, if the first key is absent and the user picks list
                // entry 0, index 1 is converted.
                ticketRequest.setVoteOption(VoteOptionUtils.toOption(optionIndexes.get(selectedIndex)));
                ticketRequest.setVoteValue(ad.getContent());
                ticketRequest.setRuleId(content.getRuleId());
                ticketRequest.setVoteTag(ad.getTag());
                ticketRequest.setAnonymousId(SensorsDataAPI.sharedInstance().getAnonymousId());
                voting = true;
                CoreApi.getInstance().postTicket(ticketRequest, new HttpCallBack<List<VoteAnswerInfo>>() {
                    @Override
                    public void onResponse(List<VoteAnswerInfo> jsonData, int code) {
                        voting = false;
                        // Marking the content answered makes the next tap advance instead of
                        // posting, and blocks further option taps.
                        content.setHavesignUp(true);
                        ToastUtils.showMessage("提交成功");
                        voteRecommendAdapter.setConfirmMode(true);
                        voteRecommendAdapter.notifyDataSetChanged();
                        actionButton.setText("下一个");
                        // Products are ordered only for options not flagged as confirm that have a
                        // non-empty product list.
                        if (!ad.isConfirm()) {
                            List<AdvertVoteContent.VoteProductInfo> productInfoList = ad.getProductInfoList();
                            if (productInfoList != null && productInfoList.size() > 0) {
                                if(jumpUrl!=null){
                                    // jumpUrl is changed in place, so the medium and spm set here
                                    // stay on the shared object that the adapters and later orders
                                    // use.
                                    jumpUrl.setOrigin_medium("问题："+title+"；所选项："+ad.getContent());
                                    String origin_spm=jumpUrl.getOrigin_spm();
                                    // Everything after the first ".c" is replaced by the medium
                                    // text. For example "a.b.cX" becomes "a.b.c" plus the medium;
                                    // without ".c" the suffix is appended, to an empty value if null.
                                    if(!TextUtils.isEmpty(origin_spm)&&origin_spm.contains(".c")){
                                        String spmPrefix=origin_spm.substring(0,origin_spm.indexOf(".c"));
                                        jumpUrl.setOrigin_spm(spmPrefix+".c"+jumpUrl.getOrigin_medium());
                                    }else{
                                        jumpUrl.setOrigin_spm((origin_spm==null?"":origin_spm)+".c"+jumpUrl.getOrigin_medium());
                                    }
                                }
                                for (AdvertVoteContent.VoteProductInfo proInfo : productInfoList
                                ) {
                                    // One order request per product, with its id parsed as an
                                    // integer; the replies are ignored.
                                    CoreApi.getInstance().createServiceOrder(jumpUrl, 1, Integer.parseInt(proInfo.getId()), "", new HttpCallBack<ServiceOrderResponse>() {
                                        @Override
                                        public void onResponse(ServiceOrderResponse jsonData, int code) {

                                        }
                                    });
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Clearing the flag lets the user retry; the content stays unanswered and
                        // the selection is kept.
                        super.onError(call, e, id);
                        voting = false;
                    }
                });
            }else{
                ToastUtils.showMessage("请选择答案");
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Renders one question: the title with its single-choice suffix, the options parsed from
     * content.getHtml(), and the action button wired to this question. When html is empty only the
     * title changes, and the recycler and button keep what the previous question set.
     */
    private void showQuestion(AdvertisSystemResponse.AdvertisData.ContentsBean content) {
        List<AdvertVoteContent> advertVoteContents = new ArrayList<>();
        String title = content.getTitle();
        if (!TextUtils.isEmpty(title)){
            String singleChoiceSuffix="（单选）";
            String str=title+singleChoiceSuffix;
            SpannableStringBuilder stringBuilder=new SpannableStringBuilder(str);
            // The span starts at title.length(), so only the appended suffix is grey; for a
            // 5-character title it covers offsets 5 to 9.
            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), title.length(), str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            titleView.setText(stringBuilder);
        }
        String html = content.getHtml();
        if (!TextUtils.isEmpty(html)){
            // A null parse result leaves the option list empty, but the adapter and button are
            // still bound.
            JSONObject jsonObject=JSON.parseObject(html);
            // Cleared per question so its positions line up with the list built below.
            optionIndexes.clear();
            if (jsonObject!=null) {
                // Options are read in VoteOptionUtils.OPTIONS order and missing keys are skipped.
                // The option index of each parsed entry is kept so list indexes map to option keys.
                int optionIndex = 0;
                for (String s : VoteOptionUtils.OPTIONS) {
                    JSON json = jsonObject.getJSONObject(s);
                    if (json != null) {
                        AdvertVoteContent ad = JSON.parseObject(json.toJSONString(), AdvertVoteContent.class);
                        // Products for an option come as a JSON array string; an empty string or a
                        // null parse result adds no product list.
                        String productJosn = ad.getProductJosn();
                        if (!TextUtils.isEmpty(productJosn)) {
                            List<AdvertVoteContent.VoteProductInfo> proList = JSON.parseArray(productJosn, AdvertVoteContent.VoteProductInfo.class);
                            if (proList != null) {
                                ad.setProductInfoList(proList);
                            }
                        }
                        advertVoteContents.add(ad);
                        optionIndexes.add(optionIndex);
                    }
                    // Incremented for every key, present or not, so it keeps counting OPTIONS
                    // positions.
                    optionIndex++;
                }
            }
            String histotyVote = content.getVoteOption();
            if(!TextUtils.isEmpty(histotyVote)){
                // A previous answer is marked as selected only if its option is among the
                // parsed options. selectedIndex is not set from it.
                int index= optionIndexes.indexOf(VoteOptionUtils.toIndex(histotyVote));
                if(index>=0&&index<advertVoteContents.size()){
                    advertVoteContents.get(index).setSelect(true);
                }
            }
            VoteRecommendAdapter voteRecommendAdapter = new VoteRecommendAdapter(context, advertVoteContents, jumpUrl,content);
            // Answered questions open in confirm mode, and the check below ignores their option
            // taps.
            voteRecommendAdapter.setConfirmMode(content.isHavesignUp());
            voteRecommendAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Single selection: the tapped entry is selected, every other one is cleared,
                    // and its list position is stored for submitVote.
                    if(!content.isHavesignUp()){
                        for (int i = 0; i < advertVoteContents.size(); i++) {
                            AdvertVoteContent ad = advertVoteContents.get(i);
                            if(i==position){
                                ad.setSelect(true);
                                selectedIndex=position;
                            }else{
                                ad.setSelect(false);
                            }
                        }
                        voteRecommendAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            voteRecycler.setAdapter(voteRecommendAdapter);
            if(content.isHavesignUp()){
                actionButton.setText("下一个");
            }else {
                actionButton.setText("提交");
            }
            // The lambda captures this question's content, list and adapter, replacing the
            // listener set for any earlier question.
            actionButton.setOnClickListener(v -> submitVote(content, advertVoteContents, voteRecommendAdapter, title, v));
        }
    }
}
