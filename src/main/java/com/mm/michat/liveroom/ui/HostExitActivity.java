/*
 * Shows the host's end-of-live summary: nickname, live duration, viewer count and amount received.
 * The duration and the two counts come from the launching Intent, and the name and images come
 * from UserSession. While the screen is open, ExitRoomEvent messages posted on EventBus overwrite
 * the two counts with newer values. The subscription is made in initView and removed in onDestroy,
 * so events are only delivered between those calls. Tapping the OK button closes the screen.
 */
package com.mm.michat.liveroom.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.call.ui.activity.CallBaseActivity;
import com.mm.michat.chat.ui.widget.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.ExitRoomEvent;
import unnamed.LiveImageLoader;
import unnamed.UserSession;
import unnamed.AvatarLoader;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;

public class HostExitActivity extends CallBaseActivity {
    /**
     * Built from the runtime class name, so a subclass logs under its own name.
     */
    String TAG = getClass().getSimpleName();
    @BindView(R.id.txt_nickname)
    public TextView txtNickname;
    @BindView(R.id.riv_headpho)
    public CircleImageView rivHeadpho;
    @BindView(R.id.txt_live_duration)
    public TextView txtLiveDuration;
    @BindView(R.id.txt_watch_num)
    public TextView txtWatchNum;
    @BindView(R.id.txt_recv_total)
    public TextView txtRecvTotal;
    @BindView(R.id.btn_ok)
    public RoundButton btnOk;
    @BindView(R.id.iv_headbg)
    public ImageView ivHeadbg;
    /**
     * Read from the "live_duration" extra with a default of 0, and narrowed to int before
     * formatting.
     */
    long liveDuration;// 直播时长
    String watchNum;// 观看人数
    String recvTotal;// 主播收到的总数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is added, so this call comes
        // ahead of super.beforeCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.beforeCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.live_host_exit;
    }

    @Override
    protected void initView(){
        super.initView();
        try {
            // Any exception from registering or filling the views is printed and swallowed, which
            // can leave the screen partly filled.
            EventBus.getDefault().register(this);
            fillViews();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 接收到结束直播的消息
     */
    @RequiresApi(api= Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ExitRoomEvent endEvent) {
        // These "0" defaults are shown whenever the payload lacks look_num or get_prize, replacing
        // the values that came from the Intent.
        String latest_watch_num = "0";// 最新观看人数
        String latest_recv_total = "0";// 最新总数
        Log.i(TAG,"onEventBus endEvent");
        if(endEvent != null){
            try {
                // endEvent.data is JSON whose "data" field is itself JSON text, so it is parsed
                // twice. For example, {"data":"{\"look_num\":\"12\",\"get_prize\":\"30\"}"}
                // displays 12 and 30.
                JSONObject msgobj = new JSONObject(endEvent.data);
                // Without an outer "data" key, nothing is updated and the earlier counts stay on
                // screen.
                if(msgobj.has("data")){
                    String data = msgobj.optString("data");
                    JSONObject dataobj = new JSONObject(data);
                    if(dataobj.has("look_num")){
                        // JSONObject.getString coerces numbers to text, so a numeric look_num such
                        // as 12 is shown as "12".
                        latest_watch_num = dataobj.getString("look_num");
                    }
                    if(dataobj.has("get_prize")){
                        latest_recv_total = dataobj.getString("get_prize");
                    }
                    Log.i(TAG,"onEventBus latest_watch_num = " + latest_watch_num + " latest_recv_total = " + latest_recv_total);
                    txtWatchNum.setText(latest_watch_num);
                    txtRecvTotal.setText(latest_recv_total);
                }
            }catch (Exception e){
                // Malformed JSON ends up here, and the views keep whatever they showed before.
                e.printStackTrace();
            }
        }
    }

    private void fillViews(){
        Intent intent = getIntent();

        liveDuration = intent.getLongExtra("live_duration",0);
        // Missing extras yield null, which TextView.setText shows as empty text.
        watchNum = intent.getStringExtra("watch_num");
        recvTotal = intent.getStringExtra("recv_total");
        Log.i(TAG,"initViewUI watch_num = " + watchNum + " recv_total = " + recvTotal);
        // Falls back to the user id when the nickname is null or empty.
        if(!StringUtils.isEmpty(UserSession.getNickname())){
            txtNickname.setText(UserSession.getNickname());
        }else{
            txtNickname.setText(UserSession.getUserid());
        }

        String strDuration = StringUtils.formatDuration((int) liveDuration);
        txtLiveDuration.setText("直播时长:   " + strDuration);
        txtWatchNum.setText(watchNum);
        txtRecvTotal.setText(recvTotal);
        // Both loads target ivHeadbg, and the background from the head photo is requested second.
        AvatarLoader.loadAvatar(UserSession.getUserid(),ivHeadbg);
        LiveImageLoader.loadBackground(UserSession
                        .getHeadpho(),
                ivHeadbg);
        LiveImageLoader.loadAvatar(UserSession.getHeadpho(), rivHeadpho);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, no further ExitRoomEvent reaches this instance.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        finish();
    }
}
