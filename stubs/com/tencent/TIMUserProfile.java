package com.tencent;
public class TIMUserProfile {}
