/*
 * Shows the users carried in the intent's RandSendUserBean as a multi-choice list with every row
 * pre-checked. The send button starts QuickSendServer with type 4, the checked user ids and the
 * bean's content text, then closes the screen. Rows are built from data.users in order, so list
 * position i is data.users.get(i) in sendToChecked.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.mm.michat.R;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.entity.RandSendUserBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.RandSendUserList;
import unnamed.StringUtils;

/**
 * 一键打招呼：列出推荐的用户(默认全选)，确认后给选中的人发送同一句招呼
 */
public class RandSendUserActivity extends MichatBaseActivity {

    /**
     * Intent key under which the caller puts the Parcelable RandSendUserBean.
     */
    public static final String EXTRA_RAND_SEND_USER = "rand_send_user";

    RandSendUserBean data;
    ListView listView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_randsenduser;
    }

    @Override
    protected void getIntentData() {
        data = getIntent().getParcelableExtra(EXTRA_RAND_SEND_USER);
        // A missing extra is replaced by a fresh bean instead of closing the screen.
        if (data == null) {
            data = new RandSendUserBean();
        }
    }

    @Override
    protected void initView() {
        titleBar.setCenterText("一键打招呼", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        List<String> names = new ArrayList<>();
        for (RandSendUserBean.RandSendUser user : data.users) {
            // Shows the nickname, or the user id when the nickname is empty.
            names.add(StringUtils.isEmpty(user.nickname) ? user.userid : user.nickname);
        }
        listView = (ListView) findViewById(R.id.lv_users);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < names.size(); i++) {
            listView.setItemChecked(i, true);
        }
        ((Button) findViewById(R.id.bt_sendall)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendToChecked();
            }
        });
    }

    void sendToChecked() {
        ArrayList<String> userIds = new ArrayList<>();
        for (int i = 0; i < data.users.size(); i++) {
            if (listView.isItemChecked(i)) {
                userIds.add(data.users.get(i).userid);
                // Each checked user is also recorded in RandSendUserList.
                RandSendUserList.addUser(data.users.get(i));
            }
        }
        // With nothing checked no service is started, but the screen still finishes.
        if (userIds.size() > 0) {
            Intent intent = new Intent(this, QuickSendServer.class);
            intent.putExtra(QuickSendServer.quickSendTypeKey, 4);
            intent.putStringArrayListExtra(QuickSendServer.quickManyUserListKey, userIds);
            intent.putExtra(QuickSendServer.quickManyUserTextKey, data.content);
            startService(intent);
        }
        finish();
    }
}
