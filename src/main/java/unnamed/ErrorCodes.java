package unnamed;

/**
 * 发消息时服务端回调给出的错误码(经即时通讯的发送失败返回)
 */
public class ErrorCodes {
    // 余额不足，消息未发出；错误描述中带充值链接
    public static final int ERR_SERVICE_INSUFFICIENT_BALANCE = 120101;
    // 需要先绑定手机号
    public static final int BIND_MOBILE_REQUIRED = 120102;
    // 保持在线消息的回执
    public static final int KEEP_ALIVE_ACK = 120103;
}
