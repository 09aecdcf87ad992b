/*
 * Reacts to each state emitted by a flow by updating either the main screen or the onboarding
 * screen, chosen by kind at construction. host must be set to the matching activity before the
 * first emit. Kind 0 casts it to MainActivity and any other kind casts it to OnboardingActivity,
 * so a mismatched host throws a ClassCastException. Every path returns Unit.INSTANCE.
 */
package unnamed;

import android.text.format.Formatter;
import android.widget.TextView;

import java.util.List;

import kz.ralvanix.diktant.R;
import kz.ralvanix.diktant.ui.MainActivity;
import kz.ralvanix.diktant.ui.OnboardingActivity;

public final class ActivityStateHandler implements StateCollector {

    public BaseActivity host;

    public final byte kind;

    public ActivityStateHandler(byte b) {
        kind = b;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        kotlin.Unit done = kotlin.Unit.INSTANCE;
        switch (kind) {
            case 0: {
                ExecutionState state = (ExecutionState) obj;
                HistoryStore store = PreferenceReader.defaultStore;
                MainActivity activity = (MainActivity) host;
                // The selected item is read again on each emit, so progress follows whatever the
                // user has picked at that moment.
                FileItem2 selected = PreferenceReader.read(activity);
                if (state instanceof RunningState) {
                    RecordingController controller = RecordingController.instance;
                    // Progress is shown only when the model being fetched is the selected one. A
                    // running state for any other model falls through and, being neither an error
                    // nor done, changes nothing.
                    if (Checks.areEqual(RecordingController.currentModelId(), selected.id)) {
                        TextView textView = activity.historySubtitle;
                        if (textView == null) {
                            Checks.throwUninitialized("modelSubtitle");
                            throw null;
                        }
                        Object[] args = new Object[2];
                        Progress progress = ((RunningState) state).progress;
                        // formatFileSize turns raw byte counts into readable size strings for the
                        // downloaded and total parts of the progress text.
                        Object downloadedSize = Formatter.formatFileSize(activity, progress.downloaded);
                        downloadedSize.getClass();
                        args[0] = downloadedSize;
                        Object totalSize = Formatter.formatFileSize(activity, progress.total);
                        totalSize.getClass();
                        args[1] = totalSize;
                        textView.setText(activity.getString(R.string.model_download_progress, args));
                        return done;
                    }
                }
                // A failure and a finished download both end the progress display, so the status
                // line is rebuilt.
                if ((state instanceof ErrorState) || (state instanceof DoneState)) {
                    int i = MainActivity.ZERO;
                    activity.refreshStatus();
                }
                return done;
            }
            default: {
                ExecutionState state2 = (ExecutionState) obj;
                OnboardingActivity onboarding = (OnboardingActivity) host;
                List list = OnboardingActivity.languageOptions;
                // Every state reaches the onboarding progress view before the retry check below.
                onboarding.updateProgress(state2);
                // On a failure while the TRY step is current and trial is not yet enabled, the TRY
                // step is shown again.
                if ((state2 instanceof ErrorState) && onboarding.currentStep == OnboardingStep.TRY && !onboarding.trialEnabled) {
                    onboarding.showStep(OnboardingStep.TRY);
                }
                return done;
            }
        }
    }
}
