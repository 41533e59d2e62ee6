package unnamed;

/**
 * A pull-to-refresh layout as its refresh listener sees it (the same role as RefreshKernel).
 */
public interface RefreshContainer extends RefreshKernel {
}
