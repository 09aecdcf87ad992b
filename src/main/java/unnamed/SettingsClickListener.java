/*
 * Click handler for settings that calls action.getValue() unless confirmed is set; both modes
 * behave the same. The result of getValue is discarded, so any effect comes from the call itself,
 * and action must be set before the first unconfirmed click.
 */
package unnamed;

import android.view.View;

import kz.ralvanix.diktant.ui.SettingsActivity;

public final class SettingsClickListener implements View.OnClickListener {
    public final byte mode;
    public ClickAction action;
    public boolean confirmed;

    public SettingsClickListener(byte mode) {
        this.mode = mode;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Once confirmed is true, clicks are ignored in either mode.
                if (!this.confirmed) {
                    ClickAction clickAction = this.action;
                    int i = SettingsActivity.NONE;
                    clickAction.getValue();
                    return;
                }
                return;
            default:
                if (!this.confirmed) {
                    ClickAction clickAction2 = this.action;
                    int i2 = SettingsActivity.NONE;
                    clickAction2.getValue();
                    return;
                }
                return;
        }
    }
}
