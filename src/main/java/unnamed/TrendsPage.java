/*
 * A plain holder with no logic: a new instance asks for type "recomm" at page 0, and trends stays
 * null until it is filled.
 */
package unnamed;

import com.mm.michat.personal.model.TrendsModel;

import java.util.List;

/**
 * One page of the trends feed (recomm, new, follow, or a short-video type): the request's type and
 * page number, and the trends of the reply.
 */
public class TrendsPage {

    public String type = "recomm";
    public int pagenum = 0;
    public List<TrendsModel> trends;
}
