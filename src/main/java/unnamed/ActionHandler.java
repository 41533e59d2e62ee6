package unnamed;

/**
 * What a ServiceFactory creates for a refresh layout (its header or footer handler).
 */
public interface ActionHandler {
}
