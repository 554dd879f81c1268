/*
 * Lets a caller receive a list-load outcome together with the loaded live rooms.
 */
package unnamed;

import com.mm.michat.liveroom.model.LiveListInfo;

import java.util.ArrayList;

/**
 * 直播列表加载完成(LiveListViewHelper)
 */
public interface LiveListCallback {
    void onLiveListLoaded(LinkSignService.LoadResult result, ArrayList<LiveListInfo> lives);
}
