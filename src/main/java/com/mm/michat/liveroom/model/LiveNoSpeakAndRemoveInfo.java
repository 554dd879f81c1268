/*
 * One muted or removed viewer, with every field kept as the reply's string; being Serializable, a
 * whole record can be put in an Intent or Bundle.
 */
package com.mm.michat.liveroom.model;

import java.io.Serializable;

/**
 * A viewer the host muted or removed (/livecase/get_live_remove.php).
 */
public class LiveNoSpeakAndRemoveInfo implements Serializable {
    public String userid;
    public String nickname;
    public String headpho;
    public String sex;
    public String age;
    public String reason;
    public String type;
    /** When the host did it. */
    public String punish_time;
}
