/*
 * Shared title bar defaults: colors as #RRGGBB or #AARRGGBB strings, plain integer sizes whose
 * unit is set by the code that reads them, and the back icon resource.
 */
package unnamed;

import com.mm.framework.R;

public class TitleBarDefaults {
  public static final String COLOR_WHITE = "#ffffff";
  public static final String COLOR_BLUE = "#3CA5E6";
  /**
   * The leading byte is alpha: 0x20 of 0xff is about 13% opaque, and 0x40 is about 25%.
   */
  public static final String COLOR_WHITE_TRANSLUCENT = "#20ffffff";
  public static final String COLOR_TRANSPARENT = "#00000000";
  public static final String COLOR_WHITE_TRANSLUCENT_MEDIUM = "#40ffffff";

  public static final int DEFAULT_TITLE_SIZE = 18;
  public static final int DEFAULT_TEXT_SIZE = 16;
  public static final int DEFAULT_BAR_HEIGHT = 48;
  public static final int DEFAULT_BUTTON_HEIGHT = 46;
  public static final int DEFAULT_ICON_SIZE = 18;
  public static final int DEFAULT_PADDING = 6;
  public static final int DEFAULT_SMALL_MARGIN = 10;
  public static final int DEFAULT_MARGIN = 8;
  public final static int BACK_ICON = R.drawable.back_icon_tv;
}
