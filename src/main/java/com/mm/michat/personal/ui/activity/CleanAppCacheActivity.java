/*
 * Shows a screen with three rows, and each row opens a confirmation action sheet before calling
 * one static ChatMessageHelper method. The layout comes from getLayoutResId and initView styles
 * the title bar. onCreate binds the rows through ButterKnife so that the @OnClick handler receives
 * their taps. Each sheet holds a single red item, and its listener runs the helper call only when
 * it receives 1. initData and initTopTitleBar are empty.
 */
package com.mm.michat.personal.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import unnamed.ChatMessageHelper;

public class CleanAppCacheActivity extends MichatBaseActivity {

    @BindView(R.id.cleanchattingrecords)
    public SuperTextView cleanchattingrecords;
    @BindView(R.id.cleanappcache)
    public SuperTextView cleanappcache;
    @BindView(R.id.cleansessionlist)
    public SuperTextView cleansessionlist;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cleanappcache;
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("清理空间", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after the base onCreate has finished, and the @OnClick wiring for the three
        // rows only exists once this call has run.
        ButterKnife.bind(this);
    }

    @Override
    protected void initTopTitleBar() {

    }

    /**
     * One handler serves all three row ids. Each case builds its own listener and sheet, and
     * reuses the listener variable declared in the first case, which Java allows because all cases
     * of a switch share one scope.
     */
    @OnClick({R.id.cleansessionlist, R.id.cleanchattingrecords, R.id.cleanappcache})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cleansessionlist:
                ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Only which == 1 triggers the call and any other value is ignored, so
                        // nothing is cleared unless the sheet reports that value.
                        switch (which) {
                            case 1:
                                ChatMessageHelper.clearAllChatState();
                                break;
                        }
                    }

                };
                // The title asks the question and the single red item is the confirm action, so
                // this case does no clearing itself; it only hands the listener to the sheet.
                new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                        .setTitle("清空消息列表后，聊天记录依然保留，确定要清空消息列表？")
                        .addSheetItem("清空消息列表", ActionSheetDialog.SheetItemColor.Red, listener).show();
                break;
            case R.id.cleanchattingrecords:
                listener = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        switch (which) {
                            case 1:
                                ChatMessageHelper.cleanAllChatRecords();
                                break;
                        }
                    }
                };
                // The confirmation title inserts the app name from R.string.appname into the fixed
                // text.
                new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                        .setTitle("确认清空" + getResources().getString(R.string.appname) + "本地的所有聊天记录？")
                        .addSheetItem("清空所有聊天记录", ActionSheetDialog.SheetItemColor.Red, listener).show();
                break;
            case R.id.cleanappcache:
                listener = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        switch (which) {
                            case 1:
                                ChatMessageHelper.clearAllCache();
                                break;
                        }
                    }

                };
                // Follows the same pattern as the other two rows, ending in clearAllCache when the
                // listener receives 1.
                new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                        .setTitle("确认清空" + getResources().getString(R.string.appname)
                                + "本地的所有缓存数据？").addSheetItem("清空缓存数据", ActionSheetDialog.SheetItemColor.Red, listener)
                        .show();
                break;
        }
    }
}
