package com.lorritor.ulog;

/**
 * Stand-in for the LianLian SDK's log levels.
 */
public class LogEnum {
    public enum LogLevel {
        E, W, I
    }
}
