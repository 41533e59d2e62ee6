/*
 * One method; the implementer decides when and how the splash ad loads.
 */
package unnamed;

/**
 * Callback of the launch flow that the launch activity implements: load the splash ad.
 */
public interface FlowCallback {
    void loadAd();
}
