package unnamed;

/**
 * Starts what a contract builds for one registration of a BaseActivity and has its result handed
 * to the registered callback (AndroidX ActivityResultLauncher).
 */
public final class ResultLauncher {
    public final BaseActivity activity;
    public final int requestCode;
    public final CommonUtils contract;
    public final ResultCallback callback;

    public ResultLauncher(BaseActivity activity, int requestCode, CommonUtils contract, ResultCallback callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.contract = contract;
        this.callback = callback;
    }

    /** A permission name asks for that permission; any other input goes through the contract. */
    public final void launch(Object input) {
        if (input instanceof String && contract instanceof ResultContract) {
            activity.requestPermissions(new String[]{(String) input}, requestCode);
        } else {
            activity.startActivityForResult(contract.buildIntent(activity, input), requestCode);
        }
    }
}
