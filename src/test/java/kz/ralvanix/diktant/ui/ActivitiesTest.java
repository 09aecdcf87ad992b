package kz.ralvanix.diktant.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.io.PrintWriter;
import java.io.StringWriter;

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
        app.getSharedPreferences("diktant", 0).edit()
                .putInt("schema", 5).putBoolean("onboarding_done", true).commit();
        PrefsStore.instance = null;
        ActivityInfo[] activities = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_ACTIVITIES | PackageManager.MATCH_DISABLED_COMPONENTS).activities;
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { System.out.println("DBGUNCAUGHT " + t); e.printStackTrace(System.out); });
        StringBuilder failures = new StringBuilder();
        for (ActivityInfo info : activities) {
            Intent intent = new Intent().setClassName(app, info.name);
            if (info.name.endsWith(".ShareActivity")) {
                intent.setAction(Intent.ACTION_SEND).setType("audio/ogg");
            }
            try {
                Activity a = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup().get();
                ShadowLooper.idleMainLooper();
                Thread.sleep(1500);
                ShadowLooper.idleMainLooper();
                System.out.println("DBG " + info.name + " finishing=" + a.isFinishing() + " next=" + org.robolectric.Shadows.shadowOf(a).getNextStartedActivity() + " views=" + count(a.getWindow().getDecorView()));
                for (org.robolectric.shadows.ShadowLog.LogItem l : org.robolectric.shadows.ShadowLog.getLogs()) if (l.type >= 5) System.out.println("DBGLOG " + l);
                org.robolectric.shadows.ShadowLog.clear();
            } catch (Throwable e) {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                failures.append(info.name).append(": ").append(trace).append('\n');
            }
        }
        assertEquals(13, activities.length);
        assertEquals("", failures.toString());
    }

    static int count(android.view.View v) { int n = 1; if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) n += count(((android.view.ViewGroup) v).getChildAt(i)); return n; }
}
