package com.tencent;
public enum TIMGroupReceiveMessageOpt {}
