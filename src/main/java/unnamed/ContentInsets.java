/*
 * Interface for a view component that reports its content bounds on four sides.
 */
package unnamed;

public interface ContentInsets extends ViewComponent {
    int getContentBottom();

    int getContentLeft();

    int getContentRight();

    int getContentTop();
}
