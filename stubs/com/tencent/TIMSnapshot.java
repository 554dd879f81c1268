package com.tencent;
public class TIMSnapshot {}
