package com.tencent;
public class TIMMessageReceipt {}
