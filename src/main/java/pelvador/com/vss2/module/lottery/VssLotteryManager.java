/*
 * Lottery requests for the current room: creating and ending a draw, listing and searching draws,
 * listing and counting winners, and submitting a winner's contact details. Every method starts
 * from getDefaultParam with the shared token and room id, adds its own fields, builds the endpoint
 * URL with createVssUrl and posts the form through VHNetApi. Replies go to a VssNetCallback built
 * from the raw CallBack alone. Unlike the chat list requests, no result class is given.
 */
package pelvador.com.vss2.module.lottery;

import android.text.TextUtils;

import com.pelvador.httpclient.api.VHNetApi;
import com.pelvador.httpclient.core.IVHRequest;
import com.pelvador.logmanager.VLog;

import java.util.HashMap;

import com.pelvador.vhss.CallBack;
import pelvador.com.vss2.net.VssNetCallback;
import pelvador.com.vss2.utils.rxutils.BasePresenter;

/**
 * Process-wide singleton whose methods keep no state of their own; they read the token and room id
 * from BasePresenter at call time.
 */
public class VssLotteryManager extends BasePresenter {
    private static String TAG = VssLotteryManager.class.getSimpleName();

    /**
     * Marked volatile for the double-checked locking in getInstance, as in the chat manager.
     */
    private static volatile VssLotteryManager instance;

    public static VssLotteryManager getInstance() {
        // A missing room is only logged; the instance is still returned and requests go out with
        // the current shared values.
        if (roomInfo == null) {
            VLog.e(TAG, "room data error");
        }
        if (instance == null) {
            synchronized (VssLotteryManager.class) {
                if (instance == null) {
                    instance = new VssLotteryManager();
                }
            }
        }
        return instance;
    }

    /**
     * 创建抽奖
     */
    public void lotteryAdd(String lotteryType, String lotteryNumber, String lotteryUserIds, CallBack callBack){
        HashMap<String, String> paras = getDefaultParam(BasePresenter.vssToken, BasePresenter.roomId,5);
        // All three fields are put as given, even when null or empty, and lotteryUserIds is passed
        // through as a single string.
        paras.put("lottery_type",lotteryType);
        paras.put("lottery_number",lotteryNumber);
        paras.put("lottery_user_ids",lotteryUserIds);

        String url = createVssUrl("lottery/add");
        IVHRequest request=new IVHRequest.Builder().addFormParas(paras).setUrl(url).build();
        VHNetApi api=VHNetApi.getNetApi();
        api.doPost(request,new VssNetCallback(callBack));
    }

    /**
     * 填写中奖信息
     */
    public void lotteryAward(String lotteryId, String userName, String userPhone, String userRemark, CallBack callBack){
        HashMap<String, String> paras = getDefaultParam(BasePresenter.vssToken, BasePresenter.roomId,6);
        paras.put("lottery_id",lotteryId);
        paras.put("lottery_user_name",userName);
        paras.put("lottery_user_phone",userPhone);
        // The remark is the only optional field in these requests and is left out when null or
        // empty. Name and phone are always sent.
        if (!TextUtils.isEmpty(userRemark)) {
            paras.put("lottery_user_remark",userRemark);
        }

        String url = createVssUrl("lottery/award");
        IVHRequest request=new IVHRequest.Builder().addFormParas(paras).setUrl(url).build();
        VHNetApi api=VHNetApi.getNetApi();
        api.doPost(request,new VssNetCallback(callBack));
    }

    /**
     * 中奖用户列表计数
     */
    public void lotteryCount(String lotteryId, CallBack callBack){
        HashMap<String, String> paras = getDefaultParam(BasePresenter.vssToken, BasePresenter.roomId,3);
        // Sends only the draw id beyond the default parameters.
        paras.put("lottery_id",lotteryId);

        String url = createVssUrl("lottery/count");
        IVHRequest request=new IVHRequest.Builder().addFormParas(paras).setUrl(url).build();
        VHNetApi api=VHNetApi.getNetApi();
        api.doPost(request,new VssNetCallback(callBack));
    }

    /**
     * 结束抽奖
     */
    public void lotteryEnd(String lotteryId, CallBack callBack){
        HashMap<String, String> paras = getDefaultParam(BasePresenter.vssToken, BasePresenter.roomId,3);
        // Ending a draw needs only its id, sent to its own endpoint.
        paras.put("lottery_id",lotteryId);

        String url = createVssUrl("lottery/end");
        IVHRequest request=new IVHRequest.Builder().addFormParas(paras).setUrl(url).build();
        VHNetApi api=VHNetApi.getNetApi();
        api.doPost(request,new VssNetCallback(callBack));
    }

    /**
     * 抽奖列表
     */
    public void lotteryGet(String lotteryType, String offset, String limit, String sortType, CallBack callBack){
        HashMap<String, String> paras = getDefaultParam(BasePresenter.vssToken, BasePresenter.roomId,6);
        // All four values, including the paging offset and limit, are forwarded without checks.
        paras.put("lottery_type",lotteryType);
        paras.put("offset",offset);
        paras.put("limit",limit);
        paras.put("sort_type",sortType);

        String url = createVssUrl("lottery/get");
        IVHRequest request=new IVHRequest.Builder().addFormParas(paras).setUrl(url).build();
        VHNetApi api=VHNetApi.getNetApi();
        api.doPost(request,new VssNetCallback(callBack));
    }

    /**
     * 搜索抽奖
     */
    public void lotterySearch(String lotteryType,String keyword, CallBack callBack){
        HashMap<String, String> paras = getDefaultParam(BasePresenter.vssToken, BasePresenter.roomId,4);
        // Sends the keyword and type as given. An empty keyword is still sent as a field.
        paras.put("keyword",keyword);
        paras.put("lottery_type",lotteryType);

        String url = createVssUrl("lottery/search");
        IVHRequest request=new IVHRequest.Builder().addFormParas(paras).setUrl(url).build();
        VHNetApi api=VHNetApi.getNetApi();
        api.doPost(request,new VssNetCallback(callBack));
    }

    /**
     * 中奖用户列表
     */
    public void lotteryUsersGet(String lotteryId, String offset, String limit, String sortType, CallBack callBack){
        HashMap<String, String> paras = getDefaultParam(BasePresenter.vssToken, BasePresenter.roomId,6);
        // Pages through the winners of one draw, using the same offset, limit and sort_type keys
        // as lotteryGet.
        paras.put("lottery_id",lotteryId);
        paras.put("offset",offset);
        paras.put("limit",limit);
        paras.put("sort_type",sortType);

        String url = createVssUrl("lottery/users-get");
        IVHRequest request=new IVHRequest.Builder().addFormParas(paras).setUrl(url).build();
        VHNetApi api=VHNetApi.getNetApi();
        api.doPost(request,new VssNetCallback(callBack));
    }
}
