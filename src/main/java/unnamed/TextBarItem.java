/*
 * Bar item with a label, a text color and an optional back arrow.
 */
package unnamed;

import android.graphics.Color;

public class TextBarItem extends BarItem
{
    public String text;
    public int textColor = Color.parseColor("#ffffff");
    public boolean showBackArrow = false;
}
