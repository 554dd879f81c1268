/*
 * Holds one group id; the empty-string default is always overwritten by the constructor's
 * argument, even when that argument is null.
 */
package unnamed;

public class GroupIdHolder {
    public String groupId = "";

    public GroupIdHolder(String groupId) {
        this.groupId = groupId;
    }
}
