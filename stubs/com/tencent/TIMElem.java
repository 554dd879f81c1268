package com.tencent;
public abstract class TIMElem {}
