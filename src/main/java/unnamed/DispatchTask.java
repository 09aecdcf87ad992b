/*
 * A Runnable whose kind picks the action. Kind 0 passes code and arg to the callback of a
 * ProfileInstallState target, and any other kind hands them to a MultiHandler target's
 * reportResult. target, code and arg must be set before run.
 */
package unnamed;

import android.content.pm.PackageManager;

import java.io.Serializable;

public final class DispatchTask implements Runnable {
    public final byte kind;
    public Serializable arg;
    public Object target;
    public byte code;

    public DispatchTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ProfileInstallState state = (ProfileInstallState) this.target;
                byte code = this.code;
                Serializable arg = this.arg;
                state.callback.onResult(code, arg);
                return;
            }
            default:
                ((MultiHandler) this.target).reportResult(this.code, (PackageManager.NameNotFoundException) this.arg);
                return;
        }
    }
}
