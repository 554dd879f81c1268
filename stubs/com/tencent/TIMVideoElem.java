package com.tencent;

/**
 * Stand-in for Tencent IM SDK 2.x's TIMVideoElem (the IM SDK isn't served; see TIMManager): a short video with its cover.
 * Sending takes both files along; the receiver's element has no local paths and fetches them through getVideoInfo()
 * and getSnapshotInfo().
 */
public class TIMVideoElem extends TIMElem {

    private String videoPath = "";
    private String snapshotPath = "";
    private TIMVideo video = new TIMVideo();
    private TIMSnapshot snapshot = new TIMSnapshot();

    @Override
    public TIMElemType getType() {
        return TIMElemType.Video;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public void setSnapshotPath(String snapshotPath) {
        this.snapshotPath = snapshotPath;
    }

    public TIMVideo getVideoInfo() {
        return video;
    }

    public void setVideo(TIMVideo video) {
        this.video = video;
    }

    public TIMSnapshot getSnapshotInfo() {
        return snapshot;
    }

    public void setSnapshot(TIMSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    @Override
    boolean upload() {
        return video.upload(videoPath) && snapshot.upload(snapshotPath);
    }

    @Override
    TIMElem forPeer() {
        TIMVideoElem copy = new TIMVideoElem();
        copy.video = video;
        copy.snapshot = snapshot;
        return copy;
    }
}
