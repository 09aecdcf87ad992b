package unnamed;

import androidx.activity.result.ActivityResultRegistry;

/** Stand-in for ComponentActivity's ActivityResultRegistry subclass. */
public abstract class ResultRegistry extends ActivityResultRegistry {
}
