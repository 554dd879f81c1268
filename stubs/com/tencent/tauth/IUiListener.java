package com.tencent.tauth;

/**
 * Stand-in for the QQ Connect SDK's IUiListener (the SDK is not on Maven Central): the answer to a sign-in, a
 * profile request or a share.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
