/*
 * Shows the screen after a live room ends: the anchor's name and cover, the user's avatar and the
 * watch count, all read from the launch intent. It also offers buttons to open the anchor's page,
 * follow the anchor, or go back. The activity registers on EventBus in initView and unregisters in
 * onDestroy. While registered, an ExitRoomEvent replaces the watch count with the one in its JSON
 * payload. Binding also posts a LiveExitEvent carrying the room id.
 */
package com.mm.michat.liveroom.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.call.ui.activity.CallBaseActivity;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.liveroom.model.LiveListInfo;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.ActivityNavigator;
import unnamed.DataCallback;
import unnamed.ExitRoomEvent;
import unnamed.FollowRequest;
import unnamed.LiveImageLoader;
import unnamed.LiveExitEvent;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UserSession;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class LiveEndActivity extends CallBaseActivity {

	String TAG = getClass().getSimpleName();

	@BindView(R.id.txt_nickname)
	public TextView txtNickname;
	@BindView(R.id.txt_watch_num)
	public TextView txtWatchNum;
	@BindView(R.id.txt_main_page)
	public TextView txtMainPage;
	@BindView(R.id.txt_follow)
	public TextView txtFollow;
	@BindView(R.id.txt_live_list)
	public TextView txtLiveList;
	@BindView(R.id.iv_headbg)
	public ImageView ivHeadbg;
	@BindView(R.id.riv_headpho)
	public CircleImageView rivHeadpho;

	LiveListInfo liveInfo;
	String watchNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void beforeCreate(Bundle savedInstanceState) {
		// Android requires window features before any content is added, so this is requested ahead
		// of the base-class setup.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.beforeCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.live_end;
	}



	@Override
	protected void initView() {
		super.initView();
		try {
			// Registration here is paired with the unregister in onDestroy.
			EventBus.getDefault().register(this);

			bindLiveInfo();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindLiveInfo() {
		try {
			Intent intent = getIntent();
			liveInfo = (LiveListInfo) intent.getSerializableExtra("LiveListInfo");
			watchNum = intent.getStringExtra("watch_num");
			// The count is shown as given, for example "12" reads "12 人看过"; an ExitRoomEvent may
			// overwrite it later.
			txtWatchNum.setText("" + watchNum + " 人看过");
			if (liveInfo != null) {
				// The room has ended: the live list drops it.
				EventBus.getDefault().post(new LiveExitEvent(liveInfo.room_id));
				if (!StringUtils.isEmpty(liveInfo.nick_name)) {
					txtNickname.setText(liveInfo.nick_name);
				} else {
					// Without a nickname, the anchor id is shown instead.
					txtNickname.setText(liveInfo.anchor);
				}

				// The follow button is hidden if the anchor has the current user's sex or is
				// already followed (isfollow "1").
				if (liveInfo.sex.equals(UserSession.getSex())) {
					txtFollow.setVisibility(View.GONE);
				}

				if (liveInfo.isfollow.equals("1")) {
					txtFollow.setVisibility(View.GONE);
				}
				LiveImageLoader.loadImage(liveInfo.header,ivHeadbg);
				// The blurred background uses the anchor's header, but the round avatar shows the
				// signed-in user's own photo.
				LiveImageLoader.loadAvatar(UserSession.getHeadpho(),rivHeadpho);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBus(ExitRoomEvent endEvent) {
		Log.i(TAG, "onEventBus endEvent");
		if (endEvent != null) {
			try {
				String watchValue = "0";
				// The payload nests JSON text under "data"; for example
				// {"data":"{\"look_num\":\"35\"}"} shows "35 人看过". A missing look_num shows 0, and
				// a payload without "data" leaves the text unchanged.
				JSONObject object = new JSONObject(endEvent.data);
				if (object.has("data")) {
					String value = object.optString("data");
					JSONObject obj = new JSONObject(value);
					if (obj.has("look_num")) {
						watchValue = obj.getString("look_num");
					}
					if (obj.has("get_prize")) {
						obj.getString("get_prize");
					}
					txtWatchNum.setText("" + watchValue + " 人看过");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * On success the follow button is hidden and the server's message is toasted; error -1 shows a
	 * network-failure toast, any other error shows the server's message.
	 */
	void followAnchor(String anchor) {
		if (anchor != null) {
			try {
				new FollowRequest().follow(anchor, new DataCallback<String>() {
					@Override
					public void onSuccess(String data) {
						txtFollow.setVisibility(View.GONE);
						ToastUtil.showToast(data);
					}

					@Override
					public void onFail(int errno, String errmsg) {
						if (errno == -1) {
							ToastUtil.showToast("网络连接失败");
						} else {
							ToastUtil.showToast(errmsg);
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}


	@OnClick({R.id.txt_main_page, R.id.txt_live_list, R.id.txt_follow})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.txt_main_page:
				if (liveInfo != null && liveInfo.anchor != null) {
					ActivityNavigator.startUserInfoActivity(this,liveInfo.anchor);
				}
				// The screen closes even when there is no anchor to open.
				finish();
				break;
			case R.id.txt_follow:
				if (liveInfo != null && liveInfo.anchor != null) {
					followAnchor(liveInfo.anchor);
				}
				break;
			case R.id.txt_live_list:
				finish();
				break;
		}
	}
}
