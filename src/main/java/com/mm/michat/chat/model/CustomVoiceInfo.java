/*
 * The constructor copies its arguments unchanged into public fields; voiceDuration is kept as
 * passed with no unit conversion, and null strings are kept.
 */
package com.mm.michat.chat.model;

/**
 * Payload of a voice message sent as a custom message (voice_url, voice_duration, voice_path,
 * voice_receive_id).
 */
public class CustomVoiceInfo {
    public String voiceUrl;
    public long voiceDuration;
    public String voicePath;
    public String receiveId;

    public CustomVoiceInfo(String voiceUrl, long voiceDuration, String voicePath, String receiveId) {
        this.voiceUrl = voiceUrl;
        this.voiceDuration = voiceDuration;
        this.voicePath = voicePath;
        this.receiveId = receiveId;
    }
}
