package com.tencent;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Stand-in for Tencent IM SDK 2.x's TIMImageElem (the IM SDK isn't served; see TIMManager): a picture. Sending takes the
 * file at the path along (kept by the IM in the app's cache) and lists it as the Thumb and Large images, and as the
 * Original too when level 0 (original) was chosen; the receiver's element has the list but no path. (No picture is
 * scaled here: every size is the same file.)
 */
public class TIMImageElem extends TIMElem {

    private String path = "";
    private int level = 1;
    private ArrayList<TIMImage> images = new ArrayList<>();

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** 0 sends the original, 1 a compressed copy. */
    public void setLevel(int level) {
        this.level = level;
    }

    /** Empty until the message is sent. */
    public ArrayList<TIMImage> getImageList() {
        return images;
    }

    @Override
    boolean upload() {
        if (!images.isEmpty()) {
            return true;
        }
        byte[] data = readFile(path);
        // Nothing goes to a server: the bytes are copied into the app cache, and the copy's path
        // is used as the URL.
        String url = data == null ? null : TIMManager.getInstance().keepFile(data, UUID.randomUUID() + ".img");
        if (url == null) {
            return false;
        }
        if (level == 0) {
            images.add(new TIMImage(TIMImageType.Original, url));
        }
        images.add(new TIMImage(TIMImageType.Thumb, url));
        images.add(new TIMImage(TIMImageType.Large, url));
        return true;
    }

    @Override
    TIMElem forPeer() {
        TIMImageElem copy = new TIMImageElem();
        copy.level = level;
        copy.images = images;
        return copy;
    }
}
