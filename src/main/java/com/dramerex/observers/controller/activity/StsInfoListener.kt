/*
 * Receives the result of an STS credential request: on success it stores the new key id, token and
 * secret in GlobalPlayerConfig, and on error it only shows the message as a toast.
 */
package com.dramerex.observers.controller.activity

import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig
import com.aliyun.player.aliyunplayerbase.bean.AliyunSts
import com.aliyun.player.aliyunplayerbase.net.GetAuthInformation
import com.dramerex.lib_common.utils.ToastUtils

/**
 * 获取sts信息回调
 */
class StsInfoListener(private val force: Boolean, private val activity: com.dramerex.observers.controller.activity.ObserverVideoPlayActivity) : GetAuthInformation.OnGetStsInfoListener {

    override fun onGetStsSuccess(stsBean: AliyunSts.StsBean?) {
        if (stsBean != null) {
            GlobalPlayerConfig.mStsAccessKeyId = stsBean.accessKeyId
            GlobalPlayerConfig.mStsSecurityToken = stsBean.securityToken
            GlobalPlayerConfig.mStsAccessKeySecret = stsBean.accessKeySecret
            //鉴权过期
            if (!force && activity.authResponse != null) {
                activity.applyPlayAuth(activity.authResponse)
            }
        }
    }

    override fun onGetStsError(errorMsg: String) {
        ToastUtils.showToast(errorMsg)
    }
}
