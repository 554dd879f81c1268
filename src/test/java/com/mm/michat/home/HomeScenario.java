package com.mm.michat.home;


import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mm.michat.R;
import com.mm.michat.testsupport.AppRule;
import com.tencent.TIMManager;

import unnamed.ChatMessagePopup;
import unnamed.UserSession;

/**
 * Steps the home screen tests share: the bottom tabs the server hands the app, taps on what a
 * user sees, and a second IM user who writes to this one.
 */
final class HomeScenario {

    private HomeScenario() {
    }

    /**
     * The server's bottom menu (system parameter bottom_menulist): pairs of key and name, in order.
     */
    static void bottomMenu(AppRule app, String... keysAndNames) {
        JsonArray menu = new JsonArray();
        for (int i = 0; i + 1 < keysAndNames.length; i += 2) {
            JsonObject item = new JsonObject();
            item.addProperty("ico", "");
            item.addProperty("ico_gray", "");
            item.addProperty("key", keysAndNames[i]);
            item.addProperty("name", keysAndNames[i + 1]);
            menu.add(item);
        }
        app.server().getStore().sysParam().add("bottom_menulist", menu);
    }

    /** Waits until all these words are on screen; the screen's texts tell what is there when they never are. */
    static void waitForTexts(Activity activity, String... words) {
        boolean shown = AppRule.waitFor(() -> {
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
        ChatMessagePopup.isShowing = false;
        app.runServices();
        if (!AppRule.waitFor(() -> UserSession.getUserid().equals(TIMManager.getInstance().getLoginUser()))) {
            throw new AssertionError("the IM did not sign in " + UserSession.getUserid());
        }
    }

}
