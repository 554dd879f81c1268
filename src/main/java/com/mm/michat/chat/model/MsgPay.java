/*
 * Plain holder for a payment message's title, hint, extra text, user id and amount, set by its
 * constructor.
 */
package com.mm.michat.chat.model;

public class MsgPay {
    public String title;
    public String ext;
    public String hint;
    public String userid;
    public double Num;

    /**
     * The arguments come as title, hint, ext, which is not the order the fields are declared in.
     */
    public MsgPay(String title, String hint, String ext, String userid, double num) {
        this.title = title;
        this.ext = ext;
        this.hint = hint;
        this.userid = userid;
        Num = num;
    }



}
