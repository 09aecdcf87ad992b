package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stats store that the main screen reads. */
@RunWith(RobolectricTestRunner.class)
public class StatsStoreTest {
    @Test
    public void recordedDictationsAddUpInTheLoadedStats() {
        Context context = RuntimeEnvironment.getApplication();
        StatsLoader stats = new StatsLoader(context);
        assertEquals(0L, stats.load().dictations);
        stats.record(3, 60000L);
        stats.record(4, 30000L);
        Stats loaded = new StatsLoader(context).load();
        assertEquals(7L, loaded.words);
        assertEquals(2L, loaded.dictations);
        assertEquals(90000L, loaded.dictatedMs);
        assertEquals(7L, ((Number) loaded.days.get(LocalDate.now().toEpochDay())).longValue());
    }
}
