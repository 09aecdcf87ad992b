/*
 * Tests ModelStore's checks on the files of one catalog model, WHISPER_SMALL_KK, using the
 * EngineSetup helpers installVerified, sized and deepCheck. verifyModelFiles answers with
 * VerifiedState, with FailedState listing missing and wrong-size files, or with UncheckedItems
 * listing files whose saved marks no longer match. A changed file passes the fast check, and only
 * deepCheck rehashes it, deletes it and reports it. ModeTag.evictCache(null) runs before each
 * test.
 */
package unnamed;

import static kz.ralvanix.diktant.transcribe.EngineSetup.deepCheck;
import static kz.ralvanix.diktant.transcribe.EngineSetup.installVerified;
import static kz.ralvanix.diktant.transcribe.EngineSetup.sized;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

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
        // The store is built without arguments, so its context is set directly before any file
        // path is asked for.
        store.context = RuntimeEnvironment.getApplication();
        ModeTag.evictCache(null);
    }

    @Test
    public void catalogSizesWithCurrentMarksAreVerified() throws Exception {
        installVerified(RuntimeEnvironment.getApplication(), model);
        assertSame(VerifiedState.INSTANCE, store.verifyModelFiles(model));
        assertTrue(store.isVerified(model));
    }

    @Test
    public void missingOrWrongSizeFilesFail() throws Exception {
        installVerified(RuntimeEnvironment.getApplication(), model);
        // One file is removed and another is cut down to 1000 bytes, so each failure list gets
        // exactly one name.
        new File(store.getModelFile(model), "small-tokens.txt").delete();
        sized(new File(store.getModelFile(model), "small-decoder.int8.onnx"), 1000);
        FailedState state = (FailedState) store.verifyModelFiles(model);
        assertEquals(Collections.singletonList("small-tokens.txt"), state.missing);
        assertEquals(Collections.singletonList("small-decoder.int8.onnx"), state.mismatched);
        assertFalse(store.refreshVerified(model));
    }

    @Test
    public void changedFileIsRehashedAndRejected() throws Exception {
        installVerified(RuntimeEnvironment.getApplication(), model);
        File tokens = new File(store.getModelFile(model), "small-tokens.txt");
        // Overwriting the first byte in place keeps the file's length, so only its content differs
        // from the install.
        try (RandomAccessFile raf = new RandomAccessFile(tokens, "rw")) {
            raf.write('x');
        }
        // Moving the modification time by 5000 ms makes the saved mark for the file stale.
        tokens.setLastModified(tokens.lastModified() + 5000);
        // The fast check only sees a stale mark and lets the model pass.
        assertEquals(Arrays.asList("small-tokens.txt"), ((UncheckedItems) store.verifyModelFiles(model)).items);
        // The fast check only lists the stale file, and checkModel still accepts the model.
        assertTrue(store.checkModel(model));

        // Rehashing finds that the content differs, reports the file and deletes it, so afterwards
        // it counts as missing.
        assertEquals(Collections.singletonList("small-tokens.txt"), deepCheck(store, model, new HashMap<>()));
        assertFalse(tokens.exists());
        assertEquals(Collections.singletonList("small-tokens.txt"), ((FailedState) store.verifyModelFiles(model)).missing);
        assertFalse(store.isVerified(model));
    }

    @Test
    public void partialDownloadReportsWhatRemains() throws Exception {
        // Partly downloaded files sit in this directory, under the same names as the finished
        // files.
        File part = store.getPartFile(model);
        // The encoder is complete in the model directory, so it adds nothing to what remains.
        sized(new File(store.getModelFile(model), "small-encoder.int8.onnx"), 112442483L);
        sized(new File(part, "small-decoder.int8.onnx"), 1000);
        // A .part file longer than the catalog size is not resumed: all of it remains.
        sized(new File(part, "small-tokens.txt"), 816731);
        // The expected value is 262226114 less the 1000 bytes already in the decoder part, plus
        // 816730 for the tokens, whose 816731-byte part is one byte over and so starts again.
        assertEquals(262226114L - 1000 + 816730L, store.getDownloadSize(model));
        assertFalse(store.isVerified(model));
    }
}
