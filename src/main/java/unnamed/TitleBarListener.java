/*
 * Click callbacks for the title bar's center slot, two left slots and three right slots.
 */
package unnamed;

public interface TitleBarListener {
  public void center_click();

  public void left_1_click(boolean isNewTitle);

  public void left_2_click();

  public void right_1_click();

  public void right_2_click();

  public void right_3_click();
}
