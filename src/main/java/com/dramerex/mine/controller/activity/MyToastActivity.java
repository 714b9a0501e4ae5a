/*
 * Shows the signed-in user's message list and lets them open, mark read or delete messages, one at
 * a time or all at once. It also reports the remaining unread state to the caller on exit. Every
 * server call posts a form built from the same user fields (openid, loginToken, device) plus a
 * message id. Each HttpCallback passes its reply to an on…Result method, which switches to the UI
 * thread; an apply… method then parses the JSON and updates messageList, the adapter and the empty
 * or error views. unreadCount is recounted on each list load and decides, on back, what havePush
 * and canceltoast say.
 */
package com.dramerex.mine.controller.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import beans.WXMessage;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.dramerex.DramerexApplication;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.http.client.callback.HttpCallback;
import com.dramerex.lib_common.utils.NetworkUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.util.DocumentDbHelper;
import com.dramerex.mine.adapter.MessageAdapter;
import com.dramerex.mine.adapter.MessagePopupWindow;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import customview.SwipeListView;

import https.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.MyToast;

@Route(path = "/mine/toast")
public class MyToastActivity extends BaseActivity implements View.OnClickListener {
    private SwipeListView listView;
    private MessageAdapter adapter;
    /**
     * The same list instance is given to MessageAdapter in initListView, so it is cleared and
     * refilled in place and never reassigned.
     */
    private List<WXMessage> messageList = new ArrayList<>();
    /**
     * Number of list entries with state 0. It is recounted on each load, adjusted after successful
     * mark-read replies, and read on back to choose havePush.
     */
    private int unreadCount = 0;
    /**
     * Index of the message whose single delete just returned, set on the UI thread from indexOf,
     * so it is -1 when that message is no longer in the list.
     */
    private int position;
    private RelativeLayout hintLayout;
    private ImageView postButton;
    /**
     * Created on the first title-button click; the popup item handlers only run after that has
     * happened.
     */
    private MessagePopupWindow popupWindow;
    /**
     * Error overlay shown by showNetworkError; tapping it hides it and reloads the list.
     */
    private View noWifiView;
    /**
     * Automatic retries of the current list load; each loadMessages call resets it.
     */
    private int retryCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_toast);
        // The views and the adapter must exist before loading, because the reply handlers touch
        // hintLayout, adapter and listView.
        initViews();
        initListView();
        loadMessages("0");

    }


    /**
     * Receives the delete-all reply from the HTTP callback and moves handling to the UI thread,
     * since applyDeleteResult changes the adapter's list and views.
     */
    private void onDeleteResult(final String result, final boolean isAllDelete) {
        Log.e("getDeleteResult", "---------------------------" + result);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                applyDeleteResult(result, isAllDelete);
            }
        });
    }

    private void onSingleDeleteResult(final String result, final WXMessage message) {
        Log.e("getDeleteResult", "---------------------------" + result);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Finds the message's position again instead of keeping the tapped index, because
                // a reload may have changed the list while the request was in flight.
                position = messageList.indexOf(message);
                applyDeleteResult(result, false);
            }
        });
    }

    /**
     * Mark-read replies take the same path to the UI thread; isAllCall picks between resetting and
     * decrementing unreadCount.
     */
    private void onCallResult(final String result, final boolean isAllCall) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                applyCallResult(result, isAllCall);
            }
        });
    }

    /**
     * Hands a list reply to applyMessageList on the UI thread, where the list and hint view are
     * updated.
     */
    private void onListResult(final String result) {
        Log.e("getToastList", "---------------------------" + result);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                applyMessageList(result);
            }
        });
    }

    // 初始化列表
    private void initListView() {
        listView = (SwipeListView) this.findViewById(R.id.swipelistview);
        // The adapter shares messageList and takes the swipe menu width from the list view.
        adapter = new MessageAdapter(this, messageList,
                listView.getRightViewWidth());
        //注册点击和删除监听
        adapter.setOnItemClickListener((view, rightMenu) -> deleteMessage(view, rightMenu));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
               onMessageItemClick(parent, view, position, id);
            }
        });
    }

    // 绑定弹出菜单按钮点击事件
    private void bindPopupItems(View itemView) {
        // Runs once, when the popup is first built, so each menu handler is attached a single
        // time.
        itemView.findViewById(R.id.signread).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                markAllRead(v);
            }
        });
        itemView.findViewById(R.id.alldelete).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteAllMessages(v);
            }
        });

    }

    // 加载消息
    private void loadMessages(String lastMessageId) {
        // Each new load starts with a fresh retry budget.
        retryCount = 0;
        final HashMap<String, String> params = new HashMap<>();
        // Every caller in this class passes "0"; appending an empty string leaves the value
        // unchanged.
        params.put("lastMessageId", lastMessageId + "");
        params.put("openid", UserManager.getInstance().getOpenId());
        params.put("loginToken", UserManager.getInstance().getLoginToken());
        params.put("device", UserManager.getInstance().getDevice());
        FormBody.Builder a = new FormBody.Builder();
        Set<String> keys = params.keySet();
        // Null user fields are left out of the form body, while the whole map, nulls included,
        // still goes to HttpHelper.post. HashMap order means the form field order is not fixed.
        for (String key : keys) {
            String value = params.get(key);
            if (value != null) {
                a.add(key, value);
            }
        }
        final RequestBody build = a.build();
        HttpHelper.post(UrlConfig.messageListUrl, build, params,
                new HttpCallback<String>() {


                    @Override
                    public void onError(Call httpCall, Exception e, int id) {
                        // Retries only while a network is reported and fewer than three retries
                        // have run, reusing the same body and this callback. For example, four
                        // failures in a row take retryCount to 1, 2 and 3, and then
                        // onRequestFailed runs.
                        if (NetworkUtils.isNetworkConnected(MyToastActivity.this) && retryCount < 3) {
                            retryCount++;
                            //失败自动重连
                            HttpHelper.post(UrlConfig.messageListUrl, build, params, this);
                            Log.e("onFailure", "重连服务器------" + retryCount);
                        } else {
                            onRequestFailed();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        onListResult(response);
                    }

                    @Override
                    public String parseNetworkResponse(Response response, int id) {
                        return null;
                    }
                });
    }

    private void initViews() {
        findViewById(R.id.back).setOnClickListener(this);
        postButton = (ImageView) this.findViewById(R.id.titlerightpost);
        postButton.setOnClickListener(this);
        hintLayout = (RelativeLayout) this.findViewById(R.id.hintlayout);
        // The empty-list hint only records the click for analytics.
        hintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        noWifiView = findViewById(R.id.nowifiview);
        noWifiView.setOnClickListener(this);
    }

    // 处理删除结果
    private void applyDeleteResult(String result, boolean isAllDelete) {
        try {
            // Both state and message must be present. If either is missing, the exception is only
            // printed and the list stays unchanged.
            JSONObject jsonObject = new JSONObject(result);
            int state = jsonObject.getInt("state");
            String errorMessage = jsonObject.getString("message");
            // state 1 counts as success; any other value shows the server's message as a toast.
            if (state == 1) {
                if (isAllDelete) {
                    // Clearing in place empties the adapter's list too, and the empty hint is
                    // shown directly rather than through a reload.
                    messageList.clear();
                    MobclickAgent.onEvent(this, "mymessagedelete_id");
                    hintLayout.setVisibility(View.VISIBLE);
                } else {
                    // Removes the row of the deleted message, looked up again when the reply
                    // arrives; nothing is removed if it is no longer in the list.
                    if (position >= 0) {
                        messageList.remove(position);
                    }
                    // Closes the swiped row's menu after the row has been handled.
                    listView.hideRightView();
                }
                adapter.notifyDataSetChanged();
                MyToast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
            } else {
                MyToast.makeText(this, errorMessage,
                        Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 处理标记已读结果
    private void applyCallResult(String result, boolean isAllSign) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int state = jsonObject.getInt("state");
            String errorMessage = jsonObject.getString("message");
            if (state == 1) {
                // Any successful mark reloads the list, which recounts unreadCount when that reply
                // arrives; the adjustment below holds only until then.
                loadMessages("0");
                MobclickAgent.onEvent(this, "mymessagecall_id");
                if (isAllSign) {
                    unreadCount = 0;
                } else {
                    // One message has been marked, so for example 3 unread becomes 2. No lower
                    // bound is kept here, and the back handlers treat any value below 1 as none
                    // unread.
                    unreadCount = unreadCount - 1;
                }
            } else {
                MyToast.makeText(this, errorMessage,
                        Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 处理消息列表
    private void applyMessageList(String result) {
        try {
            JSONObject jsonobject = new JSONObject(result);
            JSONArray array = jsonobject.getJSONArray("list");
            // the list replaces the previous one, so the unread count is recounted
            unreadCount = 0;
            for (int i = 0; i < array.length(); i++) {
                // A state of 0 marks an unread entry; for example, states [0, 1, 0] give
                // unreadCount 2.
                if (array.getJSONObject(i).getInt("state") == 0) {
                    unreadCount++;
                }
            }
            messageList.clear();
            // The same array is converted to WXMessage objects, so the counted entries and the
            // shown rows come from one reply.
            List<WXMessage> list = JSON.parseArray(array.toString(),
                    WXMessage.class);
            messageList.addAll(list);
            Log.e("postList", "---------------------------" + messageList.size());
            adapter.notifyDataSetChanged();
            // The empty-list hint tracks whether the new list has any rows.
            if (messageList.size() > 0) {
                hintLayout.setVisibility(View.GONE);
            } else {
                hintLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            // A reply without a list array, or with an entry lacking state, ends up here. The old
            // rows stay, unreadCount may be partly counted, and the error view is shown.
            e.printStackTrace();
            showNetworkError();
        }
    }

    // 删除单条消息
    private void deleteMessage(View view, int rightMenu) {
        // Captures the message object rather than only the index, so the reply handler can find
        // its current position.
        final WXMessage message = messageList.get(rightMenu);
        final HashMap<String, String> params = new HashMap<>();
        params.put("messageId", message.getMessageId() + "");
        params.put("openid", UserManager.getInstance().getOpenId());
        params.put("loginToken", UserManager.getInstance().getLoginToken());
        params.put("device", UserManager.getInstance().getDevice());
        FormBody.Builder a = new FormBody.Builder();
        Set<String> keys = params.keySet();
        for (String key : keys) {
            String value = params.get(key);
            if (value != null) {
                a.add(key, value);
            }
        }
        final FormBody build = a.build();
        HttpHelper.post(UrlConfig.deleteMessageUrl, build, params,
                new HttpCallback<String>() {

                    @Override
                    public void onError(Call httpCall, Exception e, int id) {
                        // A failed delete leaves the list as it is and shows the error view.
                        onRequestFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        onSingleDeleteResult(response, message);
                    }

                    @Override
                    public String parseNetworkResponse(Response response, int id) {
                        return null;
                    }
                });
    }

    // 点击消息
    @SensorsDataInstrumented
    private void onMessageItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
        WXMessage message = messageList.get(position);
        // Only unread entries (state 0) send a mark-read request. The navigation below runs at
        // once either way, without waiting for that reply.
        if (message.getState() == 0) {
            final HashMap<String, String> params = new HashMap<>();
            params.put("messageId", message.getMessageId() + "");
            params.put("openid", UserManager.getInstance().getOpenId());
            params.put("loginToken", UserManager.getInstance().getLoginToken());
            params.put("device", UserManager.getInstance().getDevice());
            FormBody.Builder a = new FormBody.Builder();
            Set<String> keys = params.keySet();
            for (String key : keys) {
                String value = params.get(key);
                if (value != null) {
                    a.add(key, value);
                }
            }
            final FormBody build = a.build();
            HttpHelper.post(UrlConfig.markMessageUrl, build, params,
                    new HttpCallback<String>() {

                        @Override
                        public void onError(Call httpCall, Exception e, int id) {
                            onRequestFailed();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            onCallResult(response, false);
                        }

                        @Override
                        public String parseNetworkResponse(Response response, int id) {
                            return null;
                        }
                    });
        }
        String url = message.getUrl();
        Log.e("url", "-----------------------" + url);
        // Opens the message's url through the router path, passing it as linkUrl.
        ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", url).navigation(MyToastActivity.this);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    // 标记全部已读--确定
    @SensorsDataInstrumented
    private void markAllRead(View v) {
        // Toggles the open popup first, so it goes away even when the list is empty and no request
        // is sent.
        popupWindow.toggle(postButton);
        if (messageList.size() == 0) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        final HashMap<String, String> params = new HashMap<>();
        // Sends messageId 0 instead of a real id, and the reply is handled as an all-read result.
        params.put("messageId", 0 + "");
        params.put("openid", UserManager.getInstance().getOpenId());
        params.put("loginToken", UserManager.getInstance().getLoginToken());
        params.put("device", UserManager.getInstance().getDevice());
        FormBody.Builder a = new FormBody.Builder();
        Set<String> keys = params.keySet();
        for (String key : keys) {
            String value = params.get(key);
            if (value != null) {
                a.add(key, value);
            }
        }
        final FormBody build = a.build();
        HttpHelper.post(UrlConfig.markMessageUrl, build, params,
                new HttpCallback<String>() {

                    @Override
                    public void onError(Call httpCall, Exception e, int id) {
                        onRequestFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        onCallResult(response, true);
                    }

                    @Override
                    public String parseNetworkResponse(Response response, int id) {
                        return null;
                    }
                });
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 删除全部消息--确定
    @SensorsDataInstrumented
    private void deleteAllMessages(View v) {
        popupWindow.toggle(postButton);
        if (messageList.size() == 0) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        final HashMap<String, String> params = new HashMap<>();
        // Sends messageId 0, and the reply is handled as a delete-all that clears the whole list.
        params.put("messageId", 0 + "");
        params.put("openid", UserManager.getInstance().getOpenId());
        params.put("loginToken", UserManager.getInstance().getLoginToken());
        params.put("device", UserManager.getInstance().getDevice());
        FormBody.Builder a = new FormBody.Builder();
        Set<String> keys = params.keySet();
        for (String key : keys) {
            String value = params.get(key);
            if (value != null) {
                a.add(key, value);
            }
        }
        final FormBody build = a.build();
        HttpHelper.post(UrlConfig.deleteMessageUrl, build, params,
                new HttpCallback<String>() {

                    @Override
                    public void onError(Call httpCall, Exception e, int id) {
                        onRequestFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // true makes applyDeleteResult clear every row instead of removing one
                        // position.
                        onDeleteResult(response, true);
                    }

                    @Override
                    public String parseNetworkResponse(Response response, int id) {
                        return null;
                    }
                });
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 无网络显示
    private void showNetworkError() {
        // Chooses the toast text by connectivity: one message when a network is connected and
        // another when it is not. The error overlay is shown in both cases.
        if (NetworkUtils.isNetworkConnected(this)) {
            MyToast.makeText(this, "服务器开小差，紧急修复中...", Toast.LENGTH_SHORT).show();
        } else {
            MyToast.makeText(this, "网络不给力", Toast.LENGTH_SHORT).show();
        }
        noWifiView.setVisibility(View.VISIBLE);
    }

    private void onRequestFailed() {
        // HTTP callbacks may arrive off the UI thread, so the error view is shown through
        // runOnUiThread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                showNetworkError();
            }
        });
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
        appViewScreenBean.set$title("我的消息");
        appViewScreenBean.setPage_type("列表页");
        appViewScreenBean.setBusiness_module("用户中心");
        // Serializes the bean with fastjson in pretty format and parses it again into an org.json
        // object for the page's analytics properties.
        return new JSONObject(JSON.toJSONString(appViewScreenBean,true));
    }

    @Override
    @SuppressLint("WrongConstant")
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            Intent back = new Intent();
            SharedPreferences.Editor editor = UserManager.getInstance().getEditor();
            // With fewer than 1 unread, havePush is cleared and canceltoast is true; otherwise
            // havePush is set and canceltoast is false. Result code 1 carries the intent back to
            // the caller.
            if (unreadCount < 1) {
                editor.putBoolean("havePush", false);
                back.putExtra("canceltoast", true);
            } else {
                editor.putBoolean("havePush", true);
                back.putExtra("canceltoast", false);
            }
            // commit writes the preference synchronously before the activity finishes.
            editor.commit();
            setResult(1, back);
            finish();
        } else if (id == R.id.nowifiview) {
            noWifiView.setVisibility(View.GONE);
            // Tapping the error overlay hides it and starts a fresh load with a new retry budget.
            loadMessages("0");
        } else if (id == R.id.titlerightpost) {
            // The popup and its item handlers are built only once and reused on later taps.
            if (popupWindow == null) {
                popupWindow = new MessagePopupWindow(this);
                View itemView = popupWindow.getMenuView();
                bindPopupItems(itemView);
            }
            popupWindow.toggle(postButton);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back button in onClick but does not call finish itself; setResult runs
        // before the default key handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            Intent back = new Intent();
            SharedPreferences.Editor editor = UserManager.getInstance().getEditor();
            if (unreadCount < 1) {
                editor.putBoolean("havePush", false);
                back.putExtra("canceltoast", true);
            } else {
                editor.putBoolean("havePush", true);
                back.putExtra("canceltoast", false);
            }
            editor.commit();
            setResult(1, back);
        }
        return super.onKeyDown(keyCode, event);
    }

    private long resumeTime;

    @Override
    protected void onResume() {
        super.onResume();
        // Stored in seconds for the page-stay record written in onStop.
        resumeTime = System.currentTimeMillis() / 1000;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Records the stay on every stop, using the most recent resume time; the remaining
        // arguments are fixed.
        DocumentDbHelper.recordPageStay(DramerexApplication.getInstance().moduleName,
                "myMessage",resumeTime,0,"");
    }

    @Override
    public String getScreenUrl() {
        return "cifnewsdata://page/mine/nytoast?id=9000075";
    }
}
