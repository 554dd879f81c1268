package com.tencent;
public class TIMVideo {}
