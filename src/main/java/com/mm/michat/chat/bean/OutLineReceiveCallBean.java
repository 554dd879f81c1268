package com.mm.michat.chat.bean;

/**
 * A call received while the app was offline (kept in MiChatApplication.outLineCallBeans).
 */
public class OutLineReceiveCallBean {
}
