/*
 * Lets the user pick article themes and subscribe to all of them in one request. The selectedIds
 * list from the caller is edited in place: each row tap toggles a theme's id in it and flips that
 * theme's defaultSelect flag, and the confirm button text and background follow the count. On
 * confirm, a logged-in user's ids are joined with commas and sent with type "theme". Success
 * closes the dialog, shows either a notification prompt or a toast, and posts a refresh event on
 * RxBus. Logged-out users go to the login route, and refreshLoginView updates the login hint
 * later.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.articletheme.adapter.ThemeClassifyAdapter;
import com.dramerex.articletheme.controller.listener.ArtThemeSubscribeRefreshListener;
import com.dramerex.data.articletheme.response.ArticleThemeListResponse;
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.dialog.OpenPushSuccessDialog;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.lib_coremodel.util.PushNotificationHelper;
import com.pelvador.uilibs.R;

import java.util.List;

public class ArticleThemeSubscribeDialog extends BaseDialog {

    private final Context context;
    private List<Integer> selectedIds;
    private final List<ArticleThemeListResponse.ArticleThemeInfo> themes;
    private TextView loginView;

    public ArticleThemeSubscribeDialog(Context context, List<ArticleThemeListResponse.ArticleThemeInfo> themes, List<Integer> selectedIds) {
        super(context);
        this.context = context;
        this.themes = themes;
        this.selectedIds = selectedIds;
        // Back and outside taps cannot close it, so it closes only through the delete icon or a
        // successful subscribe.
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
                // With nothing selected the tap does nothing, and the button label already asks
                // for at least one choice.
                if (selectedIds.size() > 0) {
                    // The ids are joined with no trailing comma, so [3, 7, 12] becomes "3,7,12".
                    StringBuilder ids = new StringBuilder();
                    for (int i = 0; i < selectedIds.size(); i++) {
                        ids.append(selectedIds.get(i));
                        if (i != selectedIds.size() - 1) {
                            ids.append(",");
                        }
                    }
                    // Tags the request with origin module b10, page p1 and the combined spm
                    // "b10.p1".
                    JumpUrlBean jumpUrlBean = new JumpUrlBean();
                    jumpUrlBean.setOrigin_module("b10");
                    jumpUrlBean.setOrigin_page("p1");
                    jumpUrlBean.setOrigin_spm("b10.p1");
                    CoreApi.getInstance().subscribeAll(ids.toString(), "theme", jumpUrlBean, new HttpCallBack<String>() {
                        @Override
                        public void onResponse(String response, int id) {
                            dismiss();
                            // The stored preference defaults to true when it was never saved.
                            boolean isOpenPush = UserManager.getInstance().getBoolean("OpenPushMessage", true);
                            // There are three outcomes: system notifications off shows the prompt
                            // with false as its fourth argument, system notifications on but the
                            // stored preference off shows it with true, and both on shows only a
                            // toast.
                            if (!PushNotificationHelper.isNotificationEnabled(context)) {
                                new OpenPushSuccessDialog(context, "订阅成功", "开启通知，及时接收主题更新提醒~", false, true).show();
                            } else if (!isOpenPush) {
                                new OpenPushSuccessDialog(context, "订阅成功", "开启通知，及时接收主题更新提醒~", true, true).show();
                            } else {
                                ToastUtils.show("订阅成功");
                            }
                            // The event is posted after the success UI has run, so subscribers to
                            // SubscribeInfo can reload their state.
                            RxBus.getInstance().post(new ArtThemeSubscribeRefreshListener.SubscribeInfo());
                        }
                    });
                }
            } else {
                ARouter.getInstance().build("/user/login").navigation(context);
            }
        });

        // Kept in a field so refreshLoginView can change it later; here it is only ever made
        // visible.
        loginView = findViewById(com.example.dramerex.R.id.tv_login);
        if (!UserManager.getInstance().isLogin()) {
            loginView.setVisibility(View.VISIBLE);
            loginView.setOnClickListener(v -> {
                ARouter.getInstance().build("/user/login").navigation(context);
            });
        }

        TextView postView = findViewById(R.id.tv_post);
        // The first label reflects ids that were already preselected, so two ids give "(已选2个)确定".
        if (selectedIds.size() > 0) {
            postView.setText("(已选" + selectedIds.size() + "个)确定");
            postView.setBackgroundResource(R.drawable.c1_conner20_bg);
        } else {
            postView.setText("至少选择1个");
            postView.setBackgroundResource(com.example.dramerex.R.drawable.c11_conner15_bg);
        }

        RecyclerView recyclerView = findViewById(com.dramerex.module.channel.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // With null themes no adapter is set, so the list stays empty and the selection cannot
        // change.
        if (themes != null) {
            ThemeClassifyAdapter adapter = new ThemeClassifyAdapter(context, themes);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                    // The position indexes themes directly, so the adapter must show the themes in
                    // the same order as this list.
                    ArticleThemeListResponse.ArticleThemeInfo themeInfo = themes.get(position);
                    int id = themeInfo.getId();
                    if (selectedIds.contains(id)) {
                        themeInfo.setDefaultSelect(false);
                        // Integer.valueOf makes remove delete the value rather than the element at
                        // that index; a plain int id of 5 in the list [5] would call remove(int)
                        // and go out of bounds.
                        selectedIds.remove(Integer.valueOf(id));
                    } else {
                        themeInfo.setDefaultSelect(true);
                        selectedIds.add(id);
                    }
                    // Redraws only the tapped row so that its look matches the new defaultSelect
                    // value.
                    adapter.notifyItemChanged(position);
                    // Repeats the initial label logic, so going from 1 selection down to 0
                    // switches to "至少选择1个" and the c11 background.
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
        return com.example.dramerex.R.layout.dialog_theme_articlesubscribe;
    }

    @Override
    public int getWindowAnimation() {
        return 0;
    }

    /**
     * Shows the login hint while logged out and hides it once logged in. It does nothing before
     * initView has run, because loginView is still null then.
     */
    public void  refreshLoginView(){
        if (loginView != null) {
            if (!UserManager.getInstance().isLogin()){
                loginView.setVisibility(View.VISIBLE);
            } else {
                loginView.setVisibility(View.GONE);
            }
        }
    }
}
