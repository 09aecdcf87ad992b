/*
 * Drives SettingsActivity, opened at a page named by the "section" extra and taken through its
 * whole start-up lifecycle. row() finds a clickable row by the mode field of its
 * SettingsRowClickListener, because rows are told apart by that mode. One test turns history off,
 * resets the page through its confirmation dialog, changes another value, and checks that the
 * reset defaults survive both in the store and in the "diktant" preferences. The other opens the
 * app-language list from the About page and checks that choosing English sets the per-app locale.
 */
package kz.ralvanix.diktant.ui;

import static kz.ralvanix.diktant.TestSupport.clickText;
import static kz.ralvanix.diktant.TestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.LocaleManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import kz.ralvanix.diktant.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PrefsStore;
import unnamed.SettingsRowClickListener;
import unnamed.SwitchView;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Before
    public void freshStores() {
        // The app's settings store is static and outlives Robolectric's per-test application.
        PrefsStore.instance = null;
    }

    /**
     * View has no public getter for its click listener, so the match reads it from the Robolectric
     * shadow. find returns the view the predicate accepts.
     */
    static View row(SettingsActivity activity, int mode) {
        return find(activity.getWindow().getDecorView(), v -> shadowOf(v).getOnClickListener() instanceof SettingsRowClickListener
                && ((SettingsRowClickListener) shadowOf(v).getOnClickListener()).mode == mode);
    }

    static ActivityController<SettingsActivity> open(String section) {
        // The extra names the page to open: "HISTORY" and "ABOUT" are used below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class).putExtra("section", section);
        // setup() lays the page out, so its rows can be found and clicked at once.
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup();
    }

    @Test
    public void resetThenChangeKeepsDefaults() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SettingsActivity> page = open("HISTORY");
        // "Save history" switch: on by default.
        find(page.get().getWindow().getDecorView(), v -> v instanceof SwitchView).performClick();
        // Fetched after the click, so this is the same store the page just wrote to.
        PrefsStore store = PrefsStore.profileInstallerManager.getInstaller(app);
        assertEquals(false, store.currentSettings().historyEnabled);

        // Row mode 1 on the history page opens a confirmation dialog, and its positive button
        // resets the page: historyEnabled is back to true afterwards (asserted below).
        row(page.get(), 1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the redraw that the reset posts. Without it the next click would search the old
        // views.
        ShadowLooper.idleMainLooper();

        // Another change on the redrawn page: keep recordings 30 days (a radio row, ValueAction 2).
        clickText(page.get(), app.getString(R.string.settings_history_audio_days, 30));
        // Lets the posted save for the radio choice run.
        ShadowLooper.idleMainLooper();

        // Together the three checks show that the second edit was applied on top of the reset
        // settings, in memory and in the saved preferences, and did not bring back the turned-off
        // switch.
        assertEquals(30, store.currentSettings().historyAudioDays);
        assertTrue(store.currentSettings().historyEnabled);
        assertTrue(app.getSharedPreferences("diktant", 0).getBoolean("history_enabled", false));
    }

    @Test
    public void appLanguageRowOpensItsList() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsActivity activity = open("ABOUT").get();
        // Row mode 6 on the About page opens the app-language list.
        row(activity, 6).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        // The list holds two entries, and the one at index 1 reads "English".
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("English", list.getAdapter().getItem(1).toString());
        shadowOf(dialog).clickOnItem(1);
        // The choice is written to the platform per-app locale through LocaleManager and read back
        // as language tags.
        assertEquals("en", app.getSystemService(LocaleManager.class).getApplicationLocales().toLanguageTags());
    }
}
