/*
 * Builds the profile data for a user page from UserManager and publishes it through LiveData.
 * refreshProfile fills one UserProfileState that lives as long as the ViewModel, choosing
 * logged-in or logged-out values, then posts that same object. Observers therefore receive one
 * shared instance whose setters also fire data-binding change notifications. Callers observe
 * getLiveState and call refreshProfile to trigger each update.
 */
package com.dramerex.mine;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.util.DateUtils;

import io.reactivex.disposables.CompositeDisposable;

public class MineViewModel extends AndroidViewModel {

    private boolean firstLoad =true ;
    private final UserProfileState profileState;

    /**
     * The state object is posted to mutableState after each refresh; observers also get updates
     * through UserProfileState's own property notifications.
     */
    private final MutableLiveData<UserProfileState> mutableState;
    private LiveData<UserProfileState> liveState;
    /**
     * Static, so it is shared by every instance, and each constructor call resets it to null.
     */
    private static final MutableLiveData sharedValue = new MutableLiveData();

    private final CompositeDisposable requestHelper;

    public MineViewModel(@NonNull Application application) {
        super(application);
        sharedValue.setValue(null);
        requestHelper = new CompositeDisposable();
        mutableState = new MutableLiveData<>();
        // Exposes mutableState under the read-only LiveData type, so callers can observe the state
        // but cannot post to it.
        liveState = mutableState;
        profileState = new UserProfileState();
    }

    public LiveData<UserProfileState> getLiveState() {
        return liveState;
    }



    @SuppressLint("SimpleDateFormat")
    public void refreshProfile(){
        if(UserManager.getInstance().isLogin()){

            // An empty stored name is replaced by a prompt text. getUserName is called twice, and
            // a null result would throw on isEmpty.
            profileState.setName(UserManager.getInstance().getUserName().isEmpty() ? "请填写用户名称" : UserManager.getInstance().getUserName());
            profileState.setAvatarUrl(UserManager.getInstance().getAvatarUrl());
            // Sex code 1 sets male to true; any other code, including 0, sets it to false.
            profileState.setMale(UserManager.getInstance().getSex() == 1);
            profileState.setHavePush(UserManager.getInstance().getBoolean("havePush", false));

            profileState.setEvaluationCount(UserManager.getInstance().getInt("EvaluationCount", 0));
            profileState.setLoggedIn(true);


            // Signed-today compares two date strings, so both DateUtils calls must produce the
            // same format. A missing key defaults to 0L.
            long signedTime = UserManager.getInstance().getLong("signedTime", 0L);
            String clientTime = DateUtils.getCurrentDate();
            String signedTimeStr =DateUtils.formatDate(signedTime);
            profileState.setSignedToday(clientTime.equals(signedTimeStr));


            profileState.setVipMember(false);

        }else{
            // Unlike the logged-in branch, this branch also resets pendingFlag. The avatar URL and
            // havePush are still read from UserManager even when logged out.
            profileState.setName("立即登录");
            profileState.setAvatarUrl(UserManager.getInstance().getAvatarUrl());
            profileState.setMale(false);
            profileState.setEvaluationCount(0);
            profileState.setLoggedIn(false);
            profileState.setPendingFlag(false);
            profileState.setSignedToday(false);
            profileState.setHavePush(UserManager.getInstance().getBoolean("havePush", false));
            profileState.setVipMember(false);
        }
        // postValue is callable from any thread and delivers on the main thread; several posts
        // before delivery collapse into the last one. Because the same instance is posted each
        // time, an observer comparing references sees no difference between posts.
        mutableState.postValue(profileState);
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        // clear() disposes every subscription added to requestHelper but, unlike dispose(), leaves
        // the container usable.
        requestHelper.clear();
    }
}
