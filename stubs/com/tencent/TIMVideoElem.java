package com.tencent;
public class TIMVideoElem {}
