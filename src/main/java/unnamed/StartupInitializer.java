package unnamed;

import android.content.Context;

import java.util.List;

/** A component started at app start: it is created after the initializer classes it depends on. */
public interface StartupInitializer {
    Object create(Context context);

    List dependencies();
}
