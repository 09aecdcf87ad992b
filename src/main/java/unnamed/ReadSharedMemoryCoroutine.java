/*
 * Coroutine body that copies the first bytes of a shared-memory region into a new array and closes
 * the region. invoke builds a fresh instance through create and runs invokeSuspend on it, which
 * maps the region read-only, reads the requested length and unmaps it. The region is closed
 * whether the read succeeds or fails, so each instance uses its SharedMemory exactly once.
 */
package unnamed;

import android.os.SharedMemory;

import java.nio.ByteBuffer;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

public final class ReadSharedMemoryCoroutine extends SuspendLambda2 implements Function2 {

    public final SharedMemory memory;
    /**
     * Number of bytes to copy; it must not exceed the mapped size, or the bulk get throws
     * BufferUnderflowException.
     */
    public final int length;

    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // Each call gets a new coroutine object tied to the given continuation, so the same lambda
        // can be started more than once.
        return ((ReadSharedMemoryCoroutine) create((Continuation) obj2, coroutineScope)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    public ReadSharedMemoryCoroutine(SharedMemory memory, int length, Continuation continuation) {
        super(2, continuation);
        this.memory = memory;
        this.length = length;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Rethrows a failure passed in as the resume value before any memory is touched.
            Checks.throwOnFailure(obj);
            SharedMemory sharedMemory = this.memory;
            int size = this.length;
            byte[] bytes;
            try {
                ByteBuffer buffer = sharedMemory.mapReadOnly();
                try {
                    bytes = new byte[size];
                    buffer.get(bytes);
                } finally {
                    // The mapping is released in every case before the region is closed.
                    SharedMemory.unmap(buffer);
                }
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    // On failure the region is closed with the original error attached, and that
                    // error is rethrown.
                    CompatUtils.closeFinally(sharedMemory, e);
                }
            }
            // Success path: the region is closed only after the bytes have been copied out.
            sharedMemory.close();
            return bytes;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // Copies both fields into the new instance; only the continuation differs.
        return new ReadSharedMemoryCoroutine(this.memory, this.length, continuation);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
