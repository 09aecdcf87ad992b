package androidx.activity.result;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for AndroidX's ActivityResultRegistry: only the members the tree's copies use. */
public abstract class ActivityResultRegistry {
    public final Map mRcToKey = new HashMap();
    public final Map mKeyToCallback = new HashMap();
    public final ArrayList mLaunchedKeys = new ArrayList();
    public final Map mParsedPendingResults = new HashMap();
    public final Bundle mPendingResults = new Bundle();

    /**
     * Abstract here, unlike AndroidX, where this method is final.
     */
    public abstract boolean dispatchResult(int requestCode, int resultCode, Intent data);
}
