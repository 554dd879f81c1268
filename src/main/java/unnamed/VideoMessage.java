/*
 * Represents a single-element video message, read from element index 0 by every accessor. It can
 * be built from a cached file name, with a thumbnail and duration computed locally, or from a
 * given path, snapshot and duration. Two binders render it. bindHolder drives a
 * VideoMessageHolder's cover image and uses the view's tag to spot stale callbacks. bindView
 * appends views to a generic row and checks viewHolder.message instead. For sent messages, the
 * snapshot and video are fetched into the cache under their UUIDs when not already present.
 * Playback goes through PageRouter.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.utils.FileUtil;
import com.tencent.TIMCallBack;
import com.tencent.TIMMessage;
import com.tencent.TIMSnapshot;
import com.tencent.TIMVideo;
import com.tencent.TIMVideoElem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 视频消息
 */
public class VideoMessage extends ChatMessage {
    private static final String TAG = "VideoMessage";

    /**
     * 消息类构造函数
     *
     * @param message 消息
     */
    public VideoMessage(TIMMessage message) {
        this.timMessage = message;
    }

    /**
     * path is a name resolved through FileUtil.getCachePath, and the same resolved file is used
     * for the video, the thumbnail and the duration.
     */
    public VideoMessage(String path) {
        timMessage = new TIMMessage();
        TIMVideoElem timVideoElem = new TIMVideoElem();
        timVideoElem.setVideoPath(FileUtil.getCachePath(path));
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(FileUtil.getCachePath(path),
                MediaStore.Video.Thumbnails.MINI_KIND);
        // The thumbnail is saved under a name made from the current time in yyyyMMdd_HHmmss form.
        // If no thumbnail could be made, the snapshot path is null and the recorded size is 0×0.
        String SnapshotPath = thumbnail != null ? FileUtil.saveBitmap(thumbnail, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())) : null;
        timVideoElem.setSnapshotPath(SnapshotPath);

        TIMSnapshot snapshot = new TIMSnapshot();
        // The snapshot type is recorded as PNG and the video type as MP4 whatever the real formats
        // are.
        snapshot.setType("PNG");
        snapshot.setHeight(thumbnail != null ? thumbnail.getHeight() : 0);
        snapshot.setWidth(thumbnail != null ? thumbnail.getWidth() : 0);

        TIMVideo videoInfo = new TIMVideo();
        videoInfo.setType("MP4");
        long duaration = MediaUtil.getInstance().getDuration(FileUtil.getCachePath(path));
        videoInfo.setDuaration(duaration);
        timVideoElem.setSnapshot(snapshot);
        timVideoElem.setVideo(videoInfo);

        timMessage.addElement(timVideoElem);
    }

    /**
     * 消息类构造函数
     *
     * @param video         视频路径
     * @param videoSnapshot 视频截图
     * @param videoDuration 视频长度
     */
    public VideoMessage(String video, String videoSnapshot, long videoDuration) {
        // Uses the given path and duration as they are. Only the snapshot's dimensions are
        // measured here.
        timMessage = new TIMMessage();
        TIMVideoElem timVideoElem = new TIMVideoElem();
        timVideoElem.setVideoPath(video);
        timVideoElem.setSnapshotPath(videoSnapshot);
        TIMSnapshot snapshot = new TIMSnapshot();
        int height = 0;
        int width = 0;
        File file = new File(videoSnapshot);
        // With inJustDecodeBounds, only the image header is read to get its size, without
        // allocating pixels. A missing snapshot file leaves the size at 0×0.
        if (file.exists()) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(videoSnapshot, opts);
            height = opts.outHeight;
            width = opts.outWidth;
        }
        snapshot.setType("PNG");
        snapshot.setHeight(height);
        snapshot.setWidth(width);

        TIMVideo videoInfo = new TIMVideo();
        videoInfo.setType("MP4");
        long duaration = videoDuration;
        videoInfo.setDuaration(duaration);
        timVideoElem.setSnapshot(snapshot);
        timVideoElem.setVideo(videoInfo);

        timMessage.addElement(timVideoElem);
    }

    @Override
    public long getDuration() {
        // Falls back to the base class duration when the element has no video info.
        TIMVideo videoInfo = ((TIMVideoElem) timMessage.getElement(0)).getVideoInfo();
        if (videoInfo != null) {
            return videoInfo.getDuaration();
        } else {
            return super.getDuration();
        }
    }

    @Override
    public String getPreviewText() {
        // Both the preview text and the content description are the local snapshot path, which can
        // be null for messages built without a thumbnail.
        return ((TIMVideoElem) timMessage.getElement(0)).getSnapshotPath();
    }

    @Override
    public String getContentDesc() {
        return ((TIMVideoElem) timMessage.getElement(0)).getSnapshotPath();
    }

    /**
     * Clears the old click listener and tags the cover with this message before any asynchronous
     * work. A download callback from an earlier bind of the same recycled holder then sees a
     * different tag and leaves the view alone. Statuses other than Sending and SendSucc get only
     * this reset; the image already shown is kept.
     */
    public void bindHolder(VideoMessageHolder holder, Context context) {
        holder.coverImage.setOnClickListener(null);
        holder.coverImage.setTag(timMessage);

        final TIMVideoElem videoElem = (TIMVideoElem) timMessage.getElement(0);
        switch (getStatus()) {
            // While sending, the cover is decoded from the local snapshot and a click plays the
            // local video path.
            case Sending: {
                String imagePath = videoElem.getSnapshotPath();
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath, new BitmapFactory.Options());
                holder.coverImage.setImageBitmap(bitmap);
                holder.coverImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playVideo(videoElem.getVideoPath(), context);
                    }
                });
            }
            break;
            case SendSucc: {
                // When the local snapshot still exists, it and the local video path are used, and
                // the break skips both downloads.
                if (FileUtil.fileExists(videoElem.getSnapshotPath())) {
                    String imagePath = videoElem.getSnapshotPath();
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath, new BitmapFactory.Options());
                    holder.coverImage.setImageBitmap(bitmap);
                    holder.coverImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            playVideo(videoElem.getVideoPath(), context);
                        }
                    });
                    break;
                }
                final TIMSnapshot snapshotInfo = videoElem.getSnapshotInfo();
                // Otherwise the snapshot comes from the cache under its UUID, downloading it there
                // first when absent.
                if (FileUtil.fileExists(FileUtil.getCachePath(snapshotInfo.getUuid()))) {
                    Bitmap bitmap = BitmapFactory.decodeFile(FileUtil.getCachePath(snapshotInfo.getUuid()), new BitmapFactory.Options());
                    holder.coverImage.setImageBitmap(bitmap);
                } else {
                    snapshotInfo.getImage(FileUtil.getCachePath(snapshotInfo.getUuid()), new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            Log.e(TAG, "get snapshot failed. code: " + i + " errmsg: " + s);
                        }

                        @Override
                        public void onSuccess() {
                            if (holder.coverImage.getTag() != timMessage) {
                                return;
                            }
                            Bitmap bitmap = BitmapFactory.decodeFile(FileUtil.getCachePath(snapshotInfo.getUuid()), new BitmapFactory.Options());
                            holder.coverImage.setImageBitmap(bitmap);
                        }
                    });
                }
                final String si = videoElem.getVideoInfo().getUuid();
                // Until the video download succeeds, the cover has no click listener, so taps do
                // nothing. On success the listener is attached only if the cover still carries
                // this message's tag.
                if (!FileUtil.fileExists(FileUtil.getCachePath(si))) {
                    videoElem.getVideoInfo().getVideo(FileUtil.getCachePath(si), new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            Log.e(TAG, "get video failed. code: " + i + " errmsg: " + s);
                        }

                        @Override
                        public void onSuccess() {
                            if (holder.coverImage.getTag() != timMessage) {
                                return;
                            }
                            holder.coverImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    playVideo(FileUtil.getCachePath(si), context);
                                }
                            });
                        }
                    });
                } else {
                    holder.coverImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            playVideo(FileUtil.getCachePath(si), context);
                        }
                    });
                }
                break;
            }
        }
    }

    /**
     * 显示消息
     *
     * @param context    显示消息的Activity
     */
    @Override
    public void bindView(ChatMessageAdapter.ChatViewHolder viewHolder, Context context) {
        resetView(viewHolder);
        final TIMVideoElem videoElem = (TIMVideoElem) timMessage.getElement(0);
        // Uses timMessage.status() directly, whereas bindHolder uses getStatus(). Statuses other
        // than Sending and SendSucc add no image, but updateStatusView still runs.
        switch (timMessage.status()) {
            case Sending:
                String imagePath = videoElem.getSnapshotPath();
                // addImage skips a null bitmap, so an unreadable local snapshot leaves the row
                // without an image.
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath, new BitmapFactory.Options());
                addImage(viewHolder, bitmap);
                break;
            case SendSucc:
                final TIMSnapshot snapshot = videoElem.getSnapshotInfo();
                if (FileUtil.fileExists(FileUtil.getCachePath(snapshot.getUuid()))) {
                    Bitmap bitmap1 = BitmapFactory.decodeFile(FileUtil.getCachePath(snapshot.getUuid()), new BitmapFactory.Options());
                    addImage(viewHolder, bitmap1);
                } else {
                    // The image is appended later, from the download callback, after
                    // updateStatusView has already run, and only if the row still shows this
                    // message.
                    snapshot.getImage(FileUtil.getCachePath(snapshot.getUuid()), new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            Log.e(TAG, "get snapshot failed. code: " + i + " errmsg: " + s);
                        }

                        @Override
                        public void onSuccess() {
                            if (viewHolder.message != VideoMessage.this) {
                                return;
                            }
                            Bitmap bitmap2 = BitmapFactory.decodeFile(FileUtil.getCachePath(snapshot.getUuid()), new BitmapFactory.Options());
                            addImage(viewHolder, bitmap2);
                        }
                    });
                }
                final String si = videoElem.getVideoInfo().getUuid();
                // The content layout gets its click handler only once the video is in the cache.
                // When it has to be downloaded, that happens in the callback, and only if the row
                // still shows this message.
                if (!FileUtil.fileExists(FileUtil.getCachePath(si))) {
                    videoElem.getVideoInfo().getVideo(FileUtil.getCachePath(si), new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            Log.e(TAG, "get video failed. code: " + i + " errmsg: " + s);
                        }

                        @Override
                        public void onSuccess() {
                            if (viewHolder.message != VideoMessage.this) {
                                return;
                            }
                            bindClick(viewHolder, si, context);
                        }
                    });
                } else {
                    bindClick(viewHolder, si, context);
                }

                break;
        }

        updateStatusView(viewHolder);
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
     * @param bitmap 截图
     */
    private void addImage(ChatMessageAdapter.ChatViewHolder viewHolder, Bitmap bitmap) {
        // Each call appends a new ImageView, and a null bitmap appends nothing.
        if (bitmap != null) {
            ImageView imageView = new ImageView(MiChatApplication.getInstance());
            imageView.setImageBitmap(bitmap);
            getContentLayout(viewHolder).addView(imageView);
        }
    }

    private void playVideo(String path, Context context) {
        // A null context makes this do nothing. The cast requires the context to be an Activity.
        if (context != null) {
            PageRouter.playVideo((Activity) context, path, "");
        }
    }

    /**
     * video is a UUID that is resolved to its cache path when the click happens.
     */
    private void bindClick(ChatMessageAdapter.ChatViewHolder viewHolder, final String video, final Context context) {
        getContentLayout(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playVideo(FileUtil.getCachePath(video), context);
            }
        });
    }
}
