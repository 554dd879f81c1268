/*
 * Read-only mapping of the dialog message: the fields are public and only getters exist, so values
 * are set by assigning the fields directly.
 */
package com.mm.michat.chat.bean;

import java.util.List;

/**
 * A system dialog message: sender avatar and nickname, a text and up to two buttons with links.
 */
public class CommonMsgBean {
    public String headphoto;
    public String nickname;
    public String text;
    /**
     * Stays null until assigned, so callers must check it before iterating.
     */
    public List<BottonBean> botton;

    public String getHeadphoto() {
        return headphoto;
    }

    public String getNickname() {
        return nickname;
    }

    public String getText() {
        return text;
    }

    public List<BottonBean> getBotton() {
        return botton;
    }

    public static class BottonBean {
        public String name;
        public String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
