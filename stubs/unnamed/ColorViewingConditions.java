package unnamed;

/** Stand-in for CAM16's viewing conditions: only DEFAULT; Cam16Color's approximation always assumes a D65 white. */
public final class ColorViewingConditions {
    public static final ColorViewingConditions DEFAULT = new ColorViewingConditions();
}
