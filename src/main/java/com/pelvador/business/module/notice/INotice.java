package com.pelvador.business.module.notice;

import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.vhss.data.NoticeListInfoData;

/**
 * 公告接口
 */
interface INotice {

    /**
     * 主动拉取公告列表
     * @param pageNum    当前页数
     * @param pageSize    每页条数
     * @param callback  完成回调
     */
    void getNoticeList(int pageNum, int pageSize, RequestDataCallbackV2<NoticeListInfoData> callback);


}
