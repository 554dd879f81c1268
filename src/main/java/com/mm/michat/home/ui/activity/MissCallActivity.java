/*
 * Full-screen list of missed calls drawn from the shared MiChatApplication.missCallRecords.
 * initView copies each shared entry into records, which backs a MissCallAdapter, and sets the
 * count tip. A MissCallEvent received on the main thread rebuilds records in place and refreshes
 * the adapter and the tip. Tapping an entry reaches onMissCallRecord, which starts a call check to
 * that user. The close button, that callback and onDestroy all empty both the shared list and the
 * local copy.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.model.MissCallRecordBean;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.common.base.MichatBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.MissCallAdapter;
import unnamed.MissCallCallback;
import unnamed.MissCallEvent;
import unnamed.MissCallUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class MissCallActivity extends MichatBaseActivity implements MissCallCallback {
	String TAG = MissCallActivity.class.getSimpleName();
	ListView listView;
	View view;
	MissCallAdapter adapter = null;
	TextView tipsTextView;
	/**
	 * Sum of getNum over the shared records, recomputed by updateTips.
	 */
	int totalNum = 0;
	ImageView close;
	/**
	 * Local copies shown by the adapter; this same list instance is cleared and refilled so
	 * notifyDataSetChanged picks up the new rows.
	 */
	List<MissCallRecordBean> records = new ArrayList<>();

	@Override
	protected boolean hasTitleBar() {
		return false;
	}

	@Override
	protected void beforeCreate(Bundle savedInstanceState) {
		// Sets the fullscreen flag and no title; requestWindowFeature only takes effect before the
		// content view is set.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.miss_call_dialog;
	}

	@Override
	protected void initView() {
		Log.i(TAG, "initView");
		// Registered here and unregistered in onDestroy, so MissCallEvent updates arrive only
		// while the activity exists.
		EventBus.getDefault().register(this);
		listView = (ListView) findViewById(R.id.listview_miss_call);
		listView.setVerticalScrollBarEnabled(false);
		listView.setFastScrollEnabled(false);
		tipsTextView = (TextView) findViewById(R.id.txt_miss_call_num_tips);
		updateTips();

		close = (ImageView) findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearRecords();
				MissCallActivity.this.finish();
			}
		});

		// Each entry is copied field by field (userId, callType, time, num), so prepareRecords
		// receives the copies, not the shared beans. If the shared list is null, no adapter is
		// created and later events skip notifyDataSetChanged.
		if (MiChatApplication.missCallRecords != null) {
			for (int i = 0; i < MiChatApplication.missCallRecords.size(); i++) {
				MissCallRecordBean record = new MissCallRecordBean();
				record.setUserId(MiChatApplication.missCallRecords.get(i).getUserId());
				record.setCallType(MiChatApplication.missCallRecords.get(i).getCallType());
				record.setTime(MiChatApplication.missCallRecords.get(i).getTime());
				record.setNum(MiChatApplication.missCallRecords.get(i).getNum());
				records.add(record);
			}
			MissCallUtil.prepareRecords(records);
			adapter = new MissCallAdapter(this, records, this);
			listView.setAdapter(adapter);

		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});

	}

	@Override
	public void onMissCallRecord(MissCallRecordBean miss) {
		// MissCallCallback entry point: it starts a call check of the record's call type to its
		// user with "fast", then clears all records and closes.
		MiChatActivity.getInstance().startCallCheck(this, miss.getCallType(), miss.getUserId(), "fast");
		clearRecords();
		finish();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBus(MissCallEvent event) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				// isDestroyed exists only from API 17, so on older devices neither check runs.
				if (isFinishing() || isDestroyed()) return;
			}
			// A null or empty shared list returns early, so the rows already shown stay as they
			// are.
			if ((MiChatApplication.missCallRecords == null || MiChatApplication.missCallRecords.size() == 0))
				return;
			// Refill the adapter's own list instead of replacing it.
			if (records != null) records.clear();
			for (int i = 0; i < MiChatApplication.missCallRecords.size(); i++) {
				MissCallRecordBean record = new MissCallRecordBean();
				record.setUserId(MiChatApplication.missCallRecords.get(i).getUserId());
				record.setCallType(MiChatApplication.missCallRecords.get(i).getCallType());
				record.setTime(MiChatApplication.missCallRecords.get(i).getTime());
				record.setNum(MiChatApplication.missCallRecords.get(i).getNum());
				records.add(record);
			}
			MissCallUtil.prepareRecords(records);
			Log.i(TAG, "onEventBus size = " + MiChatApplication.missCallRecords.size());
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			updateTips();
		} catch (Exception e) {
			// Any exception during the refresh is printed and swallowed.
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.i(TAG, "onNewIntent");
		// Store the new Intent so later getIntent calls return it rather than the launching one.
		setIntent(intent);
	}

	@Override
	protected void onDestroy() {
		Log.i(TAG, "onDestroy");
		// Leaving the screen by any path also clears the shared missed-call list.
		EventBus.getDefault().unregister(this);
		clearRecords();
		super.onDestroy();
	}

	void updateTips() {
		// With two shared entries whose num is 2 and 3, totalNum becomes 5, while the tip is
		// formatted with the entry count, 2; a null list shows 0.
		totalNum = 0;
		String tips = getResources().getString(R.string.miss_call_tips);
		if (MiChatApplication.missCallRecords != null) {
			for (int i = 0; i < MiChatApplication.missCallRecords.size(); i++) {
				totalNum += MiChatApplication.missCallRecords.get(i).getNum();
			}
		}
		tipsTextView.setText(String.format(tips, MiChatApplication.missCallRecords == null ? 0 : MiChatApplication.missCallRecords.size()));
	}

	void clearRecords() {
		if (MiChatApplication.missCallRecords != null) {
			// This clears the shared application list as well, so other readers of missCallRecords
			// see it empty afterwards.
			MiChatApplication.missCallRecords.clear();
		}
		if (records != null) {
			records.clear();
		}
	}
}
