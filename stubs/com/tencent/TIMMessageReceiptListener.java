package com.tencent;
public interface TIMMessageReceiptListener {}
