/*
 * Walks the custom gift flow for a user made with "2": the 我的 tab, then 私人定制礼物, then the compile
 * screen through the title bar button, then the gift picker. The picker's search must give one hit
 * for 玫瑰; tapping it finishes the picker, and the test hands the picker's result back to the
 * compile screen through the shadow. After a count of 5 is typed and saved, the compile screen
 * finishes and the tailor list shows the gift with that count.
 */
package com.mm.michat.home;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static com.mm.michat.testsupport.AppRule.texts;
import static com.mm.michat.testsupport.AppRule.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.ChooseGiftPicActivity;
import com.mm.michat.home.ui.activity.PersonalTailorGiftActivity;
import com.mm.michat.home.ui.activity.TailorGiftCompileActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** From the Me tab, a custom gift is made from a gift picked in the gift picker and a count; it is listed. */
@RunWith(RobolectricTestRunner.class)
public class TailorGiftTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aCustomGiftMadeOfAPickedGiftIsListed() {
        Activity home = app.homeAsNewUser("2");
        HomeScenario.openTab(home, "我的");
        HomeScenario.waitForTexts(home, "私人定制礼物");
        AppRule.tapText(home, "私人定制礼物");
        Activity tailor = app.settle(home);
        assertTrue(tailor instanceof PersonalTailorGiftActivity);

        // The title bar id comes from the framework module's R, not the app's.
        click(find(tailor, com.mm.framework.R.id.titlebar_right_1));
        Activity compile = app.settle(tailor);
        assertTrue(compile instanceof TailorGiftCompileActivity);
        click(find(compile, R.id.bt_choosegift));
        // The request is peeked, not taken, before settle so that its intent can be paired with
        // the picker's result later.
        ShadowActivity.IntentForResult request = shadowOf(compile).peekNextStartedActivityForResult();
        Activity picker = app.settle(compile);
        assertTrue(picker instanceof ChooseGiftPicActivity);

        assertTrue(waitFor(() -> texts(picker).contains("玫瑰")));
        click(find(picker, R.id.iv_search));
        ((EditText) find(picker, R.id.et_search)).setText("玫瑰");
        EasyRecyclerView results = (EasyRecyclerView) find(picker, R.id.search_rectcleview);
        assertTrue(waitFor(() -> ProfileScenario.rows(results) == 1));
        ProfileScenario.tapRow(results, 0);
        // The check runs right after the tap with no wait, so the pick must finish the picker
        // synchronously.
        assertTrue(picker.isFinishing());
        // the system hands the picker's result back to the screen that asked for it
        shadowOf(compile).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Idling lets the compile screen apply the returned gift before its texts are read; it
        // shows the gift with a count of 1 before any count is typed.
        AppRule.idle();
        assertTrue(texts(compile).contains("玫瑰（1）"));

        ((EditText) find(compile, R.id.et_giftnum)).setText("5");
        click(find(compile, R.id.bt_savegift));
        assertTrue(waitFor(compile::isFinishing));
        // The tailor screen's list must refresh with the saved gift, so this waits rather than
        // checking once.
        assertTrue(waitFor(() -> texts(tailor).contains("玫瑰 x5")));
    }
}
