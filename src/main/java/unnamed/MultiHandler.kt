/*
 * One object implements many unrelated callback interfaces, and each method casts target to the
 * type it expects before acting on it. An instance therefore works only through the interfaces
 * that match what target holds: a popup presenter, an action menu view, a cascading popup, a
 * profile install receiver, a flow or suspend block, a recording, or SharedPreferences. kind is
 * fixed at construction, and perform is the only method that branches on it. The Context
 * constructor sets kind 22 and points target at the "backlog" preferences, which BacklogProcessor
 * reads its silent set from.
 */
package unnamed

import android.content.Context
import android.os.SystemClock
import android.util.Log
import android.view.MenuItem
import androidx.appcompat.widget.ActionMenuView
import androidx.profileinstaller.ProfileInstallReceiver
import java.io.Serializable
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext

open class MultiHandler : MenuCallback, OnMenuActionListener, SessionListener, ItemCallback, VisibilityCallback, LifecycleCallback, Effect {
    val kind: Byte
    @JvmField
    var target: Any? = null

    constructor(target: Any?, kind: Byte) { this.kind = kind; this.target = target }

    constructor(kind: Byte) : super() {
        this.kind = kind
    }

    public constructor(context: Context) : this(22) {
        this.target = context.getApplicationContext().getSharedPreferences("backlog", 0)
    }

    override fun onMenuClosed(
        menu: ChoiceSet,
        open: Boolean
    ) {
        // When the closed menu belongs to a popup, its root menu is closed first, and then the
        // presenter's callback, if there is one, is notified.
        if (menu is MenuItemHolder) {
            val popupMenu = menu.popup
            val popup = popupMenu.rootMenu()
            popup.close(false)
        }
        val holder = target as PopupPresenter
        val callback = holder.callback
        if (callback != null) {
            callback.onMenuClosed(menu, open)
        }
    }

    override suspend fun perform(entity: Request) {
        when (kind.toInt()) {
            // Kind 19 passes every StateFlow value to entity; collect on a StateFlow does not
            // return on its own, so this branch ends only through cancellation.
            19 -> (target as kotlinx.coroutines.flow.StateFlow<*>).collect(entity)
            else -> {
                val context = coroutineContext
                val checked = CheckedCollector(IdleContinuation, EmptyCoroutineContext)
                checked.collector = entity
                checked.collectContext = context
                // number of elements in the collecting context
                checked.contextSize = context.fold(0) { count, _ -> count + 1 }
                // release runs in finally, so the collector is released even when the block throws
                // or is cancelled.
                try {
                    (target as suspend (Request) -> Unit).invoke(checked)
                } finally {
                    checked.release()
                }
            }
        }
    }

    override fun reportResult(resultCode: Int, resultData: Serializable?) {
        val msg = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Only codes 6 to 8 are treated as carrying a Throwable and logged as errors; every other
        // code goes to debug, and unmapped codes log an empty message.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            val data = resultData as Throwable?
            Log.e("ProfileInstaller", msg, data)
        } else {
            Log.d("ProfileInstaller", msg)
        }
        (target as ProfileInstallReceiver).setResultCode(resultCode)
    }

    override fun onMenuItemClicked(
        menu: ChoiceSet,
        item: MenuItem
    ): Boolean {
        val view = target as ActionMenuView
        val listener = view.onMenuItemClickListener
        if (listener != null) {
            val cell = listener as MenuCell
            cell.base.menuHost.close()
        }
        // Always returns false, even after closing the menu host, so the click is reported as not
        // handled here.
        return false
    }

    override fun logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun onDestroy(menu: ChoiceSet) {
        val view = target as ActionMenuView
        val listener = view.menuBuilderCallback
        if (listener != null) {
            listener.onDestroy(menu)
        }
    }

    override fun onSubMenuOpened(menu: ChoiceSet): Boolean {
        val holder = target as PopupPresenter
        // Returns the callback's answer only for a menu other than the presenter's current one;
        // the current menu, or a missing callback, gives false.
        if (menu !== holder.current) {
            val holder2 = menu as MenuItemHolder
            val item = holder2.data
            val callback = holder.callback
            if (callback != null) {
                return callback.onSubMenuOpened(menu)
            }
        }
        return false
    }

    fun clearPendingCallbacks() {
        val that = target as Recording
        val manager = that.manager
        // Without a host nothing changes; with one, both flags are cleared, and Logger.abort runs
        // at the first non-null entry of the settings snapshot, which ends the scan.
        if (manager.host != null) {
            manager.executingTransactions = false
            manager.forced = false
            manager.nonConfig as NonConfigState
            val settings = manager.settings as DiagnosticsStore
            val snapshot = settings.snapshot()
            val iter = snapshot.iterator()
            while (iter.hasNext()) {
                val op = iter.next()
                if (op != null) {
                    Logger.abort()
                    return
                }
            }
        }
    }

    override fun onSessionStarted(
        menu: ChoiceSet,
        data: MenuItemData
    ) {
        val holder = target as CascadingPopup
        // Removes only callbacks posted with this menu as their token, which cancels a pending
        // switch that onSessionEnded scheduled for the same menu.
        holder.handler.removeCallbacksAndMessages(menu)
    }

    override fun onSessionEnded(
        menu: ChoiceSet,
        data: MenuItemData
    ) {
        val holder = target as CascadingPopup
        val handler = holder.handler
        // All pending callbacks are dropped first, so the switch posted below is the only one left
        // outstanding.
        handler.removeCallbacksAndMessages(null)
        val popups = holder.showingPopups
        val size = popups.size
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (popups[index] as PopupInfo).owner) break
            index++
        }
        // Schedules the follow-up 200 ms later with the menu as its token. With three popups, a
        // menu owning index 1 passes popups[2], a menu owning index 2 passes null, and a menu that
        // owns none schedules nothing.
        if (index != -1) {
            index++
            val nextMenu: PopupInfo? = if (index < popups.size) popups[index] as PopupInfo else null
            val runnable = MenuItemRunnable()
            runnable.host = this
            runnable.menu = nextMenu
            runnable.menuItem = data
            runnable.invoker = menu
            val executeAt = SystemClock.uptimeMillis() + 200L
            handler.postAtTime(runnable, menu, executeAt)
        }
    }
}
