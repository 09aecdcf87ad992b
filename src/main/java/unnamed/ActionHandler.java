/*
 * Routes one Kotlin callback to four behaviours chosen by the kind byte given at construction.
 * Each case casts the target, view and extra fields, and the invoke argument, to its own types, so
 * these must be set before invoke runs. Kind 0 passes a history entry to
 * HistoryActivity.showDetails. Kind 1 reacts to a completion given as a nullable Throwable. Kind 2
 * builds onboarding's remaining-steps card. Any other kind pastes spoken text into accessibility
 * nodes through the clipboard and returns a Boolean; the other kinds return Unit.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;

import java.util.Iterator;
import java.util.List;

import kotlin.Result.Failure;
import kotlin.jvm.functions.Function1;

import kz.ralvanix.diktant.R;
import kz.ralvanix.diktant.ui.HistoryActivity;
import kz.ralvanix.diktant.ui.OnboardingActivity;

public final class ActionHandler implements Function1 {

    /**
     * Fixed for the object's lifetime; 0, 1 and 2 select their own case and every other value
     * falls to the paste branch.
     */
    public final byte kind;

    /**
     * Untyped per-kind context; a value whose runtime type does not match the cast in the selected
     * case makes invoke throw ClassCastException.
     */
    public Object target;
    public Object view;
    public Object extra;

    public ActionHandler(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        byte kind = this.kind;
        kotlin.Unit unitMarker = kotlin.Unit.INSTANCE;
        switch (kind) {
            case 0: {
                HistoryActivity activity = (HistoryActivity) this.target;
                LinearLayout container = (LinearLayout) this.view;
                AppDialog dialog = (AppDialog) this.extra;
                HistoryEntry2 entry = (HistoryEntry2) value;
                activity.showDetails(container, dialog, entry);
                return unitMarker;
            }
            case 1: {
                PrefsStore settingsStore2 = (PrefsStore) this.target;
                FileItem2 fileItem2 = (FileItem2) this.view;
                Context context = (Context) this.extra;
                Throwable error = (Throwable) value;
                // Launches only on success, meaning a null throwable, and only while the item's id
                // is still in the current settings' modelDownloadWanted set.
                if (error == null && settingsStore2.currentSettings().modelDownloadWanted.contains(fileItem2.id)) {
                    RecordingController.instance.launchIfIdle(context, fileItem2.id);
                }
                return unitMarker;
            }
            case 2: {
                OnboardingActivity activity = (OnboardingActivity) this.target;
                Facts facts = (Facts) this.view;
                FileItem2 item = (FileItem2) this.extra;
                ViewGroup group = (LinearLayout) value;
                LinearLayout section = activity.createCardLayout();
                section.addView(activity.createTitleView(R.string.onboarding_remaining_title));
                if (!facts.microphone) {
                    String string = activity.getString(R.string.onboarding_remaining_mic);
                    section.addView(activity.createBodyView(string));
                }
                ModelStore models = activity.models;
                // An unset models field is reported through Checks.throwUninitialized, and the
                // throw null that follows ends the branch either way.
                if (models == null) {
                    Checks.throwUninitialized("models");
                    throw null;
                }
                // An unverified model adds a hidden progress bar and an empty label, and both are
                // stored on the activity's progressBar and progressLabel fields.
                if (!models.isVerified(item)) {
                    String string = activity.getString(R.string.onboarding_remaining_model);
                    section.addView(activity.createBodyView(string));
                    Context context = section.getContext();
                    ProgressBarView progress = new ProgressBarView(context);
                    // A max of 1000 gives per-mille steps, so a value of 500 shows half the bar.
                    progress.setMax(1000);
                    progress.setVisibility(View.GONE);
                    activity.progressBar = progress;
                    LinearLayout.LayoutParams params = OnboardingActivity.createFullWidthParams(activity);
                    params.topMargin = DpUtils.dp(activity, 8);
                    section.addView(progress, params);
                    section.addView(activity.progressLabel = activity.createBodyView(""));
                }
                if (!facts.service) {
                    String string = activity.getString(R.string.onboarding_remaining_service);
                    section.addView(activity.createBodyView(string));
                }
                group.addView(section);
                String string = activity.getString(R.string.onboarding_remaining_note);
                group.addView(activity.createBodyView(string));
                return unitMarker;
            }
            default: {
                ClipHolder clipHolder = (ClipHolder) this.target;
                FieldInserter fieldInserter = (FieldInserter) this.view;
                String spokenText = (String) this.extra;
                List list = (List) value;
                boolean handled = true;
                boolean readable;
                // The clipboard readability probe runs once per FieldInserter; its Boolean is
                // cached in cachedState and logged, and later calls reuse it.
                Boolean cached = fieldInserter.cachedState;
                if (cached != null) {
                    readable = cached;
                } else {
                    Object probe;
                    try {
                        // Readable requires both hasPrimaryClip and a non-null primary clip; any
                        // throwable becomes a Failure, which maps to false.
                        probe = fieldInserter.getClipboardManager().hasPrimaryClip()
                                && fieldInserter.getClipboardManager().getPrimaryClip() != null;
                    } catch (Throwable error) {
                        probe = Checks.fromThrowable(error);
                    }
                    Boolean probed = (Boolean) (probe instanceof Failure ? Boolean.FALSE : probe);
                    readable = probed;
                    fieldInserter.cachedState = probed;
                    Log.i("Diktant", "clipboard readable="
                            + readable + " sdk=" + Build.VERSION.SDK_INT);
                }
                ClipData clipData;
                // The current clip, or null when unreadable or the read throws, is stored in
                // clipHolder.clip before copyToClipboard runs further down.
                if (readable) {
                    Object primaryClip;
                    try {
                        primaryClip = fieldInserter.getClipboardManager().getPrimaryClip();
                    } catch (Throwable error) {
                        primaryClip = Checks.fromThrowable(error);
                    }
                    if (primaryClip instanceof Failure) {
                        primaryClip = null;
                    }
                    clipData = (ClipData) primaryClip;
                } else {
                    clipData = null;
                }
                clipHolder.clip = clipData;
                // Only the first node supplies the selection split and the password and multi-line
                // flags; an empty list gives a null node and both flags false.
                AccessibilityNodeInfo node = (AccessibilityNodeInfo) ListUtils.firstOrNull(list);
                ValuePair selection = FieldInserter.splitTextAroundSelection(node);
                ValuePair parts;
                // Without a selection split, the prefix and suffix passed to the formatter are
                // both null.
                if (selection == null) {
                    parts = ComponentUtils.newPair(null, null);
                } else {
                    parts = selection;
                }
                String prefix = (String) parts.first;
                String suffix = (String) parts.second;
                DecisionResult result = SmartTextFormatter.format(node != null && node.isPassword(), prefix, suffix,
                        spokenText, (TextOptions) fieldInserter.optionsProvider.invoke(),
                        fieldInserter.smartOptions, node != null && node.isMultiLine());
                String text = result.text;
                // paragraphMode is set when the decisions include "paragraphs", and smartMode
                // receives the joined decision list.
                fieldInserter.paragraphMode = result.decisions.contains("paragraphs");
                fieldInserter.smartMode = result.joinDecisions();
                // Text is remembered only when no password field is involved
                String insertedText = null;
                // An empty list still stores the text unless passwordSeen is set; with nodes
                // present, the first password node ends the loop and leaves insertedText null.
                if (list.isEmpty()) {
                    if (!fieldInserter.passwordSeen) {
                        insertedText = text;
                    }
                } else {
                    Iterator it = list.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            if (((AccessibilityNodeInfo) it.next()).isPassword()) break;
                        } else {
                            if (!fieldInserter.passwordSeen) {
                                insertedText = text;
                            }
                            break;
                        }
                    }
                }
                fieldInserter.insertedText = insertedText;
                // True when any node in the list is a password field; the flag is passed on to
                // copyToClipboard.
                boolean hasPassword = false;
                if (!list.isEmpty()) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        if (((AccessibilityNodeInfo) it.next()).isPassword()) {
                            hasPassword = true;
                            break;
                        }
                    }
                }
                // When copyToClipboard returns false nothing is pasted and the method returns
                // false.
                if (fieldInserter.copyToClipboard(text, hasPassword)) {
                    // Paste into the first node that accepts either its paste action or ACTION_PASTE
                    Iterator it = list.iterator();
                    AccessibilityNodeInfo pasteTarget;
                    // An editable node without focus is focused first; then its own paste action
                    // is tried, then ACTION_PASTE, and the first success ends the loop.
                    // pasteTarget is left null when the list runs out.
                    do {
                        if (!it.hasNext()) {
                            pasteTarget = null;
                            break;
                        } else {
                            pasteTarget = (AccessibilityNodeInfo) it.next();
                            boolean focused = pasteTarget.isFocused();
                            boolean editable = fieldInserter.isTextField(pasteTarget);
                            if (!focused && editable) {
                                pasteTarget.performAction(AccessibilityNodeInfo.ACTION_FOCUS);
                            }
                            AccessibilityNodeInfo.AccessibilityAction pasteAction = FieldInserter.findPasteAction(pasteTarget);
                            if (pasteAction != null) {
                                if (pasteTarget.performAction(pasteAction.getId())) {
                                    break;
                                }
                            }
                        }
                    } while (!pasteTarget.performAction(AccessibilityNodeInfo.ACTION_PASTE));
                    if (pasteTarget == null) {
                        handled = false;
                    } else if (pasteTarget.equals(node) && selection != null) {
                        CharSequence currentText = node.getText();
                        CharSequence hintText = node.getHintText();
                        boolean showingHint = node.isShowingHintText();
                        String current = currentText == null ? null : currentText.toString();
                        if (current == null) {
                            current = "";
                        }
                        String before = "";
                        // The field's text counts as prior content only when no hint is showing
                        // and it differs from any non-empty hint; otherwise before stays empty.
                        if (!showingHint && (hintText == null || hintText.length() == 0
                                || !current.equals(hintText.toString()))) {
                            before = current;
                        }
                        // Expected field content after the paste, for example prefix "Hi ", text
                        // "there" and suffix "!" give "Hi there!".
                        String editedText = selection.first + text + selection.second;
                        TextSnapshot beforeEdit = new TextSnapshot(before, editedText, before);
                        // PrefsStore kind 13 carries the node as primary and the snapshot as
                        // secondary.
                        PrefsStore nodeCheck = new PrefsStore((byte) 13);
                        nodeCheck.primary = node;
                        nodeCheck.secondary = beforeEdit;
                        fieldInserter.pendingNodeCheck = nodeCheck;
                    }
                } else {
                    handled = false;
                }
                // False when the copy failed or no node accepted a paste, otherwise true.
                return handled;
            }
        }
    }
}
