/*
 * Shows a centred dialog where the user picks a sex, can enter an optional invite code, and must
 * keep the agreement box ticked. When all checks pass, it posts ChooseSexEvent.RegisterParams on
 * the default EventBus and closes. Views are bound with ButterKnife in both onCreateView and
 * bindView, and each call stores its Unbinder in one field, so the last one stored is the one
 * released in onDestroyView. The commit button's look comes from retinting its GradientDrawable
 * background, driven by the agreement checkbox and by the two sex tiles.
 */
package com.mm.michat.login.ui.dialog;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.common.widget.BaseCenterDialog;

import org.greenrobot.eventbus.EventBus;

import unnamed.ChooseSexEvent;
import unnamed.PageRouter;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.ToastUtil;

/**
 * 选择用户性别
 */
@SuppressLint("ValidFragment")
public class ChooseSexDialog extends BaseCenterDialog implements CompoundButton.OnCheckedChangeListener {

    Unbinder unbinder;
    private boolean thirdLogin = false;
    /**
     * Copied into the posted RegisterParams; stays empty when the no-argument constructor is used.
     */
    private String thirdLoginType = "";
    /**
     * Null until a tile is tapped, then "1" for rl_man or "2" for rl_lady; commit refuses to post
     * while StringUtils.isEmpty reports it empty.
     */
    private String sex;
    /**
     * Overwritten from the invite code field on every successful commit, so earlier values never
     * carry over.
     */
    private String invite_num = "";
    private String password;
    /**
     * Filled in bindView from the stored "protocol_url" preference; when it is empty, the
     * agreement link opens a fixed page instead.
     */
    private String protocol_url = "";

    @BindView(R.id.progress)
    public ProgressBar progress;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.rl_title)
    public RelativeLayout rlTitle;
    @BindView(R.id.img_invate_tips_off)
    public ImageView imgInvateTipsOff;
    @BindView(R.id.img_invate_tips_on)
    public ImageView imgInvateTipsOn;
    @BindView(R.id.layout_invate_click)
    public LinearLayout layoutInvateClick;
    @BindView(R.id.et_invieationcode)
    public EditText etInvieationcode;
    @BindView(R.id.layout_invate_code)
    public LinearLayout layoutInvateCode;
    @BindView(R.id.rl_man)
    public RelativeLayout rlMan;
    @BindView(R.id.rl_lady)
    public RelativeLayout rlLady;
    @BindView(R.id.ll_choosesex)
    public LinearLayout llChoosesex;
    @BindView(R.id.cb_hint)
    public CheckBox cbHint;
    @BindView(R.id.tv_useagreement2)
    public TextView tvUseagreement2;
    @BindView(R.id.layout_useagreement)
    public RelativeLayout layoutUseagreement;
    @BindView(R.id.layout_choosesex)
    public RelativeLayout layoutChoosesex;
    @BindView(R.id.rb_commit)
    public TextView rbCommit;

    /**
     * thirdlogintype is only forwarded in the posted event; thirdlogin is stored in thirdLogin.
     */
    public ChooseSexDialog(boolean thirdlogin, String thirdlogintype) {
        this.thirdLogin = thirdlogin;
        this.thirdLoginType = thirdlogintype;
    }

    /**
     * Leaves thirdLoginType as "" and thirdLogin false.
     */
    public ChooseSexDialog() {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.login_choosesex;
    }

    @Override
    public void bindView(View view) {
        unbinder = ButterKnife.bind(this, view);
        // Both tiles start unselected, which matches sex starting as null.
        rlMan.setBackgroundResource(R.drawable.bg_choosesex_unselect);
        rlLady.setBackgroundResource(R.drawable.bg_choosesex_unselect);

        // The cast requires rb_commit's background to be a GradientDrawable, or it throws
        // ClassCastException; the button starts tinted with TextColorbf before bg_commit is set
        // again.
        GradientDrawable gradientDrawable_collect = (GradientDrawable) rbCommit.getBackground();
        int gray = getResources().getColor(R.color.TextColorbf);
        gradientDrawable_collect.setColor(gray);
        rbCommit.setBackgroundResource(R.drawable.bg_commit);
        rbCommit.setTextColor(getResources().getColor(R.color.white));

        // Reads the agreement URL here, so a preference changed while the dialog is open is not
        // seen until bindView runs again.
        PreferenceStore ps = new PreferenceStore(PreferenceStore.sysSettingFile);
        protocol_url = ps.getString("protocol_url", "");

        // The box is ticked before the listener is attached, so this call does not reach
        // onCheckedChanged and the commit button keeps its initial grey tint.
        cbHint.setChecked(true);
        cbHint.setOnCheckedChangeListener(this);

        layoutInvateClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only GONE counts as hidden, so any other visibility takes the hide branch; the
                // on/off icons always flip opposite to each other to mirror the panel.
                if (layoutInvateCode.getVisibility() == View.GONE) {
                    layoutInvateCode.setVisibility(View.VISIBLE);
                    imgInvateTipsOn.setVisibility(View.VISIBLE);
                    imgInvateTipsOff.setVisibility(View.GONE);
                } else {
                    layoutInvateCode.setVisibility(View.GONE);
                    imgInvateTipsOn.setVisibility(View.GONE);
                    imgInvateTipsOff.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the views of the view returned by the base class.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases whichever Unbinder was stored last; if no bind ran first, the field is null
        // here.
        unbinder.unbind();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        GradientDrawable gradientDrawable_collect = (GradientDrawable) rbCommit.getBackground();
        int gray = getResources().getColor(R.color.TextColorbf);
        int color;
        // Only cb_hint is handled. Checked tints the button colorPrimary with white text;
        // unchecked tints it DividerColor with ButtonTextColorPrimary text.
        switch (compoundButton.getId()) {
            case R.id.cb_hint:
                if (b) {
                    color = getResources().getColor(R.color.colorPrimary);
                    rbCommit.setTextColor(getResources().getColor(R.color.white));

                } else {
                    color = getResources().getColor(R.color.DividerColor);
                    rbCommit.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
                }
                gradientDrawable_collect.setColor(color);
                rbCommit.setBackgroundResource(R.drawable.bg_commit);
                break;
        }
    }

    @OnClick({R.id.rb_commit, R.id.rl_man, R.id.rl_lady, R.id.iv_back, R.id.tv_useagreement2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_commit:
                // Checks run in order: agreement first, then sex. For example, with the box
                // unticked and no sex chosen, only the agreement toast appears.
                if (!cbHint.isChecked()) {
                    ToastUtil.showToast("请先确认用户协议");
                } else if (StringUtils.isEmpty(sex)) {
                    ToastUtil.showToast("请选择您的用户性别");
                } else {
                    // Makes the button ignore further taps while the event is posted and the
                    // dialog dismisses.
                    rbCommit.setClickable(false);
                    // Input is trimmed, so a code of "  " becomes "" and is then normalised to ""
                    // by the empty check.
                    invite_num = etInvieationcode.getText().toString().trim();
                    if (StringUtils.isEmpty(invite_num)) {
                        invite_num = "";
                    }
                    // The event carries sex, thirdLoginType and the invite code; password and
                    // thirdLogin are not included.
                    EventBus.getDefault().post(new ChooseSexEvent.RegisterParams(sex, thirdLoginType, invite_num));
                    dismiss();
                }
                break;
            case R.id.rl_man:
                // The tiles are mutually exclusive: the tapped one gets the selected background
                // and the other is reset.
                rlMan.setBackgroundResource(R.drawable.bg_choosesex_selected);
                rlLady.setBackgroundResource(R.drawable.bg_choosesex_unselect);
                sex = "1";
                // The button is tinted primary only while the agreement is ticked. The text colour
                // here is ButtonTextColorPrimary, not the white that the checkbox handler uses.
                if (cbHint.isChecked()) {
                    GradientDrawable gd = (GradientDrawable) rbCommit.getBackground();
                    int c = getResources().getColor(R.color.colorPrimary);
                    gd.setColor(c);
                    rbCommit.setBackgroundResource(R.drawable.bg_commit);
                    rbCommit.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
                }

                break;
            case R.id.rl_lady:
                rlMan.setBackgroundResource(R.drawable.bg_choosesex_unselect);
                rlLady.setBackgroundResource(R.drawable.bg_choosesex_selected);
                // Mirror of the rl_man branch with the tiles swapped and sex set to "2".
                sex = "2";
                if (cbHint.isChecked()) {
                    GradientDrawable gd = (GradientDrawable) rbCommit.getBackground();
                    int c = getResources().getColor(R.color.colorPrimary);
                    gd.setColor(c);
                    rbCommit.setBackgroundResource(R.drawable.bg_commit);
                    rbCommit.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
                }

                break;
            case R.id.tv_useagreement2:
                // Prefers the URL read from preferences; the fixed page is used only when that
                // value is empty.
                if (!StringUtils.isEmpty(protocol_url)) {
                    PageRouter.openWebPage(null, "用户协议", protocol_url, getContext(), "");
                } else {
                    PageRouter.openWebPage(null, "用户协议", "http://api.chatapp.example:8009/views/clientpage/regiter_protocol.php", getContext(), "");
                }

                break;
            case R.id.iv_back:
                // Closes without posting an event, so sex and the invite code are discarded.
                dismiss();
                break;
        }
    }
}
