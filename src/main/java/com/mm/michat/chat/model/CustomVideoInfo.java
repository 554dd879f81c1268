/*
 * The constructor fills every public field in parameter order without checks, so any string may be
 * null and the fields can be reassigned freely afterwards.
 */
package com.mm.michat.chat.model;

/**
 * Payload of a short video sent as a custom message: cover and video urls, duration (seconds),
 * the local video and cover paths and the receiver.
 */
public class CustomVideoInfo {
    public String videoConverUrl;
    public String videoUrl;
    /**
     * Stored exactly as passed; no unit is converted or range checked here.
     */
    public long videoDuration;
    public String videoPath;
    public String videoConverPath;
    public String receiveId;

    public CustomVideoInfo(String videoConverUrl, String videoUrl, long videoDuration, String videoPath,
                           String videoConverPath, String receiveId) {
        this.videoConverUrl = videoConverUrl;
        this.videoUrl = videoUrl;
        this.videoDuration = videoDuration;
        this.videoPath = videoPath;
        this.videoConverPath = videoConverPath;
        this.receiveId = receiveId;
    }
}
