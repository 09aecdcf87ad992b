/*
 * Collects a dialog's settings in an AlertParams, then turns them into an AppDialog. The
 * constructor picks the theme and a themed context, and the setters fill either the params or the
 * builder's own listener fields. create then copies whatever is set onto a new dialog. A check-box
 * list is built only at create time, from items and checkedItems, and it writes each tap back into
 * the caller's checkedItems array.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * AppCompat's AlertDialog.Builder as the tree's dialogs use it: the setters fill params (an
 * AlertParams), create builds an AppDialog in the builder's theme from them, show also shows it.
 * A theme that is not a resource id means the context theme's alertDialogTheme.
 */
public class DialogBuilder {
    public final Object params;
    public final int theme;
    public DialogInterface.OnClickListener positiveButtonListener;
    public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;

    /** A builder in the context theme's alertDialogTheme. */
    public DialogBuilder(Context context) {
        this(context, 0);
    }

    public DialogBuilder(Context context, int theme) {
        int resolved = theme;
        // A resource id has a non-zero top byte, so 0 >>> 24 == 0 takes this branch while an id
        // like 0x7f0f0001 >>> 24 == 0x7f keeps the given theme; when the attribute cannot be
        // resolved the theme stays 0.
        if ((resolved >>> 24) == 0) {
            TypedValue value = MathUtils.resolveAttribute(context, android.R.attr.alertDialogTheme);
            resolved = value == null ? 0 : value.resourceId;
        }
        this.theme = resolved;
        AlertParams p = new AlertParams();
        // The wrapper carries the chosen theme, so the inflater made from it inflates views in
        // that theme.
        p.context = new ContextThemeWrapper(context, resolved);
        p.inflater = LayoutInflater.from(p.context);
        p.cancelable = true;
        this.params = p;
    }

    public DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        AlertParams p = (AlertParams) params;
        p.negativeButtonText = p.context.getText(textId);
        p.negativeButtonListener = listener;
        return this;
    }

    public DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        AlertParams p = (AlertParams) params;
        p.positiveButtonText = p.context.getText(textId);
        // Unlike the negative listener, this one is kept on the builder rather than in params, and
        // create reads it from there.
        positiveButtonListener = listener;
        return this;
    }

    /** A list of check boxes; checkedItems is kept in step with the list and listener told of each tap. */
    public DialogBuilder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
                                             DialogInterface.OnMultiChoiceClickListener listener) {
        AlertParams p = (AlertParams) params;
        p.items = items;
        p.checkedItems = checkedItems;
        p.checkable = true;
        multiChoiceListener = listener;
        return this;
    }

    public AppDialog create() {
        AlertParams p = (AlertParams) params;
        AppDialog dialog = new AppDialog(p.context, theme);
        if (p.title != null) {
            dialog.setTitle(p.title);
        }
        if (p.icon != null) {
            dialog.setIcon(p.icon);
        }
        if (p.message != null) {
            dialog.setMessage(p.message);
        }
        // A container view wins over the bare custom view, and the check list is built only when
        // neither is set.
        View content = p.customViewContainer != null ? p.customViewContainer : p.customView;
        if (content == null && p.items != null && p.checkable) {
            content = checkList(dialog, p);
        }
        if (content != null) {
            dialog.setView(content);
        }
        if (p.positiveButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, p.positiveButtonText, positiveButtonListener);
        }
        if (p.negativeButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, p.negativeButtonText, p.negativeButtonListener);
        }
        if (p.neutralButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, p.neutralButtonText, p.neutralButtonListener);
        }
        // New dialogs are cancelable unless params.cancelable was turned off after the constructor
        // set it to true.
        dialog.setCancelable(p.cancelable);
        return dialog;
    }

    public AppDialog show() {
        AppDialog dialog = create();
        dialog.show();
        return dialog;
    }

    private ListView checkList(AppDialog dialog, AlertParams p) {
        ListView list = new ListView(p.context);
        list.setAdapter(new ArrayAdapter<>(p.context, android.R.layout.simple_list_item_multiple_choice,
                android.R.id.text1, p.items));
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        if (p.checkedItems != null) {
            // Stops at the shorter of the two arrays, so a checkedItems longer or shorter than
            // items never goes out of bounds.
            for (int i = 0; i < p.checkedItems.length && i < p.items.length; i++) {
                list.setItemChecked(i, p.checkedItems[i]);
            }
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            boolean checked = list.isItemChecked(position);
            // Writes into the very array passed to setMultiChoiceItems, so the caller's array
            // follows each tap; multiChoiceListener is read at tap time, not when the list is
            // built.
            if (p.checkedItems != null && position < p.checkedItems.length) {
                p.checkedItems[position] = checked;
            }
            if (multiChoiceListener != null) {
                multiChoiceListener.onClick(dialog, position, checked);
            }
        });
        return list;
    }
}
