/*
 * Shows a full-screen, untitled activity styled as a dialog, built from a CommonMsgBean passed as
 * JSON text in the intent extra EXTRA_MSG_BEAN and from the static bitmap field. initView binds
 * the views and calls loadDialogContent before it attaches click handlers. Each button hands its
 * matching entry's URL to UrlSchemeHandler and then closes the activity, while the close icon only
 * closes it. Callers must assign bitmap before starting the activity, because it is read only
 * while the views are set up.
 */
package com.mm.michat.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.bean.CommonMsgBean;
import com.mm.michat.common.base.MichatBaseActivity;

import java.io.ByteArrayOutputStream;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import unnamed.UrlSchemeHandler;
import unnamed.SafeJsonParser;

public class CommonSystemNewUserRegisterDialog extends MichatBaseActivity implements View.OnClickListener{
      ImageView headPhotoView;
      RoundButton rightButton;
      RoundButton leftButton;
      ImageView iv_close;
      CommonMsgBean msgBean = null;
      String extraText = null;
      /**
       * Static, so one value is shared by every instance; loadDialogContent reads it but never
       * clears it, so a later dialog shows the same image unless the caller replaces or nulls it
       * first.
       */
      public static Bitmap bitmap = null;
      String TAG = CommonSystemDialog.class.getSimpleName();
      /**
       * Intent extra key whose value is the JSON text of a CommonMsgBean.
       */
      public static String EXTRA_MSG_BEAN = "CommonSystemNewUserRegisterDialog";
      public static String BITMAP_KEY = "bitmapKey";
      @Override
      protected boolean hasTitleBar() {
            return false;
      }

      @Override
      protected void beforeCreate(Bundle savedInstanceState) {
              // requestWindowFeature takes effect only if it is called before the content view is
              // set, so it has to run in this hook rather than in initView.
              getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
              requestWindowFeature(Window.FEATURE_NO_TITLE);
      }

      @Override
      protected int getLayoutResId() {
            return R.layout.common_new_user_resgister_dialog;
      }




      @Override
      protected void initView() {
            Log.i(TAG, "initView");
            headPhotoView = (ImageView) findViewById(R.id.iv_headpho);
            iv_close = (ImageView) findViewById(R.id.iv_close);
            leftButton = (RoundButton) findViewById(R.id.btn_1);
            rightButton = (RoundButton) findViewById(R.id.btn_2);
            // Content is loaded before the listeners are attached; buttons whose label was never
            // set stay at their layout visibility.
            loadDialogContent();
            iv_close.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                          finish();
                  }
            });

            leftButton.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                          // Index 0 is the left button's entry and index 1 the right one's,
                          // matching the labels set in loadDialogContent.
                          jumpToButtonUrl(0);
                          finish();
                  }
            });
            rightButton.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                          jumpToButtonUrl(1);
                          finish();
                  }
            });
      }

      /**
       * Returns without doing anything when no bean was parsed or its button list is null or
       * empty; otherwise it passes the URL of entry index to UrlSchemeHandler, with this activity
       * as the context.
       */
      void jumpToButtonUrl(int index){
            if(msgBean==null||msgBean.getBotton()==null||msgBean.getBotton().size()==0)
                  return ;

            UrlSchemeHandler.handleUrl(msgBean.getBotton().get(index).getUrl(),this);       }

      void loadDialogContent(){
            try {
                  String msgString = getIntent().getStringExtra(EXTRA_MSG_BEAN);
                  if (msgString != null){
                          // The bean is parsed only when the extra exists; otherwise msgBean stays
                          // null and no button gets a label.
                          msgBean = SafeJsonParser.fromJson(msgString, CommonMsgBean.class);
                  }
                  if(msgBean!=null&&msgBean.getBotton()!=null){
                          // One entry labels and shows only the left button, and two entries show
                          // both; any other list size leaves both buttons as laid out.
                          if(msgBean.getBotton().size() == 1){
                              leftButton.setVisibility(View.VISIBLE);
                              leftButton.setText(msgBean.getBotton().get(0).getName());
                          }
                          if(msgBean.getBotton().size() == 2){
                                leftButton.setVisibility(View.VISIBLE);
                                rightButton.setVisibility(View.VISIBLE);
                                leftButton.setText(msgBean.getBotton().get(0).getName());
                                rightButton.setText(msgBean.getBotton().get(1).getName());
                          }
                  }
                  if(bitmap!=null){
                        // The bitmap is encoded to lossless PNG bytes so Glide can load it as a
                        // byte array. override uses the bitmap's own size, so a 400x300 bitmap is
                        // decoded at 400x300. It is then cropped and given 30-pixel rounded
                        // corners on the top edge only.
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] byteArray = stream.toByteArray();
                        int height = bitmap.getHeight();
                        int picWidth = bitmap.getWidth();
                        Glide.with(this).load(byteArray).override(picWidth, height)
                                .centerCrop().bitmapTransform(new RoundedCornersTransformation(this, 30, 0, RoundedCornersTransformation.CornerType.TOP))
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .dontAnimate()
                                .error(R.mipmap.recycleview_giftsenpty)
                                .into(headPhotoView);
                  }
            } catch (Exception e) {
                  // Any parse or image-loading failure is only printed; the dialog still opens
                  // with whatever was set before the failure.
                  e.printStackTrace();
            }
      }

      @Override
      public void onDestroy() {
          super.onDestroy();
      }

      @Override
      public void onClick(View v) {

      }
      @Override
      protected void onNewIntent(Intent intent) {

            super.onNewIntent(intent);
            Log.i(TAG, "onNewIntent");
            // Stores the new intent so later getIntent calls return it; the shown content is not
            // rebuilt here.
            setIntent(intent);

      }

      @Override
      public boolean onTouchEvent(MotionEvent event) {

            boolean touchOutside = isTouchOutside(this, event);
            // A down event outside the window is consumed here and never reaches super, so the
            // default Activity handling, which can close a dialog-themed activity on an outside
            // touch, does not see it.
            if (event.getAction() == MotionEvent.ACTION_DOWN && isTouchOutside(this, event)) {
                  return true;
            }
            return super.onTouchEvent(event);
      }
      /**
       * Event coordinates are relative to the window, so "outside" means beyond the decor view's
       * bounds by more than the scaled window touch slop. For example, with slop 16 and a width of
       * 600, x = 617 counts as outside but x = 610 does not.
       */
      private boolean isTouchOutside(Activity activity, MotionEvent event) {
            final int x = (int) event.getX();
            final int y = (int) event.getY();
            final int slop = ViewConfiguration.get(activity).getScaledWindowTouchSlop();
            final View decorView = activity.getWindow().getDecorView();
            return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop)) || (y > (decorView.getHeight() + slop));
      }
}
