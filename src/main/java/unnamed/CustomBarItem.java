/*
 * Bar item that carries a caller-built view to place in the bar.
 */
package unnamed;

import android.view.View;

public class CustomBarItem extends BarItem
{
    public View view;
}
