/*
 * Handles the verification-state reply for the member index screen. It acts only when the card
 * status is 2 and the state is "notPass" or "init". In that case it records an event and copies
 * the screen's origin module and page into a new JumpUrlBean. It then queues and shows the
 * experience-member popup through the activity's popup helper.
 */
package com.dramerex.bossmember.activity

import com.dramerex.module_personal.data.response.BossUserinfoResponse
import com.dramerex.bossdialog.BossDialogType
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.module_personal.data.response.VerifyStateResponse

class BossMemberIndexActivity {

    class VerifyStateCallBack(
        private val userInfo: BossUserinfoResponse,
        private val activity: BossMemberIndexActivity,
        private val position: Int,
    ) : HttpCallBack<VerifyStateResponse?>() {
        override fun onResponse(response: VerifyStateResponse?, id: Int) {
            // Any other card status, or a null response, leaves the screen unchanged.
            if (userInfo.cardStatus == 2 && response != null) {
                response.status?.let {
                    if (it == "notPass" || it == "init") {
                        // 非正常状态
                        // 体验卡非正常状态弹窗
                        UserManager.getInstance().recordEvent("boss_member_pop_not_normal", userInfo.days)
                        val bean = JumpUrlBean()
                        val originBean = activity.originBean
                        bean.origin_module = originBean.origin_module
                        bean.origin_page = originBean.origin_page
                        // The reply can arrive after the activity is destroyed, and in that case
                        // no dialog is queued.
                        if (!activity.isDestroyed) {
                            // The state is stored against position before the dialog is queued,
                            // and the dialog is shown only after both steps.
                            activity.popupHelper?.setVerifyState(position, it)
                            activity.popupHelper?.addDialog(
                                activity,
                                BossDialogType.EXPERIENCE_MEMBER_POPSHOW,
                                bean,
                                null
                            )
                            activity.popupHelper?.showCurrent()
                        }
                    }
                }
            }
        }
    }
}
