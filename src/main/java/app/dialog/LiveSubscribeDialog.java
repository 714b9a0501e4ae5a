/*
 * Lets the user pick live themes and subscribe to all of them in one request of type
 * "zhibo_theme". The caller's selectedIds list is changed in place as rows are tapped, and each
 * theme's defaultSelect flag and the confirm label are kept in step with it. A logged-in confirm
 * sends the comma-joined ids; success closes the dialog, prompts about notifications or shows a
 * toast, and posts LiveSubscribeRefreshEvent. Logged-out taps open the login route.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.newlive.response.LiveThemeInfoResponse;
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.dialog.OpenPushSuccessDialog;
import com.dramerex.lib_coremodel.events.LiveSubscribeRefreshListener;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.lib_coremodel.util.PushNotificationHelper;
import com.dramerex.live.adapter.LiveThemeClassifyAdapter;
import com.pelvador.uilibs.R;

import java.util.List;

public class LiveSubscribeDialog extends BaseDialog {

    private final Context context;
    private List<Integer> selectedIds;
    private final List<LiveThemeInfoResponse> themes;

    public LiveSubscribeDialog(Context context, List<LiveThemeInfoResponse> themes, List<Integer> selectedIds) {
        super(context);
        this.context = context;
        this.themes = themes;
        this.selectedIds = selectedIds;
        // Back and outside taps are ignored, so the delete icon and a successful request are the
        // only ways out.
        setCancelable(false);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initView() {

        findViewById(R.id.img_delete).setOnClickListener(v -> {
            dismiss();
        });

        findViewById(com.example.dramerex.R.id.rl_bt).setOnClickListener(v -> {
            if (UserManager.getInstance().isLogin()) {
                // An empty selection makes the confirm tap a no-op.
                if (selectedIds.size() > 0) {
                    // Builds a string like "4,9" from [4, 9], with a comma only between entries.
                    StringBuilder ids = new StringBuilder();
                    for (int i = 0; i < selectedIds.size(); i++) {
                        ids.append(selectedIds.get(i));
                        if (i != selectedIds.size() - 1) {
                            ids.append(",");
                        }
                    }
                    JumpUrlBean jumpUrlBean = new JumpUrlBean();
                    jumpUrlBean.setOrigin_module("b10");
                    jumpUrlBean.setOrigin_page("p1");
                    jumpUrlBean.setOrigin_spm("b10.p1");
                    // Same request as article themes except for the "zhibo_theme" type string; the
                    // origin fields are also b10, p1 and "b10.p1".
                    CoreApi.getInstance().subscribeAll(ids.toString(), "zhibo_theme", jumpUrlBean, new HttpCallBack<String>() {
                        @Override
                        public void onResponse(String response, int id) {
                            dismiss();
                            // Treated as enabled when the preference has never been written.
                            boolean isOpenPush = UserManager.getInstance().getBoolean("OpenPushMessage", true);
                            // The prompt's fourth argument is false when system notifications are
                            // off and true when only the stored preference is off; when both are
                            // on, only a toast is shown.
                            if (!PushNotificationHelper.isNotificationEnabled(context)) {
                                new OpenPushSuccessDialog(context, "订阅成功", "立即开启提醒，及时接收专题的最新活动提醒吧~", false, true).show();
                            } else if (!isOpenPush) {
                                new OpenPushSuccessDialog(context, "订阅成功", "立即开启提醒，及时接收专题的最新活动提醒吧~", true, true).show();
                            } else {
                                ToastUtils.show("订阅成功");
                            }
                            // Fires after the success feedback so that LiveSubscribeRefreshEvent
                            // subscribers can reload.
                            RxBus.getInstance().post(new LiveSubscribeRefreshListener.LiveSubscribeRefreshEvent());
                        }
                    });
                }
            } else {
                ARouter.getInstance().build("/user/login").navigation(context);
            }
        });

        // A local variable here, so its visibility is set once at setup and is not updated after a
        // later login.
        TextView loginView = findViewById(com.example.dramerex.R.id.tv_login);
        if (!UserManager.getInstance().isLogin()) {
            loginView.setVisibility(View.VISIBLE);
            loginView.setOnClickListener(v -> {
                ARouter.getInstance().build("/user/login").navigation(context);
            });
        }

        TextView postView = findViewById(R.id.tv_post);
        // The label starts from the preselected count, so three ids show "(已选3个)确定" with the c1
        // background.
        if (selectedIds.size() > 0) {
            postView.setText("(已选" + selectedIds.size() + "个)确定");
            postView.setBackgroundResource(R.drawable.c1_conner20_bg);
        } else {
            postView.setText("至少选择1个");
            postView.setBackgroundResource(com.example.dramerex.R.drawable.c11_conner15_bg);
        }

        RecyclerView recyclerView = findViewById(com.dramerex.module.channel.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Null themes leave no adapter, so no rows can be toggled.
        if (themes != null) {
            LiveThemeClassifyAdapter adapter = new LiveThemeClassifyAdapter(context, themes);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                    // The tap position is used directly as an index into themes, so the adapter
                    // order must match this list.
                    LiveThemeInfoResponse themeInfo = themes.get(position);
                    int id = themeInfo.getId();
                    if (selectedIds.contains(id)) {
                        themeInfo.setDefaultSelect(false);
                        // The boxed Integer is passed so the id is removed by value, not treated
                        // as a list index.
                        selectedIds.remove(Integer.valueOf(id));
                    } else {
                        themeInfo.setDefaultSelect(true);
                        selectedIds.add(id);
                    }
                    // Only this row is rebound, which is enough because only its defaultSelect
                    // flag changed.
                    adapter.notifyItemChanged(position);
                    if (selectedIds.size() > 0) {
                        postView.setText("(已选" + selectedIds.size() + "个)确定");
                        postView.setBackgroundResource(R.drawable.c1_conner20_bg);
                    } else {
                        postView.setText("至少选择1个");
                        postView.setBackgroundResource(com.example.dramerex.R.drawable.c11_conner15_bg);
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return com.example.dramerex.R.layout.dialog_livesubscribe;
    }

    @Override
    public int getWindowAnimation() {
        return 0;
    }
}
