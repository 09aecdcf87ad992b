package unnamed;

/** Stand-in for the interpolator (AndroidX FastOutSlowInInterpolator) AnimationDriver creates: only its constructor. */
public class ItemList {
}
