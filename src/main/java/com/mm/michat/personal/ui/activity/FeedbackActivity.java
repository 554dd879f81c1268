/*
 * Feedback form with a content field and an optional contact field, sent to the server from the
 * title bar's right button. InputFilters limit both fields by their size in GB18030 bytes, 72 for
 * content and 20 for contact, and the content filter also writes the running count to tvMaxLength.
 * TextWatchers reset the text colour on each edit, show the contact clear button only when there
 * is contact text, and reset the counter to 0/72 when the content becomes empty. Leaving while the
 * content has text asks for confirmation first.
 */
package com.mm.michat.personal.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import java.io.UnsupportedEncodingException;

import unnamed.DataCallback;
import unnamed.UserInfoApi;
import unnamed.StringUtils;
import unnamed.ToastUtil;

public class FeedbackActivity extends MichatBaseActivity {
    @BindView(R.id.et_contact)
    public EditText etContact;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.tv_maxLength)
    public TextView tvMaxLength;
    @BindView(R.id.clearNumberImageView)
    public ImageView clearNumberImageView;

    /**
     * Snapshots of the two fields, read again from the EditTexts at the start of each title-bar
     * click.
     */
    String contact = "";
    String content = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initTopTitleBar() {
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);

        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("意见反馈", R.color.TitleBarTextColorPrimary);
        titleBar.setRightText("提交", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        // The starting counter is the content's current size in GB18030 bytes; the catch leaves it
        // at 0.
        int contentLength = 0;
        try {
            contentLength = etContent.getText().toString().getBytes("GB18030").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        tvMaxLength.setText(contentLength + "/72");

        // From here on the counter is updated by contentLengthFilter itself on each edit it
        // accepts.
        etContent.setFilters(new InputFilter[]{contentLengthFilter});
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit resets the text to opaque black (0xff000000).
                etContent.setTextColor(0xff000000);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter writes its count from the text as it was before the edit, so when the
                // field ends up empty this sets the counter to 0/72.
                if (StringUtils.isEmpty(etContent.getText().toString())) {
                    tvMaxLength.setText("0/72");
                }
            }
        });

        // The contact field gets only the 20-byte limit and no visible counter.
        etContact.setFilters(new InputFilter[]{contactLengthFilter});
        clearNumberImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etContact.setText("");
            }
        });
        etContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the contact field has text.
                if (TextUtils.isEmpty(etContact.getText())) {
                    clearNumberImageView.setVisibility(View.GONE);
                } else {
                    clearNumberImageView.setVisibility(View.VISIBLE);
                }
                etContact.setTextColor(0xff000000);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Back with unsent content opens a confirm dialog whose positive button finishes and whose
     * negative button only closes the dialog; contact text alone does not trigger it.
     */
    @Override
    public void left_1_click(boolean isDoubleClick) {
        content = etContent.getText().toString();
        contact = etContact.getText().toString();
        if (!StringUtils.isEmpty(content)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确认退出本次编辑？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        } else {
            finish();
        }
    }

    @Override
    public void right_1_click() {
        content = etContent.getText().toString();
        contact = etContact.getText().toString();
        // Content is required; contact may be empty and is sent as it is.
        if (StringUtils.isEmpty(content)) {
            ToastUtil.showToast(this, "请输入意见或建议");
        } else {
            new UserInfoApi().submitFeedback(contact, content, new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // The server's success string is shown, then the form closes; on failure the
                    // form stays open with its text.
                    ToastUtil.showToast(FeedbackActivity.this, data);
                    finish();
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    ToastUtil.showToast(FeedbackActivity.this, "提交失败,请稍后再试");
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * A field initializer, so the filter exists from construction, before initView attaches it.
     */
    InputFilter contentLengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            CharSequence filterText = null;
            try {
                // dest is the whole current text, including any range being replaced, and source
                // is the incoming text; GB18030 counts ASCII as 1 byte and most Chinese characters
                // as 2. Example: 70 bytes present plus one Chinese character gives 72, which is
                // accepted and shows 72/72, while one more character gives 74 and is rejected.
                int mElementG = dest.toString().getBytes("GB18030").length;
                int mElementH = source.toString().getBytes("GB18030").length;

                // Returning an empty string drops the entire insertion, so a paste that would go
                // over the limit is rejected whole rather than cut to fit.
                if (mElementG + mElementH > 72) {
                    filterText = "";
                } else {
                    tvMaxLength.setText((mElementG + mElementH) + "/72");
                    // A deletion arrives with an empty source and a non-empty dest range;
                    // returning "" lets the removal go through.
                    if (source.length() < 1 && dend - dstart >= 1) {
                        filterText = "";
                    } else {
                        filterText = source;
                    }
                }
            } catch (UnsupportedEncodingException e) {
                // If the charset lookup throws, the edit is refused.
                filterText = "";
                e.printStackTrace();
            }
            return filterText;

        }
    };

    /**
     * Same byte rule as contentLengthFilter with a cap of 20 and no counter; for example, 10
     * Chinese characters or 20 ASCII characters fill it.
     */
    InputFilter contactLengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            CharSequence filterText = null;
            try {
                int mElementG = dest.toString().getBytes("GB18030").length;
                int mElementH = source.toString().getBytes("GB18030").length;

                if (mElementG + mElementH > 20) {
                    filterText = "";
                } else {
                    if (source.length() < 1 && dend - dstart >= 1) {
                        filterText = "";
                    } else {
                        filterText = source;
                    }
                }
            } catch (UnsupportedEncodingException e) {
                filterText = "";
                e.printStackTrace();
            }
            return filterText;
        }
    };

}
