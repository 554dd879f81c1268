package com.tencent;
public class TIMOfflinePushNotification {}
