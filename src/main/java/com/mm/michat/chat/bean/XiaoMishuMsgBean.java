/*
 * Only getters exist, so nothing in this class ever gives text or href a value.
 */
package com.mm.michat.chat.bean;

/**
 * A notice from the assistant account: its text and the link a tap opens.
 */
public class XiaoMishuMsgBean {
    private String text;
    private String href;

    public String getText() {
        return text;
    }

    public String getHref() {
        return href;
    }
}
