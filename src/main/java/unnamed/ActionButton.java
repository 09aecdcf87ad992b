package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** The app's button (the tree's MaterialButton): a Button styled by the theme attribute it is made with. */
public class ActionButton extends Button {

    /** Whether the button is the checked one of its group. */
    public boolean selected;

    public ActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
