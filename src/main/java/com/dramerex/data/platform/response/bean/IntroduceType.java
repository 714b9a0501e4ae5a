/*
 * Gathers string constants that name introduction sections, from advantage through survey, plus
 * left and right. Each constant's value is exactly its own name.
 */
package com.dramerex.data.platform.response.bean;

/**
 * Interface fields are implicitly public static final compile-time constants, so Java inlines them
 * into callers, and changing a value requires recompiling the code that uses it.
 */
public interface IntroduceType {
    /**
     * 优势
     */
    String advantage = "advantage";

    /**
     * 服务
     */
    String service = "service";

    /**
     * 要求
     */
    String requirement ="requirement";

    /**
     * 流程
     */
    String manage = "manage";

    /**
     * 推广
     */
    String popularize = "popularize";

    /**
     * 结算
     */
    String settlement = "settlement";

    /**
     * Logistical后勤
     */
    String logistical = "logistical";

    /**
     * 客服
     */
    String customerService = "customerService";

    /**
     * 数据
     */
    String data = "data";

    /**
     * 费用
     */
    String fee = "fee";

    /**
     * 调研单
     */
    String survey = "survey";


    /**
     * 左支柱
     */
    String left = "left";

    /**
     * 右支柱
     */
    String right = "right";
}
