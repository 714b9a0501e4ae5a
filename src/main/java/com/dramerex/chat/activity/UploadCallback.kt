/*
 * Handles the result of one chat send or image upload and keeps an activity's upload sequence
 * going. When an image list is present, both success and failure ask the activity to upload the
 * image at the next index; without one, the send is finished by dismissing loading, clearing the
 * input on success.
 */
package com.dramerex.chat.activity

import android.widget.EditText

import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.data.response.PointImageBean
import com.example.dramerex.R

import okhttp3.Call

class UploadCallback internal constructor(
    /**
     * 图片集合
     */
    private val list: ArrayList<PointImageBean>?, private val activity: ChatActivity,
    /**
     * 当前position
     */
    private val index: Int
) : HttpCallBack<String?>() {
    override fun onError(call: Call?, e: Exception?, id: Int) {
        super.onError(call, e, id)
        if (list?.isNotEmpty() == true) {
            ToastUtils.showMessage("图片上传失败，请重新选择图片")
            activity.uploadImageAt(index + 1, list)
        } else {
            ToastUtils.showMessage("发送失败")
            activity.dismissLoading()
        }
    }

    override fun onResponse(response: String?, id: Int) {
        // A null or empty list means a plain message send.
        if (list?.isNotEmpty() == true) {
            activity.uploadImageAt(index + 1, list)
        } else {
            val editContent = activity.findViewById<EditText>(R.id.edit_content)
            editContent?.setText("")
            activity.dismissLoading()
        }
        // Polling restarts after every successful response, in either branch, but never after an
        // error.
        activity.startPolling()
    }
}
