/*
 * A file item for a video that adds a duration and a cover image path and always reports the Video
 * type, which PhotoSelectAdapter relies on when it casts items of that type.
 */
package unnamed;

import com.mm.michat.chat.ui.widget.item.FileItem;

public class VideoFileItem extends FileItem {

    /**
     * PhotoSelectAdapter reads this as milliseconds when it formats it.
     */
    private long duration;

    private String mCoverPath = "";


    public VideoFileItem(String filePath, String fileName, String fileSize, String fileDate, long duration, String coverPath) {
        super(filePath, fileName, fileSize, fileDate);
        this.duration = duration;
        mCoverPath = coverPath;
    }

    @Override
    public FileItem.Type getType() {
        return FileItem.Type.Video;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getCoverPath() {
        return mCoverPath;
    }

    public void setCoverPath(String coverPath) {
        mCoverPath = coverPath;
    }

}
