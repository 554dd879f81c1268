package unnamed;

/**
 * 退出应用(锁定账号后)
 */
public class AppExitEvent {
}
