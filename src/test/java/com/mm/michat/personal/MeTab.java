/*
 * Holds the steps the personal tests share. open signs in a new user through AppRule, switches the
 * bottom tabs to "我的" and waits until the tab's "相册" entry shows. menu appends line entries to the
 * store's Me-tab parameters, so it must run before open. Both tap methods press a view and return
 * the activity AppRule.settle reports, which is either the same screen or a newly started one.
 * photo writes a small PNG, and pick answers the picker the activity started with those files.
 */
package com.mm.michat.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.mm.michat.R;
import com.mm.michat.testsupport.AppRule;

import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Steps the personal tests share: a new user on the Me tab, taps on what the user sees, the
 * server's Me-tab menus and the system picker's part.
 */
final class MeTab {

    private MeTab() {
    }

    /** A new user (a man) on home with the Me tab open and its menus loaded. */
    static Activity open(AppRule app) {
        // "1" makes the default new user a man.
        return open(app, "1");
    }

    /** The Me tab of a new user of this sex ("1" man, "2" lady). */
    static Activity open(AppRule app, String sex) {
        // homeAsNewUser signs up a fresh user of the given sex and returns the home screen.
        Activity home = app.homeAsNewUser(sex);
        AppRule.tapText(home.findViewById(R.id.bottomCommonTabsIndicator), "我的");
        // "相册" appears only once the Me tab has loaded its menus, so callers can tap menu entries
        // as soon as this returns; on failure, the message lists the shown texts.
        assertTrue(AppRule.texts(home), AppRule.waitFor(() -> AppRule.texts(home).contains("相册")));
        return home;
    }

    /** Adds a line menu entry to what the server's Me tab answers (before the tab loads). */
    static void menu(AppRule app, String name, String url) {
        JsonObject item = new JsonObject();
        // The id is the name's hash, so adding the same name twice gives the same id, and
        // different names usually give different ids.
        item.addProperty("id", String.valueOf(name.hashCode()));
        item.addProperty("name", name);
        // Unused fields are sent as empty strings rather than left out.
        item.addProperty("hint", "");
        item.addProperty("img", "");
        item.addProperty("url", url);
        item.addProperty("right_url", "");
        item.addProperty("right_name", "");
        // This changes the store's live parameters, so it only affects answers the server gives
        // after this call.
        app.server().getStore().myParam().getAsJsonArray("linemenu").add(item);
    }

    /** The server's seed (its own copy), for the parts a test sets up before the app asks. */
    static JsonObject seed(AppRule app) {
        try {
            // The store keeps its seed in a private field named "seed", which reflection reaches;
            // if that field is renamed, the failure surfaces here as an AssertionError.
            java.lang.reflect.Field seed = server.Store.class.getDeclaredField("seed");
            seed.setAccessible(true);
            return (JsonObject) seed.get(app.server().getStore());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the shown view with this text (or the clickable view around it); returns where the app settles. */
    static Activity tap(AppRule app, Activity on, String text) {
        AppRule.tapText(on, text);
        return app.settle(on);
    }

    /** Taps the view with this id; returns where the app settles. */
    static Activity tap(AppRule app, Activity on, int id) {
        AppRule.click(AppRule.find(on, id));
        return app.settle(on);
    }

    /** A small photo in the app's cache folder, as a gallery would hand it over. */
    static File photo(String name) {
        // The name gets ".png" appended, so calling this twice with the same name overwrites the
        // same file.
        File file = new File(AppRule.app().getCacheDir(), name + ".png");
        // A 60 by 40 bitmap erased to one solid colour gives a small, valid image file.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** Plays the system picker the activity opened: the user chooses these files. */
    static void pick(Activity activity, String type, File... files) {
        // screens and permission requests started before are on the same list: take the picker
        ShadowActivity.IntentForResult started = null;
        // Drains every intent started for a result and keeps the last one whose action is
        // ACTION_GET_CONTENT, skipping permission requests and other screens; the activity's queue
        // is empty afterwards.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            started = Intent.ACTION_GET_CONTENT.equals(next.intent.getAction()) ? next : started;
        }
        assertNotNull("no picker was opened", started);
        assertEquals(type, started.intent.getType());
        Intent data = new Intent();
        // The first file always goes in the data URI, as a single-choice picker answers; files
        // must have at least one element, or files[0] throws.
        data.setData(Uri.fromFile(files[0]));
        if (files.length > 1) {
            // With several files, the clip starts with the first and then adds the rest, so three
            // files give a clip of three items in order.
            ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
            for (int i = 1; i < files.length; i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
            }
            data.setClipData(clip);
        }
        // The result is delivered against the picker's own intent, so the activity matches it to
        // that request.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        // Idling lets the app act on the result before the caller checks anything.
        AppRule.idle();
    }
}
