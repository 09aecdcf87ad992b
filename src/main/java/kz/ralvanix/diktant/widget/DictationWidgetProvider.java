package kz.ralvanix.diktant.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import kz.ralvanix.diktant.service.DictationAccessibilityService;
import unnamed.BaseInputFilter;
import unnamed.TriggerSource;

/**
 * The home-screen widget: one button that starts or stops a take through the accessibility
 * service (or opens the accessibility settings while the service is off). The button is dimmed
 * while recording (BaseInputFilter.widgetViews).
 */
public final class DictationWidgetProvider extends AppWidgetProvider {
    /** Read by the state handler before it refreshes the widgets; carries nothing. */
    public static int flags;
    /** How many widgets were placed at the last update. */
    public static int widgetCount;

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] ids) {
        DictationAccessibilityService service = DictationAccessibilityService.instance;
        boolean recording = service != null && service.controller != null && service.controller.isRecording();
        widgetCount = ids.length;
        manager.updateAppWidget(ids, BaseInputFilter.widgetViews(context, recording));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!BaseInputFilter.WIDGET_TOGGLE.equals(intent.getAction())) {
            super.onReceive(context, intent);
            return;
        }
        DictationAccessibilityService service = DictationAccessibilityService.instance;
        if (service != null && service.controller != null) {
            service.onTrigger(TriggerSource.WIDGET);
        } else {
            context.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
