/*
 * Holds five string fields of a token response, mapped from JSON keys by Gson and passed between
 * Android components as a Parcelable.
 */
package com.mm.michat.login.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WxOpenInfo implements Parcelable {

	@SerializedName("access_token")
	public String accessToken;//接口调用凭证
	@SerializedName("expires_in")
	public String expiresIn;//access_token接口调用凭证超时时间，单位（秒）
	@SerializedName("refresh_token")
	public String refreshToken;//用户刷新access_token
	@SerializedName("openid")
	public String openid;//授权用户唯一标识
	@SerializedName("scope")
	public String scope;//用户授权的作用域，使用逗号（,）分隔

	/**
	 * Rebuilds instances from a Parcel through the protected constructor.
	 */
	public static final Creator<WxOpenInfo> CREATOR = new Creator<WxOpenInfo>() {
		@Override
		public WxOpenInfo createFromParcel(Parcel source) {
			return new WxOpenInfo(source);
		}

		@Override
		public WxOpenInfo[] newArray(int size) {
			return new WxOpenInfo[size];
		}
	};

	/**
	 * Fields are read in the exact order writeToParcel writes them; changing one order without the
	 * other mixes up values.
	 */
	protected WxOpenInfo(Parcel in) {
		accessToken = in.readString();
		expiresIn = in.readString();
		refreshToken = in.readString();
		openid = in.readString();
		scope = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must stay in step with the Parcel constructor.
		dest.writeString(accessToken);
		dest.writeString(expiresIn);
		dest.writeString(refreshToken);
		dest.writeString(openid);
		dest.writeString(scope);
	}
}
