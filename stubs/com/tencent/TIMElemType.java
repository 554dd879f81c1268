package com.tencent;
public enum TIMElemType {}
