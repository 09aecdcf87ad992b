package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Locale;

import kz.ralvanix.diktant.ui.WordsActivity;

/**
 * The words screen's edit dialog's OK button: saves the edited rule (its comma-separated spoken
 * forms, trimmed and lower-cased with blanks dropped, and the text they become) in place of the
 * one being edited, then closes the dialog.
 */
public final class WordClickListener implements View.OnClickListener {
    public WordsActivity activity;
    public EditText wordField;
    public EditText translationField;
    public ModelItem listener;
    public AlertDialog binding;

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public final void onClick(View view) {
        ModelItem rule = listener;
        ArrayList<String> variants = new ArrayList<>();
        for (String form : wordField.getText().toString().split(",")) {
            if (!form.trim().isEmpty()) {
                variants.add(form.trim().toLowerCase(Locale.ROOT));
            }
        }
        CountSnapshot state = activity.currentState();
        ArrayList rules = new ArrayList(state.words);
        rules.set(rules.indexOf(rule), new ModelItem(rule.key, variants, translationField.getText().toString().trim(), rule.kind, rule.section));
        activity.reload(CountSnapshot.copy(state, rules, null, null, 6), null);
        binding.dismiss();
    }
}
