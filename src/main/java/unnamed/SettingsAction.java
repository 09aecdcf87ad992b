/*
 * Turns settings UI callbacks into actions, picked by the actionId fixed at construction. actionId
 * 0 turns a package name into its application label. Ids 1 and 2 write an int, and every other id
 * writes a boolean, into activity.store by passing a tagged SettingsIntFunction or
 * SettingsToggleFunction to update. Two boolean branches add a side effect: 3 enables or disables
 * the QuickRecordActivity component and 14 rebuilds activity.modelPair. activity must be set
 * before invoke, since every branch reads it.
 */
package unnamed;

import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.lang.invoke.VarHandle;

import kotlin.jvm.functions.Function1;

import kz.ralvanix.diktant.ui.QuickRecordActivity;
import kz.ralvanix.diktant.ui.SettingsActivity;

public class SettingsAction implements Function1 {

    /**
     * Selects the branch in invoke; values outside 0 to 16, negative bytes included, reach the
     * default branch.
     */
    public final byte actionId;
    /**
     * Not set by the constructor; assign it before invoke, as every branch dereferences it.
     */
    public SettingsActivity activity;

    public SettingsAction(byte actionId) {
        this.actionId = actionId;
    }

    @Override
    public final Object invoke(Object event) {
        String obj;
        PrefsStore streamSupplier;

        switch (actionId) {
            case 0: {
                // The cast throws ClassCastException if event is not a String.
                String pkg = (String) event;
                int none = SettingsActivity.NONE;

                SettingsActivity component = activity;
                try {
                    PackageManager pm = component.getPackageManager();
                    ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
                    obj = component.getPackageManager().getApplicationLabel(info).toString();
                } catch (PackageManager.NameNotFoundException ignored) {
                    obj = pkg;
                }
                return obj;
            }
            case 1: {
                // Unboxing: a null event throws NullPointerException and a non-Integer throws
                // ClassCastException.
                int value = (int) event;
                streamSupplier = activity.store;

                if (streamSupplier == null) {
                    // throw null runs only if throwNotInitialized returns, and then throws
                    // NullPointerException, so update is never called on a null store.
                    Checks.throwNotInitialized("store");
                    throw null;
                }

                // Int writer id 1 here and 0 in case 2; the value is filled in before the writer
                // is handed to update.
                SettingsIntFunction writer = new SettingsIntFunction((byte) 1);
                writer.value = value;

                // Keeps the write to writer.value from being reordered after later stores, such as
                // those update makes when it hands the writer on.
                VarHandle.storeStoreFence();
                streamSupplier.update(writer);
                // Writer branches return Kotlin Unit, the no-value result Function1 callers get;
                // only case 0 returns data.
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                int value = (int) event;
                streamSupplier = activity.store;

                if (streamSupplier == null) {
                    Checks.throwNotInitialized("store");
                    throw null;
                }

                SettingsIntFunction writer = new SettingsIntFunction((byte) 0);
                writer.value = value;

                VarHandle.storeStoreFence();
                streamSupplier.update(writer);
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                // Same unboxing rule as case 1, applied to Boolean.
                boolean value = (boolean) event;
                streamSupplier = activity.store;

                if (streamSupplier == null) {
                    Checks.throwNotInitialized("store");
                    throw null;
                }

                // Toggle ids do not follow actionId order; across case 3 to case 16 and the
                // default, each id from 0 to 15 except 8 is used exactly once.
                SettingsToggleFunction writer = new SettingsToggleFunction((byte) 2);
                writer.flag = value;

                VarHandle.storeStoreFence();
                streamSupplier.update(writer);
                // PackageManager states: 1 is COMPONENT_ENABLED_STATE_ENABLED and 2 is
                // COMPONENT_ENABLED_STATE_DISABLED; the flag 1 passed below is DONT_KILL_APP, so
                // the process keeps running.
                int state = value ? 1 : 2;

                SettingsActivity comp = this.activity;
                PackageManager pm = comp.getPackageManager();
                // The component change comes after update; if update throws, the component keeps
                // its previous state.
                pm.setComponentEnabledSetting(new ComponentName(comp, QuickRecordActivity.class), state, 1);
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                boolean value = (boolean) event;
                streamSupplier = activity.store;

                if (streamSupplier == null) {
                    Checks.throwNotInitialized("store");
                    throw null;
                }

                // Cases 4 to 13, 15, 16 and the default differ only in toggle id: check store,
                // fill the writer, fence, update, return Unit.
                SettingsToggleFunction writer = new SettingsToggleFunction((byte) 9);
                writer.flag = value;

                VarHandle.storeStoreFence();
                streamSupplier.update(writer);
                return kotlin.Unit.INSTANCE;
            }
            case 5: {
                boolean value = (boolean) event;
                streamSupplier = activity.store;

                if (streamSupplier == null) {
                    Checks.throwNotInitialized("store");
                    throw null;
                }

                SettingsToggleFunction writer = new SettingsToggleFunction((byte) 1);
                writer.flag = value;

                VarHandle.storeStoreFence();
                streamSupplier.update(writer);
                return kotlin.Unit.INSTANCE;
            }
            case 6: {
                boolean value = (boolean) event;
                streamSupplier = activity.store;

                if (streamSupplier == null) {
                    Checks.throwNotInitialized("store");
                    throw null;
                }

                SettingsToggleFunction writer = new SettingsToggleFunction((byte) 14);
                writer.flag = value;

                VarHandle.storeStoreFence();
                streamSupplier.update(writer);
                return kotlin.Unit.INSTANCE;
            }
            case 7: {
                boolean value = (boolean) event;
                streamSupplier = activity.store;

                if (streamSupplier == null) {
                    Checks.throwNotInitialized("store");
                    throw null;
                }

                SettingsToggleFunction writer = new SettingsToggleFunction((byte) 0);
                writer.flag = value;

                VarHandle.storeStoreFence();
                streamSupplier.update(writer);
                return kotlin.Unit.INSTANCE;
            }
            case 8: {
                boolean value = (boolean) event;
                streamSupplier = activity.store;

                if (streamSupplier == null) {
                    Checks.throwNotInitialized("store");
                    throw null;
                }

                SettingsToggleFunction writer = new SettingsToggleFunction((byte) 11);
                writer.flag = value;

                VarHandle.storeStoreFence();
                streamSupplier.update(writer);
                return kotlin.Unit.INSTANCE;
            }
            case 9: {
                boolean value = (boolean) event;
                streamSupplier = activity.store;

                if (streamSupplier == null) {
                    Checks.throwNotInitialized("store");
                    throw null;
                }

                SettingsToggleFunction writer = new SettingsToggleFunction((byte) 6);
                writer.flag = value;

                VarHandle.storeStoreFence();
                streamSupplier.update(writer);
                return kotlin.Unit.INSTANCE;
            }
            case 10: {
                boolean value = (boolean) event;
                streamSupplier = activity.store;

                if (streamSupplier == null) {
                    Checks.throwNotInitialized("store");
                    throw null;
                }

                SettingsToggleFunction writer = new SettingsToggleFunction((byte) 3);
                writer.flag = value;

                VarHandle.storeStoreFence();
                streamSupplier.update(writer);
                return kotlin.Unit.INSTANCE;
            }
            case 11: {
                boolean value = (boolean) event;
                streamSupplier = activity.store;

                if (streamSupplier == null) {
                    Checks.throwNotInitialized("store");
                    throw null;
                }

                SettingsToggleFunction writer = new SettingsToggleFunction((byte) 13);
                writer.flag = value;

                VarHandle.storeStoreFence();
                streamSupplier.update(writer);
                return kotlin.Unit.INSTANCE;
            }
            case 12: {
                boolean value = (boolean) event;
                streamSupplier = activity.store;

                if (streamSupplier == null) {
                    Checks.throwNotInitialized("store");
                    throw null;
                }

                SettingsToggleFunction writer = new SettingsToggleFunction((byte) 4);
                writer.flag = value;

                VarHandle.storeStoreFence();
                streamSupplier.update(writer);
                return kotlin.Unit.INSTANCE;
            }
            case 13: {
                boolean value = (boolean) event;
                streamSupplier = activity.store;

                if (streamSupplier == null) {
                    Checks.throwNotInitialized("store");
                    throw null;
                }

                SettingsToggleFunction writer = new SettingsToggleFunction((byte) 12);
                writer.flag = value;

                VarHandle.storeStoreFence();
                streamSupplier.update(writer);
                return kotlin.Unit.INSTANCE;
            }
            case 14: {
                boolean value = (boolean) event;
                streamSupplier = activity.store;

                if (streamSupplier == null) {
                    Checks.throwNotInitialized("store");
                    throw null;
                }

                SettingsToggleFunction writer = new SettingsToggleFunction((byte) 15);
                writer.flag = value;

                VarHandle.storeStoreFence();
                streamSupplier.update(writer);
                SettingsActivity comp = this.activity;
                // The pair is rebuilt after update is called, reading status and readiness from
                // comp; whether it reflects the new flag depends on how update applies the writer.
                ModelStatus primary = CleanupSettings.getModelStatus(comp);
                boolean secondary = CleanupSettings.isModelReady(comp);
                // The previous pair on comp is replaced, not modified.
                comp.modelPair = ComponentUtils.newPair(primary, secondary);
                return kotlin.Unit.INSTANCE;
            }
            case 15: {
                boolean value = (boolean) event;
                streamSupplier = activity.store;

                if (streamSupplier == null) {
                    Checks.throwNotInitialized("store");
                    throw null;
                }

                SettingsToggleFunction writer = new SettingsToggleFunction((byte) 5);
                writer.flag = value;

                VarHandle.storeStoreFence();
                streamSupplier.update(writer);
                return kotlin.Unit.INSTANCE;
            }
            case 16: {
                boolean value = (boolean) event;
                streamSupplier = activity.store;

                if (streamSupplier == null) {
                    Checks.throwNotInitialized("store");
                    throw null;
                }

                SettingsToggleFunction writer = new SettingsToggleFunction((byte) 10);
                writer.flag = value;

                VarHandle.storeStoreFence();
                streamSupplier.update(writer);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                boolean value = (boolean) event;
                streamSupplier = activity.store;

                if (streamSupplier == null) {
                    Checks.throwNotInitialized("store");
                    throw null;
                }

                SettingsToggleFunction writer = new SettingsToggleFunction((byte) 7);
                writer.flag = value;

                VarHandle.storeStoreFence();
                streamSupplier.update(writer);
                return kotlin.Unit.INSTANCE;
            }
        }
    }

}
