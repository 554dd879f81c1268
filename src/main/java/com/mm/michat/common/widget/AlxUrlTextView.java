/*
 * setText turns every web address in new text into a link span. onTouchEvent maps each touch to
 * the character under it to look for such a span. Touches over a link are consumed and fire the
 * link on release; all other touches reach the normal TextView handling.
 */
package com.mm.michat.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Text view whose web addresses are links. A tap on a link opens it; any other touch behaves as on
 * a plain text view, so the view's own click and long-click listeners keep working.
 */
public class AlxUrlTextView extends AppCompatTextView {
    public AlxUrlTextView(Context context) {
        super(context);
    }

    public AlxUrlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // null is passed on unchanged, since SpannableString cannot wrap it.
        if (text == null) {
            super.setText(null, type);
            return;
        }
        SpannableString linked = new SpannableString(text);
        Linkify.addLinks(linked, Linkify.WEB_URLS);
        // Setting SPANNABLE keeps getText a Spannable, which onTouchEvent depends on.
        super.setText(linked, BufferType.SPANNABLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CharSequence text = getText();
        Layout layout = getLayout();
        if (text instanceof Spannable && layout != null) {
            // Subtracting the padding and adding the scroll turns view coordinates into layout
            // coordinates.
            int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
            int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] links = ((Spannable) text).getSpans(offset, offset, ClickableSpan.class);
            // getOffsetForHorizontal returns the line's last offset for a tap past the end of the
            // line. The lineRight check stops a tap in the blank after a line that ends in a link
            // from opening it: if the line ends at x 120, a tap at x 200 is not a link tap.
            if (links.length > 0 && x <= layout.getLineRight(line)) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    links[0].onClick(this);
                }
                // Every action over a link is consumed, including DOWN, which is what lets the
                // view receive the matching UP.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
