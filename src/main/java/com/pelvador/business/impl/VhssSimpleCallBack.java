/*
 * Adapts a vhss CallBack to one of the business callback types, choosing the target at success
 * time by runtime type. RequestCallback gets a bare success, RequestDataCallback gets the data,
 * optionally passed through the converter that mapKey selects from the static convertMap, and
 * RequestDataCallbackV2 gets the raw data. Errors go unchanged to any callback type.
 */
package com.pelvador.business.impl;

import com.pelvador.business.PelvadorCallback;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.RequestDataCallback;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.business.support.GetLotteryWinnerConvertImplement;
import com.pelvador.business.support.GetPrizeInfoConvert1Implement;
import com.pelvador.business.support.GetPrizeInfoConvertImplement;
import com.pelvador.business.support.VHDataConvert;
import com.pelvador.vhss.CallBack;

import java.util.HashMap;
import java.util.Map;

//对CallBack进行一层封装,将结果分发给VhallCallback
public class VhssSimpleCallBack<T> implements CallBack<T> {

    /**
     * May be null; both result paths check it before use.
     */
    private PelvadorCallback.Callback callback;
    public VhssSimpleCallBack(PelvadorCallback.Callback callback) {
        this.callback = callback;
    }

    //用于筛选需要数据转换的实现.
    private int mapKey = -1;

    //数据转换
    public static Map<Integer, VHDataConvert> convertMap = new HashMap<>();

    static {
        // Keys 0 to 2 select the converters. The default mapKey of -1 has no entry, so the
        // one-argument constructor never converts.
        convertMap.put(0, new GetPrizeInfoConvertImplement());
        convertMap.put(1, new GetLotteryWinnerConvertImplement());
        convertMap.put(2, new GetPrizeInfoConvert1Implement());
    }

    public VhssSimpleCallBack(PelvadorCallback.Callback callback, int mapKey) {
        this.callback = callback;
        this.mapKey = mapKey;
    }

    @Override
    public void onError(int errorCode, String msg) {
        if (callback != null) {
            callback.onError(errorCode, msg);
        }
    }

    @Override
    public void onSuccess(T data) {
        if (callback != null) {
            // RequestCallback is tested first, so a callback that also implements a data interface
            // gets only the bare success. A callback of none of the three types receives nothing.
            if (callback instanceof RequestCallback) {
                ((RequestCallback) callback).onSuccess();
            } else if (callback instanceof RequestDataCallback) {
                if (convertMap.containsKey(mapKey)) {
                    ((RequestDataCallback) callback).onSuccess(convertMap.get(mapKey).convert(data));
                } else {
                    ((RequestDataCallback) callback).onSuccess(data);
                }
            } else if (callback instanceof RequestDataCallbackV2) {
                ((RequestDataCallbackV2) callback).onSuccess(data);
            }
        }
    }
}
