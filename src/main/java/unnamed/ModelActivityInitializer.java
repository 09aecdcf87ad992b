package unnamed;

import kotlin.jvm.functions.Function0;

import kz.ralvanix.diktant.ui.ModelActivity;

/**
 * The model screen's lazy values: kind 0 whether its model is downloaded and verified, kind 1 the
 * model itself (the one the settings select).
 */
public final class ModelActivityInitializer implements Function0<Object> {
    private final ModelActivity activity;
    private final byte kind;

    public ModelActivityInitializer(ModelActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            return activity.modelRepository.isVerified(activity.getModel());
        }
        return PreferenceReader.selectedModel(activity);
    }
}
