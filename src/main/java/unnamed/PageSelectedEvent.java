/*
 * An immutable pair of ints set once in the constructor. The class checks neither value, so any
 * range, such as the page number being 0 or 1, is the sender's responsibility.
 */
package unnamed;

/**
 * 短视频页的横向翻页：currVideoPosition 为当前视频的序号，currInterface 为选中的页(0 视频，1 资料)
 */
public class PageSelectedEvent {
    private int currVideoPosition;
    private int currInterface;

    public PageSelectedEvent(int currVideoPosition, int currInterface) {
        this.currVideoPosition = currVideoPosition;
        this.currInterface = currInterface;
    }

    public int getCurrVideoPosition() {
        return currVideoPosition;
    }

    public int getCurrInterface() {
        return currInterface;
    }
}
