package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/** Random source backed by the current thread's {@link ThreadLocalRandom}. */
public abstract class RandomBase extends SeededBase {
    /**
     * Returns the calling thread's generator. Do not hand it to another thread.
     */
    public Random getRandom() {
        Random random = ThreadLocalRandom.current();
        return random;
    }

    public RandomBase() {
        super(0);
    }
}
