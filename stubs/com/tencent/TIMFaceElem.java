package com.tencent;

/**
 * Stand-in for Tencent IM SDK 2.x's TIMFaceElem (the IM SDK isn't served; see TIMManager): an emoticon by index, with
 * optional bytes.
 */
public class TIMFaceElem extends TIMElem {

    private int index;
    private byte[] data;

    @Override
    public TIMElemType getType() {
        return TIMElemType.Face;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
