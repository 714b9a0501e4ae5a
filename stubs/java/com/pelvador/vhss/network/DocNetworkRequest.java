package com.pelvador.vhss.network;

import android.text.TextUtils;

import com.pelvador.httpclient.api.VHNetApi;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.api.CoreApiConstant;
import com.pelvador.vhss.data.DocListInfoData;
import com.pelvador.vhss.netutils.CoreNetCallback;

import java.util.HashMap;

/** Stand-in for the live-video SDK's document requests (vendor code, not in the tree), signed POSTs to their CoreApiConstant paths. */
public class DocNetworkRequest extends BaseNetwork {

    public static void getDocList(String roomId, String type, int pageOffset, int pageSize, String tags, CallBack<DocListInfoData> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        map.put("type", type);
        map.put("pos", String.valueOf(pageOffset));
        map.put("limit", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(tags)) {
            map.put("tags", tags);
        }
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), CoreApiConstant.API_GET_DOC_LIST), new CoreNetCallback(callBack, DocListInfoData.class));
    }

    public static void setDocPermission(String roomId, String accountId, CallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", roomId);
        map.put("receive_account_id", accountId);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), CoreApiConstant.API_SET_DOC_PERMISSION), new CoreNetCallback(callBack));
    }
}
