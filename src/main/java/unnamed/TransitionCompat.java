/*
 * Static helpers that set a PopupWindow's enter and exit transitions through the framework
 * setters.
 */
package unnamed;

import android.transition.Transition;
import android.widget.PopupWindow;

public abstract class TransitionCompat {
  public static void setEnterTransition(PopupWindow popupWindow, Transition transition) {
    popupWindow.setEnterTransition(transition);
  }

  public static void setExitTransition(PopupWindow popupWindow, Transition transition) {
    popupWindow.setExitTransition(transition);
  }
}
