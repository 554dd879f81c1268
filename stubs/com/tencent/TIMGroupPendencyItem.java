package com.tencent;
public class TIMGroupPendencyItem {}
