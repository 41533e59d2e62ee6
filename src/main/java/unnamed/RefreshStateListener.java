package unnamed;

/**
 * Base of RefreshHeader: a part that the refresh layout drives through its states.
 */
public interface RefreshStateListener {
}
