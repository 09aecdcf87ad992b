/*
 * Drives one dictation session from stopping the recorder to delivering the transcript, and also
 * runs a queue of transaction records in batches. finishRecording stops and transcribes the audio,
 * then routes the text by the target held in state to insertIntoField, insertIntoHiddenField or
 * saveRecording. Most outcomes end in sendStateDelayed, which publishes a DictationState through
 * stateHolder, reports it on workContext and later passes it to resetIfCurrent. On the transaction
 * side, execPendingActions first needs ensureHostAttached to pass on the host's looper. It then
 * drains pendingActions into the records and pendingRecords lists, and executeTransactions splits
 * them into batches for executeOpsTogether. Most fields are typed Any? and cast where used, and
 * several hold different types on the two paths, so read records, pendingRecords, tempList and
 * executingTransactions with the calling path in mind.
 */
package unnamed

import android.os.Looper
import android.util.Log
import java.io.Serializable
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FragmentManager(val type: Byte)
{
    /**
     * Level last stored by setLevel. setLevel skips an unchanged level unless forced, and
     * executeOpsTogether reapplies it with force after each batch.
     */
    @JvmField var currentLevel = 0

    /**
     * Must be non-null and a HostHandler for ensureHostAttached to pass. setLevel refuses any
     * level other than -1 while it is null, and toString prints its simple class name.
     */
    var host: Any? = null

    var nonConfig: Any? = null

    /**
     * The OutputTarget of the current session. finishRecording routes the transcript by it, and
     * resolveFolderToField switches it from FOLDER to FIELD.
     */
    @JvmField var state: Serializable? = null

    var handler: Any? = null

    /**
     * Cleared by finishRecording before it stops the recorder.
     */
    @JvmField var pendingJob: Any? = null

    /**
     * The transaction code casts this to an ArrayList of TransactionRecord, which
     * ensureHostAttached creates when null. insertIntoField and dispatchEvent read it as the
     * String? app id, which resolveFolderToField stores.
     */
    @JvmField var records: Serializable? = null

    /**
     * Pop flags kept index by index with records on the transaction path. resolveFolderToField
     * reads it as the String? folder name and clears it once it redirects.
     */
    @JvmField var pendingRecords: Serializable? = null

    /**
     * Scratch list for executeOpsTogether. The insert calls read it as an Int? window id, which
     * resolveFolderToField sets only when the input method confirmed the field.
     */
    @JvmField var tempList: Serializable? = null

    /**
     * PendingReport built by finishRecording when diagnostics exist. sendStateDelayed takes it,
     * clears it and attaches it to the next state report, so each report goes out with one state
     * only.
     */
    var pendingEvent: Any? = null

    var pendingStatus: Any? = null

    /**
     * Queue of TransactionRecord that is also its own lock. execPendingActions and updateState
     * both synchronize on it.
     */
    @JvmField var pendingActions: Any? = null

    /**
     * updateState enables the listener when this list has entries and treats null as empty.
     */
    var backStack: Any? = null

    /**
     * FieldInserter that performs insertion. Its passwordField flag suppresses history, word
     * counts and state reports, and its formatText flag makes field history use textFormatter.
     */
    var settings: Any? = null

    /**
     * CoroutineScope for the history and state-report launches and for the delayed state reset.
     */
    @JvmField var scope: Any? = null

    /**
     * SpeechEngine used to stop recording, check whether a measured pass is due, save history and
     * folders, and report states. Each of these calls runs on workContext.
     */
    var recorder: Any? = null

    var recordingState: Any? = null

    /**
     * ListenerHolder whose enabled flag updateState recomputes before it invokes onEnabledChanged.
     */
    var listener: Any? = null

    var lastResult: Any? = null

    /**
     * CoroutineContext for recorder work, transcription conversion and background reports.
     */
    var workContext: Any? = null

    var engine: Any? = null

    var audioSource: Any? = null

    /**
     * (String) -> String applied to text before a folder save and to field history when formatText
     * is set.
     */
    var textFormatter: Any? = null

    /**
     * The transaction code casts this to DiagnosticsStore and finishRecording casts it to
     * SpeechEngine.
     */
    var dispatcher: Any? = null

    var timer: Any? = null

    var result: Any? = null

    /**
     * StateHolder carrying the current DictationState. isBusy and isRecording read it, and the
     * insert and save paths set intermediate states on it.
     */
    @JvmField var stateHolder: Any? = null

    // The auto-stop silence time in ms, a ClickAction (DictationStateProvider kind 3).
    @JvmField var sessionHandle: Any? = null

    /**
     * Two-argument function that takes a folder ServiceState and a label and may return a
     * ServiceState for a focused field.
     */
    var folderStore: Any? = null

    /**
     * CommitRunnable that execPendingActions removes from the host handler. finishRecording stores
     * a Pair of audio and fallback transcript here when speech was only found by the fallback.
     */
    @JvmField var execRunnable: Any? = null

    /**
     * True while a batch runs and reset in finally blocks. insertIntoField also sets it once a
     * password field is detected, after which history, word counts and state reports are skipped
     * and saveRecording refuses.
     */
    @JvmField var executingTransactions = false

    /**
     * Copied from the imeConfirmed flag of a redirected field. While set, the insert calls get
     * tempList as the window id, and ensureHostAttached rejects actions that do not allow state
     * loss.
     */
    @JvmField var hasIntent = false

    /**
     * Set when a folder target was redirected to a field. A transcription failure then saves the
     * audio instead of reporting an error, and ensureHostAttached treats it like saved state.
     */
    @JvmField var forced = false

    /**
     * Chooses the ensureHostAttached message when host is null. finishRecording sets it before
     * saving audio after a failure, and sendStateDelayed reads it as savedToFolder and resets it.
     */
    @JvmField var destroyed = false

    companion object
    {
        @JvmStatic
        fun isLoggingEnabled(level: Int): Boolean
        {
            // Uses the fixed tag "FragmentManager", so every caller shares one log-level switch.
            return Log.isLoggable("FragmentManager", level)
        }
    }

    /**
     * Runs in the finally block after each batch, so the next pass of execPendingActions collects
     * into empty lists and the executing flag is down even if a batch threw.
     */
    fun clearRecords()
    {
        executingTransactions = false
        (pendingRecords as java.util.ArrayList<*>).clear()
        (records as java.util.ArrayList<*>).clear()
    }

    /**
     * Returns a new, empty set when the store's drainEntries yields nothing, which is the only way
     * this method returns normally.
     */
    fun getPendingEffects(): java.util.HashSet<Any>
    {
        val set = java.util.HashSet<Any>()
        val iterator = (dispatcher as DiagnosticsStore).drainEntries().iterator()
        if (iterator.hasNext())
        {
            HashUtils.check(iterator.next())
            throw NullPointerException()
        }
        return set
    }

    // Inserts the text into a hidden field and reports the outcome.
    suspend fun insertIntoHiddenField(audio: PcmAudio, transcription: TextResult)
    {
        val text = transcription.text
        if (StringUtils.isBlank(text))
        {
            sendStateDelayed(StateError(ErrorReason.NO_AUDIO, false), 1500L)
            return
        }
        (stateHolder as StateHolder).set(StateIgnored.INSTANCE)
        val insertResult = try
        {
            (settings as FieldInserter).insertHidden(text, tempList as Int?)
        }
        catch (e: CancellationException)
        {
            // Rethrowing cancellation lets the coroutine stop instead of turning cancellation into
            // a FAILED result.
            throw e
        }
        catch (e: Exception)
        {
            ConfirmationStatus.FAILED
        }
        if (insertResult != ConfirmationStatus.APP_CHANGED && insertResult != ConfirmationStatus.LOCKED)
        {
            dispatchEvent(audio, transcription, OutputTarget.HIDDEN_FIELD, null)
            if (insertResult == ConfirmationStatus.FAILED)
            {
                sendStateDelayed(StateError(ErrorReason.INSERT_FAILED, false), 1500L)
            }
            else
            {
                recordWordCount(audio, text)
                sendStateDelayed(InsertedResult(insertResult), 1500L)
            }
            return
        }
        dispatchEvent(audio, transcription, OutputTarget.HIDDEN_FIELD, null)
        val reason = if (insertResult == ConfirmationStatus.LOCKED) LockReason.LOCKED else LockReason.APP_CHANGED
        sendStateDelayed(KeptInHistory(reason), 1500L)
    }

    /**
     * Splits the text on runs of whitespace and counts the pieces that hold at least one letter or
     * digit, then records that count with the audio duration. For "  hi, - 42 " the pieces are "",
     * "hi,", "-", "42" and "", so the count is 2. It is skipped in password mode, for a password
     * field or for blank text. Any exception is swallowed so statistics cannot break delivery.
     */
    fun recordWordCount(e: PcmAudio, text: String)
    {
        if (executingTransactions) return

        val settings = settings as FieldInserter
        if (settings.passwordField || StringUtils.isBlank(text)) return

        try
        {
            val stats = host as StatsLoader
            val pattern = Pattern.compile("\\s+")

            var count = 0
            StringUtils.requireNonNegativeLimit(0)
            val matcher = pattern.matcher(text)
            // With no whitespace run, the whole text is one piece.
            val list: List<String> = if (!matcher.find())
            {
                CommonUtils.listOf(text)
            }
            else
            {
                val list1 = java.util.ArrayList<String>(10)
                var i = 0
                do
                {
                    // Each piece runs from the end of the previous whitespace run to the start of
                    // the current one, so leading whitespace yields an empty first piece.
                    val j = matcher.start()
                    list1.add(text.subSequence(i, j).toString())
                    i = matcher.end()
                }
                while (matcher.find())
                // The tail after the last whitespace run is added even when it is empty.
                list1.add(text.subSequence(i, text.length).toString())
                list1
            }
            // Counts the pieces that contain at least one letter or digit.
            if (list.isNotEmpty())
            {
                for (s1 in list)
                {
                    for (k in s1.indices)
                    {
                        if (Character.isLetterOrDigit(s1[k]))
                        {
                            // A count that turns negative means the Int wrapped, which is handed
                            // to throwCountOverflow.
                            count++
                            if (count < 0)
                            {
                                CollectionUtils2.throwCountOverflow()
                                throw NullPointerException()
                            }
                            // One qualifying character is enough, so each piece adds at most 1.
                            break
                        }
                    }
                }
            }
            stats.record(count, e.durationMillis())
        }
        catch (ignored: java.lang.Exception)
        {
        }
    }

    /**
     * Raises the executing flag while it applies the level without force. The finally block lowers
     * the flag before execPendingActions(true) runs, which matters because ensureHostAttached
     * throws while the flag is set.
     */
    fun executePendingTransactions(level: Int)
    {
        try
        {
            executingTransactions = true

            for (obj in ((dispatcher as DiagnosticsStore).dir as java.util.HashMap<*, *>).values)
            {
                if (obj != null) throw ClassCastException()
            }

            setLevel(level, false)
            val iterator = getPendingEffects().iterator()
            if (iterator.hasNext())
            {
                (iterator.next() as EffectsController).complete()
                throw NullPointerException()
            }
        }
        finally
        {
            executingTransactions = false
        }
        execPendingActions(true)
    }

    fun reportPasswordNotInserted()
    {
        // One shared error for every path that refuses to deliver text in password mode.
        sendStateDelayed(StateError(ErrorReason.PASSWORD_NOT_INSERTED, false), 1500L)
    }

    fun ensureHostAttached(allowStateLoss: Boolean)
    {
        // Each failed check throws an IllegalStateException. The order is: not already
        // executing, host present, host looper, then state loss.
        if (executingTransactions)
        {
            throw IllegalStateException("FragmentManager is already executing transactions")
        }
        if (host == null)
        {
            if (destroyed)
            {
                throw IllegalStateException("FragmentManager has been destroyed")
            }
            else
            {
                throw IllegalStateException("FragmentManager has not been attached to a host.")
            }
        }
        // Compares the calling thread's looper with the looper of the host handler, so the call
        // must come from the host's thread.
        if (Looper.myLooper() != (host as HostHandler).handler.getLooper())
        {
            throw IllegalStateException("Must be called from main thread of fragment host")
        }
        // hasIntent or forced counts as already-saved state, so only callers passing
        // allowStateLoss = true get through.
        if (!allowStateLoss && (hasIntent || forced))
        {
            throw IllegalStateException("Can not perform this action after onSaveInstanceState")
        }
        // Both lists are created together on first use, because execPendingActions casts both
        // right after this call.
        if (records == null)
        {
            records = java.util.ArrayList<Any>()
            pendingRecords = java.util.ArrayList<Any>()
        }
    }

    /**
     * Loops until the queue is empty. Under the queue lock, each queued record appends its records
     * and pop flags through generateOps. The records are then executed in batches, with
     * clearRecords afterwards. It returns true if at least one batch ran, and afterwards updates
     * the listener state and drops null values from the store's dir map.
     */
    fun execPendingActions(allowStateLoss: Boolean): Boolean
    {
        ensureHostAttached(allowStateLoss)
        var changed = false
        while (true)
        {
            val list = records as java.util.ArrayList<Any>
            val list1 = pendingRecords as java.util.ArrayList<Any>
            var hasPending = false
            synchronized(pendingActions as java.util.ArrayList<*>)
            {
                val actions = pendingActions as java.util.ArrayList<Any>
                if (!actions.isEmpty())
                {
                    try
                    {
                        for (action in actions)
                        {
                            (action as TransactionRecord).generateOps(list, list1)
                            hasPending = true
                        }
                    }
                    finally
                    {
                        // Clearing in finally empties the queue and cancels the scheduled commit
                        // runnable even when generateOps throws, so failed records are not
                        // retried.
                        actions.clear()
                        (host as HostHandler).handler.removeCallbacks(execRunnable as CommitRunnable)
                    }
                }
            }
            // The queue is re-read after every batch, because running a batch can queue new
            // actions.
            if (!hasPending) break
            executingTransactions = true
            try
            {
                executeTransactions(records as java.util.ArrayList<Any>, pendingRecords as java.util.ArrayList<Any>)
            }
            finally
            {
                clearRecords()
            }
            changed = true
        }
        updateState()
        ((dispatcher as DiagnosticsStore).dir as java.util.HashMap<*, *>).values.removeAll(setOf(null))
        return changed
    }

    // Runs the records from start (inclusive) to end (exclusive) as one batch.
    fun executeOpsTogether(recordList: java.util.ArrayList<Any>, popFlags: java.util.ArrayList<Any>, start: Int, end: Int)
    {
        // The first record of the range decides reordering for the whole batch.
        val reorderingAllowed = (recordList[start] as TransactionRecord).reorderingAllowed
        val existing = tempList as java.util.ArrayList<Any?>?
        if (existing == null)
        {
            tempList = java.util.ArrayList<Any?>()
        }
        else
        {
            existing.clear()
        }
        (tempList as java.util.ArrayList<Any?>).addAll((dispatcher as DiagnosticsStore).snapshot())
        var addToBackStack = false
        for (index in start until end)
        {
            val record = recordList[index] as TransactionRecord
            val isPop = popFlags[index] as Boolean
            val added = tempList as java.util.ArrayList<Any?>
            if (!isPop)
            {
                val ops = record.ops
                var opIndex = 0
                // Forward walk for a non-pop record. Cmd 1 and 7 append an entry. Cmd 3 and 6
                // remove an entry and insert a cmd 9 op before themselves. Cmd 8 inserts a cmd 9
                // op and marks both ops fromExpandedOp. Other commands only advance.
                while (opIndex < ops.size)
                {
                    val op = ops[opIndex] as TransactionOp
                    val cmd = op.cmd
                    if (cmd != 1)
                    {
                        if (cmd == 2) throw NullPointerException()
                        val resumed = LifecycleState.RESUMED
                        if (cmd == 3 || cmd == 6)
                        {
                            added.remove(null)
                            val expandedOp = TransactionOp()
                            expandedOp.cmd = 9
                            expandedOp.fromExpandedOp = false
                            expandedOp.oldMaxState = resumed
                            expandedOp.currentMaxState = resumed
                            ops.add(opIndex, expandedOp)
                            // The list grew by one, so advancing by 2 skips both the inserted op
                            // and the current one. For ops [3], the list becomes [9, 3] and
                            // opIndex goes from 0 to 2.
                            opIndex += 2
                            continue
                        }
                        if (cmd != 7)
                        {
                            if (cmd == 8)
                            {
                                val expandedOp = TransactionOp()
                                expandedOp.cmd = 9
                                expandedOp.fromExpandedOp = true
                                expandedOp.oldMaxState = resumed
                                expandedOp.currentMaxState = resumed
                                ops.add(opIndex, expandedOp)
                                op.fromExpandedOp = true
                                // Together with the increment below, this moves past both the
                                // inserted cmd 9 op and the cmd 8 op.
                                opIndex++
                            }
                            opIndex++
                            continue
                        }
                    }
                    // Only cmd 1 and cmd 7 reach this line.
                    added.add(null)
                    opIndex++
                }
            }
            else
            {
                val ops = record.ops
                // Pop records are undone in reverse: cmd 1 and 7 remove an entry, cmd 3 and 6 add
                // one back, and cmd 10 restores currentMaxState from oldMaxState.
                for (opIndex in ops.size - 1 downTo 0)
                {
                    val op = ops[opIndex] as TransactionOp
                    when (op.cmd)
                    {
                        1, 7 -> added.remove(null)
                        3, 6 -> added.add(null)
                        10 -> op.currentMaxState = op.oldMaxState
                    }
                }
            }
            // True if any record in the range asked for the back stack.
            addToBackStack = addToBackStack || record.addToBackStack
        }
        (tempList as java.util.ArrayList<*>).clear()
        if (!reorderingAllowed && currentLevel >= 1)
        {
            for (index in start until end)
            {
                for (op in (recordList[index] as TransactionRecord).ops)
                {
                    op as TransactionOp
                }
            }
        }
        for (index in start until end)
        {
            val record = recordList[index] as TransactionRecord
            val ops = record.ops
            if (popFlags[index] as Boolean)
            {
                // Pop records lower their back stack nesting and walk their ops from the end. Only
                // cmd 8 and 9 pass, and an unknown cmd is logged and ends the whole batch early.
                record.bumpBackStackNesting(-1)
                var opIndex = ops.size - 1
                while (opIndex >= 0)
                {
                    val op = ops[opIndex] as TransactionOp
                    when (op.cmd)
                    {
                        1, 3, 4, 5, 6, 7, 10 -> throw NullPointerException()
                        8, 9 -> opIndex--
                        else ->
                        {
                            Logger.argError("Unknown cmd: ", op.cmd)
                            return
                        }
                    }
                }
            }
            else
            {
                // Non-pop records raise their nesting and walk their ops from the start, with the
                // same cmd handling as the pop walk.
                record.bumpBackStackNesting(1)
                var opIndex = 0
                while (opIndex < ops.size)
                {
                    val op = ops[opIndex] as TransactionOp
                    when (op.cmd)
                    {
                        1, 3, 4, 5, 6, 7, 10 -> throw NullPointerException()
                        8, 9 -> opIndex++
                        else ->
                        {
                            Logger.argError("Unknown cmd: ", op.cmd)
                            return
                        }
                    }
                }
            }
        }
        // The last record of the batch decides whether the next walk goes in reverse op order.
        val lastIsPop = popFlags[end - 1] as Boolean
        for (index in start until end)
        {
            val record = recordList[index] as TransactionRecord
            if (lastIsPop)
            {
                for (opIndex in record.ops.size - 1 downTo 0)
                {
                    record.ops[opIndex] as TransactionOp
                }
            }
            else
            {
                for (op in record.ops)
                {
                    op as TransactionOp
                }
            }
        }
        // Forced, so the current level is reapplied even though it did not change.
        setLevel(currentLevel, true)
        val controllers = java.util.HashSet<Any>()
        for (index in start until end)
        {
            for (op in (recordList[index] as TransactionRecord).ops)
            {
                op as TransactionOp
            }
        }
        val iterator = controllers.iterator()
        if (iterator.hasNext())
        {
            iterator.next() as EffectsController
            throw NullPointerException()
        }
        for (index in start until end)
        {
            val record = recordList[index] as TransactionRecord
            // Popped records that still had a back stack index get -1.
            if (popFlags[index] as Boolean && record.index >= 0)
            {
                record.index = -1
            }
        }
    }

    /**
     * Scans the store's clock list from the end and stops at the first non-null entry with
     * castError. Only when all entries are null does it pass each dir value to HashUtils.check.
     */
    fun ensureNoPendingOps()
    {
        val store = dispatcher as DiagnosticsStore
        val added = store.clock as java.util.ArrayList<*>
        for (i in added.size - 1 downTo 0)
        {
            if (added[i] != null)
            {
                Logger.castError()
                return
            }
        }
        for (obj in (store.dir as java.util.HashMap<*, *>).values)
        {
            HashUtils.check(obj)
        }
    }

    // Stops recording, transcribes the audio and delivers the text to the current target.
    suspend fun finishRecording(onStopped: ClickAction)
    {
        // Waits 250 ms, stops the recorder on workContext and calls onStopped, so the caller is
        // told the recorder stopped before transcription starts. Empty audio reports NO_AUDIO. The
        // measured path needs password mode off, at least 3000 ms of audio and the engine
        // reporting a measure due, so 2999 ms of audio always uses transcribe.
        val speechEngine = dispatcher as SpeechEngine
        val context = workContext as CoroutineContext
        pendingJob = null
        delay(250L)
        val audio = withContext(context) { (recorder as SpeechEngine).stopRecording() }
        onStopped.getValue()
        if (audio.isEmpty())
        {
            sendStateDelayed(StateError(ErrorReason.NO_AUDIO, false), 1500L)
            return
        }
        pendingEvent = null
        // Short recordings always take the regular transcription path.
        val measure = if (executingTransactions || audio.durationMillis() < 3000L)
        {
            false
        }
        else
        {
            withContext(context) { (recorder as SpeechEngine).isMeasureDue() }
        }
        val output = try
        {
            if (!measure)
            {
                // The second argument is false in password mode.
                speechEngine.transcribe(audio, !executingTransactions)
            }
            else
            {
                speechEngine.transcribeMeasured(audio)
            }
        }
        catch (e: CancellationException)
        {
            throw e
        }
        catch (e: Exception)
        {
            // Failures on a non-folder, non-forced target are reported as errors. Only engine-died
            // and model-corrupt failures save the audio with a StateFailed reason, and password
            // mode and the hidden field take their own messages.
            val target = state as OutputTarget?
            if (target != OutputTarget.FOLDER && !forced)
            {
                if (executingTransactions)
                {
                    reportPasswordNotInserted()
                }
                else if (target == OutputTarget.HIDDEN_FIELD)
                {
                    sendStateDelayed(StateError(ErrorReason.TRANSCRIBE_FAILED, false), 1500L)
                }
                else if (e is EngineDiedException)
                {
                    saveRecording(audio, null, StateFailed(SaveReason.ENGINE_DIED))
                }
                else if (e is ModelCorruptException)
                {
                    saveRecording(audio, null, StateFailed(SaveReason.MODEL_CORRUPT))
                }
                else
                {
                    sendStateDelayed(StateError(ErrorReason.TRANSCRIBE_FAILED, false), 1500L)
                }
            }
            else
            {
                // Marks the next state report as saved to folder. sendStateDelayed consumes this
                // flag when saveRecording finishes.
                destroyed = true
                saveRecording(audio, null)
            }
            return
        }
        finally
        {
            // Runs on every exit, including the returns from the catch block, so the audio is
            // released once transcription has been attempted.
            speechEngine.release(audio)
        }
        // A diagnostics report is only queued for speech with non-blank text. It waits in
        // pendingEvent until the next sendStateDelayed.
        if (!output.noSpeech && !StringUtils.isBlank(output.text))
        {
            val duration = audio.durationMillis()
            val modelId = output.modelId
            val language = output.language
            val diagnostics = output.diagnostics
            if (diagnostics != null)
            {
                pendingEvent = PendingReport(this, duration, diagnostics, modelId, language)
            }
        }
        if (!output.noSpeech)
        {
            val transcription = withContext(context) { output.toTranscription() }
            val text = transcription.text
            // Ordinal 0 inserts into the field. Ordinal 1 first tries to redirect the folder
            // target to a focused field and saves the transcript to the folder if that fails.
            // Ordinal 2 uses the hidden field, and ordinal 3 reports INSERT_FAILED.
            when ((state as OutputTarget).ordinal)
            {
                0 -> insertIntoField(audio, transcription)
                1 ->
                {
                    if (resolveFolderToField("save"))
                    {
                        insertIntoField(audio, transcription)
                    }
                    else
                    {
                        saveRecording(audio, text, transcription = transcription)
                    }
                }
                2 -> insertIntoHiddenField(audio, transcription)
                3 -> sendStateDelayed(StateError(ErrorReason.INSERT_FAILED, false), 1500L)
                else -> Logger.whenError()
            }
            return
        }
        val target = state as OutputTarget?
        if (target == OutputTarget.FOLDER)
        {
            saveRecording(audio, null, folderTarget = true)
            return
        }
        // A fallback is only offered for the field target outside password mode when the engine
        // produced non-blank fallback text.
        if (target != OutputTarget.FIELD || executingTransactions || StringUtils.isBlank(output.fallbackText))
        {
            sendStateDelayed(StateError(ErrorReason.NO_SPEECH, false), 1500L)
            return
        }
        val fallback = withContext(context) { output.toFallbackTranscription() }
        if (StringUtils.isBlank(fallback.text))
        {
            sendStateDelayed(StateError(ErrorReason.NO_SPEECH, false), 1500L)
            return
        }
        // The audio and fallback transcript are kept for a later step while NO_SPEECH is shown.
        // The second argument is true, and the state lasts 4000 ms instead of 1500.
        execRunnable = Pair(audio, fallback)
        sendStateDelayed(StateError(ErrorReason.NO_SPEECH, true), 4000L)
    }

    fun getCurrentState(): OutputTarget?
    {
        // Returns the target only while a session is busy, and null otherwise.
        return if (isBusy()) state as OutputTarget? else null
    }

    fun isBusy(): Boolean
    {
        // Busy covers recording, hidden, StateIgnored (set during insertion) and StateSilent (set
        // during saving).
        val current = (stateHolder as StateHolder).get() as DictationState?
        return current is StateRecording || current == StateHidden.INSTANCE || current == StateIgnored.INSTANCE || current == StateSilent.INSTANCE
    }

    // Inserts the text into the focused field and reports the outcome.
    suspend fun insertIntoField(audio: PcmAudio, transcription: TextResult)
    {
        // Reports NO_AUDIO for blank text. Otherwise it holds StateIgnored while inserting with
        // the app id, the password-mode flag and, only when hasIntent is set, the window id. Any
        // non-cancellation exception maps to FAILED.
        val inserter = settings as FieldInserter
        val text = transcription.text
        if (StringUtils.isBlank(text))
        {
            sendStateDelayed(StateError(ErrorReason.NO_AUDIO, false), 1500L)
            return
        }
        (stateHolder as StateHolder).set(StateIgnored.INSTANCE)
        val insertResult = try
        {
            (settings as FieldInserter).insert(text, records as String?, executingTransactions, if (hasIntent) tempList as Int? else null)
        }
        catch (e: CancellationException)
        {
            throw e
        }
        catch (e: Exception)
        {
            ConfirmationStatus.FAILED
        }
        // Detecting a password field switches on password mode for the rest of the session, which
        // suppresses history, word counts, reports and saving.
        if (inserter.passwordField)
        {
            executingTransactions = true
        }
        // In password mode only SET_TEXT counts as delivered. Every other result is reported as
        // not inserted.
        if (executingTransactions && insertResult != ConfirmationStatus.SET_TEXT)
        {
            reportPasswordNotInserted()
            return
        }
        // Branches on the declaration order of ConfirmationStatus. Ordinals 8 and 9 are the locked and
        // app-changed results, which save the recording instead of inserting.
        when (insertResult.ordinal)
        {
            // Ordinal 7 still writes the history entry before reporting INSERT_FAILED.
            7 ->
            {
                dispatchEvent(audio, transcription, OutputTarget.FIELD, null)
                sendStateDelayed(StateError(ErrorReason.INSERT_FAILED, false), 1500L)
            }
            8, 9 ->
            {
                // Any result other than LOCKED takes the APP_CHANGED reason here.
                val reason = if (insertResult == ConfirmationStatus.LOCKED) SaveReason.LOCKED else SaveReason.APP_CHANGED
                saveRecording(audio, text, StateFailed(reason), transcription = transcription)
            }
            else ->
            {
                dispatchEvent(
                    audio,
                    if (inserter.formatText) TextResult.withText(transcription, (textFormatter as (String) -> String)(transcription.text)) else transcription,
                    OutputTarget.FIELD,
                    null
                )
                // An UNCONFIRMED insert is shown but not counted in the word statistics.
                if (insertResult != ConfirmationStatus.UNCONFIRMED)
                {
                    recordWordCount(audio, text)
                }
                sendStateDelayed(InsertedResult(insertResult), 1500L)
            }
        }
    }

    fun isRecording(): Boolean
    {
        // True only for StateRecording, which is narrower than isBusy.
        return (stateHolder as StateHolder).get() is StateRecording
    }

    fun resolveFolderToField(s: String): Boolean
    {
        // Acts only when a folder name is set and the target is FOLDER. It asks folderStore, with
        // the given label, for a focused field. Any exception counts as no answer, which returns
        // false.
        val folder = pendingRecords as String?
        if (folder != null)
        {
            val target = state as OutputTarget?
            if (target == OutputTarget.FOLDER)
            {
                val selection: Int? = null
                var info: ServiceState? = null
                try
                {
                    info = (folderStore as (Any?, Any?) -> Any?)(ServiceState(OutputTarget.FOLDER, null, false, false, folder, 28), s) as ServiceState?
                }
                catch (ignored: java.lang.Exception)
                {
                }

                if (info != null)
                {
                    if (info.target == OutputTarget.FIELD)
                    {
                        val fieldId = info.app
                        // Redirects only to a non-password field with an app id. It then clears
                        // the folder name, switches the target to FIELD and marks the session
                        // forced.
                        if (fieldId != null && !info.password)
                        {
                            pendingRecords = null
                            state = OutputTarget.FIELD
                            forced = true
                            records = fieldId
                            hasIntent = info.imeConfirmed
                            // The window id is only kept when the input method confirmed the
                            // field. Otherwise tempList becomes null.
                            tempList = if (hasIntent) info.windowId else selection
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    fun setLevel(level: Int, force: Boolean)
    {
        val store = dispatcher as DiagnosticsStore
        // Without a host, only level -1 is accepted. Any other level logs "No activity" and is not
        // stored.
        if (host == null && level != -1)
        {
            Logger.error("No activity")
            return
        }
        if (!force && level == currentLevel) return

        // The level is stored before the store is inspected, so it stays updated even when
        // castError ends the call.
        currentLevel = level
        val iterator = (store.clock as java.util.ArrayList<*>).iterator()
        if (!iterator.hasNext())
        {
            for (obj in (store.dir as java.util.HashMap<*, *>).values)
            {
                if (obj != null)
                {
                    Logger.castError()
                    return
                }
            }
            val iterator1 = store.drainEntries().iterator()
            if (iterator1.hasNext())
            {
                HashUtils.check(iterator1.next())
                throw NullPointerException()
            }
        }
        else
        {
            iterator.next()
            Logger.castError()
        }
    }

    fun dispatchEvent(audio: PcmAudio, transcription: TextResult, target: OutputTarget, savedPath: String?)
    {
        // History is skipped in password mode, for a password field and for blank text.
        if (executingTransactions) return

        val settings = settings as FieldInserter
        if (settings.passwordField || StringUtils.isBlank(transcription.text)) return

        // savedPath is null for field and hidden-field deliveries and holds the folder path when
        // saveRecording calls this.
        val entry = HistoryEntry(records as String?, audio.durationMillis(), target, transcription, savedPath)
        (scope as CoroutineScope).launch(workContext as CoroutineContext) {
            (recorder as SpeechEngine).saveHistory(entry, savedPath, audio)
        }
    }

    /**
     * Splits the records into batches. Consecutive records that allow reordering run together, and
     * each record that does not runs alone, except that a popping one also takes the following
     * popping, non-reordering records. With reordering flags [T, T, F, T] and no pops, the batches
     * are [0,2), [2,3) and [3,4). A size mismatch between the two lists logs an error and runs
     * nothing.
     */
    fun executeTransactions(recordList: java.util.ArrayList<Any>, popFlags: java.util.ArrayList<Any>)
    {
        if (recordList.isNotEmpty())
        {
            if (recordList.size != popFlags.size)
            {
                Logger.error("Internal error with the back stack records")
                return
            }
            val size = recordList.size
            var start = 0
            var index = 0
            while (index < size)
            {
                if (!(recordList[index] as TransactionRecord).reorderingAllowed)
                {
                    if (start != index)
                    {
                        executeOpsTogether(recordList, popFlags, start, index)
                    }
                    start = index + 1
                    if (popFlags[index] as Boolean)
                    {
                        while (start < size && popFlags[start] as Boolean && !(recordList[start] as TransactionRecord).reorderingAllowed)
                        {
                            start++
                        }
                    }
                    executeOpsTogether(recordList, popFlags, index, start)
                    // The loop's increment then resumes at start, the first record after this
                    // batch.
                    index = start - 1
                }
                index++
            }
            if (start != size)
            {
                executeOpsTogether(recordList, popFlags, start, size)
            }
        }
    }

    override fun toString(): String
    {
        // Only type 1 gets the custom text, for example "FragmentManager{1a2b in Host{3c4d}}}", or
        // "... in null}}" without a host.
        if (type != 1.toByte()) return super.toString()

        val sb = StringBuilder(128)
        sb.append("FragmentManager{")
        sb.append(Integer.toHexString(System.identityHashCode(this)))
        sb.append(" in ")
        val v = host
        if (v != null)
        {
            sb.append(v.javaClass.simpleName)
            sb.append("{")
            sb.append(Integer.toHexString(System.identityHashCode(v)))
            sb.append("}")
        }
        else
        {
            sb.append("null")
        }
        sb.append("}}")
        return sb.toString()
    }

    /**
     * Refuses in password mode. Otherwise it holds StateSilent while saving the audio with the
     * formatted text on workContext, and a null path reports SAVE_FAILED. With a transcription,
     * the history entry gets the formatted text and the word count uses the original text. The
     * given doneState is shown last, StateStopped by default.
     */
    suspend fun saveRecording(
        audio: PcmAudio,
        text: String?,
        doneState: DictationState = StateStopped.INSTANCE,
        folderTarget: Boolean = false,
        transcription: TextResult? = null
    )
    {
        if (executingTransactions)
        {
            reportPasswordNotInserted()
            return
        }

        val storage = recorder as SpeechEngine
        (stateHolder as StateHolder).set(StateSilent.INSTANCE)
        val formatted: String? = if (text != null) (textFormatter as (String) -> String)(text) else null
        val savedPath: String? = withContext(workContext as CoroutineContext) {
            storage.saveToFolder(audio, formatted, folderTarget)
        }
        if (savedPath == null)
        {
            sendStateDelayed(StateError(ErrorReason.SAVE_FAILED, false), 1500L)
            return
        }

        if (transcription != null)
        {
            val original = transcription.text
            dispatchEvent(audio, TextResult.withText(transcription, formatted ?: original), OutputTarget.FOLDER, savedPath)
            recordWordCount(audio, original)
        }

        sendStateDelayed(doneState, 1500L)
    }

    /**
     * Sets the new state at once and takes both the pending report and the saved-to-folder flag,
     * clearing them even when reporting is suppressed. It sends the report on workContext unless
     * in password mode or a password field. After delayMs, it passes the same state object to
     * resetIfCurrent.
     */
    fun sendStateDelayed(newState: DictationState, delayMs: Long)
    {
        val coroutineScope = scope as CoroutineScope
        (stateHolder as StateHolder).set(newState)
        val report = pendingEvent as PendingReport?
        pendingEvent = null
        val savedToFolder = destroyed
        destroyed = false
        if (!executingTransactions && !(settings as FieldInserter).passwordField)
        {
            coroutineScope.launch(workContext as CoroutineContext) {
                (recorder as SpeechEngine).reportState(newState, savedToFolder, report)
            }
        }
        coroutineScope.launch {
            delay(delayMs)
            (stateHolder as StateHolder).resetIfCurrent(newState)
        }
    }

    fun updateState()
    {
        // Synchronizes on the same queue lock as execPendingActions. While actions are still
        // queued, the listener is enabled regardless of the back stack.
        synchronized(pendingActions as java.util.ArrayList<*>)
        {
            val isEmpty = (pendingActions as java.util.ArrayList<*>).isEmpty()
            if (!isEmpty)
            {
                val l = listener as ListenerHolder
                l.enabled = true
                val c = l.onEnabledChanged
                c?.getValue()
                return
            }
        }
        val l = listener as ListenerHolder
        val backStack = this.backStack as java.util.ArrayList<*>?
        l.enabled = (backStack?.size ?: 0) > 0
        val c = l.onEnabledChanged
        c?.getValue()
    }
}
