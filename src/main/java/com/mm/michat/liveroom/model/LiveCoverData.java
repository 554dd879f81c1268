/*
 * Plain holder for a cover title and image, with a timestamp and version number.
 */
package com.mm.michat.liveroom.model;

public class LiveCoverData {
    public long timestamp;
    public int version;
    public String title;
    public String cover_img;
}
