/*
 * Holds several unrelated roles in one class. A constructor picks the role, records it in kind and
 * fills primary and secondary, and each method casts those two fields back to the types its role
 * stored. The Context constructor loads the app's SharedPreferences, migrates older schemas up to
 * 5 through one editor, and publishes a normalized Settings2 in a MutableStateFlow; update()
 * replaces that value after save() writes it back. The EditText constructor chains a MultiHandler
 * to a helper instance that owns the text watcher, and setEnabled, loadFromAttributes and
 * wrapInputConnection reach the watcher through that chain. Other roles keep an IntArray position
 * map with span items, an ArrayMap of view holder records to pooled CallbackEntry objects, a
 * bounds checker over layout children, action mode callbacks, and a seek bar whose drawables
 * tileify rebuilds.
 */
package unnamed

import android.app.KeyguardManager
import android.app.LocaleManager
import android.content.Context
import android.content.SharedPreferences
import android.graphics.BitmapShader
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Bundle
import android.os.Handler
import android.os.LocaleList
import android.os.PowerManager
import android.text.Spannable
import android.text.SpannableString
import android.text.method.KeyListener
import android.text.method.NumberKeyListener
import android.util.AttributeSet
import android.util.Log
import android.util.SparseIntArray
import android.view.ActionMode
import android.view.Menu
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.AbsSeekBar
import android.widget.EditText
import java.io.File
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Locale
import java.util.Objects
import android.util.ArrayMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The role is fixed at construction. A method called on an instance built for another role fails
 * with ClassCastException at its first cast of primary or secondary.
 */
open class PrefsStore : InputFilterHandler {
    @JvmField
    val kind: Byte
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null

    companion object {
        @JvmField
        @Volatile
        var instance: PrefsStore? = null
        @JvmField
        val PROGRESS_ATTRS = intArrayOf(android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable)
        @JvmField
        val profileInstallerManager: ProfileInstallerManager = ProfileInstallerManager()

        // Number of rows needed when items of size 1 fill rows of spanCount slots
        @JvmStatic
        fun rowCount(itemCount: Int, spanCount: Int): Int {
            // Walks the items one at a time, closing a row each time filled reaches spanCount.
            // spanCount is expected to be at least 1.
            var filled = 0
            var rows = 0
            for (index in 0 until itemCount) {
                filled++
                if (filled == spanCount) {
                    rows++
                    filled = 0
                } else if (filled > spanCount) {
                    rows++
                    filled = 1
                }
            }
            // A partly filled last row still counts. For 7 items and span 3, rows closes at items
            // 3 and 6 and filled ends at 1, so the result is 3. Zero items gives 0.
            return if (filled > 0) rows + 1 else rows
        }

        // Name -> size of the regular files directly inside dir
        @JvmStatic
        fun fileSizes(dir: File): Map<String, Long> {
            // listFiles returns null when dir is not a readable directory, which gives an empty
            // map. Subdirectories are filtered out, so their sizes are not included.
            val files = dir.listFiles() ?: return emptyMap()
            return files.filter { it.isFile }.associate { it.name to it.length() }
        }
    }

    /**
     * Leaves primary and secondary null. Callers such as the EditText constructor set them
     * afterwards.
     */
    constructor(kind: Byte) {
        this.kind = kind
    }

    /**
     * Seek bar role: loadFromAttributes branch 0 restyles this bar, and tileify keeps the first
     * bitmap it meets in secondary.
     */
    constructor(seekBar: AbsSeekBar) {
        this.kind = 0
        this.primary = seekBar
    }

    /**
     * EditText role, kind 3. A helper instance with kind 6 holds the EditText in primary and the
     * watcher in secondary. A MultiHandler pointing at that helper is stored here in secondary, so
     * later calls follow secondary.target.secondary to reach the watcher.
     */
    constructor(editText: EditText) {
        this.kind = 3
        this.primary = editText
        val handler = MultiHandler(10.toByte())
        val helper = PrefsStore(6.toByte())
        helper.primary = editText
        val watcher = SpannableTextWatcher()
        watcher.editText = editText
        // The watcher starts enabled. setEnabled compares against this flag, so setEnabled(true)
        // from loadFromAttributes changes nothing unless the style turns it off.
        watcher.enabled = true
        helper.secondary = watcher
        editText.addTextChangedListener(watcher)
        // Double-checked creation: the outer test skips the lock once the factory exists, and the
        // inner test stops two threads that both passed the outer test from each creating one.
        if (WatcherEditableFactory.instance == null) {
            synchronized(WatcherEditableFactory.LOCK) {
                if (WatcherEditableFactory.instance == null) {
                    val factory = WatcherEditableFactory()
                    try {
                        // The class is loaded with the factory's own class loader and
                        // initialize=false, so its static initializers do not run here.
                        WatcherEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher", false,
                            WatcherEditableFactory::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                        // the watcher class is optional; the factory works without it
                    }
                    WatcherEditableFactory.instance = factory
                }
            }
        }
        // Every EditText built this way shares the single factory instance.
        editText.setEditableFactory(WatcherEditableFactory.instance)
        handler.target = helper
        this.secondary = handler
    }

    /**
     * Bounds role, kind 14. One GravityMatcher is reused for every check in findViewWithinBounds
     * and isViewWithinBounds, and its fields are overwritten on each call.
     */
    constructor(callback: BoundsCallback) {
        this.kind = 14
        this.primary = callback
        val matcher = GravityMatcher()
        matcher.gravity = 0
        this.secondary = matcher
    }

    /**
     * Kind 10 fetches the keyguard and power services. Every other kind loads, migrates and
     * publishes the settings.
     */
    constructor(context: Context, kind: Byte) {
        this.kind = kind
        when (kind.toInt()) {
            10 -> {
                primary = context.getSystemService("keyguard") as KeyguardManager
                secondary = context.getSystemService("power") as PowerManager
            }
            else -> {
                // Mode 0 opens the file privately. Going through the application context keeps the
                // stored preferences from holding the passed context.
                val prefs = context.applicationContext.getSharedPreferences("diktant", 0)
                primary = prefs
                val appCtx = context.applicationContext
                // A missing schema key counts as schema 1, so files written before the key existed
                // run every migration step.
                val schema = if (prefs.contains("schema")) prefs.getInt("schema", 1) else 1
                if (schema < 5) {
                    // An empty file is a fresh install: it is stamped with schema 5 and skips
                    // migration, so every setting below falls back to its default.
                    if (prefs.all.isEmpty()) {
                        prefs.edit().putInt("schema", 5).apply()
                    } else {
                        // All migration steps queue on this one editor. Nothing is applied until
                        // the schema is stamped at the end.
                        val edit = prefs.edit()
                        // Seeds onboarding_done from the legacy welcome flag. Any migration from
                        // below schema 4 later overrides it to true.
                        var onboardingDone = prefs.getBoolean("welcome_done", false)
                        if (schema < 4) {
                            val modelId: String
                            val toneEnabled: Boolean
                            // Schema 1 derives the model choice from files on disk. Schemas 2 and
                            // 3 read it from the stored keys.
                            if (schema < 2) {
                                // v1 -> v2: fold the tone model into a flag
                                val storedModelId = prefs.getString("model_id", null)
                                val store = ModelStore()
                                store.context = appCtx.applicationContext
                                val modelsDir = store.modelsDir
                                // The tone model counts as installed only when its directory
                                // exists and is non-empty. A missing directory makes listFiles
                                // return null, which yields false.
                                val toneInstalled = if (modelsDir != null) {
                                    val toneFiles = File(modelsDir, "t-one-russian-2025-09-08").listFiles()
                                    toneFiles?.isNotEmpty() == true
                                } else {
                                    false
                                }
                                val resolvedModelId: String
                                val resolvedToneEnabled: Boolean
                                // Three cases: a stored id naming the tone model becomes the
                                // default model ("") with tone on; any other non-empty id is kept
                                // with tone off; a null or empty id becomes the default model,
                                // with tone on only if the tone files are present.
                                if (storedModelId == "t-one-russian-2025-09-08") {
                                    resolvedModelId = ""
                                    resolvedToneEnabled = true
                                } else if (storedModelId != null && !storedModelId.isEmpty()) {
                                    resolvedModelId = storedModelId
                                    resolvedToneEnabled = false
                                } else {
                                    resolvedModelId = ""
                                    resolvedToneEnabled = toneInstalled
                                }
                                val bundle = LegacyModelChoice()
                                bundle.modelId = resolvedModelId
                                bundle.toneEnabled = resolvedToneEnabled
                                toneEnabled = bundle.toneEnabled
                                modelId = bundle.modelId
                                Log.i("Diktant", "settings migrated schema=2 tone=" + toneEnabled + " model=" + modelId.ifEmpty { "default" })
                            } else {
                                // v2 -> v3: read model_id and tone_enabled
                                val storedModelId = prefs.getString("model_id", "") ?: ""
                                val storedToneEnabled = prefs.getBoolean("tone_enabled", false)
                                val bundle = LegacyModelChoice()
                                bundle.modelId = storedModelId
                                bundle.toneEnabled = storedToneEnabled
                                toneEnabled = bundle.toneEnabled
                                modelId = bundle.modelId
                            }
                            // Only schemas 1 and 2 drop min_speech_ms. After migration the loader
                            // below reads it as the default 250.
                            if (schema < 3) {
                                val edit2 = edit
                                val hadValue = if (prefs.contains("min_speech_ms")) {
                                    prefs.getInt("min_speech_ms", 0).toString()
                                } else "none"
                                edit2.remove("min_speech_ms")
                                Log.i("Diktant", "settings migrated schema=3 min_speech_ms_removed=" + hadValue)
                            }
                            // Drop the tone model and its files
                            val installedChoice = if (toneEnabled) MigratedModelChoice("", true) else MigratedModelChoice(modelId, false)
                            val store2 = ModelStore()
                            val storeContext = appCtx.applicationContext
                            store2.context = storeContext
                            val modelsDir2 = store2.modelsDir
                            val toneRootDir = if (modelsDir2 != null) File(modelsDir2, "t-one-russian-2025-09-08") else null
                            // The tone directory and its .part file both sit in the models
                            // directory. listOfNotNull drops both when modelsDir is null.
                            val partialDir = store2.modelsDir
                            val partialFile = if (partialDir != null) File(partialDir, "t-one-russian-2025-09-08.part") else null
                            val candidates = listOfNotNull(toneRootDir, partialFile)
                            // The tone model's verification record is kept apart from the model
                            // files, under filesDir/verified.
                            val verifiedPrefs = File(File(storeContext.filesDir, "verified"), "t-one-russian-2025-09-08.tsv")
                            var toneFilesRemoved = false
                            for (file in candidates) {
                                if (file.exists()) {
                                    // The delete call sits to the left of ||, so every existing
                                    // candidate is deleted even after an earlier success. The flag
                                    // ends true if any deletion succeeded.
                                    toneFilesRemoved = file.deleteRecursively() || toneFilesRemoved
                                }
                            }
                            if (verifiedPrefs.exists()) {
                                toneFilesRemoved = verifiedPrefs.delete() || toneFilesRemoved
                            }
                            ModeTag.evictCache("t-one-russian-2025-09-08")
                            // Writes the migrated model choice into the same pending editor.
                            edit.remove("tone_enabled")
                                .putString("model_id", installedChoice.modelId)
                                .putBoolean("tone_replaced", installedChoice.toneReplaced)
                                .putString("dictation_language", installedChoice.dictationLanguage.name)
                            // Pin the app language to Russian when no app locale is set and the system is not Russian
                            var appLangPinned: Boolean
                            // Any Exception, including the !! failing on a null LocaleManager, is
                            // logged and counted as not pinned, and the migration carries on.
                            try {
                                val lm = appCtx.getSystemService(LocaleManager::class.java)!!
                                // An empty system locale list gives "", which is not "ru", so in
                                // that case the app locale is pinned when none is set.
                                val sysTag = lm.systemLocales.let { if (it.isEmpty) null else it }?.get(0)?.language ?: ""
                                // For example, with no app locale and system language "en", the
                                // app locale becomes ru and the flag is true. With system "ru", or
                                // with an app locale already chosen, nothing changes.
                                if (lm.applicationLocales.isEmpty && sysTag != "ru") {
                                    lm.applicationLocales = LocaleList(Locale.forLanguageTag("ru"))
                                    appLangPinned = true
                                } else {
                                    appLangPinned = false
                                }
                            } catch (e: Exception) {
                                HashUtils.logFailure(e, "app language pin failed reason=", "Diktant")
                                appLangPinned = false
                            }
                            Log.i("Diktant", "settings migrated schema=4 tone_dropped=" + installedChoice.toneReplaced + " tone_files_removed=" + toneFilesRemoved + " dictation=" + installedChoice.dictationLanguage + " app_language_pinned=" + appLangPinned)
                            // Every migration from below schema 4 marks onboarding done, whatever
                            // the old welcome flag held.
                            onboardingDone = true
                        }
                        // Runs for every non-empty file below schema 5, renaming welcome_done to
                        // onboarding_done.
                        edit.remove("welcome_done").putBoolean("onboarding_done", onboardingDone)
                        Log.i("Diktant", "settings migrated schema=5 onboarding_done=" + onboardingDone)
                        // The schema is stamped last in the same editor. apply() updates the
                        // in-memory preferences at once, so the reads below already see the
                        // migrated values while the disk write finishes in the background.
                        edit.putInt("schema", 5).apply()
                    }
                }
                // Every setting is read with a default, so missing keys never fail. Enum names
                // that no longer exist fall back to a default.
                val sp = primary as SharedPreferences
                val triggerMode = sp.getString("trigger_mode", null)?.let {
                    // A stored name such as "FOO" makes valueOf throw, and runCatching turns that
                    // into DOUBLE_PRESS. A missing key gives the same result through the elvis
                    // operator.
                    runCatching { KeyPressType.valueOf(it) }.getOrDefault(KeyPressType.DOUBLE_PRESS)
                } ?: KeyPressType.DOUBLE_PRESS
                val doublePressWindowMs = sp.getInt("double_press_window_ms", 450)
                val longPressThresholdMs = sp.getInt("long_press_threshold_ms", 500)
                val holdSubmode = sp.getString("hold_submode", null)?.let {
                    runCatching { HoldSubmode.valueOf(it) }.getOrDefault(HoldSubmode.PUSH_TO_TALK)
                } ?: HoldSubmode.PUSH_TO_TALK
                val vibrate = sp.getBoolean("vibrate", true)
                val sound = sp.getBoolean("sound", true)
                val modelId2 = sp.getString("model_id", "") ?: ""
                val toneReplaced = sp.getBoolean("tone_replaced", false)
                val dictationLanguage = sp.getString("dictation_language", null)?.let {
                    runCatching { DictationLanguage.valueOf(it) }.getOrDefault(DictationLanguage.MIXED)
                } ?: DictationLanguage.MIXED
                val onboardingDone2 = sp.getBoolean("onboarding_done", false)
                val onboardingStep = sp.getString("onboarding_step", "") ?: ""
                // Parses the comma list that save() writes with joinToString. For example " a, ,b"
                // gives {"a","b"}, and "" gives an empty set.
                val modelWanted = (sp.getString("model_download_wanted", "") ?: "")
                    .split(',').map { it.trim() }.filter { it.length > 0 }.toSet()
                val pauseMedia = sp.getBoolean("pause_media", true)
                val smartSpaces = sp.getBoolean("smart_spaces", true)
                val smartCase = sp.getBoolean("smart_case", true)
                val smartParagraphs = sp.getBoolean("smart_paragraphs", true)
                val voiceCommands = sp.getBoolean("voice_commands", false)
                val replacements = sp.getBoolean("replacements", true)
                val myWords = sp.getBoolean("my_words", true)
                val myWordsThreshold = sp.getFloat("my_words_threshold", 0.16f)
                val maxRecordingMin = sp.getInt("max_recording_min", 3)
                val autoStopS = sp.getInt("auto_stop_s", 0)
                // A value outside Settings2.HISTORY_DAYS_CHOICES resets to 0.
                val autoStopS2 = if (autoStopS in Settings2.HISTORY_DAYS_CHOICES) autoStopS else 0
                val micBluetooth = sp.getBoolean("mic_bluetooth", false)
                // Three states: a missing key gives null, which differs from a stored false.
                // save() removes the key again when the value is null.
                val aiCleanup: Boolean? = if (sp.contains("ai_cleanup")) sp.getBoolean("ai_cleanup", true) else null
                val removeStutter = sp.getBoolean("remove_stutter", true)
                val removeFillers = sp.getBoolean("remove_fillers", true)
                val removeFillersMore = sp.getBoolean("remove_fillers_more", false)
                val cleanupTranslitThreshold = sp.getFloat("cleanup_translit_threshold", 0.16f)
                // The default matches save(), which removes the key when the value equals 250, so
                // an unset key and an explicit 250 read the same.
                val minSpeechMs = sp.getInt("min_speech_ms", 250)
                val historyEnabled = sp.getBoolean("history_enabled", true)
                val historyAudioDays = sp.getInt("history_audio_days", 7)
                val quickRecordShortcut = sp.getBoolean("quick_record_shortcut", false)
                // toSet copies the set, so Settings2 never holds the instance that getStringSet
                // returned.
                val volumeKeyExceptions = sp.getStringSet("volume_key_exceptions", null)?.toSet() ?: emptySet()
                val disclosureAccepted = sp.getBoolean("disclosure_accepted", false)
                // Int.MIN_VALUE is the stored value when no bubble position has been saved.
                val bubbleX = sp.getInt("bubble_x", Int.MIN_VALUE)
                val bubbleY = sp.getInt("bubble_y", Int.MIN_VALUE)
                val appSettings = Settings2(
                    triggerMode, doublePressWindowMs, longPressThresholdMs, holdSubmode, vibrate, sound,
                    modelId2, toneReplaced, dictationLanguage, onboardingDone2, onboardingStep,
                    modelWanted, pauseMedia, smartSpaces, smartCase, smartParagraphs, voiceCommands, replacements, myWords,
                    myWordsThreshold, aiCleanup, removeStutter, removeFillers, removeFillersMore,
                    cleanupTranslitThreshold, minSpeechMs, historyEnabled, historyAudioDays, autoStopS2,
                    micBluetooth, maxRecordingMin, quickRecordShortcut, volumeKeyExceptions, disclosureAccepted,
                    bubbleX, bubbleY
                )
                // Both places that set the flow value, here and update(), normalize first.
                val normalized = appSettings.normalized()
                val store = MutableStateFlow(normalized)
                secondary = store
                store.asStateFlow()
            }
        }
    }

    /**
     * Null until filterText adds its first span.
     */
    override fun value(): Any? {
        return primary as Spannable?
    }

    /**
     * Returns true in every case. Entries whose hint has bit 4 set add no span.
     */
    override fun filterText(text: CharSequence, start: Int, end: Int, metadata: CodepointEntry): Boolean {
        if ((metadata.hint and 4) > 0) return true
        // The first span-adding call reuses text if it is already Spannable and otherwise wraps it
        // in a SpannableString. Spans then go on that object over [start, end) with flag 33,
        // SPAN_EXCLUSIVE_EXCLUSIVE.
        if (primary == null) primary = if (text is Spannable) text else SpannableString(text)
        val span = AudioSpan()
        span.fontMetrics = Paint.FontMetricsInt()
        span.width = -1
        span.ratio = 1.0f
        span.metadata = metadata
        (primary as Spannable).setSpan(span, start, end, 33)
        return true
    }

    /**
     * primary maps each ViewHolderRecord to a pooled CallbackEntry, which is obtained on first
     * use. Bit 8 marks post info as present, and popFromLayoutStep(record, 8) reads it back and
     * clears the bit.
     */
    fun addPostInfo(viewHolderRecord: ViewHolderRecord, postInfo: HolderInfo?) {
        val callbackMap = primary as ArrayMap<Any?, Any?>
        var transitionCallback = callbackMap.getOrDefault(viewHolderRecord, null) as CallbackEntry?
        if (transitionCallback == null) {
            transitionCallback = CallbackEntry.obtain()
            callbackMap.put(viewHolderRecord, transitionCallback)
        }
        transitionCallback!!.postInfo = postInfo
        transitionCallback.flags = transitionCallback.flags or 8
    }

    // Runs the load on the dispatcher and always runs the cleanup step afterwards
    suspend fun runLoad(key: FileItem2, request: LoadRequest): ModelOpenResult {
        // The load runs on the TaskDispatcher kept in secondary.
        val dispatcher = secondary as TaskDispatcher
        try {
            return withContext(dispatcher, LoadBlock(this, key, request, null) as suspend CoroutineScope.() -> Any?) as ModelOpenResult
        } finally {
            // The cleanup uses NonCancellable on the same dispatcher, so it still completes when
            // the caller is cancelled or the load throws. The load's exception or result passes
            // through unchanged.
            withContext(
                NonCancellable + dispatcher,
                DictationSuspendTask(this, key, null, 9.toByte()) as suspend CoroutineScope.() -> Any?
            )
        }
    }

    /**
     * primary is a growable IntArray in which -1 marks an empty slot. After this call, index
     * position is valid.
     */
    fun ensureSize(position: Int) {
        val currentArr = primary as IntArray?
        if (currentArr == null) {
            // The first allocation has max(position, 10) + 1 slots: position 3 gives 11 slots and
            // position 40 gives 41.
            val newArr = IntArray(Math.max(position, 10) + 1)
            primary = newArr
            Arrays.fill(newArr, -1)
            return
        }
        if (position < currentArr.size) return
        var x = currentArr.size
        // Growth doubles the size until it exceeds position. For example, size 11 and position 30
        // go to 22 and then 44. The copied prefix keeps its values and the new tail is -1.
        while (x <= position) x = x shl 1
        val newArr = IntArray(x)
        primary = newArr
        System.arraycopy(currentArr, 0, newArr, 0, currentArr.size)
        Arrays.fill(newArr, currentArr.size, newArr.size, -1)
    }

    /**
     * Walks child indices from from toward until, excluding until, stepping +1 or -1. A prefer
     * match returns that child at once. An accept match is remembered, and the last one seen is
     * returned, or null if none matched.
     */
    fun findViewWithinBounds(from: Int, until: Int, preferFlags: Int, acceptFlags: Int): View? {
        val helper = secondary as GravityMatcher
        val callback = primary as BoundsCallback
        val parentStart = callback.parentStart()
        val parentEnd = callback.parentEnd()
        val step = if (until > from) 1 else -1
        var newMatch: View? = null
        var i = from
        while (i != until) {
            val child: View = when (callback.orientation) {
                0 -> callback.layoutManager.childAt(i)
                else -> callback.layoutManager.childAt(i)
            }
            val childStart = callback.childStart(child)
            val childEnd = callback.childEnd(child)
            // Parent bounds go into width/height and child bounds into x/y before each test. The
            // gravity mask chooses which comparisons matchesGravity applies.
            helper.width = parentStart
            helper.height = parentEnd
            helper.x = childStart
            helper.y = childEnd
            // A flag value of 0 skips that test entirely.
            if (preferFlags != 0) {
                helper.gravity = preferFlags
                if (helper.matchesGravity()) return child
            }
            if (acceptFlags != 0) {
                helper.gravity = acceptFlags
                if (helper.matchesGravity()) newMatch = child
            }
            i += step
        }
        return newMatch
    }

    /**
     * Snapshot of the flow's value, valid only for the settings role.
     */
    fun currentSettings(): Settings2 {
        return (secondary as MutableStateFlow<*>).value as Settings2
    }

    /**
     * Listeners that are NumberKeyListener or already BaseInputFilter come back unchanged, so
     * repeated calls do not nest wrappers. null stays null, and any other listener becomes the
     * delegate of a new BaseInputFilter.
     */
    fun wrapKeyListener(listener: KeyListener?): KeyListener? {
        if (listener is NumberKeyListener) return listener
        if (listener is BaseInputFilter) return listener
        if (listener == null) return null
        if (listener is NumberKeyListener) return listener
        val wrapper = BaseInputFilter()
        wrapper.delegate = listener
        return wrapper
    }

    /**
     * SparseIntArray role. Resets the stored mappings without replacing the array object.
     */
    fun clear() {
        (primary as SparseIntArray).clear()
    }

    /**
     * Same field setup as findViewWithinBounds, but tested against one fixed gravity mask.
     */
    fun isViewWithinBounds(view: View): Boolean {
        val helper = secondary as GravityMatcher
        val callback = primary as BoundsCallback
        val parentStart = callback.parentStart()
        val parentEnd = callback.parentEnd()
        val childStart = callback.childStart(view)
        val childEnd = callback.childEnd(view)
        helper.width = parentStart
        helper.height = parentEnd
        helper.x = childStart
        helper.y = childEnd
        helper.gravity = 24579
        return helper.matchesGravity()
    }

    /**
     * Reads styled attributes for the role fixed by kind: 0 restyles the seek bar's drawables, and
     * any other kind reads the emoji flag for the EditText.
     */
    open fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        when (kind.toInt()) {
            0 -> {
                val seekBar = primary as AbsSeekBar
                val styledAttrs = seekBar.context.obtainStyledAttributes(attrs, PROGRESS_ATTRS, defStyleAttr, 0)
                val indeterminateDrawable = styledAttrs.getDrawable(0)
                if (indeterminateDrawable != null) {
                    // Each animation frame is rebuilt by tileify with clip true and set to level
                    // 10000, the top ClipDrawable level, so every frame draws in full. The copy
                    // keeps the one-shot flag and each frame's duration.
                    val processed = if (indeterminateDrawable is AnimationDrawable) {
                        val srcAnim = indeterminateDrawable
                        val numberOfFrames = srcAnim.numberOfFrames
                        val outAnim = AnimationDrawable()
                        outAnim.isOneShot = srcAnim.isOneShot
                        for (i in 0 until numberOfFrames) {
                            val frame = tileify(srcAnim.getFrame(i), true)
                            frame.level = 10000
                            outAnim.addFrame(frame, srcAnim.getDuration(i))
                        }
                        outAnim.level = 10000
                        outAnim
                    } else indeterminateDrawable
                    seekBar.indeterminateDrawable = processed
                }
                // At the top level the progress drawable is tileified without clip. Inside a
                // LayerDrawable, the progress and secondaryProgress layers are still clipped.
                val progressDrawable = styledAttrs.getDrawable(1)
                if (progressDrawable != null) {
                    seekBar.progressDrawable = tileify(progressDrawable, false)
                }
                styledAttrs.recycle()
            }
            else -> {
                val editText = primary as EditText
                val arr = editText.context.obtainStyledAttributes(attrs, StyleableAttrs.EDIT_TEXT, defStyleAttr, 0)
                var emojiEnabled = true
                try {
                    // Attribute index 14 of StyleableAttrs.EDIT_TEXT. When it is absent the
                    // default true stays, and recycle runs even if reading throws.
                    if (arr.hasValue(14)) {
                        emojiEnabled = arr.getBoolean(14, true)
                    }
                } finally {
                    arr.recycle()
                }
                // Applies the attribute through the watcher, which skips the work when the state
                // is unchanged.
                setEnabled(emojiEnabled)
            }
        }
    }

    /**
     * Opens count empty (-1) slots at start and shifts later entries right. Nothing happens when
     * no array exists or start lies past its end.
     */
    fun offsetForAddition(start: Int, count: Int) {
        val arr = primary as IntArray?
        if (arr == null || start >= arr.size) return
        val end = start + count
        // Grows the array so index end exists before the shift.
        ensureSize(end)
        val arr2 = primary as IntArray
        // Moves size - start - count entries from start to end, and the last count entries fall
        // off. For example, with size 11, start 1 and count 2, the 8 entries at 1..8 move to
        // 3..10.
        System.arraycopy(arr2, start, arr2, end, arr2.size - start - count)
        Arrays.fill(primary as IntArray, start, end, -1)
        // SpanItems at or after start move up by count. The loop runs from the last index down.
        val items = secondary as ArrayList<SpanItem>?
        if (items != null) {
            var i = items.size - 1
            while (i >= 0) {
                val item = (secondary as ArrayList<SpanItem>)[i]
                val position = item.position
                if (position >= start) item.position = position + count
                i--
            }
        }
    }

    /**
     * Removes count slots at start, shifts later entries left and refills the freed tail with -1.
     */
    fun offsetForRemoval(start: Int, count: Int) {
        val arr = primary as IntArray?
        if (arr == null || start >= arr.size) return
        val end = start + count
        ensureSize(end)
        val arr2 = primary as IntArray
        // For example, with size 11, start 2 and count 3, entries 5..10 move to 2..7, and 8..10
        // become -1.
        System.arraycopy(arr2, end, arr2, start, arr2.size - start - count)
        val arr3 = primary as IntArray
        Arrays.fill(arr3, arr3.size - count, arr3.size, -1)
        val items = secondary as ArrayList<SpanItem>?
        if (items != null) {
            var i = items.size - 1
            while (i >= 0) {
                val item = (secondary as ArrayList<SpanItem>)[i]
                val position = item.position
                if (position >= start) {
                    if (position < end) {
                        (secondary as ArrayList<SpanItem>).removeAt(i)
                    } else {
                        item.position = position - count
                    }
                }
                i--
            }
        }
    }

    /**
     * A null connection gives null. An EditBatch is returned as is, and any other connection is
     * wrapped in an EditBatch tied to the helper's EditText.
     */
    fun wrapInputConnection(inputConnection: InputConnection?, config: EditorInfo?): EditBatch? {
        val handler = secondary as MultiHandler
        val result: InputConnection?
        if (inputConnection == null) {
            result = null
        } else {
            val helper = handler.target as PrefsStore
            var ic: InputConnection = inputConnection
            if (ic !is EditBatch) {
                val editText = helper.primary as EditText
                val tag = ModeTag(17.toByte())
                val wrapper = EditBatch(ic, false)
                wrapper.editText = editText
                wrapper.helper = tag
                if (EmojiTextHelper.instance != null) {
                    val emoji = EmojiTextHelper.getInstance()
                    // Only when the emoji helper exists, reports load state 1 and an EditorInfo
                    // was given, its metadata version and replaceAll=false are published through
                    // the editor extras.
                    if (emoji.loadState == 1 && config != null) {
                        // Extras may be null on a fresh EditorInfo, so a Bundle is created before
                        // writing to it.
                        if (config.extras == null) {
                            config.extras = Bundle()
                        }
                        val metadataHolder = emoji.metadataHolder
                        val bundle = config.extras
                        val table: MetadataList = metadataHolder.repo.clock as MetadataList
                        // A field offset of 0 means the table lacks that field, and the version
                        // written is then 0.
                        val offset = table.fieldOffset(4)
                        bundle.putInt(
                            "android.support.text.emoji.emojiCompat_metadataVersion",
                            if (offset != 0) (table.buffer as ByteBuffer).getInt(offset + table.position) else 0
                        )
                        config.extras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false)
                    }
                }
                ic = wrapper
            }
            result = ic
        }
        return result as EditBatch?
    }

    /**
     * Notifies the wrapped callback first, then cancels any pending popup show and fades the
     * action mode view out. Finally it clears actionMode, asks for new insets and tells the host.
     */
    fun onDestroyActionMode(mode: ActionModeBase) {
        val wrapper = primary as DiagnosticsStore
        val callback = wrapper.clock as ActionMode.Callback
        callback.onDestroyActionMode(wrapper.getActionModeWrapper(mode))
        val host = secondary as ReceiverHost
        if (host.popup != null) {
            host.window.decorView.removeCallbacks(host.showPopup)
        }
        if (host.actionModeView != null) {
            // Cancels the previous fade so two animators never drive the same view.
            val previousAnimator = host.fadeAnimator
            previousAnimator?.cancel()
            val animator = host.actionModeView.animate()
            animator.alpha(0.0f)
            host.fadeAnimator = animator
            val listener = FadeListener(2.toByte())
            listener.owner = this
            animator.setListener(listener)
        }
        host.actionMode = null
        host.subDecor.requestApplyInsets()
        host.onActionModeFinished()
    }

    /**
     * Insets are requested before the callback runs. Each menu gets one MenuWrapper cached in
     * countersFile, so every prepare hands the callback the same wrapper object.
     */
    fun onPrepareActionMode(mode: ActionModeBase, menu: ChoiceSet): Boolean {
        val host = secondary as ReceiverHost
        host.subDecor.requestApplyInsets()
        val wrapper = primary as DiagnosticsStore
        val callback = wrapper.clock as ActionMode.Callback
        val wrappedMode = wrapper.getActionModeWrapper(mode)
        val menuMap = wrapper.countersFile as ArrayMap<Any?, Any?>
        var menuWrapper = menuMap.getOrDefault(menu, null) as Menu?
        if (menuWrapper == null) {
            menuWrapper = MenuWrapper(wrapper.dir as Context, menu)
            menuMap.put(menu, menuWrapper)
        }
        return callback.onPrepareActionMode(wrappedMode, menuWrapper)
    }

    /**
     * Both outcomes are posted to the handler, so the target only hears of them on the handler's
     * thread. Reason 0 carries the typeface, and any other reason is passed on as the failure
     * argument.
     */
    fun deliverFontResult(fontResult: FontResult) {
        val handler = secondary as Handler
        val target = primary as MultiHandler
        val reason = fontResult.reason
        if (reason == 0) {
            val typeface = fontResult.typeface
            val task = FontReadyTask(1.toByte())
            task.target = target
            task.typeface = typeface
            handler.post(task)
        } else {
            val task = RunnableTask(1.toByte())
            task.target = target
            task.arg = reason
            handler.post(task)
        }
    }

    /**
     * flag 4 returns the pre info and flag 8 the post info. It returns null when the record is
     * unknown or that bit is not set.
     */
    fun popFromLayoutStep(viewHolderRecord: ViewHolderRecord, flag: Int): HolderInfo? {
        val callbackMap = primary as ArrayMap<Any?, Any?>
        val idx = callbackMap.indexOfKey(viewHolderRecord)
        if (idx < 0) return null
        val transitionCallback = callbackMap.valueAt(idx) as CallbackEntry?
        if (transitionCallback == null || (transitionCallback.flags and flag) == 0) return null
        // Clears only the requested bit, so each info can be taken once.
        transitionCallback.flags = transitionCallback.flags and flag.inv()
        val remaining = transitionCallback.flags
        val result = when (flag) {
            4 -> transitionCallback.preInfo
            8 -> transitionCallback.postInfo
            else -> {
                Errors.badArgument("Must provide flag PRE or POST")
                return null
            }
        }
        // When neither bit 4 nor bit 8 remains (mask 0xc), the entry is cleared and pooled. Flags
        // 12, popped with 4, leave 8 and the entry stays. Flags 9, popped with 8, leave 1 and the
        // entry is removed.
        if ((remaining and 0xc) == 0) {
            callbackMap.removeAt(idx)
            transitionCallback.flags = 0
            transitionCallback.preInfo = null
            transitionCallback.postInfo = null
            CallbackEntry.POOL.release(transitionCallback)
        }
        return result
    }

    /**
     * Clears only bit 1. The entry stays in the map even when its flags reach 0.
     */
    fun clearDisappearedFlag(viewHolderRecord: ViewHolderRecord) {
        val callbackMap = primary as ArrayMap<Any?, Any?>
        val transitionCallback = callbackMap.getOrDefault(viewHolderRecord, null) as CallbackEntry? ?: return
        transitionCallback.flags = transitionCallback.flags and 1.inv()
    }

    /**
     * Marks the first slot found from the end that holds this exact record, by identity, as
     * DELETED. It also drops the record's map entry, resetting it before returning it to the pool.
     */
    fun removeHolder(viewHolderRecord: ViewHolderRecord) {
        val sparse = secondary as SparseArray2
        var i = sparse.size() - 1
        while (i >= 0) {
            if (viewHolderRecord !== sparse.valueAt(i)) {
                i--
                continue
            }
            val values = sparse.values
            val deleted = SparseArray2.DELETED
            // Sets garbage so the sparse array can compact its DELETED slots later.
            if (values[i] !== deleted) {
                values[i] = deleted
                sparse.garbage = true
            }
            break
        }
        val callbackMap = primary as ArrayMap<Any?, Any?>
        val transitionCallback = callbackMap.remove(viewHolderRecord) as CallbackEntry?
        if (transitionCallback != null) {
            transitionCallback.flags = 0
            transitionCallback.preInfo = null
            transitionCallback.postInfo = null
            CallbackEntry.POOL.release(transitionCallback)
        }
    }

    /**
     * Walks secondary.target.secondary to the watcher, which the EditText constructor set up.
     */
    fun setEnabled(enabled: Boolean) {
        val handler = secondary as MultiHandler
        val helper = handler.target as PrefsStore
        val textWatcher = helper.secondary as SpannableTextWatcher
        // Repeating the current state does nothing.
        if (textWatcher.enabled != enabled) {
            // The watcher's spanCache is removed from the emoji helper's initCallbacks under its
            // write lock, so the removal cannot race other callback changes.
            if (textWatcher.spanCache != null) {
                val emoji = EmojiTextHelper.getInstance()
                val callback = textWatcher.spanCache
                Objects.requireNonNull(callback, "initCallback cannot be null")
                val lock = emoji.lock
                lock.writeLock().lock()
                try {
                    emoji.initCallbacks.remove(callback)
                } finally {
                    lock.writeLock().unlock()
                }
            }
            textWatcher.enabled = enabled
            // Re-enabling passes the helper's current load state to restoreSelection for the
            // EditText.
            if (enabled) {
                SpannableTextWatcher.restoreSelection(textWatcher.editText, EmojiTextHelper.getInstance().loadState)
            }
        }
    }

    // Rebuilds layer and bitmap drawables so bitmaps tile inside rounded shapes
    fun tileify(drawable: Drawable, clip: Boolean): Drawable {
        // Layers are rebuilt recursively. Only the progress and secondaryProgress ids get clip
        // true, and each layer's id, gravity, size and insets are copied index by index.
        if (drawable is LayerDrawable) {
            val srcLayers = drawable
            val numberOfLayers = srcLayers.numberOfLayers
            val transformed = arrayOfNulls<Drawable>(numberOfLayers)
            for (i in 0 until numberOfLayers) {
                val id = srcLayers.getId(i)
                transformed[i] = tileify(srcLayers.getDrawable(i), id == android.R.id.progress || id == android.R.id.secondaryProgress)
            }
            val out = LayerDrawable(transformed)
            for (i in 0 until numberOfLayers) {
                out.setId(i, srcLayers.getId(i))
                out.setLayerGravity(i, srcLayers.getLayerGravity(i))
                out.setLayerWidth(i, srcLayers.getLayerWidth(i))
                out.setLayerHeight(i, srcLayers.getLayerHeight(i))
                out.setLayerInsetLeft(i, srcLayers.getLayerInsetLeft(i))
                out.setLayerInsetRight(i, srcLayers.getLayerInsetRight(i))
                out.setLayerInsetTop(i, srcLayers.getLayerInsetTop(i))
                out.setLayerInsetBottom(i, srcLayers.getLayerInsetBottom(i))
                out.setLayerInsetStart(i, srcLayers.getLayerInsetStart(i))
                out.setLayerInsetEnd(i, srcLayers.getLayerInsetEnd(i))
            }
            return out
        }
        if (drawable is BitmapDrawable) {
            val bitmapDrawable = drawable
            val bitmap = bitmapDrawable.bitmap
            // Only the first bitmap seen is kept.
            if (this.secondary == null) {
                secondary = bitmap
            }
            // All four corners get radius 5. The bitmap repeats horizontally, is clamped
            // vertically, and keeps the source color filter.
            val shape = RoundRectShape(floatArrayOf(5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f), null, null)
            val shapeDrawable = ShapeDrawable(shape)
            val shader = BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP)
            shapeDrawable.paint.shader = shader
            shapeDrawable.paint.colorFilter = bitmapDrawable.paint.colorFilter
            // Gravity 3 is Gravity.LEFT and 1 is ClipDrawable.HORIZONTAL, so the tile shows from
            // the left up to the current level. Drawables that are neither layers nor bitmaps come
            // back unchanged.
            return if (clip) ClipDrawable(shapeDrawable, 3, 1) else shapeDrawable
        }
        return drawable
    }

    /**
     * Synchronized so that two concurrent updates cannot both read the same old value and lose one
     * change.
     */
    @Synchronized
    fun update(block: (Settings2) -> Settings2) {
        // The result is normalized and saved before it is published, so flow collectors only see
        // values already queued for storage.
        val updated = block(currentSettings()).normalized()
        save(updated)
        (secondary as MutableStateFlow<Settings2>).value = updated
    }

    fun save(settings: Settings2) {
        val prefs = primary as SharedPreferences
        // Every save stamps schema 5 and writes every field. The four keys handled in run blocks
        // are removed instead of written when they hold null or their default, matching how the
        // loader reads a missing key.
        prefs.edit()
            .putInt("schema", 5)
            .putString("trigger_mode", settings.triggerMode.name)
            .putInt("double_press_window_ms", settings.doublePressWindowMs)
            .putInt("long_press_threshold_ms", settings.longPressThresholdMs)
            .putString("hold_submode", settings.holdSubmode.name)
            .putBoolean("vibrate", settings.vibrate)
            .putBoolean("sound", settings.sound)
            .putString("model_id", settings.modelId)
            .putBoolean("tone_replaced", settings.toneReplaced)
            .putString("dictation_language", settings.dictationLanguage.name)
            .putBoolean("onboarding_done", settings.onboardingDone)
            .putString("onboarding_step", settings.onboardingStep)
            .putString("model_download_wanted", settings.modelDownloadWanted.joinToString(","))
            .putBoolean("pause_media", settings.pauseMedia)
            .putBoolean("smart_spaces", settings.smartSpaces)
            .putBoolean("smart_case", settings.smartCase)
            .putBoolean("voice_commands", settings.voiceCommands)
            .putBoolean("smart_paragraphs", settings.smartParagraphs)
            .putBoolean("replacements", settings.replacements)
            .putBoolean("my_words", settings.myWords)
            .putInt("max_recording_min", settings.maxRecordingMin)
            .putInt("auto_stop_s", settings.autoStopS)
            .putBoolean("mic_bluetooth", settings.micBluetooth)
            .putBoolean("remove_stutter", settings.removeStutter)
            .putBoolean("remove_fillers", settings.removeFillers)
            .putBoolean("remove_fillers_more", settings.removeFillersMore)
            .putBoolean("history_enabled", settings.historyEnabled)
            .putInt("history_audio_days", settings.historyAudioDays)
            .run {
                // A null value removes the key, which the loader reads back as null.
                val ai = settings.aiCleanup
                if (ai == null) remove("ai_cleanup") else putBoolean("ai_cleanup", ai)
            }
            .run {
                // 250 is the loader's default, so removing the key keeps the same value.
                if (settings.minSpeechMs == 250) remove("min_speech_ms") else putInt("min_speech_ms", settings.minSpeechMs)
            }
            .run {
                // 0.16 is the loader's default, so removing the key keeps the same value.
                if (settings.cleanupTranslitThreshold == 0.16f) remove("cleanup_translit_threshold") else putFloat("cleanup_translit_threshold", settings.cleanupTranslitThreshold)
            }
            .putBoolean("quick_record_shortcut", settings.quickRecordShortcut)
            .putStringSet("volume_key_exceptions", settings.volumeKeyExceptions)
            .putBoolean("disclosure_accepted", settings.disclosureAccepted)
            .putInt("bubble_x", settings.bubbleX)
            .putInt("bubble_y", settings.bubbleY)
            .run {
                // The same default handling applies to my_words_threshold, whose loader default is
                // also 0.16.
                if (settings.myWordsThreshold == 0.16f) remove("my_words_threshold") else putFloat("my_words_threshold", settings.myWordsThreshold)
            }
            .apply()
    }
}
