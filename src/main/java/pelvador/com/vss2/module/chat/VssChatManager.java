/*
 * Chat requests for a live room, each built from the token and room id held in BasePresenter and
 * posted through VHNetApi. Callers get the singleton from getInstance, then call a method that
 * fills a form map from getDefaultParam plus its own fields, builds the URL with createVssUrl and
 * posts it. Replies reach the caller's CallBack in one of two ways. Most methods use
 * VssNetCallback, which is given the type to parse into. chatList instead parses the history
 * itself and rewrites mention markers. The four member-list methods first ask VssRoleManager for
 * permission and, if refused, fail with code 1001 without sending a request.
 */
package pelvador.com.vss2.module.chat;

import android.text.TextUtils;

import com.pelvador.httpclient.api.VHNetApi;
import com.pelvador.httpclient.core.IVHNetCallback;
import com.pelvador.httpclient.core.IVHRequest;
import com.pelvador.httpclient.core.VHNetResponse;
import com.pelvador.logmanager.VLog;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.pelvador.vhss.CallBack;
import pelvador.com.vss2.VssSdk;
import pelvador.com.vss2.data.ResponseChatInfo;
import pelvador.com.vss2.data.ResponseGetUserStateList;
import pelvador.com.vss2.module.role.VssRoleManager;
import pelvador.com.vss2.net.VssNetCallback;
import pelvador.com.vss2.utils.VHJSON;
import pelvador.com.vss2.utils.rxutils.BasePresenter;

public class VssChatManager extends BasePresenter {
    private static String TAG = VssChatManager.class.getSimpleName();

    /**
     * Marked volatile so a thread reading it outside the lock in getInstance's double-checked
     * locking sees a fully constructed instance.
     */
    private static volatile VssChatManager instance;

    public static VssChatManager getInstance() {
        // A missing room only logs an error, and the instance is still created and returned. Later
        // requests then run with whatever token and room id BasePresenter holds.
        if (roomInfo == null) {
            VLog.e(TAG, "room data error");
        }
        if (instance == null) {
            synchronized (VssChatManager.class) {
                if (instance == null) {
                    instance = new VssChatManager();
                }
            }
        }
        return instance;
    }

    /**
     * 聊天图片上传，目前只构建请求体，不发送请求
     */
    public void chatImageUpload(final File imgFile, final CallBack<String> callBack) {
        // A null file reports -1 through the callback and stops before the token is read.
        if (imgFile == null) {
            callBack.onError(-1, "file is  null");
            return;
        }
        String vssToken = BasePresenter.vssToken;
        // An empty or null token also stops with -1, and here a null callback is allowed.
        if (TextUtils.isEmpty(vssToken)) {
            if (callBack != null) {
                callBack.onError(-1, "vssToken 不能为空");
            }
            return;
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/"), imgFile);
        // Multipart form that carries the file under the field name file with its own file name,
        // plus the token, the app id and a fixed source tag.
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", imgFile.getName(), requestFile)
                .addFormDataPart("vss_token", vssToken)
                .addFormDataPart("app_id", VssSdk.getInstance().getAppId())
                .addFormDataPart("from", "android_app")
                .build();
    }

    /**
     * 拉取历史消息
     *
     * @param startTime 起始时间，为空时不传
     */
    public void chatList(String currPage, String pageSize, String startTime, final CallBack<List<ResponseChatInfo>> callback) {

        // Page, start time and page size are each sent only when non-empty, so the server's
        // defaults apply to any that are left out.
        HashMap<String, String> paras = getDefaultParam(BasePresenter.vssToken, BasePresenter.roomId, 5);
        if (!TextUtils.isEmpty(currPage)) {
            paras.put("curr_page", currPage);
        }
        if (!TextUtils.isEmpty(startTime)) {
            paras.put("start_time", startTime);
        }
        if (!TextUtils.isEmpty(pageSize)) {
            paras.put("page_size", pageSize);
        }
        String url = createVssUrl("chat/list");
        IVHRequest request = new IVHRequest.Builder().addFormParas(paras).setUrl(url).build();
        VHNetApi api = VHNetApi.getNetApi();
        // Unlike chatLists, the response is handled inline so the parsed messages can be edited
        // before delivery.
        api.doPost(request, new IVHNetCallback() {
            @Override
            public void onFailure(VHNetResponse vhNetResponse, Exception exception) {
                // Network or server failures go to the shared dealError helper along with this
                // class's tag.
                dealError(exception, callback, TAG);
            }

            @Override
            public void response(VHNetResponse vhNetResponse) {
                // With no callback the response is dropped without being parsed.
                if (callback != null) {
                    String result = vhNetResponse.getResult();
                    // The empty braces make an anonymous ArrayList subclass whose generic
                    // superclass records ResponseChatInfo. ArrayList.class alone would not carry
                    // that element type.
                    List<ResponseChatInfo> chatInfos = VHJSON.parseObject(result,
                            new ArrayList<ResponseChatInfo>() {
                            }.getClass());
                    /*   将内容中的 ***昵称 还原为 @昵称 */
                    for (ResponseChatInfo info : chatInfos) {
                        String content = info.getData().getText_content();
                        // Content is rewritten only when the message has a non-empty mention list.
                        // Each listed nickname's ***name marker becomes @name, so "hi ***Tom" with
                        // Tom listed becomes "hi @Tom". Every occurrence of each listed marker is
                        // replaced, and markers for names not in the list stay as they are.
                        if (info.getContext().getAtList() != null && info.getContext().getAtList().size() > 0) { //说明聊天内容存在有@的内容
                            for (ResponseChatInfo.ContextBean.AtListBean bean : info.getContext().getAtList()) {
                                String atOriginName = "***" + bean.getNickName();

                                String atNickName = "@" + bean.getNickName();
                                content = content.replace(atOriginName, atNickName);
                            }
                            info.getData().setText_content(content);
                        }
                    }
                    callback.onSuccess(chatInfos);
                }
            }
        });
    }

    /**
     * Sends the same request as chatList, but parsing is left to VssNetCallback, so mention
     * markers reach the caller unchanged.
     */
    public void chatLists(String currPage, String pageSize, String startTime, final CallBack<List<ResponseChatInfo>> callBack) {
        HashMap<String, String> paras = getDefaultParam(BasePresenter.vssToken, BasePresenter.roomId, 5);
        if (!TextUtils.isEmpty(currPage)) {
            paras.put("curr_page", currPage);
        }
        if (!TextUtils.isEmpty(startTime)) {
            paras.put("start_time", startTime);
        }
        if (!TextUtils.isEmpty(pageSize)) {
            paras.put("page_size", pageSize);
        }
        String url = createVssUrl("chat/list");
        IVHRequest request = new IVHRequest.Builder().addFormParas(paras).setUrl(url).build();
        VHNetApi api = VHNetApi.getNetApi();
        api.doPost(request, new VssNetCallback(callBack, new ArrayList<ResponseChatInfo>() {
        }.getClass()));
    }

    public void getBannedList(String pageSize, String page, CallBack<ResponseGetUserStateList> callBack) {
        // Banned and kicked lists need the chat-operate permission. A refusal gives code 1001 and
        // is logged even when no callback is given.
        boolean isCanChatOperate = VssRoleManager.getInstance().canChatOperateList();
        if (!isCanChatOperate) {
            if (callBack != null) {
                callBack.onError(1001, "没有获取成员列表权限");
            }
            VLog.e(TAG, "没有获取成员列表权限");
            return;
        }
        String url = createVssUrl("inav/get-banned-list");
        HashMap<String, String> paras = getDefaultParam(BasePresenter.vssToken, BasePresenter.roomId, 4);
        // These endpoints use the keys pagesize and page, unlike page_size and curr_page in
        // chat/list, and both are put whether or not they are empty.
        paras.put("pagesize", pageSize);
        paras.put("page", page);

        IVHRequest request = new IVHRequest.Builder().addFormParas(paras).setUrl(url).build();
        VHNetApi api = VHNetApi.getNetApi();
        api.doPost(request, new VssNetCallback<ResponseGetUserStateList>(callBack, ResponseGetUserStateList.class));
    }

    /**
     * Gated by the same chat-operate check as getBannedList, with the same paging keys.
     */
    public void getKickedList(String pageSize, String page, CallBack<ResponseGetUserStateList> callBack) {
        boolean isCanChatOperate = VssRoleManager.getInstance().canChatOperateList();
        if (!isCanChatOperate) {
            if (callBack != null) {
                callBack.onError(1001, "没有获取成员列表权限");
            }
            VLog.e(TAG, "没有获取成员列表权限");
            return;
        }
        String url = createVssUrl("inav/get-kicked-list");
        HashMap<String, String> paras = getDefaultParam(BasePresenter.vssToken, BasePresenter.roomId, 4);
        paras.put("pagesize", pageSize);
        paras.put("page", page);
        IVHRequest request = new IVHRequest.Builder().addFormParas(paras).setUrl(url).build();
        VHNetApi api = VHNetApi.getNetApi();
        api.doPost(request, new VssNetCallback<ResponseGetUserStateList>(callBack, ResponseGetUserStateList.class));
    }


    public void getOnlineList(String nickName, String pageSize, String page, CallBack<ResponseGetUserStateList> callBack) {
        // Online and special lists check the member-list permission instead of the chat-operate
        // one.
        boolean isCanGetMemberList = VssRoleManager.getInstance().canChatMemberList();
        if (!isCanGetMemberList) {
            if (callBack != null) {
                callBack.onError(1001, "没有获取成员列表权限");
            }
            VLog.e(TAG, "没有获取成员列表权限");
            return;
        }
        String url = createVssUrl("inav/get-online-list");
        HashMap<String, String> paras = getDefaultParam(BasePresenter.vssToken, BasePresenter.roomId, 5);
        paras.put("pagesize", pageSize);
        paras.put("page", page);
        // Of the member lists, only the online list takes a nickname filter, and it is put even
        // when empty.
        paras.put("nickname", nickName);

        IVHRequest request = new IVHRequest.Builder().addFormParas(paras).setUrl(url).build();
        VHNetApi api = VHNetApi.getNetApi();
        api.doPost(request, new VssNetCallback<ResponseGetUserStateList>(callBack, ResponseGetUserStateList.class));
    }

    /**
     * Same permission check and paging keys as getOnlineList, without the nickname filter.
     */
    public void getSpecialList(String pageSize, String page, CallBack<ResponseGetUserStateList> callBack) {
        boolean isCanGetMemberList = VssRoleManager.getInstance().canChatMemberList();
        if (!isCanGetMemberList) {
            if (callBack != null) {
                callBack.onError(1001, "没有获取成员列表权限");
            }
            VLog.e(TAG, "没有获取成员列表权限");
            return;
        }
        String url = createVssUrl("inav/get-special-list");
        HashMap<String, String> paras = getDefaultParam(BasePresenter.vssToken, BasePresenter.roomId, 4);
        paras.put("pagesize", pageSize);
        paras.put("page", page);

        IVHRequest request = new IVHRequest.Builder().addFormParas(paras).setUrl(url).build();
        VHNetApi api = VHNetApi.getNetApi();
        api.doPost(request, new VssNetCallback<ResponseGetUserStateList>(callBack, ResponseGetUserStateList.class));
    }
}
