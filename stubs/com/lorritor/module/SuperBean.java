package com.lorritor.module;

/**
 * Stand-in for the LianLian liveness result request: the photo, the actions done and the times.
 */
public class SuperBean {
    public final Body body = new Body();

    public static class Body {
        public String living_photo;
        public String action_history;
        public String action_photo;
        public String sdk_expend_time;
        public String expend_time;
        public String fail_times;
    }
}
