/*
 * Holds steps the home-screen tests share. requestAs posts a form to the fake server as another
 * user, with the credentials in request headers, and returns the HTTP status. waitForTexts waits
 * until every word is in one snapshot of the screen's texts, failing with the texts when they
 * never all appear. imReady runs the app's services and waits until the TIM login user equals the
 * session's user id.
 */
package com.mm.michat.home;


import android.app.Activity;

import com.mm.michat.R;
import com.mm.michat.testsupport.AppRule;
import com.tencent.TIMManager;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import unnamed.ChatMessagePopup;
import unnamed.UserSession;

/**
 * Steps the home screen tests share: taps on what a user sees, a second IM user who writes to
 * this one, and another user's requests to the server from their own phone.
 */
final class HomeScenario {

    /**
     * Only static steps, so no instances.
     */
    private HomeScenario() {
    }

    /** Another user's request (a form, "key=value&...") to the server from their own phone; returns the HTTP status. */
    static int requestAs(AppRule app, String userid, String password, String path, String form) throws IOException {
        // The URL comes from the fake server's host and port. The user is named by the
        // X-API-USERID and X-API-PASSWORD headers instead of the app's session.
        HttpURLConnection http = (HttpURLConnection) new URL("http://" + app.server().getHost() + ":"
                + app.server().getPort() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("X-API-USERID", userid);
        http.setRequestProperty("X-API-PASSWORD", password);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The stream is closed before the status is read, and the form is sent as UTF-8.
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Only the status is returned; the body is never read.
        int code = http.getResponseCode();
        http.disconnect();
        return code;
    }

    /** Waits until all these words are on screen; the screen's texts tell what is there when they never are. */
    static void waitForTexts(Activity activity, String... words) {
        boolean shown = AppRule.waitFor(() -> {
            // All words are checked against the same snapshot, so a screen that changes halfway
            // cannot pass.
            String screen = AppRule.texts(activity);
            for (String word : words) {
                if (!screen.contains(word)) {
                    return false;
                }
            }
            return true;
        });
        if (!shown) {
            throw new AssertionError("not all of " + java.util.Arrays.toString(words) + " on screen:\n" + AppRule.texts(activity));
        }
    }

    /** Taps the bottom tab with this name. */
    static void openTab(Activity home, String name) {
        AppRule.tapText(home.findViewById(R.id.bottomCommonTabsIndicator), name);
    }

    /** The IM service the app started runs and this user is signed in to the IM. */
    static void imReady(AppRule app) {
        // This static flag would keep a value left by an earlier test in the same JVM, so it is
        // cleared before the services start.
        ChatMessagePopup.isShowing = false;
        app.runServices();
        // waitFor returns false when its time runs out, and the test then fails with the user who
        // did not sign in.
        if (!AppRule.waitFor(() -> UserSession.getUserid().equals(TIMManager.getInstance().getLoginUser()))) {
            throw new AssertionError("the IM did not sign in " + UserSession.getUserid());
        }
    }

}
