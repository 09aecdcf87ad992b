package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Background start-up work on its own executor, chosen by kind: 0 loads the emoji font's metadata (the
 * EmojiCompat default loader of the library copy) for owner's context through the system's emoji font
 * provider and reports it, or the failure, to callback; the executor is shut down afterwards.
 */
public final class InitTask implements Runnable {
    public final byte kind;
    public AudioTakeSaver owner;
    public CommonUtils callback;
    public ThreadPoolExecutor executor;

    public InitTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 0) {
            throw new IllegalStateException("unknown kind " + kind);
        }
        try {
            EmojiConfig config = CommonUtils.createEmojiConfig(owner.context);
            if (config == null) {
                throw new RuntimeException("EmojiCompat font provider not available on this device.");
            }
            FontLoader2 loader = new FontLoader2(owner.context, config.loader.fontRequest);
            loader.callback = callback;
            // RunnableTask2 kind 8 fetches the font and hands the metadata or the error to the callback.
            RunnableTask2 fetch = new RunnableTask2((byte) 8);
            fetch.target = loader;
            fetch.run();
        } catch (Throwable error) {
            callback.onError(error);
        } finally {
            executor.shutdown();
        }
    }
}
