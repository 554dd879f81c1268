/*
 * Delivers start, event, result and stop notifications synchronously to up to four
 * Handler.Callback objects, each paired with its own what code set beforehand. Each notify method
 * builds a fresh Message and calls handleMessage on the caller's thread. A notification whose
 * callback was never set is silently dropped.
 */
package unnamed;

import android.os.Handler.Callback;
import android.os.Message;

public class CallbackMessageDispatcher extends MessageDispatcher {
	
	private Callback startCallback, eventCallback, resultCallback, stopCallback;
	/**
	 * Each code stays 0 until its setter runs, so a receiver cannot tell an unset code from a
	 * chosen 0.
	 */
	private int startWhat, eventWhat, resultWhat, stopWhat;
	
	public void setStartCallback(int what, Callback callback) {
		startWhat = what;
		startCallback = callback;
	}
	
	public void notifyStart() {
		if (startCallback != null) {
			Message msg = new Message();
			msg.what = startWhat;
			startCallback.handleMessage(msg);
		}
	};
	
	public void setEventCallback(int what, Callback callback) {
		eventWhat = what;
		eventCallback = callback;
	}
	
	public void notifyEvent(int event, Object data) {
		if (eventCallback != null) {
			Message msg = new Message();
			msg.what = eventWhat;
			// The event payload is Object[]{event as boxed Integer, data}, so receivers must cast
			// msg.obj and unbox index 0.
			Object[] objs = new Object[2];
			objs[0] = event;
			objs[1] = data;
			msg.obj = objs;
			eventCallback.handleMessage(msg);
		}
	};
	
	public void setResultCallback(int what, Callback callback) {
		resultWhat = what;
		resultCallback = callback;
	}
	
	public void notifyResult(int event, int result, Object data) {
		if (resultCallback != null) {
			Message msg = new Message();
			msg.what = resultWhat;
			// The result payload layout is [0] event and [1] result, both boxed Integers, and [2]
			// data.
			Object[] objs = new Object[3];
			objs[0] = event;
			objs[1] = result;
			objs[2] = data;
			msg.obj = objs;
			resultCallback.handleMessage(msg);
		}
	};
	
	public void setStopCallback(int what, Callback callback) {
		stopWhat = what;
		stopCallback = callback;
	}
	
	public void notifyStop() {
		if (stopCallback != null) {
			Message msg = new Message();
			msg.what = stopWhat;
			stopCallback.handleMessage(msg);
		}
	}
	
}
