/*
 * Plain data holder for one message record: group, sender and user ids, display fields such as
 * face URL, nickname, remark and group name, plus status, sequence, random value, and read, expiry
 * and message times. Each of its fourteen fields has a matching get/set pair and no accessor
 * checks or changes the value.
 */
package unnamed;

public class MessageRecord {
    public String groupId;
    public String msg_id;
    public String faceUrl;
    public String nickName;
    public String senderId;
    public String remark;
    public String user_id;
    public String groupName;
    public int msgStatus;//消息状态
    public long expireTime;
    /**
     * Read through getRand and setRand, unlike the msg_rand field of ChatMessageBean.
     */
    public long rand;
    public long msg_seq;
    /**
     * Numeric fields default to 0 and strings to null until set, so a fresh record carries no ids,
     * times or status.
     */
    public long readTime;
    /**
     * Package-private, unlike the other fields, so code outside the package reaches it only
     * through getTime and setTime.
     */
    long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public long getRand() {
        return rand;
    }

    public void setRand(long rand) {
        this.rand = rand;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getMsg_seq() {
        return msg_seq;
    }

    public void setMsg_seq(long msg_seq) {
        this.msg_seq = msg_seq;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
