/*
 * Shows a list of topics with a load-more footer, reports an exposure event for each bound topic
 * row, and lets a favorites screen remove a topic after confirmation. A delete tap stores the row
 * index in the shared position field and shows a confirm dialog that is built once. Confirming
 * sends a form request using the user identity read in the constructor. The reply is moved to the
 * fragment's activity UI thread, where success removes topics[position] and rebinds the whole
 * list. Because position is shared, the request and the removal both use the index from the latest
 * delete tap.
 */
package app.post;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.data.community.response.TopicBean;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.client.callback.StringCallback;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.holder.FooterViewHolder;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.utils.BitmapUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import customview.ConfirmDialogHelper;

import https.HttpHelper;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import utils.MyToast;

/**
 * 话题列表
 */
public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<TopicBean> topics;
    private OnTopicClickListener listener;
    private Fragment fragment;

    private boolean showDelete;
    private String pageType;
    /**
     * Index of the row whose delete icon was tapped last. cancelCollect and handleCancelResponse
     * both read it.
     */
    private int position  = 0;
    /**
     * Built on the first delete tap and reused after that, so setupDialog wires its buttons only
     * once.
     */
    private Dialog dialog;
    private RelativeLayout emptyView;
    /**
     * deviceId, loginToken and openId are read once in the constructor and sent with every cancel
     * request.
     */
    private String deviceId;
    private String loginToken;
    private String openId;

    public FooterViewHolder footerHolder;


    public TopicAdapter(Context context, List<TopicBean> topics, Fragment fragment, String pageType) {
        this.context = context;
        this.topics = topics;
        this.fragment = fragment;
        this.pageType = pageType;

        deviceId = UserManager.getInstance().getDeviceId();
        loginToken = UserManager.getInstance().getLoginToken();
        openId = UserManager.getInstance().getOpenId();
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, at position topics.size().
        return topics.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        //当前 View 是加载更多布局
        if (position == topics.size()) {
            // 2 marks the footer and 1 a topic row. onCreateViewHolder and onBindViewHolder test
            // for these values.
            return 2;
        } else {
            return 1;
        }
    }


    public void setListener(OnTopicClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        if (getItemViewType(i) == 2) {
            return;
        }

        TopicBean topic = topics.get(i);
        String title = topic.getTopicTitle();
        ((TopicHolder) holder).titleView.setText(title);
        ((TopicHolder) holder).descView.setText(topic.getTopicDesc());

        BitmapUtils.setImg(context, ((TopicHolder) holder).coverView, topic.getTopicCover(),
                100,75);

        // Both listeners capture the bind-time index i.
        holder.itemView.setOnClickListener(view -> onItemClick2(i,view));

        // 收藏夹中，弹窗删除
        if (showDelete) {
            ((TopicHolder) holder).deleteIcon.setVisibility(View.VISIBLE);
        } else {
            ((TopicHolder) holder).deleteIcon.setVisibility(View.GONE);
        }
        ((TopicHolder) holder).deleteIcon.setOnClickListener(v -> onDeleteClick(i, v));


        // An exposure event is sent on every bind of a topic row.
        TopEventsBean eventsBean = new TopEventsBean();
        eventsBean.setBusiness_module("话题");
        eventsBean.setPage_type(pageType);
        eventsBean.setItem_type("topic");
        eventsBean.setItem_id(String.valueOf(topic.getTopicId()));
        eventsBean.setItem_title(topic.getTopicTitle());
        // pageType must not be null, since equals is called on it. "列表页" gives the label "收藏-话题";
        // any other value gives otherLabel followed by "-话题".
        if (pageType.equals("列表页")) {
            String name1 = "收藏" + "-" + "话题";
            eventsBean.setPage_terms(name1);
        } else {
            String name2 = AnalyticsTracker.otherLabel + "-" + "话题";
            eventsBean.setPage_terms(name2);
        }
        AnalyticsTracker.getInstance().trackTopEvent(eventsBean);
    }

    @SensorsDataInstrumented
    private void onItemClick2(int i,View v){
        listener.onItemClick(i);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onDeleteClick(int i, View v) {
        if (dialog == null) {
            dialog = ConfirmDialogHelper.createDialog(context);
            setupDialog();
        }
        dialog.show();
        // The confirm handler runs on a later tap, so it sees this index even though it is set
        // after show.
        position = i;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    private void setupDialog() {
        TextView ok = dialog.findViewById(R.id.ok);
        // The three dialog views are looked up by ids from three different resource packages, so
        // the dialog layout must contain all of them.
        TextView cancel = dialog.findViewById(com.taobao.weex.R.id.cancel);
        TextView title = dialog.findViewById(io.dcloud.base.R.id.dialog_title);
        ok.setText("是");
        cancel.setText("否");
        title.setText("是否取消收藏");
        ok.setOnClickListener(v -> onConfirmClick(v));
        cancel.setOnClickListener(v -> onCancelClick(v));
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View v){
        dialog.dismiss();
        // The dialog closes before the request is sent, and nothing is shown until the reply
        // arrives.
        cancelCollect();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View v){
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 取消收藏
     */
    private void cancelCollect() {
        HashMap<String, String> params = new HashMap<>();
        // The topic at the stored position supplies the Id, and type is always "3".
        params.put("Id", "" + topics.get(position).getTopicId());
        params.put("type", "3");
        params.put("openid", openId);
        params.put("loginToken", loginToken);
        params.put("device", deviceId);
        FormBody.Builder builder = new FormBody.Builder();
        //  为请求创建请求头
        for (String key : params.keySet()) {
            // Null identity values are left out of the form body, but the params map passed to
            // HttpHelper still contains them.
            String value = params.get(key);
            if (value != null)
                builder.add(key, value);
        }
        FormBody requestStart = builder.build();

        HttpHelper.request(UrlConfig.deleteFavoriteArticleUrl, requestStart, params, new StringCallback<String>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // If the fragment is no longer attached to an activity, the error is dropped
                // without a toast.
                if (fragment.getActivity() == null) {
                    return;
                }
                fragment.getActivity().runOnUiThread(() ->
                        MyToast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(String response, int id) {
                // The reply is not handled here but passed to dispatchResponse, which moves it to
                // the UI thread.
                dispatchResponse(response);
            }

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }
        });
    }

    private void dispatchResponse(String response) {
        // Handling changes the adapter and views, so it runs on the UI thread. A reply that
        // arrives after the fragment has lost its activity is dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(() -> handleCancelResponse(response));
    }

    private void handleCancelResponse(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            int status = obj.getInt("state");
            String message = obj.getString("message");
            // A state of 1 means success. Any other value shows the server's message.
            if (status == 1) {
                topics.remove(position);
                // A full rebind is needed because each row's listeners captured their index at
                // bind time, and every index after the removed row shifts down by one.
                notifyDataSetChanged();
                // When the last topic is removed, emptyView is shown if it has been set.
                if (topics.size() == 0) {
                    if (emptyView != null) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            } else  {
                MyToast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Malformed JSON, or a missing state or message key, ends here with a generic failure
            // toast.
            e.printStackTrace();
            MyToast.makeText(context, "操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footerview, parent, false);
            footerHolder = new FooterViewHolder(view);
            footerHolder.setLoadState(0);
            return footerHolder;
        }


        View view = LayoutInflater.from(parent.getContext()).inflate(com.example.dramerex.R.layout.topicitem, parent, false);
        return new TopicHolder(view);
    }


    /**
     * Holder for topic rows. The description id comes from the com.lihang resources and the other
     * ids from the app's resources.
     */
    public static class TopicHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView descView;
        SimpleDraweeView coverView;
        ImageView deleteIcon;

        public TopicHolder(View view) {
            super(view);
            titleView = view.findViewById(com.example.dramerex.R.id.justifyTextView2);
            descView = view.findViewById(com.lihang.R.id.content);
            coverView = (SimpleDraweeView) view.findViewById(com.example.dramerex.R.id.imageView16);
            deleteIcon = view.findViewById(com.example.dramerex.R.id.ic_delete);
        }
    }

    public interface OnTopicClickListener {
        void onItemClick(int position);
    }

}
