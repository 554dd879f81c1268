/*
 * The constructor stores the sending user's id and the param string in two public, mutable fields,
 * unchecked.
 */
package com.mm.michat.chat.model;

/**
 * Camera state of a video call ("camera_status"), sent to the peer as a custom message.
 */
public class CallVideoCamera {
    public String sender_userId;
    public String param;

    public CallVideoCamera(String sender_userId, String param) {
        this.sender_userId = sender_userId;
        this.param = param;
    }
}
