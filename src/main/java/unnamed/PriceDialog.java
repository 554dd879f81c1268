/*
 * Shows a price over a background picture and reports presses of a start button to a listener.
 * setPrice stores the text, and initView copies it into the view once when onCreate runs, so it
 * must be called before the first show. The background is loaded with Glide from a bundled
 * drawable, cropped to fill the view and with only its top corners rounded. Outside taps never
 * cancel this dialog, and pressing start does not dismiss it, so the listener must decide what
 * happens next.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PriceDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private ImageView backgroundImage;

    private RoundButton startButton;

    private String price;

    private TextView priceText;

    private DialogClickListener clickListener;

    /**
     * Without a listener, pressing start has no effect.
     */
    public PriceDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public PriceDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public PriceDialog(Context context,
                       int themeResId,
                       DialogClickListener dialogClickListener) {
        super(context, themeResId);
        this.mContext = context;
        this.clickListener = dialogClickListener;
    }

    /**
     * Returns this for chaining; the value is shown only if set before onCreate runs.
     */
    public PriceDialog setPrice(String price) {
        this.price = price;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_ex);
        // Unlike the other dialogs, initView does not turn this back on, so outside taps stay
        // ignored.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        this.priceText = (TextView) findViewById(R.id.txt_price);
        this.startButton = (RoundButton) findViewById(R.id.btn_start);
        this.backgroundImage = (ImageView) findViewById(R.id.backgroundImage);
        this.startButton.setOnClickListener(this);

        // An empty price keeps the text defined in the layout.
        if(!StringUtils.isEmpty(price)) {
            priceText.setText(price);
        }

        // The same drawable serves as image, placeholder and error picture. The transformation
        // rounds the top corners with radius 20 and margin 0, skipMemoryCache keeps the result out
        // of Glide's memory cache, and DiskCacheStrategy.SOURCE caches only the unmodified source.
        Glide.with(mContext)
                .load(R.drawable.live_welcome_vide)
                .centerCrop()
                .bitmapTransform(new RoundedCornersTransformation(mContext, 20, 0, RoundedCornersTransformation.CornerType.TOP))
                .skipMemoryCache(true)
                .placeholder(R.drawable.live_welcome_vide) //设置占位图
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .error(R.drawable.live_welcome_vide)  //设置错误图片
                .into(backgroundImage);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Only the start button is wired to this listener, and the dialog stays open after the
        // callback.
        switch (id) {
            case R.id.btn_start:
                if(clickListener != null) {
                    clickListener.onClick(this);
                }
                break;
        }
    }

    public interface DialogClickListener {

        public void onClick(Dialog dialog);
    }
}
