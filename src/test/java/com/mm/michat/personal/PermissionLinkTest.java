package com.mm.michat.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;

import com.mm.michat.R;
import com.mm.michat.common.activity.WebActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A permission link (in://power) opens the system's notification settings of this app;
 * so does the prompt the app shows when its notifications are off (CommonPermissionDialog), through the server's help
 * page once the app has it.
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

        // The started intent is read from the application's shadow queue, not from the home
        // activity's.
        Intent settings = shadowOf(AppRule.app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        // The extra must name this app's own package, so the settings open on this app.
        assertEquals(AppRule.app().getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    /** With the app's notifications off, the home screen asks for them; 去设置 opens their settings. */
    @Test
    public void theHomeScreenAsksForNotificationsWhenTheyAreOff() {
        // Notifications must be off before the home screen opens, because the prompt is checked
        // right after.
        shadowOf((NotificationManager) AppRule.app().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Activity prompt = app.homeAsNewUser("1");
        assertTrue(AppRule.texts(prompt), AppRule.texts(prompt).contains("通知权限未开启"));

        AppRule.tapText(prompt, "去设置");

        Intent settings = shadowOf(AppRule.app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
    }

    /** Once the Me tab gave the app its help page, 去设置 opens that page, and its notice link opens the settings. */
    @Test
    public void thePromptLeadsThroughTheHelpPageToTheNotificationSettings() throws Exception {
        // Opening the Me tab first is what gives the app its help page; the tab is not used
        // afterwards.
        MeTab.open(app);
        shadowOf((NotificationManager) AppRule.app().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // launch starts the app again, now with notifications off.
        Activity prompt = app.launch();
        assertTrue(AppRule.texts(prompt), AppRule.texts(prompt).contains("通知权限未开启"));

        AppRule.tapText(prompt, "去设置");
        Activity web = app.settle(prompt);
        assertEquals(WebActivity.class, web.getClass());
        // the page as the web view loads it, and a tap on its notice link
        WebView view = (WebView) AppRule.find(web, R.id.webview);
        String page;
        // The page is fetched with plain java.net, so the web view's address must be reachable
        // from the test process.
        try (InputStream in = new URL(shadowOf(view).getLastLoadedUrl()).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher link = Pattern.compile("href=\"(in://power\\?type=notice)\"").matcher(page);
        assertTrue(page, link.find());
        // Handing the link to the client plays a tap on it in the page.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link.group(1));

        Intent settings = shadowOf(AppRule.app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
    }
}
