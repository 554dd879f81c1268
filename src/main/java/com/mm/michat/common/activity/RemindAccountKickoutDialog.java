/*
 * Shows an alert over this activity when it is created and finishes the activity when the alert's
 * only button is pressed. The dialog cannot be cancelled, so that button is the only way out.
 */
package com.mm.michat.common.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.app.AlertDialog;

/**
 * Tells the user that the account was signed in elsewhere (the "code" extra says why) and closes
 * with the notice.
 */
public class RemindAccountKickoutDialog extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, which leaves the number off the message. A code of 3 appends "
        // (3)".
        int code = getIntent().getIntExtra("code", 0);
        new AlertDialog.Builder(this)
                .setMessage("您的账号已在其他设备登录" + (code != 0 ? " (" + code + ")" : ""))
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }
}
