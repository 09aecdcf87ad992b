/*
 * Runs the app's first-launch setup as a sequence of full-screen step cards, ordered by the
 * ordinal of OnboardingStep. Each step is entered through applyStep, which records it in settings
 * and has showStep draw it; goToStepAfter moves to the next ordinal, and running past the last one
 * calls finishOnboarding, which opens MainActivity. onResume advances on its own once the system
 * already satisfies the microphone, model or accessibility step. Step position and choices survive
 * recreation through the saved-state bundle. Model progress from RecordingController.state reaches
 * the screen only while the MODEL step has set up its progress views.
 */
package kz.ralvanix.diktant.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.format.Formatter
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import kz.ralvanix.diktant.R
import unnamed.Checks
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.ralvanix.diktant.service.DictationAccessibilityService
import unnamed.ActionButton
import unnamed.BaseActivity
import unnamed.ClickAction
import unnamed.CompatUtils
import unnamed.MatchUtils
import unnamed.CyrillicLanguages
import unnamed.DictationLanguage
import unnamed.LanguageOption
import unnamed.ErrorState
import unnamed.RunningState
import unnamed.DpUtils
import unnamed.ExecutionState
import unnamed.ResultLauncher
import unnamed.JobHolder
import unnamed.RecordingController
import unnamed.ModelStore
import unnamed.ListenerHolder
import unnamed.Facts
import unnamed.OnboardingLambda
import unnamed.OnboardingStep
import unnamed.applyLanguage
import unnamed.PreferenceReader
import unnamed.ProgressBarView
import unnamed.ResultContract
import unnamed.PrefsStore
import unnamed.Settings2
import java.util.Locale

/**
 * Первый запуск приложения: пошаговая настройка.
 * Экраны:
 *  - [OnboardingStep.LANGUAGES] выбор языков диктовки
 *  - [OnboardingStep.MICROPHONE] запрос прав на микрофон
 *  - [OnboardingStep.MODEL] загрузка модели распознавания
 *  - [OnboardingStep.DISCLOSURE] окно перед системным экраном спецвозможностей
 *  - [OnboardingStep.ENABLE] включение сервиса спецвозможностей
 */
class OnboardingActivity : BaseActivity() {

    /**
     * Assigned first thing in onCreate, so every later callback can read and update settings
     * through it.
     */
    lateinit var store: PrefsStore

    /**
     * Built in onCreate around the application context; it answers whether the selected model is
     * installed and verified.
     */
    lateinit var models: ModelStore

    /**
     * Lazy so that the intent is read on first use rather than at construction. True means the
     * flow was started again with the "replay" extra.
     */
    val stateLazy: Lazy<Boolean> = lazy { intent.getBooleanExtra("replay", false) }

    /**
     * Root view; showStepCard empties it and adds the new step's layout each time a step is drawn.
     */
    lateinit var container: FrameLayout

    /**
     * Null until applyStep first runs; onResume does nothing while it is null.
     */
    @JvmField
    var currentStep: OnboardingStep? = null

    /**
     * Names of the steps left so far, in order. DISCLOSURE is never added. The list is saved and
     * restored under "shown".
     */
    val shownSteps = ArrayList<String>()

    /**
     * Once true, the user's choice in dictation overrides the default chosen from the UI language.
     */
    var dictationPicked = false

    @JvmField
    var dictation: DictationLanguage = DictationLanguage.MIXED

    /**
     * Set after a denied microphone request; it changes the primary button to "ask again" and the
     * secondary label from skip to continue.
     */
    @JvmField
    var micRefused = false

    /**
     * True when a refusal came back and the system no longer shows its rationale. The primary
     * button then opens the app's settings page instead of asking again.
     */
    @JvmField
    var micBlocked = false

    var downloading = false

    /**
     * Non-null only while the MODEL step is on screen. showStep clears it, and updateProgress
     * returns early while it is null.
     */
    @JvmField
    var progressLabel: TextView? = null

    @JvmField
    var progressBar: ProgressBarView? = null

    /**
     * -1 when nothing was saved. A restored value is capped at
     * DictationAccessibilityService.takeCount.
     */
    @JvmField
    var takesAtTrial = -1

    @JvmField
    var worked = false

    @JvmField
    var trialEnabled = false

    /**
     * Holds the coroutine started for step ordinal 5. showStep cancels it before drawing anything
     * else.
     */
    var job: Job? = null

    /**
     * When AccessibilityDisclosureActivity returns, with any result, the flow moves past
     * DISCLOSURE.
     */
    @JvmField
    val disclosureLauncher: ResultLauncher = registerForResult({ _ -> goToStepAfter(OnboardingStep.DISCLOSURE) }, ResultContract(3))

    /**
     * When the system accessibility settings screen returns, with any result, the flow moves past
     * ENABLE.
     */
    @JvmField
    val settingsLauncher: ResultLauncher = registerForResult({ _ -> goToStepAfter(OnboardingStep.ENABLE) }, ResultContract(2))

    companion object {
        // One entry per dictation mode, each with title and description string resources. The
        // LANGUAGES step draws the rows in this order.
        @JvmField
        val DICTATION_OPTIONS: List<LanguageOption> = listOf(
            LanguageOption(DictationLanguage.RU, R.string.dictation_option_ru_title, R.string.dictation_option_ru_desc),
            LanguageOption(DictationLanguage.EN, R.string.dictation_option_en_title, R.string.dictation_option_en_desc),
            LanguageOption(DictationLanguage.MIXED, R.string.dictation_option_mixed_title, R.string.dictation_option_mixed_desc)
        )

        /** DICTATION_OPTIONS under the names Java callers read it by. */
        @JvmField
        val languageOptions: List<LanguageOption> = DICTATION_OPTIONS

        // Same list object as DICTATION_OPTIONS.
        @JvmField
        val STEPS: List<LanguageOption> = DICTATION_OPTIONS

        // The activity argument is not used. Every call returns a new full-width, wrap-content
        // params object, so callers can set margins on it freely.
        @JvmStatic
        fun createFullWidthParams(activity: OnboardingActivity): LinearLayout.LayoutParams {
            return LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        // Cancels the previous hint job and starts a new one for the layout
        @JvmStatic
        fun restartHintJob(holder: JobHolder, activity: OnboardingActivity, layout: LinearLayout, visible: Boolean) {
            (holder.value as Job?)?.cancel(null)
            // The new job replaces the old one in holder, so the next call cancels it. The
            // launched coroutine only sets the layout's visibility.
            holder.value = activity.lifecycleScope.launch {
                layout.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        store = PrefsStore.profileInstallerManager.getInstaller(this)

        // The ModelStore needs its context set before buildPermissionState or updateProgress ask
        // it about the model.
        val modelStore = ModelStore()
        modelStore.context = applicationContext
        this.models = modelStore

        val frameLayout = FrameLayout(this)
        frameLayout.setBackgroundColor(DpUtils.themeColor(this, android.R.attr.colorBackground))
        // Insets are applied to the root container, so each step layout placed inside it is inset
        // along with it.
        MatchUtils.applyWindowInsets(frameLayout)
        this.container = frameLayout
        setContentView(frameLayout)

        // Default the UI language from the device locale
        if (!isStateReady() && bundle == null && CompatUtils.localeManager(this).applicationLocales.isEmpty) {
            // Reached only when this is not a replay, the activity is not being restored, and the
            // user has set no per-app locale. Only the first system locale is looked at.
            val systemLocales = CompatUtils.localeManager(this).systemLocales.takeIf { !it.isEmpty }
            val language = systemLocales?.get(0)?.language ?: ""
            // The language is lowercased with Locale.ROOT before the lookup. A language in
            // cyrillicLanguages gives "ru"; any other gives "en".
            val s3 = if (CyrillicLanguages.cyrillicLanguages.contains(language.lowercase(Locale.ROOT))) "ru" else "en"
            // The language is set only when it differs from the current one, so a matching locale
            // causes no change.
            if (s3 != CompatUtils.language(this)) {
                CompatUtils.setLanguage(this, s3)
            }
        }

        // The keys read here must match those written in onSaveInstanceState.
        if (bundle != null) {
            dictationPicked = bundle.getBoolean("dictation_picked")
            val savedDictation = bundle.getString("dictation")
            if (savedDictation != null) dictation = DictationLanguage.valueOf(savedDictation)
            micRefused = bundle.getBoolean("mic_refused")
            micBlocked = bundle.getBoolean("mic_blocked")
            val p1 = bundle.getInt("takes_at_trial", -1)
            val algo = DictationAccessibilityService.takeCount
            // Example: a saved 7 with takeCount at 5 restores 5. A saved 3 with takeCount at 5
            // stays 3, and so does the -1 default.
            takesAtTrial = if (p1 > algo) algo else p1
            worked = bundle.getBoolean("worked")
            val p2 = bundle.getStringArrayList("shown")
            p2?.let { shownSteps.addAll(it) }
        }
        // Example: a "ru" UI with no pick gives MIXED, and a "de" UI gives EN. The same rule picks
        // the highlighted row on the LANGUAGES step.
        if (!dictationPicked) {
            // Russian UI defaults to mixed dictation, otherwise English
            dictation = if (CompatUtils.language(this) == "ru") DictationLanguage.MIXED
            else DictationLanguage.EN
        }
        // ListenerHolder receives this activity and takes back presses while onboarding is open.
        onBackPressedDispatcher.addCallback(this, ListenerHolder(this))

        val step1 = bundle?.getString("step")
        // Without a step in the saved state, the step saved in settings is read back
        // (applyLanguage); a missing or unrecognised one starts over at LANGUAGES.
        val restored = step1?.let { OnboardingStep.of(it) }
        // A restored step that is missing or not recognised reaches applyLanguage as null.
        lifecycleScope.launch {
            applyLanguage(this@OnboardingActivity, restored)
        }

        // Collected for the activity's lifetime. Updates while no MODEL views exist are dropped
        // inside updateProgress.
        lifecycleScope.launch {
            RecordingController.state.collect { updateProgress(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, before the step check and even when no step has been entered
        // yet.
        RecordingController.launchIfIdle(this, null)
        val d = currentStep ?: return
        lifecycleScope.launch {
            // Leave the step once the system state already satisfies it
            val state = buildPermissionState()
            // LANGUAGES and DISCLOSURE are never skipped this way; they always wait for their own
            // buttons or the disclosure result.
            val done = when (d) {
                OnboardingStep.MICROPHONE -> state.microphone
                OnboardingStep.MODEL -> state.model
                OnboardingStep.ENABLE -> state.service
                else -> false
            }
            // buildPermissionState suspends on IO. The second check makes sure the user has not
            // already moved on in the meantime, which would otherwise skip the following step.
            if (done && currentStep == d) {
                goToStepAfter(d)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A grant is picked up by onResume. A refusal shows the "ask again" variant, and once the
        // system no longer shows its dialog, the one that opens the app's settings.
        if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // An empty grantResults array, as when the request is interrupted, leaves both flags
            // unchanged and redraws nothing.
            micRefused = true
            // False from the rationale check right after a denial means the system will not show
            // its dialog again. Only the settings page can grant the permission then.
            micBlocked = !shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)
            // Redraws the step so it shows the new button labels. currentStep stays the same.
            showStep(OnboardingStep.MICROPHONE)
        }
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        // When no step has been entered yet, "step" is left out, and onCreate then passes null on
        // to applyLanguage.
        val d = currentStep
        if (d != null) {
            bundle.putString("step", d.name)
        }
        bundle.putBoolean("dictation_picked", dictationPicked)
        bundle.putString("dictation", dictation.name)
        bundle.putBoolean("mic_refused", micRefused)
        bundle.putBoolean("mic_blocked", micBlocked)
        bundle.putInt("takes_at_trial", takesAtTrial)
        bundle.putBoolean("worked", worked)
        bundle.putStringArrayList("shown", shownSteps)
    }

    // Moves on from the given step to the one after it
    fun goToStepAfter(d: OnboardingStep) {
        // Launched as a coroutine so that result callbacks and button clicks return before the
        // screen is rebuilt.
        lifecycleScope.launch {
            // Example: from ENABLE, ordinal 4, it asks for ordinal 5. Any ordinal past the last
            // value of OnboardingStep gives null, and goToStep then finishes onboarding.
            goToStep(OnboardingStep.values().getOrNull(d.ordinal + 1))
        }
    }

    fun goToStep(e: OnboardingStep?) {
        // The step being left is recorded in shownSteps before the new one is drawn.
        val e1 = currentStep
        if (e1 != null && e1 != OnboardingStep.DISCLOSURE) {
            shownSteps.add(e1.name)
        }
        // finishOnboarding(false) logs that the trial was not skipped.
        if (e == null) {
            finishOnboarding(false)
            return
        }
        applyStep(e)
    }

    fun applyStep(d: OnboardingStep) {
        // The step is set before showStep, so the onResume check and the saved-state bundle see
        // the new step.
        currentStep = d
        // Writes the step name into settings through Settings2.copyWith. Every other argument is
        // passed unchanged in this call.
        store.update { Settings2.copyWith(it, null, 0, 0, null, false, false, null, null, d.name, null, false, false, false, false, false, false, false, null, false, false, false, false, 0, 0, false, 0, false, null, false, 0, 0, -1025, 31) }
        Log.i("Diktant", "onboarding step=${d.name}")
        showStep(d)
        // The disclosure activity opens on top of the DISCLOSURE card. Its result comes back
        // through disclosureLauncher.
        if (d == OnboardingStep.DISCLOSURE) {
            val str = d.index
            val intent = Intent(this, AccessibilityDisclosureActivity::class.java).putExtra("step", str.toInt())
            disclosureLauncher.launch(intent)
        }
    }

    fun showStep(d: OnboardingStep) {
        // The previous step's pending job is cancelled, and its progress views are dropped.
        // Without this, updateProgress would write into views that are no longer on screen.
        job?.cancel(null)
        job = null
        progressLabel = null
        progressBar = null
        // Branches follow the enum ordinal: 0 LANGUAGES, 1 MICROPHONE, 2 MODEL, 3 DISCLOSURE, 4
        // ENABLE. Ordinal 5 ends onboarding.
        when (d.ordinal) {
            0 -> {
                val current = CompatUtils.language(this)
                val msg1 = getString(R.string.onboarding_step_languages_title)
                val detail1 = getString(R.string.onboarding_step_languages_body)
                // Run by showStepCard to add one card that holds a row for each entry of
                // DICTATION_OPTIONS. Only the selected row is highlighted.
                val action1: (LinearLayout) -> Unit = { layout ->
                    val selected = if (dictationPicked) dictation
                    else if (current == "ru") DictationLanguage.MIXED else DictationLanguage.EN
                    val card = createCardLayout()
                    for (option in DICTATION_OPTIONS) {
                        val row = createOptionRow(
                            getString(option.nameRes),
                            getString(option.descriptionRes),
                            option.language == selected
                        )
                        // Tapping a row records the pick and redraws the whole step so the
                        // highlight moves. currentStep is not changed.
                        row.setOnClickListener {
                            dictation = option.language
                            dictationPicked = true
                            showStep(OnboardingStep.LANGUAGES)
                        }
                        card.addView(row)
                    }
                    layout.addView(card)
                }
                val label2 = getString(R.string.onboarding_continue)
                showStepCard(
                    OnboardingStep.LANGUAGES,
                    R.drawable.ic_onboarding_language,
                    msg1,
                    detail1,
                    action1,
                    label2 to ClickAction {
                        // The picked dictation language is saved (OnboardingLambda 1) before moving on.
                        store.update(OnboardingLambda(1).also { it.activity = this } as (Settings2) -> Settings2)
                        // Runs after the store update has been requested, and the move to the next
                        // step happens inside its own coroutine.
                        goToStepAfter(OnboardingStep.LANGUAGES)
                    },
                    null
                )
            }

            1 -> {
                // The order of checks matters: blocked wins over refused, so a blocked permission
                // always offers the settings page.
                val primary: Pair<String, ClickAction> = if (micBlocked) {
                    // Opens the system details page for this package. On return, onResume advances
                    // if the permission is now granted.
                    getString(R.string.onboarding_mic_open_settings) to ClickAction {
                        startActivity(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", packageName, null)
                            )
                        )
                    }
                } else if (micRefused) {
                    // The request code is 0 in both branches. The result is handled in
                    // onRequestPermissionsResult, whatever code it carries.
                    getString(R.string.onboarding_mic_ask_again) to ClickAction {
                        requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 0)
                    }
                } else {
                    getString(R.string.onboarding_mic_allow) to ClickAction {
                        requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 0)
                    }
                }

                val msg2 = getString(R.string.onboarding_mic_title)
                val detail2 = getString(R.string.onboarding_mic_body)
                // Before any refusal the secondary button reads "skip", and after one it reads
                // "continue". Both just go to the next step.
                val skipLabel = getString(if (!micRefused) R.string.onboarding_skip else R.string.onboarding_continue)
                showStepCard(
                    OnboardingStep.MICROPHONE,
                    R.drawable.ic_onboarding_mic,
                    msg2,
                    detail2,
                    { },
                    primary,
                    skipLabel to ClickAction { goToStepAfter(OnboardingStep.MICROPHONE) }
                )
            }

            2 -> {
                // The same selected model is used for the size shown, the session that is started,
                // and the progress checks.
                val model = PreferenceReader.selectedModel(this)
                val msg3 = getString(R.string.onboarding_model_title)
                val arg = Formatter.formatFileSize(this, model.sizeBytes())
                val detail3 = getString(R.string.onboarding_model_body, arg)
                // The bar's max is 1000, so updateProgress reports progress in thousandths. Both
                // bar and label start hidden until there is something to show.
                val extras: (LinearLayout) -> Unit = { layout ->
                    val bar = ProgressBarView(this)
                    bar.max = 1000
                    bar.visibility = View.GONE
                    layout.addView(bar, createFullWidthParams(this).apply {
                        topMargin = DpUtils.dp(this@OnboardingActivity, 16)
                    })
                    val label = createBodyView("")
                    label.visibility = View.GONE
                    layout.addView(label)
                    progressBar = bar
                    progressLabel = label
                }
                // "Continue" starts RecordingController.startSession for the model and stays on
                // this step. Progress arrives through the state collector, and onResume moves on
                // once buildPermissionState reports the model as ready.
                val label1 = getString(R.string.onboarding_continue)
                val label2 = getString(R.string.onboarding_model_later)
                showStepCard(
                    OnboardingStep.MODEL,
                    R.drawable.ic_onboarding_model,
                    msg3,
                    detail3,
                    extras,
                    label1 to ClickAction { RecordingController.startSession(this, model) },
                    label2 to ClickAction { goToStepAfter(OnboardingStep.MODEL) }
                )
                // Fills the new views right away from the current state instead of waiting for the
                // next emission.
                updateProgress(RecordingController.state.value)
            }

            3 -> {
                val msg4 = getString(R.string.onboarding_disclosure_title)
                val label1 = getString(R.string.onboarding_continue)
                val skipLabel = getString(R.string.onboarding_skip)
                // The card has no body. "Skip" ends onboarding at once with skipped_trial=true,
                // while "continue" goes to ENABLE.
                showStepCard(
                    d,
                    R.drawable.ic_onboarding_accessibility,
                    msg4,
                    null,
                    { },
                    label1 to ClickAction { goToStepAfter(d) },
                    skipLabel to ClickAction { finishOnboarding(true) }
                )
            }

            4 -> {
                val iv = Build.MANUFACTURER
                // Build.MANUFACTURER is compared without regard to case, so "Samsung" and
                // "samsung" both get the Samsung-specific hint.
                val hintRes = if (iv?.equals("samsung", ignoreCase = true) == true) R.string.onboarding_enable_hint_samsung else R.string.onboarding_enable_hint
                val msg5 = getString(R.string.onboarding_enable_title)
                val detail5 = getString(R.string.onboarding_enable_body)
                val label2 = getString(R.string.onboarding_enable_open_settings)
                val skipLabel1 = getString(R.string.onboarding_skip)
                showStepCard(
                    OnboardingStep.ENABLE,
                    R.drawable.ic_onboarding_accessibility,
                    msg5,
                    detail5,
                    { layout -> layout.addView(createBodyView(getString(hintRes))) },
                    label2 to ClickAction {
                        // The launcher's callback advances past ENABLE when the user returns,
                        // whether or not the service was turned on.
                        settingsLauncher.launch(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
                    },
                    skipLabel1 to ClickAction { goToStepAfter(OnboardingStep.ENABLE) }
                )
            }

            5 -> {
                // Kept in job, so a showStep that arrives before the coroutine runs cancels the
                // finish.
                job = lifecycleScope.launch { finishOnboarding(false) }
            }

            else -> {
                throw NoWhenBranchMatchedException()
            }
        }
    }

    fun showStepCard(
        step: OnboardingStep,
        iconRes: Int,
        title: String,
        body: String?,
        extras: (LinearLayout) -> Unit,
        primary: Pair<String, ClickAction>,
        secondary: Pair<String, ClickAction>?
    ) {
        // Vertical column with three parts: an optional step indicator, the scrolling content, and
        // the buttons.
        val columnLayout = LinearLayout(this)
        columnLayout.orientation = LinearLayout.VERTICAL

        // The step indicator appears only outside replay mode.
        if (!isStateReady()) {
            columnLayout.addView(DpUtils.stepIndicator(this, step.index))
        }

        // Holds the icon, the title, the optional body and the step's extras, in that order.
        val frameLayout = LinearLayout(this)
        frameLayout.orientation = LinearLayout.VERTICAL
        frameLayout.setPadding(
            DpUtils.dp(this, 24),
            DpUtils.dp(this, 16),
            DpUtils.dp(this, 24),
            DpUtils.dp(this, 16)
        )

        // The icon is tinted to colorOnPrimaryContainer and sits inside a 64dp oval filled with
        // colorPrimaryContainer.
        val imageView = ImageView(this)
        imageView.setImageResource(iconRes)
        imageView.setColorFilter(DpUtils.themeColor(this, R.attr.colorOnPrimaryContainer))
        imageView.setPadding(
            DpUtils.dp(this, 16), DpUtils.dp(this, 16), DpUtils.dp(this, 16),
            DpUtils.dp(this, 16)
        )
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.OVAL
        gradientDrawable.setColor(DpUtils.themeColor(this, R.attr.colorPrimaryContainer))
        imageView.background = gradientDrawable
        frameLayout.addView(
            imageView,
            LinearLayout.LayoutParams(
                DpUtils.dp(this, 64),
                DpUtils.dp(this, 64)
            )
        )

        val titleText = TextView(this)
        titleText.text = title
        titleText.textSize = 26.0f
        titleText.setTextColor(DpUtils.themeColor(this, android.R.attr.textColorPrimary))
        titleText.setPadding(0, DpUtils.dp(this, 20), 0, 0)
        frameLayout.addView(titleText)
        if (body != null) {
            val subtitle = createSubtitleView(body)
            subtitle.setPadding(0, DpUtils.dp(this, 12), 0, 0)
            frameLayout.addView(subtitle)
        }
        extras(frameLayout)
        // Only the content scrolls. Height 0 with weight 1 gives it the space left over, so the
        // buttons stay visible below it.
        val cards = ScrollView(this)
        cards.addView(frameLayout)
        columnLayout.addView(cards, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f
        ))
        val actionsLayout = LinearLayout(this)
        actionsLayout.orientation = LinearLayout.VERTICAL
        actionsLayout.setPadding(
            DpUtils.dp(this, 24), DpUtils.dp(this, 8), DpUtils.dp(this, 24),
            DpUtils.dp(this, 16)
        )
        // The primary button is always present and full width at 52dp. Its click runs the action's
        // getValue.
        val label1 = primary.first
        val action1 = primary.second
        val button = ActionButton(this, null, R.attr.materialButtonStyle)
        button.text = label1
        button.setOnClickListener { action1.getValue() }
        val height = DpUtils.dp(this, 52)
        actionsLayout.addView(
            button, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height
            )
        )
        // The secondary button is borderless and is added only when a second action was given.
        if (secondary != null) {
            val label2 = secondary.first
            val action2 = secondary.second
            val secondaryButton = ActionButton(this, null, R.attr.borderlessButtonStyle)
            secondaryButton.text = label2
            secondaryButton.setOnClickListener { action2.getValue() }
            actionsLayout.addView(
                secondaryButton,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = DpUtils.dp(this@OnboardingActivity, 4) }
            )
        }
        columnLayout.addView(actionsLayout)
        // Replaces the previous step's views completely; the container holds only one step at a
        // time.
        container.removeAllViews()
        container.addView(columnLayout)
    }

    /**
     * Bold 14sp text in textColorPrimary, with the text taken from a string resource id.
     */
    fun createTitleView(i: Int): TextView {
        val textView = TextView(this)
        textView.setText(i)
        textView.textSize = 14.0f
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD)
        textView.setTextColor(DpUtils.themeColor(this, android.R.attr.textColorPrimary))
        return textView
    }

    /**
     * 16sp text in the primary text color with 4dp extra line spacing. It is used for a step's
     * body.
     */
    fun createSubtitleView(s: String): TextView {
        val textView = TextView(this)
        textView.text = s
        textView.textSize = 16.0f
        textView.setLineSpacing(DpUtils.dp(this, 4).toFloat(), 1.0f)
        textView.setTextColor(DpUtils.themeColor(this, android.R.attr.textColorPrimary))
        return textView
    }

    /**
     * Smaller secondary-colored text with 12dp top padding. It is used for the model progress
     * label and the ENABLE hint.
     */
    fun createBodyView(s: String): TextView {
        return TextView(this).apply {
            text = s
            textSize = 13.0f
            setLineSpacing(DpUtils.dp(this@OnboardingActivity, 2).toFloat(), 1.0f)
            setTextColor(DpUtils.themeColor(this@OnboardingActivity, android.R.attr.textColorSecondary))
            setPadding(0, DpUtils.dp(this@OnboardingActivity, 12), 0, 0)
        }
    }

    /**
     * Rounded 20dp surface-colored card with full-width params and a 16dp top margin. The
     * LANGUAGES rows are added to it.
     */
    fun createCardLayout(): LinearLayout {
        val linearLayout = LinearLayout(this)
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.setPadding(
            DpUtils.dp(this, 16), DpUtils.dp(this, 16), DpUtils.dp(this, 16),
            DpUtils.dp(this, 16)
        )
        val gradientDrawable = GradientDrawable()
        gradientDrawable.cornerRadius = DpUtils.dp(this, 20).toFloat()
        gradientDrawable.setColor(DpUtils.themeColor(this, R.attr.colorSurfaceContainer))
        linearLayout.background = gradientDrawable
        linearLayout.layoutParams = createFullWidthParams(this).apply {
            topMargin = DpUtils.dp(
                this@OnboardingActivity,
                16
            )
        }
        return linearLayout
    }

    /**
     * Builds one option row. s is the title, s2 an optional second line, and z marks the selected
     * row.
     */
    fun createOptionRow(s: String, s2: String?, z: Boolean): LinearLayout {
        val linearLayout = LinearLayout(this@OnboardingActivity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(
                DpUtils.dp(this@OnboardingActivity, 14),
                DpUtils.dp(this@OnboardingActivity, 12), DpUtils.dp(this@OnboardingActivity, 14),
                DpUtils.dp(this@OnboardingActivity, 12)
            )
            // Only the selected row gets the rounded primary-container background. Its title
            // switches to colorOnPrimaryContainer to match.
            if (z) {
                val gradientDrawable = GradientDrawable()
                gradientDrawable.cornerRadius = DpUtils.dp(this@OnboardingActivity, 12).toFloat()
                gradientDrawable.setColor(DpUtils.themeColor(this@OnboardingActivity, R.attr.colorPrimaryContainer))
                background = gradientDrawable
            }
            val name = TextView(context).apply {
                text = s
                textSize = 15.0f
                gravity = Gravity.CENTER
                setTextColor(
                    DpUtils.themeColor(
                        this@OnboardingActivity,
                        if (z) R.attr.colorOnPrimaryContainer else android.R.attr.textColorPrimary
                    )
                )
            }
            this.addView(name)
            // The optional second line is drawn in the theme's colorError, centred with 4dp top
            // padding.
            if (s2 != null) {
                this.addView(
                    TextView(
                        context
                    ).apply {
                        text = s2
                        textSize = 13.0f
                        gravity = Gravity.CENTER
                        setTextColor(DpUtils.themeColor(this@OnboardingActivity, R.attr.colorError))
                        setPadding(0, DpUtils.dp(this@OnboardingActivity, 4), 0, 0)
                    })
            }
        }

        // Each row spans the card's width, with 4dp between rows.
        linearLayout.layoutParams = createFullWidthParams(this).apply {
            topMargin = DpUtils.dp(
                this@OnboardingActivity,
                4
            )
        }
        return linearLayout
    }

    /**
     * Gathers the facts that onResume checks against the current step. Only the model check needs
     * IO.
     */
    suspend fun buildPermissionState(): Facts {
        val model = PreferenceReader.selectedModel(this)
        // Verifying the model runs on the IO dispatcher. The other checks stay on the caller's
        // dispatcher.
        val installed = withContext(Dispatchers.IO) { models.isVerified(model) }
        // 0 is PackageManager.PERMISSION_GRANTED.
        val micGranted = Checks.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == 0
        // Counts as ready when the model is verified, when its session is the current one, or when
        // its id is in modelDownloadWanted. So MODEL passes once a download has been asked for,
        // not only once it has finished.
        val modelReady = installed ||
            RecordingController.currentSessionId() == model.id ||
            store.currentSettings().modelDownloadWanted.contains(model.id)
        // Read from disclosureAccepted in settings and passed as the third fact. onResume does not
        // check it.
        val languagesPicked = store.currentSettings().disclosureAccepted
        val serviceEnabled = DpUtils.isServiceEnabled(this)
        return Facts(micGranted, modelReady, languagesPicked, serviceEnabled)
    }

    /**
     * Writes the model step's progress label and bar from a RecordingController state. It does
     * nothing unless the MODEL step's views exist.
     */
    fun updateProgress(state: ExecutionState) {
        val label = progressLabel ?: return
        val bar = progressBar ?: return
        val model = PreferenceReader.selectedModel(this)
        // Only a running session for the selected model shows progress; a session for another
        // model leaves the bar hidden.
        val forUs = RecordingController.currentSessionId() == model.id
        val busy = state is RunningState

        bar.visibility = if (busy && forUs) View.VISIBLE else View.GONE
        val text: String
        if (busy && forUs) {
            val started = (state as RunningState).progress
            val progress = started.downloaded
            val total = started.total
            // Progress is downloaded*1000/total, with the divisor at least 1. Example: 30 MB of
            // 120 MB gives 250, a quarter of the bar. A total of 0 uses 1, so there is no division
            // by zero.
            bar.setProgressAnimated((progress * 1000L / (if (total >= 1L) total else 1L)).toInt(), true)
            text = getString(
                R.string.model_download_progress,
                Formatter.formatFileSize(this, started.downloaded),
                Formatter.formatFileSize(this, total),
            )
        } else if (models.isVerified(model)) {
            // A verified model shows the installed text, even if an earlier error state is still
            // current.
            text = getString(R.string.onboarding_model_installed)
        } else if (downloading) {
            // Checked before any ErrorState, so while downloading is true the offline text
            // replaces the specific error.
            text = getString(R.string.onboarding_model_error_offline)
        } else if (state is ErrorState) {
            // The error kind's ordinal picks the message. Ordinals 0 to 5 each have a string, and
            // any other throws.
            val res = when (state.kind.ordinal) {
                0 -> R.string.onboarding_model_error_offline
                1 -> R.string.onboarding_model_error_download
                2 -> R.string.onboarding_model_error_verify
                3 -> R.string.onboarding_model_error_dial
                4 -> R.string.onboarding_model_error_open
                5 -> R.string.onboarding_model_error_space
                else -> throw NoWhenBranchMatchedException()
            }
            text = getString(res)
        } else {
            // No message; the label is hidden below because it is empty.
            text = ""
        }

        label.text = text
        // Visibility follows the text just set, so an empty string always hides the label.
        label.visibility = if (label.getText().isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * z is used only in the log line. Both paths clear the onboarding state in settings and open
     * MainActivity.
     */
    fun finishOnboarding(z: Boolean) {
        // Updates settings through Settings2.copyWith with arguments that differ from those used
        // in applyStep.
        store.update { Settings2.copyWith(it, null, 0, 0, null, false, false, null, null, null, null, false, false, false, false, false, false, false, null, false, false, false, false, 0, 0, false, 0, false, null, false, 0, 0, -513, 31) }
        Log.i("Diktant", "onboarding done skipped_trial=$z")
        // finish() follows, so back from MainActivity does not return to onboarding.
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * True when the activity was started with the "replay" extra. It then neither changes the UI
     * language nor shows the step indicator.
     */
    fun isStateReady(): Boolean {
        return stateLazy.value
    }
}
