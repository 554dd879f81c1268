package com.mm.michat.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 60: a permission link (in://power) opens the system's notification settings of this app;
 * so does the prompt the app shows when its notifications are off (CommonPermissionDialog).
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionLinkTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void theNoticeLinkOpensTheAppsNotificationSettings() {
        MeTab.menu(app, "通知权限", "in://power?type=notice");
        Activity home = MeTab.open(app);

        AppRule.tapText(home, "通知权限");

        Intent settings = shadowOf(AppRule.app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(AppRule.app().getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    /** With the app's notifications off, the home screen asks for them; 去设置 opens their settings. */
    @Test
    public void theHomeScreenAsksForNotificationsWhenTheyAreOff() {
        shadowOf((NotificationManager) AppRule.app().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Activity prompt = app.homeAsNewUser("1");
        assertTrue(AppRule.texts(prompt), AppRule.texts(prompt).contains("通知权限未开启"));

        AppRule.tapText(prompt, "去设置");

        Intent settings = shadowOf(AppRule.app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
    }
}
