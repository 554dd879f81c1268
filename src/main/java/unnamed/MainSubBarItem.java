/*
 * Text bar item with a main line and a smaller sub line.
 */
package unnamed;

public class MainSubBarItem extends TextBarItem
{
    public String mainText;
    public String subText;
}
