/*
 * Backs the chat function grid. Each cell shows a function's icon and name. A click is dispatched
 * by comparing the function name with fixed labels, which open the picker, camera, video recorder
 * or location screen, send a random game value, or post an event. Several branches cast the
 * context to Activity and pass request codes, so the context must be an Activity for those
 * functions.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.activity.MyLocationActivity;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天功能面板
 */
public class FunctionGridAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Starts empty, so a null list passed in still gives zero cells; a non-null list is kept by
     * reference.
     */
    private ArrayList<FuncInfo> functionItems = new ArrayList<FuncInfo>();
    private Random random = new Random();

    class FunctionViewHolder {
        public ImageView iconView;
        public TextView nameView;
    }

    public FunctionGridAdapter(Context mContext, ArrayList<FuncInfo> functionItems) {
        super();
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        if (functionItems != null) {
            this.functionItems = functionItems;
        }
    }

    @Override
    public int getCount() {
        return functionItems.size();
    }

    @Override
    public Object getItem(int position) {
        return functionItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change meaning when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        FunctionViewHolder mViewHolder = null;

        if (null == convertView) {
            mViewHolder = new FunctionViewHolder();
            convertView = inflater.inflate(R.layout.item_function, null);

            mViewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            mViewHolder.nameView = (TextView) convertView.findViewById(cn.smssdk.gui.R.id.tv_name);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (FunctionViewHolder) convertView.getTag();
        }

        final FuncInfo item = functionItems.get(position);
        // A null item leaves the recycled view's icon, name and click handler as they were.
        if (item != null) {
            mViewHolder.iconView.setImageResource(item.getIcon());
            mViewHolder.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mViewHolder.nameView.setText(item.getFuncName());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks are separate ifs, but a name can equal at most one label, so at
                    // most one branch runs; a name that matches none does nothing.
                    if (item.getFuncName().equals("本地照片")) {
                        // 跳转本地相册
                        ImagePicker.pickImage((Activity) mContext, 188);
                    }
                    if (item.getFuncName().equals("拍摄照片")) {

                        // When the call type equals 1000, the toast and return skip everything
                        // below, including the broadcast.
                        if (CallSession.callType == 1000) {
                            ToastUtil.showToast("视频通话中，无法使用拍照功能!");
                            return;
                        }

                        Intent intent = new Intent("live_take_two_force_close");
                        mContext.sendBroadcast(intent);

                        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File takeImageFile = TempFileCreator.createFile(mContext, 1);
                        // 将拍摄的照片存到指定位置
                        MiChatActivity.photoUri = FileUtil.getUriForFile(mContext, takeImageFile);
                        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, MiChatActivity.photoUri);
                        // With no app to handle the capture intent, nothing happens and no message
                        // is shown.
                        if (takePhotoIntent.resolveActivity(mContext.getPackageManager()) != null) {
                            if (PermissionHelper.hasPermission(mContext, Manifest.permission.CAMERA)) {
                                ((Activity) mContext).startActivityForResult(takePhotoIntent, 200);
                            } else {
                                // Without camera permission only the request is made; nothing here
                                // starts the capture afterwards.
                                PermissionHelper.requestPermission(mContext, "此应用需要访问您的相机设备", 1000, Manifest.permission.CAMERA);
                            }
                        }
                    }
                    if (item.getFuncName().equals("本地视频")) {
                        ImagePicker.pickVideo((Activity) mContext, 910);
                    }
                    if (item.getFuncName().equals("拍摄视频")) {

                        if (MiChatApplication.missCallCount != 0) {
                            ToastUtil.showToast("正在通话中，无法使用拍摄视频!");
                        } else {
                            Intent intent = new Intent("live_take_two_force_close");
                            mContext.sendBroadcast(intent);

                            ImagePicker.recordVideo((Activity) mContext, 911);
                        }
                    }
                    if (item.getFuncName().equals("猜拳")) {
                        // nextInt(3) gives 0 to 2, so the sent value is 1 to 3; the dice below use
                        // nextInt(6) plus 1, giving 1 to 6.
                        ChatMessageSender.getInstance().sendCustomWithStamp("caiquan", "" + (random.nextInt(3) + 1));
                    }
                    if (item.getFuncName().equals("骰子")) {
                        ChatMessageSender.getInstance().sendCustomWithStamp("touzi", "" + (random.nextInt(6) + 1));
                    }
                    if (item.getFuncName().equals("索要照片")) {
                        EventBus.getDefault().post(new DemandPhotoEvent());
                    }
                    if (item.getFuncName().equals("位置")) {
                        Activity activity = (Activity) mContext;
                        // The cast comes before the null check, so the check only catches a null
                        // context.
                        if (activity != null) {
                            Intent intent = new Intent(activity, MyLocationActivity.class);
                            activity.startActivityForResult(intent, 0x457);
                            activity.overridePendingTransition(R.anim.a5, 0);
                        }
                    }
                }
            });
        }

        return convertView;
    }

}
