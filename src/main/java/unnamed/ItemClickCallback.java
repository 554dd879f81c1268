/*
 * A generic listener; LiveChatMessageAdapter calls it with the tapped row's ChatEntity.
 */
package unnamed;

/**
 * A tap on a row, with the row's item.
 */
public interface ItemClickCallback<T> {
    void onClick(T data);
}
