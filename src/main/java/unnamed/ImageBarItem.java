/*
 * Bar item showing a drawable resource as an icon.
 */
package unnamed;

public class ImageBarItem extends BarItem
{
    public int src;
}
