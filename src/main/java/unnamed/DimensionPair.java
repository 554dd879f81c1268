/*
 * Mutable pair of int width and height, set together at construction and changeable one at a time
 * through setters, with no range checks.
 */
package unnamed;

public class DimensionPair {
    int width;
    int height;

    public DimensionPair(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
