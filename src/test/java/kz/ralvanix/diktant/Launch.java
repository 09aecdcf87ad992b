package kz.ralvanix.diktant;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric (not a test: surefire's default includes skip this name).
 * mvn -q test -Dtest=Launch [-Dactivity=kz.ralvanix.diktant.ui.MainActivity] [-Donboarded=true]
 * Starts the activity through its lifecycle, prints the visible texts of its views and writes target/screen.png.
 * An activity that finishes in onCreate and starts another (a new user is sent to onboarding) is followed there.
 * -Donboarded=true starts as a user who finished onboarding (the app's own prefs keys).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "kz.ralvanix.diktant.ui.MainActivity");
        if (Boolean.getBoolean("onboarded")) {
            TestSupport.onboardedUser(RuntimeEnvironment.getApplication());
        }
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        Activity activity;
        while (true) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).create();
            activity = controller.get();
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (!activity.isFinishing() || next == null) {
                controller.start().postCreate(null).resume().visible();
                break;
            }
            System.out.println("== " + activity.getClass().getName() + " -> " + next.getComponent().getClassName());
            intent = next;
        }
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
