/*
 * Tests PrefsStore over the "diktant" preferences. It covers the defaults a fresh install gets and
 * saves at schema 5, and edits that a second PrefsStore(context, (byte) 1) reads back unchanged.
 * It covers migration from schema 4, from schema 3 and from data with no schema key, the last
 * dropping a removed model together with its files. It also covers out-of-range values repaired on
 * load and on update, and SettingsUpdate kinds that change only their own field. Each test clears
 * the static instance so it reads only its own preferences.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings store (PrefsStore over the "diktant" preferences) and its edits. */
@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {
    /**
     * The id of a model that the migration drops. Its directories are created under that id below.
     */
    private static final String TONE = "t-one-russian-2025-09-08";
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        PrefsStore.instance = null;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("diktant", 0);
    }

    @Test
    public void editsSurviveANewStore() {
        PrefsStore store = PrefsStore.profileInstallerManager.getInstaller(context);
        // getInstaller returns the same store on every call.
        assertSame(store, PrefsStore.profileInstallerManager.getInstaller(context));
        // A fresh install starts from the defaults at schema 5, not onboarded.
        Settings2 fresh = store.currentSettings();
        assertEquals(5, prefs().getInt("schema", 0));
        assertFalse(fresh.onboardingDone);
        assertEquals(KeyPressType.DOUBLE_PRESS, fresh.triggerMode);
        assertEquals(DictationLanguage.MIXED, fresh.dictationLanguage);
        assertNull(fresh.aiCleanup);

        // Kind 1 of SettingsIntFunction sets doublePressWindowMs to its value, and 300 is read
        // back below.
        SettingsIntFunction window = new SettingsIntFunction((byte) 1);
        window.value = 300;
        store.update(window);
        // Kind 1 of SettingsUpdate sets disclosureAccepted. onboardingDone stays false, as
        // asserted below.
        store.update(new SettingsUpdate((byte) 1));
        // The switch edits of the settings screen are copies with one bit of the mask cleared.
        store.update(s -> Settings2.copyWith(s, null, 0, 0, null, false, false, null, null, null, null, false, false, false, false, false, false, false, Boolean.TRUE, false, false, false, false, 0, 0, false, 0, false, Set.of("org.example"), false, 0, 0, -1048593, 29));

        // A second store over the same preferences. Its settings equal the first store's, so every
        // edited field was saved.
        Settings2 reloaded = new PrefsStore(context, (byte) 1).currentSettings();
        assertEquals(store.currentSettings(), reloaded);
        assertEquals(300, reloaded.doublePressWindowMs);
        assertTrue(reloaded.disclosureAccepted);
        assertFalse(reloaded.vibrate);
        assertEquals(Boolean.TRUE, reloaded.aiCleanup);
        assertEquals(Set.of("org.example"), reloaded.volumeKeyExceptions);
        assertFalse(reloaded.onboardingDone);
    }

    @Test
    public void schema3IsMigratedKeepingTheModel() {
        prefs().edit().putInt("schema", 3).putBoolean("welcome_done", false)
                .putString("model_id", "parakeet-tdt-0.6b-v2-int8").putBoolean("tone_enabled", false)
                .putInt("min_speech_ms", 300).putBoolean("vibrate", false).commit();

        // Building the store runs the migration on the stored data, before currentSettings
        // returns.
        Settings2 settings = new PrefsStore(context, (byte) 1).currentSettings();

        SharedPreferences prefs = prefs();
        assertEquals(5, prefs.getInt("schema", 0));
        assertFalse(prefs.contains("welcome_done"));
        assertFalse(prefs.contains("tone_enabled"));
        // Upgraders from below schema 4 count as onboarded whatever welcome_done held.
        assertTrue(settings.onboardingDone);
        assertEquals("parakeet-tdt-0.6b-v2-int8", settings.modelId);
        assertFalse(settings.toneReplaced);
        // The English-only model keeps being chosen through the English dictation language.
        assertEquals(DictationLanguage.EN, settings.dictationLanguage);
        // resolveModel picks the catalog model from the settings, here through the English
        // dictation language.
        assertSame(ModelCatalog.PARAKEET_V2_INT8, ModelCatalog.resolveModel(settings));
        assertEquals(300, settings.minSpeechMs);
        assertFalse(settings.vibrate);
    }

    @Test
    public void schema1ToneModelIsDroppedWithItsFiles() throws Exception {
        // Model files live under externalFilesDir/models/<id>, and their verification marks under
        // filesDir/verified/<id>.tsv. Both are created so the migration has something to delete.
        File models = new File(context.getExternalFilesDir(null), "models");
        File toneDir = new File(models, TONE);
        assertTrue(toneDir.mkdirs());
        assertTrue(new File(toneDir, "model.onnx").createNewFile());
        File verified = new File(new File(context.getFilesDir(), "verified"), TONE + ".tsv");
        assertTrue(verified.getParentFile().mkdirs());
        assertTrue(verified.createNewFile());
        // No schema key is written, so the store treats this as its oldest data.
        prefs().edit().putBoolean("welcome_done", true).putString("model_id", TONE)
                .putInt("min_speech_ms", 400).commit();

        Settings2 settings = new PrefsStore(context, (byte) 1).currentSettings();

        assertFalse(toneDir.exists());
        assertFalse(verified.exists());
        assertEquals("", settings.modelId);
        assertTrue(settings.toneReplaced);
        // The dictation language falls back to the default MIXED.
        assertEquals(DictationLanguage.MIXED, settings.dictationLanguage);
        assertTrue(settings.onboardingDone);
        // Schemas below 3 drop min_speech_ms, so the default comes back.
        assertFalse(prefs().contains("min_speech_ms"));
        assertEquals(250, settings.minSpeechMs);
    }

    @Test
    public void schema4OnlyRenamesWelcomeDone() {
        // From schema 4 the model is kept and tone_replaced is left as it was. Only the onboarding
        // key changes name, and it keeps its false value.
        prefs().edit().putInt("schema", 4).putBoolean("welcome_done", false)
                .putString("model_id", TONE).putBoolean("tone_replaced", true).commit();

        Settings2 settings = new PrefsStore(context, (byte) 1).currentSettings();

        assertFalse(settings.onboardingDone);
        assertFalse(prefs().contains("welcome_done"));
        assertTrue(prefs().contains("onboarding_done"));
        assertEquals(TONE, settings.modelId);
        assertTrue(settings.toneReplaced);
    }

    @Test
    public void storedValuesOutsideTheRulesAreRepairedOnLoadAndUpdate() {
        // Each value breaks a rule the store enforces. An unknown trigger mode is given, and the
        // download list has spaces, an empty item and a duplicate.
        prefs().edit().putInt("schema", 5).putInt("history_audio_days", 14).putInt("auto_stop_s", 4)
                .putInt("double_press_window_ms", 100).putString("trigger_mode", "TRIPLE_PRESS")
                .putString("hold_submode", "START_ONLY").putString("model_download_wanted", " a, b,,a")
                .commit();
        PrefsStore store = new PrefsStore(context, (byte) 1);
        Settings2 settings = store.currentSettings();

        // Going by the assertions: 14 days becomes 7, auto-stop 4 becomes 0, a window of 100
        // becomes 250, the unknown trigger mode becomes DOUBLE_PRESS, a valid hold submode is
        // kept, and the list trims to {a, b}.
        assertEquals(7, settings.historyAudioDays);
        assertEquals(0, settings.autoStopS);
        assertEquals(250, settings.doublePressWindowMs);
        assertEquals(KeyPressType.DOUBLE_PRESS, settings.triggerMode);
        assertEquals(HoldSubmode.START_ONLY, settings.holdSubmode);
        assertEquals(Set.of("a", "b"), settings.modelDownloadWanted);

        // Kind 0 sets longPressThresholdMs. 5000 is held to 1000 in memory and in the preferences,
        // and the repaired double-press window stays 250.
        SettingsIntFunction threshold = new SettingsIntFunction((byte) 0);
        threshold.value = 5000;
        store.update(threshold);
        assertEquals(1000, store.currentSettings().longPressThresholdMs);
        assertEquals(1000, prefs().getInt("long_press_threshold_ms", 0));
        assertEquals(250, store.currentSettings().doublePressWindowMs);
    }

    @Test
    public void settingsUpdateKindsChangeOnlyTheirField() {
        // sound is stored as false so the later checks can show the updates leave it alone.
        prefs().edit().putInt("schema", 5).putBoolean("tone_replaced", true).putBoolean("sound", false).commit();
        PrefsStore store = new PrefsStore(context, (byte) 1);
        Settings2 before = store.currentSettings();

        // Kind 10 clears toneReplaced, and the expected copy and the saved preference show that
        // nothing else changed.
        store.update(new SettingsUpdate((byte) 10));
        Settings2 cleared = store.currentSettings();
        assertFalse(cleared.toneReplaced);
        assertEquals(Settings2.copyWith(before, null, 0, 0, null, false, false, null, null, null, null, false, false, false, false, false, false, false, null, false, false, false, false, 0, 0, false, 0, false, null, false, 0, 0, -129, 31), cleared);
        assertFalse(prefs().getBoolean("tone_replaced", true));

        store.update(new SettingsUpdate((byte) 1));
        Settings2 accepted = store.currentSettings();
        assertTrue(accepted.disclosureAccepted);
        assertFalse(accepted.onboardingDone);
        assertFalse(accepted.sound);
        // Taking the acceptance back gives the state before it: nothing else changed.
        assertEquals(cleared, Settings2.copyWith(accepted, null, 0, 0, null, false, false, null, null, null, null, false, false, false, false, false, false, false, null, false, false, false, false, 0, 0, false, 0, false, null, false, 0, 0, -1, 27));
    }
}
