/*
 * Builds multipart POSTs to the upload URL for MiChatApplication.HOST. Every request starts from
 * uploadRequest with the type and flag fields, then adds parameters and files. send then parses
 * the reply's data into the callback's type. upload is the general entry point; the voice and
 * video variants wrap it so the caller's bean comes back with the result or error.
 */
package unnamed;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.MessageVideoBean;
import com.mm.michat.chat.bean.MessageVoiceBean;

import java.io.File;
import java.util.Map;

/**
 * 文件上传(/file/upload.php)，成功时 data 解析为 UploadResult
 */
public class FileUploadService extends ApiRequest {

    private PostFormBuilder uploadRequest(String type, String flag) {
        // All methods share this base, so every upload sends both type and flag.
        return postForm(FileApi.getInstance().getUploadUrl(MiChatApplication.HOST), "type", type, "flag", flag);
    }

    /**
     * type: image/audio/video/voice；flag: Y/N
     */
    public void upload(String type, File file, String flag, DataCallback<UploadResult> callback) {
        PostFormBuilder request = uploadRequest(type, flag);
        request.addFile("file", null, file);
        send(request, this.<UploadResult>data(UploadResult.class), callback);
    }

    /**
     * 聊天图片
     */
    public void upload(File file, DataCallback<ImageUrls> callback) {
        // Fixed type "image" and flag "N"; the reply's data is parsed as ImageUrls, not
        // UploadResult.
        PostFormBuilder request = uploadRequest("image", "N");
        request.addFile("file", null, file);
        send(request, this.<ImageUrls>data(ImageUrls.class), callback);
    }

    /**
     * 封面、语音介绍等：covertype 1 封面照片，2 封面视频，3 语音介绍
     */
    public void uploadNew(String type, String covertype, String mode, File file, DataCallback<UploadResult> callback) {
        // A null id makes uploadWithId leave the id field out.
        uploadWithId(type, covertype, mode, null, file, callback);
    }

    public void uploadWithId(String type, String covertype, String mode, String id, File file, DataCallback<UploadResult> callback) {
        PostFormBuilder request = uploadRequest(type, "N").addParam("covertype", covertype).addParam("mode", mode);
        if (id != null) {
            request.addParam("id", id);
        }
        request.addFile("file", null, file);
        send(request, this.<UploadResult>data(UploadResult.class), callback);
    }

    /**
     * 多个文件加一张缩略图
     */
    public void uploadFile(String type, String covertype, String mode, Map<String, File> files, File thumb, DataCallback<UploadResult> callback) {
        // flag is always "N" on this path; covertype and mode are added after type.
        PostFormBuilder request = uploadRequest(type, "N").addParam("covertype", covertype).addParam("mode", mode);
        for (Map.Entry<String, File> entry : files.entrySet()) {
            // Every file shares the field name "file", with the map key as the second argument; an
            // empty map sends only the thumb.
            request.addFile("file", entry.getKey(), entry.getValue());
        }
        request.addFile("thumb", null, thumb);
        send(request, this.<UploadResult>data(UploadResult.class), callback);
    }

    public void uploadVoiceFile(String type, File file, String flag, final MessageVoiceBean bean, final VoiceUploadCallback callback) {
        // The bean is captured so the caller can tell which voice message the result or failure
        // belongs to.
        upload(type, file, flag, new DataCallback<UploadResult>() {
            @Override
            public void onSuccess(UploadResult data) {
                callback.onSuccess(data, bean);
            }

            @Override
            public void onFail(int errno, String errmsg) {
                callback.onFail(errno, errmsg, bean);
            }
        });
    }

    public void uploadVideoFile(String type, File file, String flag, final MessageVideoBean bean, final VideoUploadCallback callback) {
        // Same wrapping as uploadVoiceFile, for video beans.
        upload(type, file, flag, new DataCallback<UploadResult>() {
            @Override
            public void onSuccess(UploadResult data) {
                callback.onSuccess(data, bean);
            }

            @Override
            public void onFail(int errno, String errmsg) {
                callback.onFail(errno, errmsg, bean);
            }
        });
    }
}
