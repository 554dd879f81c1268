/*
 * Wraps a TIM message whose element 0 is a file element, either received or built from a local
 * path; save copies that local file into the cache.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.utils.FileUtil;
import com.tencent.TIMFileElem;
import com.tencent.TIMMessage;

import java.io.File;

/**
 * A file message (one TIM file element), shown with its file name.
 */
public class FileMessage extends ChatMessage {

    public FileMessage(TIMMessage message) {
        this.timMessage = message;
    }

    public FileMessage(String path) {
        timMessage = new TIMMessage();
        TIMFileElem elem = new TIMFileElem();
        elem.setPath(path);
        // The display name is the last path segment, e.g. "/sdcard/a/b.pdf" gives "b.pdf".
        elem.setFileName(new File(path).getName());
        timMessage.addElement(elem);
    }

    private TIMFileElem fileElem() {
        // Assumes element 0 is a TIMFileElem; any other first element throws ClassCastException.
        return (TIMFileElem) timMessage.getElement(0);
    }

    @Override
    public String getTypeName() {
        return "[文件]";
    }

    @Override
    public void bindView(ChatMessageAdapter.ChatViewHolder viewHolder, Context context) {
        resetView(viewHolder);
        // A new TextView is created on every bind, after resetView.
        TextView textView = new TextView(context);
        textView.setText(fileElem().getFileName());
        getContentLayout(viewHolder).addView(textView);
        updateStatusView(viewHolder);
    }

    /**
     * Saves a copy of the file in the app's cache folder.
     */
    @Override
    public void save() {
        String path = fileElem().getPath();
        // Nothing is copied when the element has no local path.
        if (!StringUtils.isEmpty(path)) {
            FileUtil.copyFile(path, FileUtil.getCachePath(fileElem().getFileName()));
        }
    }
}
