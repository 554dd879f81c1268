/*
 * A centred dialog for setting a memo name on another user. It shows that user's nickname and
 * avatar and caps the typed text by its GB18030 byte length. It shows a clear icon while the field
 * has text. On commit it sends the trimmed text through FollowRequest.setMemoName, and it closes
 * whether the request succeeds or fails. Only the four-argument constructor fills userid, headpho,
 * nickname and mContext. bindView must run ButterKnife first, because every later step uses the
 * bound views, and onDestroyView releases that binding.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.BaseCenterDialog;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;

import unnamed.DataCallback;
import unnamed.FollowRequest;
import unnamed.MemoNameChangedEvent;
import unnamed.StringUtils;
import unnamed.ToastUtil;

@SuppressLint("ValidFragment")
public class SetMemoNameDialog extends BaseCenterDialog {
    @BindView(R.id.iv_clean)
    public ImageView ivClean;
    @BindView(R.id.iv_headpho)
    public com.mm.framework.widget.CircleImageView ivHeadpho;
    @BindView(R.id.et_memoname)
    public EditText etMemoname;
    @BindView(R.id.rb_clean)
    public RoundButton rbClean;
    @BindView(R.id.rb_cancle)
    public RoundButton rbCancle;
    @BindView(R.id.rb_commit)
    public RoundButton rbCommit;
    @BindView(R.id.ll_setmemoname)
    public LinearLayout llSetmemoname;
    /**
     * Set in bindView and released in onDestroyView, so onDestroyView assumes bindView has already
     * run.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    /**
     * These three strings and the context come only from the four-argument constructor. The
     * no-argument constructor leaves them all null.
     */
    String userid;
    String headpho;
    String nickname;
    Context mContext;

    public SetMemoNameDialog(String userid, String headpho, String nickname, Context context) {
        this.userid = userid;
        this.headpho = headpho;
        this.nickname = nickname;
        this.mContext = context;
    }

    /**
     * With this constructor nothing is preset: nickname and avatar are skipped by their empty
     * checks, and commit passes a null userid.
     */
    public SetMemoNameDialog() {

    }

    /**
     * The null check lets this be called before the views are bound without failing. Focusability
     * is set before requestFocus so that the request can take effect, and only then is the soft
     * keyboard asked to show for the field.
     */
    public void focusAndShowKeyboard() {
        if (etMemoname != null) {
            etMemoname.setFocusable(true);
            etMemoname.setFocusableInTouchMode(true);
            etMemoname.requestFocus();
            InputMethodManager imm = (InputMethodManager) etMemoname.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etMemoname, 0);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.center_setmemoname;
    }

    @Override
    public void bindView(View view) {
        // This must come first, because tvNickname, ivHeadpho and etMemoname below are null until
        // ButterKnife binds them.
        unbinder = ButterKnife.bind(this, view);
        if (!StringUtils.isEmpty(nickname))
            tvNickname.setText(nickname);
        // mContext is only used here, and only when headpho is non-empty. The memory cache is
        // skipped, the source is cached on disk, and head_default is shown if the load fails.
        if (!StringUtils.isEmpty(headpho))
            Glide.with(mContext).load(headpho).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.head_default).into(ivHeadpho);
        // setFilters replaces the whole filter array, so this byte filter is the only input filter
        // left on the field.
        etMemoname.setFilters(new InputFilter[]{memoNameFilter});
        etMemoname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This tests the field's full text rather than the changed segment, so the clear
                // icon hides as soon as the field becomes empty by any means, including the clear
                // button.
                if (TextUtils.isEmpty(etMemoname.getText())) {
                    ivClean.setVisibility(View.GONE);
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                }

                // Every edit resets the text colour to black.
                etMemoname.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        focusAndShowKeyboard();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The switch handles only the commit, cancel and clear ids. A click from any other id in this
     * list does nothing.
     */
    @OnClick({2131755378, 2131755478, 2131756285, 2131755308})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_commit:
                // A blank or whitespace-only entry is sent as an empty string.
                String memoname = etMemoname.getText().toString().trim();
                new FollowRequest().setMemoName(userid, memoname, new DataCallback<String>() {

                    @Override
                    public void onSuccess(String data) {
                        ToastUtil.showToast("设置成功");
                        // The event carries the server's response string, not the locally typed
                        // memo name.
                        EventBus.getDefault().post(new MemoNameChangedEvent(data));
                        dismiss();
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        ToastUtil.showToast("失败了~请稍后再试吧");
                        dismiss();
                    }
                });
                break;
            case R.id.rb_cancle:
                dismiss();
                break;
            case R.id.iv_clean:
                etMemoname.setText("");
                // Setting empty text fires onTextChanged, which hides the clear icon. The hint
                // says that without a memo name the other user's nickname is shown.
                etMemoname.setHint("清除备注名后显示对方昵称哦~");
                break;
        }
    }

    // Limits the memo name to 16 bytes in GB18030
    InputFilter memoNameFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
            try {
                // The whole current text (spanned) is counted, and the insertion is accepted only
                // if the total is 16 bytes or less. ASCII takes 1 byte and common CJK characters
                // take 2. For example, seven CJK characters (14 bytes) plus one more (2) make 16
                // and pass. Eight CJK characters (16) plus "a" (1) make 17, so "" is returned. The
                // whole paste is rejected, not cut down.
                if (spanned.toString().getBytes("GB18030").length + charSequence.toString().getBytes("GB18030").length > 16) {
                    charSequence = "";
                } else {
                    // This branch is for deletions, where the inserted text is empty. It removes
                    // the whole replaced range.
                    if (charSequence.length() < 1 && dend - dstart >= 1)
                        charSequence = "";
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If the charset lookup fails, all input is refused.
                charSequence = "";
            }

            return charSequence;
        }
    };
}
