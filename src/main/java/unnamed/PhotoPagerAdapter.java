/*
 * Feeds a ViewPager one zoomable PhotoView per PhotoModel. instantiateItem loads each url with
 * Glide, shows head_default if the load fails, and adds the page; destroyItem removes it.
 * setPhotos swaps the list and, because getItemPosition returns POSITION_NONE, makes every live
 * page be rebuilt.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.personal.model.PhotoModel;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 相册大图浏览(PhotoPreViewActivity2)：每页一张可缩放的照片
 */
public class PhotoPagerAdapter extends PagerAdapter {

    private List<PhotoModel> photos;
    private Context context;
    private String userid;

    public PhotoPagerAdapter(List<PhotoModel> photos, Context context, String userid) {
        this.photos = photos;
        this.context = context;
        this.userid = userid;
    }

    public void setPhotos(List<PhotoModel> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so instantiateItem is never asked for a position.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate each page after notifyDataSetChanged,
        // so a removed or reordered photo never keeps showing an old image.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, because instantiateItem returns the PhotoView it added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(context);
        // DiskCacheStrategy.SOURCE caches the original downloaded data rather than the resized
        // result.
        Glide.with(context).load(photos.get(position).url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.drawable.head_default)
                .into(photoView);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
