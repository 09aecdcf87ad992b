/*
 * Holds a byte-tagged class whose listener and menu callbacks are fixed no-ops, plus unrelated
 * helpers: registry choice, a lazily created shared history store, sentence-chunked translation
 * and a companion with model-file checks, onboarding step logic, cleanup-mode lookup and audio
 * chunking. verifyFileMarks reads the previous marks table and stats each listed file. It then
 * uses either the cache or changeReason to decide whether a file must be re-hashed. Last, it
 * writes the new table through a temp file. splitIntoChunks clamps, sorts and fits the speech
 * hints, places cuts between them, then slices any chunk still too long.
 */
package unnamed

import android.content.Context
import java.io.File
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class ModeTag(val tag: Byte) : LookupKey, MenuCallback, ModeListener, LifecycleCallback {

    /**
     * Each callback override is final and does nothing, or returns false, so subclasses cannot
     * change how these callbacks behave.
     */
    final override fun onSubMenuOpened(choices: ChoiceSet): Boolean = false

    final override fun onMenuClosed(choices: ChoiceSet, z: Boolean) {}

    final override val isActive: Boolean get() = false

    final override fun onData(i: Int, serializable: Serializable) {}

    final override fun onResult(l: Long, tracker: Tracker, s: String?, mode: CleanupMode) {}

    final override fun onSignal(state: DictationState, z: Boolean) {}

    final override fun onReset() {}

    fun createFor(modelClass: Class<*>): Registry {
        // Tag 22 selects MapRegistry and every other tag BasicRegistry; modelClass does not affect
        // the choice.
        return if (this.tag == 22.toByte()) MapRegistry() else BasicRegistry()
    }

    open fun isSpecial(): Boolean {
        // Open so subclasses may override it; the base answer is true only for SpecialTag
        // instances.
        return this is SpecialTag
    }
    
    fun getInstance(context: Context): HistoryStore {
        // Double-checked locking: the unlocked read is the fast path, and the re-check under
        // HistoryStore.lock means concurrent first callers still build only one store, which keeps
        // the application context rather than the caller's.
        return HistoryStore.instance ?: synchronized(HistoryStore.lock) {
            HistoryStore.instance ?: HistoryStore(context.applicationContext).also { HistoryStore.instance = it }
        }
    }

    open fun drawFrame(x: Float, y: Float, z: Float, path: PathBuilder) {
        // The base frame is a single line to (x, 0); y and z are ignored here.
        path.lineTo(x, 0.0f)
    }

    suspend fun translateText(
        context: Context,
        text: String,
        providerLabel: String
    ): TranslationResult? {
        val state = CleanupSettings.getModelStatus(context)
        // Translation proceeds only when no status is stored or the status is SWITCHED_OFF; any
        // other status returns null at once.
        if (state != null && state != ModelStatus.SWITCHED_OFF) {
            return null
        }
        val applicationContext = context.applicationContext
        val repository = PrefsStore.profileInstallerManager.getInstaller(applicationContext)
        // Being lazy, the LazyInitializer-backed pipeline is only built when the checker first
        // reads it.
        val pipeline = lazy(LazyInitializer(0).apply {
            this.context = applicationContext
            this.settings = repository
        })
        val checker = TextCheckProcessor().apply {
            this.context = applicationContext
            this.textPipeline = pipeline
        }

        val finalTextBuilder = StringBuilder()
        val originalTextBuilder = StringBuilder()
        var handledAny = false

        // Each match is a run of non-terminator characters plus any trailing terminators, so text
        // without final punctuation still forms a last sentence, e.g. "Hi. How are you" gives
        // "Hi." and "How are you".
        val sentenceRegex = RegexWrapper("[^.!?…]+[.!?…]*")
        val sentenceSequence = sentenceRegex.pattern.toRegex().findAll(text).map { it.value.trim() }.filter { it.isNotEmpty() }
        val sentences = java.util.ArrayList<String>()
        val sb = java.lang.StringBuilder()
        var currentWords = 0
        val maxWords = 60

        // group sentences into pieces of at most maxWords words
        for (sentence in sentenceSequence) {
            // Words are counted by splitting on single spaces and dropping empty pieces, so tabs
            // or newlines do not separate words.
            val words = sentence.split(' ').filter { it.isNotEmpty() }
            val wordCount = words.size

            // A sentence over the limit flushes the pending piece and is cut on its own, e.g. 130
            // words become pieces of 60, 60 and 10, with the count reset.
            if (wordCount > maxWords) {
                if (sb.isNotEmpty()) {
                    sentences.add(sb.toString())
                }
                sb.setLength(0)
                val longWords = sentence.split(' ').filter { it.isNotEmpty() }
                for (chunk in longWords.chunked(maxWords)) {
                    sentences.add(chunk.joinToString(" "))
                }
                currentWords = 0
                continue
            }

            // Example: 50 words buffered plus a 15-word sentence gives 65 > 60, so the buffer is
            // flushed and the sentence starts a new piece.
            if (currentWords + wordCount > maxWords) {
                if (sb.isNotEmpty()) {
                    sentences.add(sb.toString())
                }
                sb.setLength(0)
                currentWords = 0
            }
            if (sb.isNotEmpty()) sb.append(' ')
            sb.append(sentence)
            currentWords += wordCount
        }
        if (sb.isNotEmpty()) {
            sentences.add(sb.toString())
        }
        sb.setLength(0)

        for (sentence in sentences) {
            // Pieces are handled one after another, translation on IO and checking on Default, so
            // the joined output keeps the input order.
            val (translatedPart, partMode) = withContext(Dispatchers.IO) { translateChunk(context, sentence) }
            val result = withContext(Dispatchers.Default) {
                TranslationResult(sentence, translatedPart, checker.processText(sentence), partMode, providerLabel)
            }
            val target = result.translated
            val checked = result.correctedCheckedText
            // A piece without a translation still contributes its checked text to the final text,
            // so one translated piece is enough to mark the run as handled.
            if (target != null) {
                handledAny = true
            }
            if (finalTextBuilder.isNotEmpty()) finalTextBuilder.append(' ')
            finalTextBuilder.append(target ?: checked)
            if (originalTextBuilder.isNotEmpty()) originalTextBuilder.append(' ')
            originalTextBuilder.append(checked)
        }

        // With no piece translated the result is null; otherwise the result carries the whole
        // input text and is DONE whatever each piece's mode was.
        return if (!handledAny) {
            null
        } else {
            TranslationResult(
                original = text,
                translated = finalTextBuilder.toString(),
                correctedCheckedText = originalTextBuilder.toString(),
                cleanupMode = CleanupMode.DONE,
                finalProviderLabel = providerLabel
            )
        }
    }

    companion object {
        val tagTwo = ModeTag(2)
        val tagThree = ModeTag(3)
        val tagFour = ModeTag(4)
        val tagFive = ModeTag(5)
        val tagSix = ModeTag(6)
        val tagSeven = ModeTag(7)
        val tagEight = ModeTag(8)
        val tagNine = ModeTag(9)
        val tagEleven = ModeTag(11)
        val tagTwelve = ModeTag(12)

        @JvmStatic fun evictCache(name: String?) {
            // A null name empties the whole verified cache; a name removes only that entry.
            if (name == null) {
                ModelStore.verifiedCache.clear()
            } else {
                ModelStore.verifiedCache.remove(name)
            }
        }

        // Why the previous mark no longer vouches for the file, or null if it still does.
        @JvmStatic fun changeReason(
            entry: ModelFile,
            info: OnDiskInfo,
            prevMarks: List<FileMark>
        ): String? {
            // If several marks share the name, the last one in the table wins.
            val pm = prevMarks.findLast { it.name == entry.name }
            // A missing mark or changed hash reports "no-mark"; otherwise any byte mismatch among
            // mark, disk and entry reports "size". After that, mtime, inode and ctime are compared
            // in that order and the first difference is returned.
            if (pm == null || pm.sha256 != entry.sha256 ||
                pm.bytes != info.bytes || info.bytes != entry.bytes
            ) return if (pm == null || pm.sha256 != entry.sha256) "no-mark" else "size"
            if (pm.modifiedMs != info.modifiedMs) return "mtime"
            if (pm.inode != info.inode) return "ino"
            if (pm.ctimeNs != info.ctimeNs) return "ctime"
            return null
        }

        @JvmStatic @JvmOverloads fun verifyFileMarks(
            fileItem: FileItem2,
            dir: File,
            marksFile: File,
            cache: Map<String, OnDiskInfo> = emptyMap(),
            stat: (File) -> OnDiskInfo?,
            digest: (File) -> String = { it.defaultSha256() },
        ): VerifyResult {
            // The marker is removed before any checking and is not recreated by this method.
            File(dir, ".verified").delete()
            // A missing or unreadable table yields null, so there are no previous marks and the
            // table is always rewritten.
            val prevRaw = try {
                marksFile.readText()
            } catch (e: Throwable) {
                null
            }
            // marks written by the previous run, one per line
            val prevMarks = prevRaw?.lineSequence()?.mapNotNull { FileMark.parse(it) }?.toList()
                ?: emptyList()

            val missing = java.util.ArrayList<String>()
            val marksOut = java.util.ArrayList<FileMark>()
            val hashWriteReasons = java.util.LinkedHashMap<String, String>()
            for (entry in fileItem.files) {
                val file = entry.name
                val hash = entry.sha256
                val modelFile = File(dir, file)
                // Only regular files are stat'ed; a file that is absent or whose size differs from
                // the entry is reported missing without being deleted.
                val info = if (modelFile.isFile) stat(modelFile) else null
                if (info != null && info.bytes == entry.bytes) {
                    // A cache hit on (bytes, mtime, ino) skips hashing. Otherwise the file is
                    // re-hashed when its previous mark no longer matches, and deleted and
                    // reported missing when the digest differs.
                    val hit = cache[file]
                    // A cache hit compares bytes, mtime and inode but not ctime, and skips both
                    // changeReason and the digest.
                    val reason = if (hit != null &&
                        hit.bytes == info.bytes &&
                        hit.modifiedMs == info.modifiedMs &&
                        hit.inode == info.inode
                    ) null else changeReason(entry, info, prevMarks)
                    if (reason != null) {
                        hashWriteReasons[file] = reason
                        // The reason stays recorded even when the digest then fails; the failing
                        // file is deleted, listed missing and gets no mark.
                        if (digest(modelFile) != hash) {
                            modelFile.delete()
                            missing.add(file)
                            continue
                        }
                    }
                    // The new mark pairs the current on-disk stats with the expected hash, so an
                    // unchanged file matches it on the next run.
                    marksOut.add(
                        FileMark(
                            name = entry.name, bytes = info.bytes,
                            modifiedMs = info.modifiedMs, inode = info.inode,
                            ctimeNs = info.ctimeNs, sha256 = hash
                        )
                    )
                    continue
                }
                missing.add(file)
            }
            // One line per file that passed: name, bytes, mtime, inode, ctime, and the hash when
            // present, tab-separated.
            val marksBody = marksOut.joinToString("") {
                "${it.name}\t${it.bytes}\t${it.modifiedMs}\t${it.inode}\t${it.ctimeNs}" +
                    (it.sha256?.let { digest -> "\t$digest" } ?: "") + "\n"
            }
            // An identical table is left untouched, so a run with nothing changed does not write.
            if (marksBody != prevRaw) {
                // sweep leftover temp files before writing a new one
                marksFile.parentFile?.let { parent ->
                    parent.mkdirs()
                    parent.listFiles(MarksTmpFilter())?.forEach { it.delete() }
                }
                val parent = marksFile.parentFile
                if (parent == null) {
                    marksFile.writeText(marksBody)
                } else {
                    // The temp file lives in the target directory so the rename stays in one
                    // directory; the finally block removes it, which after a successful rename
                    // finds nothing.
                    val tmp = File.createTempFile(marksFile.name, ".tmp", parent)
                    try {
                        tmp.writeText(marksBody)
                        // replace the table by rename; write it in place if the rename fails
                        if (!tmp.renameTo(marksFile)) marksFile.writeText(marksBody)
                    } finally {
                        tmp.delete()
                    }
                }
            }

            // The count covers every file given a reason, including ones deleted for a bad digest.
            return VerifyResult(missing, hashWriteReasons.size, hashWriteReasons)
        }

        fun matchesFlag(step: OnboardingStep, facts: Facts): Boolean {
            // ENABLE counts as satisfied only when the disclosure is accepted and the service flag
            // is set.
            val accepted = facts.disclosureAccepted
            // True for steps already satisfied; LANGUAGES and TRY never count as satisfied.
            return when (step) {
                OnboardingStep.LANGUAGES -> false
                OnboardingStep.DISCLOSURE -> accepted
                OnboardingStep.TRY -> false
                OnboardingStep.MICROPHONE -> facts.microphone
                OnboardingStep.MODEL -> facts.model
                OnboardingStep.ENABLE -> accepted && facts.service
            }
        }

        fun findByName(name: String): OnboardingStep? =
            OnboardingStep.entries.firstOrNull { it.name == name }

        fun nextMatching(step: OnboardingStep, facts: Facts): OnboardingStep? {
            // Looks only at steps declared after the given one and returns the first unsatisfied
            // one, or null if there is none.
            return OnboardingStep.entries.drop(step.ordinal + 1).firstOrNull { !matchesFlag(it, facts) }
        }

        fun findByCode(code: Int): CleanupMode {
            // Any unknown code maps to FAILED rather than null.
            return CleanupMode.values().firstOrNull { it.code == code } ?: CleanupMode.FAILED
        }

        /**
         * Adds [candidate] as a cut if it lies after the last cut in [list] and before [total].
         */
        private fun addBreakpoint(
            list: ArrayList<Int>, total: Int, candidate: Int,
        ) {
            // The list must be non-empty; this keeps cuts strictly increasing and below total, so
            // frameCount itself is never added here.
            if (candidate > list.last() && candidate < total) {
                list.add(candidate)
            }
        }

        @JvmStatic
        fun splitIntoChunks(
            list: ArrayList<SpeechSegment2>,
            frameCount: Int,
            sampleRate: Int,
            maxChunkSeconds: Int,
        ): List<SpeechSegment2> {
            if (frameCount <= 0) return emptyList()

            // The product is taken in Long before dividing by 1000, e.g. 16000 × 30000 / 1000 =
            // 480000 samples.
            val maxChunkSamples = (sampleRate.toLong() * maxChunkSeconds / 1000).toInt()

            // margin of 450 ms kept around speech hints when placing cuts
            val windowSamples = (sampleRate.toLong() * 450L / 1000).toInt()

            // clamp hints to the valid range
            val clampedHints = ArrayList<SpeechSegment2>(list.size)
            for (h in list) {
                clampedHints.add(
                    SpeechSegment2(
                        start = h.start.coerceIn(0, frameCount),
                        end = h.end.coerceIn(0, frameCount)
                    )
                )
            }

            val filteredHints = ArrayList<SpeechSegment2>()
            for (h in clampedHints) {
                // Only hints whose length() is positive after clamping are kept.
                if (h.length() > 0) filteredHints.add(h)
            }
            val sortedHints = filteredHints.sortedWith(Comparator { a, b -> a.start - b.start })
            
            // split hints so each piece leaves room for the margin on both sides
            val fitHints = ArrayList<SpeechSegment2>()
            for (h in sortedHints) {
                // The fit size is the ceiling minus two margins, e.g. 480000 − 14400 = 465600; if
                // that is not positive splitRange leaves the hint whole.
                fitHints.addAll(splitRange(h, maxChunkSamples - (windowSamples shl 1)))
            }
            
            // cut positions, starting at the beginning of the audio
            val cuts = arrayListOf(0)

            // With no usable hints the whole audio is simply sliced at the ceiling.
            val firstHint = fitHints.firstOrNull() ?: return splitRange(SpeechSegment2(0, frameCount), maxChunkSamples)

            // When the first hint plus margin would overrun the first chunk, a cut is tried one
            // margin before that hint.
            if (firstHint.end + windowSamples > maxChunkSamples) {
                addBreakpoint(cuts, frameCount, firstHint.start - windowSamples)
            }
            var prevEnd = firstHint.end
            for (hint in fitHints.drop(1)) {
                if (hint.end + windowSamples - cuts.last() > maxChunkSamples) {
                    // The cut goes at the midpoint of the gap but no earlier than a margin before
                    // the hint, e.g. prevEnd 400000, start 420000, margin 7200 gives max(410000,
                    // 412800) = 412800.
                    addBreakpoint(cuts, frameCount, maxOf((prevEnd + hint.start) / 2, hint.start - windowSamples))
                }
                prevEnd = hint.end
            }
            // A tail longer than the ceiling gets a cut one margin after the last hint.
            if (frameCount - cuts.last() > maxChunkSamples) {
                addBreakpoint(cuts, frameCount, prevEnd + windowSamples)
            }

            // The closing cut makes the last adjacent pair end at frameCount.
            cuts.add(frameCount)

            // one chunk per adjacent pair of cuts
            val chunks0 = ArrayList<SpeechSegment2>()
            for ((prev, cur) in cuts.zipWithNext()) chunks0.add(SpeechSegment2(prev, cur))

            // drop zero-length chunks
            val nextChunksRaw = chunks0.filter { it.length() > 0 }

            // subdivide anything still above the ceiling
            val nextChunks = mutableListOf<SpeechSegment2>()
            for (chunk in nextChunksRaw) {
                // Chunks still over the ceiling, such as long spans with no cut, are sliced at
                // fixed size.
                nextChunks.addAll(splitRange(chunk, maxChunkSamples))
            }

            return nextChunks
        }

        private fun splitRange(segment: SpeechSegment2, maxChunkSamples: Int): List<SpeechSegment2> {
            // Example: 0..1000 with a ceiling of 400 becomes 0–400, 400–800 and 800–1000; short
            // segments or a non-positive ceiling return the segment unchanged.
            if (maxChunkSamples <= 0 || segment.length() <= maxChunkSamples) return listOf(segment)
            val out = mutableListOf<SpeechSegment2>()
            for (from in segment.start until segment.end step maxChunkSamples) {
                out.add(SpeechSegment2(from, kotlin.math.min(from + maxChunkSamples, segment.end)))
            }
            return out
        }
    }
}
