/*
 * Wraps a TIM message whose first element is an image element, either received or built here from
 * a local path for sending. Image urls come from the element's image list by type, and the display
 * source prefers the local file, falling back to the large image's url. bindView shows the picture
 * in a new ImageView loaded by Glide, and save copies the local file into the cache.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.utils.FileUtil;
import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMImageType;
import com.tencent.TIMMessage;

import java.io.File;

/**
 * A picture message (one TIM image element): the local file of a sent picture, the urls of the
 * sent or received picture.
 */
public class ImageMessage extends ChatMessage {

    public ImageMessage(TIMMessage message) {
        this.timMessage = message;
    }

    /**
     * A picture to send; isOri sends the original instead of a compressed copy.
     */
    public ImageMessage(String path, boolean isOri) {
        timMessage = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        // Level 0 sends the original; 1 asks for the compressed copy.
        elem.setLevel(isOri ? 0 : 1);
        timMessage.addElement(elem);
    }

    private TIMImageElem imageElem() {
        // Element 0 is taken to be the image element; any other first element makes this cast
        // fail.
        return (TIMImageElem) timMessage.getElement(0);
    }

    private String imageUrl(TIMImageType type) {
        // Returns the url of the first image of the given type, or an empty string when the list
        // holds no image of that type.
        for (TIMImage image : imageElem().getImageList()) {
            if (image.getType() == type) {
                return image.getUrl();
            }
        }
        return "";
    }

    /**
     * The local file of a picture sent from this device ("" for a received one).
     */
    public String getLocalPath() {
        String path = imageElem().getPath();
        return path == null ? "" : path;
    }

    public String getThumbUrl() {
        return imageUrl(TIMImageType.Thumb);
    }

    /**
     * What to show: the local file when it is here, else the large picture's url.
     */
    public String getThumbPath() {
        String local = getLocalPath();
        // A path recorded when the picture was sent may point to a file that is gone, so it is
        // checked for existence before use.
        if (!StringUtils.isEmpty(local) && new File(local).exists()) {
            return local;
        }
        return imageUrl(TIMImageType.Large);
    }

    @Override
    public String getTypeName() {
        return "[图片]";
    }

    @Override
    public void bindView(ChatMessageAdapter.ChatViewHolder viewHolder, Context context) {
        resetView(viewHolder);
        // resetView runs first, then a fresh ImageView is added on every bind.
        ImageView imageView = new ImageView(context);
        Glide.with(context).load(getThumbPath()).into(imageView);
        getContentLayout(viewHolder).addView(imageView);
        updateStatusView(viewHolder);
    }

    /**
     * Saves a copy of the sent picture in the app's cache folder.
     */
    @Override
    public void save() {
        String local = getLocalPath();
        // A received picture has no local path, so nothing is copied for it.
        if (!StringUtils.isEmpty(local)) {
            FileUtil.copyFile(local, FileUtil.getCachePath(new File(local).getName()));
        }
    }
}
