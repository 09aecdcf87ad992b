package kz.ralvanix.diktant.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import kz.ralvanix.diktant.R;
import kz.ralvanix.diktant.service.DictationAccessibilityService;

import unnamed.TriggerSource;

/**
 * Activity with no UI that forwards a shortcut trigger to the accessibility service and finishes
 * at once.
 */
public final class QuickRecordActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DictationAccessibilityService service = DictationAccessibilityService.instance;
        // The instance is null when the service is not running. A long toast (1) explains the
        // refusal.
        if (service != null) {
            service.onTrigger(TriggerSource.SHORTCUT);
        } else {
            String details = "trigger=SHORTCUT action=refused reason=service_off";
            Log.i("Diktant", details);
            int messageResId = R.string.quick_record_service_off;
            Toast toast = Toast.makeText(this, messageResId, Toast.LENGTH_LONG);
            toast.show();
        }
        // Finishes in both branches, so nothing stays on screen.
        finish();
    }
}
