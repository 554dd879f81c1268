package com.tencent;
public interface TIMOfflinePushListener {}
