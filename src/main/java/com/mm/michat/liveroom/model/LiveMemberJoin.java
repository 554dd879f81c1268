/*
 * Holds the state returned when a member joins a room: room and group ids, the anchor, prompt
 * texts, follow, speak and exit flags, running member and money totals, and a nested ShareBean
 * with the sharing text, image, link and app keys. Every field is private and is reached only
 * through its getter and setter pair, which read or write the field with no checks. Only
 * start_time is numeric. All other values are Strings, so flags such as is_out, is_follow and
 * is_say are compared as text, and the totals must be parsed before any arithmetic. Any field that
 * is never set stays null, or 0 for start_time.
 */
package com.mm.michat.liveroom.model;

public class LiveMemberJoin {

    /**
     * Stays null until setShare is called, so callers of getShare must handle a room with no share
     * data.
     */
    private ShareBean share;

    private String out_prompt;
    private String saymsg_prompt;
    private String push_url;
    private String anchor_area;
    private String anchor;
    private String room_id;
    private String group_id;
    private String is_ture_member;
    /**
     * The is_ flags are strings, not booleans; each getter hands back whatever text was set, with
     * no parsing.
     */
    private String is_out;
    private String is_follow;
    private String is_say;
    /**
     * These totals are kept as text and need parsing before they can be added or compared as
     * numbers.
     */
    private String sum_member;
    private String sum_money;
    private String introduce_id;
    private String official_say;
    /**
     * An int that defaults to 0 when never set, which cannot be told apart from a real value of 0.
     */
    private int start_time;

    public String getIs_say() {
        return is_say;
    }

    public void setIs_say(String is_say) {
        this.is_say = is_say;
    }

    public String getSaymsg_prompt() {
        return saymsg_prompt;
    }

    public void setSaymsg_prompt(String saymsg_prompt) {
        this.saymsg_prompt = saymsg_prompt;
    }

    public String getIs_out() {
        return is_out;
    }

    public void setIs_out(String is_out) {
        this.is_out = is_out;
    }

    public String getOut_prompt() {
        return out_prompt;
    }

    public void setOut_prompt(String out_prompt) {
        this.out_prompt = out_prompt;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getPush_url() {
        return push_url;
    }

    public void setPush_url(String push_url) {
        this.push_url = push_url;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getAnchor() {
        return anchor;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public String getAnchor_area() {
        return anchor_area;
    }

    public void setAnchor_area(String anchor_area) {
        this.anchor_area = anchor_area;
    }

    public String getIs_ture_member() {
        return is_ture_member;
    }

    public void setIs_ture_member(String is_ture_member) {
        this.is_ture_member = is_ture_member;
    }

    public String getSum_money() {
        return sum_money;
    }

    public void setSum_money(String sum_money) {
        this.sum_money = sum_money;
    }

    public String getSum_member() {
        return sum_member;
    }

    public void setSum_member(String sum_member) {
        this.sum_member = sum_member;
    }

    public String getIntroduce_id() {
        return introduce_id;
    }

    public void setIntroduce_id(String introduce_id) {
        this.introduce_id = introduce_id;
    }

    public String getOfficial_say() {
        return official_say;
    }

    public void setOfficial_say(String official_say) {
        this.official_say = official_say;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    /**
     * Declared static, so a ShareBean can be created and filled without any LiveMemberJoin
     * instance and then attached with setShare.
     */
    public static class ShareBean {
        private String body;
        private String title;
        private String imgurl;
        private String wx_shareappid;
        /**
         * The WeChat and QQ app id and key pairs are plain strings, returned as set.
         */
        private String wx_shareapp_key;
        private String qq_shareappid;
        private String qq_shareapp_key;
        private String url;

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getWx_shareappid() {
            return wx_shareappid;
        }

        public void setWx_shareappid(String wx_shareappid) {
            this.wx_shareappid = wx_shareappid;
        }

        public String getWx_shareapp_key() {
            return wx_shareapp_key;
        }

        public void setWx_shareapp_key(String wx_shareapp_key) {
            this.wx_shareapp_key = wx_shareapp_key;
        }

        public String getQq_shareappid() {
            return qq_shareappid;
        }

        public void setQq_shareappid(String qq_shareappid) {
            this.qq_shareappid = qq_shareappid;
        }

        public String getQq_shareapp_key() {
            return qq_shareapp_key;
        }

        public void setQq_shareapp_key(String qq_shareapp_key) {
            this.qq_shareapp_key = qq_shareapp_key;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
