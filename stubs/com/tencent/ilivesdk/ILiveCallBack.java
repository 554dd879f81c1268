package com.tencent.ilivesdk;

/**
 * Stand-in for the Tencent iLiveSDK result callback (the SDK can't be had here): every asynchronous
 * call of the stand-in SDK ends in one of these two methods, on the main thread.
 */
public interface ILiveCallBack<T> {
    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}
