/*
 * Writes each toggle from a multi-choice dialog into checkedItems at the clicked position, so
 * whoever owns that array reads the latest choices.
 */
package unnamed;

import android.content.DialogInterface;

import kz.ralvanix.diktant.ui.HistoryActivity;

public final class CheckedItemListener implements
  DialogInterface.OnMultiChoiceClickListener {
  public boolean[] checkedItems;

  @Override public final void onClick(DialogInterface dialog, int which,
      boolean isChecked) {
        boolean[] arr = checkedItems;
        int i = HistoryActivity.DEFAULT_FLAG;
        arr[which] = isChecked;
    }
}
