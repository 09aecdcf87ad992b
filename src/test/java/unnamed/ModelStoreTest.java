package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModelStoreTest {
    private final FileItem2 model = ModelCatalog.WHISPER_SMALL_KK;
    private ModelStore store;

    @Before
    public void setUp() {
        store = new ModelStore();
        store.context = RuntimeEnvironment.getApplication();
        ModeTag.evictCache(null);
    }

    /** A sparse file of the given length. */
    private static void sized(File file, long bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(bytes);
        }
    }

    /** The app's deep check (ReportBuilder 1): known holds stats of files hashed while downloading. */
    private List<String> deepCheck(HashMap<String, OnDiskInfo> known) {
        ReportBuilder check = new ReportBuilder((byte) 1);
        check.first = model;
        check.second = store.getModelFile(model);
        check.third = store;
        check.fourth = known;
        return ModelStore.verifyModel(model, check);
    }

    /** Every file of the catalog size, marked as a verified download leaves it. */
    private void installVerified() throws Exception {
        HashMap<String, OnDiskInfo> known = new HashMap<>();
        for (ModelFile f : model.files) {
            File file = new File(store.getModelFile(model), f.name);
            sized(file, f.bytes);
            known.put(f.name, ModelStore.statFile(file));
        }
        assertEquals(Collections.emptyList(), deepCheck(known));
    }

    @Test
    public void catalogSizesWithCurrentMarksAreVerified() throws Exception {
        installVerified();
        assertSame(VerifiedState.INSTANCE, store.verifyModelFiles(model));
        assertTrue(store.isVerified(model));
    }

    @Test
    public void missingOrWrongSizeFilesFail() throws Exception {
        installVerified();
        new File(store.getModelFile(model), "small-tokens.txt").delete();
        sized(new File(store.getModelFile(model), "small-decoder.int8.onnx"), 1000);
        FailedState state = (FailedState) store.verifyModelFiles(model);
        assertEquals(Collections.singletonList("small-tokens.txt"), state.missing);
        assertEquals(Collections.singletonList("small-decoder.int8.onnx"), state.mismatched);
        assertFalse(store.refreshVerified(model));
    }

    @Test
    public void changedFileIsRehashedAndRejected() throws Exception {
        installVerified();
        File tokens = new File(store.getModelFile(model), "small-tokens.txt");
        try (RandomAccessFile raf = new RandomAccessFile(tokens, "rw")) {
            raf.write('x');
        }
        tokens.setLastModified(tokens.lastModified() + 5000);
        // The fast check only sees a stale mark and lets the model pass.
        assertEquals(Arrays.asList("small-tokens.txt"), ((UncheckedItems) store.verifyModelFiles(model)).items);
        assertTrue(store.checkModel(model));

        assertEquals(Collections.singletonList("small-tokens.txt"), deepCheck(new HashMap<>()));
        assertFalse(tokens.exists());
        assertEquals(Collections.singletonList("small-tokens.txt"), ((FailedState) store.verifyModelFiles(model)).missing);
        assertFalse(store.isVerified(model));
    }

    @Test
    public void partialDownloadReportsWhatRemains() throws Exception {
        File part = store.getPartFile(model);
        sized(new File(store.getModelFile(model), "small-encoder.int8.onnx"), 112442483L);
        sized(new File(part, "small-decoder.int8.onnx"), 1000);
        // A .part file longer than the catalog size is not resumed: all of it remains.
        sized(new File(part, "small-tokens.txt"), 816731);
        assertEquals(262226114L - 1000 + 816730L, store.getDownloadSize(model));
        assertFalse(store.isVerified(model));
    }
}
