package unnamed;

/**
 * 自己的资料有变化，个人页重新加载
 */
public class RefreshMySelfInfoEvent {
}
