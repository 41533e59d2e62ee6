package unnamed;

/**
 * ECPM configuration handed out by AdProviderService.getExecutor().
 */
public class EcpmConfig {
}
