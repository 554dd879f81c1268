/*
 * Event names for client log lines about hosts and viewers creating, entering, leaving and being
 * kicked from rooms, with a "|" field separator and a succeeded or failed status enum.
 */
package com.mm.michat.liveroom.utils;

public class LogConstants {
    public static String separator = "|";
    public static String createRoomLog = "clogs.host.createRoom";
    public static String enterRoomLog = "clogs.viewer.enterRoom";
    public static String quitViewerRoomLog = "clogs.viewer.quitRoom";
    public static String upShowLog = "clogs.viewer.upShow";
    public static String unShowLog = "clogs.viewer.unShow";
    public static String quitHostRoomLog = "clogs.host.quitRoom";
    public static String kickLog = "clogs.host.kick";


    public enum STATUS {
        SUCCEED,
        FAILED
    }
}
