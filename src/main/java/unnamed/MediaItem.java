package unnamed;

/**
 * A media file entry with its own selection state for pickers.
 */
public class MediaItem {

    public boolean selected;

    /**
     * Represents URL of media file
     */
    public String url;

    /**
     * Represents URL of video thumbnail
     */
    public String coverUrl;

}
