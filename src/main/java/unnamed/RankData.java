/*
 * Plain holder with public fields and no logic; callers fill and read the fields directly.
 */
package unnamed;

import com.mm.michat.personal.model.RankModel;

import java.util.List;

/**
 * One page of a ranking (nvshen or fuhao; day, week, month or new): the request's rank and period
 * types and page number, and the ranked users of the reply.
 */
public class RankData {

    public String dataType;
    public String timeType;
    /**
     * Stays 0 until the caller sets a page.
     */
    public int pagenum = 0;
    public List<RankModel> items;
}
