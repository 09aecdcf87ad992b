package kz.ralvanix.diktant.ui;

import static kz.ralvanix.diktant.TestSupport.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kz.ralvanix.diktant.R;
import kz.ralvanix.diktant.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PrefsStore;
import unnamed.WordDictionary;

@RunWith(RobolectricTestRunner.class)
public class WordsFileTest {

    @Test
    public void exportThenImportRoundTripsMyWords() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both singletons are cleared so that settings and words from other tests do not leak into
        // this one.
        PrefsStore.instance = null;
        WordDictionary.instance = null;
        WordsActivity activity = Robolectric.buildActivity(WordsActivity.class).setup().get();
        // A word no other step of the test adds, so finding it proves the add, export and import
        // each worked.
        String word = "Zorblax";
        ((EditText) TestSupport.find(activity.getWindow().getDecorView(), v -> v instanceof EditText
                && app.getString(R.string.words_add_hint).equals(String.valueOf(((EditText) v).getHint())))).setText(word);
        // Adding is checked at once on the next line, with no waiting.
        TestSupport.clickText(activity, app.getString(R.string.words_suggest_add));
        assertTrue(activity.currentState().built.contains(word));

        // The export target lives in the app's cache directory and is handed to the activity as a
        // file Uri.
        File file = new File(app.getCacheDir(), "words.tsv");
        TestSupport.clickText(activity, app.getString(R.string.words_export));
        pick(activity, Uri.fromFile(file));
        // The export may still be running. read() gives an empty string for a missing or
        // unreadable file, so an early poll just comes back false and is tried again until the
        // limit of 10_000 passes.
        assertTrue(await(() -> file.exists() && read(file).contains(word), 10_000));

        // The delete control is found by its content description, which is formatted with the word
        // itself.
        TestSupport.find(activity.getWindow().getDecorView(), v -> String.valueOf(v.getContentDescription())
                .equals(app.getString(R.string.words_delete_desc, word))).performClick();
        assertFalse(activity.currentState().built.contains(word));

        TestSupport.clickText(activity, app.getString(R.string.words_import));
        pick(activity, Uri.fromFile(file));
        // The import finishes later, so the word's return is polled the same way as the export.
        assertTrue(await(() -> activity.currentState().built.contains(word), 10_000));
    }

    /** Answers the document picker the activity just started with uri. */
    private static void pick(Activity activity, Uri uri) {
        // Takes the pending request, and its intent is paired with the result so the activity gets
        // its own request code back.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /**
     * Any IOException turns into an empty string, so await keeps polling instead of the test
     * throwing.
     */
    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }
}
