/*
 * Builds boss-membership dialogs by type and shows one at a time. addPopup and addDialog each
 * construct a dialog, make it currentDialog and append it to the dialogs list. Both return the
 * manager, so calls chain into showCurrent. Most addDialog types first send a Sensors view-screen
 * event built from the JumpUrlBean. setVerifyState supplies the values that the experience popup
 * reads at construction. showCurrent closes and forgets every listed dialog before showing the
 * current one.
 */
package com.dramerex.bossdialog

import android.content.Context
import com.alibaba.fastjson.JSON
import com.dramerex.lib_common.base.dialog.BaseDialog
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

public class DialogManager {
    /**
     * Each dialog built through addPopup or addDialog is appended here until showCurrent or
     * clearDialogs empties the list.
     */
    private val dialogs: ArrayList<BaseDialog?> = ArrayList<BaseDialog?>()
    private var currentDialog: BaseDialog? = null
    /**
     * These are read only when an EXPERIENCE_MEMBER_POPSHOW dialog is built, and they start as 0
     * and empty until setVerifyState is called.
     */
    private var verifyState = ""
    private var verifyType = 0





    /**
     * A null bean sends no event. The bean's fields are copied onto an AppViewScreenBean, which
     * fastjson serializes and org.json parses back into the properties of a view-screen event with
     * a null url.
     */
    private fun trackPopupView(jumpUrlBean: JumpUrlBean?,title: String?) {
        if (jumpUrlBean == null) {
            return
        }
        val appViewScreenBean = AppViewScreenBean()
        appViewScreenBean.`set$title`(jumpUrlBean.title)
        appViewScreenBean.setBusiness_module( jumpUrlBean.business_module)
        appViewScreenBean.setPage_type(jumpUrlBean.page_type)
        appViewScreenBean.setItem_type(jumpUrlBean.item_type)
        appViewScreenBean.setItem_title(title)
        appViewScreenBean.setDevice_type("android")
        // An itemId of 0 is left out rather than sent as "0".
        if (jumpUrlBean.itemId !=0){
            appViewScreenBean.setItem_id(jumpUrlBean.itemId.toString())
        }
        appViewScreenBean.setOrigin_module(jumpUrlBean.origin_module)
        appViewScreenBean.setOrigin_page(jumpUrlBean.origin_page)
        appViewScreenBean.setOrigin_terms(jumpUrlBean.origin_terms)
        SensorsDataAPI.sharedInstance().trackViewScreen(null, JSONObject(JSON.toJSONString(appViewScreenBean, true)))
    }


    fun clearDialogs() {
        dialogs.clear()
    }

    /**
     * 隐藏所有Dialog
     */
    fun dismissAll() {
        for (dialog in dialogs) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss()
            }
        }
    }

    fun addPopup(context: Context,
                 cardStatus: Int,
                 verifyStatus: Int,jumpUrlBean: JumpUrlBean?,preferUrl:String?): DialogManager {
        // Popups added here send no view event.
        currentDialog = MailSendDialog(context, cardStatus, verifyStatus,jumpUrlBean,preferUrl)
        (currentDialog)?.let { dialogs.add(it) }
        return this
    }



    /**
     * 设置当前要显示的Dialog
     *
     * @param dialogType
     */
    fun addDialog(context: Context, dialogType: BossDialogType,jumpUrlBean: JumpUrlBean?,main_title:String?): DialogManager {
        // Each tracked type sends its event now, when the dialog is built rather than shown, and
        // EXPERIENCE_MEMBER_POPSHOW is not tracked. For an unlisted type, currentDialog keeps its
        // earlier value and that dialog is appended again.
        when (dialogType) {
            BossDialogType.RIGHTS_EFFECT -> {
                trackPopupView(jumpUrlBean,main_title)
                currentDialog = BossMemberDialog(context, dialogType,jumpUrlBean)
            }
            BossDialogType.MEMBER_NOT -> {
                trackPopupView(jumpUrlBean,main_title)
                currentDialog = BossMemberDialog(context, dialogType,jumpUrlBean)
            }
            BossDialogType.EXPERIENCE_MEMBER_EXPIRE -> {
                trackPopupView(jumpUrlBean,main_title)
                currentDialog = BossMemberDialog(context, dialogType,jumpUrlBean)
            }
            BossDialogType.EXPERIENCE_MEMBER -> {
                trackPopupView(jumpUrlBean,main_title)
                currentDialog = BossNoTopPicDialog(context, dialogType,jumpUrlBean)
            }
            BossDialogType.DOWNLOAD_NOT_FORMAL_MEMBER -> {
                trackPopupView(jumpUrlBean,main_title)
                currentDialog = BossNoTopPicDialog(context, dialogType,jumpUrlBean)
            }
            BossDialogType.DOWNLOAD_NOT_MEMBER -> {
                trackPopupView(jumpUrlBean,main_title)
                currentDialog = BossNoTopPicDialog(context, dialogType,jumpUrlBean)
            }
            BossDialogType.EXPERIENCE_MEMBER_POPSHOW -> {
                currentDialog = BossExperienceDialog(context, verifyType, verifyState,jumpUrlBean)
            }
            else -> {
            }
        }
        (currentDialog)?.let { dialogs.add(it) }
        return this
    }


    /**
     * Call this before addDialog with EXPERIENCE_MEMBER_POPSHOW, because the values are passed
     * when that dialog is constructed.
     */
    fun setVerifyState(authState: Int, verifyState: String) {
        this.verifyType = authState
        this.verifyState = verifyState
    }

    fun showCurrent() {
        // Listed dialogs that are showing are closed first, then the list is emptied, including
        // currentDialog, so a later dismissAll does not reach the dialog shown here.
        dismissAll()
        clearDialogs()
        (currentDialog)?.show()
    }




}
