/*
 * Switches diagnostics to the target state on the IO dispatcher, disabling three controls
 * meanwhile and showing the returned summary in the status view.
 */
package unnamed

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kz.ralvanix.diktant.ui.DiagnosticsActivity

suspend fun DiagnosticsActivity.toggleDiagnostics(
    diagnosticsEnabled: Ref.ObjectRef<Boolean?>,
    busy: View,
    rehydrating: View,
    lastTimings: CheckBox,
    wasEnabled: Ref.ObjectRef<CharSequence?>,
    status: TextView,
    target: Boolean
) {
    // Null means the switch is in progress; it becomes target only after the IO call returns.
    diagnosticsEnabled.element = null
    busy.setEnabled(false)
    rehydrating.setEnabled(false)
    lastTimings.setEnabled(false)
    val lastSummary = withContext(Dispatchers.IO) { setEnabled(target) }
    wasEnabled.element = lastSummary
    status.setText(wasEnabled.element)
    diagnosticsEnabled.element = target
    busy.setEnabled(true)
    rehydrating.setEnabled(true)
    lastTimings.setEnabled(true)
}
