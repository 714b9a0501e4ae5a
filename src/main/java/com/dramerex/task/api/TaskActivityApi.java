package com.dramerex.task.api;

import com.dramerex.data.taskapp.request.AllActivityStatusRequest;
import com.dramerex.data.taskapp.request.FinshTaskRequest;
import com.dramerex.data.taskapp.request.JoinActivityRequest;
import com.dramerex.data.taskapp.request.TaskActivityRequest;
import com.dramerex.data.taskapp.request.UserGetAwardProductRequest;
import com.dramerex.data.taskapp.response.ActivityStatusResponse;
import com.dramerex.data.taskapp.response.JoinActivityInfo;
import com.dramerex.data.taskapp.response.MyJoinActivityResponse;
import com.dramerex.data.taskapp.response.TaskDetailsResponse;
import com.dramerex.data.taskapp.response.TaskListResponse;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.http.ApiRequests;
import com.dramerex.lib_coremodel.link.UrlConfig;

import java.util.List;

/**
 * Requests of the task centre (welfare activities): the activity lists, one activity's details,
 * tasks and join state, joining, finishing a task and claiming the award. Each write carries the
 * spm, origin and utm of jumpUrl.
 */
public class TaskActivityApi {

    private static volatile TaskActivityApi instance;

    private TaskActivityApi() {
    }

    public static TaskActivityApi getInstance() {
        if (instance == null) {
            synchronized (TaskActivityApi.class) {
                if (instance == null) {
                    instance = new TaskActivityApi();
                }
            }
        }
        return instance;
    }

    /** The user's state in every activity that the user takes part in. */
    public void getActivityStatusList(HttpCallBack<List<ActivityStatusResponse>> callBack) {
        ApiRequests.get(new AllActivityStatusRequest(), callBack);
    }

    /** A page of all activities. */
    public void getActivityList(int page, HttpCallBack<MyJoinActivityResponse> callBack) {
        TaskActivityRequest request = new TaskActivityRequest(UrlConfig.welfareActivityUrl);
        request.setPage(page);
        ApiRequests.get(request, callBack);
    }

    /** A page of the activities that the user has joined. */
    public void getMyJoinActivityList(int page, HttpCallBack<MyJoinActivityResponse> callBack) {
        TaskActivityRequest request = new TaskActivityRequest(UrlConfig.welfareUserActivityUrl);
        request.setPage(page);
        ApiRequests.get(request, callBack);
    }

    /** The activity's title, cover, sections, enrolled users and share data. */
    public void getTaskDetails(int id, HttpCallBack<TaskDetailsResponse> callBack) {
        ApiRequests.get(new TaskActivityRequest(UrlConfig.welfareActivityUrl + id), callBack);
    }

    /** The activity's tasks with the user's progress in each. */
    public void getTaskList(int id, HttpCallBack<TaskListResponse> callBack) {
        ApiRequests.get(new TaskActivityRequest(UrlConfig.welfareUserActivityUrl + id + "/task"), callBack);
    }

    /** The user's state in the activity: NOT_INVOLVED, HAS_INVOLVED or HAS_FINISH, and the award. */
    public void getJoinInfo(int id, HttpCallBack<JoinActivityInfo> callBack) {
        ApiRequests.get(new TaskActivityRequest(UrlConfig.welfareUserActivityUrl + id), callBack);
    }

    public void getJoinActivityInfo(int id, HttpCallBack<JoinActivityInfo> callBack) {
        getJoinInfo(id, callBack);
    }

    public void joinActivity(int id, JumpUrlBean origin, HttpCallBack<String> callBack) {
        JoinActivityRequest request = new JoinActivityRequest();
        request.setId(id);
        if (origin != null) {
            request.setSpm(origin.getOrigin_spm());
            request.setOrigin(origin.getOrigin());
            request.setUtm(origin.getUtm());
        }
        ApiRequests.postString(request, callBack);
    }

    /** Marks task taskId of activity id as done with value (the task's content); true when it is. */
    public void claimTask(int id, int taskId, String value, String subscribeType, String subscribeKey,
                          JumpUrlBean jumpUrl, HttpCallBack<Boolean> callBack) {
        FinshTaskRequest request = new FinshTaskRequest();
        request.setId(id);
        request.setTaskId(taskId);
        request.setValue(value);
        request.setSubscribeType(subscribeType);
        request.setSubscribeKey(subscribeKey);
        request.setSpm(jumpUrl.getOrigin_spm());
        request.setOrigin(jumpUrl.getOrigin());
        request.setUtm(jumpUrl.getUtm());
        ApiRequests.postString(request, callBack);
    }

    /** Sends a task that was left for the mini program (its id and content saved on the device). */
    public void submitSavedTask(int id, int taskId, String value, JumpUrlBean jumpUrl, HttpCallBack<Boolean> callBack) {
        claimTask(id, taskId, value, null, null, jumpUrl, callBack);
    }

    /** Claims the activity's award; the answer is the id of the card given, 0 when none. */
    public void getPendingAward(int id, JumpUrlBean jumpUrl, HttpCallBack<Integer> callBack) {
        UserGetAwardProductRequest request = new UserGetAwardProductRequest();
        request.setId(id);
        request.setSpm(jumpUrl.getOrigin_spm());
        request.setOrigin(jumpUrl.getOrigin());
        request.setUtm(jumpUrl.getUtm());
        ApiRequests.postString(request, callBack);
    }
}
