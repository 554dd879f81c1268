/*
 * Builds a POST whose body depends on whether files were added. With none, the params become a
 * url-encoded form. With any, the params and then the files go as parts of one multipart/form-data
 * body. build combines this body with the inherited url, tag, params, headers and id.
 */
package unnamed;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * POST builder: the params go as a form; once a file is added the whole body is multipart/form-data.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    /**
     * The order of addFile calls is the order of the file parts.
     */
    private final List<FileInput> files = new ArrayList<>();

    public PostFormBuilder() {
    }

    /**
     * Adds one file part under the given field name; a null file is skipped.
     */
    public PostFormBuilder addFile(String name, String filename, File file) {
        if (file != null) {
            // A null filename falls back to the file's own name, so /x/a.png is sent as a.png.
            files.add(new FileInput(name, filename == null ? file.getName() : filename, file));
        }
        return this;
    }

    @Override
    public RequestCall build() {
        return new OkHttpRequest("POST", url, tag, params, headers, id, buildBody()).build();
    }

    private RequestBody buildBody() {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // A null value is sent as an empty string, and a null params map gives an
                    // empty form.
                    form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        for (FileInput input : files) {
            // The part type is guessed from the filename's extension, so a.png gets image/png. An
            // unknown or missing extension falls back to application/octet-stream.
            String type = URLConnection.guessContentTypeFromName(input.filename);
            MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
            multipart.addFormDataPart(input.key, input.filename, RequestBody.create(mediaType, input.file));
        }
        return multipart.build();
    }

    public static class FileInput {
        public String key;
        public String filename;
        public File file;

        public FileInput(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }
    }
}
