/*
 * Recycler holder for one video trend card: the constructor inflates item_videotrend through the
 * base class and caches five views, and setData casts its argument to TrendsModel and binds it.
 * Binding gives the cover a random height, loads the first picture and the avatar with Glide,
 * fills the nickname, title and count texts, and makes the avatar open that user's info screen.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.model.TrendsModel;

import java.util.Random;

public class VideoTrendViewHolder extends BaseRecyclerViewHolder {

    private ImageView contentImage;
    private TextView tvContent;
    private CircleImageView cirheadpho;
    private TextView tvNickname;
    private TextView evaluationCount;

    String userHeadPhoto="";

    public VideoTrendViewHolder(ViewGroup view) {
        super(view, R.layout.item_videotrend);
        contentImage =(ImageView) findView(R.id.imgcontent);
        tvContent = (TextView) findView(R.id.tv_content);
        cirheadpho = (CircleImageView) findView(R.id.cirheadpho);
        tvNickname =(TextView) findView(cn.smssdk.gui.R.id.tv_nickname);
        evaluationCount = (TextView) findView(R.id.tv_evaluationcount);
    }

    @Override
    public void setData(Object data) {
        // A non-TrendsModel argument throws ClassCastException here.
        bindTrend((TrendsModel) data);
    }

    public void bindTrend(final TrendsModel model) {

        Log.i("ViewHolder","position"+getDataPosition());

        // Height example: with sreenWidth 1062, width is 531 and mixHeight 265; trueSize first
        // lands in 265..529, then gains a random 0..(1062 - trueSize), so the final height lies
        // between that first value and 1062, twice the width.
        int sreenWidth = ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dpToPx(getContext(), 6.0F);
        int width = sreenWidth / 2;
        int mixHeight = width / 2;
        Random rd = new Random();
        // nextInt needs a positive bound, so sreenWidth must be at least 4.
        int trueSize = mixHeight + rd.nextInt(mixHeight);
        trueSize = trueSize + ((int) (Math.random() * (width * 2 - trueSize + 1)));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, trueSize);
        // A new height is drawn on every bind, so the same item can show a different height after
        // its holder is recycled.
        contentImage.setLayoutParams(layoutParams);
        // Only the first picture's cover url is shown; a null or empty list or a null first entry
        // falls to the background colour.
        if(model.pictures!=null && model.pictures.size()!=0 && model.pictures.get(0)!=null){

            Glide.with(getContext())
                    .load(model.pictures.get(0).converurl)
                    .priority(Priority.HIGH)
                    .error(R.color.background)
                    .skipMemoryCache(false)
                    .transform(new RoundedCornerTransform(getContext()))
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.color.background)
                    .into(contentImage);
        }else{
            // Loading the colour still issues a Glide request for the view, which replaces any
            // image left from the holder's previous item.
            Glide.with(getContext())
                    .load(R.color.background)
                    .dontAnimate()
                    .into(contentImage);
        }

        // An empty nickname, title or count clears that view's text.
        if (!StringUtils.isEmpty(model.nickname)) {
            tvNickname.setText(model.nickname);
        } else {
            tvNickname.setText("");
        }
        if (!StringUtils.isEmpty(model.title)) {
            tvContent.setText(model.title);
        } else {
            tvContent.setText("");
        }

        if (!StringUtils.isEmpty(model.evaluationok)) {
            evaluationCount.setText(model.evaluationok);
        } else {
            evaluationCount.setText("");
        }
        // The avatar follows the same pattern, with head_default as placeholder, error and
        // empty-url image.
        if (!StringUtils.isEmpty(model.smallheadpho)) {
            Glide.with(getContext())
                    .load(model.smallheadpho)
                    .priority(Priority.HIGH)
                    .error(R.drawable.head_default)
                    .skipMemoryCache(false)
                    .transform(new RoundedCornerTransform(getContext()))
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.head_default)
                    .into(cirheadpho);
        } else {
            Glide.with(getContext())
                    .load(R.drawable.head_default)
                    .asBitmap()
                    .dontAnimate()
                    .into(cirheadpho);
        }

        // A new listener is set on each bind and captures this model, so a click always uses the
        // currently bound trend's userid.
        cirheadpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OtherUserInfoReqParam otherUserReqParam=new OtherUserInfoReqParam();
                otherUserReqParam.userid=model.userid;
                otherUserReqParam.midleheadpho=userHeadPhoto;
                ActivityNavigator.startOtherUserInfoActivity("",getContext(),otherUserReqParam);
            }
        });


    }



}
