/*
 * Dialog for greeting one user: it shows the user's nickname and avatar, a text field capped by
 * encoded byte length and three quick-reply buttons, and hands each send to QuickSendServer as a
 * started service. Quick replies come either from three random entries of
 * MiChatApplication.pendingNames or from a history in the defaultmessage preferences, which
 * sending typed text shifts down one place. Another button sends the user's own profile card, read
 * from cached JSON. Most buttons close the dialog after starting the send.
 */
package com.mm.michat.common.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.gson.Gson;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.personal.model.PersonalInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.AppConstants;
import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.ToastUtil;

@SuppressLint("ValidFragment")
public class SayHellowDialog extends BaseCenterDialog {


    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.iv_headpho)
    public CircleImageView ivHeadpho;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.et_sayhellow)
    public EditText etSayhellow;
    @BindView(R.id.iv_clean)
    public ImageView ivClean;
    @BindView(R.id.rb_sendmessage)
    public RoundButton rbSendmessage;
    @BindView(R.id.rb_oftenone)
    public RoundButton rbOftenone;
    @BindView(R.id.rb_oftentwo)
    public RoundButton rbOftentwo;
    @BindView(R.id.rb_oftenthree)
    public RoundButton rbOftenthree;
    @BindView(R.id.rb_send_card)
    public RoundButton rbSendCard;
    /**
     * Target of every send; set only by the three-argument constructor.
     */
    private String userid;
    private String nickname;
    private String headPhotoUrl;
    Unbinder unbinder;
    /**
     * Preference table holding the three quick replies under defaultone, defaulttwo and
     * defaultthree.
     */
    PreferenceStore defaultMessagePrefs;
    private String defaultOne;
    private String defaultTwo;
    private String defaultThree;
    /**
     * Receives the three random picks when pendingNames supplies the quick replies.
     */
    private List<String> content = new ArrayList<>();


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_sayhellow;
    }

    /**
     * The framework recreates fragments through this empty constructor; userid, nickname and
     * headPhotoUrl then stay null.
     */
    public SayHellowDialog() {
    }

    public SayHellowDialog(String userid, String nickname, String headphotoUrl) {
        this.userid = userid;
        this.nickname = nickname;
        this.headPhotoUrl = headphotoUrl;
    }

    @Override
    public void bindView(View contentView) {
        unbinder = ButterKnife.bind(this, contentView);
        defaultMessagePrefs = new PreferenceStore("defaultmessage");

        // Random picks are used only when pendingNames has more than three entries, e.g. five
        // entries give three distinct ones; otherwise the stored history, or the built-in
        // defaults, fill the buttons.
        if (MiChatApplication.pendingNames!=null && MiChatApplication.pendingNames.size() > 3) {
            content = pickRandomItems(MiChatApplication.pendingNames, 3);
            rbOftenone.setText(content.get(0));
            rbOftentwo.setText(content.get(1));
            rbOftenthree.setText(content.get(2));
        } else {
            defaultOne = defaultMessagePrefs.getString("defaultone", "你好`");
            rbOftenone.setText(defaultOne);
            defaultTwo = defaultMessagePrefs.getString("defaulttwo", "能认识你吗？");
            rbOftentwo.setText(defaultTwo);
            defaultThree = defaultMessagePrefs.getString("defaultthree", "很高兴能认识你!");
            rbOftenthree.setText(defaultThree);
        }
        rbSendCard.setText("把我的资料推送给她");

        // Nickname and avatar are set only when given; an empty URL leaves the layout's own image.
        if (!StringUtils.isEmpty(nickname)) {
            tvNickname.setText(nickname);
        }
        if (!StringUtils.isEmpty(headPhotoUrl)) {
            Glide.with(this)
                    .load(headPhotoUrl)
                    .asBitmap()
                    .dontAnimate()
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.head_default)
                    .into(ivHeadpho);
        }

        etSayhellow.setFilters(new InputFilter[]{lengthFilter});
        etSayhellow.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The clear icon shows only while the field has text, and the colour is reset to
                // black on each change.
                if(TextUtils.isEmpty(etSayhellow.getText())){
                    ivClean.setVisibility(View.GONE);
                }else{
                    ivClean.setVisibility(View.VISIBLE);
                }
                etSayhellow.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Caps the text at 32 bytes in GB18030, where ASCII takes 1 byte and common Chinese characters
     * 2, so about 32 letters or 16 Chinese characters fit. Example: with 30 bytes typed, one
     * Chinese character makes 32 and is accepted; a second makes 34 and is rejected. An
     * overflowing insertion, such as a long paste, is dropped whole, not trimmed.
     */
    InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            try {
                // 本地已输入字节长度 += 即将加入的字符字节长度
                if (dest.toString().getBytes("GB18030").length + source.toString().getBytes("GB18030").length > 32) {
                    // 超过了限制长度，则不加入新字符，返回空
                    source = "";

                }else{
                    // 没超过限制长度，则判断是否为回退操作
                    if(source.length() < 1 && (dend - dstart) >= 1){
                        // 如果是回退操作，则删去所选的字符
                        source = "";
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If the encoding is unavailable the edit is refused.
                source = "";
            }
            return source;
        }

    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in bindView.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_close, R.id.rb_sendmessage, R.id.rb_oftenone, R.id.rb_oftentwo, R.id.rb_oftenthree, R.id.iv_clean, R.id.rb_send_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                this.dismiss();
                break;
            case R.id.rb_sendmessage:
                String sayhellos = etSayhellow.getText().toString();
                if(!StringUtils.isEmpty(sayhellos)){
                    //操作记录
                    defaultMessagePrefs.putStringPref("defaultone", sayhellos);
                    // Shifts the history: the typed text becomes the first reply, the previous
                    // first becomes second, the previous second becomes third, and the old third
                    // is dropped.
                    defaultMessagePrefs.putStringPref("defaulttwo", defaultOne);
                    defaultMessagePrefs.putStringPref("defaultthree", defaultTwo);
                    sendQuickMessage(userid, 0, sayhellos);
                }else{
                    ToastUtil.showToast("请输入打招呼内容");
                    return;
                }
                break;
            case R.id.rb_oftenone:
                // Quick buttons send the text they show, random pick or stored reply, as type 0.
                String one = rbOftenone.getText().toString();
                sendQuickMessage(userid, 0, one);
                break;
            case R.id.rb_oftentwo:
                String two = rbOftentwo.getText().toString();
                sendQuickMessage(userid, 0, two);
                break;
            case R.id.rb_oftenthree:
                String three = rbOftenthree.getText().toString();
                sendQuickMessage(userid, 0, three);
                break;
            case R.id.iv_clean:
                etSayhellow.setText("");
                return;
            case R.id.rb_send_card:
                // The cached personal-info JSON is parsed as an API response and its data field
                // mapped to PersonalInfo; with nothing cached no card is sent, yet the dialog
                // still closes.
                PreferenceStore systemSetting = new PreferenceStore(AppConstants.systemSettingTable);
                String s = systemSetting.getString(AppConstants.PrefKeys.PERSONAL_INFO, "");
                if (!StringUtils.isEmpty(s)) {
                    ApiResponse response = ApiRequest.parseResponse(s);
                    Gson gson = new Gson();
                    PersonalInfo info = gson.fromJson(response.getData(), PersonalInfo.class);
                    sendQuickCard(userid, 1, info);
                }
                break;
        }
        // Every button dismisses the dialog, except clear and send when the text is empty.
        this.dismiss();
    }

    void sendQuickMessage(String userId, int type, String text) {
        Context context;
        // Falls back to the application context when the dialog is detached, so the service can
        // still start.
        if (getContext() != null) {
            context = getContext();
        } else {
            context = MiChatApplication.getInstance();
        }
        // Type 0 carries text under quickSendContentKey; sendQuickCard uses type 1 with the
        // profile under quickSendCardKey.
        Intent intent = new Intent(context, QuickSendServer.class);
        intent.putExtra(QuickSendServer.serviceUserIdKey, userId);
        intent.putExtra(QuickSendServer.quickSendTypeKey, type);
        intent.putExtra(QuickSendServer.quickSendContentKey, text);
        context.startService(intent);
    }

    void sendQuickCard(String userId, int type, PersonalInfo info) {
        Context context;
        if (getContext() != null) {
            context = getContext();
        } else {
            context = MiChatApplication.getInstance();
        }
        Intent intent = new Intent(context, QuickSendServer.class);
        intent.putExtra(QuickSendServer.serviceUserIdKey, userId);
        intent.putExtra(QuickSendServer.quickSendTypeKey, type);
        intent.putExtra(QuickSendServer.quickSendCardKey, info);
        context.startService(intent);
    }
    /**
     * Picks n distinct items by drawing random indexes and redrawing repeats. Example: size 5, n
     * 3, draws 2, 2, 4, 0 keep indexes 2, 4 and 0, the second 2 undone by i--. A list with fewer
     * than n items is returned unchanged, not copied; size >= n guarantees enough unused indexes
     * for the loop to finish.
     */
    public static List pickRandomItems(List list, int n) {
        if (list.size() >= n) {
            Random r = new Random();//创建随机数生成器
            List<Integer> indexs = new ArrayList<>();//创建用于存储已选择的下标的集合
            List names = new ArrayList<>();

            for (int i = 0; i < n; i++) {
                int index = r.nextInt(list.size());//生成一个下标
                if (!indexs.contains(index)) {//判断刚刚生成的下标在之前是否已经生成过
                    indexs.add(index);//把刚生成的下标添加到集合中，用于后期的比较
                    names.add(list.get(index));
                } else {
                    i--;//如果生成过，则把i减1，因为后面有i++
                }
            }
            list = names;
        }
        return list;
    }
}
