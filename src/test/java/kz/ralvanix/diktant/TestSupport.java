package kz.ralvanix.diktant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** What the Robolectric tests share: waiting on the main looper, finding views, an onboarded user, a speech sample. */
public final class TestSupport {
    /** pocketsphinx's test recording ("go forward ten meters"), 16 kHz mono PCM. */
    public static final String GOFORWARD = "/usr/share/pocketsphinx/test/data/goforward.raw";

    /** Runs the main looper (50 ms of its clock a pass) until done or timeoutMs have passed; returns done. */
    public static boolean await(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    /** The first view under root (depth first) that matches. */
    public static View find(View root, Predicate<View> match) {
        if (match.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the row (nearest ancestor with a click listener) that shows text. */
    public static void clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(),
                v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
        while (shadowOf(view).getOnClickListener() == null) view = (View) view.getParent();
        view.performClick();
    }

    /** A user who finished onboarding (the app's own prefs keys). */
    public static void onboardedUser(Context context) {
        context.getSharedPreferences("diktant", 0).edit().putInt("schema", 5).putBoolean("onboarding_done", true).commit();
    }
}
