package com.tencent;
public class TIMFaceElem {}
