/*
 * Contract for a chat-list entry: icon name, title, description, hint, int type, and a click
 * action given a Context.
 */
package unnamed;

import android.content.Context;

public interface ChatUser {

    /**
     * 获取图标名称
     */
    String getIconRes();

    /**
     * 获取标题
     */
    String getName();

    /**
     * 获取描述
     */
    String getDescription();

    /**
     * 获取提示
     */
    String getHint();

    /**
     * 获取类型
     */
    int getType();

    /**
     * 触发事件
     */
    void onClick(final Context context);
}
