package unnamed;

import kz.ralvanix.diktant.R;

/** Attribute sets read by position with obtainStyledAttributes. */
public final class Styleables {
    /** The settings slider's attributes (res/values/attrs.xml, declare-styleable Slider). */
    public static final int[] SLIDER = R.styleable.Slider;
    /** The alert dialog background insets and tint (declare-styleable RoundedAlertDialog). */
    public static final int[] alertDialog = R.styleable.RoundedAlertDialog;

    private Styleables() {
    }
}
