/*
 * Holds an enabled flag, a CopyOnWriteArrayList of listeners and a host used for back presses.
 * Kind 1 expects a HistoryActivity host and kind 2 an OnboardingActivity; any other kind does
 * nothing on back.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import kz.ralvanix.diktant.ui.HistoryActivity;
import kz.ralvanix.diktant.ui.OnboardingActivity;

public final class ListenerHolder {

    public boolean enabled;
    public final CopyOnWriteArrayList listeners;
    public byte kind;
    public Object host;
    public ClickAction onEnabledChanged;

    /**
     * The argument becomes the initial enabled value.
     */
    public ListenerHolder(boolean synchronizedAccess) {
        this.enabled = synchronizedAccess;
        this.listeners = new CopyOnWriteArrayList();
    }

    public ListenerHolder(Object owner, byte kind) {
        this(false);
        this.kind = kind;
        this.host = owner;
    }

    /**
     * An onboarding holder starts enabled.
     */
    public ListenerHolder(OnboardingActivity owner) {
        this(true);
        this.kind = 2;
        this.host = owner;
    }

    /** A back press while enabled: kind 1 leaves History's selection mode, kind 2 steps onboarding back. */
    public final void handleOnBackPressed() {
        if (kind == 1) {
            ((HistoryActivity) host).setSelectionMode(false);
        } else if (kind == 2) {
            OnboardingActivity activity = (OnboardingActivity) host;
            ArrayList<String> shown = activity.getShownSteps();
            // Each back press removes the last shown step and applies it; once no shown step
            // remains, the activity finishes.
            if (shown.isEmpty()) {
                activity.finish();
            } else {
                activity.applyStep(OnboardingStep.valueOf(shown.remove(shown.size() - 1)));
            }
        }
    }
}
