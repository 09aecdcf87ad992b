package kz.ralvanix.diktant.transcribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.StructStat;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLinux;
import org.robolectric.shadows.ShadowParcelFileDescriptor;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AudioTakeSaver;
import unnamed.DictationEngine;
import unnamed.FileItem2;
import unnamed.ModelFile;
import unnamed.ModelStore;
import unnamed.ModeTag;
import unnamed.OnDiskInfo;
import unnamed.PcmAudioChunk;
import unnamed.PreferenceReader;
import unnamed.ReportBuilder;
import unnamed.TranscriptResult;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EngineServiceTest.FdLinux.class, EngineServiceTest.FdParcelFileDescriptor.class})
public class EngineServiceTest {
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

    /** The selected model, ready as a verified download leaves it: catalog sizes (sparse) and the marks file. */
    public static void installVerified(Application app, FileItem2 model) throws Exception {
        ModelStore store = new ModelStore();
        store.context = app;
        ModeTag.evictCache(null);
        HashMap<String, OnDiskInfo> known = new HashMap<>();
        for (ModelFile f : model.files) {
            File file = new File(store.getModelFile(model), f.name);
            file.getParentFile().mkdirs();
            try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                raf.setLength(f.bytes);
            }
            known.put(f.name, ModelStore.statFile(file));
        }
        ReportBuilder check = new ReportBuilder((byte) 1);
        check.first = model;
        check.second = store.getModelFile(model);
        check.third = store;
        check.fourth = known;
        assertEquals(Collections.emptyList(), ModelStore.verifyModel(model, check));
    }

    @Test
    public void takeIsTranscribedByTheEngineService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installVerified(app, PreferenceReader.read(app));
        EngineService service = Robolectric.setupService(EngineService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, EngineService.class), service.onBind(new Intent(app, EngineService.class)));

        byte[] pcm = Files.readAllBytes(Paths.get("/usr/share/pocketsphinx/test/data/goforward.raw"));
        AudioTakeSaver client = DictationEngine.newTask(app);
        Deferred<Object> take = BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (scope, cont) -> client.recognize(new PcmAudioChunk(pcm, 16000, 0), false, cont));
        long deadline = System.currentTimeMillis() + 60_000;
        while (!take.isCompleted() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no reply from the engine", take.isCompleted());
        TranscriptResult result = (TranscriptResult) take.getCompleted();
        assertEquals(null, result.errorCode);
        assertEquals("go forward ten meters", result.rawText);
    }
}
