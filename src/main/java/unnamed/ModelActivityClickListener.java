/*
 * Click handler for the model screen: action 0 starts a recording session for the activity's model
 * unless the model store reports that model as verified, and any other action launches an
 * ActivityStartup task in the activity's lifecycle scope.
 */
package unnamed;

import android.view.View;

import kz.ralvanix.diktant.ui.ModelActivity;

public final class ModelActivityClickListener implements View.OnClickListener {
    public final byte action;
    public ModelActivity activity;

    public ModelActivityClickListener(ModelActivity activity, byte action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        ModelActivity activity = this.activity;
        byte currentAction = this.action;

        if (currentAction == 0) {
            int initialFlag = ModelActivity.initialFlag;
            ModelStore modelStore = activity.modelRepository;
            // A missing store goes to Checks.fail instead of skipping the verification check.
            if (modelStore == null) {
                Checks.fail("store");
                throw null;
            }

            if (!modelStore.isVerified(activity.getModel())) {
                RecordingController recordingController = RecordingController.instance;
                RecordingController.startSession(activity, activity.getModel());
            }

            return;
        }

        int initialFlag = ModelActivity.initialFlag;
        CompatUtils.launchCoroutine(ComponentUtils.lifecycleScopeOf((activity)),
                null, null, new ActivityStartup((activity), null, (byte) 1), 3);

    }
}
