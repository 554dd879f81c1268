/*
 * Lets the user edit a signature text, capped at 72 bytes in GB18030, and hand it back to the
 * calling screen. initView loads the current text from the intent's "memotext" extra and fills the
 * field and the counter. It then installs lengthFilter, which refuses any edit that would go past
 * the cap and updates the counter. Saving closes without a result when the text is unchanged;
 * otherwise it returns the text with result code 102 after hiding the keyboard.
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

import unnamed.KeyboardUtil;
import unnamed.StringUtils;
import unnamed.ToastUtil;

public class SetMemotextActivity extends MichatBaseActivity {
    @BindView(R.id.et_input)
    public EditText etInput;
    @BindView(R.id.tv_maxLength)
    public TextView tvMaxLength;
    /**
     * Text passed in by the caller. right_1_click compares the field against it to decide whether
     * anything needs returning.
     */
    String memotext = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setmemotext;
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        // The caller must start this screen with extras carrying a "memotext" entry.
        memotext = getIntent().getExtras().getString("memotext");
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setRightText("保存", R.color.TitleBarTextColorPrimary);
        titleBar.setCenterText("填写签名", R.color.TitleBarTextColorPrimary);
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
            // Counts GB18030 bytes. For example, "hi" plus three Chinese characters is 2 + 6 = 8
            // and shows as 8/72.
            size = etInput.getText().toString().getBytes("GB18030").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        tvMaxLength.setText(size + "/72");
        // Installed after the initial setText, so the preset text is not checked against the
        // 72-byte cap.
        etInput.setFilters(new InputFilter[]{lengthFilter});
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etInput.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(etInput.getText().toString())) {
                    // Resets the counter once the field has been emptied.
                    tvMaxLength.setText("0/72");
                }
            }
        });
    }

    @Override
    public void right_1_click() {
        // The text is trimmed only for this check, so input made only of spaces counts as empty.
        // The comparison and the returned value use the untrimmed text.
        if (StringUtils.isEmpty(etInput.getText().toString().trim())) {
            ToastUtil.showToast("请填写个性签名");
        } else {
            if (etInput.getText().toString().equals(memotext)) {
                finish();
            } else {
                if (!StringUtils.isValidNickname(etInput.getText().toString())) {
                    ToastUtil.showToast("昵称不能包含特殊字符");
                    return;
                } else {
                    Intent intent = new Intent(this, SetUserInfoActivity.class);
                    intent.putExtra("memotext", etInput.getText().toString());
                    setResult(102, intent);
                    // The keyboard is hidden before finishing so it does not stay open over the
                    // previous screen.
                    KeyboardUtil.hideKeyboard(this);
                    finish();
                }
            }
        }
        // Reached after every branch except the early return for invalid characters.
        super.right_1_click();
    }

    @Override
    public void left_1_click(boolean finishable) {
        super.left_1_click(finishable);
        KeyboardUtil.hideKeyboard(this);
    }

    // limits the input to 72 bytes in GB18030 and updates the counter
    InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,

                                   Spanned dest, int dstart, int dend) {

            try {
                int destLength = dest.toString().getBytes("GB18030").length;
                int sourceLength = source.toString().getBytes("GB18030").length;
                // The current text plus the whole insertion must fit. Example: at 70 bytes a
                // 2-byte Chinese character makes 72 and is accepted; at 71 it would make 73 and is
                // refused. A 3-byte paste at 70 is refused whole.
                if (destLength + sourceLength > 72) {
                    source = "";
                } else {
                    tvMaxLength.setText(destLength + sourceLength + "/72");
                    // For a deletion, returns an empty result so the whole selected range is
                    // removed.
                    if (source.length() < 1 && dend - dstart >= 1) {
                        source = "";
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
