/*
 * Builds and posts the interactive-tool requests of a live room: gifts, likes, WeChat notices,
 * push-screen cards, sign-in, lotteries, the timer, goods, coupons, surveys and orders. Each
 * static method puts its arguments into a HashMap, or into a JSONObject for the order and coupon
 * calls. It passes that through getSignParam or getJsonSignParam, combines the result with the
 * endpoint path in a BaseNetwork request builder, and hands it to VHNetApi.doPost with a
 * CoreNetCallback around the caller's CallBack. Most methods turn exceptions raised while building
 * or posting into onError(-1, message). signJoin, the lottery methods other than
 * getHistoryLotteryList, and goodsOrderCreate let those exceptions reach the caller. The class has
 * no fields, so calls share no state and can come in any order.
 */
package com.pelvador.vhss.network;

import android.text.TextUtils;

import com.pelvador.httpclient.api.VHNetApi;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.data.CardsInfoData;
import com.pelvador.vhss.data.CouponInfoData;
import com.pelvador.vhss.data.GiftListData;
import com.pelvador.vhss.data.GoodsInfoData;
import com.pelvador.vhss.data.GoodsOrderSetting;
import com.pelvador.vhss.data.LotteryCheckData;
import com.pelvador.vhss.data.LotteryPrizeData;
import com.pelvador.vhss.data.LotteryPrizeListData;
import com.pelvador.vhss.data.LotteryWinnerListData;
import com.pelvador.vhss.data.LotteryWinningDetailData;
import com.pelvador.vhss.data.LotteryWinningUserInfoData;
import com.pelvador.vhss.data.OrderInfoData;
import com.pelvador.vhss.data.SurveyInfoData;
import com.pelvador.vhss.data.TimerInfoData;
import com.pelvador.vhss.netutils.CoreNetCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 互动工具相关网络请求
 */
public class InteractToolsNetworkRequest extends BaseNetwork {

    /**
     * 发送礼物
     *
     * @param roomId      直播间id
     * @param giftId      礼物id
     * @param channel     支付方式
     * @param serviceCode 服务码
     * @param openId      支付openid，为空时不传
     * @param callback    结果回调
     */
    public static void sendGift(String roomId, String giftId, String channel, String serviceCode,
                                String openId, CallBack callback) {
        // The try covers only building the map and posting the request. Failures that come back
        // later from the server arrive through CoreNetCallback, not through this catch.
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("room_id", roomId);
            map.put("gift_id", giftId);
            map.put("channel", channel);
            map.put("service_code", serviceCode);
            // open_id is left out entirely when openId is null or "". A call without an openid
            // then sends only room_id, gift_id, channel and service_code, while those four keys
            // are always put, even when null.
            if (!TextUtils.isEmpty(openId)) {
                map.put("open_id", openId);
            }
            // The parameter map goes through getSignParam first, and then getBaseRequest adds the
            // endpoint path. Every request in this class is put together in that order.
            VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "interacts/gift/send-gift")
                    , new CoreNetCallback(callback));
        } catch (Exception e) {
            // Synchronous failures are reported with code -1 and the exception message, which can
            // itself be null. Nothing is reported when callback is null.
            if (callback != null) callback.onError(-1, e.getMessage());
        }
    }

    /**
     * 直播间点赞
     *
     * @param roomId   房间id
     * @param num      点赞数量
     * @param callback 结果回调
     */
    public static void userLike(String roomId, String num, CallBack callback) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("room_id", roomId);
            // num is sent exactly as the caller passes it, as a string. No range or format check
            // is made here.
            map.put("num", num);
            VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "interacts/like/create-user-like")
                    , new CoreNetCallback(callback));
        } catch (Exception e) {
            if (callback != null) callback.onError(-1, e.getMessage());
        }
    }

    /**
     * 获取总点赞数
     *
     * @param callback 结果回调
     */
    public static void getAllLike(CallBack<Integer> callback) {
        try {
            HashMap<String, String> map = new HashMap<>();
            // The map stays empty, so this request carries no parameters of its own. Only what
            // getSignParam produces is sent.
            VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "interacts/like/get-all-like")
                    , new CoreNetCallback(new CallBack<String>() {
                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject jo = new JSONObject(data);
                                // optString returns "" when the "data" key is missing. A missing
                                // payload therefore ends in the "no data" error rather than a
                                // parse exception.
                                if (!TextUtils.isEmpty(jo.optString("data"))) {
                                    // The payload is parsed again from its string form. For
                                    // example, {"data":{"total":12}} gives dd with total 12 and
                                    // calls onSuccess(12). If data is something other than a JSON
                                    // object, such as a bare number, the constructor throws and
                                    // the catch reports onError(-1, message).
                                    JSONObject dd = new JSONObject(jo.optString("data"));
                                    // optInt gives 0 when total is missing or not numeric. Such a
                                    // payload reports 0 likes rather than an error.
                                    int total = dd.optInt("total");
                                    if (callback != null) callback.onSuccess(total);
                                } else {
                                    if (callback != null) callback.onError(-1, "no data");
                                }
                            } catch (Exception e) {
                                if (callback != null)
                                    callback.onError(-1, e.getMessage());
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            // Errors from CoreNetCallback are passed on with their original code
                            // and message, not replaced by -1.
                            if (callback != null)
                                callback.onError(code, msg);
                        }
                    }));
        } catch (Exception e) {
            if (callback != null) callback.onError(-1, e.getMessage());
        }
    }

    /**
     * 获取直播间点赞数
     *
     * @param roomId   房间id
     * @param callback 结果回调
     */
    public static void getRoomLike(String roomId, CallBack<Integer> callback) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("room_id", roomId);
            VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "interacts/like/get-room-like")
                    , new CoreNetCallback(new CallBack<String>() {
                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject jo = new JSONObject(data);
                                // A missing data key ends in onError(-1, "no data"). A data value
                                // that is not an object ends in the parse exception's message.
                                if (!TextUtils.isEmpty(jo.optString("data"))) {
                                    JSONObject dd = new JSONObject(jo.optString("data"));
                                    int total = dd.optInt("total");
                                    if (callback != null) callback.onSuccess(total);
                                } else {
                                    if (callback != null) callback.onError(-1, "no data");
                                }
                            } catch (Exception e) {
                                if (callback != null)
                                    callback.onError(-1, e.getMessage());
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            if (callback != null)
                                callback.onError(code, msg);
                        }
                    }));
        } catch (Exception e) {
            if (callback != null) callback.onError(-1, e.getMessage());
        }
    }

    /**
     * 微信提醒
     *
     * @param webinarId 活动id
     * @param phone     手机号
     * @param code      手机验证码
     * @param callback  结果回调
     */
    public static void wechatSubmit(String webinarId, String phone, String code, CallBack callback) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("webinar_id", webinarId);
            map.put("phone", phone);
            // The verification code is optional and is omitted when null or "". webinar_id and
            // phone are always put, even when null.
            if (!TextUtils.isEmpty(code)) {
                map.put("code", code);
            }

            VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "interacts/notice/notice-wechat-submit")
                    , new CoreNetCallback(callback));
        } catch (Exception e) {
            if (callback != null) callback.onError(-1, e.getMessage());
        }
    }

    /**
     * Reports a click on push-screen card card_id under switch_id. The second CoreNetCallback
     * argument is null here, where the typed calls pass a result class.
     */
    public static void cardClicked(String webinar_id, String switch_id, String card_id, CallBack<String> back) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("webinar_id", webinar_id);
            map.put("card_id", card_id);
            map.put("switch_id", switch_id);
            VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "interacts/push-screen-card/click")
                    , new CoreNetCallback(back, null));
        } catch (Exception e) {
            if (back != null) back.onError(-1, e.getMessage());
        }
    }

    /**
     * Fetches pushed cards page by page. The ints are turned into strings with + "", so page 1
     * with size 20 is sent as "1" and "20", with no range check.
     */
    public static void getCardList(String webinar_id, String switch_id, int curr_page, int page_size, CallBack<CardsInfoData> back) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("webinar_id", webinar_id);
            map.put("switch_id", switch_id);
            map.put("curr_page", curr_page + "");
            map.put("page_size", page_size + "");
            VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "interacts/push-screen-card/push-list")
                    , new CoreNetCallback(back, CardsInfoData.class));
        } catch (Exception e) {
            if (back != null) back.onError(-1, e.getMessage());
        }
    }

    /**
     * Fetches one card by its id and passes CardsInfoData.CardInfo.class as the result type, not
     * the list type used by getCardList.
     */
    public static void getCardInfo(String webinar_id, String id, CallBack<CardsInfoData.CardInfo> back) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("webinar_id", webinar_id);
            map.put("id", id);
            VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "interacts/push-screen-card/info")
                    , new CoreNetCallback(back, CardsInfoData.CardInfo.class));
        } catch (Exception e) {
            if (back != null) back.onError(-1, e.getMessage());
        }
    }

    /**
     * 签到
     *
     * @param sign_id  签到id
     * @param room_id  房间id
     * @param callBack 回调
     */
    public static void signJoin(String room_id, String sign_id, CallBack callBack) {
        // This method has no try block. An exception while building or posting goes to the caller,
        // and callBack is not told.
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", room_id);
        map.put("sign_id", sign_id);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), "interacts/sign/user-sign"),
                new CoreNetCallback(callBack));
    }

    /**
     * 提交-抽奖
     *
     * @param room_id             房间id
     * @param lottery_id          抽奖id
     * @param lottery_user_name   抽奖人姓名
     * @param lottery_user_phone  抽奖人电话
     * @param lottery_user_remark 抽奖人备注信息
     * @param back                回调
     */
    public static void lotteryCommit(String room_id, String lottery_id, String lottery_user_name,
                                     String lottery_user_phone, String lottery_user_remark, CallBack back) {
        // All five fields are put even when null or empty; unlike sendGift, nothing optional is
        // dropped. With no try block, any exception here goes to the caller.
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", room_id);
        params.put("lottery_id", lottery_id);
        params.put("lottery_user_name", lottery_user_name);
        params.put("lottery_user_phone", lottery_user_phone);
        params.put("lottery_user_remark", lottery_user_remark);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(params), "vss/lottery/award"),
                new CoreNetCallback(back));
    }

    /**
     * 获取中奖者列表
     *
     * @param room_id    房间id
     * @param lottery_id 抽奖id
     * @param back       回调
     */
    public static void lotteryGetWinner(String room_id, String lottery_id, CallBack<LotteryWinnerListData> back) {
        // Fetches the winners of one lottery in one room. The response is typed as
        // LotteryWinnerListData.
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", room_id);
        params.put("lottery_id", lottery_id);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(params), "vss/lottery/users-get"),
                new CoreNetCallback(back, LotteryWinnerListData.class));
    }


    /**
     * 参与抽奖
     *
     * @param room_id    房间id
     * @param lottery_id 抽奖id
     * @param back       回调
     */
    public static void lotteryJoin(String room_id, String lottery_id, CallBack back) {
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", room_id);
        params.put("lottery_id", lottery_id);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(params), "vss/lottery/participation"),
                new CoreNetCallback(back));
    }


    /**
     * 中奖用户信息
     *
     * @param room_id 房间id
     * @param back    回调
     */

    public static void lotteryWinningUserInfo(String room_id, CallBack<LotteryWinningUserInfoData> back) {
        // Only room_id is sent. The lottery is not named in this request, unlike
        // lotteryWinningDetail.
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", room_id);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(params), "vss/lottery/user-info"),
                new CoreNetCallback(back, LotteryWinningUserInfoData.class));
    }

    /**
     * 中奖人详情
     *
     * @param room_id    房间id
     * @param lottery_id 抽奖id
     * @param back       回调
     */

    public static void lotteryWinningDetail(String room_id, String lottery_id, CallBack<LotteryWinningDetailData> back) {
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", room_id);
        params.put("lottery_id", lottery_id);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(params), "vss/lottery/user-detail"),
                new CoreNetCallback(back, LotteryWinningDetailData.class));
    }

    /**
     * 抽奖检查
     *
     * @param back 回调
     */
    public static void lotteryCheck(CallBack<LotteryCheckData> back) {
        // Sends no parameters of its own. The result type is LotteryCheckData.
        HashMap<String, String> params = new HashMap<>();
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(params), "vss/lottery/check"),
                new CoreNetCallback(back, LotteryCheckData.class));
    }

    /**
     * 获取抽奖奖品信息
     *
     * @param webinar_id 活动id
     * @param back       回调
     */
    public static void getPrizeInfo(String webinar_id, CallBack<ArrayList<LotteryPrizeListData>> back) {
        HashMap<String, String> params = new HashMap<>();
        params.put("webinar_id", webinar_id);
        // The anonymous subclass new ArrayList<LotteryPrizeListData>(){} is used only for its
        // class. Its generic superclass records the element type, which ArrayList.class cannot
        // carry. The other list-typed calls below use the same pattern.
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(params), "vss/lottery/watch/get-draw-prize-info"),
                new CoreNetCallback(back, new ArrayList<LotteryPrizeListData>() {
                }.getClass()));
    }

    /**
     * 获取抽奖领奖设置
     *
     * @param webinar_id 活动id
     * @param lottery_id 抽奖id
     * @param back       回调
     */
    public static void getPrizeInfo(String webinar_id, String lottery_id, CallBack<LotteryPrizeData> back) {
        // This overload adds lottery_id, which selects the award-receiving settings endpoint and a
        // single LotteryPrizeData result instead of the prize list.
        HashMap<String, String> params = new HashMap<>();
        params.put("webinar_id", webinar_id);
        params.put("lottery_id", lottery_id);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(params), "vss/lottery/get-receive-award-setting"),
                new CoreNetCallback(back, LotteryPrizeData.class));
    }


    /**
     * 历史抽奖
     *
     * @param show_all 是否显示全部
     * @param back     回调
     */
    public static void getHistoryLotteryList(String show_all, CallBack<ArrayList<LotteryCheckData>> back) {
        HashMap<String, String> params = new HashMap<>();
        // show_all is a string put as given, and it is put even when null. The map is built
        // outside the try, so only the post is guarded.
        params.put("show_all", show_all);
        try {
            VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(params), "vss/lottery/check-list"),
                    new CoreNetCallback(back, new ArrayList<LotteryCheckData>() {
                    }.getClass()));
        } catch (Exception e) {
            if (back != null) back.onError(-1, e.getMessage());
        }
    }


    /**
     * 获取计时器信息
     */
    public static void getTimerInfo(CallBack<TimerInfoData> callBack) {
        try {
            // getSignParam receives null here rather than an empty map, unlike lotteryCheck.
            VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(null), "interacts/timer/info"),
                    new CoreNetCallback(callBack, TimerInfoData.class));
        } catch (Exception e) {
            if (callBack != null) callBack.onError(-1, e.getMessage());
        }
    }

    public static void getGoodsInfo(String goods_id, CallBack<GoodsInfoData.GoodsInfo> callBack) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("goods_id", goods_id);
            // The goods endpoints build their request with getBaseRequestGET instead of
            // getBaseRequest but still send it through doPost.
            VHNetApi.getNetApi().doPost(getBaseRequestGET(getSignParam(params), "goods/webinar/get-online-goods-info"),
                    new CoreNetCallback(callBack, GoodsInfoData.GoodsInfo.class));
        } catch (Exception e) {
            if (callBack != null) callBack.onError(-1, e.getMessage());
        }
    }

    public static void getGoodsOrderSetting(String webinar_id, CallBack<GoodsOrderSetting> callBack) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("webinar_id", webinar_id);
            VHNetApi.getNetApi().doPost(getBaseRequestGET(getSignParam(params), "goods/webinar-setting/get-info"),
                    new CoreNetCallback(callBack, GoodsOrderSetting.class));
        } catch (Exception e) {
            if (callBack != null) callBack.onError(-1, e.getMessage());
        }
    }


    /**
     * The id argument is sent under the key switch_id, next to room_id and webinar_id.
     */
    public static void getHistorySurvey(String id, String room_id, String webinar_id, CallBack<ArrayList<SurveyInfoData>> back) {
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", room_id);
        params.put("webinar_id", webinar_id);
        params.put("switch_id", id);
        try {
            VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(params), "vss/survey/get-webinar-history-survey"),
                    new CoreNetCallback(back, new ArrayList<SurveyInfoData>() {
                    }.getClass()));
        } catch (Exception e) {
            if (back != null) back.onError(-1, e.getMessage());
        }
    }

    public static void getGoodsPartnerList(String webinar_id, CallBack<String> callBack) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("webinar_id", webinar_id);
            VHNetApi.getNetApi().doPost(getBaseRequestGET(getSignParam(params), "goods/partner/get-list"),
                    new CoreNetCallback(callBack, String.class));
        } catch (Exception e) {
            if (callBack != null) callBack.onError(-1, e.getMessage());
        }
    }

    public static void getGoodsOrderInfo(String order_no, CallBack<OrderInfoData> callBack) {
        try {
            // Order lookups send a JSONObject body through getJsonSignParam and
            // getJsonBaseRequest. A JSONException from put is turned into onError(-1, message) by
            // the catch.
            JSONObject params = new JSONObject();
            // With org.json, putting a null value removes the key, so a null order_no means the
            // body has no order_no at all.
            params.put("order_no", order_no);
            VHNetApi.getNetApi().doPost(getJsonBaseRequest(getJsonSignParam(params), "goods/order/my-order-info"),
                    new CoreNetCallback(callBack, OrderInfoData.class));
        } catch (Exception e) {
            if (callBack != null) callBack.onError(-1, e.getMessage());
        }
    }

    public static void getGoodsList(String webinar_id, int status, CallBack<ArrayList<GoodsInfoData.GoodsInfo>> callBack) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("webinar_id", webinar_id);
            // status is sent as a string, for example 1 becomes "1", through the GET-built
            // request.
            params.put("status", status + "");
            VHNetApi.getNetApi().doPost(getBaseRequestGET(getSignParam(params), "goods/webinar/get-online-goods"),
                    new CoreNetCallback(callBack, new ArrayList<GoodsInfoData.GoodsInfo>() {
                    }.getClass()));
        } catch (Exception e) {
            if (callBack != null) callBack.onError(-1, e.getMessage());
        }
    }

    public static void getGiftList(String room_id, CallBack<GiftListData> callBack) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("room_id", room_id);
            VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(params), "interacts/gift/get-webinar-using-gift-list"),
                    new CoreNetCallback(callBack, GiftListData.class));
        } catch (Exception e) {
            if (callBack != null) callBack.onError(-1, e.getMessage());
        }
    }

    public static void getCouponUnavailableList(String webinar_id, String goods_id, Integer goods_num, CallBack<ArrayList<CouponInfoData.CouponItem>> callBack) {
        try {
            JSONObject params = new JSONObject();
            params.put("webinar_id", webinar_id);
            params.put("goods_id", goods_id);
            // goods_num is an Integer, so put(String, Object) is chosen. A null count removes the
            // key instead of failing on unboxing, while a count such as 3 is stored as the number
            // 3, not "3".
            params.put("goods_num", goods_num);
            VHNetApi.getNetApi().doPost(getJsonBaseRequest(getJsonSignParam(params), "goods/coupon-webinar/unavailable-list"),
                    new CoreNetCallback(callBack, new ArrayList<CouponInfoData.CouponItem>() {
                    }.getClass()));
        } catch (Exception e) {
            if (callBack != null) callBack.onError(-1, e.getMessage());
        }
    }
    public static void getCouponAvailableList(String webinar_id, String goods_id, Integer goods_num, CallBack<ArrayList<CouponInfoData.CouponItem>> callBack) {
        try {
            JSONObject params = new JSONObject();
            params.put("webinar_id", webinar_id);
            params.put("goods_id", goods_id);
            params.put("goods_num", goods_num);
            // The body is the same as in getCouponUnavailableList; only the endpoint path differs.
            VHNetApi.getNetApi().doPost(getJsonBaseRequest(getJsonSignParam(params), "goods/coupon-webinar/available-list"),
                    new CoreNetCallback(callBack, new ArrayList<CouponInfoData.CouponItem>() {
                    }.getClass()));
        } catch (Exception e) {
            if (callBack != null) callBack.onError(-1, e.getMessage());
        }
    }

    /**
     * The caller builds the whole JSON body. There is no try block, so the declared JSONException
     * and any other exception go to the caller instead of callBack.
     */
    public static void goodsOrderCreate(JSONObject params, CallBack<OrderInfoData> callBack) throws JSONException {
        VHNetApi.getNetApi().doPost(getJsonBaseRequest(getJsonSignParam(params), "goods/order/create"),
                new CoreNetCallback(callBack, OrderInfoData.class));
    }
}
