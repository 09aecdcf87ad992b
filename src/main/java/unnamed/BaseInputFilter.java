package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.util.Log;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;

/** The key listener that the emoji EditText helper (PrefsStore kind 3) puts in front of delegate. */
public class BaseInputFilter implements KeyListener {
    public KeyListener delegate;

    @Override
    public int getInputType() {
        return delegate.getInputType();
    }

    @Override
    public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
        return delegate.onKeyDown(view, text, keyCode, event);
    }

    @Override
    public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
        return delegate.onKeyUp(view, text, keyCode, event);
    }

    @Override
    public boolean onKeyOther(View view, Editable text, KeyEvent event) {
        return delegate.onKeyOther(view, text, event);
    }

    @Override
    public void clearMetaKeyState(View view, Editable content, int states) {
        delegate.clearMetaKeyState(view, content, states);
    }

    /** The home-screen widget and the quick-settings tile, by name (they need the service). */
    public static final String WIDGET = "kz.ralvanix.diktant.widget.DictationWidgetProvider";
    public static final String TILE = "kz.ralvanix.diktant.trigger.DictationTileService";
    public static final String WIDGET_TOGGLE = "kz.ralvanix.diktant.action.WIDGET_TOGGLE";

    /** The service connected or went away: the tile and the widgets show it. */
    public static void setRunning(android.content.Context context, boolean running) {
        try {
            android.service.quicksettings.TileService.requestListeningState(context,
                    new android.content.ComponentName(context, TILE));
        } catch (RuntimeException e) {
            android.util.Log.w("Diktant", "tile listen request failed ".concat(e.getClass().getSimpleName()));
        }
        notifyTileState(context, false);
    }

    /** The recording state changed: every placed widget is redrawn for it. */
    public static void notifyTileState(android.content.Context context, boolean recording) {
        android.appwidget.AppWidgetManager manager = android.appwidget.AppWidgetManager.getInstance(context);
        if (manager == null) return;
        int[] ids = manager.getAppWidgetIds(new android.content.ComponentName(context, WIDGET));
        if (ids.length > 0) manager.updateAppWidget(ids, widgetViews(context, recording));
    }

    /** The widget's button: a tap sends WIDGET_TOGGLE to the widget; dimmed while recording. */
    public static android.widget.RemoteViews widgetViews(android.content.Context context, boolean recording) {
        android.widget.RemoteViews views = new android.widget.RemoteViews(context.getPackageName(),
                kz.ralvanix.diktant.R.layout.widget_dictation);
        Intent toggle = new Intent(WIDGET_TOGGLE).setClassName(context, WIDGET);
        views.setOnClickPendingIntent(kz.ralvanix.diktant.R.id.widget_button, android.app.PendingIntent.getBroadcast(
                context, 0, toggle, android.app.PendingIntent.FLAG_IMMUTABLE));
        views.setInt(kz.ralvanix.diktant.R.id.widget_button, "setImageAlpha", recording ? 128 : 255);
        return views;
    }

    /**
     * Opens what a help section or history chip names: a text with a scheme (a link) is viewed,
     * any other text is taken as an intent action (a system settings screen).
     */
    public static void handleText(Activity activity, String text) {
        Intent intent = Uri.parse(text).getScheme() != null
                ? new Intent(Intent.ACTION_VIEW, Uri.parse(text)) : new Intent(text);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.i("Diktant", "no activity for " + text);
        }
    }
}
