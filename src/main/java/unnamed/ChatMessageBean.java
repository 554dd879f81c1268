/*
 * Mutable data holder for one chat message: ids, timing, send state, media locations, sizes and
 * durations, each with a plain get/set pair. CancelMsgHelper, for example, fills the id, sequence
 * and description before handing it to ChatMessageHelper. A few accessors derive values:
 * getUserKey and the two path getters join a field with a ChatMessageTable constant, and
 * updateLongMessage sets a flag by comparing two timestamps with ChatMessageHelper.timeoutMillis.
 */
package unnamed;

public class ChatMessageBean {
    /**
     * user_id also feeds getUserKey; CancelMsgHelper sets it to the message sender.
     */
    public String user_id, groupId;
    public String msg_id;
    public int msgType, sendStatus, status;
    public long clientTime, time;
    /**
     * setData and getData store and return this array reference as is, so later changes by the
     * caller show through.
     */
    public byte[] data;
    public String thumbUrl;
    public String imageUrl, localPath;
    /**
     * Protected with no setter; it changes only through updateLongMessage.
     */
    protected boolean longMessage;
    public String remoteUrl, localFile;
    public String snapshotUrl, localCache, downloadUrl, sourceName;
    public String senderName;

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String fileKey;
    /**
     * Description text; CancelMsgHelper writes the revoke text or an empty string here.
     */
    public String desrc;
    /**
     * CancelMsgHelper fills msg_seq from MsgSeq, while MsgRandom goes to the String msg_id, not to
     * the long msg_rand.
     */
    public long msg_seq;
    public long msg_rand;
    public String summary;
    public long readTime;
    public long expireTime;
    /**
     * duration, soundDuration and videoDuration are three separate fields of different types; each
     * has its own accessors.
     */
    public double duration;
    public int fileSize;
    public int imageWidth,imageHeight;
    public int soundDuration;

    /**
     * The table prefix followed by the user id; a null user_id gives the prefix plus the text
     * "null" under Java string joining.
     */
    public String getUserKey() {
        return ChatMessageTable.TABLE_PREFIX + user_id;
    }

    /**
     * Appends VOICE_SUFFIX to remoteUrl, and getCacheFullPath appends VIDEO_SUFFIX to localFile;
     * neither checks for null, so a null field yields "null" plus the suffix.
     */
    public String getRemoteUrlFull() {
        return remoteUrl + ChatMessageTable.VOICE_SUFFIX;
    }
    public String getCacheFullPath() {
        return localFile + ChatMessageTable.VIDEO_SUFFIX;
    }


    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }


    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public long getMsg_rand() {
        return msg_rand;
    }

    public void setMsg_rand(long msg_rand) {
        this.msg_rand = msg_rand;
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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }


    public String getDesrc() {
        return desrc;
    }

    public void setDesrc(String desrc) {
        this.desrc = desrc;
    }

    public long videoDuration;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public long getClientTime() {
        return clientTime;
    }

    public void setClientTime(long clientTime) {
        this.clientTime = clientTime;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getLocalFile() {
        return localFile;
    }

    public void setLocalFile(String localFile) {
        this.localFile = localFile;
    }

    /**
     * Reads videoDuration despite the different accessor name.
     */
    public long getVideo_duration() {
        return videoDuration;
    }

    public void setVideo_duration(long video_duration) {
        this.videoDuration = video_duration;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public int getSoundDuration() {
        return soundDuration;
    }

    public void setSoundDuration(int soundDuration) {
        this.soundDuration = soundDuration;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    public String getLocalCache() {
        return localCache;
    }

    public void setLocalCache(String localCache) {
        this.localCache = localCache;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * True only when start minus last is strictly greater than the timeout. For a timeout T, start
     * = last + T gives false and start = last + T + 1 gives true; start earlier than last always
     * gives false.
     */
    public void updateLongMessage(long start, long last) {
        longMessage = (start - last) > ChatMessageHelper.timeoutMillis;
    }

    public boolean isLongMessage() {
        return longMessage;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
