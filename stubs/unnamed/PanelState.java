package unnamed;

/** Stand-in for AppCompat's PanelFeatureState: only the feature id it was made for. */
public final class PanelState {
    public final int featureId;

    public PanelState(int featureId) {
        this.featureId = featureId;
    }
}
