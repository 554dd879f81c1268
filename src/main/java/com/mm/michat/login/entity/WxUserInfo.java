/*
 * Public fields named exactly as the reply's keys, so Gson fills each one by name without
 * annotations.
 */
package com.mm.michat.login.entity;

/**
 * WeChat profile as /sns/userinfo returns it (parsed by WxApiClient with Gson).
 */
public class WxUserInfo {

	public String openid;
	public String nickname;
	public int sex;//1 男 2 女 0 未知
	public String province;
	public String city;
	public String country;
	public String headimgurl;
	public String unionid;
}
