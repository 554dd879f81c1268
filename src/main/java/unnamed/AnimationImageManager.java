/*
 * Holds one shared map of ImageViews keyed by list position and the position now playing;
 * stopAnimation halts the frame animation of the view at that position and swaps in a still image
 * resource, and release empties the map.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class AnimationImageManager {
    private static AnimationImageManager instance = new AnimationImageManager();

    /**
     * A repeated position replaces the earlier view; LinkedHashMap keeps insertion order.
     */
    private HashMap<Integer, ImageView> imageViews = new LinkedHashMap<Integer, ImageView>();
    private int playingPosition = -1;

    private AnimationImageManager() {
    }

    public static AnimationImageManager getInstance() {
        return instance;
    }

    public void putImageView(int position, ImageView imageView) {
        imageViews.put(position, imageView);
    }

    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    public void stopAnimation(int resId) {
        ImageView imageView = imageViews.get(playingPosition);
        if (imageView != null) {
            try {
                // A null or non-animation drawable throws here and is only printed, so resId is
                // not applied; playingPosition is never reset by this method.
                AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
                animationDrawable.stop();
                imageView.setImageResource(resId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void remove(int position) {
        if (imageViews.size() > 0) {
            imageViews.remove(position);
        }
    }

    public void release() {
        imageViews.clear();
    }

}
