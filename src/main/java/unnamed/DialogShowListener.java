/*
 * Once the dialog is showing, fetches its positive button and sets that button's click handler to
 * a WordClickListener carrying the activity, both text fields, the model item and the dialog.
 * getButton returns the button only after the dialog is shown, which is why this runs in onShow. A
 * listener set directly on the button replaces AlertDialog's own handler, which would otherwise
 * dismiss the dialog on click.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import java.lang.invoke.VarHandle;

import kz.ralvanix.diktant.ui.WordsActivity;

public final class DialogShowListener implements
  DialogInterface.OnShowListener {
  public AlertDialog alertDialog;
  public WordsActivity activity;
  public EditText wordField;
  public EditText translationField;
  public ModelItem listener;

  @Override public final void onShow(DialogInterface dialog) {
      AlertDialog dialog2 = alertDialog;
      WordsActivity wordsActivity = activity;
      EditText wordField2 = wordField;
      EditText translationField2 = translationField;
      ModelItem listener = this.listener;
      int i = WordsActivity.DEFAULT_FLAG;
      View w = dialog2.getButton(DialogInterface.BUTTON_POSITIVE);
      WordClickListener duplicateClickListener = new WordClickListener();
      duplicateClickListener.activity = wordsActivity;
      duplicateClickListener.wordField = wordField2;
      duplicateClickListener.translationField = translationField2;
      duplicateClickListener.listener = listener;
      duplicateClickListener.binding = dialog2;
      // Orders the listener's field writes before the listener is handed to the button.
      VarHandle.storeStoreFence();
      w.setOnClickListener(duplicateClickListener);
  }
}
