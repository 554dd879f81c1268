/*
 * Callbacks that LiveRoomController forwards from the SDK: room entry and exit, push start and
 * stop, and disconnects.
 */
package unnamed;

import com.tencent.ilivesdk.data.ILivePushRes;

public interface RoomStateListener {
    //进入房间
    void onRoomEntered(int status, boolean result);

    //退出房间
    void onRoomExited(int status, boolean result);

    //推流成功
    void onPushSuccess(ILivePushRes res);

    //结束推流
    void onPushStopped();

    void onRoomDisconnect(int errCode, String errMsg);
}
