/*
 * Maps the tips JSON: data holds the parsed list, and each TipsBean holds a type and a content,
 * exposed both as public fields and through accessors.
 */
package com.mm.michat.chat.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * System tips pushed into a running call (JSON {"data":[{"type":"joke|error|notice","content":...}]}).
 * {@link #tips} keeps the tips shown during the current call.
 */
public class CallSystemTipsBean {
    /**
     * Being static, this is one list shared by all instances for the life of the process; nothing
     * here clears it.
     */
    public static List<TipsBean> tips = new ArrayList<>();

    private List<TipsBean> data;

    public List<TipsBean> getData() {
        return data;
    }

    public void setData(List<TipsBean> data) {
        this.data = data;
    }

    public static class TipsBean {
        public String type;
        public String content;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
