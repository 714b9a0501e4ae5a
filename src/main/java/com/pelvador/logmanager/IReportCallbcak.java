package com.pelvador.logmanager;

/**
 * Receives the result of each pingback request sent by LogReporter.
 */
public interface IReportCallbcak {
    /**
     * 上报完成回调
     * @param success 上报是否成功
     */
    void onComplete(boolean success);
}
