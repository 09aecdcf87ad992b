package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.os.PersistableBundle
import android.os.SystemClock
import android.util.Log
import android.view.accessibility.AccessibilityNodeInfo
import kz.ralvanix.diktant.service.DictationAccessibilityService

/**
 * Puts the dictated text into the focused field of another app through the accessibility service:
 * ACTION_SET_TEXT first, else the clipboard and a paste. Remembers the last app seen and whether
 * the field was a password field.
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
    @JvmField var smartOptions: Any? = null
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

    /** Checks the node pasted into last: logs whether its text changed. */
    fun flushPending() {
        val check = pendingNodeCheck ?: return
        pendingNodeCheck = null
        val node = check.primary as AccessibilityNodeInfo
        node.refresh()
        Log.i("Diktant", "paste check len=" + (node.text?.length ?: 0) + " before=" + check.secondary)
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
        val parts = splitTextAroundSelection(node)
        val full = if (parts == null) text else "" + parts.first + text + parts.second
        val args = Bundle()
        args.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, full)
        insertedText = if (passwordField) null else text
        if (node.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, args)) return ConfirmationStatus.SET_TEXT
        if (!copyToClipboard(text, passwordField)) return ConfirmationStatus.FAILED
        val paste = findPasteAction(node)
        if (node.performAction(paste?.id ?: AccessibilityNodeInfo.ACTION_PASTE)) return ConfirmationStatus.PASTE
        return ConfirmationStatus.CLIPBOARD_ONLY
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
