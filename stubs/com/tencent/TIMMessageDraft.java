package com.tencent;
public class TIMMessageDraft {}
