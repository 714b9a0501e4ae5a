/*
 * Offers a one-tap subscription to the guide categories that are not yet subscribed. It shows
 * their titles joined by 、 and sends all their keys in a single request. On success, every listed
 * bean is marked subscribed and given the response as its cancel id. The host screen's list is
 * then redrawn.
 */
package dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.data.response.thesea.GuideClassifyBean;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.example.dramerex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers to subscribe, in one go, to the guide categories of the page that the user has not
 * subscribed to yet; each then shows as subscribed.
 */
public class GuideSubscribeDialog extends BaseDialog {
    /**
     * These are the same bean objects as in the caller's list, not copies, so marking them here
     * changes the caller's data too.
     */
    private final List<GuideClassifyBean> categories = new ArrayList<>();
    private final JumpUrlBean jumpUrl;

    public GuideSubscribeDialog(Context context, List<GuideClassifyBean> subscribeData, JumpUrlBean jumpUrl) {
        super(context);
        this.jumpUrl = jumpUrl;
        // Beans already subscribed are dropped here, so they are neither shown nor sent;
        // subscribeData must not be null.
        for (GuideClassifyBean bean : subscribeData) {
            if (!bean.isHaveSubscribe()) {
                categories.add(bean);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_guide_success;
    }

    @Override
    protected void initView() {
        List<String> titles = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        // Titles and keys are filled in one pass, so both lists keep the same order.
        for (GuideClassifyBean bean : categories) {
            titles.add(bean.getTitle());
            keys.add(bean.getCategoryKey());
        }
        ((TextView) findViewById(R.id.tv_title)).setText("订阅指南品类");
        ((TextView) findViewById(R.id.tv_content)).setText(TextUtils.join("、", titles));
        TextView subscribe = findViewById(R.id.tv_open);
        subscribe.setText("一键订阅");
        subscribe.setOnClickListener(v -> {
            // The dialog closes before the request is sent. With no unsubscribed category there is
            // nothing to send, so the tap only closes it.
            dismiss();
            if (keys.isEmpty()) {
                return;
            }
            // Keys are sent as one comma-joined string, so "a" and "b" become "a,b".
            CoreApi.getInstance().subscribeAll(TextUtils.join(",", keys), "category_group", jumpUrl, new HttpCallBack<String>() {
                @Override
                public void onResponse(String response, int id) {
                    for (GuideClassifyBean bean : categories) {
                        bean.setHaveSubscribe(true);
                        // Every category gets the same response as its cancel id.
                        bean.setCancelId(response);
                    }
                    // the guide's rows already drawn read 已订阅 too
                    ((RecyclerView) ((Activity) mContext).findViewById(R.id.recyclecontent)).getAdapter().notifyDataSetChanged();
                    ToastUtils.show("订阅成功");
                }
            });
        });
        findViewById(R.id.img_cancel).setOnClickListener(v -> dismiss());
    }
}
