/*
 * Sends video-chat and stream reports to VideoChatUrls endpoints on MiChatApplication.HOST as
 * authenticated form POSTs. Three report methods post to one push address and differ only in the
 * fields they add; two fetchers post no fields of their own. Network errors become onFail(-1,
 * message). Otherwise parseResponse decides between onSuccess with the raw JSON and onFail with
 * errno and content.
 */
package unnamed;

import com.mm.michat.app.MiChatApplication;

import okhttp3.Call;

public class LiveStreamApi extends ApiRequest{
	public static LiveStreamApi instance = null;

	public LiveStreamApi() {
	}

	/**
	 * Creates the shared instance on the first call and keeps returning it while the field is
	 * non-null.
	 */
	public static LiveStreamApi getInstance() {

		if (instance == null) {
			instance = new LiveStreamApi();
		}
		return instance;
	}

	private static final String TAG = LiveStreamApi.class.getSimpleName();


	/**
	 * 【推流地址】
	 * @param type
	 * @param user_id
	 * @param callback
	 */
	public void reportPushUrl(String type ,String user_id, String push_url,String room_id, final DataCallback<String> callback) {
		PostFormBuilder request = OkHttpUtils.postForm();
		// type, user_id, push_url and room_id go to videoChatPushUrl. This handleResponse has no
		// try, so an exception from parsing or from the callback propagates out of it.
		applyAuthHeaders(request, VideoChatUrls.getInstance().videoChatPushUrl(MiChatApplication.HOST))
				.addParam("type",type)
				.addParam("user_id",user_id)
				.addParam("push_url",push_url)
				.addParam("room_id",room_id)
				.build().enqueue(new HttpCallback() {
			@Override
			public void onResponse(Object rawJson, long id) {
				handleResponse((String) rawJson, id);
			}

			@Override
			public void onError(Call call, Exception e, long id) {
				Logger.d("exception=" + e.toString());
				callback.onFail(-1, e.toString());
			}

			public void handleResponse(String json, long id) {
				ApiResponse mResponse = parseResponse(json);
				if (mResponse.isSuccess()) {
					callback.onSuccess(json);
				} else {
					callback.onFail(mResponse.getErrno(), mResponse.getContent());
				}
			}
		});
	}

	/**
	 * 【上报收费开始和结束】
	 * @param type
	 * @param user_id
	 * @param callback
	 */
	public void reportLiveState(String type ,String user_id,String room_id, final DataCallback<String> callback) {
		PostFormBuilder request = OkHttpUtils.postForm();
		// Same push address as reportPushUrl, but without the push_url field.
		applyAuthHeaders(request, VideoChatUrls.getInstance().videoChatPushUrl(MiChatApplication.HOST))
				.addParam("type",type)
				.addParam("user_id",user_id)
				.addParam("room_id",room_id)
				.build().enqueue(new HttpCallback() {
			@Override
			public void onResponse(Object rawJson, long id) {
				handleResponse((String) rawJson, id);
			}

			@Override
			public void onError(Call call, Exception e, long id) {
				Logger.d("exception=" + e.toString());
				callback.onFail(-1, e.toString());
			}

			public void handleResponse(String json, long id) {
				ApiResponse mResponse = parseResponse(json);
				if (mResponse.isSuccess()) {
					callback.onSuccess(json);
				} else {
					callback.onFail(mResponse.getErrno(), mResponse.getContent());
				}
			}
		});
	}

	/**
	 *
	 * @param type
	 * @param user_id
	 * @param callback
	 */
	public void reportRoomGuest(String type ,String user_id,String room_id,String boyUserId, final DataCallback<String>
			callback) {
		PostFormBuilder request = OkHttpUtils.postForm();
		// Adds boyUserId under the boy_userid field to the push-address report.
		applyAuthHeaders(request, VideoChatUrls.getInstance().videoChatPushUrl(MiChatApplication.HOST))
				.addParam("type",type)
				.addParam("user_id",user_id)
				.addParam("room_id",room_id)
				.addParam("boy_userid",boyUserId)
				.build().enqueue(new HttpCallback() {
			@Override
			public void onResponse(Object rawJson, long id) {
				handleResponse((String) rawJson, id);
			}

			@Override
			public void onError(Call call, Exception e, long id) {
				Logger.d("exception=" + e.toString());
				callback.onFail(-1, e.toString());
			}

			public void handleResponse(String json, long id) {
				ApiResponse mResponse = parseResponse(json);
				if (mResponse.isSuccess()) {
					callback.onSuccess(json);
				} else {
					callback.onFail(mResponse.getErrno(), mResponse.getContent());
				}
			}
		});
	}

	/**
	 *
	 * @param callback
	 */
	public void getLiveStatus(final DataCallback<String> callback) {
		PostFormBuilder request = OkHttpUtils.postForm();
		// Posts no fields beyond what applyAuthHeaders adds, to videoChatListUrl.
		applyAuthHeaders(request,VideoChatUrls.getInstance().videoChatListUrl(MiChatApplication.HOST))
				.build().enqueue(new HttpCallback() {
			@Override
			public void onResponse(Object rawJson, long id) {
				handleResponse((String) rawJson, id);
			}

			@Override
			public void onError(Call call, Exception e, long id) {
				Logger.d("exception=" + e.toString());
				callback.onFail(-1, e.toString());
			}

			public void handleResponse(String json, long id) {
				Logger.d("response=" +json);
				ApiResponse mResponse = parseResponse(json);
				try {
					if (mResponse.isSuccess()) {
						callback.onSuccess(json);
					}else{
						// Only errno -1 gets special handling. When the data element is not JSON
						// null, its string form replaces content as the failure message; for
						// example, data {"a":1} reaches onFail as that JSON text. A Java-null data
						// throws here and is caught below, which reports the content instead.
						if(mResponse.getErrno()==-1){
							if(!mResponse.getData().isJsonNull()){
								callback.onFail(mResponse.getErrno(), mResponse.getData().toString());
							}else{
								callback.onFail(mResponse.getErrno(), mResponse.getContent());
							}
						}else{
							callback.onFail(mResponse.getErrno(), mResponse.getContent());
						}
					}
				} catch (Exception e) {
					// Any exception, including one from onSuccess, ends in onFail with errno and
					// content.
					e.printStackTrace();
					callback.onFail(mResponse.getErrno(), mResponse.getContent());
				}
			}
		});
	}

	//视频电话及语言价格详情列表
	public void getLiveConfig(final DataCallback<String> callback) {
		PostFormBuilder request = OkHttpUtils.postForm();
		// Posted with no extra fields to videoChatPriceUrl; success returns the raw JSON.
		applyAuthHeaders(request, VideoChatUrls.getInstance().videoChatPriceUrl(MiChatApplication.HOST))
				.build().enqueue(new HttpCallback() {
			@Override
			public void onResponse(Object rawJson, long id) {
				handleResponse((String) rawJson, id);
			}

			@Override
			public void onError(Call call, Exception e, long id) {
				Logger.d("exception=" + e.toString());
				callback.onFail(-1, e.toString());
			}

			public void handleResponse(String json, long id) {
				ApiResponse mResponse = parseResponse(json);
				if (mResponse.isSuccess()) {
					callback.onSuccess(json);
				} else {
					callback.onFail(mResponse.getErrno(), mResponse.getContent());
				}
			}
		});
	}

}
