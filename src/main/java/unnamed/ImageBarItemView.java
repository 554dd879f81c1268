/*
 * Shows an image resource in a fixed 46dp square slot on the bar. The constructor copies the item
 * fields and creates the ImageView. applyLayout picks the position params, pads side icons and
 * sets the id, scaling and image. It also sends clicks to the TitleBarView when the item is
 * clickable.
 */
package unnamed;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mm.framework.titlebar.TitleBarView;
import com.mm.framework.titlebar.barHelper.BarType;

public class ImageBarItemView extends BarItemView
{
    private int src;
    private ImageView imageView;
    /**
     * Field initializers run after the base constructor, so mcontext is already set here; 6dp per
     * side.
     */
    protected int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, mcontext.getResources().getDisplayMetrics());


    public ImageBarItemView(TitleBarView barView, ImageBarItem item)
    {
        super(barView);
        this.position = item.position;
        this.src = item.src;
        this.viewId = item.id;
        this.clickable = item.clickable;
        imageView = new ImageView(mcontext);

        barType = BarType.TImageView;
    }

    /**
     * Width equals height, so side icons fill a square; at density 3.0 both are 138 px.
     */
    @Override
    protected int getWidth()
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, mcontext.getResources().getDisplayMetrics());
    }

    @Override
    protected int getHeight()
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, mcontext.getResources().getDisplayMetrics());
    }

    @Override
    protected void applyLayout()
    {
        RelativeLayout.LayoutParams lp = null;

        switch (position)
        {
            case Left:
                lp = createLeftLayoutParams();
                // Side icons are inset 6dp on every side, so the image fits in 34dp. Center icons
                // use wrap-content params and no padding.
                imageView.setPadding(padding, padding, padding, padding);
                break;

            case Right:
                lp = createRightLayoutParams();
                imageView.setPadding(padding, padding, padding, padding);

                break;

            case Center:
                lp = createCenterLayoutParams();
                break;

            default:
                throw new RuntimeException("BarPosition 不存在");
        }

        imageView.setLayoutParams(lp);
        imageView.setId(viewId);
        // CENTER_INSIDE shrinks a larger image to fit and never enlarges a smaller one.
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(src);

        if (clickable)
        {
            imageView.setClickable(true);
            imageView.setOnClickListener(barView);
            imageView.setBackgroundDrawable(defaultBackground);
        }
    }

    @Override
    protected View getContentView()
    {
        return imageView;
    }
}
