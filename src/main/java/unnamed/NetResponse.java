package unnamed;

/**
 * Handle of a request handed to the network layer (the executor returns itself).
 */
public interface NetResponse {
}
