/*
 * Receives refreshed STS credentials for the player. On success the access key id, secret and
 * security token are written into GlobalPlayerConfig. Playback authorisation is then reloaded for
 * the current details, unless this is a replay. On failure the error message is shown as a toast.
 */
package com.dramerex.video.controller.activity

import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig
import com.aliyun.player.aliyunplayerbase.bean.AliyunSts
import com.aliyun.player.aliyunplayerbase.net.GetAuthInformation
import com.dramerex.lib_common.utils.ToastUtils

/**
 * 刷新STS回调的监听器
 */
class StsInfoCallback(
    private val isReplay: Boolean,
    private val activity: VideoPlayDetailsActivity
) : GetAuthInformation.OnGetStsInfoListener {
    @Override
    override fun onGetStsError(errorMsg: String) {
        ToastUtils.showToast(errorMsg)
    }

    @Override
    override fun onGetStsSuccess(dataBean: AliyunSts.StsBean?) {
        // A null bean changes nothing; the old credentials stay in place and no reload runs.
        if (dataBean != null) {
            GlobalPlayerConfig.mStsAccessKeyId = dataBean.getAccessKeyId()
            GlobalPlayerConfig.mStsSecurityToken = dataBean.getSecurityToken()
            GlobalPlayerConfig.mStsAccessKeySecret = dataBean.getAccessKeySecret()
            // A replay only refreshes the credentials. A first load also needs detailsResponse to
            // be present before loadPlayAuth can use it.
            if (!isReplay && activity.detailsResponse != null) {
                activity.loadPlayAuth(activity.detailsResponse!!)
            }
        }
    }
}
