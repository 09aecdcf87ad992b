package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.os.PersistableBundle
import android.os.SystemClock
import android.util.Log
import android.view.accessibility.AccessibilityNodeInfo
import java.util.Locale
import kz.ralvanix.diktant.service.DictationAccessibilityService

/**
 * Puts the dictated text into the focused field of another app through the accessibility service:
 * ACTION_SET_TEXT with the smart-text format first (BranchCallback kind 8), else the clipboard and a
 * paste into the field or an editable node of its window (ActionHandler). Remembers the last app
 * seen and whether the field was a password field.
 */
class FieldInserter(@JvmField val service: DictationAccessibilityService) {
    /** Whether the clipboard can be read back (null until probed). */
    @JvmField var cachedState: Boolean? = null
    /** The text last inserted, null for password fields. */
    @JvmField var insertedText: String? = null
    @JvmField var lastPackage: String? = null
    @JvmField var lastPackageTime: Long = 0L
    @JvmField var paragraphMode = false
    @JvmField var smartMode: String? = null
    @JvmField var passwordSeen = false
    /** The last target field was a password field. */
    @JvmField var passwordField = false
    /** Whether history gets the formatted text. */
    @JvmField var formatText = false
    /** The smart-text options (spaces, case, paragraphs) as a provider. */
    @JvmField var optionsProvider: () -> Any? = { null }
    /** The locale for smart case changes; null means the device's locale. */
    @JvmField var smartOptions: Locale? = null
    /** The clipboard's clip before the last paste, put back at the next flush within 5 s. */
    @JvmField var clipBeforePaste: ClipHolder? = null
    @JvmField var pasteTime = 0L
    /** A node and its text before the paste, checked on the next flush. */
    @JvmField var pendingNodeCheck: PrefsStore? = null

    val clipboardManager: ClipboardManager
        get() = service.getSystemService(ClipboardManager::class.java)!!

    /** Remembers the package of the active window. */
    fun updateLastPackage() {
        val pkg = service.rootInActiveWindow?.packageName ?: return
        lastPackage = pkg.toString()
        lastPackageTime = SystemClock.uptimeMillis()
    }

    fun logFieldProbe(result: String) {
        Log.i("Diktant", "field probe result=$result pkg=$lastPackage password=$passwordField")
    }

    /** Puts back the clipboard of a recent paste, then logs whether the last changed node shows the expected text. */
    fun flushPending() {
        val previous = clipBeforePaste?.clip
        clipBeforePaste = null
        // Put back later than 5 s, the clip could replace one the user has copied since.
        if (previous != null && SystemClock.uptimeMillis() - pasteTime <= 5000L) {
            try {
                clipboardManager.setPrimaryClip(previous)
            } catch (e: RuntimeException) {
                Log.w("Diktant", "clipboard restore failed " + e.javaClass.simpleName)
            }
        }
        val check = pendingNodeCheck ?: return
        pendingNodeCheck = null
        val node = check.primary as AccessibilityNodeInfo
        val expected = (check.secondary as TextSnapshot).expectedText
        val now = if (node.refresh()) node.text?.toString() else null
        Log.i("Diktant", "insert check confirmed=" + (now == expected) + " len=" + (now?.length ?: -1))
    }

    /** Copies text to the clipboard (marked sensitive for password fields). */
    fun copyToClipboard(text: String, sensitive: Boolean): Boolean {
        return try {
            val clip = ClipData.newPlainText("Diktant", text)
            if (sensitive) {
                clip.description.extras = PersistableBundle().apply { putBoolean("android.content.extra.IS_SENSITIVE", true) }
            }
            clipboardManager.setPrimaryClip(clip)
            true
        } catch (e: RuntimeException) {
            Log.w("Diktant", "clipboard failed " + e.javaClass.simpleName)
            false
        }
    }

    fun isTextField(node: AccessibilityNodeInfo): Boolean =
        node.isEditable || node.actionList.contains(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_TEXT)

    /** A visible node that takes text: a paste candidate besides the focused node. */
    fun isEditableTarget(node: AccessibilityNodeInfo): Boolean = node.isVisibleToUser && isTextField(node)

    /** Inserts into the focused field of the active window (app and windowId pin the target). */
    fun insert(text: String, app: String?, password: Boolean, windowId: Int?): ConfirmationStatus {
        val root = service.rootInActiveWindow ?: return ConfirmationStatus.FAILED
        if (app != null && root.packageName?.toString() != app) return ConfirmationStatus.APP_CHANGED
        if (windowId != null && root.windowId != windowId) return ConfirmationStatus.APP_CHANGED
        val node = root.findFocus(AccessibilityNodeInfo.FOCUS_INPUT) ?: return ConfirmationStatus.FAILED
        return insertInto(node, text, password)
    }

    /** Inserts into the focused field of the window windowId, which need not be the active one. */
    fun insertHidden(text: String, windowId: Int?): ConfirmationStatus {
        val window = service.windows.firstOrNull { windowId == null || it.id == windowId }
        val node = window?.root?.findFocus(AccessibilityNodeInfo.FOCUS_INPUT) ?: return ConfirmationStatus.FAILED
        val result = insertInto(node, text, false)
        return if (result == ConfirmationStatus.SET_TEXT) ConfirmationStatus.HIDDEN_FIELD else result
    }

    private fun insertInto(node: AccessibilityNodeInfo, text: String, password: Boolean): ConfirmationStatus {
        passwordField = node.isPassword || password
        passwordSeen = passwordField
        val setText = BranchCallback(8.toByte())
        setText.first = this
        setText.second = text
        if (setText.invoke(node) == true) return ConfirmationStatus.SET_TEXT
        // Paste candidates: the field itself first, then the other editable nodes of its window.
        val candidates = ArrayList<AccessibilityNodeInfo>()
        val collect = BranchCallback(9.toByte())
        collect.first = this
        collect.second = candidates
        val root = node.window?.root
        if (root != null) TreeWalker(8).walk(root, ByteTag(4.toByte()), ConstantLambda(6.toByte()), collect)
        candidates.remove(node)
        candidates.add(0, node)
        val clip = ClipHolder()
        val paste = ActionHandler(9.toByte())
        paste.target = clip
        paste.view = this
        paste.extra = text
        val pasted = paste.invoke(candidates) == true
        // Only after a paste: with the text left on the clipboard alone, the user pastes it.
        if (pasted) {
            clipBeforePaste = clip
            pasteTime = SystemClock.uptimeMillis()
        }
        return if (pasted) ConfirmationStatus.PASTE else ConfirmationStatus.CLIPBOARD_ONLY
    }

    suspend fun insertIntoHiddenField(text: String?, windowId: Int?): Any? =
        insertHidden(text ?: "", windowId)

    /** Whether the last committed text is now in the focused field. */
    suspend fun verifyCommit(text: String?, before: String?, after: String?): Any? {
        val node = service.rootInActiveWindow?.findFocus(AccessibilityNodeInfo.FOCUS_INPUT) ?: return false
        val now = node.text?.toString() ?: return false
        return text != null && now.contains(text) && now != before
    }

    companion object {
        /** The node's text before and after its selection; null when it has no text. */
        @JvmStatic
        fun splitTextAroundSelection(node: AccessibilityNodeInfo?): ValuePair? {
            if (node == null || node.isShowingHintText) return null
            val text = node.text?.toString() ?: return null
            var start = node.textSelectionStart
            var end = node.textSelectionEnd
            if (start < 0 || end < 0 || start > text.length || end > text.length) {
                start = text.length
                end = text.length
            }
            return ValuePair(text.substring(0, minOf(start, end)), text.substring(maxOf(start, end)))
        }

        @JvmStatic
        fun findPasteAction(node: AccessibilityNodeInfo): AccessibilityNodeInfo.AccessibilityAction? =
            node.actionList.firstOrNull { it.id == AccessibilityNodeInfo.ACTION_PASTE }
    }
}
