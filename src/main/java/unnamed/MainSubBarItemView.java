/*
 * Renders a two-line label with a larger first line, restyling the text view after TextBarItemView
 * has laid it out.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;

import com.mm.framework.titlebar.TitleBarView;
import com.mm.framework.titlebar.barHelper.BarPosition;
import com.mm.framework.titlebar.barHelper.BarType;

public class MainSubBarItemView extends TextBarItemView
{
    /**
     * Sizes in pixels, as AbsoluteSizeSpan(int) expects; 16sp and 10sp at scale 2.0 give 32 and
     * 20.
     */
    int mainTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, mcontext.getResources().getDisplayMetrics());
    int subTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, mcontext.getResources().getDisplayMetrics());

    private MainSubBarItem item;

    public MainSubBarItemView(TitleBarView titleBarView, MainSubBarItem mainSubBarItem)
    {
        super(titleBarView, mainSubBarItem);
        barType = BarType.TMainSubText;
        item = mainSubBarItem;
    }

    // Shows the main text above a smaller sub text.
    @Override
    protected void onPostLayout(BarPosition position)
    {
        // Left items align left, overriding the centered gravity that applyLayout set; other
        // positions stay centered.
        if(position == BarPosition.Left)
        {
            textView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        }
        AbsoluteSizeSpan mainSpan = new AbsoluteSizeSpan(mainTextSize);
        AbsoluteSizeSpan subSpan = new AbsoluteSizeSpan(subTextSize);
        // For "Home" and "3" the text is "Home\n3": span 0..4 is main, the newline at 4 is
        // unstyled, and 5..6 is sub. A null mainText throws on length().
        String fullText = item.mainText + "\n" + item.subText;
        SpannableString text = new SpannableString(fullText);
        text.setSpan(mainSpan, 0, item.mainText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(subSpan, item.mainText.length() + 1, fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
        textView.setLineSpacing(0, 1.2f);
    }
}
