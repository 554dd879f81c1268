package unnamed;

import java.io.File;

public interface FileDownloadRequest
{
  public abstract FutureImageTarget<File> downloadOnly(int paramInt1, int paramInt2);
  
  /**
   * The generic return hands back the caller's own target subtype.
   */
  public abstract <Y extends ImageTarget2<File>> Y downloadOnly(Y paramY);
}
