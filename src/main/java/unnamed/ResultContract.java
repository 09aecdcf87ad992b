package unnamed;

import android.content.Intent;

/**
 * The contract of a launch that starts an Intent for a result (AndroidX StartActivityForResult):
 * the result is an ActivityResult. Kind 2 also takes a permission name instead of an Intent
 * (AndroidX RequestPermission), whose result is a Boolean (see ResultLauncher.launch).
 */
public final class ResultContract extends CommonUtils {
    public final byte kind;

    public ResultContract(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object parseResult(int resultCode, Intent data) {
        return new ActivityResult(resultCode, data);
    }

    @Override
    public final Intent buildIntent(BaseActivity activity, Object input) {
        return (Intent) input;
    }
}
