/*
 * Thin static wrappers that give CommonUtils' view and settings helpers the names the screens
 * call. Each passes its arguments through unchanged and returns the result as is, so all behaviour
 * lives in CommonUtils.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;

/** The screens' view helpers under the names the activities use; each hands on to CommonUtils. */
public final class DpUtils {
    /**
     * Private so this holder of static helpers is never instantiated.
     */
    private DpUtils() {
    }

    public static int dp(Activity activity, int dp) {
        return CommonUtils.dpToPx(activity, dp);
    }

    public static int themeColor(Activity activity, int attr) {
        return CommonUtils.getThemeColor(activity, attr);
    }

    /**
     * Makes the same call as themeColor, so both names give the same colour for the same
     * attribute.
     */
    public static int resolveColor(Activity activity, int attr) {
        return CommonUtils.getThemeColor(activity, attr);
    }

    public static int selectableBackground(Activity activity) {
        return CommonUtils.getSelectableItemBackground(activity);
    }

    public static boolean isServiceEnabled(Context context) {
        return CommonUtils.isAccessibilityServiceEnabled(context);
    }

    public static TextView header(BaseActivity activity, int textRes) {
        return CommonUtils.createTitleView(activity, textRes);
    }

    public static TextView sectionTitle(BaseActivity activity, int textRes) {
        return CommonUtils.createSectionHeader(activity, textRes);
    }

    public static LinearLayout listRow(Activity activity, String title, String subtitle) {
        return CommonUtils.createInfoView(activity, title, subtitle);
    }

    public static LinearLayout stepIndicator(BaseActivity activity, int step) {
        return CommonUtils.createStepIndicator(activity, step);
    }

    /**
     * onChange is handed to CommonUtils as is; how and when it fires is decided there.
     */
    public static View searchField(BaseActivity activity, int hintRes, String initialValue, boolean passwordToggle, Function1 onChange) {
        return CommonUtils.createTextField(activity, hintRes, initialValue, passwordToggle, onChange);
    }
}
