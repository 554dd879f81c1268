package unnamed;

/**
 * 通话状态已清除
 */
public class CallResetEvent {
}
