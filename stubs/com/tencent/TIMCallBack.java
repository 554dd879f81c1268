package com.tencent;

/**
 * Stand-in for Tencent IM SDK 2.x's TIMCallBack (the IM SDK isn't served; see TIMManager): the outcome of a call that
 * hands nothing back.
 */
public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
