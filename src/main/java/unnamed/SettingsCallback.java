package unnamed;

/** The settings screen's name for SettingsAction: the row callback of one action id. */
public final class SettingsCallback extends SettingsAction {
    public SettingsCallback(byte actionId) {
        super(actionId);
    }
}
