/*
 * Detects repeated taps on the same view within 500 ms, using process-wide static state: the id
 * and the time of the last recorded click.
 */
package unnamed;

/**
 *
 * 控制控件快速双击操作
 */
public class DoubleClickGuard {
    /**
     * 两次相邻点击的时间间隔，默认500毫秒
     */
    private final static int CLICK_INTERVAL_MS = 500;
    private static long lastClickTime =0;
    private static int lastClickId=0;

    /**
     * 重置上次点击的时间为0
     */
    public static void resetClickTime(){
        // lastClickId is kept, so the next click on that id compares against time 0 and returns
        // false.
        lastClickTime =0;
    }

    /**
     * 判断两次点击的间隔，如果不大于CLICK_INTERVAL_MS，则认为是双击
     *
     */
    public static synchronized boolean isDoubleClick(int viewId) {
        // A click on a different id always returns false. With the same id at 1000 ms and then
        // 1400 ms, the gap is 400, which is <= 500, so the result is true.
        if(lastClickId==viewId){
            Logger.d("相同控件点击");
            long currentTime = System.currentTimeMillis();
            boolean isClick2;
            //两次点击间隔的时间不大于 CLICK_INTERVAL_MS的
            if (currentTime - lastClickTime <= CLICK_INTERVAL_MS) {
                Logger.d("相同控件点击两次");
                isClick2 = true;
            } else {
                isClick2 = false;
            }
            // The time is stored even when the result is true, so taps at 0, 300 and 600 ms give
            // false, true, true.
            lastClickTime = currentTime;
            return isClick2;
        }else{
            Logger.d("不同控件点击");
            lastClickId = viewId;
            lastClickTime= System.currentTimeMillis();
            return false;
        }

    }
}
