package unnamed;

/**
 * 私人定制礼物有变化(添加或删除)，礼物列表需要重新加载
 */
public class RefreshTailorGiftEvent {
}
