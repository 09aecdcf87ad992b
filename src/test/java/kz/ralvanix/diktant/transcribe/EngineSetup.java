package kz.ralvanix.diktant.transcribe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.StructStat;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLinux;
import org.robolectric.shadows.ShadowParcelFileDescriptor;
import org.robolectric.util.ReflectionHelpers;

import unnamed.FileItem2;
import unnamed.ModelFile;
import unnamed.ModelStore;
import unnamed.ModeTag;
import unnamed.OnDiskInfo;
import unnamed.PreferenceReader;
import unnamed.ReportBuilder;

/** A ready engine for the tests: the two Robolectric shadows that model files need and a verified model install. */
public final class EngineSetup {
    private static String procPath(FileDescriptor fd) {
        return "/proc/self/fd/" + ReflectionHelpers.getField(fd, "fd");
    }

    /** Robolectric's fstat ignores the descriptor; the model store opens files with Os.open + fstat. */
    @Implements(className = "libcore.io.Linux", isInAndroidSdk = false)
    public static class FdLinux extends ShadowLinux {
        @Implementation
        @Override
        protected StructStat fstat(FileDescriptor fd) throws ErrnoException {
            return stat(procPath(fd));
        }
    }

    /** Robolectric's dup(FileDescriptor) copies the file into a descriptor without a number. */
    @Implements(ParcelFileDescriptor.class)
    public static class FdParcelFileDescriptor extends ShadowParcelFileDescriptor {
        @Implementation
        protected static ParcelFileDescriptor dup(FileDescriptor fd) throws IOException {
            return ParcelFileDescriptor.open(new File(procPath(fd)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    /** A sparse file of the given length. */
    public static void sized(File file, long bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(bytes);
        }
    }

    /** The app's deep check (ReportBuilder 1): known holds stats of files hashed while downloading. */
    public static List<String> deepCheck(ModelStore store, FileItem2 model, HashMap<String, OnDiskInfo> known) {
        ReportBuilder check = new ReportBuilder((byte) 1);
        check.first = model;
        check.second = store.getModelFile(model);
        check.third = store;
        check.fourth = known;
        return ModelStore.verifyModel(model, check);
    }

    /** The selected model, ready as a verified download leaves it: catalog sizes (sparse) and the marks file. */
    public static void installVerified(Application app, FileItem2 model) throws Exception {
        ModelStore store = new ModelStore();
        store.context = app;
        ModeTag.evictCache(null);
        HashMap<String, OnDiskInfo> known = new HashMap<>();
        for (ModelFile f : model.files) {
            File file = new File(store.getModelFile(model), f.name);
            sized(file, f.bytes);
            known.put(f.name, ModelStore.statFile(file));
        }
        assertEquals(Collections.emptyList(), deepCheck(store, model, known));
    }

    /** The selected model installed and verified, and EngineService bound for the app's engine client. */
    public static void readyEngine(Application app) throws Exception {
        installVerified(app, PreferenceReader.read(app));
        EngineService service = Robolectric.setupService(EngineService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, EngineService.class), service.onBind(new Intent(app, EngineService.class)));
    }
}
