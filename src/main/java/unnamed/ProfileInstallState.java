package unnamed;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.invoke.VarHandle;
import java.util.concurrent.Executor;

/**
 * One baseline-profile install (ProfileInstaller's DeviceProfileWriter): where the profile goes,
 * the version the device wants, the profile as read and as transcoded, and the callback that
 * results are reported to on the executor.
 */
public final class ProfileInstallState {
    public boolean deviceSupportsAot;
    public Executor executor;
    public ProfileCallback callback;
    public String apkName;
    public File targetFile;
    public byte[] desiredVersion;
    public ProfileEntry[] profile;
    public byte[] transcodedProfile;

    /** The asset as a stream; a missing asset throws FileNotFoundException. */
    public FileInputStream openAsset(AssetManager assets, String name) throws IOException {
        return assets.openFd(name).createInputStream();
    }

    /** Hands code and data to the callback on the executor. */
    public void report(int code, Serializable data) {
        DispatchTask task = new DispatchTask((byte) 0);
        task.target = this;
        task.code = (byte) code;
        task.arg = data;
        VarHandle.storeStoreFence();
        executor.execute(task);
    }
}
