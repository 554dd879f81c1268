/*
 * Dialog-styled activity with no title bar that is not closed by touches outside its window. It
 * also holds two helpers. logout ends the network session, clears local contact and group data,
 * and restarts at the splash screen in a fresh task. isAppRunning checks whether this app's own
 * process is in the running-process list.
 */
package com.mm.michat.chat.ui.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.view.Window;

import com.mm.michat.R;
import com.mm.michat.app.ui.activity.SplashActivity;

import java.util.List;

import unnamed.ContactManager;
import unnamed.GroupManager;
import unnamed.NetworkInitializer;
import unnamed.UserSession;

/**
 * dialog页面
 */
public class DialogActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog);

        // Only outside touches are blocked; the back key still finishes the activity as usual.
        setFinishOnTouchOutside(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    private void logout() {
        // Logs out with the stored user id before that id is cleared, so this order is required.
        NetworkInitializer.logout(UserSession.getUserid());
        UserSession.setUserid(null);
        ContactManager.getInstance().clear();
        GroupManager.getInstance().clear();
        Intent result = new Intent(this, SplashActivity.class);
        // NEW_TASK combined with CLEAR_TASK discards the existing back stack, so pressing back
        // from the splash screen does not return to older screens.
        result.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(result);
    }

    private boolean isAppRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appList = manager.getRunningAppProcesses();
        String packageName = getPackageName();
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo process : appList) {
            // Both the pid and the package name must match; any other process, or an empty list,
            // yields false.
            if (process.pid == myPid && packageName.equals(process.processName)) {
                return true;
            }
        }
        return false;
    }

}
