package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Stand-in for the receiver AppCompat's AutoNightModeManager registers: a broadcast tells its controller onStop (the change hook). */
public class MenuBroadcastReceiver extends BroadcastReceiver {
    public final MenuReceiverController controller;

    public MenuBroadcastReceiver(MenuReceiverController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        controller.onStop();
    }
}
