/*
 * A Function2 whose kind picks the work. Kind 0 rechecks where the dictation service should send
 * output and returns a possibly new ServiceState. It inspects the focused editable node, looks up
 * the window and input target, may redirect a folder target to the field, logs, and for a field
 * target starts a coroutine and attaches the input window id. Any other kind appends a sample
 * array to a ShortArrayBuilder receiver.
 */
package unnamed;

import android.app.KeyguardManager;
import android.util.Log;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityWindowInfo;

import kz.ralvanix.diktant.service.DictationAccessibilityService;

public final class RecheckFunction extends TaskBase implements Function2 {
    public final byte kind;

    public RecheckFunction(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        byte kind = this.kind;
        Object receiver = this.receiver;
        switch (kind) {
            case 0: {
                ServiceState state = (ServiceState) first;
                String at = (String) second;
                DictationAccessibilityService service = (DictationAccessibilityService) receiver;
                DictationAccessibilityService instance = DictationAccessibilityService.instance;
                // Without a model or a bundled one reported by PreferenceReader, the state comes
                // back unchanged.
                if (PreferenceReader.hasModel(service) || PreferenceReader.hasBundled(service)) {
                    AccessibilityNodeInfo focus = service.findEditableFocus();
                    SeenField focused;
                    if (focus != null) {
                        CharSequence packageName = focus.getPackageName();
                        // Records the focused node's package name, or null when it has none, with
                        // its password flag and msAgo 0.
                        focused = new SeenField(0L, packageName != null ? packageName.toString() : null, focus.isPassword());
                    } else {
                        focused = null;
                    }

                    // The window lookup is told whether a focused field was found.
                    Integer windowId = service.findWindowId(focused != null);
                    PrefsStore keyguard = service.keyguard;
                    // A null keyguard is reported through throwUninitialized before it is ever
                    // used.
                    if (keyguard == null) {
                        Checks.throwUninitialized("keyguard");
                        throw null;
                    }

                    boolean keyguardLocked = ((KeyguardManager) keyguard.primary).isKeyguardLocked();
                    SeenField current = service.currentInputTarget(windowId);
                    String folderName = state.folderApp;
                    // Only a folder target with a known folder app, and only while the device is
                    // not keyguard-locked, can be redirected.
                    if (folderName != null && state.target == OutputTarget.FOLDER && !keyguardLocked) {
                        // The focused field is kept only when its msAgo is 0, and current only
                        // when its app is the folder app.
                        if (focused == null || focused.msAgo != 0L) {
                            focused = null;
                        }
                        if (current == null || !Checks.areEqual(current.app, folderName)) {
                            current = null;
                        }
                        // switch to the field target when the folder's app holds a non-password input
                        if ((focused == null ? current != null : Checks.areEqual(focused.app, folderName) && !focused.password)
                                && (current == null || !current.password)) {
                            // For example, with no focused field, a current non-password target in
                            // the folder app is enough. The new state is a FIELD target for
                            // folderName, with focused == null as its fourth argument.
                            state = new ServiceState(OutputTarget.FIELD, folderName, false, focused == null, null, 44);
                        }
                    }

                    // linked is read from the state that may have just been replaced.
                    boolean linked = state.imeConfirmed;
                    OutputTarget target = state.target;
                    Log.i("Diktant", "take recheck at=" + at + " target=" + target + " linked=" + linked);
                    if (target == OutputTarget.FIELD) {
                        // For a field target, folder mode is cleared and the anchor bounds are
                        // saved before the coroutine is launched.
                        service.folderTarget = false;
                        service.focusBounds = service.getAnchorBounds();
                        CompatUtils.launchCoroutine(service.scope, null, null, new DictationSuspendTask(service, at, null, (byte) 3), 3);
                        if (linked) {
                            // When linked, the id of the input window found among the service's
                            // windows is stored in the state, or null if there is none.
                            AccessibilityWindowInfo window = DictationAccessibilityService.findInputWindow(service.getWindows());
                            state = ServiceState.withWindowId(state, window != null ? Integer.valueOf(window.getId()) : null);
                        }
                    }
                }

                return state;
            }
            default: {
                short[] samples = (short[]) first;
                // The count arrives as a Number and is narrowed to int before the append.
                int count = ((Number) second).intValue();
                ((ShortArrayBuilder) receiver).append(samples, count);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
