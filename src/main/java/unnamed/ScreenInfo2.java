/*
 * An immutable width and height, fixed at construction; no check rejects zero or negative sizes.
 */
package unnamed;

/** The size of the area that metering regions are picked in. */
public class ScreenInfo2 {
    private final int width;
    private final int height;

    public ScreenInfo2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
