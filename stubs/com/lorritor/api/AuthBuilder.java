package com.lorritor.api;

/**
 * Stand-in for the LianLian verification SDK's order settings, which the calling app fills
 * before it starts a verification (this app never does): the person to verify, the order and
 * its signature, the page told of the result, the text read out in the video proof and its
 * quality level. Empty until set.
 */
public class AuthBuilder {
    public static String ID_NAME = "";
    public static String ID_NO = "";
    public static boolean IS_MANUAL_OCR;
    public static String PARTNER_ORDER_NUMBER = "";
    public static String PACKAGE_SESSION_ID = "";
    public static String SIGN = "";
    public static String SIGN_TIME = "";
    public static String URL_NOTIFY = "";
    public static String textForVideoProof = "";
    public static int videoLevel;
}
