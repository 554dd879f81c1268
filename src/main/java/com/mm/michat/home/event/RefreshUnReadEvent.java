package com.mm.michat.home.event;

/**
 * 未读数变化：消息页的未读计数，以及"我的"页角标与刷新
 */
public class RefreshUnReadEvent {

    public enum UnReadType {
        CHAT_MSG
    }

    private int unReadCount;
    private UnReadType type;

    public RefreshUnReadEvent(int unReadCount, UnReadType type) {
        this.unReadCount = unReadCount;
        this.type = type;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public UnReadType getType() {
        return type;
    }

    /**
     * 底部某个 tab 的小红点：show 为是否显示，position 为 tab 序号
     */
    public static class UnReadInfo {
        private boolean show;
        private int position;

        public UnReadInfo(boolean show, int position) {
            this.show = show;
            this.position = position;
        }

        public boolean isShow() {
            return show;
        }

        public int getPosition() {
            return position;
        }
    }

    /**
     * 刷新"我的"页(资料有变，如头像已更新)
     */
    public static class RefreshPersonalFragment {
        public RefreshPersonalFragment() {
        }
    }
}
