/*
 * Drives the clean-cache screen from settings and checks files on disk rather than the app's
 * labels. The first test plants a file in FileUtil.chatDir and expects clearing the chat records
 * to delete the file but keep the folder. The second test resets Glide's static state, lets the
 * home screen load images into Glide's default disk cache folder, and expects clearing the cache
 * data to leave that folder empty.
 */
package com.mm.michat.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.CleanAppCacheActivity;
import com.mm.michat.testsupport.AppRule;
import com.mm.michat.utils.FileUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Clearing the chat records under Me, settings removes the chat files kept on the device. */
@RunWith(RobolectricTestRunner.class)
public class CleanCacheTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void clearingTheChatRecordsRemovesTheChatFiles() throws IOException {
        Activity home = MeTab.open(app);
        // The folder may not exist yet, so it is created before the file is written.
        FileUtil.chatDir.mkdirs();
        File voice = new File(FileUtil.chatDir, "voice_1.amr");
        try (FileOutputStream out = new FileOutputStream(voice)) {
            out.write(new byte[]{1, 2, 3});
        }
        Activity settings = MeTab.tap(app, home, R.id.tv_setting);
        Activity clean = MeTab.tap(app, settings, "清理缓存");
        assertEquals(CleanAppCacheActivity.class, clean.getClass());

        AppRule.tapText(clean, "清空聊天记录");
        // The second tap confirms the choice made by the first.
        AppRule.tapText(clean, "清空所有聊天记录");

        assertTrue(AppRule.waitFor(() -> !voice.exists()));
        // The folder itself must remain, which shows that only its contents were removed.
        assertTrue(FileUtil.chatDir.isDirectory());
    }

    /** Clearing the cache data empties the image cache that the pictures shown so far went into. */
    @Test
    public void clearingTheCacheDataEmptiesTheImageCache() {
        // a new process starts the image loader and its disk cache afresh; Robolectric keeps them
        // from the test before, in that test's folder
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
        // With the wrapper field cleared, the next disk cache is created in this test's cache
        // folder.
        ReflectionHelpers.setStaticField(DiskLruCacheWrapper.class, "wrapper", null);
        Activity home = MeTab.open(app);
        File images = new File(AppRule.app().getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
        // DiskLruCache keeps a journal file in its folder, so more than one entry means that
        // images were actually cached.
        assertTrue(AppRule.waitFor(() -> images.list() != null && images.list().length > 1));
        Activity settings = MeTab.tap(app, home, R.id.tv_setting);
        Activity clean = MeTab.tap(app, settings, "清理缓存");

        AppRule.tapText(clean, "清空缓存数据");
        // The button with the same label in the first shown dialog confirms the clearing.
        AppRule.tapText(AppRule.shownDialogs().get(0).getWindow().getDecorView(), "清空缓存数据");

        // A length of 0 means the journal is gone as well, so the folder was emptied entirely.
        assertTrue(AppRule.waitFor(() -> images.list().length == 0));
    }
}
