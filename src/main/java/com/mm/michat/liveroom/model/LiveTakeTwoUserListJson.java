/*
 * Wraps the reply's data array; getData returns that list as stored, or null if it was never
 * filled.
 */
package com.mm.michat.liveroom.model;

import java.util.List;

/**
 * The reply of /live/get_video_chat_list.php: the hosts waiting in the video-chat hall.
 */
public class LiveTakeTwoUserListJson {
    private List<LiveTakeTwoEntity> data;

    public List<LiveTakeTwoEntity> getData() {
        return data;
    }
}
