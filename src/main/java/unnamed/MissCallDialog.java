/*
 * Popup that lists the missed-call records held in the shared MiChatApplication.missCallRecords
 * list, with a header showing the sum of their counts. The constructor builds the view, registers
 * with EventBus and fills the header and adapter from that list. MissCallEvent recounts the total
 * and refreshes the adapter. A tapped record arrives through onMissCallRecord, which starts a call
 * check and closes the popup. The close button, a record tap, toggle and an outside touch all end
 * in dismissDialog, which unregisters from EventBus and clears the shared list.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.model.MissCallRecordBean;
import com.mm.michat.chat.ui.activity.MiChatActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MissCallDialog extends PopupWindow implements  MissCallCallback {
    String TAG = "CustomMissCallDialog";
    private ListView shadowListView;
    MissCallAdapter adapter = null;
    View view;
    ListView listView;
    public View contentView;
    private List<String> items;
    private Context context;
    /**
     * Sum of getNum() over all records; for example, records with counts 2 and 3 give 5.
     */
    int missedCount = 0;
    ImageView close;
    TextView tipsText;
    public MissCallDialog(Activity context) {
        this.context = context;
        LayoutInflater inflater;
        Log.i(TAG,"CustomMissCallDialog init");
        // Registration happens here, before the popup is shown, so MissCallEvent updates arrive
        // right away; dismissDialog is the matching unregister.
        EventBus.getDefault().register(this);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.miss_call_dialog, null);
        listView = (ListView) contentView.findViewById(R.id.listview_miss_call);
        listView.setVerticalScrollBarEnabled(false);
        listView.setFastScrollEnabled(false);
        tipsText = (TextView)contentView.findViewById(R.id.txt_miss_call_num_tips);
        String text = context.getResources().getString(R.string.miss_call_tips);
        // If the shared list is null, the count stays 0 and no adapter is set.
        if (null != MiChatApplication.missCallRecords) {
            for (int i = 0; i < MiChatApplication.missCallRecords.size(); i++) {
                missedCount += MiChatApplication.missCallRecords.get(i).getNum();
            }
        }
        // The miss_call_tips string is formatted with the integer total.
        tipsText.setText(String.format(text, missedCount));
        close = (ImageView) contentView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置PopupWindow的View
        this.setContentView(contentView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(ScreenUtil.getScreenWidth(context) - 160);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // A touch outside closes the popup through the plain dismiss, which goes on to dismissDialog.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // dismissDialog unregisters before it calls dismiss, so when that dismiss fires
                // this listener the check fails and nothing re-enters; only outside-touch
                // dismissals pass the check.
                if (EventBus.getDefault().isRegistered(MissCallDialog.this)) {
                    dismissDialog();
                }
            }
        });
        // 刷新状态
        this.update();
        if (null != MiChatApplication.missCallRecords) {
            // The adapter gets the shared list object itself, so items added to it elsewhere show
            // up after notifyDataSetChanged; this popup acts as the tap callback.
            adapter = new MissCallAdapter(context,MiChatApplication.missCallRecords,this);
            listView.setAdapter(adapter);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public void onMissCallRecord(MissCallRecordBean missCallRecordBean) {
        // Starts a "fast" call check for the record's call type and user, then closes the popup,
        // which also clears every record.
        MiChatActivity.getInstance().startCallCheck(context, missCallRecordBean.getCallType(),missCallRecordBean.getUserId(),"fast");
        dismissDialog();
    }


    /** A missed call was added to the shared list the adapter shows. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MissCallEvent event) {
        // The total restarts from zero because the list changes in place, so adding to the old
        // total would count records twice.
        missedCount = 0;
        for (int i = 0; i < MiChatApplication.missCallRecords.size(); i++) {
            missedCount += MiChatApplication.missCallRecords.get(i).getNum();
        }
        tipsText.setText(String.format(context.getResources().getString(R.string.miss_call_tips), missedCount));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    boolean isShow()
    {
        return isShowing();
    }

    void dismissDialog()
    {
        // Unregistering comes first so the dismiss listener, fired by the next line, sees the
        // popup as unregistered and does not call back into this method.
        EventBus.getDefault().unregister(this);
        this.dismiss();
        // Clearing here means the records are dropped once the popup closes, however it was
        // closed.
        if (null != MiChatApplication.missCallRecords) {
            MiChatApplication.missCallRecords.clear();
        }

    }
    /**显示或关闭popupWindow*/
    public void toggle(View parent) {
        // When the popup is showing, toggle takes the full close path, including clearing the
        // list; otherwise it shows the popup centred on the parent's window.
        if (isShowing()) {
            dismissDialog();
        } else {
            showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }
}
