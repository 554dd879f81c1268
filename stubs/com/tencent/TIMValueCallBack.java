package com.tencent;

/**
 * Stand-in for Tencent IM SDK 2.x's TIMValueCallBack (the IM SDK isn't served; see TIMManager): the outcome of a call
 * that hands back a value.
 */
public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T data);
}
