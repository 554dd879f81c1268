package com.lorritor.module;

/**
 * Stand-in for the LianLian server's answer to an uploaded file: the name it is kept under.
 */
public class SendFileResponse {
    public String filename;
}
