/*
 * A single call with no arguments; the implementer is given no reason for the close.
 */
package unnamed;

/**
 * The app's hook told when the SDK's web screen closes.
 */
public interface CloseListener {

    void onClose();
}
