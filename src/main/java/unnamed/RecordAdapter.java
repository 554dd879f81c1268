/*
 * Array-backed list adapter for RecordInfo entries: the constructor passes the activity, row
 * layout id and list to ArrayAdapter and keeps the layout id and activity in fields for building
 * rows.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.liveroom.model.RecordInfo;

import java.util.ArrayList;

public class RecordAdapter extends ArrayAdapter<RecordInfo> {
    private int resourceId;
    private Activity mActivity;
    private static String TAG = "RecordAdapter";
    /**
     * The list goes to ArrayAdapter, which answers item counts and getItem lookups from it.
     */
    public RecordAdapter(Activity activity, int resource, ArrayList<RecordInfo> list) {
        super(activity, resource , list);
        resourceId = resource;
        mActivity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * Groups the name, time, title, date, duration, avatar and status views of one record row.
     */
    class RecordViewHolder {
        TextView tvName;
        TextView tvTime;
        TextView titleText;
        TextView dateText;
        TextView durationText;
        ImageView avatarImage;
        ImageView statusImage;

        private RecordViewHolder() {}
    }
}
