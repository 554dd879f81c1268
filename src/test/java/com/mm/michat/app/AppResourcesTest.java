/*
 * Robolectric check that the test build runs the app as the real one would: it inspects the
 * created Application, resolves the launcher activity, and reads a string and a theme attribute
 * through the app's own resources.
 */
package com.mm.michat.app;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;

import com.mm.michat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The build: the Application comes from the manifest at SDK 35 and the app's own resources resolve. */
@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {

    @Test
    public void applicationFromManifestResolvesAppResources() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(MiChatApplication.class, app.getClass());
        // The launcher is found the way Android finds it, by resolving a MAIN/LAUNCHER intent
        // limited to this package; get(0) fails the test if no activity is declared.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        assertEquals("com.mm.michat.app.ui.activity.SplashActivity",
                app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name);
        assertEquals(35, Build.VERSION.SDK_INT);
        assertEquals("MiChat", app.getString(R.string.app_name));
        app.setTheme(R.style.AppTheme);
        // colorPrimary is read through the theme set just above, so this checks that AppTheme
        // resolves the appcompat library's attribute.
        TypedArray a = app.obtainStyledAttributes(new int[] {android.support.v7.appcompat.R.attr.colorPrimary});
        assertEquals(0xFF3F51B5, a.getColor(0, 0));
        a.recycle();
    }
}
