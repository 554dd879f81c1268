/*
 * Checks the About screen reached from the Me tab through settings. Asking for the version is
 * answered from the upgrade entry that MeTab.seed places in the server's data, and accepting the
 * offer ends in starting DownloadService2. The seeded JsonObject is changed before MeTab.open, so
 * the server offers 9.9 against the 1.0 shown on the page. The second test rebuilds the activity
 * between the offer and the tap to show that the offer outlives a configuration change.
 */
package com.mm.michat.personal;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.mm.michat.R;
import com.mm.michat.common.service.DownloadService2;
import com.mm.michat.personal.ui.activity.AboutActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** About us under Me, settings; a newer version on the server is offered and its download started. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() {
        // seed returns the server's seeded data. Raising the upgrade version to 9.9 puts it above
        // the 1.0 the page reports, which is what makes the offer appear.
        JsonObject upgrade = MeTab.seed(app).getAsJsonObject("upgrade");
        upgrade.addProperty("version", "9.9");
        upgrade.addProperty("url", "/files/michat.apk");
        Activity home = MeTab.open(app);
        Activity settings = MeTab.tap(app, home, R.id.tv_setting);
        Activity about = MeTab.tap(app, settings, "关于我们");
        assertEquals(AboutActivity.class, about.getClass());
        // The page's texts are passed as the assertion message so that a failure shows what the
        // page actually held.
        assertTrue(AppRule.texts(about), AppRule.texts(about).contains("版本: 1.0"));

        click(find(about, R.id.stv_checkversion));
        assertTrue(AppRule.waitFor(() -> AppRule.texts(about).contains("发现新版本")));
        assertTrue(AppRule.texts(about).contains("修复了一些问题"));
        click(find(about, R.id.rb_up));
        // the device is on a mobile network: the download is confirmed first
        assertTrue(AppRule.texts(about).contains("您当前未处于wifi状态下，是否确认下载更新?"));
        AppRule.tapText(about, "确认");

        // The download runs as a started service, so the next started service recorded by
        // Robolectric's application shadow is the one to inspect.
        Intent download = shadowOf(AppRule.app()).getNextStartedService();
        assertEquals(DownloadService2.class.getName(), download.getComponent().getClassName());
        // Only the suffix is compared, because the relative url set above may reach the service
        // with a base in front of it.
        assertTrue(download.getStringExtra("url"), download.getStringExtra("url").endsWith("/files/michat.apk"));
    }

    @Test
    public void theOfferStaysWhenTheScreenIsTurned() {
        MeTab.seed(app).getAsJsonObject("upgrade").addProperty("version", "9.9");
        Activity home = MeTab.open(app);
        Activity about = MeTab.tap(app, MeTab.tap(app, home, R.id.tv_setting), "关于我们");
        click(find(about, R.id.stv_checkversion));
        assertTrue(AppRule.waitFor(() -> AppRule.texts(about).contains("发现新版本")));

        // recreate tears the screen down and builds it again, as a rotation would. idle lets the
        // rebuild finish before the offer is looked for again.
        about.recreate();
        AppRule.idle();
        assertTrue(AppRule.texts(about), AppRule.texts(about).contains("发现新版本"));
        click(find(about, R.id.rb_up));
        AppRule.tapText(about, "确认");
        Intent download = shadowOf(AppRule.app()).getNextStartedService();
        assertEquals(DownloadService2.class.getName(), download.getComponent().getClassName());
    }
}
