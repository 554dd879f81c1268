/*
 * A full-screen, title-less activity styled as a dialog and driven by a CommonHintBean parcelable
 * passed in the "commonHintBean" extra. initView shows either an image loaded from hintUrl or a
 * title and content block with fixed fallbacks. It labels the positive button and an optional
 * negative button, and shows the close icon only when both short links are set. Each button opens
 * its link through UrlSchemeHandler, if one is given, and then finishes; close and back just
 * finish. ACTION_DOWN touches outside the window are consumed before the default Activity handling
 * sees them.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.common.base.MichatBaseActivity;

import unnamed.ScreenUtil;
import unnamed.StringUtils;
import unnamed.UrlSchemeHandler;


public class CommonHintDialog extends MichatBaseActivity implements View.OnClickListener {
    String TAG = CommonHintDialog.class.getSimpleName();

    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.tv_hinttitle)
    public TextView tvHinttitle;
    @BindView(R.id.devide)
    public View devide;
    @BindView(R.id.tv_negative)
    public TextView tvNegative;
    @BindView(R.id.tv_positive)
    public TextView tvPositive;
    @BindView(R.id.devide02)
    public View devide02;
    @BindView(R.id.iv_hintimg)
    public ImageView ivHintimg;

    @BindView(R.id.tv_hintcontent)
    public TextView tvHintcontent;
    @BindView(R.id.ll_hinttext)
    public LinearLayout llHinttext;

    /**
     * Replaced by the parcelable from the intent in getIntentData; if the extra is absent it
     * becomes null and initView leaves every view as laid out.
     */
    CommonHintBean hintBean = new CommonHintBean();

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        hintBean = getIntent().getParcelableExtra("commonHintBean");
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set on the window, otherwise Android
        // throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_commonhint;
    }

    @Override
    protected void initView() {
        if (hintBean != null) {
            if (!StringUtils.isEmpty(hintBean.hintUrl)) {
                llHinttext.setVisibility(View.GONE);
                devide02.setVisibility(View.GONE);
                // Image height is 80% of the screen width at a 3:4 width-to-height ratio, computed
                // in integer steps. For example, width 1080 gives 1080/100=10, ×80=800, /3=266,
                // ×4=1064. The first division truncates, so widths 1000 to 1099 all give the same
                // height.
                int height = ScreenUtil.getScreenWidth(this) / 100 * 80 / 3 * 4;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                ivHintimg.setLayoutParams(layoutParams);
                ivHintimg.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(hintBean.hintUrl)
                        .centerCrop()
                        .dontAnimate()
                        .into(ivHintimg);
            } else {
                llHinttext.setVisibility(View.VISIBLE);
                devide02.setVisibility(View.VISIBLE);
                ivHintimg.setVisibility(View.GONE);
                // When the bean has no title or content, fixed defaults are shown instead of the
                // layout's text.
                if (!StringUtils.isEmpty(hintBean.hintTitle)) {
                    tvHinttitle.setText(hintBean.hintTitle);
                } else {
                    tvHinttitle.setText("提示");
                }
                if (!StringUtils.isEmpty(hintBean.hintContent)) {
                    tvHintcontent.setText(hintBean.hintContent);
                }else {
                    tvHintcontent.setText("内容");
                }

            }
            if (!StringUtils.isEmpty(hintBean.positiveName)) {
                tvPositive.setText(hintBean.positiveName);
            } else {
                tvPositive.setText("确认");
            }
            // The negative button and its divider appear only when a negative label is supplied;
            // otherwise only the positive button shows.
            if (!StringUtils.isEmpty(hintBean.negativeName)) {
                tvNegative.setText(hintBean.negativeName);
                tvNegative.setVisibility(View.VISIBLE);
                devide.setVisibility(View.VISIBLE);
            } else {
                tvNegative.setVisibility(View.GONE);
                devide.setVisibility(View.GONE);
            }
            // The close icon is shown only when both the negative and positive links are
            // non-empty.
            if (!StringUtils.isEmpty(hintBean.negativeShortLink) && !StringUtils.isEmpty(hintBean.positiveShortLink)) {
                ivClose.setVisibility(View.VISIBLE);
            } else {
                ivClose.setVisibility(View.GONE);
            }


        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @OnClick({R.id.iv_close, R.id.tv_negative, R.id.tv_positive})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_negative:
                // Without a link the button simply closes the dialog.
                if (!StringUtils.isEmpty(hintBean.negativeShortLink)) {
                    UrlSchemeHandler.handleUrl(hintBean.negativeShortLink, this);
                }
                finish();
                break;
            case R.id.tv_positive:
                if (!StringUtils.isEmpty(hintBean.positiveShortLink)) {
                    UrlSchemeHandler.handleUrl(hintBean.positiveShortLink, this);
                }
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "onNewIntent");
        // Replaces the stored intent so later getIntent calls see the new extras; the views are
        // not rebuilt here.
        setIntent(intent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        isOutsideTouch(this, event);


        // Only an ACTION_DOWN beyond the window by more than the touch slop is swallowed; every
        // other event falls through to the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isOutsideTouch(this, event)) {

            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Coordinates are relative to the window, so a point counts as outside when it lies more than
     * the window touch slop past an edge of the decor view. For example, with slop 16 and width
     * 900, x=917 or x=-17 is outside, but x=910 is not.
     */
    private boolean isOutsideTouch(Activity activity, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(activity).getScaledWindowTouchSlop();
        View decorView = activity.getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }
}
