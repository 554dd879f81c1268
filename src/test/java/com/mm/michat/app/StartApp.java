/*
 * Runs the app once as a test and prints a trace of it. AppRule calls onScreen for every activity
 * started along the way, and start prints the settled activity once more, as it looks at the end.
 * count numbers the screens in order and also prefixes the PNG file names, so the files sort in
 * the order the screens appeared.
 */
package com.mm.michat.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.mm.michat.testsupport.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README): starts the server replacement, creates the Application from the
 * manifest, launches SplashActivity and follows the activities it starts to where the app settles,
 * printing each screen's activity and visible texts; with real graphics
 * (-Drobolectric.graphicsMode=NATIVE) also a PNG of each screen in target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Shared by onScreen and start; it is incremented before each print, so screens are numbered
     * from 1.
     */
    private int count;

    @Rule
    public final AppRule app = new AppRule() {
        @Override
        protected void onScreen(Activity activity) {
            count++;
            print("== screen " + count + ": " + activity.getClass().getName(), activity);
        }
    };

    @Test
    public void start() {
        Activity settled = app.launch();
        count++;
        print("== settled on " + settled.getClass().getName() + " (as it shows now)", settled);
    }

    private void print(String title, Activity activity) {
        System.out.println(title);
        System.out.print(AppRule.texts(activity));
        if (ShadowView.useRealGraphics()) {
            View root = activity.getWindow().getDecorView();
            // A window that has not been measured has zero size, and createBitmap would throw for
            // it, so such screens get no picture.
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                File out = new File("target/screens/" + count + "-" + activity.getClass().getSimpleName() + ".png");
                // If the folder can't be made, opening the stream fails and the IOException branch
                // prints the reason instead of failing the run.
                out.getParentFile().mkdirs();
                try (FileOutputStream stream = new FileOutputStream(out)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    System.out.println("(picture: " + out.getPath() + ")");
                } catch (IOException e) {
                    System.out.println("(no picture: " + e + ")");
                }
            }
        }
    }
}
