/*
 * Shows a full-screen VIP offer with three fixed tiers read from the "content" extra, a
 * key=value&key=value string whose "data" value is a JSON array of FastModel items. initData
 * parses that string and array, and showVipItems copies the first three items into the tier
 * labels. The commit button only shows toasts for the chosen tier name and the chosen pay mode
 * type, the "more" button opens the full VIP page through PageRouter and closes this one, and
 * onResume and onPause report page start and end to MobclickAgent analytics.
 */
package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.widget.MyRadioGroup;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mm.michat.home.entity.FastModel;
import unnamed.PageRouter;
import unnamed.StringUtils;
import unnamed.ToastUtil;

public class FastVipActivity extends MichatBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.ib_close)
    public ImageButton ibClose;
    @BindView(R.id.more)
    public RoundButton more;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.rb_vip1)
    public RadioButton rbVip1;
    @BindView(R.id.tv_name2)
    public TextView tvName2;
    @BindView(R.id.tv_price2)
    public TextView tvPrice2;
    @BindView(R.id.tv_desc2)
    public TextView tvDesc2;
    @BindView(R.id.rb_vip2)
    public RadioButton rbVip2;
    @BindView(R.id.tv_name3)
    public TextView tvName3;
    @BindView(R.id.tv_price3)
    public TextView tvPrice3;
    @BindView(R.id.tv_desc3)
    public TextView tvDesc3;
    @BindView(R.id.rb_vip3)
    public RadioButton rbVip3;
    @BindView(R.id.rb_alipay)
    public RadioButton rbAlipay;
    @BindView(R.id.rb_wxpay)
    public RadioButton rbWxpay;
    @BindView(R.id.rb_commitpay)
    public RoundButton rbCommitpay;
    @BindView(R.id.layout_vip1)
    public RelativeLayout layoutVip1;
    @BindView(R.id.layout_vip2)
    public RelativeLayout layoutVip2;
    @BindView(R.id.layout_vip3)
    public RelativeLayout layoutVip3;
    @BindView(R.id.rg_chanpin)
    public MyRadioGroup rgChanpin;
    @BindView(R.id.rg_zhifufangshi)
    public RadioGroup rgZhifufangshi;
    private String content;
    private String title;
    /**
     * Raw "data" value taken from content and parsed as a JSON array in initData.
     */
    private String vipData;
    /**
     * Starts as an empty list in initData and is replaced by the parsed items; the tier toasts
     * index it 0 to 2 and the pay toasts read pay_modes from item 0.
     */
    private List<FastModel> vipItems;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fastvip;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature has to run before the window's content is set, which is why both
        // window settings sit in this early hook.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The simple class name is the page key, so this start pairs with the onPageEnd in
        // onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        // Only these views get listeners here; the two pay radio buttons report check changes to
        // onCheckedChanged.
        ibClose.setOnClickListener(this);
        rbCommitpay.setOnClickListener(this);
        more.setOnClickListener(this);
        rbAlipay.setOnCheckedChangeListener(this);
        rbWxpay.setOnCheckedChangeListener(this);
    }


    @Override
    protected void initData() {
        content = getIntent().getStringExtra("content");
        vipItems = new ArrayList<>();
        if (content != null) {
            // content is a "key=value&key=value" string
            String[] contentss = content.split("&");
            Map<String, String> stmap = new HashMap<>();
            // Each segment is split at its first "=", so values may contain "=" but not "&", and
            // each segment needs an "=" because indexOf returning -1 makes substring throw. For
            // example "title=Gold&data=[...]" gives title "Gold" and data "[...]"; a repeated key
            // keeps its last value.
            for (int i = 0; i < contentss.length; i++) {
                stmap.put(contentss[i].substring(0, contentss[i].indexOf("=")), contentss[i].substring(contentss[i].indexOf("=") + 1, contentss[i].length()));
            }
            vipData = stmap.get("data");
            title = stmap.get("title");
        } else {
            // finish only schedules closing; the method continues with vipData still null, so the
            // parsing below is skipped.
            finish();
        }
        if (!StringUtils.isEmpty(vipData)) {
            Gson gson = new Gson();
            final JsonParser jsonParser = new JsonParser();
            JsonElement extra = jsonParser.parse(vipData);
            if (extra != null) {
                try {
                    // A non-array value throws in getAsJsonArray and is swallowed, leaving
                    // vipItems as the empty list; showVipItems runs inside the same try.
                    vipItems = gson.fromJson(extra.getAsJsonArray(),
                            new TypeToken<List<FastModel>>() {
                            }.getType());
                    showVipItems(vipItems);
                } catch (Exception e) {

                }

            }
        }
    }

    /**
     * Fills the three tier rows from items 0, 1 and 2; with fewer items get throws and the
     * caller's catch swallows it after the earlier rows are filled, so two items set only rows one
     * and two.
     */
    private void showVipItems(List<FastModel> vipItems) {
        if (vipItems != null) {
            tvName.setText(vipItems.get(0).name);
            tvPrice.setText(vipItems.get(0).price);
            tvDesc.setText(vipItems.get(0).desc);
            tvName2.setText(vipItems.get(1).name);
            tvPrice2.setText(vipItems.get(1).price);
            tvDesc2.setText(vipItems.get(1).desc);
            tvName3.setText(vipItems.get(2).name);
            tvPrice3.setText(vipItems.get(2).price);
            tvDesc3.setText(vipItems.get(2).desc);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_close:
                finish();
                break;
            case R.id.more:
                PageRouter.openVipPage(this);
                finish();
                break;
            case R.id.rb_commitpay:
                // The tier toast is shown before the pay mode toast.
                showSelectedVip();
                showSelectedPayType();
                break;
        }
    }


    /**
     * Pay mode types always come from the first item's pay_modes: index 0 for rb_alipay, index 1
     * for rb_wxpay; with no button checked no toast is shown.
     */
    void showSelectedPayType() {
        switch (rgZhifufangshi.getCheckedRadioButtonId()) {
            case R.id.rb_alipay:
                ToastUtil.showToast(FastVipActivity.this, vipItems.get(0).pay_modes.get(0).type);
                break;

            case R.id.rb_wxpay:
                ToastUtil.showToast(FastVipActivity.this, vipItems.get(0).pay_modes.get(1).type);
                break;
        }
    }

    /**
     * Maps the checked tier button to items 0 to 2 and toasts that item's name; nothing is shown
     * when no tier is checked.
     */
    void showSelectedVip() {
        switch (rgChanpin.getCheckedRadioButtonId()) {
            case R.id.rb_vip1:
                ToastUtil.showToast(FastVipActivity.this, vipItems.get(0).name);
                break;

            case R.id.rb_vip2:
                ToastUtil.showToast(FastVipActivity.this, vipItems.get(1).name);
                break;

            case R.id.rb_vip3:
                ToastUtil.showToast(FastVipActivity.this, vipItems.get(2).name);
                break;
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
        }
    }
}
