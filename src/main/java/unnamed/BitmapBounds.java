/*
 * Holds four public, mutable ints; note the constructor takes them as x1, x2, y1, y2, not as x/y
 * pairs.
 */
package unnamed;

/**
 * The drawn area of a bitmap: columns x1..x2, rows y1..y2.
 */
public class BitmapBounds {
    public int x1;
    public int x2;
    public int y1;
    public int y2;

    public BitmapBounds(int x1, int x2, int y1, int y2) {
        this.x1 = x1;
        this.x2 = x2;
        this.y1 = y1;
        this.y2 = y2;
    }
}
