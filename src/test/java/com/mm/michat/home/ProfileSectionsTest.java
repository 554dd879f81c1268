/*
 * One Robolectric scenario that walks from user 10001's profile into each of its sections in turn:
 * photos, received gifts, medals and ratings. Each section is opened from the same profile screen
 * by a click followed by app.settle(profile). It is then checked by activity type and, where it
 * has a list, by row count, some counts taken from the fake server's Store. In the gifts section
 * the test also taps a gift, sends it and checks that the store recorded a gift sent by the
 * current user.
 */
package com.mm.michat.home;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static com.mm.michat.testsupport.AppRule.texts;
import static com.mm.michat.testsupport.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.HonorsDetailActivity;
import com.mm.michat.home.ui.activity.OtherUserEvaluateActivity;
import com.mm.michat.home.ui.activity.OtherUserGiftsActivity;
import com.mm.michat.home.ui.activity.OtherUserHonorsActivity;
import com.mm.michat.home.ui.activity.OtherUserPhotoActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From a profile, the user's photos, received gifts (a tapped one is sent her), medals and ratings. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSectionsTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void photosGiftsMedalsAndRatingsOpenFromTheProfile() {
        Activity home = app.homeAsNewUser("1");
        Activity profile = ProfileScenario.openProfile(app, home, "10001");
        // The album count shows once the profile data has loaded, so the section buttons are only
        // used after that; its 2 matches the two photo rows checked below.
        assertTrue(waitFor(() -> texts(profile).contains("相册 (2)")));

        // Each section is opened from the profile screen, which stays in place under the screens
        // opened from it.
        click(find(profile, R.id.stv_morepho));
        Activity photos = app.settle(profile);
        assertTrue(photos instanceof OtherUserPhotoActivity);
        EasyRecyclerView photoList = (EasyRecyclerView) find(photos, R.id.easyrectclerview);
        assertTrue(waitFor(() -> ProfileScenario.rows(photoList) == 2));

        click(find(profile, R.id.stv_moregifts));
        Activity gifts = app.settle(profile);
        assertTrue(gifts instanceof OtherUserGiftsActivity);
        EasyRecyclerView giftList = (EasyRecyclerView) find(gifts, R.id.easyrectclerview_gift);
        // The expected count comes from the server's store rather than a literal, so it stays
        // right if the seeded gifts change.
        assertTrue(waitFor(() -> ProfileScenario.rows(giftList) == app.server().getStore().giftsReceived("10001").size()));
        assertTrue(texts(gifts).contains("X3"));
        // the lollipops 阿杰 gave her: a tap sends her one of them
        ProfileScenario.tap(gifts, "棒棒糖");
        // A tap on a received gift opens the same count dialog as the gift shop, with
        // rb_commitsend as its send button.
        click(find(gifts, R.id.rb_commitsend));
        assertTrue(waitFor(() -> !app.server().getStore().giftsSent(ProfileScenario.me()).isEmpty()));
        // The first sent gift must carry id "2", the id RankTabTest sends for a lollipop.
        assertEquals("2", app.server().getStore().giftsSent(ProfileScenario.me()).get(0).giftid);

        click(find(profile, R.id.stv_morehonors));
        Activity honors = app.settle(profile);
        assertTrue(honors instanceof OtherUserHonorsActivity);
        EasyRecyclerView honorList = (EasyRecyclerView) find(honors, R.id.easyrectclerview_honors);
        assertTrue(waitFor(() -> ProfileScenario.rows(honorList) > 0));
        // Tapping the first medal must open its detail screen, which settle returns from the
        // honors screen.
        ProfileScenario.tapRow(honorList, 0);
        assertTrue(app.settle(honors) instanceof HonorsDetailActivity);

        click(find(profile, R.id.otherevaluateinfo));
        Activity ratings = app.settle(profile);
        assertTrue(ratings instanceof OtherUserEvaluateActivity);
    }
}
