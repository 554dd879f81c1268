/*
 * Holds a voice file path together with the user id, message id and message sequence; the
 * constructor takes the path last, unlike the field order.
 */
package unnamed;

public class VoiceDownloadEvent {

    public String voicePath;
    public String user_id;
    public String msg_id;
    public long msg_seq;

    public VoiceDownloadEvent(String user_id, String msg_id, long msg_seq, String voicePath){

        this.voicePath = voicePath;
        this.user_id = user_id;
        this.msg_id = msg_id;
        this.msg_seq = msg_seq;
    }
}
