package com.tencent;
public class TIMSoundElem {}
