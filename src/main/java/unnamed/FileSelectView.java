/*
 * View contract for a file picker: it shows loaded file items, reports load start, finish and
 * error, and checks names against a letter.
 */
package unnamed;

import com.mm.michat.chat.ui.widget.item.FileItem;

import java.util.List;

public interface FileSelectView {

    void showFiles(List<FileItem> items);

    boolean checkName(CharSequence letter);

    void onLoadStart();

    void onLoadFinish();

    void onLoadError();

}
