package unnamed;

/**
 * Stand-in for the LianLian verification SDK's camera preview size, in pixels.
 */
public class PreviewSize {
    public final int width;
    public final int height;

    public PreviewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
