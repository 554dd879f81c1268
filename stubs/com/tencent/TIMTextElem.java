package com.tencent;

/**
 * Stand-in for Tencent IM SDK 2.x's TIMTextElem (the IM SDK isn't served; see TIMManager): a piece of text.
 */
public class TIMTextElem extends TIMElem {

    private String text = "";

    @Override
    public TIMElemType getType() {
        return TIMElemType.Text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
