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

    /**
     * Finds the emoji metadata in an OpenType font: the "Emji" entry of its "meta" table, read as
     * the root table of a flat buffer.
     */
    public static MetadataList parse(java.nio.ByteBuffer font) throws java.io.IOException {
        java.nio.ByteBuffer buffer = font.duplicate().order(java.nio.ByteOrder.BIG_ENDIAN);
        int tableCount = buffer.getShort(4) & 0xFFFF;
        long metaOffset = -1;
        for (int i = 0; i < tableCount; i++) {
            int entry = 12 + i * 16;
            if (buffer.getInt(entry) == 0x6D657461) { // "meta"
                metaOffset = buffer.getInt(entry + 8) & 0xFFFFFFFFL;
                break;
            }
        }
        if (metaOffset < 0) throw new java.io.IOException("Cannot read metadata.");
        int mapCount = buffer.getInt((int) metaOffset + 12);
        for (int i = 0; i < mapCount; i++) {
            int map = (int) metaOffset + 16 + i * 12;
            if (buffer.getInt(map) == 0x456D6A69) { // "Emji"
                int start = (int) (metaOffset + (buffer.getInt(map + 4) & 0xFFFFFFFFL));
                java.nio.ByteBuffer data = font.duplicate().order(java.nio.ByteOrder.LITTLE_ENDIAN);
                MetadataList list = new MetadataList();
                list.buffer = data;
                list.position = data.getInt(start) + start;
                list.vtableStart = list.position - data.getInt(list.position);
                list.vtableSize = data.getShort(list.vtableStart);
                return list;
            }
        }
        throw new java.io.IOException("Cannot read metadata.");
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

    /**
     * Decodes a saved .m4a take (its first audio track) to 16 kHz mono PCM with the share
     * importer's decoder (ShareAudio.decodePcm); null when the file has no readable audio track.
     */
    public static PcmAudioChunk decodeUri(android.content.Context context, Uri uri) throws java.io.IOException {
        android.media.MediaExtractor extractor = new android.media.MediaExtractor();
        try {
            extractor.setDataSource(context, uri, null);
            AudioTrackSource track = ShareAudioKt.selectAudioTrack(extractor);
            if (track.format == null) {
                return null;
            }
            DecodedPcm pcm = ShareAudioKt.decodePcm(track, () -> kotlin.Unit.INSTANCE);
            java.nio.ByteBuffer bytes = java.nio.ByteBuffer.allocate(pcm.count * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            bytes.asShortBuffer().put(pcm.samples, 0, pcm.count);
            return new PcmAudioChunk(bytes.array(), 16000, 0);
        } finally {
            extractor.release();
        }
    }

    /**
     * The 16-bit PCM samples of a saved .wav take (RIFF "fmt " and "data" chunks; several channels
     * are averaged to mono), with its sample rate; null when the bytes are no 16-bit PCM WAV file.
     */
    public static PcmAudioChunk decodeBytes(byte[] bytes) {
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.wrap(bytes).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        if (bytes.length < 12 || wav.getInt(0) != 0x46464952 || wav.getInt(8) != 0x45564157) {
            return null;
        }
        int channels = 0;
        int rate = 0;
        int bits = 0;
        int at = 12;
        while (at + 8 <= bytes.length) {
            int id = wav.getInt(at);
            int size = wav.getInt(at + 4);
            int body = at + 8;
            if (id == 0x20746d66 && size >= 16) {
                channels = wav.getShort(body + 2);
                rate = wav.getInt(body + 4);
                bits = wav.getShort(body + 14);
            } else if (id == 0x61746164) {
                if (channels <= 0 || bits != 16) {
                    return null;
                }
                int frames = Math.min(size, bytes.length - body) / (2 * channels);
                byte[] mono = new byte[frames * 2];
                for (int f = 0; f < frames; f++) {
                    int sum = 0;
                    for (int c = 0; c < channels; c++) {
                        sum += wav.getShort(body + (f * channels + c) * 2);
                    }
                    short sample = (short) (sum / channels);
                    mono[2 * f] = (byte) sample;
                    mono[2 * f + 1] = (byte) (sample >> 8);
                }
                return new PcmAudioChunk(mono, rate, 0);
            }
            at = body + size + (size & 1);
        }
        return null;
    }
}
