package com.tencent.livesdk;

import com.tencent.ilivesdk.core.ILiveRoomOption;

/**
 * Stand-in for the Tencent LiveSDK room options: the iLive room options, typed for the live
 * manager's builder chains.
 */
public class ILVLiveRoomOption extends ILiveRoomOption<ILVLiveRoomOption> {
    public ILVLiveRoomOption(String hostId) {
        super(hostId);
    }
}
