/*
 * Plain holder for one gift event. Every field is fixed at construction except the bitmap, which
 * setBitmap can replace later.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * A gift shown in the gift banner: who sent it (or that this user sent it), its name, count and
 * icon.
 */
public class GiftRecord {
    private String userId;
    private String giftName;
    private long giftCount;
    private Bitmap bitmap;
    private boolean self;

    public GiftRecord(String userId, String giftName, long giftCount, Bitmap bitmap, boolean self) {
        this.userId = userId;
        this.giftName = giftName;
        this.giftCount = giftCount;
        this.bitmap = bitmap;
        this.self = self;
    }

    public String getUserId() {
        return userId;
    }

    public String getGiftName() {
        return giftName;
    }

    public long getGiftCount() {
        return giftCount;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * The only mutator. The constructor takes whatever bitmap is passed, null included, so the
     * bitmap may be missing until this is called.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isSelf() {
        return self;
    }
}
