/*
 * Plain holder for one request and reply of the blocked-user list; nothing here checks or fills
 * it.
 */
package unnamed;

import java.util.List;

/**
 * One page of the blocked-users list: the request's page number and time mark, and the users of
 * the reply.
 */
public class DenialListData {

    /**
     * Starts at 0 for a new object; dataList stays null until the reply is stored.
     */
    public int pagenum = 0;
    public long lasttime;
    public List<UserListItem> dataList;
}
