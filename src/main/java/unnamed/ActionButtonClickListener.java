package unnamed;

import android.view.View;

/** A detail dialog button: closes the dialog first when dismiss is set, then runs its action. */
public final class ActionButtonClickListener implements View.OnClickListener {
    public boolean dismiss;
    public AppDialog dialog;
    public ClickAction action;

    @Override
    public void onClick(View view) {
        if (dismiss) {
            dialog.dismiss();
        }
        action.getValue();
    }
}
