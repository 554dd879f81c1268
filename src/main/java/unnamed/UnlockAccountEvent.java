/*
 * An immutable event carrying one flag, fixed at construction and read through isLocked.
 */
package unnamed;

/**
 * 锁定账号的解锁结果：locked 为 true 时表示密码已验证、应用继续启动
 */
public class UnlockAccountEvent {
    private boolean locked;

    public UnlockAccountEvent(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }
}
