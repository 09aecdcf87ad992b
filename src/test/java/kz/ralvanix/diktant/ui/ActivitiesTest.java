/*
 * Opens every activity the manifest declares, disabled ones included, through create, start and
 * resume. It collects failures rather than stopping at the first one. Exceptions thrown directly
 * and those reaching the default uncaught handler from other threads go into one StringBuffer. The
 * test passes only if that buffer is empty and exactly 13 activities were found.
 */
package kz.ralvanix.diktant.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.io.PrintWriter;
import java.io.StringWriter;

import kz.ralvanix.diktant.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PrefsStore;

/** Every activity of the manifest opens (create, start, resume) for a user who finished onboarding. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

    @Test
    public void everyDeclaredActivityOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.onboardedUser(app);
        // Drops the cached settings, so activities read the onboarded prefs just written.
        PrefsStore.instance = null;
        ActivityInfo[] activities = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_ACTIVITIES | PackageManager.MATCH_DISABLED_COMPONENTS).activities;
        // StringBuffer is synchronized, since the uncaught handler can append from another thread.
        StringBuffer failures = new StringBuffer();
        // A failed coroutine of an activity (lifecycle scope, IO tasks) ends in the uncaught handler.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failures.append(thread.getName()).append(": ").append(trace(e)));
        try {
            for (ActivityInfo info : activities) {
                Intent intent = new Intent().setClassName(app, info.name);
                // ShareActivity gets a share intent with a type, as a sharing app would send it.
                if (info.name.endsWith(".ShareActivity")) {
                    intent.setAction(Intent.ACTION_SEND).setType("audio/ogg");
                }
                try {
                    Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup();
                    // Runs work the activity posted, so its failures are counted against this
                    // activity rather than the next.
                    ShadowLooper.idleMainLooper();
                } catch (Throwable e) {
                    failures.append(info.name).append(": ").append(trace(e));
                }
            }
        } finally {
            // Restored even when a failure escapes, so later tests keep the normal handler.
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        // Pins the manifest to 13 activities, so an added or removed activity changes this test.
        assertEquals(13, activities.length);
        assertEquals("", failures.toString());
    }

    private static String trace(Throwable e) {
        StringWriter out = new StringWriter();
        e.printStackTrace(new PrintWriter(out));
        return out + "\n";
    }
}
