/*
 * Adds no behaviour of its own; every Context call goes to the base passed in.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * 包装了页面的 Context；UrlSchemeHandler 用其中的页面打开新页面
 */
public class MiChatContext extends ContextWrapper {
    public MiChatContext(Context base) {
        super(base);
    }
}
