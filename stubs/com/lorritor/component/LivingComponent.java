package com.lorritor.component;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorritor.util.FVSdk;

import java.util.ArrayList;

/**
 * Stand-in for the LianLian liveness step settings: the actions asked for, in order (by default
 * one blink), and whether a single action is enough.
 */
public class LivingComponent extends AuthComponent implements Parcelable {
    private final ArrayList<FVSdk.FVLivingType> livingTypes = new ArrayList<FVSdk.FVLivingType>();
    private boolean single = true;

    public LivingComponent() {
        livingTypes.add(FVSdk.FVLivingType.FVLivingBlink);
    }

    protected LivingComponent(Parcel in) {
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            livingTypes.add(FVSdk.FVLivingType.values()[in.readInt()]);
        }
        single = in.readInt() == 1;
    }

    @Override
    public int getAuthOp() {
        return 2;
    }

    @Override
    public boolean usable() {
        return !livingTypes.isEmpty();
    }

    public int getLivingCount() {
        return livingTypes.size();
    }

    public ArrayList<FVSdk.FVLivingType> getLivingTypeArray() {
        return livingTypes;
    }

    public boolean isSingle() {
        return single;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(livingTypes.size());
        for (FVSdk.FVLivingType type : livingTypes) {
            dest.writeInt(type.ordinal());
        }
        dest.writeInt(single ? 1 : 0);
    }

    public static final Parcelable.Creator<LivingComponent> CREATOR = new Parcelable.Creator<LivingComponent>() {
        @Override
        public LivingComponent createFromParcel(Parcel source) {
            return new LivingComponent(source);
        }

        @Override
        public LivingComponent[] newArray(int size) {
            return new LivingComponent[size];
        }
    };
}
