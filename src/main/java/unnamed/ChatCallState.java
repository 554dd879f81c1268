/*
 * A plain holder of one call-state change, read field by field by its listeners.
 */
package unnamed;

/**
 * 通话状态事件：status 3 接通，4 正常挂断，5 麦克风变化，6 异常挂断
 */
public class ChatCallState {
    public int status;
    public int callid;
    // 挂断时的结果码
    public int ackNumber;
    // 麦克风是否打开
    public boolean connected;
}
