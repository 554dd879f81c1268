/*
 * Shows a MsgView badge either as a small dot or as a count pill, and can force it to a square
 * pixel size. Both methods do nothing for a null view. Both need the view's layout params to be
 * RelativeLayout.LayoutParams, because of the cast.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mm.framework.tablayout.widget.MsgView;

public class MsgViewHelper {

    public static void showCount(MsgView msgView, int msg) {
        if (msgView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
            DisplayMetrics dm = msgView.getResources().getDisplayMetrics();
            msgView.setVisibility(View.VISIBLE);
            // A count of zero or less shows a 5dp dot with no text or stroke; for example, at
            // density 3 that is 15 by 15 px.
            if (msg <= 0) {
                msgView.setStrokeWidth(0);
                msgView.setText("");
                lp.width = (int) (5 * dm.density);
                lp.height = (int) (5 * dm.density);
                msgView.setLayoutParams(lp);
            } else {
                lp.height = (int) (18 * dm.density);
                // Counts 1 to 9 get an 18dp square. Counts 10 to 99 wrap their text with 6dp side
                // padding. Anything larger shows "99+" in the same way.
                if (msg > 0 && msg < 10) {
                    lp.width = (int) (18 * dm.density);
                    msgView.setText(msg + "");
                } else if (msg > 9 && msg < 100) {
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    msgView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                    msgView.setText(msg + "");
                } else {
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    msgView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                    msgView.setText(99+"+");
                }
                msgView.setLayoutParams(lp);
            }
        }
    }

    public static void setBadgeSize(MsgView msgView , int size){
        if (msgView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
            lp.width = size;
            lp.height = size;
            msgView.setLayoutParams(lp);
        }
    }

}
