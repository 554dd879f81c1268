/*
 * Opens the video tab on a new user's home, waits for a trend title and taps it. It then checks
 * that the next activity the application was asked to start is PlayShortVideoActivity. The start
 * is read from the shadow's queue of started intents rather than settled, so only the intent's
 * target class is checked.
 */
package com.mm.michat.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mm.michat.home.ui.activity.PlayShortVideoActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The short video tab lists the trends; a tap plays them from that one on. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTabTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aTappedVideoOpensThePlayer() {
        Activity home = app.homeAsNewUser("1");

        HomeScenario.openTab(home, "视频");
        HomeScenario.waitForTexts(home, "周末去看海");
        AppRule.tapText(home.getWindow().getDecorView(), "周末去看海");

        // getNextStartedActivity takes the oldest intent not yet read, so it is the one the tap
        // caused.
        Intent opened = shadowOf(AppRule.app()).getNextStartedActivity();
        assertEquals(PlayShortVideoActivity.class.getName(), opened.getComponent().getClassName());
    }
}
