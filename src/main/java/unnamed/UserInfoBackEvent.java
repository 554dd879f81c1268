package unnamed;

/**
 * 短视频页的资料页点了返回：回到视频页
 */
public class UserInfoBackEvent {
}
