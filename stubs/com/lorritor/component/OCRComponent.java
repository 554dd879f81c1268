package com.lorritor.component;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the LianLian ID-card OCR step settings: how sharp a card picture must be
 * (0 strict, 1 relaxed once the card is found) and whether the user may take it by hand.
 */
public class OCRComponent extends AuthComponent implements Parcelable {
    private int clarityLevel = 1;
    private boolean handable = true;

    public OCRComponent() {
    }

    protected OCRComponent(Parcel in) {
        clarityLevel = in.readInt();
        handable = in.readInt() == 1;
    }

    @Override
    public int getAuthOp() {
        return 1;
    }

    @Override
    public boolean usable() {
        return true;
    }

    public int getClarityLevel() {
        return clarityLevel;
    }

    public boolean isHandable() {
        return handable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(clarityLevel);
        dest.writeInt(handable ? 1 : 0);
    }

    public static final Parcelable.Creator<OCRComponent> CREATOR = new Parcelable.Creator<OCRComponent>() {
        @Override
        public OCRComponent createFromParcel(Parcel source) {
            return new OCRComponent(source);
        }

        @Override
        public OCRComponent[] newArray(int size) {
            return new OCRComponent[size];
        }
    };
}
