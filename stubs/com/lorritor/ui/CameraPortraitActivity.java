package com.lorritor.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the LianLian SDK's screen that takes an ID-card photo by hand and returns it
 * (extra "bytes", JPEG). There is no camera here, so it returns nothing (cancelled) at once.
 */
public class CameraPortraitActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
