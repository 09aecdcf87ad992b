package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The base of the app's screens (what AndroidX's ComponentActivity gave them): a lifecycle for
 * their coroutine scopes, result launchers registered in their constructors, and back-press
 * callbacks.
 */
public class BaseActivity extends Activity implements LifecycleSource {
    /** Whether this activity has reported itself fully drawn (FrameDeferredExecutor reads it). */
    public final FrameState frameState = new FrameState();
    /** Request codes of the launchers start here, clear of the codes the screens use themselves. */
    private static final int FIRST_REQUEST_CODE = 0x1000;

    public final androidx.lifecycle.LifecycleRegistry lifecycle = new androidx.lifecycle.LifecycleRegistry();
    public final BackDispatcher backDispatcher = new BackDispatcher();
    private final ArrayList<ResultLauncher> launchers = new ArrayList<>();
    private CacheRegistry viewModels;
    /** The saved-state owner library copies read (AppCompatStateSaver); the app reads none. */
    public final StateOwner stateOwner = new StateOwner();

    @Override
    public androidx.lifecycle.LifecycleRegistry getLifecycle() {
        return lifecycle;
    }

    /** A begin/end bracket for a saved-state registration (AppCompatStateSaver's only). */
    public final ScopedTransaction openTransaction() {
        return new ScopedTransaction();
    }

    public final BackDispatcher getOnBackPressedDispatcher() {
        return backDispatcher;
    }

    /** The activity's view-model store (ComponentActivity.getViewModelStore), made on first use. */
    public final CacheRegistry viewModelRegistry() {
        if (viewModels == null) {
            viewModels = new CacheRegistry();
            viewModels.caches = new LinkedHashMap();
        }
        return viewModels;
    }

    public final ResultLauncher registerForResult(ResultCallback callback, CommonUtils contract) {
        ResultLauncher launcher = new ResultLauncher(this, FIRST_REQUEST_CODE + launchers.size(), contract, callback);
        launchers.add(launcher);
        return launcher;
    }

    private ResultLauncher launcherFor(int requestCode) {
        int index = requestCode - FIRST_REQUEST_CODE;
        return index >= 0 && index < launchers.size() ? launchers.get(index) : null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultLauncher launcher = launcherFor(requestCode);
        if (launcher == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        launcher.callback.onResult(launcher.contract.parseResult(resultCode, data));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ResultLauncher launcher = launcherFor(requestCode);
        if (launcher != null) {
            // 0 is PackageManager.PERMISSION_GRANTED.
            launcher.callback.onResult(grantResults.length > 0 && grantResults[0] == 0);
        }
    }

    @Override
    public void onBackPressed() {
        if (!backDispatcher.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.handleLifecycleEvent(LifecycleEvent.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.handleLifecycleEvent(LifecycleEvent.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.handleLifecycleEvent(LifecycleEvent.ON_RESUME);
    }

    @Override
    protected void onPause() {
        lifecycle.handleLifecycleEvent(LifecycleEvent.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.handleLifecycleEvent(LifecycleEvent.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.handleLifecycleEvent(LifecycleEvent.ON_DESTROY);
        super.onDestroy();
    }
}
