/*
 * Holds three small event types, each with final fields set once in its constructor and read only
 * through getters: the end of a post with its success flag, a changed media selection, and a
 * follow change for one user id.
 */
package unnamed;

import java.util.List;

/**
 * 动态发布相关的事件
 */
public class PhotoSelectEvent {

    /**
     * 发布动态结束；success 为是否成功
     */
    public static class AddTrendEvent {
        private final boolean success;

        public AddTrendEvent(boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * 选中的图片或视频有变化
     */
    public static class Selected {
        /**
         * The list is stored as passed, not copied, so any later change the sender makes to it
         * shows through getMediaList.
         */
        private final List<MediaItem> mediaList;

        public Selected(List<MediaItem> mediaList) {
            this.mediaList = mediaList;
        }

        public List<MediaItem> getMediaList() {
            return mediaList;
        }
    }

    /**
     * 关注状态变化
     */
    public static class FollowEvent {
        private final String userId;
        private final boolean follow;

        public FollowEvent(String userId, boolean follow) {
            this.userId = userId;
            this.follow = follow;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isFollow() {
            return follow;
        }
    }
}
