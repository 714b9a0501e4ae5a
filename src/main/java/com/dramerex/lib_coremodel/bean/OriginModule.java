package com.dramerex.lib_coremodel.bean;

/**
 * Module names used as origin values. APP_DOCUMENT and APP_SHEET hold the same string "document",
 * so the two cannot be told apart once sent.
 */
public interface OriginModule {
    String APP_YUKE = "yuke";
    String APP_DOCUMENT = "document";//文档
    String APP_ORCHARD = "guoyuan";//果园
    String APP_OBSERVER = "observer";//观察家
    String APP_SHEET = "document";//文档
    String APP_DIRECTORY = "directory";//目录
    String APP_DIALOG_ORIGIN = "success_popup";//弹框
    String APP_SERVICE = "service";//服务页面
    String APP_CARDBAG = "cardbag";//卡包
    String APP_ARTICLE = "article";//资讯文章
    String APP_LIVE = "live";//直播
}
