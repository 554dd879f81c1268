/*
 * Edits the user's nickname on a single-field screen. initView takes the current name from the
 * "nickname" extra, fills the EditText, and attaches lengthFilter plus a watcher that shows the
 * clear icon only while the field has text. The confirm action in the title bar trims the input,
 * then either warns, closes with no change, or hands the new name back to the caller through
 * setResult before finishing.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import java.io.UnsupportedEncodingException;

import unnamed.StringUtils;
import unnamed.ToastUtil;

/*编辑资料昵称*/
public class SetNicknameActivity extends MichatBaseActivity {
    @BindView(R.id.et_input)
    public EditText etInput;
    @BindView(R.id.clearNumberImageView)
    public ImageView clearNumberImageView;
    /**
     * The original name from the intent; right_1_click compares against it so that an unchanged
     * name closes without sending a result.
     */
    String nickname = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setnickname;
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);

        nickname = this.getIntent().getExtras().getString("nickname");
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setRightText("确认", R.color.TitleBarTextColorPrimary);
        titleBar.setCenterText("填写昵称", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        // The text is set before the filter is installed, so the incoming name is not checked
        // against the byte limit. It is also set before the watcher is added, so the clear icon
        // keeps its layout visibility until the first edit.
        etInput.setText(nickname);
        etInput.setFilters(new InputFilter[]{lengthFilter});
        clearNumberImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etInput.setText("");
            }
        });
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(etInput.getText())) {
                    clearNumberImageView.setVisibility(View.GONE);
                } else {
                    clearNumberImageView.setVisibility(View.VISIBLE);
                }
                etInput.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // Limits the nickname to 16 bytes in GB18030 encoding
    InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {

            try {
                // dest is the whole current text, including any range being replaced, so a
                // replacement is counted as an addition. In GB18030, ASCII takes 1 byte and common
                // Chinese characters take 2. For example, 14 ASCII letters plus one Chinese
                // character is 16 bytes and is kept, but a second Chinese character would make 18
                // and is refused.
                int destCount = dest.toString().getBytes("GB18030").length;
                int sourceCount = source.toString().getBytes("GB18030").length;
                int lenCount = destCount + sourceCount;
                if (lenCount > 16) {
                    // An empty result drops the whole insertion; a paste that overflows is refused
                    // entirely, not cut down to fit.
                    return "";
                } else {

                    // A deletion (empty source over a non-empty range) is accepted as is, so the
                    // whole selected range is removed.
                    if (source.length() < 1 && (dend - dstart) >= 1) {
                        return null;
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If the charset cannot be used, every insertion is refused.
                return "";
            }
            return source;

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public void right_1_click() {
        String str = etInput.getText().toString().trim();
        if (StringUtils.isEmpty(str)) {
            ToastUtil.showToast("请输入昵称");
        } else if (str.equals(nickname)) {
            finish();
        } else if (!StringUtils.isValidNickname(str)) {
            ToastUtil.showToast("昵称不能包含特殊字符");
            return;
        } else {
            Intent intent = new Intent(this, SetUserInfoActivity.class);
            intent.putExtra("nickName", str);
            // The caller reads the new name under "nickName", with a capital N unlike the incoming
            // "nickname", and with result code 101.
            setResult(101, intent);
            finish();
        }
        super.right_1_click();
    }

    @Override
    public void left_1_click(boolean isSystem) {
        super.left_1_click(isSystem);
    }
}
