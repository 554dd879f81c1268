/*
 * Adapts a list of missed-call records into rows for an AdapterView. Each row shows the record's
 * count in parentheses, its formatted time, and either the caller's stored avatar and nickname or
 * the raw user id when no profile is found. The dial button passes the row's record to the
 * callback given to the constructor. Rows reuse their inflated views through a ViewHolder kept in
 * the view tag.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.chat.model.MissCallRecordBean;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import java.util.List;

public class MissCallAdapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * The caller's list is held by reference, so getCount follows its current size.
	 */
	List<MissCallRecordBean> data;
	MissCallCallback listener;
	
	public MissCallAdapter(Context context, List<MissCallRecordBean> data, MissCallCallback listener) {
		this.mContext = context;
		this.data = data;
		this.listener = listener;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Always null, so code needing the record must read it from data.
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and looks up views once per new row; recycled rows take the cached holder from
		// the tag.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.miss_call_item, null);
			holder = new ViewHolder();
			holder.countView = (TextView) convertView.findViewById(R.id.num);
			holder.avatarView = (CircleImageView) convertView.findViewById(R.id.michat_iv_msgitem_avatar);
			holder.nicknameView = (TextView) convertView.findViewById(R.id.nick_name);
			holder.timeView = (TextView) convertView.findViewById(com.lorritor.R.id.time);
			holder.dialButton = (ImageView) convertView.findViewById(R.id.dial);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The profile is looked up locally on every bind. A null result falls back to showing the
		// user id.
		OtherUserInfoReqParam param = OtherUserInfoDb.loadOtherUserParam(data.get(position).getUserId());
		holder.countView.setText("(" + data.get(position).getNum() + ")");
		holder.timeView.setText(TimeUtil.formatTime(data.get(position).getTime()));
		if (param != null) {
			// A failed load shows head_default.
			Glide.with(mContext)
					.load(param.headpho)
					.priority(Priority.HIGH)
					.dontAnimate().centerCrop().skipMemoryCache(false)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.error(R.drawable.head_default)
					.into(holder.avatarView);
			
			holder.nicknameView.setText(param.nickname);
		} else {
			holder.nicknameView.setText(data.get(position).getUserId());
		}
		
		// A new listener is set on every bind, so a click reports the record at the position the
		// row was last bound to.
		holder.dialButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onMissCallRecord(data.get(position));
			}
		});
		
		
		return convertView;
	}
	
	/**
	 * Caches the row's child views so getView does not repeat findViewById.
	 */
	static class ViewHolder {
		TextView countView;
		ImageView dialButton;
		CircleImageView avatarView;
		TextView nicknameView;
		TextView timeView;
	}
}
