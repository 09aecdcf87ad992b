/*
 * Static pass-throughs to ViewConfiguration's scaled minimum and maximum fling velocities for a
 * given input device, axis and source.
 */
package unnamed;

import android.view.ViewConfiguration;

/**
 * Helper for accessing fling velocity methods of {@link ViewConfiguration}.
 */
public abstract class ViewConfigurationCompat {
  public static int getScaledMinFlingVelocity(
      ViewConfiguration config, int deviceId, int axis, int source) {
    return config.getScaledMinimumFlingVelocity(deviceId, axis, source);
  }

  public static int getScaledMaxFlingVelocity(
      ViewConfiguration config, int deviceId, int axis, int source) {
    return config.getScaledMaximumFlingVelocity(deviceId, axis, source);
  }
}
