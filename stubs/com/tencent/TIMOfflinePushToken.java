package com.tencent;
public class TIMOfflinePushToken {}
