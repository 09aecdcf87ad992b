/*
 * Robolectric tests for the launch screen, each starting from a cleared PrefsStore singleton. A
 * user who has not been onboarded is sent to onboarding and the launcher finishes itself. An
 * onboarded user gets a screen that stays open and shows its title rows, with the status subtitle
 * filled. Once the resource qualifiers switch to Russian, a newly built activity shows Russian
 * titles. The collect helper walks the whole view tree and gathers the text of every TextView for
 * these checks.
 */
package kz.ralvanix.diktant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kz.ralvanix.diktant.R;
import kz.ralvanix.diktant.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.PrefsStore;

/** The launcher screen: a new user goes to onboarding; an onboarded user sees the rows. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The Robolectric application, fetched again before each test.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // PrefsStore keeps a static instance that outlives each test, so clearing it makes the
        // next use read this test's own fresh preferences.
        PrefsStore.instance = null;
    }

    @Test
    public void newUserIsSentToOnboarding() {
        // Only create() is run, so the redirect has to be issued from onCreate for the next
        // started activity to be there.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        // Returns the intent passed to startActivity. If no redirect was issued it is null, and
        // the next line fails.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onboardedUserSeesTheRowsWithText() {
        TestSupport.onboardedUser(context);
        // setup() runs create, start, postCreate, resume and visible, so the work done in onResume
        // has happened before the view tree is read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        // Every title must match the whole text of some TextView exactly. On failure the message
        // prints every text that was collected.
        for (int title : new int[] {R.string.app_name, R.string.main_status_title, R.string.main_stats_title, R.string.main_row_mic_title}) {
            assertTrue(texts.toString(), texts.contains(context.getString(title)));
        }
        // The status rows get their subtitles filled on resume.
        assertFalse(activity.introSubtitle.getText().toString().isEmpty());

        // With the app's language set to Russian (App language > ru), the screen is in Russian.
        RuntimeEnvironment.setQualifiers("ru");
        // A new activity is built after the qualifier change so that its resources resolve against
        // the Russian values.
        List<String> ru = new ArrayList<>();
        collect(Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView(), ru);
        assertTrue(ru.toString(), ru.contains("Состояние") && ru.contains("Статистика"));
    }

    /**
     * Depth-first and parent before children. Buttons and EditTexts are TextViews too, so their
     * texts are collected as well.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
