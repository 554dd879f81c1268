package com.lorritor.component;

/**
 * Stand-in for a step of a LianLian verification (OCR, liveness, video...): its operation code,
 * whether it can run, and the page told of its result.
 */
public abstract class AuthComponent {
    public abstract int getAuthOp();

    public abstract boolean usable();

    public String getNotifyUrl() {
        return "";
    }
}
