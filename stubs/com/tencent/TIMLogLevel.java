package com.tencent;
public enum TIMLogLevel {}
