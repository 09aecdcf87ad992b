/*
 * Receives a Uri and has the history activity export its entries to it, in ExportFormat.TXT for
 * kind 0 and ExportFormat.MD for any other kind. A null Uri leads to no export.
 */
package unnamed;

import android.net.Uri;

import kz.ralvanix.diktant.ui.HistoryActivity;

public final class ExportUriConsumer implements ResultCallback {
        /**
         * Must be set before onResult; it is dereferenced only when the Uri is non-null.
         */
        public HistoryActivity activity;
        public final byte kind;

        public ExportUriConsumer(byte p1) {
            super();
            this.kind = p1;
        }

        @Override
        public final void onResult(Object o) {
            byte kind = this.kind;
            HistoryActivity activity = this.activity;
            Uri uri = (Uri) o;
            switch (kind) {
                case 0:
                    int requestCode = HistoryActivity.REQUEST_CODE;
                    if (uri != null) {
                        activity.exportEntries(uri, ExportFormat.TXT);
                        return;
                    }
                    break;
                default:
                    int requestCode1 = HistoryActivity.REQUEST_CODE;
                    if (uri != null) {
                        activity.exportEntries(uri, ExportFormat.MD);
                        return;
                    }
                    break;
            }
        }
    }
