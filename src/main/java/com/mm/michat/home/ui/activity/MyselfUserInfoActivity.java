package com.mm.michat.home.ui.activity;

/**
 * 我的资料页：与 MyselfUserInfoActivityformiliao 是同一个页面(ActivityNavigator 打开的是后者)
 */
public class MyselfUserInfoActivity extends MyselfUserInfoActivityformiliao {
}
