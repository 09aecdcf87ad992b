package unnamed;

/**
 * Releases the engine the stopped engine service held (run on a thread of its own): it is no longer held
 * unless another was loaded since generation gen, and its recognizer is freed when the last decode leaves.
 */
public final class EngineReleaser implements Runnable {
    public final SherpaEngine engine;
    public final int generation;

    public EngineReleaser(SherpaEngine engine, int generation) {
        this.engine = engine;
        this.generation = generation;
    }

    @Override
    public void run() {
        if (engine == null) return;
        EngineHolder.forget(engine, generation);
        engine.release();
    }
}
