/*
 * The single callback the input panel calls for each tapped cell, including the delete key.
 */
package unnamed;

/**
 * 表情或功能格被点击；isDelete 为点了删除键
 */
public interface InputListener {
    void onItemClick(Object item, int actionType, boolean isDelete);
}
