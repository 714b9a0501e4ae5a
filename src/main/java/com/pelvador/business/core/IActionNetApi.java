package com.pelvador.business.core;

import com.pelvador.business.data.LotteryPrizeListInfo;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.RequestDataCallback;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.vhss.data.LotteryWinningDetailData;
import com.pelvador.vhss.data.LotteryWinningUserInfoData;
import com.pelvador.vhss.data.TimerInfoData;

import java.util.List;

/**
 *          Description register网络实现接口
 **/
public interface IActionNetApi {
    /**
     * 获取类型协议
     * @param type  协议类型 : privacy隐私协议，reimbursement报销说明
     * @param callback 回调
     */
    void getAgreement(String type, RequestDataCallback callback);

    /**
     * 设置隐私弹框是否显示
     * @param type  协议类型 :privacy隐私协议，reimbursement报销说明
     * @param callback 回调
     */
    void setUserAgreeAgreement(String type, RequestCallback callback);




    /**
     * 点赞
     * @param roomId 房间号
     * @param channel 渠道值，默认传inav
     * @param callback 回调
     */
    void userLike(String roomId, String channel, RequestCallback callback);
    /**
     * 查看房间内点赞数（查看点赞）
     * @param roomId 房间号
     * @param callback 回调  data{@link Integer}
     */
    void getRoomLike(String roomId, RequestDataCallbackV2<Integer> callback);
    /**
     * 查看房间内点赞数的总数（i看点赞）
     * @param callback 回调 data{@link Integer}
     */
    void getAllLike(RequestDataCallbackV2<Integer> callback);


    /**
     * 获取抽奖活动详情
     * @param lotteryId 抽奖活动ID
     * @param callback 回调
     */
    void getPrizeInfo(String lotteryId, RequestDataCallback callback);

    /**
     * 获取抽奖活动详情
     * @param lotteryId 抽奖活动ID
     * @param webinarId 活动ID
     * @param callback 回调
     */
    void getPrizeInfo(String lotteryId, String webinarId, RequestDataCallback callback);
    /**
     * 提交抽奖结果
     * @param webinarId 活动ID
     * @param lotteryId 抽奖ID
     * @param name   姓名
     * @param phone 手机号码
     * @param fields 其他信息
     * @param callback 回调
     */
    void submitLotteryInfo(String webinarId, String lotteryId, String name, String phone, String fields, RequestCallback callback);

    /**
     * 提交抽奖结果
     * @param lotteryId 抽奖ID
     * @param lotteryData 抽奖信息
     * @param callback 回调
     */
    void submitLotteryInfo(String lotteryId, List<LotteryPrizeListInfo> lotteryData, RequestCallback callback);

    /**
     * 校验当前用户是否可以进行抽奖
     * @param callback 回调 data{@link Boolean} true为通过 false为不通过
     */
    void lotteryCheck(RequestDataCallback callback);

    /**
     * 参与抽奖活动
     * @param code 中奖码
     * @param lotteryId 抽奖ID
     * @param webinarId 活动ID
     * @param callback 回调
     */
    void joinCodeLottery(String code, String lotteryId, String webinarId, RequestCallback callback);

    /**
     * 获取最新开奖信息
     * @param lotteryId 抽奖id
     * @param callback 回调
     */
    void getLotteryWinner(String lotteryId, String webinarId, RequestDataCallback callback);



    /**
     * 签到
     * @param activityId 活动ID
     * @param uniqueIdentification 唯一标识
     * @param callback 回调
     */
    void performSignIn(String activityId, String uniqueIdentification, RequestCallback callback);

    /**
     * 获取上次签到详情
     * @param webinarId 活动ID
     * @param callback 回调
     */
    void getHistorySurvey(String webinarId, String signId, String consumerId, RequestDataCallback callback);


    /**
     * 获取历史抽奖列表
     * @param webinarId 活动ID
     * @param callback 回调
     */
    void getHistoryLotteryList(String webinarId, RequestDataCallback callback);
    /**
     * 获取倒计时信息
     * @param callback 回调
     */
    void getTimerInfo(RequestDataCallbackV2<TimerInfoData> callback);

    /**
     * 抽奖详情
     * @param roomId 房间ID
     * @param callback 回调
     */
    void lotteryWinningDetail(String roomId, String lotteryId, RequestDataCallbackV2<LotteryWinningDetailData> callback);

    /**
     * 中奖情况列表
     * @param lotteryId 抽奖活动ID
     * @param callback 回调
     */
    void lotteryWinningUserInfo(String lotteryId, RequestDataCallbackV2<LotteryWinningUserInfoData> callback);
}
