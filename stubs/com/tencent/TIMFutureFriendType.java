package com.tencent;
public enum TIMFutureFriendType {}
