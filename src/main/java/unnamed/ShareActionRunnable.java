/*
 * Click action for the share screen; mode picks one of four behaviours and each returns Unit. Mode
 * 0 cancels any running import job, publishes ShareCancelled and closes the activity. Mode 1
 * copies the pending text to the clipboard, and mode 2 opens a chooser to send it as plain text.
 * Other modes close the activity and publish ShareCancelled only when no import is active.
 * activity must be set before getValue runs.
 */
package unnamed;

import android.content.Intent;

import kotlinx.coroutines.Job;

import kz.ralvanix.diktant.R;
import kz.ralvanix.diktant.share.ShareActivity;

public final class ShareActionRunnable implements ClickAction {
    public ShareActivity activity;
    public final byte mode;

    public ShareActionRunnable(byte mode) {
        this.mode = mode;
    }

    @Override
    public final Object getValue() {
        switch (this.mode) {
            case 0:
                int i = ShareActivity.DEFAULT_CODE;
                Job active = ShareImporter.INSTANCE.getJob();
                if (active != null) {
                    // The job is asked to stop before ShareCancelled is published on the progress
                    // channel.
                    active.cancel(null);
                }
                ShareImporter.INSTANCE.getProgressChannel().setValue(ShareCancelled.INSTANCE);
                this.activity.finish();
                return kotlin.Unit.INSTANCE;
            case 1:
                CommonUtils.copyToClipboard(this.activity, this.activity.pendingText, R.string.copied_to_clipboard);
                return kotlin.Unit.INSTANCE;
            case 2:
                int i2 = ShareActivity.DEFAULT_CODE;
                Intent shareIntent = new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", this.activity.pendingText);
                shareIntent.getClass();
                // Wrapping the intent in a chooser titled with result_title makes the user pick a
                // target each time.
                this.activity.startActivity(Intent.createChooser(shareIntent, this.activity.getString(R.string.result_title)));
                return kotlin.Unit.INSTANCE;
            default:
                int i3 = ShareActivity.DEFAULT_CODE;
                ShareImporter shareImporter = ShareImporter.INSTANCE;
                Job session = ShareImporter.INSTANCE.getJob();
                // only report the cancellation when no session is still running
                if (session == null || !session.isActive()) {
                    ShareImporter.INSTANCE.getProgressChannel().setValue(ShareCancelled.INSTANCE);
                }
                this.activity.finish();
                return kotlin.Unit.INSTANCE;
        }
    }
}
