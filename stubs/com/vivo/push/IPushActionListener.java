package com.vivo.push;

/**
 * Stand-in for vivo push's IPushActionListener (vivo push isn't served): the outcome of switching push on or off,
 * 0 for success.
 */
public interface IPushActionListener {
    void onStateChanged(int state);
}
