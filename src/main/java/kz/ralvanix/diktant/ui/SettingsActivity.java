/*
 * Builds every settings screen in code rather than from a layout file. onCreate reads an optional
 * "section" intent extra and then builds one of two things: a list of every SettingSection, each
 * with a summary line, or the rows of that one section. Rows come from a few shared builders for
 * title rows, plain rows, radio rows, switch rows and slider rows. Each interactive row gets a
 * small callback object that holds this activity and the value it applies. The PrefsStore in store
 * is read for the current settings throughout, so it must be assigned before anything else. Fields
 * filled while a page is built (section labels, download flags, the excluded set, the cleanup
 * status pair and the counter rows) are what onResume uses on each resume to refresh the text on
 * screen.
 */
package kz.ralvanix.diktant.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.jvm.functions.Function1;

import kz.ralvanix.diktant.R;
import unnamed.AccessibilityUtils;
import unnamed.AudioDeviceEntry;
import unnamed.AudioDeviceType;
import unnamed.BaseActivity;
import unnamed.BooleanAction;
import unnamed.Checks;
import unnamed.CleanupSettings;
import unnamed.ClickAction;
import unnamed.CollectionUtils;
import unnamed.CommonUtils;
import unnamed.CompatUtils;
import unnamed.ComponentUtils;
import unnamed.CountSnapshot;
import unnamed.DictationLanguage;
import unnamed.EnumIterator;
import unnamed.EnumList;
import unnamed.Errors;
import unnamed.FileItem2;
import unnamed.HoldSubmode;
import unnamed.KeyPressType;
import unnamed.LanguageOption;
import unnamed.LanguageOptions;
import unnamed.ListFactory;
import unnamed.ListUtils;
import unnamed.ModelCatalog;
import unnamed.ModelItem;
import unnamed.ModelStatus;
import unnamed.ModelStore;
import unnamed.SettingsRowClickListener;
import unnamed.RadioIndicator;
import unnamed.RecognitionState;
import unnamed.RecordingLimits;
import unnamed.ViewClickHandler;
import unnamed.BackgroundTask;
import unnamed.SettingSection;
import unnamed.Settings2;
import unnamed.SettingsCallback;
import unnamed.SettingsClickListener;
import unnamed.SettingsReloadCoroutine;
import unnamed.SettingsSlider;
import unnamed.PrefsStore;
import unnamed.ProfileInstallerManager;
import unnamed.ShapeLayer;
import unnamed.SliderAccessibilityHelper;
import unnamed.SettingsLabelUpdater;
import kotlin.ranges.IntRange;
import unnamed.SliderTask;
import kotlinx.coroutines.flow.MutableStateFlow;
import unnamed.StateHolder;
import unnamed.Styleables;
import unnamed.ToggleListener;
import unnamed.SwitchMaps;
import unnamed.SwitchView;
import unnamed.TriggerAction;
import unnamed.UiTaskCoroutine;
import unnamed.ValueAction;
import unnamed.ValuePair;
import unnamed.WordDictionary;

/**
 * Activity for one settings page, chosen from the intent; each instance builds its whole view tree
 * once in onCreate and only refreshes text afterwards.
 */
public final class SettingsActivity extends BaseActivity {

   public static final int NONE;
   /**
    * Cleanup model status paired with whether the model is ready. It is set only when the main
    * list or the TEXT page is built, and onResume passes it to the reload coroutine.
    */
   public ValuePair modelPair;
   /**
    * One summary string per SettingSection, in ENTRIES order. It is set only on the main list page
    * and stays null on every section page.
    */
   public ArrayList itemLabels;
   /**
    * One downloaded flag per row of the model list, in SUPPORTED_MODELS order. It is set only on
    * the model page, and when it is non-null onResume also builds the language-adjusted model list
    * for the reload.
    */
   public ArrayList enabledFlags;
   /**
    * The excluded-keys set shown on the trigger page. It is assigned only there and stays null on
    * every other page.
    */
   public Set selectedSet;
   /** Row whose summary shows the word counters; refreshed in onResume. */
   public LinearLayout primaryRow;
   /**
    * Abbreviations row whose summary shows the abbreviation count. It is assigned together with
    * primaryRow on the text page and is null elsewhere.
    */
   public LinearLayout secondaryRow;
   /**
    * Settings store obtained in onCreate. Every method that reads settings checks it first and
    * throws through Checks.throwUninitialized while it is still null.
    */
   public PrefsStore store;

   static {
      NONE = 0;
   }

   /** Returns the summary text of a row built by createPlainRow, if any. */
   public static TextView findCountView(LinearLayout layout) {
      View row;
      if (layout != null) {
         // Child 0 is the vertical text column that createPlainRow and createTitleRow add first. A
         // null layout, or a first child that is not a LinearLayout, yields null instead of
         // throwing.
         row = layout.getChildAt(0);
      } else {
         row = null;
      }
      ViewGroup group;
      if (row instanceof LinearLayout) {
         group = (LinearLayout) row;
      } else {
         group = null;
      }
      View summary;
      if (group != null) {
         // Index 1 exists only when the row was built with a non-null summary. That is why the
         // counter rows are created with an empty string rather than null, so a TextView is there
         // to fill.
         summary = group.getChildAt(1);
      } else {
         summary = null;
      }
      if (summary instanceof TextView) {
         return (TextView) summary;
      }
      return null;
   }

   /** Builds the summary line shown under each section on the main settings page. */
   public final ArrayList buildSectionLabels(Settings2 settings) {
      EnumList entries = SettingSection.ENTRIES;
      ArrayList labels = new ArrayList<>(CollectionUtils.sizeOrDefault(entries));
      EnumIterator iterator = new EnumIterator(entries);
      while (iterator.hasNext()) {
         // The chain below maps ordinals 0 to 5 to one label each. Any other ordinal reports
         // through Errors.reportUnexpected and makes the method return null, so a new
         // SettingSection constant needs its own branch here.
         int ordinal = ((SettingSection) iterator.next()).ordinal();
         String label;
         if (ordinal != 0) {
            if (ordinal != 1) {
               if (ordinal != 2) {
                  if (ordinal != 3) {
                     if (ordinal != 4) {
                        if (ordinal != 5) {
                           Errors.reportUnexpected();
                           return null;
                        }
                        label = getString(R.string.settings_about_list_label, "1.3.5");
                     } else {
                        label = getString(R.string.settings_history_list_label, "Lumivox");
                     }
                  } else {
                     // With no cleanup model status the plain cleanup label is used. Otherwise
                     // smart formatting reads as off only when smartSpaces and smartCase are both
                     // false, so spaces on with case off still shows the "on" label.
                     label = getString(CleanupSettings.getModelStatus(this) == null
                           ? R.string.settings_text_list_label_cleanup
                           : !settings.smartSpaces && !settings.smartCase ? R.string.settings_text_list_label_smart_off : R.string.settings_text_list_label_smart_on);
                  }
               } else {
                  // Takes the first LanguageOption whose language equals the saved dictation
                  // language. If none matches, NoSuchElementException is thrown and the main page
                  // fails to build.
                  Iterator languages = LanguageOptions.ALL.iterator();
                  LanguageOption option;
                  do {
                     if (!languages.hasNext()) {
                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                     }
                     option = (LanguageOption) languages.next();
                  } while (option.language != settings.dictationLanguage);
                  // The label is the language name, a space, a middle dot, a space, and then the
                  // name of the model that ModelCatalog.resolveModel picks for these settings.
                  label = getString(option.nameRes.intValue()) + " \u00b7 " + ModelCatalog.resolveModel(settings).name;
               }
            } else {
               // The recording summary only reflects pauseMedia and picks one of two fixed
               // strings.
               label = getString(settings.pauseMedia ? R.string.settings_recording_list_label_media_paused : R.string.settings_recording_list_label_media_plays);
            }
         } else {
            // Any triggerMode other than DOUBLE_PRESS is labelled as long press, including values
            // added to KeyPressType later.
            label = getString(settings.triggerMode == KeyPressType.DOUBLE_PRESS ? R.string.settings_trigger_double_press : R.string.settings_trigger_long_press);
         }
         // Labels are appended in ENTRIES order, and onCreate relies on that order when it zips
         // them back together with the sections.
         labels.add(label);
      }
      return labels;
   }

   /**
    * Builds a title row with a trailing SwitchView set to checked. The callback is wrapped in a
    * ToggleListener that is attached only after setChecked, so the initial state does not fire it
    * and only later check changes reach the callback.
    */
   public final LinearLayout createSwitchRow(int titleRes, boolean checked, Integer summaryRes, Function1 callback) {
      LinearLayout row = createTitleRow(titleRes, summaryRes);
      SwitchView toggle = new SwitchView(row.getContext());
      toggle.setChecked(checked);
      ToggleListener listener = new ToggleListener((byte) 1);
      listener.listener = callback;
      // The fence keeps the store into the listener's field ordered before the listener is handed
      // to the view, and the same pattern follows every callback object below.
      VarHandle.storeStoreFence();
      toggle.setOnCheckedChangeListener(listener);
      row.addView(toggle);
      return row;
   }

   /** Refreshes the dictionary and abbreviation counters shown in the text section. */
   public final void updateCounters() {
      // Reads the word dictionary through the shared profile installer manager. Its secondary flow
      // is read once, so every count below comes from the same CountSnapshot.
      WordDictionary dictionary = PrefsStore.profileInstallerManager.getProfileInstaller(this);
      CountSnapshot snapshot = (CountSnapshot) ((MutableStateFlow) dictionary.secondary).getValue();
      Iterable items = dictionary.entries;
      // Entries whose kind is RecognitionState.STOP are left out of every count, including the
      // total and the unknown count.
      ArrayList active = new ArrayList<>();
      for (Object item : items) {
         if (((ModelItem) item).kind != RecognitionState.STOP) {
            active.add(item);
         }
      }
      boolean empty = active.isEmpty();
      int unknown = 0;
      if (!empty) {
         int size = active.size();
         int index = 0;
         while (index < size) {
            Object item = active.get(index);
            index++;
            ModelItem entry = (ModelItem) item;
            // Counts active entries whose key is missing from snapshot.add. The check for a
            // negative result throws on int overflow instead of letting the count wrap around.
            if (!snapshot.add.contains(entry.key) && ++unknown < 0) {
               ListFactory.throwIndexOverflow();
               throw null;
            }
         }
      }
      List words = snapshot.words;
      // Worked case: with 3 snapshot words and 4 active entries, one of whose keys is missing from
      // add, total is 4 and the dictionary text receives 7, 4 and 3.
      int total = words.size() + unknown;
      // On pages other than the text page, primaryRow and secondaryRow are null and findCountView
      // returns null, so both setText calls are skipped.
      TextView primary = findCountView(primaryRow);
      if (primary != null) {
         Object[] args = new Object[3];
         int size = active.size();
         args[0] = words.size() + size;
         args[1] = total;
         args[2] = words.size();
         primary.setText(getString(R.string.settings_dictionary_counts, args));
      }
      TextView secondary = findCountView(secondaryRow);
      if (secondary != null) {
         secondary.setText(getString(R.string.settings_abbreviations_count, Integer.valueOf(snapshot.built.size())));
      }
   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      ProfileInstallerManager provider = PrefsStore.profileInstallerManager;
      // store must be set before any settings are read. Every page branch, getLanguageOptions and
      // onResume depend on it.
      this.store = provider.getInstaller(this);
      // The extra is matched against the enum constant names exactly, so "TEXT" selects
      // SettingSection.TEXT. An unknown name or a missing extra leaves section null and shows the
      // main list.
      String sectionKey = getIntent().getStringExtra("section");
      Object selectedModel = null;
      SettingSection section;
      if (sectionKey != null) {
         EnumList entries = SettingSection.ENTRIES;
         EnumIterator iterator = new EnumIterator(entries);
         while (true) {
            Object candidate;
            if (iterator.hasNext()) {
               candidate = iterator.next();
               if (!Checks.areEqual(((SettingSection) candidate).name(), sectionKey)) {
                  continue;
               }
            } else {
               candidate = null;
            }
            section = (SettingSection) candidate;
            break;
         }
      } else {
         section = null;
      }
      LinearLayout layout = new LinearLayout(this);
      // doublePressFlag starts at 1 and is cleared on the trigger page when the saved mode is not
      // double press. The other pages never read it.
      int doublePressFlag = 1;
      layout.setOrientation(LinearLayout.VERTICAL);
      TextView titleView = new TextView(this);
      // The title is the section's own title resource, or the screen title when the main list is
      // shown.
      titleView.setText(section != null ? section.titleRes : R.string.settings_screen_title);
      titleView.setTextSize(32.0F);
      titleView.setPadding(CommonUtils.dpToPx(this, 24), CommonUtils.dpToPx(this, 48), CommonUtils.dpToPx(this, 24), CommonUtils.dpToPx(this, 16));
      titleView.setTextColor(CommonUtils.getThemeColor(this, android.R.attr.textColorPrimary));
      layout.addView(titleView);
      // The main list needs the cleanup status for its text label, and the text page needs it for
      // its cleanup rows, so modelPair is captured only for these two. onResume later hands it to
      // the reload coroutine.
      if (section == null || section == SettingSection.TEXT) {
         modelPair = ComponentUtils.newPair(CleanupSettings.getModelStatus(this), CleanupSettings.isModelReady(this));
      }
      // A null section maps to -1, which is the main list. Otherwise SwitchMaps.sections turns the
      // ordinal into a case number, and a value with no case falls to default.
      int sectionCase = section == null ? -1 : SwitchMaps.sections[section.ordinal()];
      // 8 is View.GONE, used when the double-press slider is hidden below.
      int gone = 8;
      int modelIndex = 0;
      switch (sectionCase) {
         case -1:
            {
               PrefsStore settingsStore = this.store;
               if (settingsStore == null) {
                  Checks.throwUninitialized("store");
                  throw null;
               }
               // The labels are kept in itemLabels so onResume can refresh them. zipPairs pairs
               // each section with its label by position.
               ArrayList labels = itemLabels = buildSectionLabels(settingsStore.currentSettings());
               ArrayList pairs = ListUtils.zipPairs(SettingSection.ENTRIES, labels);
               int size = pairs.size();
               int index = 0;
               while (index < size) {
                  Object item = pairs.get(index);
                  index++;
                  ValuePair pair = (ValuePair) item;
                  SettingSection entry = (SettingSection) pair.first;
                  String summary = (String) pair.second;
                  String title = getString(entry.titleRes);
                  View row = createPlainRow(title, summary);
                  row.setClickable(true);
                  row.setBackgroundResource(getSelectableBackground());
                  // Each section row gets a ViewClickHandler whose host is this activity and whose
                  // payload is that row's SettingSection.
                  ViewClickHandler listener = new ViewClickHandler((byte) 4);
                  listener.host = this;
                  listener.payload = entry;
                  VarHandle.storeStoreFence();
                  row.setOnClickListener(listener);
                  layout.addView(row);
               }
               break;
            }
         case 1:
            {
               PrefsStore settingsStore = this.store;
               if (settingsStore == null) {
                  Checks.throwUninitialized("store");
                  throw null;
               }
               Settings2 settings = settingsStore.currentSettings();
               layout.addView(createSectionHeader(R.string.settings_trigger_mode_header));
               Integer doublePressSummary = R.string.settings_trigger_double_press_summary;
               KeyPressType triggerMode = settings.triggerMode;
               Set keys = settings.volumeKeyExceptions;
               HoldSubmode holdSubmode = settings.holdSubmode;
               KeyPressType doublePress = KeyPressType.DOUBLE_PRESS;
               // The saved mode is compared with each constant, so at most one of the two trigger
               // radios is checked. A mode that is neither leaves both unchecked.
               boolean isDoublePress = triggerMode == doublePress;
               TriggerAction doublePressAction = new TriggerAction((byte) 0);
               doublePressAction.activity = this;
               VarHandle.storeStoreFence();
               layout.addView(createRadioRow(R.string.settings_trigger_double_press, doublePressSummary, isDoublePress, doublePressAction));
               Integer longPressSummary = R.string.settings_trigger_long_press_summary;
               boolean isLongPress = triggerMode == KeyPressType.LONG_PRESS;
               TriggerAction longPressAction = new TriggerAction((byte) 1);
               longPressAction.activity = this;
               VarHandle.storeStoreFence();
               layout.addView(createRadioRow(R.string.settings_trigger_long_press, longPressSummary, isLongPress, longPressAction));
               // The shown set is kept in selectedSet so onResume passes it to the reload
               // coroutine.
               selectedSet = keys;
               String keysTitle = getString(R.string.settings_excluded_apps_title);
               String keysSummary;
               // An empty set shows the "none" text. Otherwise the elements are joined into one
               // summary through the keyLabel callback.
               if (keys.isEmpty()) {
                  keysSummary = getString(R.string.settings_excluded_apps_none);
               } else {
                  SettingsCallback keyLabel = new SettingsCallback((byte) 0);
                  keyLabel.activity = this;
                  VarHandle.storeStoreFence();
                  keysSummary = ListUtils.joinToString(keys, null, keyLabel, 31);
               }
               View keysRow = createPlainRow(keysTitle, keysSummary);
               keysRow.setClickable(true);
               SettingsRowClickListener keysClick = new SettingsRowClickListener((byte) 2);
               keysClick.activity = this;
               VarHandle.storeStoreFence();
               keysRow.setOnClickListener(keysClick);
               keysRow.setBackgroundResource(getSelectableBackground());
               layout.addView(keysRow);
               // The hold options sit in their own group so that one setVisibility call can hide
               // or show them all together.
               LinearLayout holdGroup = new LinearLayout(this);
               holdGroup.setOrientation(LinearLayout.VERTICAL);
               holdGroup.addView(createSectionHeader(R.string.settings_hold_mode_header));
               Integer pushToTalkSummary = R.string.settings_hold_push_to_talk_summary;
               boolean isPushToTalk = holdSubmode == HoldSubmode.PUSH_TO_TALK;
               TriggerAction pushToTalkAction = new TriggerAction((byte) 2);
               pushToTalkAction.activity = this;
               VarHandle.storeStoreFence();
               holdGroup.addView(createRadioRow(R.string.settings_hold_push_to_talk, pushToTalkSummary, isPushToTalk, pushToTalkAction));
               Integer startOnlySummary = R.string.settings_hold_start_only_summary;
               boolean isStartOnly = holdSubmode == HoldSubmode.START_ONLY;
               TriggerAction startOnlyAction = new TriggerAction((byte) 3);
               startOnlyAction.activity = this;
               VarHandle.storeStoreFence();
               holdGroup.addView(createRadioRow(R.string.settings_hold_start_only_title, startOnlySummary, isStartOnly, startOnlyAction));
               layout.addView(holdGroup);
               layout.addView(createSectionHeader(R.string.settings_timing_header));
               // Both sliders take their bounds from Settings2 ranges and their current values
               // from the saved settings. createSliderRow clamps a saved value that lies outside
               // its range.
               IntRange doublePressRange = Settings2.DOUBLE_PRESS_RANGE;
               int doublePressInterval = settings.doublePressWindowMs;
               SettingsCallback doublePressChange = new SettingsCallback((byte) 1);
               doublePressChange.activity = this;
               VarHandle.storeStoreFence();
               View doublePressSlider = createSliderRow(R.string.settings_double_press_interval, R.string.settings_double_press_interval_summary, doublePressRange, doublePressInterval, doublePressChange);
               layout.addView(doublePressSlider);
               IntRange delayRange = Settings2.LONG_PRESS_RANGE;
               int triggerDelay = settings.longPressThresholdMs;
               SettingsCallback delayChange = new SettingsCallback((byte) 2);
               delayChange.activity = this;
               VarHandle.storeStoreFence();
               layout.addView(createSliderRow(R.string.settings_long_press_time_label, R.string.settings_long_press_time_summary, delayRange, triggerDelay, delayChange));
               // Worked case: with LONG_PRESS saved, the flag becomes 0, holdGroup gets 0
               // (VISIBLE) and the interval slider gets 8 (GONE). With DOUBLE_PRESS saved, the
               // flag stays 1 and the two are reversed.
               if (triggerMode != doublePress) {
                  doublePressFlag = 0;
               }
               // The hold options only apply to long press, the interval slider only to double press
               holdGroup.setVisibility(doublePressFlag != 0 ? 8 : 0);
               doublePressSlider.setVisibility(doublePressFlag != 0 ? 0 : gone);
               layout.addView(createSectionHeader(R.string.settings_quick_record_header));
               boolean triggerVibration = settings.quickRecordShortcut;
               Integer vibrationSummary = R.string.settings_quick_record_summary;
               SettingsCallback vibrationChange = new SettingsCallback((byte) 3);
               vibrationChange.activity = this;
               VarHandle.storeStoreFence();
               layout.addView(createSwitchRow(R.string.settings_quick_record_title, triggerVibration, vibrationSummary, vibrationChange));
               break;
            }
         case 2:
            {
               PrefsStore settingsStore = this.store;
               if (settingsStore == null) {
                  Checks.throwUninitialized("store");
                  throw null;
               }
               Settings2 settings = settingsStore.currentSettings();
               boolean pauseMedia = settings.pauseMedia;
               Integer pauseSummary = R.string.settings_pause_media_summary;
               SettingsCallback pauseChange = new SettingsCallback((byte) 9);
               pauseChange.activity = this;
               VarHandle.storeStoreFence();
               layout.addView(createSwitchRow(R.string.settings_pause_media_title, pauseMedia, pauseSummary, pauseChange));
               layout.addView(createSectionHeader(R.string.settings_max_recording_header));
               // One radio is added per value in RecordingLimits.VALUES. The radio equal to
               // maxRecordingMin is checked, and each ValueAction carries its minutes value.
               Iterator limits = RecordingLimits.VALUES.iterator();
               while (limits.hasNext()) {
                  Object[] args = new Object[1];
                  int limit = ((Number) limits.next()).intValue();
                  args[0] = limit;
                  String label = getString(R.string.settings_max_recording_minutes, args);
                  boolean selected = settings.maxRecordingMin == limit;
                  ValueAction action = new ValueAction((byte) 0);
                  action.activity = this;
                  action.value = limit;
                  VarHandle.storeStoreFence();
                  layout.addView(createTextRadioRow(label, null, selected, action));
               }
               TextView limitHint = new TextView(this);
               limitHint.setText(R.string.settings_max_recording_hint);
               limitHint.setTextSize(13.0F);
               limitHint.setPadding(CommonUtils.dpToPx(this, 24), CommonUtils.dpToPx(this, 4), CommonUtils.dpToPx(this, 24), CommonUtils.dpToPx(this, 8));
               limitHint.setTextColor(CommonUtils.getThemeColor(this, android.R.attr.textColorSecondary));
               layout.addView(limitHint);
               // 1 = AudioManager.GET_DEVICES_INPUTS
               AudioDeviceInfo[] devices = getSystemService(AudioManager.class).getDevices(1);
               // Each input device becomes an AudioDeviceEntry holding its type and address. A
               // null address is stored as an empty string.
               int length = devices.length;
               ArrayList inputs = new ArrayList<>(length);
               for (AudioDeviceInfo info : devices) {
                  int type = info.getType();
                  String address = info.getAddress();
                  if (address == null) {
                     address = "";
                  }
                  AudioDeviceEntry entry = new AudioDeviceEntry(type, address);
                  inputs.add(entry);
               }
               // Prefer a BLE headset (type 26), then a Bluetooth SCO one (type 7)
               int count = inputs.size();
               int position = 0;
               Object found;
               int deviceType;
               // Type 7 maps to SCO, type 26 to BLE and every other type to null. This first pass
               // stops at the first BLE entry, so for types [15, 7, 26] it returns the entry at
               // index 2.
               do {
                  if (position >= count) {
                     found = null;
                     break;
                  }
                  found = inputs.get(position);
                  position++;
                  deviceType = ((AudioDeviceEntry) found).type;
               } while ((deviceType != 7 ? deviceType != 26 ? null : AudioDeviceType.BLE : AudioDeviceType.SCO) != AudioDeviceType.BLE);
               AudioDeviceEntry headset = (AudioDeviceEntry) found;
               // Only when no BLE input exists does a second pass take the first SCO input. For
               // types [15, 7] that is the type 7 entry, and with neither type present headset
               // stays null.
               if (headset == null) {
                  int scoCount = inputs.size();
                  int scoPosition = 0;
                  while (true) {
                     Object candidate;
                     if (scoPosition < scoCount) {
                        candidate = inputs.get(scoPosition);
                        scoPosition++;
                        int scoType = ((AudioDeviceEntry) candidate).type;
                        if ((scoType != 7 ? scoType != 26 ? null : AudioDeviceType.BLE : AudioDeviceType.SCO) != AudioDeviceType.SCO) {
                           continue;
                        }
                     } else {
                        candidate = null;
                     }
                     headset = (AudioDeviceEntry) candidate;
                     break;
                  }
               }
               // The microphone choice is added only when such a headset is connected while the
               // page is built. Without one, the micBluetooth setting has no row on this page.
               if (headset != null) {
                  layout.addView(createSectionHeader(R.string.settings_mic_header));
                  // There are two options, phone as false and Bluetooth as true. The radio whose
                  // value equals micBluetooth is checked, and each BooleanAction carries its
                  // value.
                  for (ValuePair option : (List<ValuePair>) ListFactory.listOf(new ValuePair[]{ComponentUtils.newPair(Boolean.FALSE, R.string.settings_mic_phone),
                        ComponentUtils.newPair(Boolean.TRUE, R.string.settings_mic_bluetooth)})) {
                     boolean preferBluetooth = (Boolean) option.first;
                     String label = getString(((Number) option.second).intValue());
                     boolean selected = settings.micBluetooth == preferBluetooth;
                     BooleanAction action = new BooleanAction();
                     action.activity = this;
                     action.value = preferBluetooth;
                     VarHandle.storeStoreFence();
                     layout.addView(createTextRadioRow(label, null, selected, action));
                  }
               }
               layout.addView(createSectionHeader(R.string.settings_auto_stop_header));
               // The auto-stop choices come from HISTORY_DAYS_CHOICES. A value of 0 gets the off
               // label and any other value is formatted with the seconds string, and the one equal
               // to autoStopS is checked.
               for (Number number : (List<Number>) Settings2.HISTORY_DAYS_CHOICES) {
                  int autoStop = number.intValue();
                  String label;
                  if (autoStop == 0) {
                     label = getString(R.string.settings_auto_stop_off);
                  } else {
                     label = getString(R.string.settings_auto_stop_seconds, Integer.valueOf(autoStop));
                  }
                  boolean selected = settings.autoStopS == autoStop;
                  ValueAction action = new ValueAction((byte) 1);
                  action.activity = this;
                  action.value = autoStop;
                  VarHandle.storeStoreFence();
                  layout.addView(createTextRadioRow(label, null, selected, action));
               }
               TextView autoStopHint = new TextView(this);
               autoStopHint.setText(R.string.settings_auto_stop_hint);
               autoStopHint.setTextSize(13.0F);
               autoStopHint.setPadding(CommonUtils.dpToPx(this, 24), CommonUtils.dpToPx(this, 4), CommonUtils.dpToPx(this, 24), CommonUtils.dpToPx(this, 8));
               autoStopHint.setTextColor(CommonUtils.getThemeColor(this, android.R.attr.textColorSecondary));
               layout.addView(autoStopHint);
               layout.addView(createSectionHeader(R.string.settings_feedback_header));
               // In this group the first switch is bound to settings.vibrate and the second to
               // settings.sound, each with its own SettingsCallback.
               boolean soundCues = settings.vibrate;
               SettingsCallback soundChange = new SettingsCallback((byte) 15);
               soundChange.activity = this;
               VarHandle.storeStoreFence();
               layout.addView(createSwitchRow(R.string.settings_cue_vibration, soundCues, null, soundChange));
               boolean hapticCues = settings.sound;
               SettingsCallback hapticChange = new SettingsCallback((byte) 16);
               hapticChange.activity = this;
               VarHandle.storeStoreFence();
               layout.addView(createSwitchRow(R.string.settings_cue_sound, hapticCues, null, hapticChange));
               break;
            }
         case 3:
            {
               PrefsStore settingsStore = this.store;
               if (settingsStore == null) {
                  Checks.throwUninitialized("store");
                  throw null;
               }
               Settings2 settings = settingsStore.currentSettings();
               layout.addView(createSectionHeader(R.string.settings_dictation_language_header));
               // One language radio is added per entry in LanguageOptions.ALL. Each BackgroundTask
               // carries that entry's DictationLanguage, and the radio matching the saved language
               // is checked.
               for (LanguageOption option : (List<LanguageOption>) LanguageOptions.ALL) {
                  DictationLanguage language = option.language;
                  int nameRes = option.nameRes.intValue();
                  Integer descriptionRes = ((Number) option.descriptionRes).intValue();
                  boolean selected = settings.dictationLanguage == language;
                  BackgroundTask action = new BackgroundTask((byte) 7);
                  action.target = this;
                  action.argument = language;
                  VarHandle.storeStoreFence();
                  layout.addView(createRadioRow(nameRes, descriptionRes, selected, action));
               }
               layout.addView(createSectionHeader(R.string.settings_model_header));
               // Looks for the saved modelId among the supported models. An id that is not in the
               // catalog falls back to DEFAULT_MODEL when deciding which radio is checked.
               Iterator models = ModelCatalog.SUPPORTED_MODELS.iterator();
               while (models.hasNext()) {
                  Object candidate = models.next();
                  if (((FileItem2) candidate).id.equals(settings.modelId)) {
                     selectedModel = candidate;
                     break;
                  }
               }
               FileItem2 current = (FileItem2) selectedModel;
               if (current == null) {
                  current = ModelCatalog.DEFAULT_MODEL;
               }
               // ModelStore is given the application context before isVerified is called on it.
               ModelStore modelStore = new ModelStore();
               modelStore.context = getApplicationContext();
               ArrayList flags = new ArrayList<>();
               // Each pair holds the catalog model and the variant from getLanguageOptions. The
               // catalog model drives the checked state and the action; the variant drives the
               // name, description and downloaded check. In English, the multilingual entry is
               // therefore shown as its English model.
               ArrayList pairs = ListUtils.zipPairs(ModelCatalog.SUPPORTED_MODELS, getLanguageOptions());
               int size = pairs.size();
               while (modelIndex < size) {
                  Object item = pairs.get(modelIndex);
                  modelIndex++;
                  ValuePair pair = (ValuePair) item;
                  FileItem2 model = (FileItem2) pair.first;
                  FileItem2 shown = (FileItem2) pair.second;
                  boolean downloaded = modelStore.isVerified(shown);
                  // flags gets one entry per row, in row order, and is stored in enabledFlags so
                  // the reload in onResume lines up with these rows.
                  flags.add(Boolean.valueOf(downloaded));
                  String title = shown.name;
                  String summary = getString(downloaded ? R.string.settings_model_summary_downloaded : R.string.settings_model_summary_not_downloaded, getString(shown.descriptionRes));
                  boolean selected = model.id.equals(current.id);
                  BackgroundTask action = new BackgroundTask((byte) 8);
                  action.target = this;
                  action.argument = model;
                  VarHandle.storeStoreFence();
                  layout.addView(createTextRadioRow(title, summary, selected, action));
               }
               enabledFlags = flags;
               break;
            }
         case 4:
            {
               PrefsStore settingsStore = this.store;
               if (settingsStore == null) {
                  Checks.throwUninitialized("store");
                  throw null;
               }
               Settings2 settings = settingsStore.currentSettings();
               layout.addView(createSectionHeader(R.string.settings_cleanup_header));
               ModelStatus status = CleanupSettings.getModelStatus(this);
               int usable;
               // The cleanup switch is usable only when the status is null or SWITCHED_OFF. Every
               // other status leaves usable at 0, which dims the row and disables its switch
               // below.
               if (status != null && status != ModelStatus.SWITCHED_OFF) {
                  usable = 0;
               } else {
                  usable = 1;
               }
               int statusCase;
               if (status == null) {
                  statusCase = -1;
               } else {
                  // SwitchMaps.modelStatuses turns the status into a case number. Case 1 gives the
                  // needs-model summary, 2 unsupported and 3 paused; anything else, including a
                  // null status (-1), gives the plain cleanup summary.
                  statusCase = SwitchMaps.modelStatuses[status.ordinal()];
               }
               int statusSummary = statusCase != 1 ? statusCase != 2 ? statusCase != 3 ? R.string.settings_cleanup_summary : R.string.settings_cleanup_status_paused : R.string.settings_cleanup_status_unsupported : R.string.settings_cleanup_status_needs_model;
               boolean cleanupChecked;
               if (usable != 0) {
                  Context applicationContext = getApplicationContext();
                  // A saved aiCleanup value wins when present. It is read through a store for the
                  // application context rather than through this.store.
                  Boolean override = provider.getInstaller(applicationContext).currentSettings().aiCleanup;
                  boolean useCleanup;
                  if (override != null) {
                     useCleanup = override;
                  } else {
                     // With no saved value, the switch defaults to on only when the model is ready
                     // and total memory reaches the threshold below. For example, 8 GiB with a
                     // ready model turns it on, while 6 GiB leaves it off.
                     boolean ready = CleanupSettings.isModelReady(this);
                     Context appContext = getApplicationContext();
                     long memory = CleanupSettings.getTotalMemory(appContext);
                     // On by default only with at least 7 GiB of memory
                     useCleanup = ready && memory >= 7516192768L;
                  }
                  if (useCleanup) {
                     cleanupChecked = true;
                  } else {
                     cleanupChecked = false;
                  }
               } else {
                  cleanupChecked = false;
               }
               Integer cleanupSummary = statusSummary;
               SettingsCallback cleanupChange = new SettingsCallback((byte) 14);
               cleanupChange.activity = this;
               VarHandle.storeStoreFence();
               LinearLayout cleanupRow = createSwitchRow(R.string.settings_cleanup_switch, cleanupChecked, cleanupSummary, cleanupChange);
               // An unusable row is drawn at half opacity and every SwitchView child is disabled.
               // The row itself stays in the layout so its status summary can still be read.
               if (usable == 0) {
                  cleanupRow.setAlpha(0.5F);
                  int childCount = cleanupRow.getChildCount();
                  for (int child = 0; child < childCount; child++) {
                     View childAt = cleanupRow.getChildAt(child);
                     View toggle;
                     if (childAt instanceof SwitchView) {
                        toggle = (SwitchView) childAt;
                     } else {
                        toggle = null;
                     }
                     if (toggle != null) {
                        toggle.setEnabled(false);
                     }
                  }
               }
               layout.addView(cleanupRow);
               // The download row appears when the status is NO_MODEL or the model is not ready.
               // Its summary shows the model's size in bytes formatted by
               // Formatter.formatShortFileSize.
               if (status == ModelStatus.NO_MODEL || !CleanupSettings.isModelReady(this)) {
                  String downloadTitle = getString(R.string.settings_cleanup_download_title);
                  View downloadRow = createPlainRow(downloadTitle, getString(R.string.settings_cleanup_download_size, Formatter.formatShortFileSize(this, CleanupSettings.model.sizeBytes())));
                  downloadRow.setClickable(true);
                  downloadRow.setBackgroundResource(getSelectableBackground());
                  SettingsRowClickListener downloadClick = new SettingsRowClickListener((byte) 9);
                  downloadClick.activity = this;
                  VarHandle.storeStoreFence();
                  downloadRow.setOnClickListener(downloadClick);
                  layout.addView(downloadRow);
               }
               layout.addView(createSectionHeader(R.string.settings_formatting_header));
               boolean smartSpaces = settings.smartSpaces;
               Integer smartSpacesSummary = R.string.settings_smart_spaces_summary;
               SettingsCallback smartSpacesChange = new SettingsCallback((byte) 4);
               smartSpacesChange.activity = this;
               VarHandle.storeStoreFence();
               layout.addView(createSwitchRow(R.string.settings_smart_spaces_title, smartSpaces, smartSpacesSummary, smartSpacesChange));
               boolean smartCase = settings.smartCase;
               Integer smartCaseSummary = R.string.settings_smart_case_summary;
               SettingsCallback smartCaseChange = new SettingsCallback((byte) 6);
               smartCaseChange.activity = this;
               VarHandle.storeStoreFence();
               layout.addView(createSwitchRow(R.string.settings_smart_case_title, smartCase, smartCaseSummary, smartCaseChange));
               boolean autoCapitalize = settings.smartParagraphs;
               Integer capitalizeSummary = R.string.settings_paragraphs_summary;
               SettingsCallback capitalizeChange = new SettingsCallback((byte) 7);
               capitalizeChange.activity = this;
               VarHandle.storeStoreFence();
               layout.addView(createSwitchRow(R.string.settings_paragraphs_title, autoCapitalize, capitalizeSummary, capitalizeChange));
               // The voice-commands switch is added for every dictation language except EN.
               if (settings.dictationLanguage != DictationLanguage.EN) {
                  boolean languageFixes = settings.voiceCommands;
                  Integer languageFixesSummary = R.string.settings_voice_commands_summary;
                  SettingsCallback languageFixesChange = new SettingsCallback((byte) 8);
                  languageFixesChange.activity = this;
                  VarHandle.storeStoreFence();
                  layout.addView(createSwitchRow(R.string.settings_voice_commands_title, languageFixes, languageFixesSummary, languageFixesChange));
               }
               boolean useDictionary = settings.replacements;
               Integer dictionarySummary = R.string.settings_dictionary_switch_summary;
               SettingsCallback dictionaryChange = new SettingsCallback((byte) 10);
               dictionaryChange.activity = this;
               VarHandle.storeStoreFence();
               layout.addView(createSwitchRow(R.string.settings_dictionary_switch, useDictionary, dictionarySummary, dictionaryChange));
               String dictionaryTitle = getString(R.string.settings_dictionary_edit);
               // Passing an empty summary makes createPlainRow add a summary TextView, which
               // updateCounters later fills through findCountView.
               LinearLayout dictionaryRow = createPlainRow(dictionaryTitle, "");
               dictionaryRow.setClickable(true);
               dictionaryRow.setBackgroundResource(getSelectableBackground());
               SettingsRowClickListener dictionaryClick = new SettingsRowClickListener((byte) 7);
               dictionaryClick.activity = this;
               VarHandle.storeStoreFence();
               dictionaryRow.setOnClickListener(dictionaryClick);
               // primaryRow and secondaryRow must both be assigned before the updateCounters call
               // below, or their summaries stay empty until the next resume.
               primaryRow = dictionaryRow;
               layout.addView(dictionaryRow);
               boolean useAbbreviations = settings.myWords;
               Integer abbreviationsSummary = R.string.settings_abbreviations_switch_summary;
               SettingsCallback abbreviationsChange = new SettingsCallback((byte) 11);
               abbreviationsChange.activity = this;
               VarHandle.storeStoreFence();
               layout.addView(createSwitchRow(R.string.settings_abbreviations_switch, useAbbreviations, abbreviationsSummary, abbreviationsChange));
               String abbreviationsTitle = getString(R.string.settings_abbreviations_edit);
               LinearLayout abbreviationsRow = createPlainRow(abbreviationsTitle, "");
               abbreviationsRow.setClickable(true);
               abbreviationsRow.setBackgroundResource(getSelectableBackground());
               SettingsRowClickListener abbreviationsClick = new SettingsRowClickListener((byte) 8);
               abbreviationsClick.activity = this;
               VarHandle.storeStoreFence();
               abbreviationsRow.setOnClickListener(abbreviationsClick);
               secondaryRow = abbreviationsRow;
               layout.addView(abbreviationsRow);
               updateCounters();
               layout.addView(createSectionHeader(R.string.settings_tidy_header));
               // The three tidy switches are bound in order to removeStutter, removeFillers and
               // removeFillersMore.
               boolean cleanupFillers = settings.removeStutter;
               Integer fillersSummary = R.string.settings_remove_repeats_summary;
               SettingsCallback fillersChange = new SettingsCallback((byte) 12);
               fillersChange.activity = this;
               VarHandle.storeStoreFence();
               layout.addView(createSwitchRow(R.string.settings_remove_repeats, cleanupFillers, fillersSummary, fillersChange));
               boolean cleanupRepeats = settings.removeFillers;
               Integer repeatsSummary = R.string.settings_remove_fillers_summary;
               SettingsCallback repeatsChange = new SettingsCallback((byte) 13);
               repeatsChange.activity = this;
               VarHandle.storeStoreFence();
               layout.addView(createSwitchRow(R.string.settings_remove_fillers_title, cleanupRepeats, repeatsSummary, repeatsChange));
               boolean cleanupFormatting = settings.removeFillersMore;
               Integer formattingSummary = R.string.settings_remove_hedges_summary;
               SettingsCallback formattingChange = new SettingsCallback((byte) 5);
               formattingChange.activity = this;
               VarHandle.storeStoreFence();
               layout.addView(createSwitchRow(R.string.settings_remove_hedges, cleanupFormatting, formattingSummary, formattingChange));
               break;
            }
         case 5:
            {
               PrefsStore settingsStore = this.store;
               if (settingsStore == null) {
                  Checks.throwUninitialized("store");
                  throw null;
               }
               Settings2 settings = settingsStore.currentSettings();
               layout.addView(createSectionHeader(R.string.settings_history_header));
               boolean saveHistory = settings.historyEnabled;
               Integer historySummary = R.string.settings_history_summary;
               SettingsCallback historyChange = new SettingsCallback((byte) 17);
               historyChange.activity = this;
               VarHandle.storeStoreFence();
               layout.addView(createSwitchRow(R.string.settings_history_switch, saveHistory, historySummary, historyChange));
               layout.addView(createSectionHeader(R.string.settings_history_audio_header));
               // Retention choices come from AUTO_DELETE_DAYS. A positive value is shown as that
               // many days, zero or a negative value as kept forever, and the value equal to
               // historyAudioDays is checked.
               for (Number number : (List<Number>) Settings2.AUTO_DELETE_DAYS) {
                  int retention = number.intValue();
                  String label;
                  if (retention > 0) {
                     label = getString(R.string.settings_history_audio_days, Integer.valueOf(retention));
                  } else {
                     label = getString(R.string.settings_history_audio_forever);
                  }
                  boolean selected = settings.historyAudioDays == retention;
                  ValueAction action = new ValueAction((byte) 2);
                  action.activity = this;
                  action.value = retention;
                  VarHandle.storeStoreFence();
                  layout.addView(createTextRadioRow(label, null, selected, action));
               }
               TextView retentionHint = new TextView(this);
               retentionHint.setText(R.string.settings_history_audio_hint);
               retentionHint.setTextSize(13.0F);
               retentionHint.setPadding(CommonUtils.dpToPx(this, 24), CommonUtils.dpToPx(this, 4), CommonUtils.dpToPx(this, 24), CommonUtils.dpToPx(this, 8));
               retentionHint.setTextColor(CommonUtils.getThemeColor(this, android.R.attr.textColorSecondary));
               layout.addView(retentionHint);
               // The clear and reset rows are built from resources with summaries and get click
               // listeners. The storage row added after them has neither a listener nor a
               // clickable state.
               View firstActionRow = createTitleRow(R.string.settings_history_clear, R.string.settings_history_clear_summary);
               firstActionRow.setClickable(true);
               firstActionRow.setBackgroundResource(getSelectableBackground());
               SettingsRowClickListener firstActionClick = new SettingsRowClickListener((byte) 0);
               firstActionClick.activity = this;
               VarHandle.storeStoreFence();
               firstActionRow.setOnClickListener(firstActionClick);
               layout.addView(firstActionRow);
               View secondActionRow = createTitleRow(R.string.settings_reset_title, R.string.settings_reset_summary);
               secondActionRow.setClickable(true);
               secondActionRow.setBackgroundResource(getSelectableBackground());
               SettingsRowClickListener secondActionClick = new SettingsRowClickListener((byte) 1);
               secondActionClick.activity = this;
               VarHandle.storeStoreFence();
               secondActionRow.setOnClickListener(secondActionClick);
               layout.addView(secondActionRow);
               layout.addView(createSectionHeader(R.string.settings_storage_header));
               layout.addView(createTitleRow(R.string.settings_storage_title, Integer.valueOf(R.string.settings_storage_summary)));
               break;
            }
         case 6:
            {
               ImageView icon = new ImageView(this);
               icon.setImageResource(R.drawable.ic_logo);
               int iconWidth = CommonUtils.dpToPx(this, 48);
               int iconHeight = CommonUtils.dpToPx(this, 48);
               ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(iconWidth, iconHeight);
               params.setMargins(CommonUtils.dpToPx(this, 24), CommonUtils.dpToPx(this, 8), CommonUtils.dpToPx(this, 24), CommonUtils.dpToPx(this, 8));
               icon.setLayoutParams(params);
               layout.addView(icon);
               String version = getString(R.string.settings_about_version, "1.3.5");
               layout.addView(createPlainRow(version, null));
               // infoGroup and detailsGroup start empty and are handed, together with this
               // activity, to a UiTaskCoroutine launched through the lifecycle scope helper.
               // infoGroup is added before the device-check label, and detailsGroup is added after
               // it.
               LinearLayout infoGroup = new LinearLayout(this);
               infoGroup.setOrientation(LinearLayout.VERTICAL);
               layout.addView(infoGroup);
               LinearLayout detailsGroup = new LinearLayout(this);
               detailsGroup.setOrientation(LinearLayout.VERTICAL);
               detailsGroup.setPadding(CommonUtils.dpToPx(this, 24), 0, CommonUtils.dpToPx(this, 24), CommonUtils.dpToPx(this, 8));
               layout.addView(CommonUtils.createLabelView(this, R.string.about_device_check_title));
               layout.addView(detailsGroup);
               CompatUtils.launchCoroutine(ComponentUtils.lifecycleScopeOf(this), null, null, new UiTaskCoroutine(this, detailsGroup, infoGroup, null, (byte) 6), 3);
               String firstTitle = getString(R.string.about_diagnostics_title);
               View firstRow = createPlainRow(firstTitle, getString(R.string.about_diagnostics_summary));
               firstRow.setClickable(true);
               firstRow.setBackgroundResource(getSelectableBackground());
               SettingsRowClickListener firstClick = new SettingsRowClickListener((byte) 3);
               firstClick.activity = this;
               VarHandle.storeStoreFence();
               firstRow.setOnClickListener(firstClick);
               layout.addView(firstRow);
               String secondTitle = getString(R.string.licenses_about_title);
               View secondRow = createPlainRow(secondTitle, null);
               secondRow.setClickable(true);
               secondRow.setBackgroundResource(getSelectableBackground());
               SettingsRowClickListener secondClick = new SettingsRowClickListener((byte) 4);
               secondClick.activity = this;
               VarHandle.storeStoreFence();
               secondRow.setOnClickListener(secondClick);
               layout.addView(secondRow);
               String thirdTitle = getString(R.string.settings_about_contact_support);
               View thirdRow = createPlainRow(thirdTitle, getString(R.string.support_email_address));
               thirdRow.setClickable(true);
               thirdRow.setBackgroundResource(getSelectableBackground());
               SettingsRowClickListener thirdClick = new SettingsRowClickListener((byte) 5);
               thirdClick.activity = this;
               VarHandle.storeStoreFence();
               thirdRow.setOnClickListener(thirdClick);
               layout.addView(thirdRow);
               // The privacy row only shows text and has no click listener.
               String infoTitle = getString(R.string.about_privacy_title);
               layout.addView(createPlainRow(infoTitle, getString(R.string.about_privacy_summary)));
               String lastTitle = getString(R.string.settings_app_language);
               View lastRow = createPlainRow(lastTitle, getString(R.string.settings_app_language_summary));
               lastRow.setClickable(true);
               lastRow.setBackgroundResource(getSelectableBackground());
               SettingsRowClickListener lastClick = new SettingsRowClickListener((byte) 6);
               lastClick.activity = this;
               VarHandle.storeStoreFence();
               lastRow.setOnClickListener(lastClick);
               layout.addView(lastRow);
               break;
            }
         // A case number with no branch reports through Errors.reportUnexpected and returns before
         // setContentView, so no page content is set.
         default:
            Errors.reportUnexpected();
            return;
      }
      // The whole page sits inside one ScrollView. Its id lets the platform save and restore the
      // scroll position when the activity is recreated.
      ScrollView scrollView = new ScrollView(this);
      scrollView.setId(R.id.settings_scroll);
      scrollView.setBackgroundColor(CommonUtils.getThemeColor(this, android.R.attr.colorBackground));
      scrollView.addView(layout);
      unnamed.MatchUtils.applyWindowInsets(scrollView);
      setContentView(scrollView);
   }

   @Override
   public final void onResume() {
      super.onResume();
      // Counters refresh on every resume of the text page, because primaryRow is set only there.
      if (primaryRow != null) {
         updateCounters();
      }
      ArrayList labels = itemLabels;
      ArrayList flags = enabledFlags;
      ValuePair pair = modelPair;
      Set keys = selectedSet;
      // The recording, history and about pages set none of these four fields and stop here, so no
      // reload coroutine is launched for them.
      if (labels == null && flags == null && pair == null && keys == null) {
         return;
      }
      PrefsStore settingsStore = this.store;
      if (settingsStore == null) {
         Checks.throwUninitialized("store");
         throw null;
      }
      Settings2 settings = settingsStore.currentSettings();
      // The language-adjusted model list is built only when the model page's flags exist;
      // otherwise the coroutine gets null. The settings passed to it are read at resume time, not
      // the values onCreate used.
      ArrayList models = flags != null ? getLanguageOptions() : null;
      CompatUtils.launchCoroutine(ComponentUtils.lifecycleScopeOf(this), null, null, new SettingsReloadCoroutine(this, keys, settings, labels, flags, models, pair, null), 3);
   }

   /**
    * Builds a resource-titled row with a trailing RadioIndicator. The indicator is not clickable,
    * so taps reach the row, whose SettingsClickListener receives the initial checked state and the
    * action to run.
    */
   public final LinearLayout createRadioRow(int titleRes, Integer summaryRes, boolean checked, ClickAction action) {
      LinearLayout row = createTitleRow(titleRes, summaryRes);
      RadioIndicator radio = new RadioIndicator(row.getContext(), null);
      radio.setChecked(checked);
      radio.setClickable(false);
      row.addView(radio);
      row.setClickable(true);
      SettingsClickListener listener = new SettingsClickListener((byte) 1);
      listener.confirmed = checked;
      listener.action = action;
      VarHandle.storeStoreFence();
      row.setOnClickListener(listener);
      row.setBackgroundResource(getSelectableBackground());
      return row;
   }

   /**
    * Works like createRadioRow but takes ready title and summary strings, so a null summary leaves
    * out the second line. Its SettingsClickListener is constructed with a different argument.
    */
   public final LinearLayout createTextRadioRow(String title, String summary, boolean checked, ClickAction action) {
      LinearLayout row = createPlainRow(title, summary);
      RadioIndicator radio = new RadioIndicator(row.getContext(), null);
      radio.setChecked(checked);
      radio.setClickable(false);
      row.addView(radio);
      row.setClickable(true);
      SettingsClickListener listener = new SettingsClickListener((byte) 0);
      listener.confirmed = checked;
      listener.action = action;
      VarHandle.storeStoreFence();
      row.setOnClickListener(listener);
      row.setBackgroundResource(getSelectableBackground());
      return row;
   }

   /**
    * Builds a horizontal row whose first child is a vertical text column with width 0 and weight
    * 1, so the column takes the leftover width and any widget added later sits at the right edge.
    * The -2 height is WRAP_CONTENT, and a null summaryRes leaves only the title.
    */
   public final LinearLayout createTitleRow(int titleRes, Integer summaryRes) {
      LinearLayout texts = new LinearLayout(this);
      texts.setOrientation(LinearLayout.VERTICAL);
      texts.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
      TextView title = new TextView(this);
      title.setText(titleRes);
      title.setTextSize(17.0F);
      title.setTextColor(CommonUtils.getThemeColor(this, android.R.attr.textColorPrimary));
      texts.addView(title);
      if (summaryRes != null) {
         TextView summary = new TextView(this);
         summary.setText(summaryRes.intValue());
         summary.setTextSize(13.0F);
         summary.setTextColor(CommonUtils.getThemeColor(this, android.R.attr.textColorSecondary));
         summary.setPadding(0, CommonUtils.dpToPx(this, 2), 0, 0);
         texts.addView(summary);
      }
      LinearLayout row = new LinearLayout(this);
      row.setOrientation(LinearLayout.HORIZONTAL);
      row.setGravity(Gravity.CENTER_VERTICAL);
      row.setPadding(CommonUtils.dpToPx(this, 24), CommonUtils.dpToPx(this, 12), CommonUtils.dpToPx(this, 24), CommonUtils.dpToPx(this, 12));
      row.addView(texts);
      return row;
   }

   /**
    * Builds the same layout as createTitleRow from ready strings. A null summary adds no second
    * TextView, while an empty string adds one, and findCountView depends on that difference.
    */
   public final LinearLayout createPlainRow(String titleText, String summaryText) {
      LinearLayout texts = new LinearLayout(this);
      texts.setOrientation(LinearLayout.VERTICAL);
      texts.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
      TextView title = new TextView(this);
      title.setText(titleText);
      title.setTextSize(17.0F);
      title.setTextColor(CommonUtils.getThemeColor(this, android.R.attr.textColorPrimary));
      texts.addView(title);
      if (summaryText != null) {
         TextView summary = new TextView(this);
         summary.setText(summaryText);
         summary.setTextSize(13.0F);
         summary.setTextColor(CommonUtils.getThemeColor(this, android.R.attr.textColorSecondary));
         summary.setPadding(0, CommonUtils.dpToPx(this, 2), 0, 0);
         texts.addView(summary);
      }
      LinearLayout row = new LinearLayout(this);
      row.setOrientation(LinearLayout.HORIZONTAL);
      row.setGravity(Gravity.CENTER_VERTICAL);
      row.setPadding(CommonUtils.dpToPx(this, 24), CommonUtils.dpToPx(this, 12), CommonUtils.dpToPx(this, 24), CommonUtils.dpToPx(this, 12));
      row.addView(texts);
      return row;
   }

   /**
    * Builds a section header in the theme's colorPrimary with 24 dp of padding above it. The style
    * value 1 passed to setTypeface is Typeface.BOLD.
    */
   public final TextView createSectionHeader(int textRes) {
      TextView header = new TextView(this);
      header.setText(textRes);
      header.setTextSize(14.0F);
      header.setTypeface(header.getTypeface(), 1);
      header.setTextColor(CommonUtils.getThemeColor(this, R.attr.colorPrimary));
      header.setPadding(CommonUtils.dpToPx(this, 24), CommonUtils.dpToPx(this, 24), CommonUtils.dpToPx(this, 24), CommonUtils.dpToPx(this, 8));
      return header;
   }

   /**
    * Resolves the theme's selectableItemBackground with reference resolution enabled and returns
    * its resource id for setBackgroundResource. It is resolved again on every call.
    */
   public final int getSelectableBackground() {
      TypedValue value = new TypedValue();
      getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
      return value.resourceId;
   }

   /** Lists the supported models, with the base model swapped for its English variant when dictating in English. */
   public final ArrayList getLanguageOptions() {
      Iterable models = ModelCatalog.SUPPORTED_MODELS;
      ArrayList list = new ArrayList<>(CollectionUtils.sizeOrDefault(models));
      for (FileItem2 model : (Iterable<FileItem2>) models) {
         FileItem2 baseModel = ModelCatalog.PARAKEET_V3_INT8;
         PrefsStore settingsStore = this.store;
         if (settingsStore == null) {
            Checks.throwUninitialized("store");
            throw null;
         }
         // Settings are read on every iteration, so store must already be set. For EN the
         // multilingual entry is replaced by PARAKEET_V2_INT8, and for any other language it is
         // kept. The result keeps catalog order and size, so zipping it with SUPPORTED_MODELS
         // lines up item by item.
         Settings2 settings = settingsStore.currentSettings();
         FileItem2 multilingual = ModelCatalog.PARAKEET_V3_INT8;
         if (model.equals(multilingual)) {
            DictationLanguage language = settings.dictationLanguage;
            if (language == DictationLanguage.EN) {
               model = ModelCatalog.PARAKEET_V2_INT8;
            } else {
               model = multilingual;
            }
         }
         list.add(model);
      }
      return list;
   }

   /**
    * Stacks a label, a summary and a slider. The slider is built and styled field by field, then
    * bound to range with a step of 50, set to the clamped value, and given a listener that
    * rewrites the label and forwards changes to callback.
    */
   public final LinearLayout createSliderRow(int labelRes, int summaryRes, IntRange range, int value, Function1 callback) {
      LinearLayout layout = new LinearLayout(this);
      layout.setOrientation(LinearLayout.VERTICAL);
      layout.setPadding(CommonUtils.dpToPx(this, 24), CommonUtils.dpToPx(this, 12), CommonUtils.dpToPx(this, 24), CommonUtils.dpToPx(this, 12));
      TextView label = new TextView(this);
      // The label is first formatted with the raw value, before clamping. Later changes reformat
      // it through SettingsLabelUpdater with the same labelRes.
      label.setText(getString(labelRes, Integer.valueOf(value)));
      label.setTextSize(17.0F);
      label.setTextColor(CommonUtils.getThemeColor(this, android.R.attr.textColorPrimary));
      layout.addView(label);
      TextView summary = new TextView(this);
      summary.setText(summaryRes);
      summary.setTextSize(13.0F);
      summary.setTextColor(CommonUtils.getThemeColor(this, android.R.attr.textColorSecondary));
      summary.setPadding(0, CommonUtils.dpToPx(this, 2), 0, 0);
      layout.addView(summary);
      Float[] initialValues = new Float[1];
      // The slider's state is set up field by field from its styled attributes
      SettingsSlider slider = new SettingsSlider(ComponentUtils.wrapWithStyle(this, null, R.attr.sliderStyle, R.style.Widget_Diktant_Slider), null, R.attr.sliderStyle);
      slider.labels = new ArrayList<>();
      ArrayList changeListeners = slider.changeListeners = new ArrayList<>();
      slider.touchListeners = new ArrayList<>();
      slider.labelsAdded = false;
      // Thumb indexes of -1 mean no thumb is active, focused, pressed or hovered yet.
      slider.activeThumbIndex = -1;
      slider.focusedThumbIndex = -1;
      slider.dirtyConfig = false;
      slider.values = new ArrayList<>();
      slider.pressedIndex = -1;
      slider.hoveredIndex = -1;
      slider.stepSize = 0.0F;
      slider.tickVisible = true;
      slider.thumbPressed = false;
      slider.trackPath = new Path();
      slider.trackRect = new RectF();
      slider.cornerRect = new RectF();
      // The thumb drawable is also kept in thumb, so its fill color can be set and it can be
      // refreshed after the styled attributes are read.
      ShapeLayer thumb = slider.thumbDrawable = new ShapeLayer();
      slider.customThumbDrawables = Collections.EMPTY_LIST;
      slider.separationUnit = 0;
      SliderTask task = new SliderTask();
      task.slider = slider;
      VarHandle.storeStoreFence();
      slider.labelTask = task;
      Context context = slider.getContext();
      slider.inactiveTrackPaint = new Paint();
      slider.activeTrackPaint = new Paint();
      // Paint flag 1 is ANTI_ALIAS_FLAG. The clear paint uses PorterDuff CLEAR, so anything drawn
      // with it becomes transparent.
      Paint clearPaint = new Paint(1);
      slider.thumbClearPaint = clearPaint;
      Paint.Style fill = Paint.Style.FILL;
      clearPaint.setStyle(fill);
      clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
      (slider.haloPaint = new Paint(1)).setStyle(fill);
      Paint activeTicks = new Paint();
      slider.activeTicksPaint = activeTicks;
      Paint.Style stroke = Paint.Style.STROKE;
      activeTicks.setStyle(stroke);
      Paint.Cap round = Paint.Cap.ROUND;
      activeTicks.setStrokeCap(round);
      Paint inactiveTicks = new Paint();
      slider.inactiveTicksPaint = inactiveTicks;
      inactiveTicks.setStyle(stroke);
      inactiveTicks.setStrokeCap(round);
      Paint stopIndicator = new Paint();
      slider.stopIndicatorPaint = stopIndicator;
      stopIndicator.setStyle(fill);
      stopIndicator.setStrokeCap(round);
      Resources resources = context.getResources();
      // Default sizes come from dimension resources, and trackSidePadding starts out equal to its
      // default.
      slider.minTrackSidePadding = resources.getDimensionPixelSize(R.dimen.slider_min_track_side_padding);
      slider.defaultTrackSidePadding = slider.trackSidePadding = resources.getDimensionPixelOffset(R.dimen.slider_track_side_padding);
      slider.defaultThumbRadius = resources.getDimensionPixelSize(R.dimen.slider_thumb_radius);
      slider.defaultTrackHeight = resources.getDimensionPixelSize(R.dimen.slider_track_height);
      slider.defaultTickActiveRadius = resources.getDimensionPixelSize(R.dimen.slider_tick_radius);
      slider.defaultTickInactiveRadius = resources.getDimensionPixelSize(R.dimen.slider_tick_radius);
      slider.labelPadding = resources.getDimensionPixelSize(R.dimen.slider_label_padding);
      slider.defaultHaloRadius = resources.getDimensionPixelSize(R.dimen.slider_halo_radius);
      int[] textAppearances = new int[0];
      Checks.checkTheme(context, null, R.attr.sliderStyle, R.style.Widget_Diktant_Slider);
      int[] sliderAttrs = Styleables.SLIDER;
      Checks.checkTextAppearance(context, null, sliderAttrs, R.attr.sliderStyle, R.style.Widget_Diktant_Slider, textAppearances);
      // Every style value below is read from this one TypedArray, so it must be recycled only
      // after the last read.
      TypedArray array = context.obtainStyledAttributes(null, sliderAttrs, R.attr.sliderStyle, R.style.Widget_Diktant_Slider);
      slider.labelStyle = array.getResourceId(8, R.style.Widget_Diktant_SliderLabel);
      slider.valueFrom = array.getFloat(3, 0.0F);
      slider.valueTo = array.getFloat(4, 1.0F);
      // The slider starts with a single value equal to valueFrom, and that value is set before
      // stepSize is read from the style.
      initialValues[0] = slider.valueFrom;
      slider.setValues(initialValues);
      slider.stepSize = array.getFloat(2, 0.0F);
      // The minimum touch target falls back to 48 dp converted to pixels and rounded up, for
      // example 144 px at a display density of 3.
      slider.minTouchTargetSize = (int) Math.ceil(array.getDimension(9,
            (float) Math.ceil(TypedValue.applyDimension(1, 48.0F,
            slider.getContext().getResources().getDisplayMetrics()))));
      // If index 24 is set, it supplies both the inactive and active track colors; otherwise 26
      // and 25 are read separately. A missing color list falls back to the slider color resources.
      int activeTrackIndex = 24;
      int inactiveTrackIndex;
      if (array.hasValue(24)) {
         inactiveTrackIndex = 24;
      } else {
         inactiveTrackIndex = 26;
         activeTrackIndex = 25;
      }
      ColorStateList inactiveTrack = CompatUtils.getColorStateListFromArray(context, array, inactiveTrackIndex);
      slider.setTrackInactiveTintList(inactiveTrack == null ? Checks.colorStateList(context, R.color.slider_track_inactive) : inactiveTrack);
      ColorStateList activeTrack = CompatUtils.getColorStateListFromArray(context, array, activeTrackIndex);
      slider.setTrackActiveTintList(activeTrack == null ? Checks.colorStateList(context, R.color.slider_track_active) : activeTrack);
      thumb.setFillColor(CompatUtils.getColorStateListFromArray(context, array, 10));
      if (array.hasValue(14)) {
         slider.setThumbStrokeColor(CompatUtils.getColorStateListFromArray(context, array, 14));
      }
      slider.setThumbStrokeWidth(array.getDimension(15, 0.0F));
      ColorStateList halo = CompatUtils.getColorStateListFromArray(context, array, 5);
      slider.setHaloTintList(halo == null ? Checks.colorStateList(context, R.color.slider_halo) : halo);
      slider.tickVisible = array.getBoolean(23, true);
      // Tick colors follow the same rule: index 18 supplies both when it is set, otherwise 20 and
      // 19 are read, with color resources as the fallback.
      int activeTickIndex = 18;
      int inactiveTickIndex;
      if (array.hasValue(18)) {
         inactiveTickIndex = 18;
      } else {
         inactiveTickIndex = 20;
         activeTickIndex = 19;
      }
      ColorStateList inactiveTick = CompatUtils.getColorStateListFromArray(context, array, inactiveTickIndex);
      slider.setTickInactiveTintList(inactiveTick == null ? Checks.colorStateList(context, R.color.slider_tick_inactive) : inactiveTick);
      ColorStateList activeTick = CompatUtils.getColorStateListFromArray(context, array, activeTickIndex);
      slider.setTickActiveTintList(activeTick == null ? Checks.colorStateList(context, R.color.slider_tick_active) : activeTick);
      slider.setThumbTrackGapSize(array.getDimensionPixelSize(16, 0));
      slider.setTrackStopIndicatorSize(array.getDimensionPixelSize(29, 0));
      slider.setTrackInsideCornerSize(array.getDimensionPixelSize(28, 0));
      // The size read at index 13 is doubled and used as the fallback for width and height. For
      // example, 10 px gives a 20 px thumb unless index 17 or 12 is set.
      int thumbSize = array.getDimensionPixelSize(13, 0) << 1;
      int thumbWidth = array.getDimensionPixelSize(17, thumbSize);
      int thumbHeight = array.getDimensionPixelSize(12, thumbSize);
      slider.setThumbWidth(thumbWidth);
      slider.setThumbHeight(thumbHeight);
      slider.setHaloRadius(array.getDimensionPixelSize(6, 0));
      slider.setThumbElevation(array.getDimension(11, 0.0F));
      // The track height must be set before the tick radii, whose fallback is half of it with
      // integer division. For example, a 5 px track gives 2 px ticks.
      slider.setTrackHeight(array.getDimensionPixelSize(27, 0));
      slider.setTickActiveRadius(array.getDimensionPixelSize(21, slider.trackHeight / 2));
      slider.setTickInactiveRadius(array.getDimensionPixelSize(22, slider.trackHeight / 2));
      slider.setLabelBehavior(array.getInt(7, 0));
      // A false value at index 0 disables the slider, and a missing value keeps it enabled.
      if (!array.getBoolean(0, true)) {
         slider.setEnabled(false);
      }
      array.recycle();
      slider.setFocusable(true);
      slider.setClickable(true);
      thumb.refresh();
      slider.scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
      // The accessibility helper gets its own bounds rect and is installed as the slider's
      // accessibility delegate.
      SliderAccessibilityHelper helper = new SliderAccessibilityHelper(slider);
      helper.virtualViewBounds = new Rect();
      helper.slider = slider;
      VarHandle.storeStoreFence();
      slider.accessibilityHelper = helper;
      AccessibilityUtils.setDelegate(slider, helper);
      slider.accessibilityManager = (AccessibilityManager) slider.getContext().getSystemService("accessibility");
      // No attribute set is passed, so android:value can only come from the theme.
      TypedArray valueArray = obtainStyledAttributes(null, new int[]{android.R.attr.value});
      if (valueArray.hasValue(0)) {
         slider.setValue(valueArray.getFloat(0, 0.0F));
      }
      valueArray.recycle();
      // The range, step and value set here override whatever the style supplied above.
      slider.setValueFrom(range.getFirst());
      slider.setValueTo(range.getLast());
      slider.setStepSize(50.0F);
      float initial = value;
      float valueFrom = slider.getValueFrom();
      float valueTo = slider.getValueTo();
      // When the range's first value exceeds its last, an IllegalArgumentException is thrown
      // before any clamping.
      if (valueFrom > valueTo) {
         throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + valueTo
               + " is less than minimum " + valueFrom + ".");
      }
      // Clamping example: with a range of 100 to 500, a saved 700 starts the slider at 500 and a
      // saved 50 starts it at 100.
      if (initial < valueFrom) {
         initial = valueFrom;
      } else if (initial > valueTo) {
         initial = valueTo;
      }
      slider.setValue(initial);
      // The updater is added after the initial setValue, so that call does not reach it, and only
      // later slider changes update the label and reach callback.
      SettingsLabelUpdater listener = new SettingsLabelUpdater();
      listener.label = label;
      listener.activity = this;
      listener.formatResId = labelRes;
      listener.callback = callback;
      VarHandle.storeStoreFence();
      changeListeners.add(listener);
      layout.addView(slider);
      return layout;
   }
}
