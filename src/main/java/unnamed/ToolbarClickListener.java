/*
 * Runs one history selection-bar action on the activity set before the call and returns Unit; the
 * kind fixed at construction picks which action runs.
 */
package unnamed;

import android.app.AlertDialog;

import kz.ralvanix.diktant.R;
import kz.ralvanix.diktant.ui.HistoryActivity;

/**
 * The history selection bar's buttons, by kind: 0 selects every shown entry that has text, 1 asks
 * for the export format (then DialogClickHandler kind 1 picks the file), 2 leaves selection mode.
 */
public final class ToolbarClickListener implements ClickAction {
    public final byte kind;
    /**
     * Must be set before getValue runs, since it is read without a null check.
     */
    public HistoryActivity activity;

    public ToolbarClickListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object getValue() {
        HistoryActivity activity = this.activity;
        switch (kind) {
            case 0:
                for (HistoryItem item : activity.filterEntries()) {
                    String text = item.getText();
                    // Entries with null or blank text are skipped, so they never join the
                    // selection.
                    if (text != null && !StringUtils.isBlank(text)) {
                        activity.selectedKeys.add(item.getKey());
                    }
                }
                activity.refresh();
                break;
            case 1: {
                EnumList formats = ComponentUtils.wrapEnumValues(ExportFormat.values());
                CharSequence[] labels = new CharSequence[formats.values.length];
                for (int i = 0; i < labels.length; i++) {
                    ExportFormat format = (ExportFormat) formats.values[i];
                    // Each label joins the format's name and extension: a name X with extension y
                    // gives "X (.y)".
                    labels[i] = format.name() + " (." + format.extension + ")";
                }
                DialogClickHandler pick = new DialogClickHandler((byte) 1);
                // The handler gets the same list the labels came from, so a tapped row's index
                // matches its format.
                pick.target = formats;
                pick.arg = activity;
                new AlertDialog.Builder(activity).setTitle(R.string.history_export).setItems(labels, pick).show();
                break;
            }
            // Any kind other than 0 or 1 leaves selection mode.
            default:
                activity.setSelectionMode(false);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
