package unnamed;

/**
 * Fixed settings: monitoring off, a log path and a 500 ms sample interval.
 */
public class BlockCanaryConfig {

    /**
     * 是否开启，默认false
     * @return boolean
     */
    public boolean isMonitorEnabled() {
        return false;
    }

    /**
     * 获取log保存路径
     *
     * @return String    path
     */
    public String getLogPath(){
        return "/blockcanary/performance";
    }

    /**
     * 监控的间隔,ms
     * @return
     */
    public int getSampleIntervalMs(){
        return 500;
    }
}
