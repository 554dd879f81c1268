package com.tencent;
public enum TIMGroupPendencyHandledStatus {}
