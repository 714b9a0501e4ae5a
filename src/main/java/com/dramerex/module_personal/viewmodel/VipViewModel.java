/*
 * Loads three pieces of VIP data through UserInfoRepository2: the agreement text, one content item
 * and the user's VIP info. Each piece goes to its own LiveData for the screen to observe. On
 * success a load method writes the response data. On a failed response or a network error it
 * writes null and shows a toast with the server message or the exception message, so observers
 * must treat null as "not available". The writable MutableLiveData fields stay private; only
 * read-only LiveData views leave through the getters.
 */
package com.dramerex.module_personal.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.http.ok3.entity.HttpResponse;
import com.dramerex.module_personal.data.response.VipUserContentBean;
import com.dramerex.module_personal.data.response.VipUserInfoBean;
import com.dramerex.module_personal.repository.UserInfoRepository2;

import io.reactivex.disposables.CompositeDisposable;
import okhttp3.Call;

public class VipViewModel extends AndroidViewModel {


    /**
     * 占位数据
     */
    private static final MutableLiveData placeholder = new MutableLiveData<>();

    private final CompositeDisposable repository;

    /**
     * 内部可写的数据,对外只通过下方只读的LiveData提供
     */
    private final MutableLiveData<VipUserInfoBean> userInfoData;
    private final MutableLiveData<VipUserContentBean> contentData;
    private final MutableLiveData<String> agreementData;;
    private final MutableLiveData<String> stringData;
    /**
     * These are assigned once in the constructor to the same objects as the mutable fields, so
     * observing them sees every setValue on the matching field.
     */
    private LiveData<String> agreementLive;
    private LiveData<VipUserContentBean> contentLive;
    private LiveData<VipUserInfoBean> userInfoLive;
    private LiveData<String> stringLive;
    public VipViewModel(@NonNull Application application) {
        super(application);
        placeholder.setValue(null);
        repository = new CompositeDisposable();
        userInfoData = new MutableLiveData<>();
        contentData = new MutableLiveData<>();
        agreementData = new MutableLiveData<>();
        stringData = new MutableLiveData<>();
        agreementLive = agreementData;
        contentLive = contentData;
        userInfoLive = userInfoData;
        stringLive = stringData;
    }



    public LiveData<String> getAgreement(){
        return agreementLive ;
    }

    public LiveData<VipUserContentBean> getContent(){
        return  contentLive;
    }
    public LiveData<VipUserInfoBean> getUserInfo(){
        return userInfoLive;
    }

    public LiveData<String> getStringLive() {
        return  stringLive;
    }

    /**
     * Nothing here stops overlapping calls; whichever callback runs last sets the final value.
     */
    public void loadAgreement(){
        UserInfoRepository2.getInstance().getVipAgreement(new HttpCallBack<HttpResponse<String>>() {
            @Override
            public void onResponse(HttpResponse<String> response, int code) {
                if (response.isSuccess()){
                    // LiveData.setValue must run on the main thread, so this relies on the
                    // callback being delivered there.
                    agreementData.setValue(response.getData());
                }else{
                    // Writing null makes observers drop any earlier agreement text instead of
                    // keeping it on screen.
                    agreementData.setValue(null);
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int code) {
                // The base onError runs first, then the same null-and-toast path as a failed
                // response.
                super.onError(call, e, code);
                agreementData.setValue(null);
                ToastUtils.show(e.getMessage());
            }
        });
    }

    public void loadContent(int id,Boolean flag){
        // id is turned into its decimal string for the repository; for example, 7 becomes "7".
        // flag is passed on unchanged and may be null.
        UserInfoRepository2.getInstance().getVipUserContent(String.valueOf(id), flag, new HttpCallBack<HttpResponse<VipUserContentBean>>() {
            @Override
            public void onResponse(HttpResponse<VipUserContentBean> response,
                    int code) {
                if (response.isSuccess()){
                    contentData.setValue(response.getData());
                }else{
                    ToastUtils.show(response.getMsg());
                    contentData.setValue(null);
                }
            }

            @Override
            public void onError(Call call, Exception e, int code) {
                super.onError(call, e, code);
                ToastUtils.show(e.getMessage());
                contentData.setValue(null);
            }
        });
    }

    public void loadUserInfo(){
        // No user id is passed here; the repository reads the uid from UserManager itself.
        UserInfoRepository2.getInstance().getVipUserInfo(new HttpCallBack<HttpResponse<VipUserInfoBean>>() {
            @Override
            public void onResponse(
                    HttpResponse<VipUserInfoBean> response,
                    int code) {
                if (response.isSuccess()) {
                    userInfoData.setValue(response.getData());
                } else {
                    ToastUtils.show(response.getMsg());
                    userInfoData.setValue(null);
                }
            }

            @Override
            public void onError(Call call, Exception e, int code) {
                super.onError(call, e, code);
                ToastUtils.show(e.getMessage());
                userInfoData.setValue(null);
            }
        });

    }
    @Override
    protected void onCleared() {
        super.onCleared();
        // Drops any disposables held in the composite when the ViewModel is cleared.
        repository.clear();
    }
}
