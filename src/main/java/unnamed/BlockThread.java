package unnamed;

import java.util.function.Supplier;

/** A thread whose work is a block (kotlin.concurrent.thread): it runs the block's get() once. */
public final class BlockThread extends Thread {
    public final Supplier block;

    public BlockThread(Supplier block) {
        this.block = block;
    }

    @Override
    public void run() {
        block.get();
    }
}
