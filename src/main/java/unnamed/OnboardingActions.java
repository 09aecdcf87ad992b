/*
 * Runs one onboarding action against the OnboardingActivity in activity, chosen by the id byte set
 * at construction, each time getValue is called. The actions finish onboarding, switch steps, open
 * accessibility or app settings, request the microphone permission, update the preference store,
 * start a lifecycle-scoped task or read the enable_only extra. activity must be set first, since
 * every branch uses it.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.lang.invoke.VarHandle;
import java.util.List;

import kz.ralvanix.diktant.service.DictationAccessibilityService;
import kz.ralvanix.diktant.ui.OnboardingActivity;

public final class OnboardingActions implements ValueSupplier {
    public OnboardingActivity activity;
    public final byte id;

    /**
     * Picks the branch taken in getValue and stays fixed for the object's lifetime.
     */
    public OnboardingActions(byte id) {
        this.id = id;
    }

    @Override
    public final Object getValue() {
        switch (this.id) {
            case 0: {
                // Passes the inverse of worked (the trial dictation), logged as skipped_trial.
                this.activity.finishOnboarding(!this.activity.worked);
                break;
            }
            case 1: {
                List steps = OnboardingActivity.STEPS;
                this.activity.finishOnboarding(true);
                break;
            }
            case 2: {
                List steps = OnboardingActivity.STEPS;
                // The accessibility service's flattened component name goes under the
                // fragment-args key, both directly on the intent and inside the show_fragment_args
                // bundle.
                String flattenToString = new ComponentName(this.activity, (Class)DictationAccessibilityService.class).flattenToString();
                Log.i("Diktant", "onboarding accessibility settings opened");
                Intent putExtra2 = new Intent("android.settings.ACCESSIBILITY_SETTINGS").putExtra(":settings:fragment_args_key", flattenToString);
                Bundle bundle = new Bundle();
                bundle.putString(":settings:fragment_args_key", flattenToString);
                this.activity.startActivity(putExtra2.putExtra(":settings:show_fragment_args", bundle));
                break;
            }
            case 3: {
                List steps = OnboardingActivity.STEPS;
                // When the activity reports a ready state it closes; otherwise the flow returns to
                // the enable step.
                if (this.activity.isStateReady()) {
                    this.activity.finish();
                } else {
                    this.activity.applyStep(OnboardingStep.ENABLE);
                }
                break;
            }
            case 4: {
                List steps = OnboardingActivity.STEPS;
                this.activity.applyStep(OnboardingStep.MODEL);
                break;
            }
            case 5: {
                List steps = OnboardingActivity.STEPS;
                // Opens the system details page for this app's own package.
                this.activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", this.activity.getPackageName(), null)));
                break;
            }
            case 6: {
                // Ids 6 and 7 both request the microphone permission through the same launcher.
                this.activity.settingsLauncher.launch("android.permission.RECORD_AUDIO");
                break;
            }
            case 7: {
                this.activity.settingsLauncher.launch("android.permission.RECORD_AUDIO");
                break;
            }
            case 8: {
                List steps = OnboardingActivity.STEPS;
                this.activity.applyStep(OnboardingStep.MICROPHONE);
                break;
            }
            case 9: {
                PrefsStore store = this.activity.store;
                OnboardingLambda listener = new OnboardingLambda((byte) 1);
                listener.activity = this.activity;
                // The fence orders the write of listener.activity before the listener is handed to
                // store.update.
                VarHandle.storeStoreFence();
                store.update(listener);
                // Logs the app language and dictation value after the update is requested, then
                // shows the languages step.
                Log.i("Diktant", "onboarding languages app_language=" + Checks.appLanguage(this.activity) + " dictation=" + this.activity.dictation);
                this.activity.applyStep(OnboardingStep.LANGUAGES);
                break;
            }
            case 10: {
                List steps = OnboardingActivity.STEPS;
                // Runs SuspendTask kind 5 on the activity's lifecycle scope, so the task is
                // cancelled with that lifecycle.
                Coroutines.launch$default(ComponentUtils.getLifecycleScope(this.activity), null, null, new SuspendTask(this.activity, null, (byte) 5), 3);
                break;
            }
            case 11: {
                List steps = OnboardingActivity.STEPS;
                // The only case that returns a value. It is false when the enable_only extra is
                // absent; every other case returns kotlin.Unit.INSTANCE.
                return Boolean.valueOf(this.activity.getIntent().getBooleanExtra("enable_only", false));
            }
            default: {
                List steps = OnboardingActivity.STEPS;
                // Any id outside 0 to 11, including negative bytes, finishes onboarding just like
                // id 1.
                this.activity.finishOnboarding(true);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
