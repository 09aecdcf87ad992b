/*
 * Declares an abstract base that plugs into Android's animation value interpolation.
 */
package unnamed;

import android.animation.TypeEvaluator;

public abstract class AbstractTypeEvaluator implements TypeEvaluator {
}
