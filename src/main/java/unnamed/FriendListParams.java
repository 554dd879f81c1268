/*
 * Request state for a paged user list, holding a type filter drawn from the three constants, a
 * page number starting at 0, a last time and the accumulated items.
 */
package unnamed;

import java.util.List;

public class FriendListParams {

    public static final String ALL_TYPE = "all";
    public static final String FOLLOWER_TYPE = "follower";
    public static final String FOLLOW_TYPE = "follow";

    public String type = ALL_TYPE;// all follower 关注我的人  follow 我关注的人
    public int pagenum = 0;
    public long lasttime;
    public List<UserListItem> alldataList;
}
