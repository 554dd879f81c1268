/*
 * Tests the live tab's room list and the whole path to going live. That path runs through the
 * identity check screen, photographs of both sides of an ID card taken through a faked camera app
 * and media store, the commit, the server passing the review and then the app's own check. The
 * camera is faked by registering a ResolveInfo for ACTION_IMAGE_CAPTURE, granting CAMERA and
 * creating MediaStoreProvider under MediaStore.AUTHORITY, all before photograph runs. photograph
 * writes a JPEG into the file AddIdentityVerifyActivity's static fields name and then delivers
 * RESULT_OK. startLiveOncePassed is public and static so other tests can reuse the passed-check
 * path.
 */
package com.mm.michat.home;

import static com.mm.michat.testsupport.AppRule.click;
import static com.mm.michat.testsupport.AppRule.find;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.mm.michat.R;
import com.mm.michat.liveroom.ui.LiveStartActivity;
import com.mm.michat.personal.ui.activity.AddIdentityVerifyActivity;
import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.UserSession;

/**
 * The live tab lists the live rooms. From there, going live asks for the identity
 * check; once the ID cards sent are passed (the operator's review), the user may go live.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTabTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void theLiveTabListsTheRooms() {
        Activity home = app.homeAsNewUser("1");

        HomeScenario.openTab(home, "直播");

        // The room title is served by the test server; waitForTexts polls until the list has
        // loaded it.
        HomeScenario.waitForTexts(home, "晴晴的直播间");
    }

    @Test
    public void aUserWhoseIdentityCheckPassedGoesLive() throws Exception {
        Activity home = app.homeAsNewUser("1");
        HomeScenario.openTab(home, "直播");
        // not certified yet: going live asks for the identity check
        click(find(home, R.id.img_start_live));
        AppRule.tapText(home, "去认证");
        Activity verify = app.settle(home);
        assertTrue(verify instanceof AddIdentityVerifyActivity);
        // the phone's camera app takes the two sides of the ID card
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        // With this ResolveInfo, an ACTION_IMAGE_CAPTURE intent resolves in the shadow package
        // manager. The permission and the provider are also in place before the first photograph,
        // which asserts that an activity was started for a result.
        shadowOf(AppRule.app().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        shadowOf(AppRule.app()).grantPermissions(Manifest.permission.CAMERA);
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        photograph(verify, R.id.iv_addidentityfront, "拍摄身份证正面");
        photograph(verify, R.id.iv_addidentityback, "拍摄身份证反面");
        click(find(verify, R.id.rb_commit));
        // "审核中" shows once the commit has been taken in and the review is pending; "确认" then
        // closes that notice.
        HomeScenario.waitForTexts(verify, "审核中");
        AppRule.tapText(verify, "确认");
        app.settle(verify);

        // the operator passes the review: the check says so, and the user may go live
        assertTrue(app.server().passReview(UserSession.getUserid()));
        assertTrue(startLiveOncePassed(app, home) instanceof LiveStartActivity);
    }

    /**
     * On the live tab of a user whose identity check the server passed: the app's own check says
     * so (认证通过, 确认), then going live opens the screen it settles on, returned.
     */
    public static Activity startLiveOncePassed(AppRule app, Activity home) {
        click(find(home, R.id.img_start_live));
        AppRule.tapText(home, "去认证");
        // With the review passed, the same "去认证" path now opens a screen that reports the pass
        // instead of the upload form.
        Activity passed = app.settle(home);
        HomeScenario.waitForTexts(passed, "认证通过");
        AppRule.tapText(passed, "确认");
        app.settle(passed);
        // Only this second tap on the start button, made after the pass is confirmed, opens the
        // live start screen; the caller checks the returned class.
        click(find(home, R.id.img_start_live));
        return app.settle(home);
    }

    /** The phone's media store, asked to file the camera's picture: it leaves it in the file the app named. */
    public static final class MediaStoreProvider extends ContentProvider {
        /**
         * Every method gives a neutral answer: an empty Bundle, null, or 0 rows. Only the
         * provider's registration under the media authority matters, because photograph writes the
         * picture itself.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            return new Bundle();
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded when buildContentProvider creates it.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Taps the photo, then the dialog's button; the camera app returns its picture, which the screen takes in. */
    private static void photograph(Activity verify, int photo, String button) throws Exception {
        click(find(verify, photo));
        AppRule.tapText(verify, button);
        // Takes the capture intent off the shadow activity's queue; null would mean the dialog
        // button never started the camera.
        ShadowActivity.IntentForResult capture = shadowOf(verify).getNextStartedActivityForResult();
        assertNotNull(capture);
        // Only the front view maps to frontPhotoFile and any other id maps to backPhotoFile, so
        // this helper serves just these two views.
        File file = photo == R.id.iv_addidentityfront ? AddIdentityVerifyActivity.frontPhotoFile
                : AddIdentityVerifyActivity.backPhotoFile;
        // The parent directory may not yet exist in the test file system, and the FileOutputStream
        // below needs it.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 80 by 50 ARGB bitmap compressed as JPEG at quality 90 gives a small but decodable
            // image.
            Bitmap.createBitmap(80, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data intent, so the screen has to read the file it named itself.
        shadowOf(verify).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // Waits for the loading text to go, meaning the screen has taken the picture in, before
        // the next photo or the commit.
        assertTrue(AppRule.waitFor(() -> !AppRule.texts(verify).contains("加载中")));
    }
}
