package com.mm.michat.home.ui.activity;

/**
 * 首次完善资料页：与 QuickSetUserInfoBySelfActivity2 是同一个页面(PageRouter.startUserInfoGuide 打开的是后者)
 */
public class QuickSetUserInfoBySelfActivity extends QuickSetUserInfoBySelfActivity2 {
}
