/*
 * Builds the model screen in code and keeps its buttons and status line in step with the download
 * state. onCreate stacks headings, explanations and model details into a vertical layout, then
 * adds a status line and two buttons inside a scroll view, and starts a startup coroutine in
 * lifecycleScope. Each onResume launches refreshModel. refreshState reads a StoreState on the IO
 * dispatcher and caches it in downloadState. updateUi turns an ExecutionState and a StoreState
 * into button enablement and texts, so it must only run after onCreate has set the lateinit views.
 */
package kz.ralvanix.diktant.ui

import android.os.Bundle
import android.text.format.Formatter
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.ralvanix.diktant.R
import unnamed.ActionButton
import unnamed.ActivityStartup
import unnamed.BaseActivity
import unnamed.ErrorKind
import unnamed.ErrorState
import unnamed.ExecutionState
import unnamed.ModelActivityClickListener
import unnamed.ModelActivityInitializer
import unnamed.ModelCatalog
import unnamed.FileItem2
import unnamed.ModelState
import unnamed.ModelStore
import unnamed.RecordingController
import unnamed.RunningState
import unnamed.StoreState
import unnamed.SuspendTask
import unnamed.refreshModel
import unnamed.dp
import unnamed.MatchUtils
import unnamed.getThemeColor

// Shows the speech model and lets the user download it.
class ModelActivity : BaseActivity() {
    companion object {
        /** Read by Java callers as a class touch; always 0. */
        const val initialFlag = 0
        const val DEFAULT_CODE = 0
    }

    /**
     * Both lazies use the same initializer class, told apart by the integer; each value is
     * computed on first read and then cached, and the casts below throw ClassCastException if the
     * initializer yields another type.
     */
    private val availabilityLazy = lazy(ModelActivityInitializer(this, 0))
    private val modelLazy = lazy(ModelActivityInitializer(this, 1))
    val isAvailable: Boolean get() = availabilityLazy.value as Boolean
    val model: FileItem2 get() = modelLazy.value as FileItem2

    /**
     * Set in onCreate; reading any lateinit field here before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var modelRepository: ModelStore
    lateinit var statusView: TextView
    lateinit var actionButton: ActionButton
    lateinit var cancelButton: ActionButton
    /**
     * Holds the last result of refreshState; null until the first refresh finishes.
     */
    var downloadState: StoreState? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        modelRepository = ModelStore().also { it.context = applicationContext }
        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(24), dp(48), dp(24), dp(24))
        }
        layout.addView(TextView(this).apply {
            setText(if (isAvailable) R.string.model_in_catalog else R.string.model_needed)
            textSize = 28f
            setTextColor(getThemeColor(android.R.attr.textColorPrimary))
        })
        // A missing extra counts as false, so this note only appears when the launching intent
        // sets it.
        if (intent.getBooleanExtra("tone_replaced", false)) {
            layout.addView(TextView(this).apply {
                setText(R.string.model_tone_replaced)
                textSize = 16f
                setLineSpacing(dp(4).toFloat(), 1f)
                setTextColor(getThemeColor(android.R.attr.textColorPrimary))
                setPadding(0, dp(24), 0, 0)
            })
        }
        // The language note needs all three: the for_language extra, isAvailable false, and no
        // languageHint on the model; PARAKEET_V2_INT8 gets the English text, any other model the
        // Latin one.
        if (intent.getBooleanExtra("for_language", false) &&
            !isAvailable && model.languageHint == null
        ) {
            layout.addView(TextView(this).apply {
                setText(
                    if (model == ModelCatalog.PARAKEET_V2_INT8) R.string.model_language_needed_eng
                    else R.string.model_language_needed_latin
                )
                textSize = 16f
                setLineSpacing(dp(4).toFloat(), 1f)
                setTextColor(getThemeColor(android.R.attr.textColorPrimary))
                setPadding(0, dp(24), 0, 0)
            })
        }
        layout.addView(TextView(this).apply {
            setText(if (isAvailable) R.string.model_ready_explain else R.string.model_explain)
            textSize = 16f
            setLineSpacing(dp(4).toFloat(), 1f)
            setTextColor(getThemeColor(android.R.attr.textColorPrimary))
            setPadding(0, dp(24), 0, 0)
        })
        // name, language, size and notes of the model
        layout.addView(TextView(this).apply {
            text = getString(R.string.model_explain_details, model.name,
                getString(model.descriptionRes), Formatter.formatFileSize(this@ModelActivity, model.sizeBytes()),
                model.summary, model.note)
            textSize = 15f
            setLineSpacing(dp(4).toFloat(), 1f)
            setTextColor(getThemeColor(android.R.attr.textColorSecondary))
            setPadding(0, dp(24), 0, 0)
        })
        // Left empty here; updateUi fills it in.
        statusView = TextView(this).apply {
            textSize = 16f
            setTextColor(getThemeColor(android.R.attr.textColorPrimary))
            setPadding(0, dp(24), 0, 0)
        }
        layout.addView(statusView)
        // The action and cancel buttons share one listener class, told apart by the integer: 0 for
        // action, 1 for cancel.
        actionButton = ActionButton(this, null, R.attr.materialButtonStyle).apply {
            setOnClickListener(ModelActivityClickListener(this@ModelActivity, 0))
        }
        layout.addView(
            actionButton,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = dp(24) }
        )
        cancelButton = ActionButton(this, null, R.attr.materialButtonOutlinedStyle).apply {
            setText(R.string.model_download_cancel)
            setOnClickListener(ModelActivityClickListener(this@ModelActivity, 1))
        }
        layout.addView(
            cancelButton,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = dp(8) }
        )
        // The scroll view lets long texts scroll on small screens, and the window insets are
        // applied to it rather than to the inner layout.
        val scroll = ScrollView(this)
        scroll.setBackgroundColor(getThemeColor(android.R.attr.colorBackground))
        scroll.addView(layout)
        MatchUtils.applyWindowInsets(scroll)
        setContentView(scroll)
        // lifecycleScope cancels this startup work when the activity is destroyed.
        lifecycleScope.launch(block = ActivityStartup(this, null, 0))
    }

    override fun onResume() {
        super.onResume()
        RecordingController.launchIfIdle(this, null)
        // Runs on every resume, not just the first, so the state is read again after returning
        // from elsewhere.
        lifecycleScope.launch { refreshModel() }
    }

    suspend fun refreshState(): StoreState {
        // downloadState is updated before returning, so later readers see the same state the
        // caller gets.
        val state = withContext(Dispatchers.IO, SuspendTask(this, null, 3) as suspend CoroutineScope.() -> StoreState)
        downloadState = state
        return state
    }

    fun updateUi(status: ExecutionState, st: StoreState) {
        // Only the verified flag counts as ready; downloaded bytes alone do not.
        val ready = st.verified
        // while a session of another model is active, nothing can be started here
        val sessionId = RecordingController.currentSessionId()
        val otherModelInUse = sessionId != null && sessionId != model.id
        val running = status is RunningState
        // A running status does not count as our download while another model's session is active;
        // with session "x" and a different model id, both buttons end up disabled.
        val downloading = running && !otherModelInUse
        cancelButton.isEnabled = downloading
        // When ready, the action button stays disabled but shows the ready text.
        actionButton.isEnabled = !downloading && !ready && !otherModelInUse
        statusView.text = when {
            otherModelInUse -> getString(R.string.model_unavailable_in_use)
            running -> {
                val p = (status as RunningState).progress
                getString(
                    R.string.model_downloading, Formatter.formatFileSize(this, p.downloaded),
                    Formatter.formatFileSize(this, p.total)
                )
            }
            ready -> getString(R.string.model_ready)
            // This when is an expression over ErrorKind, so adding a new kind fails to compile
            // until it gets a string here.
            status is ErrorState -> getString(
                when (status.kind) {
                    ErrorKind.NO_SPACE -> R.string.model_error_space
                    ErrorKind.NO_NETWORK -> R.string.model_error_offline
                    ErrorKind.OPEN_FAILED -> R.string.model_error_open
                    ErrorKind.DOWNLOAD_FAILED -> R.string.model_error_download
                    ErrorKind.VERIFY_FAILED -> R.string.model_error_verify
                    ErrorKind.DIAL_FAILED -> R.string.model_error_dial
                }
            )
            else -> ""
        }
        // a partial earlier download is offered for resuming, with its size
        actionButton.text = when (when {
            // Order sets precedence: ready beats downloading, which beats resume. A state that is
            // verified and resumable shows READY.
            ready -> ModelState.READY
            downloading -> ModelState.DOWNLOADING
            st.canResume -> ModelState.RESUME
            else -> ModelState.DOWNLOAD
        }) {
            ModelState.READY -> getString(R.string.model_ready)
            ModelState.DOWNLOADING -> getString(R.string.model_downloading_button)
            // Shows the bytes still to fetch: a 600 MB model with 200 MB downloaded offers about
            // 400 MB.
            ModelState.RESUME -> getString(R.string.model_download_resume, Formatter.formatFileSize(this, model.sizeBytes() - st.downloadedBytes))
            ModelState.DOWNLOAD -> getString(R.string.model_download)
        }
    }
}
