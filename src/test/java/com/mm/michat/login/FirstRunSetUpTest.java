/*
 * Walks a newly registered lady through the first-run profile page and checks that she lands on
 * the home screen. Registration with sex "2" opens the setup page, and the settingParam preference
 * starts false. The test fills each field through its own control or screen and returns to the
 * setup page after each. Committing must lead home, set settingParam, and store the nickname, memo
 * and head photo on the server.
 */
package com.mm.michat.login;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static com.mm.michat.testsupport.AppRule.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.QuickSetUserInfoBySelfActivity2;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import server.Store;
import unnamed.PreferenceStore;
import unnamed.UserSession;

/** A new lady fills in the first-run profile page; the profile lands on the server and SettingParam is set. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunSetUpTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aNewLadyFillsInHerProfileAndGoesHome() throws IOException {
        // "2" is the sex the register picks; here it opens the lady's setup page.
        Activity setUp = app.quickRegister(app.launch(), "2");
        assertEquals(QuickSetUserInfoBySelfActivity2.class, setUp.getClass());
        assertFalse(PreferenceStore.getBooleanPref(PreferenceStore.settingParam));

        EditText nickname = (EditText) find(setUp, R.id.et_nickname);
        nickname.setText("小美丽");
        nickname.selectAll();
        // A delete key with all text selected must clear the field entirely; the empty check below
        // proves it.
        nickname.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("", nickname.getText().toString());
        nickname.setText("小美");
        click(find(setUp, R.id.layout_birthday));
        // The pickers are confirmed with their default values, which is enough to fill the
        // birthday.
        click(findText(setUp, "确定"));
        click(find(setUp, R.id.layout_area));
        // The area is filled the same way, from its picker's default.
        click(findText(setUp, "确定"));

        click(find(setUp, R.id.layout_memotext));
        Activity memo = app.settle(setUp);
        ((EditText) find(memo, R.id.et_input)).setText("喜欢旅行");
        click(findText(memo, "保存"));
        // Saving the memo must return to the same setup activity, not to a new copy of it.
        assertEquals(setUp, app.settle(memo));

        // The label step only runs when the app has labels loaded; with none, it is skipped.
        if (!MiChatApplication.typeTwoList.isEmpty()) {
            click(find(setUp, R.id.layout_label));
            Activity labels = app.settle(setUp);
            click(((ViewGroup) find(labels, R.id.labelflowlayout)).getChildAt(0));
            click(find(labels, R.id.tv_right));
            assertEquals(setUp, app.settle(labels));
        }

        click(find(setUp, R.id.addheadpho));
        click(findText(setUp, "照片头像"));
        // Choosing the photo option must start a content picker. The test answers it with a local
        // file's Uri, as the system picker would.
        Intent pick = shadowOf(AppRule.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(setUp).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        assertEquals(setUp, app.settle(setUp));

        click(find(setUp, R.id.rb_commit));
        Activity settled = app.settle(setUp);

        assertEquals(HomeActivity.class, settled.getClass());
        assertTrue(PreferenceStore.getBooleanPref(PreferenceStore.settingParam));
        Store.User lady = app.server().getStore().user(UserSession.getUserid());
        assertEquals("小美", lady.nickname);
        assertEquals("喜欢旅行", lady.fields.get("memotext"));
        // Only non-emptiness is checked, since the stored value for the uploaded photo is set by
        // the server.
        assertFalse(lady.fields.get("headpho").isEmpty());
    }

    /**
     * Writes a 200 by 200 solid-colour PNG to the app's cache directory. PNG is lossless, so the
     * quality argument has no effect.
     */
    private static File photo() throws IOException {
        File file = new File(AppRule.app().getCacheDir(), "me.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFCC6699);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
