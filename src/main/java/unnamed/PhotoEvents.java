/*
 * Three plain event objects for album changes: which photo's cover flag changed, which photo ids
 * were deleted, and a refresh signal that carries no data.
 */
package unnamed;

import java.util.List;

/**
 * 相册变化的事件：设为封面、删除、上传后刷新
 */
public class PhotoEvents {

    public static class CoverPhotoEvent {
        private String photoId;
        /**
         * Kept as a String exactly as it is passed in; no parsing or checking is done.
         */
        private String isCover;

        public CoverPhotoEvent(String photoId, String isCover) {
            this.photoId = photoId;
            this.isCover = isCover;
        }

        public String getPhotoId() {
            return photoId;
        }

        public String getIsCover() {
            return isCover;
        }
    }

    public static class DeletePhotoEvent {
        private List<String> photoIds;

        /**
         * Stores the caller's list reference, so later changes to that list show through
         * getPhotoIds.
         */
        public DeletePhotoEvent(List<String> photoIds) {
            this.photoIds = photoIds;
        }

        public List<String> getPhotoIds() {
            return photoIds;
        }
    }

    public static class RefreshPhotoEvent {
        public RefreshPhotoEvent() {
        }
    }
}
