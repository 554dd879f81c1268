package com.lorritor.module;

/**
 * Stand-in for the LianLian video-proof request: the best frame's file, the video (Base64) and
 * the text read out.
 */
public class VideoUploadBean {
    public final Body body = new Body();

    public static class Body {
        public String living_photo;
        public String video;
        public String video_text;
    }
}
