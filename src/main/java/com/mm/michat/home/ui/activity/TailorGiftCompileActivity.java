/*
 * Edits one custom gift. The intent supplies the current count, price, id, name, image url and
 * mode; ChooseGiftPicActivity can replace the gift; save and delete call GiftApi. Both successful
 * calls post RefreshTailorGiftEvent before finishing, so the list page reloads. Failures only show
 * the server's message and keep the page open. giftId alone marks whether a gift is chosen: an
 * empty id blocks saving and makes delete simply close.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import org.greenrobot.eventbus.EventBus;

import unnamed.DataCallback;
import unnamed.GiftApi;
import unnamed.RefreshTailorGiftEvent;
import unnamed.StringUtils;
import unnamed.ToastUtil;

/**
 * 编辑一个定制礼物：选礼物(ChooseGiftPicActivity)和数量，保存或删除
 */
public class TailorGiftCompileActivity extends MichatBaseActivity {

    /**
     * Request code that matches the gift picker's reply in onActivityResult.
     */
    static final int REQUEST_CHOOSE_GIFT = 101;

    /**
     * Only the starting value of the count field; save sends the text in etNum, not this field.
     */
    int tailorGiftNum;
    int giftPrice;
    String giftId;
    String giftName;
    String giftUrl;
    String giftMode;

    ImageView ivGift;
    TextView tvGift;
    EditText etNum;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tailorgiftcompile;
    }

    @Override
    protected void getIntentData() {
        // Missing extras are read from an empty Bundle, so every key below takes its default.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        tailorGiftNum = extras.getInt("tailorGift", 1);
        giftPrice = extras.getInt("giftPrice", 0);
        int id = extras.getInt("giftId", 0);
        // An id of 0, either the default or what the list sends for add, becomes the empty string,
        // meaning no gift is chosen.
        giftId = id == 0 ? "" : String.valueOf(id);
        giftName = extras.getString("giftName", "");
        giftUrl = extras.getString("giftUrl", "");
        giftMode = extras.getString("giftmode", "");
    }

    @Override
    protected void initView() {
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("编辑定制礼物", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        ivGift = (ImageView) findViewById(R.id.iv_gift);
        tvGift = (TextView) findViewById(R.id.tv_giftname);
        etNum = (EditText) findViewById(R.id.et_giftnum);
        etNum.setText(String.valueOf(tailorGiftNum));
        showGift();
        findViewById(R.id.bt_choosegift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(TailorGiftCompileActivity.this, ChooseGiftPicActivity.class), REQUEST_CHOOSE_GIFT);
            }
        });
        findViewById(R.id.bt_savegift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        findViewById(R.id.bt_deletegift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
    }

    void showGift() {
        // Shows name and price, e.g. "Rose（10）", or a prompt when there is no name. The image
        // loads only when a url exists; otherwise the view is left unchanged.
        tvGift.setText(StringUtils.isEmpty(giftName) ? "请选择礼物" : giftName + "（" + giftPrice + "）");
        if (!StringUtils.isEmpty(giftUrl)) {
            Glide.with(this).load(giftUrl).error(R.mipmap.recycleview_giftsenpty).into(ivGift);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick that carries data replaces the gift; cancelling keeps the current
        // one. A price string that does not parse becomes 0.
        if (requestCode == REQUEST_CHOOSE_GIFT && resultCode == RESULT_OK && data != null) {
            giftId = data.getStringExtra("giftBeanId");
            giftName = data.getStringExtra("giftBeanName");
            giftPrice = PersonalTailorGiftActivity.toInt(data.getStringExtra("giftBeanPrice"), 0);
            giftUrl = data.getStringExtra("giftBeanUrl");
            showGift();
        }
    }

    void save() {
        String num = etNum.getText().toString().trim();
        // The gift is checked before the count, so with neither set only the gift prompt appears.
        if (StringUtils.isEmpty(giftId)) {
            ToastUtil.showToast("请选择礼物");
            return;
        }
        // The count must parse to at least 1, so "0", "" or "abc" are rejected. The trimmed text
        // itself, e.g. "05", is what gets sent.
        if (PersonalTailorGiftActivity.toInt(num, 0) < 1) {
            ToastUtil.showToast("请填写礼物数量");
            return;
        }
        new GiftApi().addCustomGift(giftId, num, new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                EventBus.getDefault().post(new RefreshTailorGiftEvent());
                finish();
            }

            @Override
            public void onFail(int errno, String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    void delete() {
        // With no gift id there is nothing stored to remove, so the page just closes.
        if (StringUtils.isEmpty(giftId)) {
            finish();
            return;
        }
        new GiftApi().deleteCustomGift(giftId, new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                EventBus.getDefault().post(new RefreshTailorGiftEvent());
                finish();
            }

            @Override
            public void onFail(int errno, String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }
}
