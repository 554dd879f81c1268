package com.tencent;
public class TIMTextElem {}
