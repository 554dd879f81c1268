package com.mm.michat.chat.model;

/**
 * Marker for the keep-alive custom message (CustomMessage reads the app state itself).
 */
public class KeepAlive {
}
