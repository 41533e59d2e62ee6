package unnamed;

/**
 * The scrolling content of a refresh layout, handed to RefreshHeader.onStartAnimator.
 */
public interface RefreshContent {
}
