/*
 * Paging state for a ranking list. rankType takes one of the three type constants and rankPeriod
 * one of the four period constants, and both start as empty strings. pagenum starts at 0, and the
 * two result lists start null.
 */
package unnamed;

import com.mm.michat.personal.model.LoveRankModel;
import com.mm.michat.personal.model.RankModel;

import java.util.List;

public class RankPageRequest {

    public static final String NVSHEN_TYPE = "nvshen";//女神
    public static final String LOVE_TYPE = "love";//爱心
    public static final String FUHAO_TYPE = "fuhao";//富豪
    public static final String DAY_PERIOD = "day";
    public static final String WEEK_PERIOD = "week";
    public static final String MONTH_PERIOD = "month";
    public static final String NEW_PERIOD = "new";


    public String rankType = "";
    public String rankPeriod = "";
    public int pagenum = 0;

    public List<RankModel> rankList;
    public List<LoveRankModel> loveRankList;
}
