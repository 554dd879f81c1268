/*
 * Declares Glide download-only requests that produce a File, either as a sized FutureTarget or
 * through a caller-supplied Target that is handed back.
 */
package unnamed;

import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public interface FileDownloadRequest
{
  public abstract FutureTarget<File> downloadOnly(int width, int height);
  
  public abstract <Y extends Target<File>> Y downloadOnly(Y target);
}
