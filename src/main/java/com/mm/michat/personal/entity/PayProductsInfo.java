/*
 * Describes one purchasable product as parsed by Gson, with nested title blocks made of two lists
 * of LineParam entries. Every class here is Parcelable: PayProductsInfo writes its titles with
 * writeParcelable, each title writes its two lists with writeTypedList, and each LineParam writes
 * one int and two strings. The nesting is therefore rebuilt level by level through the CREATOR
 * fields, and each protected constructor reads in the same order as the matching writeToParcel.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayProductsInfo implements Parcelable {

    @SerializedName("productid")
    public String productid;
    @SerializedName("url")
    public String url;
    @SerializedName("appstoreid")
    public String appstoreid;
    @SerializedName("modes")
    public String modes;
    @SerializedName("title1")
    public Title1 title1;
    /**
     * title2 is declared with the Title1 type, so Gson fills it with the same line1/line2 shape
     * and the parcel constructor reads it with Title1's class loader.
     */
    @SerializedName("title2")
    public Title1 title2;
    @SerializedName("money")
    public String money;

    public PayProductsInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productid);
        dest.writeString(this.url);
        dest.writeString(this.appstoreid);
        dest.writeString(this.modes);
        // writeParcelable stores the object's class name with its data, so readParcelable needs a
        // class loader that can find Title1; a null title is written as a null marker and read
        // back as null.
        dest.writeParcelable(this.title1, flags);
        dest.writeParcelable(this.title2, flags);
        dest.writeString(this.money);
    }



    protected PayProductsInfo(Parcel in) {
        this.productid = in.readString();
        this.url = in.readString();
        this.appstoreid = in.readString();
        this.modes = in.readString();
        this.title1 = in.readParcelable(Title1.class.getClassLoader());
        this.title2 = in.readParcelable(Title1.class.getClassLoader());
        this.money = in.readString();
    }

    public static final Parcelable.Creator<PayProductsInfo> CREATOR = new Parcelable.Creator<PayProductsInfo>() {
        @Override
        public PayProductsInfo createFromParcel(Parcel source) {
            return new PayProductsInfo(source);
        }

        @Override
        public PayProductsInfo[] newArray(int size) {
            return new PayProductsInfo[size];
        }
    };

    /**
     * Two lists of LineParam entries, each parcelled as a typed list through LineParam.CREATOR.
     */
    public static class Title1 implements Parcelable {
        @SerializedName("line1")
        public List<LineParam> line1;
        @SerializedName("line2")
        public List<LineParam> line2;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // line1 goes before line2 on both the write and the read side; a null list is read
            // back as null.
            dest.writeTypedList(this.line1);
            dest.writeTypedList(this.line2);
        }

        public Title1() {
        }

        protected Title1(Parcel in) {
            this.line1 = in.createTypedArrayList(LineParam.CREATOR);
            this.line2 = in.createTypedArrayList(LineParam.CREATOR);
        }

        public static final Parcelable.Creator<Title1> CREATOR = new Parcelable.Creator<Title1>() {
            @Override
            public Title1 createFromParcel(Parcel source) {
                return new Title1(source);
            }

            @Override
            public Title1[] newArray(int size) {
                return new Title1[size];
            }
        };
    }

    /**
     * Same shape and parcel layout as Title1, with its own CREATOR.
     */
    public static class Title2 implements Parcelable {
        @SerializedName("line1")
        public List<LineParam> line1;
        @SerializedName("line2")
        public List<LineParam> line2;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.line1);
            dest.writeTypedList(this.line2);
        }

        public Title2() {
        }

        protected Title2(Parcel in) {
            this.line1 = in.createTypedArrayList(LineParam.CREATOR);
            this.line2 = in.createTypedArrayList(LineParam.CREATOR);
        }

        public static final Parcelable.Creator<Title2> CREATOR = new Parcelable.Creator<Title2>() {
            @Override
            public Title2 createFromParcel(Parcel source) {
                return new Title2(source);
            }

            @Override
            public Title2[] newArray(int size) {
                return new Title2[size];
            }
        };
    }

    /**
     * One entry of a title line: the int s and the strings c and t, taken from JSON keys of the
     * same names.
     */
    public static class LineParam implements Parcelable{
        @SerializedName("s")
        public int s;
        @SerializedName("c")
        public String c;
        @SerializedName("t")
        public String t;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // s is written first as an int, then c and t; the Parcel constructor reads them back
            // in that order.
            dest.writeInt(this.s);
            dest.writeString(this.c);
            dest.writeString(this.t);
        }

        public LineParam() {
        }

        protected LineParam(Parcel in) {
            this.s = in.readInt();
            this.c = in.readString();
            this.t = in.readString();
        }

        public static final Parcelable.Creator<LineParam> CREATOR = new Parcelable.Creator<LineParam>() {
            @Override
            public LineParam createFromParcel(Parcel source) {
                return new LineParam(source);
            }

            @Override
            public LineParam[] newArray(int size) {
                return new LineParam[size];
            }
        };
    }
}
