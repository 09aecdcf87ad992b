/*
 * Consumer for four kinds of platform callback, chosen by mode: configuration changes, memory trim
 * levels, window mode changes and display mode changes. Every mode takes a snapshot of the
 * DiagnosticsStore held in owner.backStack and walks it, so owner must be set before the first
 * accept call.
 */
package unnamed;

import android.content.res.Configuration;

import java.util.Iterator;

public final class ConfigurationConsumer implements java.util.function.Consumer {
    public final byte mode;
    public ComponentHost owner;

    public ConfigurationConsumer(byte mode) {
        this.mode = mode;
    }

    @Override
    public void accept(Object value) {
        // Each branch casts value to the type its mode expects, so a consumer registered for one
        // callback given another callback's argument fails with a ClassCastException.
        switch (this.mode) {
            case 0:
                Configuration it = (Configuration) value;
                DiagnosticsStore diagnosticsStore = (DiagnosticsStore) owner.backStack;
                Iterator it2 = diagnosticsStore.snapshot().iterator();
                // Null entries are skipped and the method returns once the snapshot is exhausted;
                // the first non-null entry leads to Errors.fail() instead.
                do {
                    if (!it2.hasNext()) {
                        return;
                    }
                } while (it2.next() == null);
                Errors.fail();
                return;
            case 1:
                // Any level other than 80, e.g. 40 or 60, returns without reading the store.
                int level = ((Integer) value).intValue();
                // 80 is the "complete" memory trim level
                if (level == 80) {
                    DiagnosticsStore diagnosticsStore2 = (DiagnosticsStore) owner.backStack;
                    Iterator it3 = diagnosticsStore2.snapshot().iterator();
                    do {
                        if (!it3.hasNext()) {
                            return;
                        }
                    } while (it3.next() == null);
                    Errors.fail();
                    return;
                }
                return;
            case 2:
                WindowModeChange change = (WindowModeChange) value;
                boolean enabled = change.enabled;
                DiagnosticsStore diagnosticsStore3 = (DiagnosticsStore) owner.backStack;
                Iterator it5 = diagnosticsStore3.snapshot().iterator();
                do {
                    if (!it5.hasNext()) {
                        return;
                    }
                } while (it5.next() == null);
                Errors.fail();
                return;
            default:
                DisplayModeChange displayChange = (DisplayModeChange) value;
                boolean displayEnabled = displayChange.enabled;
                DiagnosticsStore diagnosticsStore4 = (DiagnosticsStore) owner.backStack;
                Iterator it7 = diagnosticsStore4.snapshot().iterator();
                do {
                    if (!it7.hasNext()) {
                        return;
                    }
                } while (it7.next() == null);
                Errors.fail();
                return;
        }
    }
}
