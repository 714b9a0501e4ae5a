/*
 * Carries out interaction actions (agreement, likes, sign-in, timer, lottery, surveys) by passing
 * each call to a network request class, a room manager or WebinarInfoRepository, and converting
 * their results to the caller's callback type. Several methods pick a backend from the static
 * enter flags of NewH5ImManager and VssRoomManager. Most lottery and survey calls work only when
 * NewH5ImManager.enter is set; otherwise they answer onError(20000) with a localized not-supported
 * message. Callbacks may be null: every inline adapter, and every not-supported branch, checks for
 * null before calling back.
 */
package com.pelvador.business.impl;

import com.pelvador.business.NewH5ImManager;
import com.pelvador.business.R;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.core.IActionNetApi;
import com.pelvador.business.data.LotteryPrizeListInfo;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.RequestDataCallback;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.business.data.WebinarInfoRemoteDataSource;
import com.pelvador.business.data.source.WebinarInfoRepository;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.data.AgreementData;
import com.pelvador.vhss.data.LotteryCheckData;
import com.pelvador.vhss.data.LotteryWinningDetailData;
import com.pelvador.vhss.data.LotteryWinningUserInfoData;
import com.pelvador.vhss.data.SurveyInfoData;
import com.pelvador.vhss.data.TimerInfoData;
import com.pelvador.vhss.network.ActivityNetworkRequest;
import com.pelvador.vhss.network.InteractToolsNetworkRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import pelvador.com.vss2.module.lottery.VssLotteryManager;
import pelvador.com.vss2.module.room.VssRoomManager;
import pelvador.com.vss2.module.sign.VssSignManager;

class ActionInternalApi implements IActionNetApi {
  @Override
  public void getAgreement(String activityId,final RequestDataCallback callback) {
    // The AgreementData result is handed to the caller unchanged; with a null callback both
    // outcomes are dropped.
    ActivityNetworkRequest.getAgreement(activityId, new CallBack<AgreementData>() {
      @Override
      public void onError(int errorCode, String msg) {
        if(callback!=null)
          callback.onError(errorCode,msg);
      }

      @Override
      public void onSuccess(AgreementData result) {
        if(callback!=null)
          callback.onSuccess(result);
      }
    });


  }

  @Override
  public void setUserAgreeAgreement(String activityId, RequestCallback callback) {
    // The raw CallBack's result object is thrown away; the caller only learns that the call
    // succeeded.
    ActivityNetworkRequest.setUserAgreeAgreement(activityId, new CallBack() {
      @Override
      public void onError(int errorCode, String msg) {
        if(callback!=null)
          callback.onError(errorCode,msg);
      }

      @Override
      public void onSuccess(Object result) {
        if(callback!=null)
          callback.onSuccess();
      }
    });
  }

  @Override
  public void getAllLike(RequestDataCallbackV2<Integer> callback) {
    InteractToolsNetworkRequest.getAllLike(new CallBack<Integer>() {
      @Override
      public void onError(int errorCode, String msg) {
        if (callback != null)
          callback.onError(errorCode, msg);
      }

      @Override
      public void onSuccess(Integer result) {
        if (callback != null)
          callback.onSuccess(result);
      }
    });
  }

  @Override
  public void getRoomLike(String webinarId, RequestDataCallbackV2<Integer> callback) {
    InteractToolsNetworkRequest.getRoomLike(webinarId, new CallBack<Integer>() {
      @Override
      public void onError(int errorCode, String msg) {
        if (callback != null)
          callback.onError(errorCode, msg);
      }

      @Override
      public void onSuccess(Integer result) {
        if (callback != null)
          callback.onSuccess(result);
      }
    });
  }

  @Override
  public void userLike(String uniqueId, String webinarId, RequestCallback callback) {
    InteractToolsNetworkRequest.userLike(uniqueId, webinarId, new VhssSimpleCallBack(callback));
  }

  @Override
  public void performSignIn(String webinarId, String signid, RequestCallback callback) {
    // The H5 IM path signs in against that manager's room id, not webinarId. The Vss path needs
    // only signid. The fallback also sends the current user id and nickname from PelvadorSDK.
    if (NewH5ImManager.enter){
      InteractToolsNetworkRequest.signJoin(NewH5ImManager.getInstance().getRoomId(), signid, new VhssSimpleCallBack(callback));
    }else if (VssRoomManager.enter){
      VssSignManager.getInstance().signIn(signid,new VssSimpleCallBack(callback));
    }else {
      WebinarInfoRepository.getInstance(WebinarInfoRemoteDataSource.getInstance()).performSignIn(
          webinarId, PelvadorSDK.getUserId(), PelvadorSDK.getUserNickname(), signid, callback);
    }

  }

  @Override
  public void getTimerInfo(final RequestDataCallbackV2<TimerInfoData> callback) {
    InteractToolsNetworkRequest.getTimerInfo(new CallBack<TimerInfoData>() {
      @Override
      public void onError(int errorCode, String msg) {
        if (callback != null)
          callback.onError(errorCode, msg);
      }

      @Override
      public void onSuccess(TimerInfoData result) {
        if (callback != null)
          callback.onSuccess(result);
      }
    });
  }

  @Override
  public void lotteryCheck(RequestDataCallback callback) {
    // Only the H5 IM backend has a lottery check; the other rooms get error 20000.
    if (NewH5ImManager.enter){
      InteractToolsNetworkRequest.lotteryCheck(new VhssSimpleCallBack(callback));
    }else {
      if (callback!=null)
        callback.onError(20000,PelvadorSDK.mContext.getString(R.string.error_no_support));
    }
  }

  @Override
  public void joinCodeLottery(String webinarId, String lotteryCode, String command, RequestCallback callback) {
    if (NewH5ImManager.enter){
      InteractToolsNetworkRequest.lotteryJoin(webinarId,lotteryCode, new CallBack() {
        @Override
        public void onError(int errorCode, String msg) {
          if(callback!=null)
            callback.onError(errorCode,msg);
        }

        @Override
        public void onSuccess(Object result) {
          // The command text is sent through the H5 IM channel only after the join succeeds, and
          // it is sent even when callback is null; on error nothing is sent.
          NewH5ImManager.getInstance().sendMsg(command, "", null);
          if(callback!=null)
            callback.onSuccess();
        }
      });
    }else {
      if (callback!=null)
        callback.onError(20000,PelvadorSDK.mContext.getString(R.string.error_no_support));
    }
  }

  @Override
  public void submitLotteryInfo(String webinarId, String lotteryCode, String name, String phone, String fields, RequestCallback callback) {
    // The Vss flag is tested before the H5 IM flag here, the reverse of performSignIn, so when
    // both are set this goes to VssLotteryManager. fields is forwarded only on the first two
    // paths; the repository path drops it.
    if (VssRoomManager.enter){
      VssLotteryManager.getInstance().lotteryAward(lotteryCode,name,phone,fields,new VssSimpleCallBack(callback));
    }else if (NewH5ImManager.enter){
      String roomId = NewH5ImManager.getInstance().getRoomId();
      InteractToolsNetworkRequest.lotteryCommit(roomId, lotteryCode, name, phone, fields,new VhssSimpleCallBack(callback));
    }else {
      WebinarInfoRepository.getInstance(WebinarInfoRemoteDataSource.getInstance()).submitLotteryInfo(webinarId,
          lotteryCode,name,phone,callback);
    }


  }

  @Override
  public void lotteryWinningUserInfo(String lotteryId, RequestDataCallbackV2<LotteryWinningUserInfoData> callback) {
    // Unlike the other lottery calls, this one and lotteryWinningDetail do not check any room
    // flag.
    InteractToolsNetworkRequest.lotteryWinningUserInfo(lotteryId,new VhssSimpleCallBack(callback));

  }

  @Override
  public void lotteryWinningDetail(String webinarId, String lotteryId, RequestDataCallbackV2<LotteryWinningDetailData> callback) {
    InteractToolsNetworkRequest.lotteryWinningDetail(webinarId,lotteryId,new VhssSimpleCallBack(callback));

  }

  @Override
  public void getHistorySurvey(String webinarId, String start, String end, RequestDataCallback callback) {
    if (NewH5ImManager.enter){
      InteractToolsNetworkRequest.getHistorySurvey(webinarId, start,end,new CallBack<ArrayList<SurveyInfoData>>() {
        @Override
        public void onError(int errorCode, String msg) {
          if(callback!=null)
            callback.onError(errorCode,msg);
        }

        @Override
        public void onSuccess(ArrayList<SurveyInfoData> result) {
          if(callback!=null)
            callback.onSuccess(result);
        }
      });
    }else {
      if (callback!=null)
        callback.onError(20000,PelvadorSDK.mContext.getString(R.string.error_no_support));
    }

  }

  @Override
  public void getHistoryLotteryList(String webinarId, RequestDataCallback callback) {
    if (NewH5ImManager.enter){
      InteractToolsNetworkRequest.getHistoryLotteryList(webinarId,new CallBack<ArrayList<LotteryCheckData>>() {
        @Override
        public void onError(int errorCode, String msg) {
          if(callback!=null)
            callback.onError(errorCode,msg);
        }

        @Override
        public void onSuccess(ArrayList<LotteryCheckData> result) {
          if(callback!=null)
            callback.onSuccess(result);
        }
      });
    }else {
      if (callback!=null)
        callback.onError(20000,PelvadorSDK.mContext.getString(R.string.error_no_support));
    }
  }

  @Override
  public void getLotteryWinner(String webinarId, String lotteryCode, RequestDataCallback callback) {
    if (NewH5ImManager.enter) {
      // The integer given to VhssSimpleCallBack differs per call: 1 here, 2 and 0 in the two
      // getPrizeInfo overloads.
      InteractToolsNetworkRequest.lotteryGetWinner(webinarId,lotteryCode,new VhssSimpleCallBack(callback,1));
    }else {
      if (callback!=null)
        callback.onError(20000,PelvadorSDK.mContext.getString(R.string.error_no_support));
    }
  }

  @Override
  public void getPrizeInfo(String webinarId, String lotteryCode, RequestDataCallback callback) {
    if (NewH5ImManager.enter) {
      InteractToolsNetworkRequest.getPrizeInfo(webinarId,lotteryCode,new VhssSimpleCallBack(callback,2));
    }else {
      if (callback!=null)
        callback.onError(20000,PelvadorSDK.mContext.getString(R.string.error_no_support));
    }
  }

  /**
   * The overload without a webinar id; it otherwise follows the same H5 IM only rule.
   */
  @Override
  public void getPrizeInfo(String lotteryCode, RequestDataCallback callback) {
    if (NewH5ImManager.enter) {
      InteractToolsNetworkRequest.getPrizeInfo(lotteryCode, new VhssSimpleCallBack(callback,0));
    }else {
      if (callback!=null)
        callback.onError(20000,PelvadorSDK.mContext.getString(R.string.error_no_support));
    }
  }

  @Override
  public void submitLotteryInfo(String lotteryCode, List<LotteryPrizeListInfo> lotteryPrizeListInfo, RequestCallback callback) {
    if (NewH5ImManager.enter) {
      // The list is split by field_key. The "name" and "phone" entries become username and mobile,
      // and every other entry's getJson() goes into the array. For example, entries name, phone
      // and city give a one-element array holding city's JSON. If a key repeats, the last entry
      // wins. If name or phone is absent, an empty string is sent.
      JSONArray jsonArray = new JSONArray();
      String username = "";
      String mobile = "";
      for (LotteryPrizeListInfo prizeListInfo : lotteryPrizeListInfo) {
        if (prizeListInfo.field_key.equals("name")) {
          username = prizeListInfo.field_value;
        } else if (prizeListInfo.field_key.equals("phone")) {
          mobile = prizeListInfo.field_value;
        } else {
          jsonArray.put(prizeListInfo.getJson());
        }
      }
      // JSONArray.toString gives compact JSON text; an empty list of extra fields yields "[]".
      String filed = jsonArray.toString();
      String roomId = NewH5ImManager.getInstance().getRoomId();
      // This goes through the same lotteryCommit path as the H5 IM branch of the six-argument
      // submitLotteryInfo, with the form already split into name, phone and extra fields.
      InteractToolsNetworkRequest.lotteryCommit(roomId, lotteryCode, username, mobile, filed,new VhssSimpleCallBack(callback));
    }else {
      if (callback!=null)
        callback.onError(20000,PelvadorSDK.mContext.getString(R.string.error_no_support));
    }
  }
}
