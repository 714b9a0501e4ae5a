/*
 * Gives the boss-member screens one shared object for their server calls. Each method builds a
 * request object and fills it from its arguments, then hands it with the caller's callback to
 * ApiRequests. The call goes out as a GET, form POST, body POST, string POST or PUT. Nothing is
 * stored between calls, and each result reaches the caller only through the HttpCallBack it passed
 * in, so calls can be made in any order.
 */
package com.dramerex.boss.api

import android.text.TextUtils
import com.dramerex.data.bossmember.request.BossAuthCardRequest
import com.dramerex.data.bossmember.request.BossIndCompanyInfoRequest
import com.dramerex.data.bossmember.request.BossIndUserInfoRequest
import com.dramerex.data.bossmember.request.BossIndexListRequest
import com.dramerex.data.bossmember.request.BossIndexRequest
import com.dramerex.data.bossmember.request.BossInterviewArticleRequest
import com.dramerex.data.bossmember.request.BossReportListRequest
import com.dramerex.data.bossmember.request.BossReportTabRequest
import com.dramerex.data.bossmember.request.BossUseInviteRequest
import com.dramerex.data.bossmember.request.IntelliGenceDetailsRequest
import com.dramerex.data.bossmember.request.MailSendRequest
import com.dramerex.data.bossmember.request.ReportDetailPreviewRequest
import com.dramerex.data.bossmember.request.ReportDetailRequest
import com.dramerex.data.bossmember.response.BossCompanyInfoResponse
import com.dramerex.data.bossmember.response.BossIntelliGenceListResponse
import com.dramerex.data.bossmember.response.BossInterviewResponse
import com.dramerex.data.bossmember.response.BossMemberIndexResponse
import com.dramerex.data.bossmember.response.BossReportListResponse
import com.dramerex.data.bossmember.response.BossReportTabResponse
import com.dramerex.module_personal.data.response.BossUserinfoResponse
import com.dramerex.data.bossmember.response.IntelliGenceDetailsResponse
import com.dramerex.data.bossmember.response.ReportDetailPreviewResponse
import com.dramerex.data.bossmember.response.ReportDetailResponse
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.request.GiveLikeRequest
import com.dramerex.lib_coremodel.http.ApiRequests
import com.dramerex.module_personal.data.request.VerifyRequest
import com.dramerex.module_personal.data.response.VerifyStateResponse

/**
 * The constructor is private, so the only instance is the one built lazily in the companion.
 */
class BossMemberApi private constructor(){

    companion object{
        /**
         * SYNCHRONIZED mode means the first thread to read instance builds the object while any
         * other thread waits, and every caller then gets that same object.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {  BossMemberApi() }
        val instance: BossMemberApi by lazyInstance

        /** The instance, under the name that most callers use. */
        @JvmStatic
        fun getLazyInstance(): BossMemberApi = instance
    }
    /**
     * 认证状态
     */
    fun getVerifyState(callBack: HttpCallBack<out VerifyStateResponse?>) {
        // The request always asks for verification state with type fixed to "COMPANY"; callers
        // cannot choose another type.
        val verifyRequest = VerifyRequest()
        verifyRequest.type = "COMPANY"
        ApiRequests.get(verifyRequest, callBack)
    }

    /**
     * 认证卡片
     */
    fun getAuthCard(callback: HttpCallBack<out String?>) {
        val request = BossAuthCardRequest()
        ApiRequests.postForm(request, callback)
    }

    /**
     * 点赞
     */
    fun giveLike(
        bossRelationKey: String?,
        id: String?,
        curJumpUrlBean: JumpUrlBean? ,
        callBack: HttpCallBack<out String?>
    ) {
        val giveLikeRequest = GiveLikeRequest()
        giveLikeRequest.type = bossRelationKey
        giveLikeRequest.relationId = id
        giveLikeRequest.likeType = "LIKE"

        // The tracking fields (spm, origin, utm) are copied only when a bean is given; with null
        // they keep whatever GiveLikeRequest starts with.
        curJumpUrlBean?.let {
            giveLikeRequest.setSpm(it.origin_spm)
            giveLikeRequest.setOrigin(it.origin)
            giveLikeRequest.setUtm(it.utm)
        }

        // This plain like is sent as a request body, while giveLikeWithTitle sends its request
        // through postString.
        ApiRequests.postRequestBody(giveLikeRequest, callBack)
    }

    /**
     * 请求首页信息
     */
    fun getBossIndex(callback: HttpCallBack<out BossMemberIndexResponse>) {
        val request = BossIndexRequest()
        ApiRequests.get(request,callback)
    }

    /**
     * 获取访谈数据
     * @param callback
     */
    fun getInterviewArticles(page:Int,callback: HttpCallBack<out BossInterviewResponse?>) {
        val request = BossInterviewArticleRequest()
        request.setPage(page)
        ApiRequests.get(request, callback)
    }

    /**
     * 获取企业信息
     * @param callback
     */
    fun getCompanyInfo(callback: HttpCallBack<out BossCompanyInfoResponse?>) {
        val request = BossIndCompanyInfoRequest()
        ApiRequests.get(request, callback)
    }

    /**
     * 获取情报详情
     * @param intelligenceId
     * @param callback
     */
    fun getIntelligenceDetails(intelligenceId:Int,boardId:Int,callback: HttpCallBack<out IntelliGenceDetailsResponse?>) {
        val request = IntelliGenceDetailsRequest()
        request.setId(intelligenceId)
        // A boardId of zero or less means no column filter, so columnId stays unset; for example,
        // boardId 0 sends only the id, and boardId 7 also sends columnId "7".
        if (boardId > 0){
            request.columnId = boardId.toString()
        }
        ApiRequests.get(request, callback)
    }

    /**
     * 获取情报资讯列表
     */
    fun getIntelligenceList(
        page: Int,
        boardId: Int,
        callback: HttpCallBack<out BossIntelliGenceListResponse?>
    ) {
        val request = BossIndexListRequest()
        request.page = page
        // Same rule as the details call: boardId 3 adds columnId "3", while 0 or a negative value
        // leaves the list unfiltered by column.
        if (boardId > 0){
            request.columnId = boardId.toString()
        }
        ApiRequests.get(request, callback)
    }

    /**
     * 呼叫个人信息
     */
    fun getUserInfo(callback:HttpCallBack<out BossUserinfoResponse?>) {
        val request = BossIndUserInfoRequest()
        ApiRequests.get(request, callback)
    }

    /**
     * 报告tab
     */
    fun getReportTabs(callback: HttpCallBack<out List<BossReportTabResponse?>?>) {
        val request = BossReportTabRequest()
        ApiRequests.get(request, callback)
    }

    /**
     * 点赞（保存接口入参title）
     */
    fun giveLikeWithTitle(
        bossRelationKey: String?,
        id: String?,
        title: String?,
        curJumpUrlBean: JumpUrlBean?,
        callBack: HttpCallBack<out String?>
    ) {
        val giveLikeRequest = GiveLikeRequest()

        giveLikeRequest.type = bossRelationKey
        giveLikeRequest.relationId = id
        // relationKey is filled with the same id as relationId, so the server receives the target
        // id under both names.
        giveLikeRequest.relationKey = id
        giveLikeRequest.likeType = "LIKE"
        giveLikeRequest.title = title

        curJumpUrlBean?.let {
            // Unlike giveLike, this variant also copies origin_module from the jump-url bean.
            giveLikeRequest.originModule = it.origin_module
            giveLikeRequest.setOrigin(it.origin)
            giveLikeRequest.setSpm(it.origin_spm)
            giveLikeRequest.setUtm(it.utm)
        }
        ApiRequests.postString(giveLikeRequest, callBack)
    }

    /**
     * 请求详情接口
     */
    fun getReportDetail(reportId: Int, callback: HttpCallBack<out ReportDetailResponse?>) {
        val request = ReportDetailRequest()
        request.setId(reportId)
        ApiRequests.get(request, callback)
    }

    /**
     * 报告列表
     */
    fun getReportList(
        id: String,
        page: Int,
        callback: HttpCallBack<out BossReportListResponse?>
    ) {
        val request = BossReportListRequest()
        request.setId(id)
        request.setPage(page)
        // The page size is fixed at 15, so callers only choose the list id and the page number.
        request.setSize(15)
        ApiRequests.get(request, callback)
    }

    /**
     * 请求资讯的预览信息
     */
    fun getReportDetailPreview(itemId:Int,callback: HttpCallBack<out ReportDetailPreviewResponse?>) {
        val request = ReportDetailPreviewRequest()
        request.setId(itemId)
        ApiRequests.get(request, callback)
    }

    /**
     * 发送邮件
     */
    fun sendMail(id: Int,mail: String,callback: HttpCallBack<out String?>) {
        val request = MailSendRequest()
        request.id = id
        request.mail = mail
        ApiRequests.postString(request, callback)
    }

    /**
     * 领取邀请码
     */
    fun useInvite(inviteCode:String?,createChannel:String?,activeId:String?,callback: HttpCallBack<out String?>) {
        val request = BossUseInviteRequest()
        // TextUtils.isEmpty is true for both null and "", so each of the three fields is set only
        // when it has text; blank arguments leave that field unset on the request.
        if (!TextUtils.isEmpty(inviteCode)) {
            request.inviteCode = inviteCode
        }
        if (!TextUtils.isEmpty(createChannel)) {
            request.createChannel = createChannel
        }
        if (!TextUtils.isEmpty(activeId)) {
            request.activeId = activeId
        }
        // The invite is sent with PUT, unlike the other write calls here, which use POST.
        ApiRequests.put(request, callback)
    }

}
