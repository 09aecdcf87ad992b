/*
 * Runs one of three deferred jobs, chosen by the kind byte fixed in the constructor. The caller
 * fills in target, data and index before run is called, and each kind reads them differently.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.activity.result.ActivityResultRegistry;

public final class DispatchRunnable implements Runnable {
    public Object data;
    public final byte kind;
    public int index;
    public Object target;

    public DispatchRunnable(byte kind) {
        this.kind = kind;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 applies a typeface; kind 1 delivers a parsed activity result; every other kind
        // reports a failed intent-sender launch.
        switch (this.kind) {
            case 0:
                ((TextView) this.target).setTypeface((Typeface) this.data, this.index);
                break;
            case 1:
                ActivityResultRegistry registry = (ResultRegistry) this.data;
                int requestCode = this.index;
                Object result = ((ResultHolder) this.target).value;
                // An unknown request code has no key, and its result is dropped.
                String key = (String) registry.mRcToKey.get(requestCode);
                if (key != null) {
                    CallbackAndContract callbackAndContract = (CallbackAndContract) registry.mKeyToCallback.get(key);
                    if (callbackAndContract != null && callbackAndContract.mCallback != null) {
                        ResultCallback callback = callbackAndContract.mCallback;
                        // The callback runs only if the key was still marked as launched; removing
                        // it there means a second delivery for the same launch is ignored.
                        if (registry.mLaunchedKeys.remove(key)) {
                            callback.onResult(result);
                        }
                    } else {
                        // With no live callback, the result is parked under its key in the parsed
                        // pending map, replacing any raw pending entry.
                        registry.mPendingResults.remove(key);
                        registry.mParsedPendingResults.put(key, result);
                    }
                }
                break;
            default:
                ((ResultRegistry) this.data).dispatchResult(this.index, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) this.target));
                break;
        }
    }
}
