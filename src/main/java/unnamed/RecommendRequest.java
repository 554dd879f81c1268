/*
 * Paging state for a recommended-user list, holding sort and filter keys, a last time and the
 * results.
 */
package unnamed;

import java.util.List;

public class RecommendRequest {

    public String DEFAULT_TYPE = "online";// 在线
    public String sortKey;

    public String filterKey;
    public long lasttime;


    public List<RecommendUser> userList;
}
