/*
 * Plain holder with public fields. pagenum starts at 0, and list stays null until it is set.
 */
package unnamed;

import com.mm.michat.personal.model.LoveRankModel;

import java.util.List;

/**
 * One page of the love (intimacy) ranking: the request's rank and period types and page number,
 * and the pairs of the reply.
 */
public class LoveRankData {

    public String dataType;
    public String timeType;
    public int pagenum = 0;
    public List<LoveRankModel> list;
}
