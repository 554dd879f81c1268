package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.framework.widget.CircleImageView;

import java.util.List;

public class UserListAdapter extends ArrayAdapter<ChatUser> {

	private int resourceId;

	public UserListAdapter(Context context, int textViewResourceId, List<ChatUser> objects) {
		super(context, textViewResourceId, objects);
		resourceId = textViewResourceId;
	}


	private View view;
	private ViewHolder holder;

	/**
	 * The view and holder are stored in fields rather than locals; each call overwrites them
	 * before use.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView != null) {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		} else {
			// Inflated with a null parent, so root layout params from the resource are not
			// applied.
			view = LayoutInflater.from(getContext()).inflate(resourceId, null);
			holder = new ViewHolder();
			holder.avatarView = (CircleImageView) view.findViewById(R.id.avatar);
			holder.nameView = (TextView) view.findViewById(R.id.name);
			holder.descView = (TextView) view.findViewById(R.id.description);
			view.setTag(holder);
		}
		ChatUser user = getItem(position);
		// descView is looked up but never filled, so it keeps whatever the layout or a previous
		// bind set.
		// The icon key names a drawable; a key with no drawable leaves the avatar empty.
		holder.avatarView.setImageResource(getContext().getResources().getIdentifier(user.getIconRes(), "drawable", getContext().getPackageName()));
		holder.nameView.setText(user.getName());

		return view;
	}


	public class ViewHolder {

		public ImageView avatarView;
		public TextView nameView;
		public TextView descView;
	}

}
