/*
 * Coroutine body that reports whether the settings screen differs from a saved snapshot, as a
 * Boolean result. It compares, in order: the volume-key exception set, the section labels, each
 * checkbox item's verified state, and the model's status and ready pair. It returns true at the
 * first difference. Any snapshot part that is null is skipped. invoke builds a fresh instance via
 * create and runs it with Unit.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Set;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import kz.ralvanix.diktant.ui.SettingsActivity;

public final class SettingsFilterAction extends SuspendLambda2 implements BinaryFunction {
   public final SettingsActivity activity;
   public final Set filterSet;
   public final Settings2 settingsState;
   public final ArrayList savedSettingsList;
   public final ArrayList savedCheckStates;
   public final ArrayList checkboxes;
   public final Pair savedPattern;

   public SettingsFilterAction(SettingsActivity ioActivity, Set ioFilterSet, Settings2 ioSettingsState, ArrayList ioSavedSettingsList, ArrayList ioSavedCheckStates, ArrayList checkboxes, Pair savedPattern, Continuation completion) {
      super(2, completion);
      this.activity = ioActivity;
      this.filterSet = ioFilterSet;
      this.settingsState = ioSettingsState;
      this.savedSettingsList = ioSavedSettingsList;
      this.savedCheckStates = ioSavedCheckStates;
      this.checkboxes = checkboxes;
      this.savedPattern = savedPattern;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      CoroutineScope taskScope = (CoroutineScope) scope;
      // Each call starts a new instance bound to the given completion, so fields of this instance
      // are never resumed twice.
      return ((SettingsFilterAction) create((Continuation) completion, taskScope)).invokeSuspend(kotlin.Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Continuation completion, Object value) {
      ArrayList checkboxes = this.checkboxes;
      Pair savedPattern = this.savedPattern;
      // All captured snapshot fields are carried over; the value argument is not used.
      return new SettingsFilterAction(activity, filterSet, settingsState, savedSettingsList, savedCheckStates, checkboxes, savedPattern, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the incoming result is a failure, following the coroutine resume convention.
      Checks.throwOnFailure(result);
      ModelStore store = new ModelStore();
      SettingsActivity activity = this.activity;
      store.context = activity.getApplicationContext();
      Settings2 settings = this.settingsState;
      Set filterSet = this.filterSet;
      boolean changed;
      // A null filter set skips the first comparison; a non-null set that differs from the current
      // exceptions means changed at once.
      if (filterSet == null || settings.volumeKeyExceptions.equals(filterSet)) {
         ArrayList savedSettingsList = this.savedSettingsList;
         if (savedSettingsList != null) {
            int none = SettingsActivity.NONE;
            if (!activity.buildSectionLabels(settings).equals(savedSettingsList)) {
               changed = true;
               return changed;
            }
         }

         // Each later check runs only when its snapshot part is non-null, and a false result means
         // every present part matched.
         changed = false;
         ArrayList savedCheckStates = this.savedCheckStates;
         if (savedCheckStates != null) {
            ArrayList checkboxes = this.checkboxes;
            // States are rebuilt in checkbox order because list equality is order-sensitive; the
            // saved list must follow the same order.
            ArrayList checkStates = new ArrayList(CollectionUtils.sizeOrDefault(checkboxes));
            int size = checkboxes.size();
            int index = 0;
            while (index < size) {
               Object checkbox = checkboxes.get(index);
               index++;
               checkStates.add(Boolean.valueOf(store.refreshVerified((FileItem2) checkbox)));
            }

            if (!checkStates.equals(savedCheckStates)) {
               changed = true;
               return changed;
            }
         }

         Pair savedPattern = this.savedPattern;
         if (savedPattern != null) {
            // refreshVerified is called on the model before its status and readiness are read.
            store.refreshVerified(CleanupSettings.model);
            int none = SettingsActivity.NONE;
            // Status and readiness are compared together as one pair, so a change in either marks
            // the settings as changed.
            if (!ComponentUtils.newPair(CleanupSettings.getModelStatus(activity), CleanupSettings.isModelReady(activity)).equals(savedPattern)) {
               changed = true;
            }
         }
      } else {
         changed = true;
      }

      return changed;
   }
}
