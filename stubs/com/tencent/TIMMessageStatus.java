package com.tencent;
public enum TIMMessageStatus {}
