/*
 * One call without arguments; the listener learns nothing about why the window closed.
 */
package unnamed;

/** Told when the floating traffic window is dismissed. */
public interface DismissListener {
    void onDismiss();
}
