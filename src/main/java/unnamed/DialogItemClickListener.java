/*
 * Handles a click on a dialog list item: it calls the listener stored in
 * params.neutralButtonListener with the adapter's dialog and the clicked position, then dismisses
 * the dialog unless params.checkable is true.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public DialogAdapter adapter;
    public AlertParams params;

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int which, long id) {
        AlertParams params = this.params;
        DialogInterface.OnClickListener listener = params.neutralButtonListener;
        listener.onClick(this.adapter.dialog, which);
        if (!params.checkable) {
            this.adapter.dialog.dismiss();
        }
    }
}
