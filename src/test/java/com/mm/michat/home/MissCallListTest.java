/*
 * Tests the missed-call list. It adds MissCallRecordBean entries straight into MiChatApplication's
 * static missCallRecords, opens MissCallActivity through ActivityNavigator and reads the screen
 * text. Closing the list must finish the activity and empty that static list, so later opens start
 * clean.
 */
package com.mm.michat.home;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static com.mm.michat.testsupport.AppRule.texts;
import static com.mm.michat.testsupport.AppRule.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.model.MissCallRecordBean;
import com.mm.michat.home.ui.activity.MissCallActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ActivityNavigator;

/** The missed-call list: the calls missed while away, newest first; closing it clears them. */
@RunWith(RobolectricTestRunner.class)
public class MissCallListTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void missedCallsAreListedNewestFirstAndClearedOnClose() {
        Activity home = app.homeAsNewUser("2");
        // 大伟 (10004) called twice, 阿杰 (10002) once later: the records the app keeps while away
        MiChatApplication.missCallRecords.add(record("10004", 1000L, 2));
        MiChatApplication.missCallRecords.add(record("10002", 2000L, 1));

        ActivityNavigator.startMissCallActivity();
        Activity list = app.settle(home);
        assertTrue(list instanceof MissCallActivity);
        String shown = texts(list);
        // 10002's later time, 2000 against 1000, puts it above 10004; the >= 0 check also requires
        // that it is shown at all.
        assertTrue(shown, shown.indexOf("10002") >= 0 && shown.indexOf("10002") < shown.indexOf("10004"));
        // 10004's count of 2 is drawn as "(2)" beside its row.
        assertTrue(shown.contains("(2)"));

        click(find(list, R.id.close));
        // Closing happens asynchronously, so the test polls isFinishing.
        assertTrue(waitFor(list::isFinishing));
        assertTrue(MiChatApplication.missCallRecords.isEmpty());
    }

    private static MissCallRecordBean record(String userid, long time, int num) {
        MissCallRecordBean record = new MissCallRecordBean();
        record.setUserId(userid);
        // Both records share this call type; only the user, time and count differ between them.
        record.setCallType(1000);
        record.setTime(time);
        record.setNum(num);
        return record;
    }
}
