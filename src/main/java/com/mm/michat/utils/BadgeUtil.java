/*
 * Keeps the badge count in a single static field for the whole process and clamps negative values
 * to 0, so setBadgeCount(-3) stores 0.
 */
package com.mm.michat.utils;

/**
 * The app icon's unread badge count (what BadgeSender last announced to the launcher).
 */
public class BadgeUtil {
    private static int badgeCount = 0;

    public static void setBadgeCount(int count) {
        badgeCount = Math.max(count, 0);
    }

    public static int getBadgeCount() {
        return badgeCount;
    }
}
