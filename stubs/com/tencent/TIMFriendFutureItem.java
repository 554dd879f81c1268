package com.tencent;
public class TIMFriendFutureItem {}
