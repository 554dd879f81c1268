/*
 * Debounces contact sync requests through a Handler, then runs the sync on a new background thread
 * and reports how many entries were stored. syncContacts compares contacts read from the device
 * with the values already stored locally. It hashes only the new entries, passes them through the
 * ContactFilter, then saves and commits them.
 */
package unnamed;

import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactSyncHandler implements Callback {
	private Callback callback;
	private int callbackWhat;
	private Handler handler;
	private ContactReader contactReader;
	private LocalStore localStore;
	private HashBuilder hashBuilder;
	private ContactFilter filter;

	public ContactSyncHandler(ContactFilter filter) {
		handler = HandlerFactory.createHandler(this);
		contactReader = ContactReader.getInstance();
		localStore = LocalStore.getInstance();
		hashBuilder = HashBuilder.getInstance();
		this.filter = filter;
	}

	public void scheduleSync(int what, Callback callback) {
		// Removing pending message 1 first makes repeated calls within 5 seconds collapse into one
		// sync that uses the latest callback and what code.
		handler.removeMessages(1);
		callbackWhat = what;
		this.callback = callback;
		handler.sendEmptyMessageDelayed(1, 5000);
	}

	public boolean handleMessage(Message msg) {
		new Thread() {
			public void run() {
				try {
					int count = syncContacts();
					if (callback != null) {
						Message msg = new Message();
						msg.what = callbackWhat;
						msg.arg1 = count;
						callback.handleMessage(msg);
					}
				} catch(Throwable t) {
					SdkLog.getInstance().error(t);
				}
			};
		}.start();

		// Returns false at once because the work is asynchronous; any Throwable from the sync is
		// only logged.
		return false;
	}

	public int syncContacts() throws Throwable {
		// 1. 查询手机中的通讯录
		String[] locals = contactReader.queryContacts();

		// 2. 查询数据库中的哈希
		String[] db;
		try {
			db = localStore.queryHashes();
			// 顺便更新数据库中的手机通讯录
			localStore.updateContacts(locals);
		} catch (Throwable t) {
			SdkLog.getInstance().error(t);
			// A failed read falls back to an empty array, so every local entry then counts as new.
			db = new String[0];
		}

		// 3. 比较，然后算出新的号码
		ArrayList<String> dataNeedUploadedList = new ArrayList<String>();
		for (String local : locals) {
			if (local == null) {
				continue;
			}

			// found stays true only when local equals none of the stored values; e.g. locals {a,
			// b} against db {b} yields [a].
			boolean found = true;
			for (String d : db) {
				if (local.equals(d)) {
					found = false;
					break;
				}
			}

			if (found) {
				dataNeedUploadedList.add(local);
			}
		}

		if(!(dataNeedUploadedList.size() > 0)){
			return 0;
		}
		// 4. 转为数组
		String[] dataNeedUploadedRaw = new String[dataNeedUploadedList.size()];
		for (int i = 0; i < dataNeedUploadedRaw.length; i++) {
			dataNeedUploadedRaw[i] = dataNeedUploadedList.get(i);
		}

		// 5. 计算哈希
		ArrayList<HashMap<String, Object>> dataNeedUploaded = hashBuilder.buildHashes(dataNeedUploadedRaw);

		dataNeedUploaded = filter.filter(dataNeedUploaded);

		// 6. 存储
		try {
			localStore.saveHashes(dataNeedUploaded);
			localStore.commit();
		} catch(Throwable t) {
			SdkLog.getInstance().error(t);
		}

		// The count is taken after filtering and is returned even if saving or committing failed.
		return dataNeedUploaded.size();
	}
}
