/*
 * Follows user 10001 from the profile and checks both sides of the relation in the server's store.
 * It then unfollows and checks the relation is gone from this user's side.
 */
package com.mm.michat.home;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static com.mm.michat.testsupport.AppRule.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Follow a user from the profile, then unfollow. */
@RunWith(RobolectricTestRunner.class)
public class FollowUserTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void followThenUnfollowFromTheProfile() {
        Activity home = app.homeAsNewUser("1");
        Activity profile = ProfileScenario.openProfile(app, home, "10001");
        final TextView follow = (TextView) find(profile, R.id.dcb_lady_followuser);
        // Waits for the label to read 关注 first, so the click acts on a loaded follow state.
        assertTrue(waitFor(() -> "关注".equals(follow.getText().toString())));

        click(follow);
        assertTrue(waitFor(() -> "已关注".equals(follow.getText().toString())));
        // Following must update both my follows and 10001's followers.
        assertTrue(app.server().getStore().follows(ProfileScenario.me()).contains("10001"));
        assertTrue(app.server().getStore().followers("10001").contains(ProfileScenario.me()));

        click(follow);
        assertTrue(waitFor(() -> "关注".equals(follow.getText().toString())));
        // Only my side is checked after unfollowing; 10001's followers are not.
        assertTrue(!app.server().getStore().follows(ProfileScenario.me()).contains("10001"));
    }
}
