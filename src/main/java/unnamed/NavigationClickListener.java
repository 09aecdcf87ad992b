/*
 * Click listener that carries a one-byte id and forwards each click to a ClickAction callback. The
 * id selects a switch branch, but each branch only reads a static field of one of the app's
 * activity classes into a local and then falls out. After the switch, every click ends in the same
 * call to the callback.
 */
package unnamed;

import android.view.View;

import java.util.List;

import kz.ralvanix.diktant.share.ShareActivity;
import kz.ralvanix.diktant.ui.HistoryActivity;
import kz.ralvanix.diktant.ui.MainActivity;
import kz.ralvanix.diktant.ui.OnboardingActivity;
import kz.ralvanix.diktant.ui.WordsActivity;

public final class NavigationClickListener implements View.OnClickListener {
    public final byte id;
    /**
     * Must be set before the first click, because onClick dereferences it without a null check.
     */
    public ClickAction callback;

    public NavigationClickListener(byte b) {
        this.id = b;
    }

    @Override
    public void onClick(View view) {
        ClickAction activity = this.callback;
        // No branch returns or throws, so for every id, including unknown ones, control reaches
        // the callback call below.
        switch (this.id) {
            case 5: {
                int code = ShareActivity.DEFAULT_CODE;
                break;
            }
            case 4: {
                break;
            }
            case 3: {
                List list = OnboardingActivity.DICTATION_OPTIONS;
                break;
            }
            case 2: {
                List list = OnboardingActivity.DICTATION_OPTIONS;
                break;
            }
            case 1: {
                int code = MainActivity.ZERO;
                break;
            }
            case 0: {
                int code = HistoryActivity.DEFAULT_CODE;
                break;
            }
            default: {
                int code = WordsActivity.DEFAULT_FLAG;
            }
        }
        activity.getValue();
    }
}
