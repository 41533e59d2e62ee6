package unnamed;

/**
 * Callback handed to StatisticsService.start.
 */
public interface StatisticsCallback {
}
