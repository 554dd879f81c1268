/*
 * Gives the camera and auth fragments a shared base tied to the host SuperActivity, which onAttach
 * stores for later callbacks. Permission results with PERMISSION_REQUEST_CODE lead either to a
 * denied dialog, which reports AUTHORITY_FAILD to the host and finishes it, or to the
 * onPermissionsGranted hook that subclasses override. It also styles the status bar and title bar
 * and shows the agreement text once. Tap-to-focus runs through focusOnRect, which turns a
 * rectangle into focus and metering areas using the static preview size, at most once per 1.5 s,
 * and autoFocusCallback then ends the focus cycle.
 */
package com.lorritor.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorritor.R;
import com.lorritor.module.BaseResponse;
import com.lianlian.face.LLog;

import java.lang.reflect.Field;
import java.util.ArrayList;

import unnamed.AsyncTaskManager;
import unnamed.PermissionUtils;

public class BaseFragment extends Fragment {
    private static final int DEFAULT_PADDING = 16;
    static final int ORIENTATION_PORTRAIT = 1;
    protected static final int PERMISSION_REQUEST_CODE = 100;

    /**
     * Shared by every instance; focusOnRect divides by these to scale rectangles, so they must
     * hold the preview size before it is called.
     */
    static int previewHeight = 0;
    static int previewWidth = 0;
    /**
     * While true, focusOnRect skips focusing entirely.
     */
    public boolean focusLocked;
    protected SuperActivity superActivity;
    /**
     * Time of the last accepted focus request, checked against the 1500 ms gap in focusOnRect.
     */
    public long lastFocusRequestTime;
    public long lastFocusTime;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a SuperActivity, or this cast throws ClassCastException; the dialog,
        // agreement and title code all call through this field.
        superActivity = (SuperActivity) activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tasks registered with AsyncTaskManager, such as the name update ConfirmFragment adds in
        // onPreExecute, are cancelled here so they do not call back into a destroyed fragment.
        AsyncTaskManager.getInstance().cancelAll();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code are ignored here.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            String permissionDeniedHint = PermissionUtils.findDeniedPermission(permissions, grantResults);
            if (permissionDeniedHint != null) {
                showPermissionDeniedDialog(permissionDeniedHint);
            } else {
                onPermissionsGranted();
            }
        }
    }

    public void showPermissionDeniedDialog(String permissionDeniedHint) {
        // Closing the dialog ends the flow: the host gets result code -1 with an AUTHORITY_FAILD
        // response as JSON and then finishes.
        PermissionUtils.showDeniedDialog(getActivity(), permissionDeniedHint, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.e("faceAuthSimple", "cloase @ showPermissionDeniedDialog");
                BaseResponse response = new BaseResponse(BaseResponse.ResponseError.AUTHORITY_FAILD);
                superActivity.optionBack(-1, response.toJson());
                superActivity.finish();
            }
        });
    }

    /**
     * Hook for subclasses, reached from onRequestPermissionsResult when findDeniedPermission
     * returns null.
     */
    public void onPermissionsGranted() {
        // Default empty implement
    }

    public void onCameraStateChanged(boolean isOpen) {
    }

    public void hideAgreeLayout() {
        if (getView() != null)
            getView().findViewById(R.id.agree_layout).setVisibility(View.GONE);
    }

    public void showAgreeLayout(View parentView) {
        // Clearing needShowAgreement right after showing keeps later calls from showing the layout
        // again.
        if (superActivity.needShowAgreement()) {
            parentView.findViewById(R.id.agree_layout).setVisibility(View.VISIBLE);
            setAgreementText((TextView) parentView.findViewById(R.id.tv_agree));
            superActivity.setNeedShowAgreement(false);
        }
    }

    public void setAgreementText(TextView textView) {
        int color = ActivityCompat.getColor(getActivity(), R.color.ocr_agreement_buttonTitleColor);
        String str = getResources().getString(R.string.super_agreement_new_version);
        SpannableString spannableString = new SpannableString(str);
        // Colors from the first 《 to the end of the string; for "同意《协议》" the span covers indices 2
        // to 6.
        int left = str.indexOf("《");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(foregroundColorSpan, left, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * 通过反射读取Camera的隐藏变量mHasPermission，读取失败时视为有权限
     */
    public boolean readHasPermission(Camera camera) {
        boolean permission = true;
        try {
            Class<Camera> clazz = (Class<Camera>) camera.getClass();
            Field hasPermission = clazz.getDeclaredField("mHasPermission");
            hasPermission.setAccessible(true);
            // The cast unboxes the field value; a non-Boolean value throws ClassCastException,
            // which the catch also turns into true.
            permission = (boolean) hasPermission.get(camera);
        } catch (Exception ex) {
            permission = true;
        }
        return permission;
    }

    /**
     * 避免 getString 抛异常
     */
    public String getStringSafe(int id) {
        // Stays empty when getString throws, for example when the fragment is no longer attached
        // to an activity.
        String text = "";
        try {
            text = getString(id);
        } catch (Exception e) {

        }
        return text;
    }

    public void setupTitleBar(View layout, String title) {

        // API 23 and up get dark status-bar icons; on API 21 and 22 OPPO devices go through
        // applyOppoStatusBar and others get a black status bar with a stable layout; older
        // versions are left unchanged.
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = getActivity().getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (Build.VERSION.SDK_INT >= 21) {
            if (Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {
                applyOppoStatusBar();
            } else {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getActivity().getWindow().setStatusBarColor(ActivityCompat.getColor(getActivity(), R.color.black));
            }
        }
        // Back and right buttons are wired only when the host is a SuperActivity, while the title
        // text is set in every case.
        if (getActivity() instanceof SuperActivity) {
            SuperActivity activity = (SuperActivity) getActivity();
            activity.setOnBack(layout.findViewById(R.id.iv_back_title));
            activity.setRightButton((TextView) layout.findViewById(R.id.tv_right));
        }
        ((TextView) layout.findViewById(R.id.tv_title)).setText(title);

    }

    private void applyOppoStatusBar() {
        Window window = getActivity().getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        // Adds to the current visibility flags instead of replacing them, unlike the non-OPPO path
        // in setupTitleBar.
        int vis = window.getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= 23) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else if (Build.VERSION.SDK_INT >= 21) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        window.getDecorView().setSystemUiVisibility(vis);
    }

    /**
     * After a successful focus, cancelAutoFocus ends the cycle that focusOnRect started; a failed
     * focus is only logged.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            LLog.i("TAG", "success " + success);
            if (success) {
                try {
                    camera.cancelAutoFocus();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    };

    protected void focusOnRect(Camera camera, Rect rect) {
        long currentTimeMillis = System.currentTimeMillis();
        // A request within 1500 ms of the last accepted one, or with a null camera or rect, is
        // dropped.
        if (currentTimeMillis - lastFocusRequestTime > 1500 && camera != null && rect != null) {
            if (!focusLocked) {
                lastFocusRequestTime = currentTimeMillis;
                lastFocusTime = currentTimeMillis;
                int tw = previewWidth;
                int th = previewHeight;
                // Maps into the camera's -1000..1000 space, taking x from rect.top over
                // previewWidth and y from rect.left over previewHeight; with 1280x720, top 320
                // gives 320*2000/1280-1000 = -500 and left 540 gives 540*2000/720-1000 = 500.
                Rect focusRect = new Rect(
                        (rect.top * 2000 / tw) - 1000,
                        (rect.left * 2000 / th) - 1000,
                        (rect.bottom * 2000 / tw) - 1000,
                        (rect.right * 2000 / th) - 1000);
                // Keeps every side inside the range Camera.Area accepts, so 1300 becomes 1000 and
                // -1200 becomes -1000.
                focusRect.left = clamp(focusRect.left, -1000, 1000);
                focusRect.top = clamp(focusRect.top, -1000, 1000);
                focusRect.right = clamp(focusRect.right, -1000, 1000);
                focusRect.bottom = clamp(focusRect.bottom, -1000, 1000);
                LLog.i("focusRect ", "focusRect " + focusRect.toString());
                try {
                    // Any running focus is cancelled before new areas are set; the single area has
                    // weight 1000 and is applied only where the device reports support for focus
                    // or metering areas, and any exception from these calls is printed, not
                    // thrown.
                    camera.cancelAutoFocus();
                    Camera.Parameters parameters = camera.getParameters();
                    ArrayList<Camera.Area> arrayList = new ArrayList<>();
                    arrayList.add(new Camera.Area(focusRect, 1000));
                    if (parameters.getMaxNumFocusAreas() > 0) {
                        parameters.setFocusAreas(arrayList);
                    }
                    if (parameters.getMaxNumMeteringAreas() > 0) {
                        parameters.setMeteringAreas(arrayList);
                    }
                    parameters.setPreviewSize(tw, th);
                    // Auto mode is set before autoFocus starts the cycle that autoFocusCallback
                    // ends.
                    parameters.setFocusMode("auto");
                    camera.setParameters(parameters);
                    camera.autoFocus(autoFocusCallback);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Limits value to min..max, for example clamp(-1200, -1000, 1000) returns -1000.
     */
    private int clamp(int value, int min, int max) {
        if (value > max) {
            return max;
        }
        if (value < min) {
            return min;
        }
        return value;
    }
}
