/*
 * Wraps a Tencent IM message as a short-video chat entry whose type name is the video summary
 * string from resources. Duration, preview text and content description are fixed at zero or
 * empty, and bindView only resets the row.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.utils.FileUtil;
import com.tencent.TIMMessage;

/**
 * 短视频消息
 */
public class UgcVideoMessage extends ChatMessage {
    private static final String TAG = "UGCMessage";


    /**
     * 消息类构造函数
     *
     * @param message 消息
     */
    public UgcVideoMessage(TIMMessage message) {
        // Keeps the received message as the backing TIM message.
        this.timMessage = message;
    }

    public UgcVideoMessage(String videoPath, String videoScreenshots, long videoScreenshotMd) {

    }

    @Override
    public long getDuration() {
        return 0L;
    }

    @Override
    public String getPreviewText() {
        return "";
    }

    @Override
    public String getContentDesc() {
        return "";
    }

    public void bindHolder(VideoMessageHolder holder, Context context) {

    }

    /**
     * 显示消息
     *
     * @param context    显示消息的Activity
     */
    @Override
    public void bindView(ChatMessageAdapter.ChatViewHolder viewHolder, Context context) {

        resetView(viewHolder);

    }

    @Override
    public String getTypeName() {
        return MiChatApplication.getInstance().getString(R.string.summary_video);
    }

    @Override
    public void save() {

    }

    /**
     * 显示视频截图
     *
     * @param snapshot 截图
     */
    private void addImage(ChatMessageAdapter.ChatViewHolder viewHolder, Bitmap snapshot) {
        // A null snapshot adds nothing to the row.
        if (snapshot != null) {
            ImageView imageView = new ImageView(MiChatApplication.getInstance());
            imageView.setImageBitmap(snapshot);
            getContentLayout(viewHolder).addView(imageView);
        }
    }

    private void openVideo(String path, Context context) {

    }

    /**
     * The video name is turned into a cache path only when the content layout is clicked.
     */
    private void bindClick(ChatMessageAdapter.ChatViewHolder viewHolder, String video, Context context) {
        getContentLayout(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openVideo(FileUtil.getCachePath(video), context);
            }
        });
    }
}
