/*
 * Issues sign-in requests for a live room as a lazily created singleton: each public method builds
 * the common form parameters from BasePresenter, adds its own fields, and posts them to a path
 * under the API host through VHNetApi. The token and room id come from static fields inherited
 * from BasePresenter, so each request carries whatever values they hold at call time. Results go
 * back through the caller's CallBack wrapped in VssNetCallback, which for the two list calls is
 * also given the response class to parse into.
 */
package pelvador.com.vss2.module.sign;

import com.pelvador.httpclient.api.VHNetApi;
import com.pelvador.httpclient.core.IVHRequest;
import com.pelvador.logmanager.VLog;

import java.util.HashMap;

import com.pelvador.vhss.CallBack;
import pelvador.com.vss2.data.ResponseSignList;
import pelvador.com.vss2.data.ResponseSignListUser;
import pelvador.com.vss2.net.VssNetCallback;
import pelvador.com.vss2.utils.rxutils.BasePresenter;

/**
 * 签到管理器
 */
public class VssSignManager extends BasePresenter {
    private static String TAG = "VssSignManager";
    private static volatile VssSignManager instance = null;

    public static VssSignManager getInstance() {
        // Missing room info is only logged; the instance is still created and returned.
        if (roomInfo == null) {
            VLog.e(TAG, "room data error");
        }
        // Double-checked locking on the volatile field ensures one instance even when first called
        // from several threads.
        if (instance == null) {
            synchronized (VssSignManager.class) {
                if (instance == null) {
                    instance = new VssSignManager();
                }
            }
        }
        return instance;
    }

    /**
     * 发布
     */
    public void signAdd(String time, CallBack callback) {
        HashMap map = getDefaultParam(vssToken, roomId, 3);
        map.put("show_time", time);
        IVHRequest iRequest = new IVHRequest.Builder().addFormParas(map).setUrl(createVssUrl("sign/add")).build();
        VHNetApi.getNetApi().doPost(iRequest, new VssNetCallback(callback));
    }

    /**
     * 获取签到列表
     */
    public void signGets(CallBack callback) {
        // Asks for the first page in ascending order with up to 500 entries from offset 0.
        signGets("asc", "500", "0", callback);
    }

    /**
     * 签到
     */
    public void signIn(String signID, CallBack callback) {
        HashMap map = getDefaultParam(vssToken, roomId, 3);
        map.put("sign_id", signID);
        IVHRequest iRequest = new IVHRequest.Builder().addFormParas(map).setUrl(createVssUrl("sign/in")).build();
        VHNetApi.getNetApi().doPost(iRequest, new VssNetCallback(callback));

    }

    /**
     * 签到详细,有哪些人已经签到
     */
    public void signRecordsGet(String signID, CallBack callback) {
        signRecordsGet("asc", "500", "0", signID, callback);

    }


    /**
     * 获取签到列表
     */
    public void signGets(String sort_type, String limit, String offset, CallBack callback) {
        HashMap<String, String> map = getDefaultParam(vssToken, roomId, 5);
        // A null sort_type, offset or limit is left out of the form rather than sent.
        if (sort_type != null) {
            map.put("sort_type", sort_type);
        }
        if (offset != null) {
            map.put("offset", offset);
        }
        if (limit != null) {
            map.put("limit", limit);
        }
        IVHRequest iRequest = new IVHRequest.Builder().addFormParas(map).setUrl(createVssUrl("sign/gets")).build();
        VHNetApi.getNetApi().doPost(iRequest, new VssNetCallback(callback, ResponseSignList.class));

    }

    /**
     * 签到详细,有哪些人已经签到
     *
     * @param signID 签到id
     */
    public void signRecordsGet(String sort_type, String limit, String offset, String signID, CallBack callback) {
        HashMap<String, String> map = getDefaultParam(vssToken, roomId, 6);
        // Unlike signGets, these values are put without null checks.
        map.put("sort_type", sort_type);
        map.put("offset", offset);
        map.put("limit", limit);
        map.put("sign_id", signID);

        IVHRequest iRequest = new IVHRequest.Builder().addFormParas(map).setUrl(createVssUrl("sign/records-get")).build();
        VHNetApi.getNetApi().doPost(iRequest, new VssNetCallback(callback, ResponseSignListUser.class));
    }
}
