package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 随机推荐的一组用户(一键打招呼)：users 与打招呼的内容
 */
public class RandSendUserBean implements Parcelable {

    public String content;
    public List<RandSendUser> users = new ArrayList<>();

    public RandSendUserBean() {
    }

    protected RandSendUserBean(Parcel in) {
        content = in.readString();
        users = in.createTypedArrayList(RandSendUser.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeTypedList(users);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RandSendUserBean> CREATOR = new Creator<RandSendUserBean>() {
        @Override
        public RandSendUserBean createFromParcel(Parcel in) {
            return new RandSendUserBean(in);
        }

        @Override
        public RandSendUserBean[] newArray(int size) {
            return new RandSendUserBean[size];
        }
    };

    public static class RandSendUser implements Parcelable {
        public String userid;
        public String nickname;
        public String headpho;
        public String age;

        public RandSendUser() {
        }

        protected RandSendUser(Parcel in) {
            userid = in.readString();
            nickname = in.readString();
            headpho = in.readString();
            age = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(userid);
            dest.writeString(nickname);
            dest.writeString(headpho);
            dest.writeString(age);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<RandSendUser> CREATOR = new Creator<RandSendUser>() {
            @Override
            public RandSendUser createFromParcel(Parcel in) {
                return new RandSendUser(in);
            }

            @Override
            public RandSendUser[] newArray(int size) {
                return new RandSendUser[size];
            }
        };
    }
}
