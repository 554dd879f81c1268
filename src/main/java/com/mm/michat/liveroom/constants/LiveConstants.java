/*
 * Holds process-wide static state for live rooms and video-chat calls, together with fixed values.
 * Any class can read or write the fields, and nothing here resets them, so code that sets a flag
 * or a room must also clear it.
 */
package com.mm.michat.liveroom.constants;

import com.mm.michat.liveroom.model.LiveCoverData;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveMemberJoin;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of the live room and of the video-chat hall this user is in, shared by the live
 * screens, the call screens and the IM service, and the constants they use.
 */
public class LiveConstants {

    public enum ENUM_LIVE_TAKE_TWO_CLOSE_TYPE {
        NORMAL, RESET_GUIDE, LIVE, FORCE
    }

    public static final String IS_MODE_ON = "1";
    /** The call-check tag of a call placed from the video-chat hall. */
    public static final String CALL_SCENE_TAKE_TWO = "live";
    /** The iLive roles of the host and of a viewer. */
    public static final String hostRole = "LiveMaster";
    public static final String guestRole = "Guest";
    /** How long a host may stay in the background before the room closes (ms). */
    public static final int backgroundTimeoutMs = 60 * 1000;
    /** The hall's list refresh period (ms). */
    public static final int TIMER_PERIOD = 10 * 1000;
    /** After a shake, the time before the next shake counts (ms). */
    public static final long SHAKE_RESET_DELAY = 1000;

    /** This user is the host of the room it is in. */
    public static boolean isHost = false;
    /** This user's own video-chat room is open. */
    public static boolean isInLiveRoom = false;
    /** The room was closed because a call came or was taken. */
    public static boolean liveRoomClosedByCall = false;
    /**
     * Both guide flags start false and stay set once written until some code clears them.
     */
    public static boolean takeTwoGuideShown = false;
    public static boolean takeTwoGuideClosed = false;
    /** The minimised call window exists / shows. */
    public static boolean floatWindowCreated = false;
    /**
     * Kept apart from floatWindowCreated because a window can exist without showing.
     */
    public static boolean floatWindowShowing = false;
    /** The minimised live window shows. */
    public static boolean isFloatLiveShowing = false;
    /** Enter the room a little later (the render view needs time). */
    public static boolean delayedEnter = false;
    /** A room is being created. */
    public static boolean creatingRoom = false;

    /** The room in hand, and the rooms a viewer can slide between. */
    public static LiveListInfo liveInfo;
    /**
     * Starts as an empty list rather than null, so it can be iterated before any room list
     * arrives.
     */
    public static List<LiveListInfo> liveInfoList = new ArrayList<>();
    /**
     * Indexes liveInfoList; it is -1 until an index is stored, so check it before indexing the
     * list.
     */
    public static int selectedIndex = -1;
    /** The cover and title of this user's own room (the start screen). */
    public static LiveCoverData liveCover = new LiveCoverData();
    /** What the server answered on joining the room. */
    public static LiveMemberJoin memberJoin;
    /**
     * Starts at -1 until a room id is stored.
     */
    public static int roomId = -1;
    /** When this user entered the room (ms), and how much it did there (chat, gifts). */
    public static long enterTimeMs = 0;
    /**
     * Both counters start at 0 and, like the rest of this class, are not reset here between rooms.
     */
    public static int interactionCount = 0;
    public static int shareCount = 0;
}
