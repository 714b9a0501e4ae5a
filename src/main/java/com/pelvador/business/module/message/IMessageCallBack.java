/*
 * Common type for signalling callbacks, plus the string keys used to register them with
 * NewH5ImManager; LikeServer and LotteryServer register under KEY_MESSAGE_LIKE and
 * KEY_MESSAGE_LOTTERY.
 */
package com.pelvador.business.module.message;

/**
 * 信令事件extra
 */
public interface IMessageCallBack {
    public static final String KEY_MESSAGE_SURVEY = "key_survey";
    public static final String KEY_MESSAGE_ANSWER = "key_answer";
    public static final String KEY_MESSAGE_GOODS = "key_goods";
    public static final String KEY_MESSAGE_CARD = "key_card";
    public static final String KEY_MESSAGE_NOTICE = "key_notice";
    public static final String KEY_MESSAGE_EXAM = "key_exam";
    public static final String KEY_MESSAGE_LIKE = "key_like";
    public static final String KEY_MESSAGE_SIGN = "key_sign";
    public static final String KEY_MESSAGE_LOTTERY = "key_lottery";
    public static final String KEY_MESSAGE_GIFT = "key_gift";
}
