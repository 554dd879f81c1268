/*
 * Plain public fields named after the answer's JSON keys; nothing here checks ret or gender.
 */
package com.mm.michat.login.entity;

/**
 * QQ profile fields read from the QQ SDK's get_user_info answer.
 */
public class QqUserInfo {

	public int ret;
	public String nickname;
	public String gender;
	public String figureurl_qq_2;
	public String city;
}
