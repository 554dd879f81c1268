/*
 * Paging state for a trends list. type defaults to NEW_TYPE and can be any of the three constants,
 * pagenum starts at 0, and trendsList holds the results.
 */
package unnamed;

import com.mm.michat.personal.model.TrendsModel;

import java.util.List;

public class TrendsRequest {

    public static final String RECOMMEND_TYPE = "recomm";
    public static final String FOLLOW_TYPE = "follow";
    public static final String NEW_TYPE = "new";

    public String type = NEW_TYPE;//recomm：推荐  follow：关注  new：最新
    public int pagenum = 0;


    public List<TrendsModel> trendsList;
}
