package com.tencent;
public class TIMMessageLocator {}
