package com.tencent;

/**
 * Stand-in for Tencent IM SDK 2.x's TIMLogLevel (the IM SDK isn't served; see TIMManager): how much the IM stand-in
 * logs, from nothing to everything.
 */
public enum TIMLogLevel {
    OFF,
    ERROR,
    WARN,
    INFO,
    DEBUG
}
