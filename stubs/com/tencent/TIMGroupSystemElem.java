package com.tencent;
public class TIMGroupSystemElem {}
