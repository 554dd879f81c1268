/*
 * A full-screen dialog activity that shows a system message passed as JSON in the
 * EXTRA_DIALOG_DATA string extra. initView looks the views up by id, and populateContent parses
 * the JSON into a CommonMsgBean. It fills in the text, nickname and head photo, and shows one or
 * two buttons depending on how many button entries the message carries. Each button opens its
 * entry's URL through UrlSchemeHandler and then finishes; the close icon only finishes. Outside
 * touches are consumed in the same way as in CommonHintDialog.
 */
package com.mm.michat.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.bean.CommonMsgBean;
import com.mm.michat.common.base.MichatBaseActivity;

import unnamed.SafeJsonParser;
import unnamed.UrlSchemeHandler;


public class CommonSystemDialog extends MichatBaseActivity implements View.OnClickListener {
    String TAG = CommonSystemDialog.class.getSimpleName();
    CircleImageView headPhoto;
    TextView nickname;

    TextView content;
    RoundButton firstButton;
    ImageView iv_close;
    RoundButton secondButton;

    /**
     * Key of the string extra that holds the JSON message; senders must put the data under this
     * key.
     */
    public static String EXTRA_DIALOG_DATA = "CommonSystemDialog";
    CommonMsgBean msgBean = null;
    String pendingData = null;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.common_dialog;
    }

    @Override
    protected void initView() {
        Log.i(TAG, "initView");
        // The lookups must come before populateContent, which writes into these fields.
        headPhoto = (CircleImageView) findViewById(R.id.iv_headpho);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        firstButton = (RoundButton) findViewById(R.id.btn_1);
        secondButton = (RoundButton) findViewById(R.id.btn_2);
        nickname = (TextView) findViewById(R.id.txt_nikename);
        content = (TextView) findViewById(R.id.txt_content);

        populateContent();
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openButtonUrl(0);
                finish();
            }
        });
        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openButtonUrl(1);
                finish();
            }
        });

    }


    /**
     * Position 0 belongs to firstButton and 1 to secondButton; nothing opens when the bean or its
     * button list is missing or empty.
     */
    void openButtonUrl(int position) {
        if (msgBean != null && msgBean.getBotton() != null
                && msgBean.getBotton().size() != 0) {
            UrlSchemeHandler.handleUrl(msgBean.getBotton().get(position).getUrl(), this);
        }
    }

    void populateContent() {
        try {

            String data = getIntent().getStringExtra(EXTRA_DIALOG_DATA);
            if (data != null) {
                // Any exception from parsing or from the view setup below is caught and only
                // printed, leaving the dialog with whatever its layout shows.
                msgBean = SafeJsonParser.fromJson(data, CommonMsgBean.class);

            }
            // Nothing is filled in unless the message has a button list, even when its text fields
            // are set.
            if (msgBean != null && msgBean.getBotton() != null) {
                content.setText(msgBean.text);
                nickname.setText(msgBean.nickname  );
                Glide.with(this)
                        .load( msgBean.getHeadphoto())
                        .dontAnimate()
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.head_default)
                        .into(headPhoto);
                // Only exactly one or two entries match, so with zero or three or more entries the
                // buttons keep their layout visibility.
                if (msgBean.getBotton().size() == 1) {
                    firstButton.setVisibility(View.VISIBLE);
                    firstButton.setText(msgBean.getBotton().get(0).getName());

                }
                if (msgBean.getBotton().size() == 2) {
                    firstButton.setVisibility(View.VISIBLE);
                    secondButton.setVisibility(View.VISIBLE);
                    firstButton.setText(msgBean.getBotton().get(0).getName());
                    secondButton.setText(msgBean.getBotton().get(1).getName());
                }
            }


        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "onNewIntent");
        // Only the stored intent changes; the content is not parsed again here.
        setIntent(intent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        isOutsideTouch(this, event);


        // Consumes only an ACTION_DOWN that lands more than the touch slop outside the window,
        // before the default Activity handling sees it.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isOutsideTouch(this, event)) {

            return true;
        }

        return super.onTouchEvent(event);
    }

    private boolean isOutsideTouch(Activity activity, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(activity).getScaledWindowTouchSlop();
        View decorView = activity.getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }
}
