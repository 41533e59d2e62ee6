package unnamed;

/**
 * The refresh layout as a header and a refresh listener see it (SmartRefresh's kernel role); it is
 * handed to RefreshHeader and OnRefreshListener.onRefresh.
 */
public interface RefreshKernel {
}
