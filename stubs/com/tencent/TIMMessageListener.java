package com.tencent;
public interface TIMMessageListener {}
