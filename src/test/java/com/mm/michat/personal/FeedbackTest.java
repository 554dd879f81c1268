package com.mm.michat.personal;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.FeedbackActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback (in://feedback); an empty one is refused, a written one is sent and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void anEmptyFeedbackIsRefusedAndAWrittenOneIsSent() {
        // Added before the Me tab opens, so the entry is part of the tab's first load.
        MeTab.menu(app, "意见反馈", "in://feedback");
        Activity home = MeTab.open(app);
        Activity feedback = MeTab.tap(app, home, "意见反馈");
        assertEquals(FeedbackActivity.class, feedback.getClass());
        click(find(feedback, com.mm.framework.R.id.titlebar_right_1));
        assertEquals("请输入意见或建议", ShadowToast.getTextOfLatestToast());
        // A refused feedback leaves the screen up so the user can write something.
        assertFalse(feedback.isFinishing());

        ((EditText) find(feedback, R.id.et_content)).setText("希望增加夜间模式");
        ((EditText) find(feedback, R.id.et_contact)).setText("13800138000");
        click(find(feedback, com.mm.framework.R.id.titlebar_right_1));

        // Closing does not happen at once after the tap, hence the wait.
        assertTrue(AppRule.waitFor(feedback::isFinishing));
    }

    @Test
    public void aSelectedPartOfTheTextIsDeletedWhole() {
        MeTab.menu(app, "意见反馈", "in://feedback");
        Activity feedback = MeTab.tap(app, MeTab.open(app), "意见反馈");
        EditText content = (EditText) find(feedback, R.id.et_content);
        content.setText("希望增加夜间模式");
        // Selects characters 2 to 5 (the end is exclusive, covering "增加夜间") of the 8-character
        // text, so one delete must leave "希望模式".
        content.setSelection(2, 6);
        content.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("希望模式", content.getText().toString());
    }
}
