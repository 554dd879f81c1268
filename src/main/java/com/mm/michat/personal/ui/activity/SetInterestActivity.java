/*
 * Lets the user edit a short interest text, capped at 30 bytes in GB18030, and return it to the
 * calling screen. initView reads the current text from the launching intent, fills the field and
 * shows the byte counter. It then installs lengthFilter, which refuses any edit that would pass
 * the cap and keeps the counter current. Saving an unchanged text just closes the screen; a
 * changed, valid text is sent back with result code 104 under the "interest" key.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import java.io.UnsupportedEncodingException;

import unnamed.StringUtils;
import unnamed.ToastUtil;

public class SetInterestActivity extends MichatBaseActivity {
    @BindView(R.id.et_input)
    public EditText etInput;
    @BindView(R.id.tv_maxLength)
    public TextView tvMaxLength;
    /**
     * Text passed in by the caller. right_1_click compares the field against it so that an
     * unchanged value is not returned.
     */
    String memotext = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setinterest;
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        // The caller must start this screen with extras; their "interest" value fills the field
        // below.
        memotext = getIntent().getExtras().getString("interest");
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setRightText("保存", R.color.TitleBarTextColorPrimary);
        titleBar.setCenterText("填写爱好", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        if (!StringUtils.isEmpty(memotext)) {
            etInput.setText(memotext);
            etInput.setSelection(memotext.length());
        } else {
            etInput.setText("");
            etInput.setSelection(0);
        }

        int size = 0;
        try {
            // Counts bytes, not characters. In GB18030 ASCII takes one byte and common Chinese
            // characters take two, so 10 Chinese characters show as 20/30.
            size = etInput.getText().toString().getBytes("GB18030").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        tvMaxLength.setText(size + "/30");
        // The filter is installed after the initial setText, so the preset text is not checked
        // against the 30-byte cap.
        etInput.setFilters(new InputFilter[]{lengthFilter});
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit forces the text colour back to black.
                etInput.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once the field is empty, the counter is reset to 0/30.
                if (StringUtils.isEmpty(etInput.getText().toString())) {
                    tvMaxLength.setText("0/30");
                }
            }
        });
    }

    @Override
    public void right_1_click() {
        // Empty input shows a toast and the screen stays open. Unchanged text closes, and changed
        // valid text returns with 104. Only the invalid-characters case returns early, so
        // super.right_1_click runs in every other case.
        if (StringUtils.isEmpty(etInput.getText().toString())) {
            ToastUtil.showToast("请填写签名");
        } else {
            if (etInput.getText().toString().equals(memotext)) {
                finish();
            } else {
                if (!StringUtils.isValidNickname(etInput.getText().toString())) {
                    ToastUtil.showToast("昵称不能包含特殊字符");
                    return;
                } else {
                    Intent intent = new Intent(this, SetUserInfoActivity.class);
                    intent.putExtra("interest", etInput.getText().toString());
                    setResult(104, intent);
                    finish();
                }
            }
        }
        super.right_1_click();
    }

    @Override
    public void left_1_click(boolean finishable) {
        super.left_1_click(finishable);
    }

    // limits the input to 30 bytes in GB18030 and updates the counter
    InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                int destLength = dest.toString().getBytes("GB18030").length;
                int sourceLength = source.toString().getBytes("GB18030").length;
                // The check measures the whole current text plus the whole insertion, so an
                // over-long paste is refused entirely rather than cut. Example: at 28 bytes, one
                // Chinese character (2 bytes) makes 30 and is accepted; at 29 it would make 31 and
                // is dropped.
                if (destLength + sourceLength > 30) {
                    source = "";
                } else {
                    tvMaxLength.setText(destLength + sourceLength + "/30");
                    // For a deletion of at least one char, returns an empty sequence so the whole
                    // selected range is removed.
                    if (source.length() < 1 && dend - dstart >= 1) {
                        source = dest.subSequence(dstart, dstart);
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If the charset lookup fails, the edit is refused.
                source = "";
            }
            return source;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
