/*
 * A chat message that carries a recorded voice clip. The recording constructors copy the audio to
 * a path built from the new TIMMessage, delete the original, and add two elements: the sound as
 * element 0 and a custom element holding the recognised text as JSON as element 1. The
 * single-argument constructor adopts an existing TIMMessage instead. bindView draws an icon and
 * the duration, ordered by which side sent the message, and a tap calls playVoice. playVoice
 * fetches the sound into a new file, plays it, and runs the icon animation until playback stops.
 * getDuration, bindView and playVoice all cast element 0 to TIMSoundElem.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.utils.FileUtil;
import com.tencent.TIMCallBack;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceMessage extends ChatMessage {

    private static final String TAG = "VoiceMessage";

    public VoiceMessage(TIMMessage msg) {
        // Precondition: element 0 of msg must be a TIMSoundElem, because getDuration, bindView and
        // playVoice cast it to that type.
        timMessage = msg;
    }

    /**
     * 根据录音文件生成对应的TIMMessage
     * @param length 时长
     * @param fileName 文件所在路径
     * @param voiceRecogTxt 语音识别内容
     */
    public VoiceMessage(long length, String fileName, String voiceRecogTxt) {

        // A null path returns before any TIMMessage is created here.
        if (fileName == null) {
            return;
        }

        TIMSoundElem elem = new TIMSoundElem();
        // The message is created before the path because the path is derived from it.
        timMessage = new TIMMessage();
        String newPath =  ChatMessageHelper.buildMessageKey(timMessage);
        //复制当前文件到新路径
        boolean result = FileUtil.copyFile(fileName, newPath);
        if (result){
            //删除原来的文件，只保留一份
            FileUtil.deleteFile(fileName);
            elem.setPath(newPath);
            elem.setDuration(length);
            timMessage.addElement(elem);
            // Order matters: the sound must be element 0, because every reader takes the duration
            // from index 0, and the recognition text goes at index 1.
            timMessage.addElement(createRecogElement(voiceRecogTxt));
        }else {
            DebugLog.writeLog(TAG, "原来文件路径：" + fileName + "新文件路径：" + newPath);
            ToastUtil.showToast("录音异常，请重新录制");
        }
    }

    /**
     * 根据录音文件生成对应的TIMMessage
     * @param length 时长
     * @param fileName 文件所在路径
     * @param voiceRecogTxt 语音识别内容
     * @param userId 用户ID
     */
    public VoiceMessage(long length, String fileName, String voiceRecogTxt, String userId) {

        if (fileName == null) {
            return;
        }

        TIMSoundElem elem = new TIMSoundElem();
        timMessage = new TIMMessage();

        // Same flow as the three-argument constructor, except that buildMessagePath also uses
        // userId to build the path.
        String newPath =  ChatMessageHelper.buildMessagePath(timMessage, userId);

        boolean result = FileUtil.copyFile(fileName, newPath);

        if (result){

            FileUtil.deleteFile(fileName);

            elem.setPath(newPath);
            elem.setDuration(length);
            timMessage.addElement(elem);
            timMessage.addElement(createRecogElement(voiceRecogTxt));
        }else {
            DebugLog.writeLog(TAG, "原来文件路径：" + fileName + "新文件路径：" + newPath);
            ToastUtil.showToast("录音异常，请重新录制");
        }
    }

    /**
     * 语音识别信息
     * @param result 识别出的文字
     * @return 携带识别文字的自定义消息元素
     */
    private TIMCustomElem createRecogElement(String result){

        TIMCustomElem elem = new TIMCustomElem();
        JSONObject object = null;
        // Starts empty, so a JSON failure still produces an element, with zero bytes of data.
        String payload = "";

        try {
            object = new JSONObject();
            // The payload is an object with Ext set to voice_recog and voice_recog_txt holding the
            // text; with org.json, putting a null result leaves that key out.
            object.put("Ext", "voice_recog");
            object.put("voice_recog_txt", result);
            payload = object.toString();
        } catch (
                JSONException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }

        // getBytes uses the platform default charset, which is UTF-8 on Android.
        elem.setData(payload.getBytes());

        return elem;
    }


    @Override
    public void bindView(ChatMessageAdapter.ChatViewHolder holder, Context context) {

        // Every bind builds fresh views with the application context rather than the context
        // passed in.
        LinearLayout ll = new LinearLayout(MiChatApplication.getInstance());
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.CENTER);

        /**设置播放时的图标*/
        final ImageView img = new ImageView(MiChatApplication.getInstance());
        // Own messages use the right-side drawable and others the left; the background must be an
        // AnimationDrawable for the cast below to succeed.
        img.setBackgroundResource(timMessage.isSelf() ?
                R.drawable.right_voice:
                R.drawable.left_voice);
        final AnimationDrawable animationDrawable = (AnimationDrawable) img.getBackground();

        /**设置播放时间*/
        TextView tv = new TextView(MiChatApplication.getInstance());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Text is white for the user's own messages and black for others.
        tv.setTextColor(MiChatApplication.getInstance().getResources().getColor(isSelf() ? com.lorritor.R.color.white : R.color.black));
        // Shows the duration of element 0 followed by a ’ mark, so a duration of 5 is shown as 5’.
        String time = String.valueOf(((TIMSoundElem)timMessage.getElement(0)).getDuration());
        tv.setText(time + "’");

        // The icon is 14dp wide and 18dp high, converted to pixels; on a screen with density 2
        // that is 28 by 36 pixels.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, context.getResources().getDisplayMetrics());
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(width, height);
        // Own messages put the duration before the icon and others after it, with a 10-pixel left
        // margin on whichever view comes second.
        if (timMessage.isSelf()) {
            ll.addView(tv);
            llParam.setMargins(10, 0, 0, 0);
            img.setLayoutParams(llParam);
            ll.addView(img);
        } else {
            img.setLayoutParams(llParam);
            ll.addView(img);
            tvParam.setMargins(10,0,0,0);
            tv.setLayoutParams(tvParam);
            ll.addView(tv);
        }

        /**内容设置*/
        resetView(holder);
        getContentLayout(holder).addView(ll);
        /**接下来是对媒体的播放的处理*/
        getContentLayout(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVoice(img,animationDrawable);
            }
        });
        updateStatusView(holder);
    }

    public void bindContent(VoiceHelper helper, Context context) {
    }

    @Override
    public void save() {
    }

    @Override
    public String getTypeName() {
        // The summary label comes from a string resource, not from the message content.
        return MiChatApplication.getInstance().getString(R.string.summary_voice);
    }

    @Override
    public long getDuration() {
        // Reads element 0 and throws ClassCastException if it is not a sound element.
        return ((TIMSoundElem)timMessage.getElement(0)).getDuration();
    }

    /**
     * 播放录音文件
     * @param voiceView 用于回到主线程启动动画的视图
     * @param animationDrawable 播放动画
     */
    public void playVoice(View voiceView, AnimationDrawable animationDrawable) {
        // Each call makes a new audio file through FileUtil.createFile and fetches the sound into
        // it before playing.
        TIMSoundElem elem = (TIMSoundElem) timMessage.getElement(0);
        final File file = FileUtil.createFile(FileUtil.FileType.AUDIO);
        final View view = voiceView;
        final AnimationDrawable drawable = animationDrawable;
        // The fetch is asynchronous; playback and the animation start only from onSuccess.
        elem.getSoundToFile(file.getAbsolutePath(), new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {
                try {
                    FileInputStream is = new FileInputStream(file);
                    MediaUtil.getInstance().play(is);
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            drawable.start();
                        }
                    });

                    MediaUtil.getInstance().setStopListener(new MediaUtil.StopListener() {
                        @Override
                        public void onStop() {
                            /**停止动画*/
                            drawable.stop();
                            // When playback stops, the icon rests on frame index 2 rather than on
                            // the first frame.
                            drawable.selectDrawable(2);
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
    }
}
