/*
 * Runs whole dictation takes through the accessibility service under Robolectric and checks what
 * reaches the focused field, the history database, the diagnostics store and the take's state.
 * setUp installs a verified model, makes EngineService reachable through bindService and grants
 * the microphone. It then gives the service a window whose only child is a focused editable node,
 * and that node stores any ACTION_SET_TEXT argument as its text. Each test feeds PCM through a
 * shadowed AudioRecord and taps the bubble once to start and once to stop. It then polls with
 * await until the expected result shows up. Process-wide singletons are reset in setUp and
 * released in tearDown.
 */
package kz.ralvanix.diktant.service;

import static kz.ralvanix.diktant.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.locks.LockSupport;

import kz.ralvanix.diktant.R;
import kz.ralvanix.diktant.TestSupport;
import kz.ralvanix.diktant.transcribe.EngineSetup;
import kz.ralvanix.diktant.ui.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;
import org.robolectric.shadows.ShadowAccessibilityService;
import org.robolectric.shadows.ShadowAudioRecord;

import unnamed.DiagnosticsStore;
import unnamed.DictationEngine;
import unnamed.ErrorReason;
import unnamed.HistoryDbHelper;
import unnamed.HistoryStore;
import unnamed.PrefsStore;
import unnamed.StateError;
import unnamed.StateHolder;

/** A take as the bubble starts and stops it: microphone, engine service, focused field, history. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EngineSetup.FdLinux.class, EngineSetup.FdParcelFileDescriptor.class,
        DictationTakeTest.FocusNode.class, DictationTakeTest.FocusService.class})
public class DictationTakeTest {
    /** Robolectric's findFocus asks a system connection that is not there; this one searches the subtree. */
    @Implements(AccessibilityNodeInfo.class)
    public static class FocusNode extends ShadowAccessibilityNodeInfo {
        /**
         * The node this shadow stands for, injected by Robolectric, so findFocus can read the real
         * node's focus flag and children.
         */
        @RealObject AccessibilityNodeInfo node;

        @Implementation
        protected AccessibilityNodeInfo findFocus(int type) {
            // Depth first: a focused node answers before any of its children are asked, so the
            // outermost focused node wins.
            if (node.isFocused()) return node;
            for (int i = 0; i < node.getChildCount(); i++) {
                // getChild returns a node that is shadowed the same way, so this call recurses
                // through this method.
                AccessibilityNodeInfo found = node.getChild(i).findFocus(type);
                if (found != null) return found;
            }
            // No focused node anywhere under this one; the service then has no field to type into.
            return null;
        }
    }

    /** The service's findFocus, answered from the active window's nodes. */
    @Implements(AccessibilityService.class)
    public static class FocusService extends ShadowAccessibilityService {
        @Implementation
        protected AccessibilityNodeInfo findFocus(int type) {
            // Null only if no root was set; setUp sets one before the service connects.
            AccessibilityNodeInfo root = getRootInActiveWindow();
            return root == null ? null : root.findFocus(type);
        }
    }

    private Application app;
    private ServiceController<DictationAccessibilityService> controller;
    private DictationAccessibilityService service;
    // The fake text box; its text stays null until the service performs ACTION_SET_TEXT on it,
    // which is what the tests poll for.
    private AccessibilityNodeInfo field;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The engine client, settings and history live as long as the process; this test has a new app.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false); // as on Android
        DictationEngine.unbind();
        PrefsStore.instance = null;
        HistoryStore.history = null;
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Installs and verifies the selected model and registers EngineService, so the app's
        // bindService call reaches a live engine.
        EngineSetup.readyEngine(app);

        field = AccessibilityNodeInfo.obtain();
        field.setPackageName("com.example.chat");
        field.setClassName("android.widget.EditText");
        field.setEditable(true);
        field.setFocused(true);
        field.setVisibleToUser(true);
        // Stands in for the target app: it copies the SET_TEXT argument into the node's text and
        // reports every action, of any kind, as handled.
        shadowOf(field).setOnPerformActionListener((action, args) -> {
            if (action == AccessibilityNodeInfo.ACTION_SET_TEXT) {
                field.setText(args.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE));
            }
            return true;
        });
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        root.setPackageName("com.example.chat");
        // The root itself is not focused, so FocusNode's search goes on into this single child.
        shadowOf(root).addChild(field);

        controller = Robolectric.buildService(DictationAccessibilityService.class).create();
        service = controller.get();
        // The root is in place before onServiceConnected, so any window lookup made while
        // connecting already finds the field.
        shadowOf(service).setRootInActiveWindow(root);
        service.onServiceConnected();
        // Runs what connecting posted to the main looper before a test taps the bubble.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        controller.destroy();
        // Lets work posted during destroy run before the microphone source and engine binding are
        // dropped.
        shadowOf(Looper.getMainLooper()).idle();
        // Otherwise the next test's AudioRecord would still read from this test's buffer.
        ShadowAudioRecord.clearSource();
        DictationEngine.unbind();
        ((HistoryDbHelper) HistoryStore.get(app).third).close();
    }

    /** The microphone gives pcm, then nothing; returns what is left to read. */
    private static ByteBuffer microphone(byte[] pcm) {
        // The buffer is both the microphone's content and the test's progress meter: once nothing
        // remains, every byte has been read.
        ByteBuffer left = ByteBuffer.wrap(pcm);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buf, int off, int len, boolean blocking) {
                // Reads at most what is left, so a 1024-byte request with 300 bytes left returns
                // 300, and the next one returns 0.
                int n = Math.min(len, left.remaining());
                // After the sample is used up, each read waits 5 ms and returns 0 bytes, so the
                // recording loop polls slowly until the bubble is tapped again.
                if (n == 0) LockSupport.parkNanos(5_000_000L);
                left.get(buf, off, n);
                return n;
            }
        });
        return left;
    }

    private void tapBubble() {
        // Down and up carry the same time and the same position inside the bubble, so the gesture
        // has neither movement nor duration.
        long t = SystemClock.uptimeMillis();
        service.bubble.view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        service.bubble.view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private void record(byte[] pcm) throws InterruptedException {
        ByteBuffer left = microphone(pcm);
        tapBubble();
        // The first tap must have started recording by the time dispatchTouchEvent returns.
        assertTrue("take not recording", service.controller.isRecording());
        // The stop tap is sent only after every byte was read, so the take has heard the whole of
        // pcm.
        assertTrue("microphone not read", await(() -> !left.hasRemaining(), 60_000));
        tapBubble();
    }

    private int historyEntriesWith(String word) {
        HistoryStore store = HistoryStore.get(app);
        // LIKE with % on both sides matches the word anywhere in the final text, and the word is
        // passed as a bound argument.
        try (Cursor c = ((HistoryDbHelper) store.third).getReadableDatabase().query("entries",
                new String[]{"final"}, "final LIKE ?", new String[]{"%" + word + "%"}, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void bubbleTakeIsTypedIntoFieldAndKeptInHistory() throws Exception {
        record(Files.readAllBytes(Paths.get(TestSupport.GOFORWARD)));
        // Text appears only after the second tap stops the take and the engine returns a result.
        assertTrue("no text in the field", await(() -> field.getText() != null, 60_000));
        // Lower-cased so any capitalisation from the engine passes; on failure the message is the
        // typed text.
        assertTrue(field.getText().toString(), field.getText().toString().toLowerCase().contains("forward"));
        assertTrue("no history entry", await(() -> historyEntriesWith("forward") > 0, 60_000));
    }

    @Test
    public void takeOfThreeSecondsIsMeasuredOnceADayAndAboutShowsTheSpeed() throws Exception {
        byte[] speech = Files.readAllBytes(Paths.get(TestSupport.GOFORWARD));
        byte[] take = Arrays.copyOf(speech, speech.length + 32000); // 3.8 s: the words, then a second of silence
        DiagnosticsStore diagnostics = new DiagnosticsStore(app);
        record(take);
        // The first take of the day is measured, giving exactly one speed record.
        assertTrue("speed not measured", await(() -> diagnostics.readSpeedRecords().measures.size() == 1, 60_000));
        // The counters are snapshotted only after the first take has finished, so the snapshot
        // includes its outcome.
        assertTrue("take stuck", await(() -> !service.controller.isBusy(), 60_000));
        String counters = diagnostics.loadCounters().serialize();
        record(take);
        // The take's outcome is counted just before its speed would be.
        assertTrue("second take not counted", await(() -> !diagnostics.loadCounters().serialize().equals(counters), 60_000));
        // Gives a speed record that the second take might write time to land before the counts
        // below are checked.
        Thread.sleep(200);
        // Still a single measure and no stored sample: the second take on the same day was not
        // measured.
        assertEquals(1, diagnostics.readSpeedRecords().measures.size());
        assertEquals(0, diagnostics.readSpeedRecords().samples.size());

        // The "section" extra opens the settings screen on its ABOUT part.
        SettingsActivity about = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class).putExtra("section", "ABOUT")).setup().get();
        assertTrue("no speed on About", await(() -> TestSupport.find(about.getWindow().getDecorView(),
                v -> v instanceof TextView && ((TextView) v).getText().toString().matches("Last run took \\d+[.,]\\d s")) != null, 60_000));
        // Once a measure exists, the unknown-speed text must be gone.
        assertTrue(TestSupport.find(about.getWindow().getDecorView(), v -> v instanceof TextView
                && ((TextView) v).getText().toString().equals(app.getString(R.string.device_check_speed_unknown))) == null);
    }

    @Test
    public void silentTakeShowsNoSpeechAndNextTakeIsAccepted() throws Exception {
        // 64000 zero bytes are 2 s of silence at 16 kHz, 16-bit mono (32000 bytes a second).
        record(new byte[64000]);
        assertTrue("take stuck", await(() -> !service.controller.isBusy(), 60_000));
        assertEquals(new StateError(ErrorReason.NO_SPEECH, false), ((StateHolder) service.controller.stateHolder).get());
        // An empty microphone; the second take only has to start, not to hear anything.
        microphone(new byte[0]);
        tapBubble();
        // The NO_SPEECH error left by the silent take must not refuse a new take.
        assertTrue("second take refused", service.controller.isRecording());
    }
}
