/*
 * Mutable rectangle with outer and inner edges; centerX halves with integer division, so left 0
 * and right 5 give 2.
 */
package unnamed;

public class Rect2 {
    public int bottom;
    public int innerBottom;
    public int innerLeft;
    public int innerRight;
    public int innerTop;
    public int left;
    public int right;
    public int top;


    public int centerX() {
        return this.left + width() / 2;
    }


    public int width() {
        return this.right - this.left;
    }
}
