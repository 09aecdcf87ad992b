package unnamed;

import android.util.Property;
import android.view.View;

/** Stand-in for AndroidX Transition's named Float properties of a View. */
public abstract class FloatViewProperty extends Property<View, Float> {
    public FloatViewProperty(String name) {
        super(Float.class, name);
    }
}
