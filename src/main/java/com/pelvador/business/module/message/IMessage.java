package com.pelvador.business.module.message;

/**
 * 消息共用基类
 */
public class IMessage {
}
