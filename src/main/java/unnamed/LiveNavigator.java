/*
 * Opens the live-room screens: each method builds an explicit Intent for one activity, attaches
 * the extras that screen reads and starts it from the given context. Room data travels under the
 * key LiveListInfo and the host flag under host. openZegoLive passes the flag through the static
 * LiveConstants.isHost field instead. openLiveFromLink first turns a link string into room data.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.ui.HostExitActivity;
import com.mm.michat.liveroom.ui.HostManagerActivity;
import com.mm.michat.liveroom.ui.LiveActivity;
import com.mm.michat.liveroom.ui.LiveEndActivity;
import com.mm.michat.liveroom.ui.LivePlaybackActivity;
import com.mm.michat.liveroom.ui.LiveStartActivity;
import com.mm.michat.zego.ui.ZegoLiveActivity;

public class LiveNavigator {

    public static void openLive(Context context, LiveListInfo liveListInfo,boolean onLive) {

        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra("LiveListInfo", liveListInfo);
        intent.putExtra("host",onLive);
        context.startActivity(intent);

    }

    public static void openLiveFromLink(Context context, String url){
        // Strips the fixed link prefix and parses what remains as JSON into a LiveListInfo;
        // replace removes that prefix wherever it occurs, and a null url throws
        // NullPointerException.
        LiveListInfo _liveListInfo = SafeJsonParser.fromJson(url.replace("in://go_to_live?data=", ""), LiveListInfo.class);
        // When parsing gives null, no activity starts, so an unreadable link is silently ignored.
        if (_liveListInfo != null) {
            Intent intent = new Intent(context, LiveActivity.class);
            intent.putExtra("LiveListInfo", _liveListInfo);
            // A room opened from a link always opens as a viewer, never as host.
            intent.putExtra("host",false);
            context.startActivity(intent);
        }

    }


    public static void openHostManager(Context context) {

        Intent intent = new Intent(context,HostManagerActivity.class);
        context.startActivity(intent);
    }


    public static void openLiveStart(Context context) {

        Intent intent = new Intent(context,LiveStartActivity.class);
        context.startActivity(intent);
    }


    public static void openHostExit(Context context, long time, String watchNum,String goldNum){

        Intent intent = new Intent(context, HostExitActivity.class);
        // The duration travels as a long while the watch and gold counts travel as strings, so the
        // receiving screen must read each with the matching getter.
        intent.putExtra("live_duration", time);
        intent.putExtra("watch_num", watchNum);
        intent.putExtra("recv_total", goldNum);
        context.startActivity(intent);

    }

    public static void openLiveEnd(Context context, LiveListInfo info,String userCount){

        Intent intent = new Intent(context, LiveEndActivity.class);
        intent.putExtra("LiveListInfo", info);
        // The viewer count uses the same watch_num key as openHostExit, again as a string.
        intent.putExtra("watch_num", userCount);
        context.startActivity(intent);
    }

    public static void openPlayback(Context context, LiveListInfo info,boolean onLive) {
        Intent intent = new Intent(context, LivePlaybackActivity.class);
        intent.putExtra("LiveListInfo", info);
        intent.putExtra("host",onLive);
        context.startActivity(intent);
    }

    public static void openNothing(Context context) {

    }


    public static void openZegoLive(Context context, LiveListInfo liveListInfo,boolean onLive) {

        // Set before the activity starts so the new screen can read the role; the ternary only
        // copies onLive.
        LiveConstants.isHost = (onLive ? true : false);

        Intent intent = new Intent(context, ZegoLiveActivity.class);
        intent.putExtra("LiveListInfo", liveListInfo);
        context.startActivity(intent);

    }

}
