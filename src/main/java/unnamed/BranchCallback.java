package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kz.ralvanix.diktant.R;
import kz.ralvanix.diktant.service.DictationAccessibilityService;
import kz.ralvanix.diktant.ui.OnboardingActivity;

/**
 * A single Function1 that handles several unrelated callbacks, selected by kind. The meaning of
 * first and second depends on kind, and each branch casts them to its own types.
 */
public final class BranchCallback implements Function1 {
    public Object first;
    public Object second;
    public final byte kind;

    public BranchCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        // Every failure goes out through rethrow, so checked exceptions such as IOException reach
        // the caller unwrapped.
        try {
            byte kind = this.kind;
            boolean result = true;
            switch (kind) {
                case 0: {
                    ScreenState screenState = (ScreenState) this.first;
                    ScheduledAction scheduledAction = (ScheduledAction) this.second;
                    Throwable cause = (Throwable) value;
                    // Removes the scheduled action whatever the completion cause, including a null
                    // cause.
                    screenState.handler.removeCallbacks(scheduledAction);
                    return kotlin.Unit.INSTANCE;
                }
                case 1: {
                    AccessibilityNodeInfo excludedNode = (AccessibilityNodeInfo) this.first;
                    kotlin.jvm.internal.Ref.ObjectRef foundRef = (kotlin.jvm.internal.Ref.ObjectRef) this.second;
                    AccessibilityNodeInfo node = (AccessibilityNodeInfo) value;
                    DictationAccessibilityService dictationAccessibilityService = DictationAccessibilityService.instance;
                    node.getClass();
                    // The excluded node is skipped, so a search never returns the node it started
                    // from.
                    if (node != excludedNode && node.isEditable()) {
                        foundRef.element = node;
                    }
                    // Returns false once a node has been stored, so a walk that stops on false
                    // keeps the first match.
                    return Boolean.valueOf(foundRef.element == null);
                }
                case 2: {
                    Uri uri = (Uri) this.first;
                    Activity activity = (Activity) this.second;
                    PickerMode pickerMode = (PickerMode) value;
                    pickerMode.getClass();
                    int ordinal = pickerMode.ordinal();
                    boolean started = true;
                    Intent intent;
                    // Ordinal 0 opens the folder for viewing, and ordinal 1 opens a document
                    // picker positioned at the same uri.
                    if (ordinal == 0) {
                        intent = new Intent("android.intent.action.VIEW")
                                .setDataAndType(uri, "vnd.android.document/directory");
                    } else if (ordinal == 1) {
                        intent = new Intent("android.intent.action.OPEN_DOCUMENT")
                                .addCategory("android.intent.category.OPENABLE").setType("*/*")
                                .putExtra("android.provider.extra.INITIAL_URI", uri);
                    } else if (ordinal == 2) {
                        // Ordinal 2 starts nothing and reports false.
                        return Boolean.FALSE;
                    } else {
                        Errors.unreachable();
                        return null;
                    }
                    intent.getClass();
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException | SecurityException e) {
                        // A missing handler app or a denied launch reports false instead of
                        // throwing.
                        started = false;
                    }
                    return Boolean.valueOf(started);
                }
                case 3: {
                    OnboardingActivity onboardingActivity = (OnboardingActivity) this.first;
                    List labels = (List) this.second;
                    LinearLayout linearLayout = (LinearLayout) value;
                    List options = OnboardingActivity.languageOptions;
                    linearLayout.getClass();
                    CheckableGroup checkableGroup = new CheckableGroup(linearLayout.getContext());
                    Iterator it = labels.iterator();
                    while (it.hasNext()) {
                        // The labels are string resource ids. The items are neither clickable nor
                        // checkable, so they only display text.
                        int labelRes = ((Number) it.next()).intValue();
                        CheckableView checkableView = new CheckableView(checkableGroup.getContext());
                        checkableView.setText(labelRes);
                        checkableView.setClickable(false);
                        checkableView.setCheckable(false);
                        checkableGroup.addView(checkableView);
                    }
                    LinearLayout.LayoutParams groupParams = OnboardingActivity.createFullWidthParams(onboardingActivity);
                    groupParams.topMargin = CommonUtils.dpToPx(onboardingActivity, 12);
                    linearLayout.addView(checkableGroup, groupParams);
                    String afterLanguageText = onboardingActivity.getString(R.string.onboarding_trial_instructions);
                    afterLanguageText.getClass();
                    linearLayout.addView(onboardingActivity.createBodyView(afterLanguageText));
                    LinearLayout resultsLayout = new LinearLayout(linearLayout.getContext());
                    resultsLayout.setOrientation(LinearLayout.VERTICAL);
                    // The watcher, the stats reference and the results layout share these objects,
                    // so text changes can update the counter and the results.
                    JobHolder statsRef = new JobHolder();
                    Counter counter = new Counter();
                    counter.value = onboardingActivity.takesAtTrial;
                    TextView progressView = new TextView(linearLayout.getContext());
                    progressView.setText(R.string.onboarding_trial_worked);
                    progressView.setTextSize(15.0f);
                    progressView.setTextColor(CommonUtils.getThemeColor(onboardingActivity, R.attr.colorPrimary));
                    progressView.setPadding(0, CommonUtils.dpToPx(onboardingActivity, 8), 0, 0);
                    // The progress hint shows only when worked is set. Visibility 8 (GONE) takes
                    // it out of the layout entirely.
                    progressView.setVisibility(onboardingActivity.worked ? 0 : 8);
                    InputLayout inputLayout = new InputLayout(linearLayout.getContext(), R.attr.textInputOutlinedStyle);
                    inputLayout.setHint(onboardingActivity.getString(R.string.onboarding_trial_input_hint));
                    EditField editField = new EditField(inputLayout.getContext());
                    editField.setMinLines(3);
                    // Gravity top-start keeps typed text at the upper left of the multi-line
                    // field.
                    editField.setGravity(8388659);
                    DictationTextWatcher dictationTextWatcher = new DictationTextWatcher();
                    dictationTextWatcher.activity = onboardingActivity;
                    dictationTextWatcher.progressState = counter;
                    dictationTextWatcher.hintView = progressView;
                    dictationTextWatcher.statsState = statsRef;
                    dictationTextWatcher.container = resultsLayout;
                    // All watcher fields are stored before the watcher is attached to the field.
                    VarHandle.storeStoreFence();
                    editField.addTextChangedListener(dictationTextWatcher);
                    inputLayout.addView(editField);
                    LinearLayout.LayoutParams inputParams = OnboardingActivity.createFullWidthParams(onboardingActivity);
                    inputParams.topMargin = CommonUtils.dpToPx(onboardingActivity, 16);
                    // The addView calls run in on-screen order: group, text, input, progress hint,
                    // results, body.
                    linearLayout.addView(inputLayout, inputParams);
                    linearLayout.addView(progressView);
                    LinearLayout.LayoutParams resultsParams = OnboardingActivity.createFullWidthParams(onboardingActivity);
                    resultsParams.topMargin = CommonUtils.dpToPx(onboardingActivity, 8);
                    linearLayout.addView(resultsLayout, resultsParams);
                    if (onboardingActivity.worked) {
                        // The results are rebuilt at once only when worked is already set.
                        // Otherwise they wait for input.
                        OnboardingActivity.restartHintJob(statsRef, onboardingActivity, resultsLayout, false);
                    }
                    String bodyText = onboardingActivity.getString(R.string.onboarding_trial_body);
                    bodyText.getClass();
                    linearLayout.addView(onboardingActivity.createBodyView(bodyText));
                    return kotlin.Unit.INSTANCE;
                }
                case 4: {
                    OnboardingActivity onboardingActivity = (OnboardingActivity) this.first;
                    FileItem2 fileItem = (FileItem2) this.second;
                    LinearLayout linearLayout = (LinearLayout) value;
                    List options = OnboardingActivity.languageOptions;
                    linearLayout.getClass();
                    LinearLayout cardLayout = onboardingActivity.createCardLayout();
                    LinearLayout headerLayout = new LinearLayout(cardLayout.getContext());
                    headerLayout.setOrientation(LinearLayout.HORIZONTAL);
                    TextView nameView = new TextView(cardLayout.getContext());
                    nameView.setText(fileItem.name);
                    nameView.setTextSize(16.0f);
                    nameView.setTextColor(CommonUtils.getThemeColor(onboardingActivity, android.R.attr.textColorPrimary));
                    // Width 0 with weight 1 gives the name all the space the size label leaves
                    // over, which keeps the size at the end.
                    headerLayout.addView(nameView, new LinearLayout.LayoutParams(0, -2, 1.0f));
                    TextView sizeView = new TextView(cardLayout.getContext());
                    String formattedSize = Formatter.formatFileSize(onboardingActivity, fileItem.sizeBytes());
                    formattedSize.getClass();
                    sizeView.setText(formattedSize);
                    sizeView.setTextSize(14.0f);
                    sizeView.setTextColor(CommonUtils.getThemeColor(onboardingActivity, android.R.attr.textColorSecondary));
                    headerLayout.addView(sizeView);
                    cardLayout.addView(headerLayout);
                    String description = onboardingActivity.getString(fileItem.descriptionRes);
                    description.getClass();
                    TextView descriptionView = onboardingActivity.createBodyView(description);
                    descriptionView.setPadding(0, CommonUtils.dpToPx(onboardingActivity, 2), 0, 0);
                    cardLayout.addView(descriptionView);
                    ProgressBarView progressBarView = new ProgressBarView(cardLayout.getContext());
                    // The progress range is 0 to 1000, so half done is 500. The bar starts hidden.
                    progressBarView.setMax(1000);
                    progressBarView.setVisibility(View.GONE);
                    // The activity keeps the bar and the label so later progress updates can reach
                    // them.
                    onboardingActivity.progressBar = progressBarView;
                    LinearLayout.LayoutParams progressParams = OnboardingActivity.createFullWidthParams(onboardingActivity);
                    progressParams.topMargin = CommonUtils.dpToPx(onboardingActivity, 12);
                    cardLayout.addView(progressBarView, progressParams);
                    TextView progressLabel = onboardingActivity.createBodyView("");
                    progressLabel.setPadding(0, CommonUtils.dpToPx(onboardingActivity, 6), 0, 0);
                    onboardingActivity.progressLabel = progressLabel;
                    cardLayout.addView(progressLabel);
                    linearLayout.addView(cardLayout);
                    String downloadText = onboardingActivity.getString(R.string.onboarding_model_background_note);
                    downloadText.getClass();
                    linearLayout.addView(onboardingActivity.createBodyView(downloadText));
                    return kotlin.Unit.INSTANCE;
                }
                case 5: {
                    OnboardingActivity onboardingActivity = (OnboardingActivity) this.first;
                    String currentLanguage = (String) this.second;
                    LinearLayout linearLayout = (LinearLayout) value;
                    List options = OnboardingActivity.languageOptions;
                    linearLayout.getClass();
                    LinearLayout appLanguageCard = onboardingActivity.createCardLayout();
                    appLanguageCard.addView(onboardingActivity.createTitleView(R.string.onboarding_app_language_title));
                    ItemContainer itemContainer = new ItemContainer(appLanguageCard.getContext());
                    // One button is always checked: single selection plus required selection stops
                    // the user from clearing it.
                    itemContainer.setSingleSelection(true);
                    itemContainer.setSelectionRequired(true);
                    for (ImmutablePair pair : (List<ImmutablePair>) ListFactory.listOf(new ImmutablePair[]{PairUtils.to("ru", R.string.onboarding_app_language_ru), PairUtils.to("en", R.string.onboarding_app_language_en)})) {
                        String languageCode = (String) pair.first;
                        int labelRes = ((Number) pair.second).intValue();
                        ActionButton actionButton = new ActionButton(appLanguageCard.getContext(), null, R.attr.materialButtonOutlinedStyle);
                        actionButton.setId(View.generateViewId());
                        actionButton.setText(labelRes);
                        itemContainer.addView(actionButton, new LinearLayout.LayoutParams(0, -2, 1.0f));
                        // Only the button whose code equals currentLanguage starts checked. If
                        // nothing matches, nothing is checked at first.
                        if (languageCode.equals(currentLanguage)) {
                            itemContainer.checkItem(actionButton.getId(), true);
                        }
                        // Each click handler captures its own language code.
                        ViewClickHandler clickHandler = new ViewClickHandler((byte) 3);
                        clickHandler.payload = languageCode;
                        clickHandler.host = onboardingActivity;
                        VarHandle.storeStoreFence();
                        actionButton.setOnClickListener(clickHandler);
                    }
                    LinearLayout.LayoutParams containerParams = OnboardingActivity.createFullWidthParams(onboardingActivity);
                    containerParams.topMargin = CommonUtils.dpToPx(onboardingActivity, 8);
                    appLanguageCard.addView(itemContainer, containerParams);
                    linearLayout.addView(appLanguageCard);
                    LinearLayout dictationCard = onboardingActivity.createCardLayout();
                    dictationCard.addView(onboardingActivity.createTitleView(R.string.onboarding_dictation_language_title));
                    ArrayList rows = new ArrayList();
                    for (LanguageOption option : OnboardingActivity.languageOptions) {
                        DictationLanguage dictationLanguage = option.language;
                        int titleRes = option.nameRes;
                        int subtitleRes = option.descriptionRes;
                        CheckableRow checkableRow = new CheckableRow(dictationCard.getContext(), null);
                        // The row whose language equals the current dictation language starts
                        // checked.
                        checkableRow.setChecked(dictationLanguage == onboardingActivity.dictation);
                        // The check view ignores taps, so the whole row's click listener handles
                        // selection.
                        checkableRow.setClickable(false);
                        rows.add(PairUtils.to(dictationLanguage, checkableRow));
                        String title = onboardingActivity.getString(titleRes);
                        title.getClass();
                        String subtitle = onboardingActivity.getString(subtitleRes);
                        subtitle.getClass();
                        RowState rowState = new RowState();
                        rowState.activity = onboardingActivity;
                        rowState.language = dictationLanguage;
                        // Every RowState holds the same rows list, which fills as the loop runs,
                        // so by the time of a click it holds all rows.
                        rowState.rows = rows;
                        VarHandle.storeStoreFence();
                        LinearLayout rowLayout = new LinearLayout(onboardingActivity);
                        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                        // 16 is vertical centring, so the text block and the check mark line up.
                        rowLayout.setGravity(Gravity.CENTER_VERTICAL);
                        rowLayout.setPadding(0, CommonUtils.dpToPx(onboardingActivity, 10), 0, CommonUtils.dpToPx(onboardingActivity, 10));
                        LinearLayout textLayout = new LinearLayout(rowLayout.getContext());
                        textLayout.setOrientation(LinearLayout.VERTICAL);
                        TextView titleView = new TextView(rowLayout.getContext());
                        titleView.setText(title);
                        titleView.setTextSize(16.0f);
                        titleView.setTextColor(CommonUtils.getThemeColor(onboardingActivity, android.R.attr.textColorPrimary));
                        textLayout.addView(titleView);
                        TextView subtitleView = new TextView(rowLayout.getContext());
                        subtitleView.setText(subtitle);
                        subtitleView.setTextSize(13.0f);
                        subtitleView.setTextColor(CommonUtils.getThemeColor(onboardingActivity, android.R.attr.textColorSecondary));
                        subtitleView.setPadding(0, CommonUtils.dpToPx(onboardingActivity, 2), 0, 0);
                        textLayout.addView(subtitleView);
                        rowLayout.addView(textLayout, new LinearLayout.LayoutParams(0, -2, 1.0f));
                        rowLayout.addView(checkableRow);
                        rowLayout.setClickable(true);
                        rowLayout.setBackgroundResource(CommonUtils.getSelectableBackground(onboardingActivity));
                        ActionClickListener clickListener = new ActionClickListener((byte) 3);
                        clickListener.target = rowState;
                        VarHandle.storeStoreFence();
                        rowLayout.setOnClickListener(clickListener);
                        dictationCard.addView(rowLayout);
                    }
                    linearLayout.addView(dictationCard);
                    String hintText = onboardingActivity.getString(R.string.onboarding_languages_hint);
                    hintText.getClass();
                    TextView hintView = onboardingActivity.createBodyView(hintText);
                    hintView.setGravity(Gravity.CENTER);
                    linearLayout.addView(hintView);
                    return kotlin.Unit.INSTANCE;
                }
                case 6: {
                    AudioTakeSaver audioTakeSaver = (AudioTakeSaver) this.first;
                    String content = (String) this.second;
                    Uri uri = (Uri) value;
                    uri.getClass();
                    OutputStream stream = audioTakeSaver.context.getContentResolver().openOutputStream(uri);
                    if (stream == null) {
                        // A null stream from the resolver becomes an IOException, so the caller
                        // sees the failure.
                        throw new IOException("no output stream");
                    }
                    try {
                        byte[] bytes = content.getBytes(Encodings.textCharset);
                        bytes.getClass();
                        stream.write(bytes);
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            // On failure the stream is closed through closeFinally and the
                            // original error is thrown again.
                            CompatUtils.closeFinally(stream, e);
                        }
                    }
                    // Runs only after a successful write.
                    stream.close();
                    return kotlin.Unit.INSTANCE;
                }
                case 7: {
                    AudioTakeSaver audioTakeSaver = (AudioTakeSaver) this.first;
                    PcmAudioChunk pcmAudioChunk = (PcmAudioChunk) this.second;
                    Uri uri = (Uri) value;
                    uri.getClass();
                    // The file is opened for read and write. A null descriptor becomes an
                    // IOException.
                    ParcelFileDescriptor descriptor = audioTakeSaver.context.getContentResolver().openFileDescriptor(uri, "rw");
                    if (descriptor == null) {
                        throw new IOException("no file descriptor");
                    }
                    try {
                        byte[] data = pcmAudioChunk.data;
                        int channelCount = pcmAudioChunk.sampleRate;
                        FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
                        fileDescriptor.getClass();
                        AudioFiles.writePcm(data, channelCount, fileDescriptor);
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            // On failure the descriptor is closed through closeFinally and the
                            // original error is thrown again.
                            CompatUtils.closeFinally(descriptor, e);
                        }
                    }
                    descriptor.close();
                    return kotlin.Unit.INSTANCE;
                }
                case 8: {
                    FieldInserter controller = (FieldInserter) this.first;
                    String insertion = (String) this.second;
                    AccessibilityNodeInfo node = (AccessibilityNodeInfo) value;
                    node.getClass();
                    controller.getClass();
                    // A node counts as a target if it is editable, or if its class name ends in
                    // "EditText". A node with no class name is rejected.
                    if (!node.isEditable()) {
                        CharSequence className = node.getClassName();
                        if (className != null) {
                            String classNameText = className.toString();
                            if (classNameText == null || !StringUtils.endsWith(classNameText, "EditText", false)) {
                                result = false;
                            }
                        } else {
                            result = false;
                        }
                    }
                    if (result) {
                        if (!node.isFocused()) {
                            // Action 1 is ACTION_FOCUS. An unfocused field gets focus before any
                            // text is read or set.
                            node.performAction(AccessibilityNodeInfo.ACTION_FOCUS);
                        }
                        CharSequence text = node.getText();
                        CharSequence hintText = node.getHintText();
                        boolean showingHintText = node.isShowingHintText();
                        String fieldText = text != null ? text.toString() : null;
                        if (fieldText == null) {
                            fieldText = "";
                        }
                        // Hint text does not count as content. The field is treated as empty while
                        // the hint shows, or while its text equals the hint.
                        if (showingHintText || (hintText != null && hintText.length() != 0 && fieldText.equals(hintText.toString()))) {
                            fieldText = "";
                        }
                        // Text that the insertion is based on; stays empty when the cursor cannot be placed.
                        String currentText = "";
                        // Text with no reported selection makes the code try to place the cursor
                        // at the end, using ACTION_SET_SELECTION (131072).
                        if (fieldText.length() > 0 && node.getTextSelectionStart() < 0) {
                            int length = fieldText.length();
                            List<AccessibilityNodeInfo.AccessibilityAction> actionList = node.getActionList();
                            actionList.getClass();
                            boolean hasSetSelection = false;
                            Iterator<AccessibilityNodeInfo.AccessibilityAction> actions = actionList.iterator();
                            while (actions.hasNext()) {
                                if (actions.next().getId() == AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_SELECTION.getId()) {
                                    hasSetSelection = true;
                                    break;
                                }
                            }
                            boolean usable;
                            if (hasSetSelection) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("ACTION_ARGUMENT_SELECTION_START_INT", length);
                                bundle.putInt("ACTION_ARGUMENT_SELECTION_END_INT", length);
                                usable = node.performAction(131072, bundle);
                            } else {
                                CharSequence nodeClassName = node.getClassName();
                                // Without a selection action, the node is usable unless its class
                                // name is exactly android.widget.EditText.
                                usable = !Checks.areEqual(nodeClassName != null ? nodeClassName.toString() : null, "android.widget.EditText");
                            }
                            // When not usable, the base text stays empty, so the text that is set
                            // consists only of the formatted insertion.
                            if (usable) {
                                currentText = fieldText;
                            }
                        } else {
                            currentText = fieldText;
                        }
                        // A missing start means the end of the text, and a missing end means the
                        // same as the start. For "hello" with no selection, start and end are both
                        // 5, which appends.
                        int selectionStart = node.getTextSelectionStart() >= 0 ? node.getTextSelectionStart() : currentText.length();
                        int selectionEnd = node.getTextSelectionEnd() >= 0 ? node.getTextSelectionEnd() : selectionStart;
                        // The order is normalised and the range clamped. A selection of (4, 2)
                        // becomes start 2 and end 4, and an end of 9 on a 5-character text becomes
                        // 5.
                        int start = MathUtils.clamp(Math.min(selectionStart, selectionEnd), 0, currentText.length());
                        int end = MathUtils.clamp(Math.max(selectionStart, selectionEnd), start, currentText.length());
                        RegexWrapper regexWrapper = SmartTextFormatter.defaultPattern;
                        DecisionResult decisionResult = SmartTextFormatter.format(node.isPassword(), currentText.substring(0, start), currentText.substring(end), insertion, (TextOptions) controller.optionsProvider.invoke(), controller.smartOptions, node.isMultiLine());
                        List decisions = decisionResult.decisions;
                        String formattedText = decisionResult.text;
                        controller.smartMode = decisionResult.joinDecisions();
                        // Inserted text is not recorded for password fields, or once passwordSeen
                        // is set.
                        controller.insertedText = (!node.isPassword() && !controller.passwordSeen) ? formattedText : null;
                        controller.paragraphMode = decisions.contains("paragraphs");
                        Bundle setTextBundle = new Bundle();
                        setTextBundle.putCharSequence("ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE", StringUtils.replaceRange(start, end, currentText, formattedText).toString());
                        // 2097152 is ACTION_SET_TEXT. The whole field is replaced by the text
                        // before the selection, the insertion, and the text after it.
                        if (node.performAction(2097152, setTextBundle)) {
                            // A snapshot of the old and new text is kept only when the field is
                            // not a password field and its text could be read.
                            if (!node.isPassword() && (node.getText() != null || node.isShowingHintText())) {
                                Object settingsCompanion = PrefsStore.Companion;
                                String newText = StringUtils.replaceRange(start, end, currentText, formattedText).toString();
                                TextSnapshot textSnapshot = new TextSnapshot(currentText, newText, fieldText);
                                PrefsStore pendingCheck = new PrefsStore((byte) 13);
                                pendingCheck.primary = node;
                                pendingCheck.secondary = textSnapshot;
                                VarHandle.storeStoreFence();
                                controller.pendingNodeCheck = pendingCheck;
                            }
                            // The cursor goes after the insertion, one character earlier when
                            // "space_after" was chosen. Start 5 with a 7-character insertion gives
                            // 11.
                            int cursor = (start + formattedText.length()) - (decisions.contains("space_after") ? 1 : 0);
                            Bundle selectionBundle = new Bundle();
                            selectionBundle.putInt("ACTION_ARGUMENT_SELECTION_START_INT", cursor);
                            selectionBundle.putInt("ACTION_ARGUMENT_SELECTION_END_INT", cursor);
                            node.performAction(131072, selectionBundle);
                            return Boolean.valueOf(result);
                        }
                    }
                    // Reached when the node is not a target or ACTION_SET_TEXT fails.
                    return Boolean.FALSE;
                }
                default: {
                    FieldInserter controller = (FieldInserter) this.first;
                    ArrayList collected = (ArrayList) this.second;
                    AccessibilityNodeInfo node = (AccessibilityNodeInfo) value;
                    node.getClass();
                    // Collects nodes that are focused or that the controller accepts as edit
                    // targets.
                    if (node.isFocused() || controller.isEditableTarget(node)) {
                        collected.add(node);
                    }
                    // Returns false once 64 nodes are collected, which caps the walk.
                    return Boolean.valueOf(collected.size() < 64);
                }
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, checked ones included, leave invoke without
     * being wrapped or declared.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
