package unnamed;

import android.view.VelocityTracker;

/**
 * Helper for accessing axis velocity methods of {@link VelocityTracker}.
 */
public abstract class VelocityTrackerCompat {

  /**
   * See
   * {@link VelocityTracker#getAxisVelocity(int)}
   */
  public static float getAxisVelocity(VelocityTracker tracker,
      int axis) {
    return tracker.getAxisVelocity(axis);
  }

  /**
   * See
   * {@link VelocityTracker#getAxisVelocity(int, int)}
   */
  public static float getAxisVelocityForPointer(
      VelocityTracker tracker, int axis, int pointerId) {
    return tracker.getAxisVelocity(axis, pointerId);
  }

  /**
   * See {@link VelocityTracker#isAxisSupported(int)}.
   *
   * @return whether the tracker supports velocity tracking for the axis.
   */
  public static boolean isAxisSupported(VelocityTracker tracker, int axis) {
    return tracker.isAxisSupported(axis);
  }
}
