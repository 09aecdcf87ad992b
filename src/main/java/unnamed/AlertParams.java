/*
 * Holds the mutable settings a dialog builder gathers before creating a dialog;
 * RoundedAlertDialogBuilder writes the title, message and negative button text into it.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public final class AlertParams {
    /**
     * Supplies the theme and resources that the builder's string setters resolve text ids against,
     * so it must be set before they are called.
     */
    public ContextThemeWrapper context;
    public LayoutInflater inflater;
    public Drawable icon;
    public CharSequence title;
    public View customView;
    public CharSequence positiveButtonText;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public CharSequence message;
    public CharSequence neutralButtonText;
    public DialogInterface.OnClickListener neutralButtonListener;

    public ListAdapterHolder listAdapterHolder;

    public CharSequence[] items;
    public ListAdapter adapter;
    public DialogInterface.OnClickListener itemClickListener;
    public ViewGroup customViewContainer;
    public boolean[] checkedItems;
    public boolean cancelable;
    public boolean checkable;
    public int checkedItem;
    public CheckedItemListener viewFactory;
}
