package com.lorritor.module;

/**
 * Stand-in for one liveness action in the LianLian action history sent to the server.
 */
public class Action {
}
