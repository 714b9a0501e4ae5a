/*
 * Serializable base with public share fields that subclasses fill in their constructors. Only some
 * subclasses set playUrl.
 */
package com.dramerex.lib_coremodel.share.model;

import java.io.Serializable;

/**
 * description 分享实体基类
 * 只声明相应的参数，再各自继承
 */
public class ShareBase implements Serializable {

    /**
     * 标题
     */
    public String title;

    /**
     * 简介
     */
    public String summary;

    /**
     * 点击打开的详情路径
     */
    public String detailUrl;

    /**
     * 图片地址
     */
    public String imageUrl;


    public String playUrl;
}
